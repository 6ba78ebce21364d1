/*
 * Robolectric tests of the member-level screens on the Mine tab: the level opens the rights, and
 * the rights open the level rules. A second test holds the backend's answer for each screen,
 * destroys the screen, then lets the answer through. It passes when the loading dialog is gone
 * afterwards.
 */
package com.torroren.ygzj.core.user;

import android.app.Activity;
import android.app.Dialog;

import com.torroren.ygzj.MainActivity;
import com.torroren.ygzj.R;
import com.torroren.ygzj.Screens;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.CountDownLatch;

import backend.Backends;

import static org.junit.Assert.assertTrue;

public class UserRightActivityTest extends MineTest {

    /** The member level on the Mine tab opens the circle's rights, then the level rules. */
    @Test
    public void levelOpensRightsThenLevelRules() throws Exception {
        MainActivity main = mineTab();
        assertTrue(shows(main, R.id.user_member, "金卡会员"));
        tap(main.findViewById(R.id.user_member));
        Activity rights = next(main);
        assertTrue(shows(rights, R.id.user_right_content, "免费停车2小时"));
        tap(rights.findViewById(R.id.tv_more_user_right));
        Activity levels = next(rights);
        assertTrue(shows(levels, R.id.tv_user_level_title, "会员等级升降说明"));
        assertTrue(shows(levels, R.id.tv_user_level_content, "满3000升为金卡"));
    }

    /** A screen destroyed while its answer is on the way drops the late answer: the rights, then the level rules. */
    @Test
    public void answersArrivingAfterTheScreenIsGoneAreDropped() {
        dropsLateAnswer(UserRightActivity.class, "personal/info/getMemberLevel");
        dropsLateAnswer(MoreUserRightActivity.class, "personal/info/getMemberLift");
    }

    /**
     * Parks the answer for the path until the latch is counted down, opens the screen while the
     * answer is held, and destroys the screen. It then releases the answer and waits for the
     * loading dialog to be dismissed.
     */
    private void dropsLateAnswer(Class<? extends Activity> screen, String path) {
        CountDownLatch answer = new CountDownLatch(1);
        // The hold has to be set before setup, so the screen's request is the one that gets
        // parked.
        Backends.hold(server, path, answer);
        ActivityController<? extends Activity> opened = Robolectric.buildActivity(screen).setup();
        // Taken right after setup, this is the loading dialog shown while the held request waits.
        Dialog loading = ShadowDialog.getLatestDialog();
        opened.pause().stop().destroy();
        answer.countDown();
        assertTrue(Screens.idleUntil(() -> !loading.isShowing()));
    }
}
