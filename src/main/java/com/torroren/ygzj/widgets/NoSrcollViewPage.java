/*
 * Turns off paging by touch until setScrollEnabled(true) is called. While paging is off, both
 * touch handlers return false, so the pager neither takes nor consumes swipes. Page changes made
 * from code still go through the setCurrentItem overloads unchanged.
 */
package com.torroren.ygzj.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可以控制滑动的viewPage
 */
public class NoSrcollViewPage extends ViewPager {

    /**
     * Paging by touch stays off until setScrollEnabled(true). setCurrentItem still changes pages from
     * code.
     */
    private boolean scrollEnabled = false;

    public NoSrcollViewPage(Context context) {
        super(context);
    }

    public NoSrcollViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollEnabled ? super.onTouchEvent(ev) : false;
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false here means the pager never claims a gesture for dragging, so touches
        // stay with its children.
        return scrollEnabled ? super.onInterceptTouchEvent(ev) : false;
    }
}
