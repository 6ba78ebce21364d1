/*
 * Connects FrgActivityGroup's list and swipe-refresh fields to the views with matching ids in the
 * inflated layout, and clears them on unbind.
 */
package com.torroren.ygzj.core.home.activity;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torroren.ygzj.R;

public class FrgActivityGroup_ViewBinding implements Unbinder {
  private FrgActivityGroup target;

  @UiThread
  public FrgActivityGroup_ViewBinding(FrgActivityGroup target, View source) {
    this.target = target;

    // Fails at bind time if the id is absent or the view has another type.
    target.rvActivity = Utils.findRequiredViewAsType(source, R.id.rv_activity, "field 'rvActivity'", RecyclerView.class);
    target.swipeActivity = Utils.findRequiredViewAsType(source, R.id.swipe_activity, "field 'swipeActivity'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FrgActivityGroup target = this.target;
    // target is cleared before the fields are, so a repeated unbind fails here instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvActivity = null;
    target.swipeActivity = null;
  }
}
