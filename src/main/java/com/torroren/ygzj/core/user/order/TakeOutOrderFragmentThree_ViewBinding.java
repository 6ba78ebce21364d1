/*
 * Fills rgOrderItem, rvList and srlSwipe of TakeOutOrderFragmentThree from the view passed in,
 * looking each one up by id and throwing if it is absent or has the wrong type.
 */
package com.torroren.ygzj.core.user.order;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torroren.ygzj.R;

public class TakeOutOrderFragmentThree_ViewBinding implements Unbinder {
  private TakeOutOrderFragmentThree target;

  public TakeOutOrderFragmentThree_ViewBinding(TakeOutOrderFragmentThree target, View source) {
    this.target = target;

    target.rgOrderItem = Utils.findRequiredViewAsType(source, R.id.rg_order_item, "field 'rgOrderItem'", RadioGroup.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.srlSwipe = Utils.findRequiredViewAsType(source, R.id.srl_swipe, "field 'srlSwipe'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    TakeOutOrderFragmentThree target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so any later unbind throws instead of
    // clearing them twice.
    this.target = null;

    target.rgOrderItem = null;
    target.rvList = null;
    target.srlSwipe = null;
  }
}
