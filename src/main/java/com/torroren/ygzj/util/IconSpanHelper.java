/*
 * Puts a drawable icon in front of a piece of text by replacing the first character of a spannable
 * string with an ImageSpan. One process-wide instance holds the application context used to load
 * the drawable.
 */
package com.torroren.ygzj.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

/**
 * 在文字前面加一个图标（如砍价、拼团标签）。
 */
public class IconSpanHelper {

    private static IconSpanHelper instance;
    private final Context context;

    private IconSpanHelper(Context context) {
        // The application context is kept so the singleton does not hold an Activity alive.
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first caller's context is used; later calls ignore their argument and return the
     * same instance.
     */
    public static synchronized IconSpanHelper getInstance(Context context) {
        if (instance == null) {
            instance = new IconSpanHelper(context);
        }
        return instance;
    }

    /**
     * 第一个字符替换为图标，后接一个空格和文字
     */
    public CharSequence buildIconText(String text, int drawableRes) {
        // The first of the two spaces carries the icon and the second stays as the gap; null text
        // yields only the icon and the gap.
        SpannableString span = new SpannableString("  " + (text == null ? "" : text));
        span.setSpan(new ImageSpan(context, drawableRes), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
