/*
 * Binds FrgYueCoin's RecyclerView and SwipeRefreshLayout from its root view by id, and clears both
 * fields when unbound.
 */
package com.torroren.ygzj.core.code;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torroren.ygzj.R;

public class FrgYueCoin_ViewBinding implements Unbinder {
  private FrgYueCoin target;

  public FrgYueCoin_ViewBinding(FrgYueCoin target, View source) {
    this.target = target;

    // Each view is found by id and cast to the given class. The quoted field name identifies the
    // field if the view is missing.
    target.rvYueCoin = Utils.findRequiredViewAsType(source, R.id.rv_yue_coin, "field 'rvYueCoin'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FrgYueCoin target = this.target;
    // Setting target to null first makes a repeated unbind throw rather than pass silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvYueCoin = null;
    target.swipeLayout = null;
  }
}
