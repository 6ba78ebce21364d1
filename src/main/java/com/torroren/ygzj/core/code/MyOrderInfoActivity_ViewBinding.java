/*
 * Connects MyOrderInfoActivity's annotated fields to the views in its layout and routes the cancel
 * and pay buttons to its onViewClicked. The constructor finds each view by id and casts it to the
 * field's type. It keeps the two clickable views so that unbind can detach their listeners later.
 * unbind nulls every field and listener and may be called only once.
 */
package com.torroren.ygzj.core.code;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;

public class MyOrderInfoActivity_ViewBinding implements Unbinder {
  private MyOrderInfoActivity target;

  /**
   * Kept only so that unbind can remove the click listener set on it.
   */
  private View viewOrderCancel;

  private View viewOrderPay;

  @UiThread
  public MyOrderInfoActivity_ViewBinding(final MyOrderInfoActivity target, View source) {
    this.target = target;

    View view;
    // A missing view, or one of the wrong type, throws an IllegalStateException naming the field,
    // so layout ids and field types must stay in step.
    target.orderInfoTitle = Utils.findRequiredViewAsType(source, R.id.order_info_title, "field 'orderInfoTitle'", SuperTextView.class);
    target.tvOrderPayTime = Utils.findRequiredViewAsType(source, R.id.tv_order_pay_time, "field 'tvOrderPayTime'", TextView.class);
    target.tvOrderGoodsType = Utils.findRequiredViewAsType(source, R.id.tv_order_goods_type, "field 'tvOrderGoodsType'", TextView.class);
    target.rvOrderGoods = Utils.findRequiredViewAsType(source, R.id.rv_order_goods, "field 'rvOrderGoods'", RecyclerView.class);
    target.orderNeedPay = Utils.findRequiredViewAsType(source, R.id.order_need_pay, "field 'orderNeedPay'", TextView.class);
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_order_cancel, "field 'tvOrderCancel' and method 'onViewClicked'");
    target.tvOrderCancel = Utils.castView(view, R.id.tv_order_cancel, "field 'tvOrderCancel'", TextView.class);
    viewOrderCancel = view;
    // The debouncing listener drops a click that follows another too closely, before it reaches
    // onViewClicked; both buttons share the one handler, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order_pay, "field 'tvOrderPay' and method 'onViewClicked'");
    target.tvOrderPay = Utils.castView(view, R.id.tv_order_pay, "field 'tvOrderPay'", TextView.class);
    viewOrderPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOrderInfoActivity target = this.target;
    // A second unbind fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderInfoTitle = null;
    target.tvOrderPayTime = null;
    target.tvOrderGoodsType = null;
    target.rvOrderGoods = null;
    target.orderNeedPay = null;
    target.tvOrderNo = null;
    target.tvOrderTime = null;
    target.tvPrice = null;
    target.tvOrderCancel = null;
    target.tvOrderPay = null;

    // The listeners are detached so the button views no longer hold a reference back to the
    // activity.
    viewOrderCancel.setOnClickListener(null);
    viewOrderCancel = null;
    viewOrderPay.setOnClickListener(null);
    viewOrderPay = null;
  }
}
