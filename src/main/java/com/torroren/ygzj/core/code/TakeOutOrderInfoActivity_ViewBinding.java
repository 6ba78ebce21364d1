/*
 * Looks up the order detail screen's title bar, goods list and order text views by id in the given
 * root view and writes them into the activity's fields. unbind sets all of them back to null. Each
 * lookup goes through ButterKnife's findRequiredViewAsType, so a missing view or one of another
 * type fails in the constructor, and the quoted field name appears in the error.
 */
package com.torroren.ygzj.core.code;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;

public class TakeOutOrderInfoActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; null afterwards marks the bindings as cleared.
   */
  private TakeOutOrderInfoActivity target;

  public TakeOutOrderInfoActivity_ViewBinding(TakeOutOrderInfoActivity target, View source) {
    this.target = target;

    target.orderInfoTitle = Utils.findRequiredViewAsType(source, R.id.order_info_title, "field 'orderInfoTitle'", SuperTextView.class);
    target.rvOrderGoods = Utils.findRequiredViewAsType(source, R.id.rv_order_goods, "field 'rvOrderGoods'", RecyclerView.class);
    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.tvOrderState = Utils.findRequiredViewAsType(source, R.id.tv_order_state, "field 'tvOrderState'", TextView.class);
    target.tvOrderPayType = Utils.findRequiredViewAsType(source, R.id.tv_order_pay_type, "field 'tvOrderPayType'", TextView.class);
    target.tvOrderAmount = Utils.findRequiredViewAsType(source, R.id.tv_order_amount, "field 'tvOrderAmount'", TextView.class);
  }

  @Override
  public void unbind() {
    TakeOutOrderInfoActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderInfoTitle = null;
    target.rvOrderGoods = null;
    target.tvOrderId = null;
    target.tvOrderTime = null;
    target.tvOrderState = null;
    target.tvOrderPayType = null;
    target.tvOrderAmount = null;
  }
}
