/*
 * Shows a short toast through AppLike.appContext, which must be set before the first call.
 */
package com.torroren.ygzj.util;

import android.widget.Toast;

import com.torroren.ygzj.AppLike;

/**
 * 吐司工具类，使用应用级 Context，调用方无需传入 Context。
 */
public class ToastUtil {

    public static void showToast(String msg) {
        Toast.makeText(AppLike.appContext, msg, Toast.LENGTH_SHORT).show();
    }
}
