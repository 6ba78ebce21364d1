/*
 * Tests phone-and-password login, which is reached from LoginActivity's password button. A correct
 * login closes both screens and stores the member and a token. An empty phone is refused on the
 * screen, and a wrong password is refused by the server.
 */
package com.torroren.ygzj.core.guide;

import android.widget.TextView;

import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.R;
import com.torroren.ygzj.Screens;
import com.torroren.ygzj.util.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PassWordLoginActivityTest extends GuideScreens {
    private PassWordLoginActivity openPassword(LoginActivity login, String mobile, String password) throws Exception {
        tap(login, R.id.pawd_login);
        PassWordLoginActivity screen = (PassWordLoginActivity) openNext(login, PassWordLoginActivity.class);
        type(screen, R.id.edt_phone, mobile);
        // The password is typed into the field whose id is edt_code.
        type(screen, R.id.edt_code, password);
        return screen;
    }

    /** The agreement opens from its box; a member logs in with phone and password. */
    @Test
    public void passwordLoginLogsIn() throws Exception {
        returningUser();
        LoginActivity login = openLogin();
        PassWordLoginActivity screen = openPassword(login, "13800001001", "123456");
        // The agreement screen is opened from agree's intent only to read its text.
        AgreementActivity agreement = (AgreementActivity) Screens.open(agree(screen));
        assertTrue(((TextView) agreement.findViewById(R.id.tv_agreement_content)).getText().toString().startsWith("欢迎使用悦逛商圈"));
        tap(screen, R.id.bt_login);

        assertTrue(Screens.idleUntil(login::isFinishing));
        // Both the password screen and the login screen under it close on success.
        assertTrue(screen.isFinishing());
        assertEquals("悦悦", AppLike.getLoginBean().getNickName());
        assertFalse(SpUtil.getUserDataString(AppLike.appContext, "APP_TOKEN", "").isEmpty());
    }

    /** An empty phone is refused on the screen; a wrong password shows the server's message. */
    @Test
    public void refusedLogins() throws Exception {
        // No returningUser is needed, since neither login succeeds; the password typed here is the
        // wrong one for this number.
        PassWordLoginActivity screen = openPassword(openLogin(), "", "654321");
        agree(screen);
        tap(screen, R.id.bt_login);
        // Checked without waiting, because the empty phone is refused before any request is sent.
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        type(screen, R.id.edt_phone, "13800001001");
        tap(screen, R.id.bt_login);
        // The second refusal comes from the server, so the test waits for its toast.
        assertTrue(Screens.idleUntil(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(screen.isFinishing());
        // A refused login stores no user.
        assertNull(AppLike.getLoginBean());
    }
}
