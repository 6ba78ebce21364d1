/*
 * Connects the views of a TakeOutOrderNoPayInfoActivity to its fields by id and routes clicks on
 * the pay button to the activity's no-argument onViewClicked. The constructor fills every field,
 * failing with an exception on a missing id or wrong view class, and keeps the pay button view so
 * unbind can later remove its listener. unbind clears the fields first, then the listener, and may
 * run only once.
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

public class TakeOutOrderNoPayInfoActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, which is used to reject a repeat call.
     */
    private TakeOutOrderNoPayInfoActivity target;

    /**
     * Only the pay button gets a listener, so it is the only view kept here.
     */
    private View viewOrderPay;

    public TakeOutOrderNoPayInfoActivity_ViewBinding(final TakeOutOrderNoPayInfoActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws IllegalStateException naming the quoted field when the id is
        // absent or the view has another class, so this layout must carry every id below,
        // including buttons the activity only shows or hides.
        target.orderInfoTitle = Utils.findRequiredViewAsType(source, R.id.order_info_title, "field 'orderInfoTitle'", SuperTextView.class);
        target.rvOrderGoods = Utils.findRequiredViewAsType(source, R.id.rv_order_goods, "field 'rvOrderGoods'", RecyclerView.class);
        target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", TextView.class);
        target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
        target.tvOrderState = Utils.findRequiredViewAsType(source, R.id.tv_order_state, "field 'tvOrderState'", TextView.class);
        target.tvOrderPayType = Utils.findRequiredViewAsType(source, R.id.tv_order_pay_type, "field 'tvOrderPayType'", TextView.class);
        target.llPaytype = Utils.findRequiredViewAsType(source, R.id.ll_paytype, "field 'llPaytype'", LinearLayout.class);
        target.tvGoodsAmount = Utils.findRequiredViewAsType(source, R.id.tv_goods_amount, "field 'tvGoodsAmount'", TextView.class);
        target.tvOrderFreight = Utils.findRequiredViewAsType(source, R.id.tv_order_freight, "field 'tvOrderFreight'", TextView.class);
        target.llFreight = Utils.findRequiredViewAsType(source, R.id.ll_freight, "field 'llFreight'", LinearLayout.class);
        target.tvOrderTotal = Utils.findRequiredViewAsType(source, R.id.tv_order_total, "field 'tvOrderTotal'", TextView.class);
        target.tvOrderDeliveryState = Utils.findRequiredViewAsType(source, R.id.tv_order_delivery_state, "field 'tvOrderDeliveryState'", TextView.class);
        target.tvOrderDeliverPhone = Utils.findRequiredViewAsType(source, R.id.tv_order_deliver_phone, "field 'tvOrderDeliverPhone'", TextView.class);
        target.tvOrderDeliveryAddress = Utils.findRequiredViewAsType(source, R.id.tv_order_delivery_address, "field 'tvOrderDeliveryAddress'", TextView.class);
        target.llShipInfo = Utils.findRequiredViewAsType(source, R.id.ll_ship_info, "field 'llShipInfo'", LinearLayout.class);
        target.tvOrderRemark = Utils.findRequiredViewAsType(source, R.id.tv_order_remark, "field 'tvOrderRemark'", TextView.class);
        target.llRemark = Utils.findRequiredViewAsType(source, R.id.ll_remark, "field 'llRemark'", LinearLayout.class);
        // The pay button is fetched as a plain View first so the same reference can be cast into
        // the field, stored and given a listener.
        view = Utils.findRequiredView(source, R.id.bt_order_pay, "field 'btOrderPay' and method 'onViewClicked'");
        target.btOrderPay = Utils.castView(view, R.id.bt_order_pay, "field 'btOrderPay'", Button.class);
        viewOrderPay = view;
        // The debounced listener ignores further taps until the current one is handled, which
        // keeps a double tap from opening the payment screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        // Receive and refund get no listeners here, so tapping them does nothing through this
        // binding.
        target.btOrderReceive = Utils.findRequiredViewAsType(source, R.id.bt_order_receive, "field 'btOrderReceive'", Button.class);
        target.btOrderRefund = Utils.findRequiredViewAsType(source, R.id.bt_order_refund, "field 'btOrderRefund'", Button.class);
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        TakeOutOrderNoPayInfoActivity target = this.target;
        // A second unbind throws because the first one nulled target.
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
        target.llFreight = null;
        target.tvOrderTotal = null;
        target.tvOrderDeliveryState = null;
        target.tvOrderDeliverPhone = null;
        target.tvOrderDeliveryAddress = null;
        target.llShipInfo = null;
        target.tvOrderRemark = null;
        target.llRemark = null;
        target.btOrderPay = null;
        target.btOrderReceive = null;
        target.btOrderRefund = null;
        target.llBottom = null;

        // Uses the stored view because target.btOrderPay was nulled just above.
        viewOrderPay.setOnClickListener(null);
        viewOrderPay = null;
    }
}
