/*
 * Starts one BackendServer for the whole class and points the system property ygzj.api at its URL.
 * It then checks that calls built by ApiFactory.createAppApi reach that server: the version call
 * returns the server's latest ANDROID version, and the rich-list call gets a 200 with a body.
 */
package com.torroren.ygzj.network;

import com.torroren.ygzj.base.BaseBean;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import backend.BackendServer;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The setting ygzj.api points the app's hosts at the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HttpClientFactoryTest {
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() {
        backend = BackendServer.start();
        // The property is set only after start(), because the port is chosen freely and url()
        // knows it only then.
        System.setProperty("ygzj.api", backend.url());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void baseUrlHostGoesToTheSetting() throws Exception {
        Response<BaseBean<com.torroren.ygzj.core.home.entity.VersionBean>> answer =
                ApiFactory.createAppApi().getVersion("ANDROID", "").execute();
        assertEquals("0", answer.body().getCode());
        // latestVersion returns the entry of the requested type whose version is the largest when
        // compared as a number, so 2.36 is the highest ANDROID entry the server holds.
        assertEquals("2.36", answer.body().getData().getVersion());
    }

    @Test
    public void authorizationHostGoesToTheSetting() throws Exception {
        Response<?> answer = ApiFactory.createAppApi().getRichList(new HashMap<String, Object>()).execute();
        assertEquals(200, answer.code());
        assertNotNull(answer.body());
    }
}
