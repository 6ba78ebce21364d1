package com.torroren.ygzj;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import backend.BackendServer;

import com.torroren.ygzj.core.guide.SplashActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/**
 * The app's start under Robolectric, its host here: opens the launcher activity (or the activity
 * named by -Dstart.activity) and follows it to MainActivity, printing each screen. The backend
 * stand-in answers on a loopback port.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    public static void main(String[] args) throws Exception {
        BackendServer backend = BackendServer.start();
        System.setProperty("ygzj.api", backend.url());
        Result result = new JUnitCore().run(AppStart.class);
        backend.stop();
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Screens.grantPermissions();
        String name = System.getProperty("start.activity", "");
        Activity screen;
        if (name.isEmpty()) {
            screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
            show(screen);
            Intent next = Screens.nextStarted(screen);
            if (next == null) {
                System.out.println("SplashActivity started nothing");
                return;
            }
            screen = Screens.open(next);
        } else {
            screen = Screens.open(new Intent().setComponent(new ComponentName(RuntimeEnvironment.getApplication(), name)));
        }
        long settled = System.currentTimeMillis() + 2000;
        Screens.idleUntil(() -> System.currentTimeMillis() > settled);
        show(screen);
    }

    private static void show(Activity screen) {
        System.out.println("== " + screen.getClass().getName());
        System.out.print(Screens.tree(screen.getWindow().getDecorView().findViewById(android.R.id.content)));
    }
}
