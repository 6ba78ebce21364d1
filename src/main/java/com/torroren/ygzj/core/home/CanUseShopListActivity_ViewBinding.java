/*
 * Connects the three view fields of CanUseShopListActivity to views in its layout by id, and
 * clears them again on unbind.
 */
package com.torroren.ygzj.core.home;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;

public class CanUseShopListActivity_ViewBinding implements Unbinder {
  private CanUseShopListActivity target;

  /**
   * findRequiredViewAsType fails at bind time if an id is absent or holds another view type, and
   * names the field in the message.
   */
  public CanUseShopListActivity_ViewBinding(CanUseShopListActivity target, View source) {
    this.target = target;

    target.rvCancelShop = Utils.findRequiredViewAsType(source, R.id.rv_cancel_shop, "field 'rvCancelShop'", RecyclerView.class);
    target.swipeCancelShop = Utils.findRequiredViewAsType(source, R.id.swipe_cancel_shop, "field 'swipeCancelShop'", SwipeRefreshLayout.class);
    target.cancelShopTitle = Utils.findRequiredViewAsType(source, R.id.cancel_shop_title, "field 'cancelShopTitle'", SuperTextView.class);
  }

  @Override
  public void unbind() {
    CanUseShopListActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCancelShop = null;
    target.swipeCancelShop = null;
    target.cancelShopTitle = null;
  }
}
