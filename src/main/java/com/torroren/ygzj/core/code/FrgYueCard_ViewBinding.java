/*
 * Binds the RecyclerView and SwipeRefreshLayout of FrgYueCard from its root view by id, and clears
 * them again on unbind.
 */
package com.torroren.ygzj.core.code;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torroren.ygzj.R;

public class FrgYueCard_ViewBinding implements Unbinder {
  private FrgYueCard target;

  public FrgYueCard_ViewBinding(FrgYueCard target, View source) {
    this.target = target;

    // findRequiredViewAsType looks each view up by id and casts it to the given class. The quoted
    // field name identifies the field if the view is missing.
    target.rvYueCard = Utils.findRequiredViewAsType(source, R.id.rv_yue_card, "field 'rvYueCard'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FrgYueCard target = this.target;
    // Clearing target first makes a second unbind throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvYueCard = null;
    target.swipeLayout = null;
  }
}
