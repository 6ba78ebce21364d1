/*
 * Binds a smaller cart layout the same way: the constructor fills seven view fields of the target
 * from ids under source. unbind, allowed once, nulls the same seven fields and forgets the target.
 */
package com.torroren.ygzj.core.gethome;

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

public class GetHomeCarActivity_ViewBinding implements Unbinder {
  private GetHomeCarActivity target;

  public GetHomeCarActivity_ViewBinding(GetHomeCarActivity target, View source) {
    this.target = target;

    target.spTitle = Utils.findRequiredViewAsType(source, R.id.sp_title, "field 'spTitle'", SuperTextView.class);
    target.rvShoppingCar = Utils.findRequiredViewAsType(source, R.id.rv_shopping_car, "field 'rvShoppingCar'", RecyclerView.class);
    target.rvRecommendGoods = Utils.findRequiredViewAsType(source, R.id.rv_recommend_goods, "field 'rvRecommendGoods'", RecyclerView.class);
    // Unlike the other cart screen's binding, the all-check view here must be a CheckBox; any
    // other view class at this id makes the lookup throw.
    target.cbAllCheck = Utils.findRequiredViewAsType(source, R.id.cb_all_check, "field 'cbAllCheck'", CheckBox.class);
    target.tvPayTotal = Utils.findRequiredViewAsType(source, R.id.tv_pay_total, "field 'tvPayTotal'", TextView.class);
    target.btSettlement = Utils.findRequiredViewAsType(source, R.id.bt_settlement, "field 'btSettlement'", Button.class);
    target.llShopCarBottom = Utils.findRequiredViewAsType(source, R.id.ll_shop_car_bottom, "field 'llShopCarBottom'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GetHomeCarActivity target = this.target;
    // A null target means unbind already ran, so a repeated call throws rather than clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field assigned in the constructor is nulled here so the activity holds no view
    // references after unbinding.
    target.spTitle = null;
    target.rvShoppingCar = null;
    target.rvRecommendGoods = null;
    target.cbAllCheck = null;
    target.tvPayTotal = null;
    target.btSettlement = null;
    target.llShopCarBottom = null;
  }
}
