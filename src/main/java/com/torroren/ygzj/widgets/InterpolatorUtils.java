/*
 * Shared fast-out-slow-in interpolator plus an int interpolation helper.
 */
package com.torroren.ygzj.widgets;

import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.view.animation.Interpolator;

/**
 * 与 MD 风格 相配 的 动画差值器
 */
public class InterpolatorUtils {

    public static final Interpolator interpolator =
            new FastOutSlowInInterpolator();

    /**
     * Rounds the step: lerp(10, 20, 0.25f) = 10 + round(2.5) = 13.
     */
    public static int lerp(int a, int b, float t) {
        return a + Math.round(t * (b - a));
    }
}
