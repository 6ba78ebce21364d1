/*
 * Attaches FrgGoodsHasOut's swipe and rvMyGoods fields to the views with ids swipe and rv_my_goods
 * in the given root view, and unbind later clears them again. A missing view or a view of the
 * wrong type fails during construction.
 */
package com.torroren.ygzj.core.user.order;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torroren.ygzj.R;

public class FrgGoodsHasOut_ViewBinding implements Unbinder {
  private FrgGoodsHasOut target;

  public FrgGoodsHasOut_ViewBinding(FrgGoodsHasOut target, View source) {
    this.target = target;

    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.rvMyGoods = Utils.findRequiredViewAsType(source, R.id.rv_my_goods, "field 'rvMyGoods'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FrgGoodsHasOut target = this.target;
    // The target is cleared first, so a second unbind finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipe = null;
    target.rvMyGoods = null;
  }
}
