/*
 * Connects FrgLimitGoodsDiscount's two view fields to the views with ids rv_goods_hot and
 * swipe_goods_hot, and clears them again on unbind.
 */
package com.torroren.ygzj.core.home.limit;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torroren.ygzj.R;

public class FrgLimitGoodsDiscount_ViewBinding implements Unbinder {
  private FrgLimitGoodsDiscount target;

  @UiThread
  public FrgLimitGoodsDiscount_ViewBinding(FrgLimitGoodsDiscount target, View source) {
    this.target = target;

    // The lookup fails if a view is missing or has the wrong type, and the field name is used in
    // the error message.
    target.rvGoodsHot = Utils.findRequiredViewAsType(source, R.id.rv_goods_hot, "field 'rvGoodsHot'", RecyclerView.class);
    target.swipeGoodsHot = Utils.findRequiredViewAsType(source, R.id.swipe_goods_hot, "field 'swipeGoodsHot'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FrgLimitGoodsDiscount target = this.target;
    // Unbinding twice throws, because the target reference is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvGoodsHot = null;
    target.swipeGoodsHot = null;
  }
}
