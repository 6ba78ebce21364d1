/*
 * TabLayout subclass that adds createTab as another name for newTab and a listener interface of
 * its own name. The constructors pass straight to TabLayout, so attributes and styles work as they
 * do there.
 */
package com.torroren.ygzj.widgets;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

/**
 * TabLayout 加上 createTab() 和选中监听接口 TabSelectedListener。MyTabLayout.Tab 即 TabLayout.Tab。
 */
public class MyTabLayout extends TabLayout {

    public MyTabLayout(Context context) {
        super(context);
    }

    public MyTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Needed so the view can be inflated from XML with a style attribute.
     */
    public MyTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 同 newTab()
     */
    public Tab createTab() {
        // Returns a new tab not yet added; the caller must still add it.
        return newTab();
    }

    /**
     * Tab 选中、取消选中、再次选中的回调，交给 setOnTabSelectedListener
     */
    public interface TabSelectedListener extends OnTabSelectedListener {
    }
}
