/*
 * Looks up CuttingListActivity's title bar, grid and refresh layout by id in the given root view
 * and stores them in the activity's fields; unbind sets those fields back to null. Each lookup is
 * required, so a layout that lacks one of these ids fails at bind time.
 */
package com.torroren.ygzj.core.home.cutting;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;

public class CuttingListActivity_ViewBinding implements Unbinder {
  private CuttingListActivity target;

  public CuttingListActivity_ViewBinding(CuttingListActivity target, View source) {
    this.target = target;

    target.cuttingListTitle = Utils.findRequiredViewAsType(source, R.id.cutting_list_title, "field 'cuttingListTitle'", SuperTextView.class);
    target.rvCuttingList = Utils.findRequiredViewAsType(source, R.id.rv_cutting_list, "field 'rvCuttingList'", RecyclerView.class);
    target.swipeCutting = Utils.findRequiredViewAsType(source, R.id.swipe_cutting, "field 'swipeCutting'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CuttingListActivity target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cuttingListTitle = null;
    target.rvCuttingList = null;
    target.swipeCutting = null;
  }
}
