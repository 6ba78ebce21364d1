/*
 * Wires the views of a TakeOutOrderInfoActivityThree screen to the activity's fields and connects
 * its pay, receive and refund buttons to the activity's onViewClicked(View). The constructor looks
 * up each view by id under source and assigns it into the activity, failing with an exception if
 * an id is missing or the view has the wrong type. The three button views are also kept in this
 * class so unbind can detach their listeners. unbind may be called once after construction: it
 * clears every field set on the activity, then removes the click listeners.
 */
package com.torroren.ygzj.core.user.order;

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

public class TakeOutOrderInfoActivityThree_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
     */
    private TakeOutOrderInfoActivityThree target;

    /**
     * The pay, receive and refund button views are held here as well as on the activity because
     * unbind clears the activity fields before it removes these listeners.
     */
    private View viewOrderPay;
    private View viewOrderReceive;
    private View viewOrderRefund;

    public TakeOutOrderInfoActivityThree_ViewBinding(final TakeOutOrderInfoActivityThree target, View source) {
        this.target = target;

        // Reused holder for each clickable view while its field is set, it is stored and its
        // listener is attached.
        View view;
        // findRequiredViewAsType throws IllegalStateException naming the quoted field if the id is
        // absent under source or the view is not of the given class, so a layout without any of
        // these ids fails here at bind time.
        target.orderInfoTitle = Utils.findRequiredViewAsType(source, R.id.order_info_title, "field 'orderInfoTitle'", SuperTextView.class);
        target.rvOrderGoods = Utils.findRequiredViewAsType(source, R.id.rv_order_goods, "field 'rvOrderGoods'", RecyclerView.class);
        target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", TextView.class);
        target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
        target.tvOrderState = Utils.findRequiredViewAsType(source, R.id.tv_order_state, "field 'tvOrderState'", TextView.class);
        target.tvOrderPayType = Utils.findRequiredViewAsType(source, R.id.tv_order_pay_type, "field 'tvOrderPayType'", TextView.class);
        target.llPaytype = Utils.findRequiredViewAsType(source, R.id.ll_paytype, "field 'llPaytype'", LinearLayout.class);
        target.tvGoodsAmount = Utils.findRequiredViewAsType(source, R.id.tv_goods_amount, "field 'tvGoodsAmount'", TextView.class);
        target.tvOrderFreight = Utils.findRequiredViewAsType(source, R.id.tv_order_freight, "field 'tvOrderFreight'", TextView.class);
        target.tvOrderTotal = Utils.findRequiredViewAsType(source, R.id.tv_order_total, "field 'tvOrderTotal'", TextView.class);
        target.tvOrderDeliveryState = Utils.findRequiredViewAsType(source, R.id.tv_order_delivery_state, "field 'tvOrderDeliveryState'", TextView.class);
        target.tvOrderDeliverPhone = Utils.findRequiredViewAsType(source, R.id.tv_order_deliver_phone, "field 'tvOrderDeliverPhone'", TextView.class);
        target.tvOrderDeliveryAddress = Utils.findRequiredViewAsType(source, R.id.tv_order_delivery_address, "field 'tvOrderDeliveryAddress'", TextView.class);
        target.tvOrderRemark = Utils.findRequiredViewAsType(source, R.id.tv_order_remark, "field 'tvOrderRemark'", TextView.class);
        target.llRemark = Utils.findRequiredViewAsType(source, R.id.ll_remark, "field 'llRemark'", LinearLayout.class);
        // findRequiredView plus castView is used instead of findRequiredViewAsType because the raw
        // View is also needed to store it and attach the listener; the description names both the
        // field and the method, so a missing id reports both.
        view = Utils.findRequiredView(source, R.id.bt_order_pay, "field 'btOrderPay' and method 'onViewClicked'");
        target.btOrderPay = Utils.castView(view, R.id.bt_order_pay, "field 'btOrderPay'", Button.class);
        viewOrderPay = view;
        // DebouncingOnClickListener drops further clicks until the current one has been handled,
        // so a double tap calls onViewClicked once. All three buttons pass the clicked view, so
        // the activity tells them apart by the view it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_order_receive, "field 'btOrderReceive' and method 'onViewClicked'");
        target.btOrderReceive = Utils.castView(view, R.id.bt_order_receive, "field 'btOrderReceive'", Button.class);
        viewOrderReceive = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_order_refund, "field 'btOrderRefund' and method 'onViewClicked'");
        target.btOrderRefund = Utils.castView(view, R.id.bt_order_refund, "field 'btOrderRefund'", Button.class);
        viewOrderRefund = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
        target.llShipInfo = Utils.findRequiredViewAsType(source, R.id.ll_ship_info, "field 'llShipInfo'", LinearLayout.class);
        target.llFreight = Utils.findRequiredViewAsType(source, R.id.ll_freight, "field 'llFreight'", LinearLayout.class);
        target.llDelieverPhone = Utils.findRequiredViewAsType(source, R.id.ll_deliever_phone, "field 'llDelieverPhone'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        TakeOutOrderInfoActivityThree target = this.target;
        // target doubles as the bound flag: it is nulled just below, so a repeat call throws
        // instead of clearing an already released activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.orderInfoTitle = null;
        target.rvOrderGoods = null;
        target.tvOrderId = null;
        target.tvOrderTime = null;
        target.tvOrderState = null;
        target.tvOrderPayType = null;
        target.llPaytype = null;
        target.tvGoodsAmount = null;
        target.tvOrderFreight = null;
        target.tvOrderTotal = null;
        target.tvOrderDeliveryState = null;
        target.tvOrderDeliverPhone = null;
        target.tvOrderDeliveryAddress = null;
        target.tvOrderRemark = null;
        target.llRemark = null;
        target.btOrderPay = null;
        target.btOrderReceive = null;
        target.btOrderRefund = null;
        target.llBottom = null;
        target.llShipInfo = null;
        target.llFreight = null;
        target.llDelieverPhone = null;

        // The listener is removed through the stored view because target.btOrderPay was already
        // set to null above.
        viewOrderPay.setOnClickListener(null);
        viewOrderPay = null;
        viewOrderReceive.setOnClickListener(null);
        viewOrderReceive = null;
        viewOrderRefund.setOnClickListener(null);
        viewOrderRefund = null;
    }
}
