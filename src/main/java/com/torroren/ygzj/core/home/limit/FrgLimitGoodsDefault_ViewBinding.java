/*
 * Fills the fragment's list and refresh-layout fields from its inflated view and clears them on
 * unbind.
 */
package com.torroren.ygzj.core.home.limit;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torroren.ygzj.R;

public class FrgLimitGoodsDefault_ViewBinding implements Unbinder {
  private FrgLimitGoodsDefault target;

  public FrgLimitGoodsDefault_ViewBinding(FrgLimitGoodsDefault target, View source) {
    this.target = target;

    // Throws if either id is missing or holds a view of another type.
    target.rvGoodsDefault = Utils.findRequiredViewAsType(source, R.id.rv_goods_default, "field 'rvGoodsDefault'", RecyclerView.class);
    target.swipeGoodsDefault = Utils.findRequiredViewAsType(source, R.id.swipe_goods_default, "field 'swipeGoodsDefault'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FrgLimitGoodsDefault target = this.target;
    // Unbinding twice throws, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvGoodsDefault = null;
    target.swipeGoodsDefault = null;
  }
}
