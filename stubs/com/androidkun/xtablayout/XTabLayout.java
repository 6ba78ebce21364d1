// Stand-in for XTabLayout com.androidkun.xtablayout (not served by any registry), written from the app's calls.
package com.androidkun.xtablayout;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

/** The app only calls setupWithViewPager, which the design library's TabLayout provides. */
public class XTabLayout extends TabLayout {

    /**
     * Ignores the library's own xTab layout attributes.
     */
    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
