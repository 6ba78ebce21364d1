/*
 * Binds HotDialog's close image and view pager from source by id, failing if either view is
 * missing or of another type. unbind nulls both fields and throws IllegalStateException if called
 * a second time.
 */
package com.torroren.ygzj.widgets;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torroren.ygzj.R;

public class HotDialog_ViewBinding implements Unbinder {
  private HotDialog target;

  public HotDialog_ViewBinding(HotDialog target, View source) {
    this.target = target;

    target.imgHotClose = Utils.findRequiredViewAsType(source, R.id.img_hot_close, "field 'imgHotClose'", ImageView.class);
    target.vgHotPager = Utils.findRequiredViewAsType(source, R.id.vg_hotPager, "field 'vgHotPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    HotDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgHotClose = null;
    target.vgHotPager = null;
  }
}
