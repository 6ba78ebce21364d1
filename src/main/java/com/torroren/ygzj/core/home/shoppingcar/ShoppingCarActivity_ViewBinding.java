/*
 * Connects the shopping car screen's views to fields of ShoppingCarActivity. The constructor finds
 * each view by id under the given root, casts it and assigns it, and unbind releases those views.
 * The binder keeps the activity reference between the two calls, so each instance binds once and
 * unbinds once.
 */
package com.torroren.ygzj.core.home.shoppingcar;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;

public class ShoppingCarActivity_ViewBinding implements Unbinder {
  private ShoppingCarActivity target;

  /**
   * Must run on the UI thread. findRequiredViewAsType throws when an id is missing from source or
   * the view has another type, and names the field in the message.
   */
  @UiThread
  public ShoppingCarActivity_ViewBinding(ShoppingCarActivity target, View source) {
    this.target = target;

    target.helpAreaTitle = Utils.findRequiredViewAsType(source, R.id.help_area_title, "field 'helpAreaTitle'", SuperTextView.class);
    target.rvShoppingCar = Utils.findRequiredViewAsType(source, R.id.rv_shopping_car, "field 'rvShoppingCar'", RecyclerView.class);
    target.rvRecommendGoods = Utils.findRequiredViewAsType(source, R.id.rv_recommend_goods, "field 'rvRecommendGoods'", RecyclerView.class);
    target.cbAllCheck = Utils.findRequiredViewAsType(source, R.id.cb_all_check, "field 'cbAllCheck'", CheckBox.class);
    target.tvPayTotal = Utils.findRequiredViewAsType(source, R.id.tv_pay_total, "field 'tvPayTotal'", TextView.class);
    target.btSettlement = Utils.findRequiredViewAsType(source, R.id.bt_pay_settlement, "field 'btSettlement'", Button.class);
    target.llShopCarBottom = Utils.findRequiredViewAsType(source, R.id.ll_shop_car_bottom, "field 'llShopCarBottom'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ShoppingCarActivity target = this.target;
    // Unbinding a second time throws, because the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields lets the views be collected while the activity lives on, so the
    // activity must not touch these fields after unbind.
    target.helpAreaTitle = null;
    target.rvShoppingCar = null;
    target.rvRecommendGoods = null;
    target.cbAllCheck = null;
    target.tvPayTotal = null;
    target.btSettlement = null;
    target.llShopCarBottom = null;
  }
}
