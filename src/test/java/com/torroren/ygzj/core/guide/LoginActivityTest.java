/*
 * Tests WeChat login on LoginActivity by building WeChat's SendAuth answer in the test and handing
 * it to WXEntryActivity. A successful answer for a user without a phone leads to PhoneActivity in
 * binding mode, and binding there logs the member in. A cancelled answer only shows a toast.
 */
package com.torroren.ygzj.core.guide;

import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.R;
import com.torroren.ygzj.Screens;
import com.torroren.ygzj.core.user.entity.UserBean;
import com.torroren.ygzj.util.SpUtil;
import com.torroren.ygzj.wxapi.WXEntryActivity;
import com.torroren.ygzj.wxapi.WeChatApp;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends GuideScreens {
    /** Taps 微信登录; WeChat answers with its code. */
    private LoginActivity wechatLogin(int errCode) throws Exception {
        LoginActivity login = openLogin();
        tap(login, R.id.wx_login);
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        // The code is fixed; the server returns the WeChat user that the assertions below expect.
        resp.code = "wx-code-1";
        // WXEntryActivity takes the answer and finishes itself, while the login screen stays open
        // to act on it.
        assertTrue(WeChatApp.answer(resp, WXEntryActivity.class).isFinishing());
        return login;
    }

    /** A WeChat user with no phone yet goes on to bind one, which logs in. */
    @Test
    public void wechatLoginBindsPhoneAndLogsIn() throws Exception {
        // Called first, so that a successful login ends by closing the screen instead of opening
        // the profile chain.
        returningUser();
        LoginActivity login = wechatLogin(BaseResp.ErrCode.ERR_OK);

        PhoneActivity bind = (PhoneActivity) openNext(login, PhoneActivity.class);
        // The phone screen is also used for binding, and its title tells the two uses apart.
        assertTrue(Screens.tree(bind.findViewById(R.id.phone_login_title)).contains("绑定手机号"));
        enterCode(bind, "13900000001");
        agree(bind);
        tap(bind, R.id.bt_login);

        assertTrue(Screens.idleUntil(login::isFinishing));
        UserBean user = AppLike.getLoginBean();
        assertEquals("13900000001", user.getMobile());
        assertEquals("o-wx-0001", user.getWxOpenId());
        assertEquals("悦小邻", user.getNickName());
        // The empty default makes a missing token fail the check.
        assertFalse(SpUtil.getUserDataString(AppLike.appContext, "APP_TOKEN", "").isEmpty());
    }

    @Test
    public void cancelledWechatLoginSaysSo() throws Exception {
        LoginActivity login = wechatLogin(BaseResp.ErrCode.ERR_USER_CANCEL);

        // A cancelled answer only shows this toast, and the login screen stays open for another
        // attempt.
        assertEquals("登录取消", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }
}
