/*
 * Tests SMS-code login on PhoneActivity, reached from LoginActivity's code-login button. A correct
 * code with the agreement ticked closes both screens and stores member 1002 with a token. An
 * unticked box is refused on the screen, and a wrong code is refused by the server.
 */
package com.torroren.ygzj.core.guide;

import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.R;
import com.torroren.ygzj.Screens;
import com.torroren.ygzj.util.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.GuideStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PhoneActivityTest extends GuideScreens {
    private PhoneActivity openPhone(LoginActivity login) throws Exception {
        // chcode_login is the button that opens the code-login screen.
        tap(login, R.id.chcode_login);
        return (PhoneActivity) openNext(login, PhoneActivity.class);
    }

    /** A member logs in with the code sent to the phone; the login screen closes. */
    @Test
    public void codeLoginLogsIn() throws Exception {
        returningUser();
        LoginActivity login = openLogin();
        PhoneActivity phone = openPhone(login);
        enterCode(phone, "13800001002");
        agree(phone);
        tap(phone, R.id.bt_login);

        assertTrue(Screens.idleUntil(login::isFinishing));
        assertTrue(phone.isFinishing());
        // In the seeded data, the number 13800001002 belongs to member 1002.
        assertEquals("1002", AppLike.getLoginBean().getId());
        assertFalse(SpUtil.getUserDataString(AppLike.appContext, "APP_TOKEN", "").isEmpty());
    }

    /** Without the agreement ticked nothing is sent; a wrong code shows the server's message. */
    @Test
    public void refusedLogins() throws Exception {
        PhoneActivity phone = openPhone(openLogin());
        enterCode(phone, "13800001002");
        // The code is sent and typed, but the box is unticked, so the screen refuses before asking
        // the server.
        tap(phone, R.id.bt_login);
        assertEquals("请阅读并同意用户注册协议", ShadowToast.getTextOfLatestToast());

        String sent = GuideStore.sentCode(server, "13800001002");
        // Picks whichever of two six-digit codes differs from the one sent, so the typed code is
        // always wrong.
        type(phone, R.id.edt_code, sent.equals("000000") ? "111111" : "000000");
        agree(phone);
        tap(phone, R.id.bt_login);
        assertTrue(Screens.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(phone.isFinishing());
        assertNull(AppLike.getLoginBean());
    }
}
