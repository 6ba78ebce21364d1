/*
 * Assigns MyOrderActivity's three view fields from the inflated layout by resource id, and clears
 * them again in unbind. A missing id fails when the binding is created, and unbind may run only
 * once.
 */
package com.torroren.ygzj.core.user.order;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;
import com.torroren.ygzj.widgets.MyTabLayout;
import com.torroren.ygzj.widgets.NoSrcollViewPage;

public class MyOrderActivity_ViewBinding implements Unbinder {
  private MyOrderActivity target;

  public MyOrderActivity_ViewBinding(MyOrderActivity target, View source) {
    this.target = target;

    target.myOrderTitle = Utils.findRequiredViewAsType(source, R.id.my_order_title, "field 'myOrderTitle'", SuperTextView.class);
    target.tabSwitch = Utils.findRequiredViewAsType(source, R.id.tab_switch, "field 'tabSwitch'", MyTabLayout.class);
    target.myOrderPager = Utils.findRequiredViewAsType(source, R.id.my_order_pager, "field 'myOrderPager'", NoSrcollViewPage.class);
  }

  @Override
  public void unbind() {
    MyOrderActivity target = this.target;
    // A cleared binding rejects a second unbind rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the references lets the views be released after the activity is torn down.
    target.myOrderTitle = null;
    target.tabSwitch = null;
    target.myOrderPager = null;
  }
}
