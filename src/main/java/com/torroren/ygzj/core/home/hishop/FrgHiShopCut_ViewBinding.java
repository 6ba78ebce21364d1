/*
 * Finds the fragment's RecyclerView and SwipeRefreshLayout in the inflated layout by id and
 * assigns them to its fields, failing at bind time if either is missing or of the wrong type.
 * unbind nulls those fields and drops the fragment reference.
 */
package com.torroren.ygzj.core.home.hishop;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torroren.ygzj.R;

public class FrgHiShopCut_ViewBinding implements Unbinder {
  private FrgHiShopCut target;

  public FrgHiShopCut_ViewBinding(FrgHiShopCut target, View source) {
    this.target = target;

    target.rvShopTicket = Utils.findRequiredViewAsType(source, R.id.rv_shop_ticket, "field 'rvShopTicket'", RecyclerView.class);
    target.swipeShopTicket = Utils.findRequiredViewAsType(source, R.id.swipe_shop_ticket, "field 'swipeShopTicket'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FrgHiShopCut target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvShopTicket = null;
    target.swipeShopTicket = null;
  }
}
