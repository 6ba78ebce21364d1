/*
 * Holds what the login tests share. A fresh local backend server starts before each test and stops
 * after it, and the login screen is unregistered from EventBus so its subscription does not reach
 * the next test. Static helpers type, tap past the app's double-click guard, tick the agreement
 * and read the sent SMS code back from the server. enterCode needs the server field, so it is an
 * instance method.
 */
package com.torroren.ygzj.core.guide;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.R;
import com.torroren.ygzj.Screens;
import com.torroren.ygzj.util.CommonUtil;
import com.torroren.ygzj.util.SpUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.Backends;
import backend.GuideStore;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The login tests' stand-in, and what they do as a user: open login, type, tap, agree, enter the sent code. */
abstract class GuideScreens {
    BackendServer server;
    /**
     * This is kept so that done can unregister it from the default EventBus, whose registrations
     * outlive a single test.
     */
    private LoginActivity login;

    @Before
    public void start() {
        Screens.grantPermissions();
        server = Backends.start();
    }

    /** The login screen stops listening for login events; the stand-in stops. */
    @After
    public void done() {
        // Only a login screen opened through openLogin and still registered is unregistered.
        if (login != null && EventBus.getDefault().isRegistered(login)) {
            EventBus.getDefault().unregister(login);
        }
        server.stop();
    }

    /** Opens LoginActivity as the app does (Mine's 去登录, AppLike.isLogin): a plain intent. */
    LoginActivity openLogin() throws Exception {
        login = (LoginActivity) Screens.open(new Intent(AppLike.appContext, LoginActivity.class));
        return login;
    }

    /** Opens the screen the activity starts next. */
    static Activity openNext(Activity from, Class<? extends Activity> expected) throws Exception {
        Intent next = Screens.nextStarted(from);
        // Fails, showing both class names, when the activity started some other screen.
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Screens.open(next);
    }

    /** This version ran before: a login then just closes (no first-login profile). */
    static void returningUser() {
        // Storing the current version name marks this version as seen. Without it, a login leads
        // into the first-login profile screens.
        SpUtil.putUserDataString(AppLike.appContext, "VERSION_NAME", CommonUtil.getAppVersionName());
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** A tap past the app's 500 ms double-click guard; the main looper then runs (ButterKnife takes clicks again). */
    static void tap(Activity a, int id) throws InterruptedException {
        // 510 ms is just past the 500 ms guard measured from the previous tap.
        Thread.sleep(510);
        a.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Ticks the agreement box, which opens the agreement. */
    static Intent agree(Activity a) {
        ((CheckBox) a.findViewById(R.id.ch_agreement)).setChecked(true);
        // Ticking the box starts the agreement screen; callers may open the returned intent or
        // ignore it.
        Intent agreement = Screens.nextStarted(a);
        assertEquals(AgreementActivity.class.getName(), agreement.getComponent().getClassName());
        return agreement;
    }

    /** Types the number, asks for a code and types the one the stand-in sent. */
    void enterCode(PhoneActivity phone, String mobile) throws InterruptedException {
        type(phone, R.id.edt_phone, mobile);
        tap(phone, R.id.tv_getCode);
        assertTrue(Screens.idleUntil(() -> "验证码发送成功，请注意查收".equals(ShadowToast.getTextOfLatestToast())));
        // The code is read from the server's record for this number, so it can only be read after
        // the toast confirms it was sent.
        type(phone, R.id.edt_code, GuideStore.sentCode(server, mobile));
    }
}
