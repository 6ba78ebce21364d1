/*
 * Adapts Retrofit callbacks so screens implement onSuccess and may override onHeaders and
 * handleError. A successful response closes the loading dialog, delivers the body, then checks a
 * BaseBean body's code. HTTP errors pass the error body text and transport failures pass code 100,
 * all into handleError, which sets the message shown and logs out on 401.
 */
package com.torroren.ygzj.network;

import android.content.Intent;
import android.util.Log;

import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.core.guide.LoginActivity;
import com.torroren.ygzj.core.user.entity.UserBean;
import com.torroren.ygzj.util.CommonUtil;
import com.torroren.ygzj.util.SpUtil;
import com.torroren.ygzj.widgets.LoadingDialog;

import java.io.IOException;

import okhttp3.Headers;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class BaseCallback<T> implements Callback<T> {


    protected abstract void onSuccess(T response);

    protected void onHeaders(Headers headers) {

    }

    @Override
    public final void onResponse(Call<T> call, Response<T> response) {

        if (response.isSuccessful()) {
            LoadingDialog.dismiss();
            // onSuccess runs before the body code is inspected, so it receives error bodies too,
            // and handleError for the same response follows it.
            onSuccess(response.body());
            if (response.body() instanceof BaseBean) {
                // getCode must be a numeric string; a null or non-numeric code makes parseInt
                // throw here, after onSuccess has already run.
                int code = Integer.parseInt(((BaseBean) response.body()).getCode());

                if (code == 401) {
                    handleError(new ApiError(code, "登录失效"));
                } else if (code == 400) {
                    handleError(new ApiError(code, "系统错误"));
                } else if (code == 500) {
                    handleError(new ApiError(code, "系统错误"));
                } else if (code == 503) {
                    handleError(new ApiError(code, "系统正在升级，请稍等！"));
                } else if (code >= 10000) {
                    String errMsg = ((BaseBean) response.body()).getMsg();
                    handleError(new ApiError(code, errMsg));
                }
            }

            if (response.headers().get("token") != null) {
                onHeaders(response.headers());
            }
        } else {
            LoadingDialog.dismiss();
            try {
                // If reading the error body fails, the exception is only printed and handleError
                // is not called.
                String errorString = response.errorBody().string();
                handleError(new ApiError(response.code(), errorString));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    protected void handleError(ApiError apiError) {
        if (apiError.getCode() == 401) {
            // The cached user becomes an empty UserBean and the current version name is stored;
            // APP_TOKEN is what HeaderInterceptor sends on every request.
            AppLike.setLoginBean(new UserBean());
            SpUtil.putUserDataString(AppLike.appContext, "VERSION_NAME", CommonUtil.getAppVersionName());
            // 移除token 并且跳转到登录页
            SpUtil.putUserDataString(AppLike.appContext, "APP_TOKEN", "");
            Intent intent = new Intent(AppLike.appContext, LoginActivity.class);
            // The application context is not an Activity, so Android requires
            // FLAG_ACTIVITY_NEW_TASK to start the login screen from it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppLike.appContext.startActivity(intent);
            apiError.setMessage("登录失效");
        } else if (apiError.getCode() == 400) {
            apiError.setMessage("系统错误");
        } else if (apiError.getCode() == 500) {
            apiError.setMessage("系统错误");
        } else if (apiError.getCode() == 403) {
            apiError.setMessage("对不起，您没有权限");
        } else if (apiError.getCode() == 503) {
            apiError.setMessage("系统正在升级，请稍等！");
        } else if (apiError.getCode() > 10000) {
            apiError.setMessage(apiError.getMessage());
        } else {
            apiError.setMessage("数据异常，请稍后重试");
        }
    }

    @Override
    public final void onFailure(Call<T> call, Throwable e) {
        if (call.isCanceled()) {
            return;
        }
        Log.e("响应失败   ", e.toString());
        handleError(new ApiError(100, e.toString()));
        LoadingDialog.dismiss();
    }
}
