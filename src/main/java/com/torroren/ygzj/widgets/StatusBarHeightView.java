/*
 * Reserves space for the system status bar, whose height is read from the platform dimen
 * status_bar_height on API 19 and above and is 0 below that. With fitMode 0, the default, the view
 * is exactly that tall and as wide as the width spec allows. With fitMode 1 it adds that height as
 * top padding and measures normally, so its children sit below the bar.
 */
package com.torroren.ygzj.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.torroren.ygzj.R;

/**
 * 状态栏高度的占位布局
 */
public class StatusBarHeightView extends LinearLayout {

    private int statusBarHeight;
    private int fitMode ;

    public StatusBarHeightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public StatusBarHeightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    public StatusBarHeightView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        // getIdentifier returns 0 when the resource is not found; the check below then leaves
        // statusBarHeight at 0.
        int resourceId = this.getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        if (Build.VERSION.SDK_INT >= 19) {
            if (resourceId > 0) {
                statusBarHeight = this.getResources()
                        .getDimensionPixelSize(resourceId);
            }
        } else {
            statusBarHeight = 0;
        }
        // Without attributes, fitMode stays 0 and the view becomes a fixed-height spacer.
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.StatusBarHeightView);
            fitMode = a.getInt(0, 0);
            a.recycle();
        }

        if (fitMode == 1) {
            setPadding(getPaddingLeft(),
                    statusBarHeight,
                    getPaddingRight(),
                    getPaddingBottom());
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (fitMode == 0) {
            // The height ignores heightMeasureSpec entirely. getDefaultSize takes the spec size
            // for AT_MOST and EXACTLY and the suggested minimum for UNSPECIFIED.
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), statusBarHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
