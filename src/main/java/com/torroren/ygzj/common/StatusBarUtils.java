/*
 * Looks up the system status bar height in pixels.
 */
package com.torroren.ygzj.common;

import android.content.Context;

/**
 * 状态栏工具类。
 */
public class StatusBarUtils {

    /**
     * 系统状态栏高度（px），取不到时为 0
     */
    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when the resource is missing, and the next line maps that to a
        // height of 0.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
