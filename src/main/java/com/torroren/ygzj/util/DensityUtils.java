/*
 * Converts density-independent pixels to screen pixels, rounding to the nearest whole pixel; dp2px
 * is a second name for the same conversion.
 */
package com.torroren.ygzj.util;

import android.content.Context;

/**
 * dp 与 px 换算。
 */
public class DensityUtils {

    public static int dip2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        // For example, 16 dp at density 3.0 is 48.0, plus 0.5 truncates to 48.
        return (int) (dpValue * density + 0.5f);
    }

    public static int dp2px(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }
}
