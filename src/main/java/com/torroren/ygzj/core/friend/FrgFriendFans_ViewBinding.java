/*
 * Connects FrgFriendFans's list and refresh views to the fragment's layout by id, and sets them
 * back to null on unbind.
 */
package com.torroren.ygzj.core.friend;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torroren.ygzj.R;

public class FrgFriendFans_ViewBinding implements Unbinder {
  private FrgFriendFans target;

  public FrgFriendFans_ViewBinding(FrgFriendFans target, View source) {
    this.target = target;

    // Throws when either id is missing or the view has another type.
    target.rvShopFans = Utils.findRequiredViewAsType(source, R.id.rv_shop_fans, "field 'rvShopFans'", RecyclerView.class);
    target.swipeShopFans = Utils.findRequiredViewAsType(source, R.id.swipe_shop_fans, "field 'swipeShopFans'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FrgFriendFans target = this.target;
    // A second call to unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvShopFans = null;
    target.swipeShopFans = null;
  }
}
