package backend;

import android.view.View;

import com.torroren.ygzj.Screens;
import com.torroren.ygzj.widgets.LoadingDialog;

import java.lang.reflect.Field;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * For the shops area's tests: the stand-in with member 1001 logged in, and the app's static state
 * (ButterKnife's click debounce, the shared loading dialog) as a fresh app has it, whatever an
 * earlier test left behind.
 */
public final class ShopTests {

    private ShopTests() {
    }

    public static BackendServer start() throws Exception {
        reset(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        reset(LoadingDialog.class, "dialog", null);
        BackendServer server = Backends.start();
        Backends.login(server, "1001");
        Screens.grantPermissions();
        return server;
    }

    /** A user's tap: the click, then a pause long enough for the app's double-tap guards to let the next one through. */
    public static void click(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** Runs what the main looper still holds, closes the loading dialog and stops the stand-in. */
    public static void stop(BackendServer server) {
        shadowOf(getMainLooper()).idle();
        LoadingDialog.dismiss();
        server.stop();
    }

    private static void reset(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
