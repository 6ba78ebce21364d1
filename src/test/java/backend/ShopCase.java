/*
 * Base for shop tests: each test gets a fresh server, member 1001 logged in and permissions
 * granted, and the server is stopped afterwards. Its helpers open screens, follow started screens,
 * wait for conditions and simulate a user's tap. click clears the double-tap guard in CommonUtil
 * after each tap, so the next tap counts.
 */
package backend;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torroren.ygzj.R;
import com.torroren.ygzj.Screens;
import com.torroren.ygzj.util.CommonUtil;
import com.torroren.ygzj.widgets.LoadingDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** For the shops area's tests: the stand-in with member 1001 logged in, and a user's steps. */
public abstract class ShopCase {
    protected BackendServer server;

    @Before
    public void startBackend() {
        // The server must start before login, since login reads its store of members.
        server = Backends.start();
        Backends.login(server, "1001");
        Screens.grantPermissions();
    }

    @After
    public void stopBackend() {
        // Runs pending main-thread work first, so callbacks do not reach a dismissed dialog or a
        // stopped server.
        shadowOf(getMainLooper()).idle();
        LoadingDialog.dismiss();
        server.stop();
    }

    /** Opens the screen as its caller (or, with no data, the host) does. */
    protected static Activity open(Class<? extends Activity> screen, String data) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // The data goes in the "Data" extra; with null no extra is set.
        return Screens.open(data == null ? intent : intent.putExtra("Data", data));
    }

    /** Opens the screen the activity started. */
    protected static Activity next(Activity from) throws Exception {
        return Screens.open(Screens.nextStarted(from));
    }

    protected static String nextName(Activity from) {
        // Gives only the class name, without opening the screen.
        return Screens.nextStarted(from).getComponent().getClassName();
    }

    protected static void waitFor(BooleanSupplier condition) {
        // Fails the test when the condition never becomes true.
        assertTrue(Screens.idleUntil(condition));
    }

    protected static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    protected static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The list on one tab of a shop's detail, laid out once it has that many rows. */
    protected static RecyclerView shopTab(Activity shop, int tab, int count) {
        ViewPager pager = shop.findViewById(R.id.shop_pager);
        pager.setCurrentItem(tab);
        // The list comes from the fragment the pager shows on that tab; the wait then holds until
        // its adapter has count rows.
        RecyclerView list = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.rv_shop_ticket);
        waitFor(() -> list.getAdapter().getItemCount() == count);
        return rows(list);
    }

    /** The list laid out on a phone screen, so its rows exist (and a load-more row asks for more). */
    protected static RecyclerView rows(RecyclerView list) {
        // measure(0, 0) passes unspecified sizes; layout then gives a 1080 by 1920 area so the
        // list builds its rows.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * A user's tap: the click, then the looper runs (ButterKnife takes taps again) and the
     * double-tap guard forgets it, as after a user's pause.
     */
    protected static void click(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idle();
        try {
            // Clears the shared tap time by reflection, so the next click is not taken for a
            // double click within 500 ms.
            Field last = CommonUtil.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.set(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** WeChat answers nothing here: the test delivers its paid result as WXPayEntryActivity would. */
    protected static void paidByWeChat() {
        // Posts the same string event a successful WeChat payment posts, so code listening for it
        // runs.
        EventBus.getDefault().post("WX_PAY_SUCCEED");
    }
}
