/*
 * Holds a tab's text, icon and resource id, read once from XML attributes in the constructor into
 * final public fields that other code reads. The view adds no drawing of its own.
 */
package com.torroren.ygzj.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.torroren.ygzj.R;

/**
 * 导航标签条目
 */
public class XTabItem extends View {
    public final CharSequence text;
    public final Drawable icon;
    public final int resourceId;

    public XTabItem(Context context) {
        this(context, null);
    }

    public XTabItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.XTabItem, 0, 0);
        text = a.getText(2);
        icon = a.getDrawable(0);
        // The resource id is 0 when the attribute is absent.
        resourceId = a.getResourceId(1, 0);
        a.recycle();
    }
}
