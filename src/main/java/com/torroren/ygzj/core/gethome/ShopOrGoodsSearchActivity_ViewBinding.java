/*
 * Finds the search screen's title bar and list view in an inflated view tree and stores them in
 * the activity's fields. It clears those fields again when unbind is called.
 */
package com.torroren.ygzj.core.gethome;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;

public class ShopOrGoodsSearchActivity_ViewBinding implements Unbinder {
  private ShopOrGoodsSearchActivity target;

  public ShopOrGoodsSearchActivity_ViewBinding(ShopOrGoodsSearchActivity target, View source) {
    this.target = target;

    target.spTitle = Utils.findRequiredViewAsType(source, R.id.sp_title, "field 'spTitle'", SuperTextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ShopOrGoodsSearchActivity target = this.target;
    // The first unbind nulls target, so a second call throws instead of silently clearing fields
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spTitle = null;
    target.rvList = null;
  }
}
