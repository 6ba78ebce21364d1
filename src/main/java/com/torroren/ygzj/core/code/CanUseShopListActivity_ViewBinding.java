/*
 * Binds three views of a CanUseShopListActivity and later releases them. The constructor finds
 * each id in the source view and casts it to its field's type, and unbind clears those fields and
 * the held activity.
 */
package com.torroren.ygzj.core.code;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;

public class CanUseShopListActivity_ViewBinding implements Unbinder {
  private CanUseShopListActivity activity;

  public CanUseShopListActivity_ViewBinding(CanUseShopListActivity activity, View source) {
    this.activity = activity;

    activity.rvCancelShop = Utils.findRequiredViewAsType(source, R.id.rv_cancel_shop, "field 'rvCancelShop'", RecyclerView.class);
    activity.swipeCancelShop = Utils.findRequiredViewAsType(source, R.id.swipe_cancel_shop, "field 'swipeCancelShop'", SwipeRefreshLayout.class);
    activity.cancelShopTitle = Utils.findRequiredViewAsType(source, R.id.cancel_shop_title, "field 'cancelShopTitle'", SuperTextView.class);
  }

  @Override
  public void unbind() {
    CanUseShopListActivity activity = this.activity;
    // The activity is nulled before the fields are cleared, so a second unbind call throws instead
    // of clearing again.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.rvCancelShop = null;
    activity.swipeCancelShop = null;
    activity.cancelShopTitle = null;
  }
}
