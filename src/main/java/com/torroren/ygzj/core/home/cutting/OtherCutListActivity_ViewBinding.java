/*
 * Looks up OtherCutListActivity's title bar, list and refresh layout by id in the given root view
 * and stores them in its fields; unbind sets those fields back to null. Each lookup is required,
 * so a layout missing one of these ids fails at bind time.
 */
package com.torroren.ygzj.core.home.cutting;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;

public class OtherCutListActivity_ViewBinding implements Unbinder {
  private OtherCutListActivity target;

  public OtherCutListActivity_ViewBinding(OtherCutListActivity target, View source) {
    this.target = target;

    target.otherCutListTitle = Utils.findRequiredViewAsType(source, R.id.other_cut_list_title, "field 'otherCutListTitle'", SuperTextView.class);
    target.rvOtherCutList = Utils.findRequiredViewAsType(source, R.id.rv_other_cut_list, "field 'rvOtherCutList'", RecyclerView.class);
    target.swipeOtherCut = Utils.findRequiredViewAsType(source, R.id.swipe_other_cut, "field 'swipeOtherCut'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    OtherCutListActivity target = this.target;
    // A null target means unbind already ran, so a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.otherCutListTitle = null;
    target.rvOtherCutList = null;
    target.swipeOtherCut = null;
  }
}
