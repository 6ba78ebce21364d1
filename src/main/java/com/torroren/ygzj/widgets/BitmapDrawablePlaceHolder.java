/*
 * Drawable returned before an image loads: it draws only the drawable handed to setDrawable, and
 * nothing before that.
 */
package com.torroren.ygzj.widgets;

import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * HtmlImageGetter 先返回的占位图：图片加载完成前什么都不画，之后画 setDrawable 给的图片。
 */
public class BitmapDrawablePlaceHolder extends BitmapDrawable {

    private Drawable drawable;

    @Override
    public void draw(Canvas canvas) {
        // The image is drawn at its own bounds; the holder's bounds have no effect on it.
        if (drawable != null) {
            drawable.draw(canvas);
        }
    }

    /**
     * Nothing here triggers a redraw, so the image shows only after the view holding this drawable
     * is invalidated.
     */
    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }
}
