/*
 * Checks the activities page that the Home entry opens. It has three tabs, each listing two
 * activities, and a row in the third tab opens the cutting detail with that activity's id. Each
 * tab's list lives in a ViewPager fragment that exists only once the tab is selected, so the test
 * reaches it through the pager adapter and waits until it is created and filled.
 */
package com.torroren.ygzj.core.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import backend.BackendServer;
import backend.Backends;

import com.github.library.BaseQuickAdapter;
import com.torroren.ygzj.MainActivity;
import com.torroren.ygzj.R;
import com.torroren.ygzj.Screens;
import com.torroren.ygzj.common.adapter.IndexPagerAdapter;
import com.torroren.ygzj.core.home.FragmentHomeTest;
import com.torroren.ygzj.core.home.cutting.CuttingDetailActivity;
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
public class ActivityListActivityTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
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
    public void featuredActivitiesShowThreeTabs() throws Exception {
        MainActivity main = FragmentHomeTest.openHome().get();
        // Four banners mean Home has loaded before its entry is tapped.
        assertTrue(Screens.idleUntil(() -> FragmentHomeTest.banners(main) == 4));
        main.findViewById(R.id.ll_activity).performClick();
        Activity page = Screens.open(Screens.nextStarted(main));
        TabLayout tabs = page.findViewById(R.id.tab_class);
        IndexPagerAdapter pages = (IndexPagerAdapter) ((ViewPager) page.findViewById(R.id.activity_pager)).getAdapter();
        String[] titles = {"精选", "全民拼团", "疯狂砍价"};
        // An array lets the waiting lambda store each list it finds, since lambdas can only
        // capture effectively final locals.
        RecyclerView[] lists = new RecyclerView[3];
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText());
            tabs.getTabAt(i).select();
            // An effectively final copy of i for the lambda.
            int tab = i;
            // list returns null until the fragment's view exists, so the wait keeps polling; the
            // tab passes only when its list shows exactly 2 rows.
            assertTrue(Screens.idleUntil(() -> (lists[tab] = list(pages, tab)) != null && ((BaseQuickAdapter<?, ?>) lists[tab].getAdapter()).getData().size() == 2));
        }
        // The first row of the third tab's list.
        lists[2].getChildAt(0).performClick();
        Intent next = Screens.nextStarted(page);
        assertEquals(CuttingDetailActivity.class.getName(), next.getComponent().getClassName());
        // The activity's id travels to the detail in the Data extra.
        assertEquals("help-1", next.getStringExtra("Data"));
    }

    private static RecyclerView list(IndexPagerAdapter pages, int tab) {
        // getItem's fragment has no view until the pager has created it.
        View view = pages.getItem(tab).getView();
        return view == null ? null : (RecyclerView) view.findViewById(R.id.rv_activity);
    }
}
