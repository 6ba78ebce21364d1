/*
 * Gives BaseCallback.onResponse ready-made Retrofit responses and records the ApiError it passes
 * to handleError. This checks how body codes and HTTP statuses become messages, and that a 401
 * clears the login. errorFor wraps a JSON body as a 200 answer, or takes an error response as it
 * is. A null result means handleError was never called.
 */
package com.torroren.ygzj.network;

import android.content.Intent;

import com.google.gson.Gson;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.core.guide.LoginActivity;
import com.torroren.ygzj.core.user.entity.UserBean;
import com.torroren.ygzj.util.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseCallbackTest {

    /** The error the callback reports for a 200 answer with this body, or null. */
    private static ApiError errorFor(String body) {
        // Gson parses the body into a BaseBean and Response.success makes it a 200 answer, so only
        // the body's code and msg can lead to an error.
        return errorFor(Response.success(new Gson().fromJson(body, BaseBean.class)));
    }

    private static ApiError errorFor(Response<BaseBean> response) {
        // A one-element array lets the anonymous class hand the error back, because a local it
        // captures must be effectively final; it stays null when no error is reported.
        final ApiError[] got = new ApiError[1];
        // onResponse is called with a null call, so these tests rely on it reading only the
        // response.
        new BaseCallback<BaseBean>() {
            @Override
            protected void onSuccess(BaseBean response) {
            }

            @Override
            protected void handleError(ApiError apiError) {
                // Calling super keeps everything BaseCallback itself does with the error, so this
                // override only adds the capture.
                super.handleError(apiError);
                got[0] = apiError;
            }
        }.onResponse(null, response);
        return got[0];
    }

    @Test
    public void bodyCodesMapToMessages() {
        assertNull(errorFor("{\"code\":\"0\",\"msg\":\"成功\"}"));
        assertEquals("系统错误", errorFor("{\"code\":\"400\",\"msg\":\"x\"}").getMessage());
        assertEquals("系统错误", errorFor("{\"code\":\"500\",\"msg\":\"x\"}").getMessage());
        assertEquals("系统正在升级，请稍等！", errorFor("{\"code\":\"503\",\"msg\":\"x\"}").getMessage());
        // Code 17000 is above 10000, so its number and the server's msg come back unchanged,
        // whereas 400 and 500 above get a fixed message.
        ApiError bound = errorFor("{\"code\":\"17000\",\"msg\":\"车牌已被绑定\"}");
        assertEquals(17000, bound.getCode());
        assertEquals("车牌已被绑定", bound.getMessage());
    }

    @Test
    public void httpErrorsMapToMessages() {
        // Response.error builds a non-2xx answer; its text body "no" never shows up in the
        // message, which depends only on the status.
        Response<BaseBean> forbidden = Response.error(403, ResponseBody.create(MediaType.parse("text/plain"), "no"));
        assertEquals("对不起，您没有权限", errorFor(forbidden).getMessage());
        Response<BaseBean> missing = Response.error(404, ResponseBody.create(MediaType.parse("text/plain"), "no"));
        assertEquals("数据异常，请稍后重试", errorFor(missing).getMessage());
    }

    @Test
    public void expiredLoginLogsOutAndOpensLogin() {
        // A logged-in user and a stored token are set up first, so the 401 can be seen to clear
        // both.
        UserBean user = new Gson().fromJson("{\"id\":\"7\",\"nickName\":\"悦悦\"}", UserBean.class);
        AppLike.setLoginBean(user);
        SpUtil.putUserDataString(AppLike.appContext, "APP_TOKEN", "t-1");

        ApiError error = errorFor("{\"code\":\"401\",\"msg\":\"x\"}");

        assertEquals("登录失效", error.getMessage());
        // The login bean is still there but its id is null. The token reads back as "" rather than
        // the "?" default, so it was overwritten with an empty string, not removed.
        assertNull(AppLike.getLoginBean().getId());
        assertEquals("", SpUtil.getUserDataString(AppLike.appContext, "APP_TOKEN", "?"));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The start is read from the application, and a start from a non-activity context needs
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
