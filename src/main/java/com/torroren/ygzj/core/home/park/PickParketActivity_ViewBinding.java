/*
 * Connects the activity's title bar and list fields to views in the inflated layout, and
 * disconnects them again. The constructor looks up each id and fails if the view is missing or has
 * another type. unbind sets both fields to null.
 */
package com.torroren.ygzj.core.home.park;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;

public class PickParketActivity_ViewBinding implements Unbinder {
  private PickParketActivity target;

  @UiThread
  public PickParketActivity_ViewBinding(PickParketActivity target, View source) {
    this.target = target;

    target.pickParketTitle = Utils.findRequiredViewAsType(source, R.id.pick_parket_title, "field 'pickParketTitle'", SuperTextView.class);
    target.rvPickParket = Utils.findRequiredViewAsType(source, R.id.rv_pick_parket, "field 'rvPickParket'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PickParketActivity target = this.target;
    // Calling unbind a second time throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pickParketTitle = null;
    target.rvPickParket = null;
  }
}
