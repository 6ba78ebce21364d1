/*
 * Holds what the 到家 tests share: a fresh local backend server that starts before each test and
 * stops after it, and static helpers that open screens, read lists and tap views as a user would.
 * After every tap the helpers run the main looper, so queued work finishes before the next step.
 * Lists are read from their adapters' data, and rows are laid out on demand.
 */
package com.torroren.ygzj.core.gethome;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.github.library.BaseQuickAdapter;
import com.torroren.ygzj.MainActivity;
import com.torroren.ygzj.R;
import com.torroren.ygzj.Screens;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import backend.Backends;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** What the get-home tests share: the backend stand-in, the 到家 tab and a user's taps. */
public abstract class GetHomeCase {
    /**
     * This is set in startBackend, and subclasses use it to log members in; each test has its own
     * server.
     */
    protected BackendServer server;

    @Before
    public void startBackend() {
        server = Backends.start();
        Screens.grantPermissions();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /** MainActivity showing its 到家 tab. */
    static MainActivity getHomeTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The 到家 tab is the second child, at index 1, of the main tab group.
        click(((RadioGroup) main.findViewById(R.id.main_tabs)).getChildAt(1));
        return main;
    }

    static Activity open(Class<? extends Activity> screen, String data) throws Exception {
        // The argument goes under the Data extra, for example gs6 or gm1 in the tests; null puts
        // no value there.
        return Screens.open(new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("Data", data));
    }

    /** The list's items once the answer is in. */
    static int size(RecyclerView list) {
        // Counts the adapter's data, not the laid-out rows, so the result is right before the list
        // is drawn. It assumes the adapter is a BaseQuickAdapter.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /** The row at position, laid out. */
    static View row(RecyclerView list, int position) {
        // The list is measured 1080 wide and at most 20000 tall, then laid out, so the row at the
        // position is bound. Without this, findViewHolderForAdapterPosition can return null and
        // the itemView call throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A user's tap; idling lets ButterKnife's debounce take the next tap. */
    static void click(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** A tap on a button that ignores a tap within 500 ms of another (CommonUtil.isFastDoubleClick). */
    static void clickOnce(View view) {
        // Waits 600 ms, which is past the 500 ms guard, before tapping.
        long later = System.currentTimeMillis() + 600;
        Screens.idleUntil(() -> System.currentTimeMillis() > later);
        click(view);
    }

    static boolean shows(View screen, int id, String text) {
        // Compares the whole text. A missing view or one that is not a TextView throws instead of
        // returning false.
        return text.equals(((TextView) screen.findViewById(id)).getText().toString());
    }

    static boolean shows(Activity screen, int id, String text) {
        return shows(screen.getWindow().getDecorView(), id, text);
    }
}
