/*
 * Finds the swipe layout and the sign-in RecyclerView in the inflated view and assigns them to the
 * fragment's fields, then clears them on unbind. Both lookups are required, so a missing id or
 * wrong view type fails when binding.
 */
package com.torroren.ygzj.core.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torroren.ygzj.R;

public class FrgCircleSignIn_ViewBinding implements Unbinder {
  private FrgCircleSignIn target;

  @UiThread
  public FrgCircleSignIn_ViewBinding(FrgCircleSignIn target, View source) {
    this.target = target;

    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.rvSignIn = Utils.findRequiredViewAsType(source, R.id.rv_sign_in, "field 'rvSignIn'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FrgCircleSignIn target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout = null;
    target.rvSignIn = null;
  }
}
