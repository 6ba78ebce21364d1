/*
 * Finds the swipe layout and the list by id in the fragment's root view and assigns them to
 * FrgGoodsAll's fields, throwing if either is missing or has another type, while unbind nulls both
 * fields once.
 */
package com.torroren.ygzj.core.code;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torroren.ygzj.R;

public class FrgGoodsAll_ViewBinding implements Unbinder {
  private FrgGoodsAll target;

  public FrgGoodsAll_ViewBinding(FrgGoodsAll target, View source) {
    this.target = target;

    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.rvMyGoods = Utils.findRequiredViewAsType(source, R.id.rv_my_goods, "field 'rvMyGoods'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FrgGoodsAll target = this.target;
    // A second unbind call throws here instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipe = null;
    target.rvMyGoods = null;
  }
}
