/*
 * Makes a GridView report the full height of all its rows instead of scrolling, and raises a
 * public flag while it measures.
 */
package com.torroren.ygzj.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 展开全部行的 GridView（放在 ScrollView 里用）。测量期间 isMeasuring 为 true，适配器可借此跳过图片加载。
 */
public class YoungGridView extends GridView {

    /**
     * Written only by onMeasure and true only while super.onMeasure runs, so code called during
     * that measure pass, such as the adapter's getView, sees true.
     */
    public boolean isMeasuring = false;

    public YoungGridView(Context context) {
        super(context);
    }

    public YoungGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YoungGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        isMeasuring = true;
        // AT_MOST with the largest size a spec holds lets the grid take the height of all its rows.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
        isMeasuring = false;
    }
}
