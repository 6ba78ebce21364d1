/*
 * The base class for the Mine tab's tests. Before each test it starts a backend, logs in member
 * 1001 and grants permissions, and it stops the backend after. mineTab builds MainActivity on the
 * 我的 tab with its menu loaded and an empty started-intent queue. click, next and openFrom then
 * follow menu taps to the screens they start. The row, text and tap helpers wait on the main
 * looper so each assertion sees the screen after it has updated.
 */
package com.torroren.ygzj.core.user;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.github.library.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.MainActivity;
import com.torroren.ygzj.R;
import com.torroren.ygzj.Screens;
import com.torroren.ygzj.core.home.entity.Menu;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.Backends;
import backend.MineStore;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** The Mine tab's tests: the stand-in with member 1001 logged in, and the tab as a user reaches it. */
@RunWith(RobolectricTestRunner.class)
public abstract class MineTest {
    /**
     * A new server per test, stopped in stop(), so stored data never leaks between tests.
     */
    protected BackendServer server;

    @Before
    public void start() {
        server = Backends.start();
        Backends.login(server, "1001");
        Screens.grantPermissions();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** A collection as the stand-in keeps it. */
    protected JsonArray stored(String name) {
        // Reads the collection straight from the backend's store, so a test can check what a
        // screen wrote.
        return MineStore.list(server, name);
    }

    /** MainActivity with the 我的 tab chosen and its menu loaded. */
    protected static MainActivity mineTab() {
        // 商圈已选时 onCreate 的 check(1) 会让首页被加两次（RadioGroup.check 回调两次），故先不带商圈打开
        String district = AppLike.merchantDistrictId;
        // The district is cleared only while the activity is built and is restored right after, so
        // the rest of the app still sees the member's district.
        AppLike.merchantDistrictId = "";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppLike.merchantDistrictId = district;
        ((RadioGroup) main.findViewById(R.id.main_tabs)).getChildAt(5).performClick();
        // The fragment's list exists only once the tab is shown, so both its presence and a loaded
        // item are waited for.
        Screens.idleUntil(() -> main.findViewById(R.id.rv_user_menus) != null && rows(main.findViewById(R.id.rv_user_menus)) > 0);
        // Each getNextStartedActivity call takes one intent off the queue. Draining it means a
        // later nextStarted sees only intents from the test's own taps.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // 商圈选择页不算
        }
        return main;
    }

    /** Taps the menu entry and returns the intent it starts. */
    protected static Intent click(MainActivity main, Menu menu) {
        RecyclerView rv = main.findViewById(R.id.rv_user_menus);
        // The adapter's data holds menu keys, so the entry's row is found by the key's index.
        row(rv, ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().indexOf(menu.getKey())).performClick();
        return Screens.nextStarted(main);
    }

    protected static Activity openFrom(Menu menu) throws ClassNotFoundException {
        // Builds a fresh MainActivity on every call.
        return Screens.open(click(mineTab(), menu));
    }

    /** Opens the screen the activity started. */
    protected static Activity next(Activity activity) throws ClassNotFoundException {
        return Screens.open(Screens.nextStarted(activity));
    }

    /** The items the list holds (without its empty and load-more rows). */
    protected static int rows(RecyclerView rv) {
        // Counts only data items, so empty views and load-more rows never change the number.
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
    }

    /** The row at the position, scrolled into view. */
    protected static View row(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        // Waits until the scrolled-to row has a view holder before reading it.
        Screens.idleUntil(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static View child(RecyclerView rv, int position, int id) {
        return row(rv, position).findViewById(id);
    }

    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Waits until the view's text holds the part. */
    protected static boolean shows(Activity screen, int id, String part) {
        // Matches a substring, so a label with extra text around the part still passes.
        return Screens.idleUntil(() -> text(screen.findViewById(id)).contains(part));
    }

    protected static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /**
     * Compares against the latest toast only, so an earlier toast with the same text does not
     * count.
     */
    protected static boolean toasted(String text) {
        return Screens.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * A user's tap: ButterKnife takes one click per pass of the main looper, and screens drop a
     * tap within 500 ms of the one before (CommonUtil.isFastDoubleClick).
     */
    protected static void tap(View view) throws InterruptedException {
        // 510 ms is just over the 500 ms double-click window. Idling the main looper afterwards
        // runs the click's posted work before the test reads the screen.
        Thread.sleep(510);
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }
}
