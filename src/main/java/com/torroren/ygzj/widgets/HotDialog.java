/*
 * Declares a centred dialog with a close image and a view pager, built with layout id 0 and a null
 * context.
 */
package com.torroren.ygzj.widgets;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.torroren.ygzj.base.BaseCenterDialog;

public class HotDialog extends BaseCenterDialog {

    ImageView imgHotClose;
    ViewPager vgHotPager;

    protected HotDialog() {
    super(0, null);
    }
}
