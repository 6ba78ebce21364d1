/*
 * Fills the list and swipe-refresh fields of FrgMyCare by id from the fragment's view, and nulls
 * them on unbind. FrgMyCare calls unbind from onDestroyView, so both fields are null once the view
 * is gone.
 */
package com.torroren.ygzj.core.user.fanscare;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torroren.ygzj.R;

public class FrgMyCare_ViewBinding implements Unbinder {
  private FrgMyCare target;

  public FrgMyCare_ViewBinding(FrgMyCare target, View source) {
    this.target = target;

    target.rvShopFans = Utils.findRequiredViewAsType(source, R.id.rv_shop_fans, "field 'rvShopFans'", RecyclerView.class);
    target.swipeShopFans = Utils.findRequiredViewAsType(source, R.id.swipe_shop_fans, "field 'swipeShopFans'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FrgMyCare target = this.target;
    // A second unbind throws here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvShopFans = null;
    target.swipeShopFans = null;
  }
}
