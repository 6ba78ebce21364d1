/*
 * Fills the three view fields of CareFansActivity by id from the inflated layout, and clears them
 * again on unbind.
 */
package com.torroren.ygzj.core.user.fanscare;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.androidkun.xtablayout.XTabLayout;
import com.torroren.ygzj.R;

public class CareFansActivity_ViewBinding implements Unbinder {
  private CareFansActivity target;

  public CareFansActivity_ViewBinding(CareFansActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted text
    // names the field in that error.
    target.careFansTitle = Utils.findRequiredViewAsType(source, R.id.care_fans_title, "field 'careFansTitle'", SuperTextView.class);
    target.tabSwitch = Utils.findRequiredViewAsType(source, R.id.tab_switch, "field 'tabSwitch'", XTabLayout.class);
    target.shopPager = Utils.findRequiredViewAsType(source, R.id.shop_pager, "field 'shopPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    CareFansActivity target = this.target;
    // A second call to unbind fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.careFansTitle = null;
    target.tabSwitch = null;
    target.shopPager = null;
  }
}
