/*
 * Looks up each view the activity declares by id, stores it in the matching field and routes
 * clicks on the pay, receive and refund buttons to onViewClicked. The constructor fails if an id
 * is missing or a view has the wrong type. It keeps the three clickable views so that unbind can
 * detach their listeners and then null every field. unbind may be called only once per binding.
 */
package com.torroren.ygzj.core.user.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;

public class TakeOutOrderInfoActivitySecond_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks bindings that have already been released.
   */
  private TakeOutOrderInfoActivitySecond target;

  /**
   * Held only so unbind can remove this view's click listener.
   */
  private View viewOrderPay;

  private View viewOrderReceive;

  private View viewOrderRefund;

  @UiThread
  public TakeOutOrderInfoActivitySecond_ViewBinding(final TakeOutOrderInfoActivitySecond target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view is of a different type. The string names the field in
    // that error message.
    target.orderInfoTitle = Utils.findRequiredViewAsType(source, R.id.order_info_title, "field 'orderInfoTitle'", SuperTextView.class);
    target.rvOrderGoods = Utils.findRequiredViewAsType(source, R.id.rv_order_goods, "field 'rvOrderGoods'", RecyclerView.class);
    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.tvOrderState = Utils.findRequiredViewAsType(source, R.id.tv_order_state, "field 'tvOrderState'", TextView.class);
    target.tvOrderPayType = Utils.findRequiredViewAsType(source, R.id.tv_order_pay_type, "field 'tvOrderPayType'", TextView.class);
    target.tvOrderAmount = Utils.findRequiredViewAsType(source, R.id.tv_order_amount, "field 'tvOrderAmount'", TextView.class);
    // Looked up once as a plain View, so the same reference serves both the typed field and the
    // click listener.
    view = Utils.findRequiredView(source, R.id.bt_order_pay, "field 'btOrderPay' and method 'onViewClicked'");
    target.btOrderPay = Utils.castView(view, R.id.bt_order_pay, "field 'btOrderPay'", Button.class);
    viewOrderPay = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a double tap does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_order_receive, "field 'btOrderReceive' and method 'onViewClicked'");
    target.btOrderReceive = Utils.castView(view, R.id.bt_order_receive, "field 'btOrderReceive'", Button.class);
    viewOrderReceive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_order_refund, "field 'btOrderRefund' and method 'onViewClicked'");
    target.btOrderRefund = Utils.castView(view, R.id.bt_order_refund, "field 'btOrderRefund'", Button.class);
    viewOrderRefund = view;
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
    TakeOutOrderInfoActivitySecond target = this.target;
    // A second unbind call throws here instead of failing on null views later.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderInfoTitle = null;
    target.rvOrderGoods = null;
    target.tvOrderId = null;
    target.tvOrderTime = null;
    target.tvOrderState = null;
    target.tvOrderPayType = null;
    target.tvOrderAmount = null;
    target.btOrderPay = null;
    target.btOrderReceive = null;
    target.llBottom = null;
    target.btOrderRefund = null;

    // Detaches the listeners, which capture target, so the views no longer reach the activity.
    viewOrderPay.setOnClickListener(null);
    viewOrderPay = null;
    viewOrderReceive.setOnClickListener(null);
    viewOrderReceive = null;
    viewOrderRefund.setOnClickListener(null);
    viewOrderRefund = null;
  }
}
