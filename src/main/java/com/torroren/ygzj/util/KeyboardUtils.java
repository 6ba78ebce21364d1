/*
 * Hides the soft keyboard for a view's window and reads the screen size in pixels from the display
 * metrics; hideSoftInput is the same call for an EditText.
 */
package com.torroren.ygzj.util;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘与屏幕尺寸工具类。
 */
public class KeyboardUtils {

    /**
     * 收起 view 所在窗口的软键盘
     */
    public static void hideKeyboard(View view) {
        // The manager is fetched from the view's own context, so any attached view can be passed.
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Uses the window token of the view, so the view must be attached to a window for a
            // window to match.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideSoftInput(EditText editText) {
        hideKeyboard(editText);
    }

    /**
     * 屏幕宽高（px），x 为宽，y 为高
     */
    public static Point getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Display metrics follow the current orientation, so width and height swap when the screen
        // rotates.
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }
}
