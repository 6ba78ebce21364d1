/*
 * Butter Knife binding for FrgOrderNotPay: the constructor finds the order list and the refresh
 * layout by id in the inflated view and assigns them to the fragment's fields, and unbind clears
 * both.
 */
package com.torroren.ygzj.core.code;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torroren.ygzj.R;

public class FrgOrderNotPay_ViewBinding implements Unbinder {
  private FrgOrderNotPay target;

  public FrgOrderNotPay_ViewBinding(FrgOrderNotPay target, View source) {
    this.target = target;

    target.rvMyOrder = Utils.findRequiredViewAsType(source, R.id.rv_my_order, "field 'rvMyOrder'", RecyclerView.class);
    target.swipeMyOrder = Utils.findRequiredViewAsType(source, R.id.swipe_my_order, "field 'swipeMyOrder'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FrgOrderNotPay target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMyOrder = null;
    target.swipeMyOrder = null;
  }
}
