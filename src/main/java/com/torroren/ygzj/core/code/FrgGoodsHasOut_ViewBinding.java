/*
 * Connects FrgGoodsHasOut to its inflated layout. The constructor, run by ButterKnife.bind, looks
 * up the swipe layout and the list and stores them in the fragment's fields.
 */
package com.torroren.ygzj.core.code;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torroren.ygzj.R;

public class FrgGoodsHasOut_ViewBinding implements Unbinder {
  private FrgGoodsHasOut fragment;

  public FrgGoodsHasOut_ViewBinding(FrgGoodsHasOut fragment, View view) {
    this.fragment = fragment;

    fragment.swipe = Utils.findRequiredViewAsType(view, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    fragment.rvMyGoods = Utils.findRequiredViewAsType(view, R.id.rv_my_goods, "field 'rvMyGoods'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FrgGoodsHasOut fragment = this.fragment;
    // A second unbind throws. The first call sets the fragment's view fields to null, and
    // FrgGoodsHasOut.onRefresh checks for that before it touches swipe.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");;
    this.fragment = null;

    fragment.swipe = null;
    fragment.rvMyGoods = null;
  }
}
