/*
 * Checks that the notice bar on Home opens the notice list, that the list pages through 15 rows
 * and then the rest, and that tapping a row opens its detail. The test grows the backend's stored
 * notices first. It opens Home, waits for the banners, taps the notice entry and follows each
 * started intent in turn. Every step waits on the main looper, because the lists and the detail
 * are filled by asynchronous requests.
 */
package com.torroren.ygzj.core.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import backend.BackendServer;
import backend.Backends;
import backend.Stored;

import com.github.library.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.torroren.ygzj.MainActivity;
import com.torroren.ygzj.R;
import com.torroren.ygzj.Screens;
import com.torroren.ygzj.core.circle.NoticeDetailActivity;
import com.torroren.ygzj.widgets.LoadingDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NoticeListActivityTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        // Runs FragmentHomeTest's reset before the backend starts, as the other home tests do.
        FragmentHomeTest.clearStatics();
        backend = Backends.start();
        Screens.grantPermissions();
    }

    @After
    public void tearDown() {
        // lets ButterKnife take clicks again and closes the shared loading dialog before the next test
        shadowOf(getMainLooper()).idle();
        LoadingDialog.dismiss();
        backend.stop();
    }

    @Test
    public void noticeBarListsTheCircleNoticesAndOpensOne() throws Exception {
        JsonArray stored = Stored.list(backend, "notices");
        for (int i = 5; i <= 18; i++) { // 17 in the circle: a page of 15 and a second of 2
            // deepCopy keeps each added notice separate, so overwriting its id leaves the first
            // stored notice unchanged; the loop adds 14 copies, ids n-5 to n-18.
            JsonObject notice = stored.get(0).getAsJsonObject().deepCopy();
            notice.addProperty("id", "n-" + i);
            stored.add(notice);
        }
        MainActivity main = FragmentHomeTest.openHome().get();
        // Four banners mean Home has finished loading, so the tap below reaches a populated
        // screen.
        assertTrue(Screens.idleUntil(() -> FragmentHomeTest.banners(main) == 4));
        main.findViewById(R.id.ll_only_jinqiao).performClick();
        Activity list = Screens.open(Screens.nextStarted(main));
        assertEquals(NoticeListActivity.class, list.getClass());
        RecyclerView notices = list.findViewById(R.id.notice_recycler);
        BaseQuickAdapter<?, ?> shown = (BaseQuickAdapter<?, ?>) notices.getAdapter();
        // The first request returns a full page of 15.
        assertTrue(Screens.idleUntil(() -> shown.getData().size() == 15));
        notices.scrollToPosition(15); // the end of the list asks for the next page
        assertTrue(Screens.idleUntil(() -> shown.getData().size() > 15));
        // Waiting for more than 15 and then asserting exactly 17 catches a page loaded twice.
        assertEquals(17, shown.getData().size());
        notices.scrollToPosition(0);
        // Scrolling back and waiting until position 0 is bound makes child 0 the first notice.
        Screens.idleUntil(() -> notices.findViewHolderForAdapterPosition(0) != null);

        notices.getChildAt(0).performClick();
        Intent next = Screens.nextStarted(list);
        assertEquals(NoticeDetailActivity.class.getName(), next.getComponent().getClassName());
        Activity detail = Screens.open(next);
        // The detail fills in asynchronously; once this text appears, the title check on the next
        // line can run without waiting.
        assertTrue(Screens.idleUntil(() -> Screens.tree(detail.findViewById(android.R.id.content)).contains("13 人")));
        assertTrue(Screens.tree(detail.findViewById(android.R.id.content)).contains("金桥商圈五一停车优惠"));
    }
}
