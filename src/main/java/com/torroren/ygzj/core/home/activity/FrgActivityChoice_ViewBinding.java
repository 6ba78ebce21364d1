/*
 * Connects the featured list fragment's RecyclerView and SwipeRefreshLayout fields to their views
 * in the fragment's inflated layout. Binding throws if either id is missing or has the wrong type.
 * unbind nulls both fields and the target, so it may run only once for each binding.
 */
package com.torroren.ygzj.core.home.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torroren.ygzj.R;

public class FrgActivityChoice_ViewBinding implements Unbinder {
  private FrgActivityChoice target;

  public FrgActivityChoice_ViewBinding(FrgActivityChoice target, View source) {
    this.target = target;

    target.rvActivity = Utils.findRequiredViewAsType(source, R.id.rv_activity, "field 'rvActivity'", RecyclerView.class);
    target.swipeActivity = Utils.findRequiredViewAsType(source, R.id.swipe_activity, "field 'swipeActivity'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FrgActivityChoice target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvActivity = null;
    target.swipeActivity = null;
  }
}
