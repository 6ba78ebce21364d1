/*
 * Fills the list screen's title, search box, goods list, refresh layout and category tabs from the
 * inflated view, and clears them again on unbind. The constructor needs every view to be present,
 * and unbind works only once per binding.
 */
package com.torroren.ygzj.core.home.hishop;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;
import com.torroren.ygzj.widgets.MyTabLayout;

public class HiShopListActivity_ViewBinding implements Unbinder {
  private HiShopListActivity target;

  /**
   * Each lookup finds the view by id in source and casts it to the field's type. A missing id or a
   * view of another type throws, so the layout must contain all five views.
   */
  public HiShopListActivity_ViewBinding(HiShopListActivity target, View source) {
    this.target = target;

    target.superShopTitle = Utils.findRequiredViewAsType(source, R.id.super_shop_title, "field 'superShopTitle'", SuperTextView.class);
    target.searching = Utils.findRequiredViewAsType(source, R.id.searching, "field 'searching'", SearchView.class);
    target.rvSuperShop = Utils.findRequiredViewAsType(source, R.id.rv_super_shop, "field 'rvSuperShop'", RecyclerView.class);
    target.swipeSuperShop = Utils.findRequiredViewAsType(source, R.id.swipe_super_shop, "field 'swipeSuperShop'", SwipeRefreshLayout.class);
    target.tabClass = Utils.findRequiredViewAsType(source, R.id.tab_class, "field 'tabClass'", MyTabLayout.class);
  }

  @Override
  public void unbind() {
    HiShopListActivity target = this.target;
    // A second unbind call throws, because target was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.superShopTitle = null;
    target.searching = null;
    target.rvSuperShop = null;
    target.swipeSuperShop = null;
    target.tabClass = null;
  }
}
