/*
 * Wires an activity's layout views into its fields and later releases them. The constructor looks
 * up each of thirteen ids under the given root view and assigns the typed result to the matching
 * field on the target. unbind clears those same fields, so it must follow construction and can
 * succeed only once.
 */
package com.torroren.ygzj.core.gethome;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;

public class GetHomeCarActivityThree_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind runs; null afterwards marks the bindings as cleared.
   */
  private GetHomeCarActivityThree target;

  public GetHomeCarActivityThree_ViewBinding(GetHomeCarActivityThree target, View source) {
    this.target = target;

    // Each lookup requires a view of the expected class at that id under source, or the library
    // throws, naming the field from the quoted string.
    target.spTitle = Utils.findRequiredViewAsType(source, R.id.sp_title, "field 'spTitle'", SuperTextView.class);
    target.rvShoppingCar = Utils.findRequiredViewAsType(source, R.id.rv_shopping_car, "field 'rvShoppingCar'", RecyclerView.class);
    target.rvInvalidGoods = Utils.findRequiredViewAsType(source, R.id.rv_invalid_goods, "field 'rvInvalidGoods'", RecyclerView.class);
    target.rvRecommendGoods = Utils.findRequiredViewAsType(source, R.id.rv_recommend_goods, "field 'rvRecommendGoods'", RecyclerView.class);
    // The all-check view is looked up as an ImageView here, so the layout must supply one at this
    // id.
    target.cbAllCheck = Utils.findRequiredViewAsType(source, R.id.cb_all_check, "field 'cbAllCheck'", ImageView.class);
    target.tvPayTotal = Utils.findRequiredViewAsType(source, R.id.tv_pay_total, "field 'tvPayTotal'", TextView.class);
    target.btSettlement = Utils.findRequiredViewAsType(source, R.id.bt_settlement, "field 'btSettlement'", Button.class);
    target.llShopCarBottom = Utils.findRequiredViewAsType(source, R.id.ll_shop_car_bottom, "field 'llShopCarBottom'", LinearLayout.class);
    target.nsvAbove = Utils.findRequiredViewAsType(source, R.id.nsv_above, "field 'nsvAbove'", NestedScrollView.class);
    target.tvClear = Utils.findRequiredViewAsType(source, R.id.tv_clear, "field 'tvClear'", TextView.class);
    target.llCartgoods = Utils.findRequiredViewAsType(source, R.id.ll_cartgoods, "field 'llCartgoods'", LinearLayout.class);
    target.llInvail = Utils.findRequiredViewAsType(source, R.id.ll_invail, "field 'llInvail'", LinearLayout.class);
    target.llRecommend = Utils.findRequiredViewAsType(source, R.id.ll_recommend, "field 'llRecommend'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GetHomeCarActivityThree target = this.target;
    // Reading into a local and clearing the field before nulling views makes a second unbind call
    // fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Any field added to the constructor needs a matching null here, or the activity keeps that
    // view after unbinding.
    target.spTitle = null;
    target.rvShoppingCar = null;
    target.rvInvalidGoods = null;
    target.rvRecommendGoods = null;
    target.cbAllCheck = null;
    target.tvPayTotal = null;
    target.btSettlement = null;
    target.llShopCarBottom = null;
    target.nsvAbove = null;
    target.tvClear = null;
    target.llCartgoods = null;
    target.llInvail = null;
    target.llRecommend = null;
  }
}
