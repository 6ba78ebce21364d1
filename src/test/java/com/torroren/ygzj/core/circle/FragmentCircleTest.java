/*
 * Exercises MainActivity's circle tab against BackendServer with member 1001 logged in: liking,
 * following and sharing in the check-in feed, a repeated like, and the notice list with its detail
 * screen. Each test gets a new server and a new MainActivity switched to the third bottom tab. The
 * names and counts expected come from the server's data.
 */
package com.torroren.ygzj.core.circle;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.github.library.BaseQuickAdapter;
import com.torroren.ygzj.MainActivity;
import com.torroren.ygzj.R;
import com.torroren.ygzj.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.Backends;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FragmentCircleTest {
    private BackendServer server;
    private MainActivity main;

    @Before
    public void setUp() {
        server = Backends.start();
        Backends.login(server, "1001");
        Screens.grantPermissions();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) main.findViewById(R.id.main_tabs)).getChildAt(2).performClick();
        // Runs what the tab click posted; the answers from the server are awaited later by
        // polling.
        shadowOf(getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The 圈子 page lists the circle's check-ins; like, follow and share the first. */
    @Test
    public void feedLikesFollowsAndShares() {
        View first = firstCheckIn();
        assertEquals("周末", text(first, R.id.item_sign_name));

        first.findViewById(R.id.tv_praise).performClick();
        // The count updates only after the server answers, so it is polled until it reads 2.
        assertTrue(Screens.idleUntil(() -> text(first, R.id.tv_praise).equals("2")));
        first.findViewById(R.id.to_care_fans).performClick();
        assertTrue(Screens.idleUntil(() -> "关注成功！".equals(ShadowToast.getTextOfLatestToast())));
        // The followed state shows as the button's selected flag.
        assertTrue(first.findViewById(R.id.to_care_fans).isSelected());

        first.findViewById(R.id.tv_zhuanfa).performClick();
        // Choosing item 1 in the share dialog starts a chooser, and the send intent it wraps
        // carries the download link in its text.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://app.example/download"));
        assertEquals("微信 分享成功啦", ShadowToast.getTextOfLatestToast());
    }

    /** A second like of the same check-in: the server's message is shown. */
    @Test
    public void secondLikeShowsServerMessage() {
        View first = firstCheckIn();
        first.findViewById(R.id.tv_praise).performClick();
        assertTrue(Screens.idleUntil(() -> text(first, R.id.tv_praise).equals("2")));

        first.findViewById(R.id.tv_praise).performClick();
        assertTrue(Screens.idleUntil(() -> "已经点过赞了".equals(ShadowToast.getTextOfLatestToast())));
    }

    /** The 公告 page lists the circle's notices and opens one. */
    @Test
    public void noticesListAndOpen() throws Exception {
        TabLayout tabs = main.findViewById(R.id.tab_switch);
        // Tab 1 of tab_switch is the notice page.
        tabs.getTabAt(1).select();
        RecyclerView list = main.findViewById(R.id.notice_recycler);
        assertTrue(Screens.idleUntil(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 3));
        // The 打卡 button is hidden while the notice page shows.
        assertEquals(View.GONE, main.findViewById(R.id.to_sign_in).getVisibility());
        assertEquals("金桥商圈五一停车优惠", text(list.getChildAt(0), R.id.item_nt_title));

        list.getChildAt(0).findViewById(R.id.item_notice).performClick();
        // Clicking a notice only starts an intent; Screens.open builds the detail screen from it.
        Activity detail = Screens.open(Screens.nextStarted(main));
        TextView title = detail.findViewById(R.id.notice_detail_title);
        assertTrue(Screens.idleUntil(() -> title.getText().length() > 0));
        assertEquals("金桥商圈五一停车优惠", title.getText().toString());
        // Checked through the printed tree, so "13 人" may sit in any text view inside
        // notice_about.
        assertTrue(Screens.tree(detail.findViewById(R.id.notice_about)).contains("13 人"));
    }

    private View firstCheckIn() {
        RecyclerView feed = main.findViewById(R.id.rv_sign_in);
        // Waits for the server's three check-ins; child 0 is the first row only while the list is
        // unscrolled.
        assertTrue(Screens.idleUntil(() -> feed.getAdapter().getItemCount() == 3));
        return feed.getChildAt(0);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
