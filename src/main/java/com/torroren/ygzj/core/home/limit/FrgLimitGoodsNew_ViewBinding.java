/*
 * Fills FrgLimitGoodsNew's list and swipe-layout fields from the inflated view by id, and sets
 * both back to null on unbind.
 */
package com.torroren.ygzj.core.home.limit;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torroren.ygzj.R;

public class FrgLimitGoodsNew_ViewBinding implements Unbinder {
  private FrgLimitGoodsNew target;

  public FrgLimitGoodsNew_ViewBinding(FrgLimitGoodsNew target, View source) {
    this.target = target;

    target.rvGoodsNew = Utils.findRequiredViewAsType(source, R.id.rv_goods_new, "field 'rvGoodsNew'", RecyclerView.class);
    target.swipeGoodsNew = Utils.findRequiredViewAsType(source, R.id.swipe_goods_new, "field 'swipeGoodsNew'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FrgLimitGoodsNew target = this.target;
    // A second unbind throws, because the first call has already dropped target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvGoodsNew = null;
    target.swipeGoodsNew = null;
  }
}
