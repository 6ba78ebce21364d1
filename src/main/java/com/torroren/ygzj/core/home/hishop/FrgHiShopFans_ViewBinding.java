/*
 * Finds the fans fragment's RecyclerView and SwipeRefreshLayout by id and stores them in its
 * fields, throwing at bind time if either is missing or of the wrong type. unbind clears those
 * fields and the fragment reference, and throws on a second call.
 */
package com.torroren.ygzj.core.home.hishop;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torroren.ygzj.R;

public class FrgHiShopFans_ViewBinding implements Unbinder {
  private FrgHiShopFans target;

  public FrgHiShopFans_ViewBinding(FrgHiShopFans target, View source) {
    this.target = target;

    target.rvShopFans = Utils.findRequiredViewAsType(source, R.id.rv_shop_fans, "field 'rvShopFans'", RecyclerView.class);
    target.swipeShopFans = Utils.findRequiredViewAsType(source, R.id.swipe_shop_fans, "field 'swipeShopFans'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FrgHiShopFans target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvShopFans = null;
    target.swipeShopFans = null;
  }
}
