/*
 * Checks that SplashActivity still moves on when its version check cannot reach the server. The
 * API base is pointed at a port nothing listens on, and the splash must then show an error toast,
 * start MainActivity and finish.
 */
package com.torroren.ygzj.core.guide;

import android.content.Intent;

import com.torroren.ygzj.MainActivity;
import com.torroren.ygzj.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void failedVersionCheckGoesToMain() throws Exception {
        // Port 0 yields a free port. Closing the socket leaves nothing listening there, so
        // requests to that base are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("ygzj.api", "http://127.0.0.1:" + socket.getLocalPort() + "/");
        }
        Screens.grantPermissions();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // Even a failed check must start MainActivity and close the splash.
        Intent next = Screens.nextStarted(splash);

        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("数据异常，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
    }
}
