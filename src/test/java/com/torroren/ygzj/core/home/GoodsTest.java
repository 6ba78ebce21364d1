/*
 * Shared base for the goods tests: each test gets a fresh local backend with member 1001 logged
 * in, and helpers that drive screens the way a user would. setUp resets process-wide statics
 * before the backend starts, and tearDown stops that backend after each test. Subclasses inherit
 * both. click, row and payWithYueCard all wait before tapping, so debounced buttons take every
 * tap. Each helper returns the next screen or view, so a test can chain them from a Home tile down
 * to paying.
 */
package com.torroren.ygzj.core.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import backend.BackendServer;
import backend.Backends;
import butterknife.internal.DebouncingOnClickListener;

import com.github.library.BaseQuickAdapter;
import com.torroren.ygzj.MainActivity;
import com.torroren.ygzj.R;
import com.torroren.ygzj.Screens;
import com.torroren.ygzj.core.home.goodgoods.GoodGoodsListActivity;
import com.torroren.ygzj.core.home.limit.LimitAreaActivity;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/** What the goods tests share: the stand-in with member 1001 logged in, the Home tiles, lists and paying. */
@RunWith(RobolectricTestRunner.class)
public abstract class GoodsTest {
    /**
     * Started fresh in every setUp and stopped in tearDown, so no stored data carries from one
     * test into the next.
     */
    protected BackendServer backend;

    @Before
    public void setUp() throws Exception {
        // ButterKnife turns clicks back on by a post that a test's end drops
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.setBoolean(null, true);
        // the list screens keep their filters in statics until onDestroy, which a test's end doesn't run
        GoodGoodsListActivity.sortId = GoodGoodsListActivity.searchKeyword = "";
        LimitAreaActivity.sortId = LimitAreaActivity.searchKey = "";
        // The backend must be running before login, which talks to it.
        backend = Backends.start();
        Backends.login(backend, "1001");
        Screens.grantPermissions();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Builds and resumes MainActivity with setup(), then taps the tile and returns the screen that
     * tile starts.
     */
    protected static Activity fromHomeTile(int tile) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return click(main, main.findViewById(tile));
    }

    /** Clicks a view and returns the screen it starts. */
    protected static Activity click(Activity screen, View view) throws Exception {
        // Waits first, so a tap made soon after the previous one is not swallowed as a double tap.
        pause();
        view.performClick();
        // Takes the intent the tapped screen started and brings up that activity.
        return Screens.open(Screens.nextStarted(screen));
    }

    /**
     * Counts the adapter's data rather than the laid-out children, so rows scrolled off screen
     * still count; the list's adapter must be a BaseQuickAdapter, or the cast throws.
     */
    protected static int count(Activity screen, int list) {
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) screen.findViewById(list)).getAdapter()).getData().size();
    }

    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    protected static boolean shows(Activity screen, int id, String text) {
        return text.equals(text(screen.findViewById(id)));
    }

    /** A view of a list's row, scrolled to as a user would. */
    protected static View row(Activity screen, int list, int position, int id) {
        RecyclerView rv = screen.findViewById(list);
        rv.scrollToPosition(position);
        // The holder stays null until a layout pass binds the position, so the loop idles until it
        // exists.
        Screens.idleUntil(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** A user's pause: the screens take taps less than half a second apart as one. */
    protected static void pause() {
        // 600 ms leaves a margin over the half-second window.
        long later = System.currentTimeMillis() + 600;
        Screens.idleUntil(() -> System.currentTimeMillis() > later);
    }

    /** Pays with 悦卡, typing the pay password into the sheet the pay screen opens. */
    protected static void payWithYueCard(Activity pay, String password) {
        pause();
        pay.findViewById(R.id.rb_YC).performClick();
        pay.findViewById(R.id.bt_pay_submit).performClick();
        // The submit starts the password sheet; its intent is needed to route the result back to
        // the pay screen.
        Intent sheet = Screens.nextStarted(pay);
        // Delivers the password as if the sheet returned it under the key KeyDataNumber, which
        // triggers the payment request.
        shadowOf(pay).receiveResult(sheet, Activity.RESULT_OK, new Intent().putExtra("KeyDataNumber", password));
    }
}
