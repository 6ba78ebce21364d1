/*
 * Looks up FrgHiShopGood's list and refresh views by id in the inflated layout and stores them in
 * its fields. unbind sets both fields to null and forgets the fragment, so calling it a second
 * time throws.
 */
package com.torroren.ygzj.core.home.hishop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torroren.ygzj.R;

public class FrgHiShopGood_ViewBinding implements Unbinder {
  private FrgHiShopGood target;

  @UiThread
  public FrgHiShopGood_ViewBinding(FrgHiShopGood target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception if the id is missing or the view is not of
    // the given class.
    target.rvShopTicket = Utils.findRequiredViewAsType(source, R.id.rv_shop_ticket, "field 'rvShopTicket'", RecyclerView.class);
    target.swipeShopTicket = Utils.findRequiredViewAsType(source, R.id.swipe_shop_ticket, "field 'swipeShopTicket'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FrgHiShopGood target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields makes any later unbind hit the exception above.
    this.target = null;

    target.rvShopTicket = null;
    target.swipeShopTicket = null;
  }
}
