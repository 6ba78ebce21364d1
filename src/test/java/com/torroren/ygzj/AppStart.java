/*
 * Runs the app's start as one Robolectric test, which can also be launched through main, and
 * prints each screen's view tree instead of asserting anything. start brings up BackendServer and
 * puts its URL in the ygzj.api property before any activity is built, and stops it afterwards.
 * open grants permissions, sets a network location fix, logs a member in if one is given, then
 * opens a single named activity or walks from SplashActivity to MainActivity, the circle picker
 * and every bottom tab. settle gives background answers two seconds of looper time before each
 * print.
 */
package com.torroren.ygzj;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import backend.BackendServer;
import backend.Backends;

import com.torroren.ygzj.core.guide.SplashActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import static org.robolectric.Shadows.shadowOf;


/**
 * The app's start under Robolectric, its host here: opens the launcher activity (or the activity
 * named by -Dstart.activity, with -Dstart.data as its "Data" extra) and follows it to MainActivity,
 * printing each screen. The backend stand-in answers on a loopback port; -Dstart.member logs a
 * seeded member in first, as a login screen leaves it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /**
     * JUnitCore lets the test run as a plain program: each failure prints its trace, and the exit
     * status is 0 only when every test passed.
     */
    public static void main(String[] args) throws Exception {
        Result result = new JUnitCore().run(AppStart.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        BackendServer backend = BackendServer.start();
        // Set before any activity exists, so any code that reads ygzj.api gets this server's URL.
        System.setProperty("ygzj.api", backend.url());
        try {
            open(backend);
        } finally {
            backend.stop();
        }
    }

    private static void open(BackendServer backend) throws Exception {
        Screens.grantPermissions();
        // network location is on, and its last fix is at 金桥, for the circle list
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(31.27);
        here.setLongitude(121.59);
        // Robolectric's shadow of the location service lets the provider be enabled and its last
        // fix be set without a device.
        ShadowLocationManager locations = shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        locations.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        // If start.member is unset or empty, no login is done.
        if (!System.getProperty("start.member", "").isEmpty()) {
            Backends.login(backend, System.getProperty("start.member"));
        }
        String name = System.getProperty("start.activity", "");
        // A named activity is opened alone, with its Data extra, and printed after settling; the
        // splash walk is skipped.
        if (!name.isEmpty()) {
            Intent intent = new Intent().setComponent(new ComponentName(RuntimeEnvironment.getApplication(), name));
            if (!System.getProperty("start.data", "").isEmpty()) {
                intent.putExtra("Data", System.getProperty("start.data"));
            }
            Activity screen = Screens.open(intent);
            settle();
            show(screen);
            return;
        }
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        show(splash);
        Intent next = Screens.nextStarted(splash);
        // nextStarted waits up to 20 s, so null means the splash started nothing in that time.
        if (next == null) {
            System.out.println("SplashActivity started nothing");
            return;
        }
        Activity main = Screens.open(next);
        settle();
        show(main);
        // with no circle chosen yet, MainActivity asks for one: the user takes the first
        Intent pick = shadowOf(main).getNextStartedActivity();
        if (pick != null) {
            Activity circles = Screens.open(pick);
            RecyclerView list = circles.findViewById(R.id.rv_Bcircle);
            // Waits until the list has a row from the server; the check below still covers the
            // case where 20 s pass with none.
            Screens.idleUntil(() -> list.getChildCount() > 0);
            show(circles);
            if (list.getChildCount() > 0) {
                list.getChildAt(0).findViewById(R.id.item_Bcircle).performClick();
                // The two activities are built separately, so the picker's result is handed to
                // MainActivity through receiveResult.
                shadowOf(main).receiveResult(pick, shadowOf(circles).getResultCode(), shadowOf(circles).getResultIntent());
            }
        }
        RadioGroup tabs = main.findViewById(R.id.main_tabs);
        // Clicking each radio button switches tabs, and settling before the print lets that tab's
        // content load.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).performClick();
            settle();
            System.out.println("== tab " + ((RadioButton) tabs.getChildAt(i)).getText());
            System.out.print(Screens.tree(main.findViewById(R.id.main_content)));
        }
    }

    private static void settle() {
        // A fixed wait: the condition only becomes true once the wall clock passes the deadline,
        // and the looper runs all the while.
        long settled = System.currentTimeMillis() + 2000;
        Screens.idleUntil(() -> System.currentTimeMillis() > settled);
    }

    private static void show(Activity screen) {
        System.out.println("== " + screen.getClass().getName());
        System.out.print(Screens.tree(screen.getWindow().getDecorView().findViewById(android.R.id.content)));
    }
}
