/*
 * Tests the check-in detail screen opened from the feed's 评论 button: the comment list, sending a
 * comment, and refusing a blank one. setUp logs member 1001 in, switches MainActivity to the
 * circle tab, clicks the first row's 评论 and keeps the intent that starts, so a test can build the
 * detail screen more than once. open waits until the count label carries a number.
 */
package com.torroren.ygzj.core.circle;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.torroren.ygzj.MainActivity;
import com.torroren.ygzj.R;
import com.torroren.ygzj.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.BackendServer;
import backend.Backends;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp") // a phone's screen: Robolectric's default 470dp leaves the comment list no room
public class SignInDetailActivityTest {
    private BackendServer server;
    private Intent detail;

    @Before
    public void setUp() {
        server = Backends.start();
        Backends.login(server, "1001");
        Screens.grantPermissions();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) main.findViewById(R.id.main_tabs)).getChildAt(2).performClick();
        shadowOf(getMainLooper()).idle();
        RecyclerView feed = main.findViewById(R.id.rv_sign_in);
        assertTrue(Screens.idleUntil(() -> feed.getChildCount() > 0));
        feed.getChildAt(0).findViewById(R.id.tv_pinglun).performClick();
        // Keeping the intent lets a test open a second screen and see what the server stored.
        detail = Screens.nextStarted(main);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** 评论 opens the check-in with its comments; a new comment is listed and kept. */
    @Test
    public void commentIsListedAndKept() throws Exception {
        SignInDetailActivity screen = open();
        RecyclerView comments = screen.findViewById(R.id.rv_sign_list);
        assertEquals("看着不错，改天去试试", ((TextView) comments.getChildAt(0).findViewById(R.id.item_sign_content)).getText().toString());

        ((TextView) screen.findViewById(R.id.edt_discuss_input)).setText("下次一起去");
        screen.findViewById(R.id.img_issue).performClick();

        // Once the server accepts the new comment, the list grows from one comment to two.
        assertTrue(Screens.idleUntil(() -> comments.getAdapter().getItemCount() == 2));
        // A new screen built from the same intent shows 评论2, which it can only get from the
        // server, so the comment was stored.
        assertEquals("评论2", ((TextView) open().findViewById(R.id.tv_pinglun_count)).getText().toString());
    }

    /** A blank comment is not sent. */
    @Test
    public void blankCommentIsNotSent() throws Exception {
        SignInDetailActivity screen = open();
        ((TextView) screen.findViewById(R.id.edt_discuss_input)).setText("   ");

        screen.findViewById(R.id.img_issue).performClick();
        shadowOf(getMainLooper()).idle();

        // The button is still enabled and the list still holds one comment, so nothing was sent.
        assertTrue(screen.findViewById(R.id.img_issue).isEnabled());
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.rv_sign_list)).getAdapter().getItemCount());
    }

    private SignInDetailActivity open() throws Exception {
        SignInDetailActivity screen = (SignInDetailActivity) Screens.open(detail);
        TextView count = screen.findViewById(R.id.tv_pinglun_count);
        // The label reads just 评论 until the detail answer arrives with a count.
        assertTrue(Screens.idleUntil(() -> !count.getText().toString().equals("评论")));
        return screen;
    }
}
