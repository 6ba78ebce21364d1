/*
 * Application subclass that registers the WeChat API on start and keeps process-wide state in
 * static fields: the logged-in user, the last business circle and the district. The user and the
 * circle are stored as Gson JSON through SpUtil and read back on demand.
 */
package com.torroren.ygzj;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.torroren.ygzj.core.guide.LoginActivity;
import com.torroren.ygzj.core.home.entity.BusinessCircle;
import com.torroren.ygzj.core.user.entity.UserBean;
import com.torroren.ygzj.util.SpUtil;

/**
 * 应用入口：保存全局状态（登录用户、商圈、微信接口）
 */
public class AppLike extends Application {
    public static boolean DEBUG = false;

    public static final String APPID = "ygzj-android";
    public static final String WX_APPID = "wx-app-id";
    public static final String WX_APPSecret = "wx-app-secret";
    public static final String WEIXIN_XIAOCHENGXU_ID = "wx-mini-program-id";
    /**
     * 微信登录返回的code
     */
    public static String CODE = "";

    public static Context appContext;
    public static IWXAPI api;
    public static UserBean loginBean;
    public static Location location;
    public static String merchantDistrictId = "";
    public static String merchantDistrictName = "";

    private static final Gson gson = new Gson();

    @Override
    public void onCreate() {
        super.onCreate();
        // appContext is assigned first because getLoginBean below reads preferences through it.
        appContext = this;
        api = WXAPIFactory.createWXAPI(this, WX_APPID, true);
        api.registerApp(WX_APPID);
        loginBean = getLoginBean();
    }

    public static UserBean getLoginBean() {
        // The default "null" is the JSON literal, which Gson parses to null, so no saved user
        // yields null; setLoginBean(null) writes "null" and round-trips the same way.
        return gson.fromJson(SpUtil.getUserDataString(appContext, "LOGIN_BEAN", "null"), UserBean.class);
    }

    public static void setLoginBean(UserBean userBean) {
        loginBean = userBean;
        SpUtil.putUserDataString(appContext, "LOGIN_BEAN", gson.toJson(userBean));
    }

    /**
     * 未登录时打开登录页
     */
    public static boolean isLogin(Context context) {
        // A user counts as logged in only with a non-empty id; otherwise the login page is started
        // as a side effect and false is returned.
        if (loginBean != null && !TextUtils.isEmpty(loginBean.getId())) {
            return true;
        }
        context.startActivity(new Intent(context, LoginActivity.class));
        return false;
    }

    public static BusinessCircle getUserLastCircle() {
        return gson.fromJson(SpUtil.getUserDataString(appContext, "USER_CIRCLE", "null"), BusinessCircle.class);
    }

    public static void setUserLocation(BusinessCircle circle) {
        SpUtil.putUserDataString(appContext, "USER_CIRCLE", gson.toJson(circle));
    }
}
