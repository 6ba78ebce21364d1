/*
 * Robolectric tests for the splash screen's version check. In one, the API address points at a
 * port with nothing listening, so the check fails and the app goes on to the main screen with an
 * error toast. In the other, the test backend's version list is edited so a newer version with a
 * patch part is first, and the update dialog must appear.
 */
package com.torroren.ygzj.core.guide;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.torroren.ygzj.MainActivity;
import com.torroren.ygzj.R;
import com.torroren.ygzj.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import backend.BackendServer;
import backend.Backends;
import backend.Stored;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void failedVersionCheckGoesToMain() throws Exception {
        // A free port is bound and closed again right away, leaving an address where the
        // connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("ygzj.api", "http://127.0.0.1:" + socket.getLocalPort() + "/");
        }
        Screens.grantPermissions();
        // setup runs the splash screen through resume, which starts the version check.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // The next started screen is taken through Screens.nextStarted rather than read directly,
        // which leaves room for the failed request to finish first.
        Intent next = Screens.nextStarted(splash);

        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The failure must show the generic data-error toast and still move on to MainActivity.
        assertEquals("数据异常，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
    }

    /** A newer version named with a patch part, 2.37.1 over this 2.36, is offered. */
    @Test
    public void newerPatchVersionIsOffered() {
        BackendServer backend = Backends.start();
        try {
            // The version list is edited in place in the backend store, so the splash screen's
            // request sees the change.
            JsonArray versions = Stored.list(backend, "versions");
            // Entry 1 is renamed 2.37.1, then entry 0 is removed. The renamed entry then sits at
            // index 0 as the first version served.
            JsonObject latest = versions.get(1).getAsJsonObject();
            latest.addProperty("version", "2.37.1");
            versions.remove(0);
            Screens.grantPermissions();
            Robolectric.buildActivity(SplashActivity.class).setup();

            // The dialog only appears after the backend answers, so the test polls until the
            // latest dialog carries the update question text.
            assertTrue(Screens.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content) != null
                    && "检测到有新版本，是否立即更新？".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content)).getText().toString())));
        } finally {
            // The server is stopped in finally so a failed assertion does not leave it running for
            // later tests.
            backend.stop();
        }
    }
}
