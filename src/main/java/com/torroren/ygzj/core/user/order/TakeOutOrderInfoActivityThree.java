/*
 * Shows a take-out order detail page with the same goods list, resume-time refresh and
 * action-then-reload flow as the second style, plus a shipping section. The status label is taken
 * from the server's statusName rather than from local code mapping. Which action button appears
 * depends on both the order status and the shipping object's goHomeStatus. The freight, courier
 * contact and remark rows are hidden when their value is empty, and the whole shipping block is
 * hidden when there is no shipping data.
 */
package com.torroren.ygzj.core.user.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.bumptech.glide.Glide;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.R;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.base.BaseActivity;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.common.OKLinearLayoutManager;
import com.torroren.ygzj.common.WeakHandler;
import com.torroren.ygzj.core.gethome.GetHomePayActivitySecond;
import com.torroren.ygzj.core.gethome.entity.TakeOutOrderInfoBean;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.widgets.SpaceItemDecoration;
import com.torroren.ygzj.widgets.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 第三种样式界面
 */
public class TakeOutOrderInfoActivityThree extends BaseActivity {

    @BindView(R.id.order_info_title)
    SuperTextView orderInfoTitle;
    @BindView(R.id.rv_order_goods)
    RecyclerView rvOrderGoods;
    @BindView(R.id.tv_order_id)
    TextView tvOrderId;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_order_state)
    TextView tvOrderState;
    @BindView(R.id.tv_order_pay_type)
    TextView tvOrderPayType;
    /**
     * Shows the paid total, while tvGoodsAmount shows the goods subtotal. Both carry a currency
     * sign.
     */
    @BindView(R.id.tv_order_total)
    TextView tvOrderTotal;
    @BindView(R.id.bt_order_pay)
    Button btOrderPay;
    @BindView(R.id.bt_order_receive)
    Button btOrderReceive;

    /**
     * Order id from the Intent's "Data" extra. When it is empty, onResume skips loading.
     */
    private String orderId = "";
    private WeakHandler<TakeOutOrderInfoActivityThree> activityRef = new WeakHandler<>(this);

    /**
     * Backing list of goodsAdapter, refilled in place by bindOrderInfo.
     */
    private List<TakeOutOrderInfoBean.SkusBean> skus = new ArrayList<>();
    private TakeOutOrderInfoBean orderInfo;

    BaseQuickAdapter<TakeOutOrderInfoBean.SkusBean, BaseViewHolder> goodsAdapter;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.bt_order_refund)
    Button btOrderRefund;
    /**
     * Shipping-section views. Their enclosing rows are toggled in bindOrderInfo according to the
     * shipping data.
     */
    @BindView(R.id.tv_order_freight)
    TextView tvOrderFreight;
    @BindView(R.id.tv_order_deliver_phone)
    TextView tvOrderDeliverPhone;
    @BindView(R.id.tv_order_delivery_address)
    TextView tvOrderDeliveryAddress;
    @BindView(R.id.tv_order_delivery_state)
    TextView tvOrderDeliveryState;
    @BindView(R.id.tv_order_remark)
    TextView tvOrderRemark;
    @BindView(R.id.tv_goods_amount)
    TextView tvGoodsAmount;
    @BindView(R.id.ll_ship_info)
    LinearLayout llShipInfo;
    @BindView(R.id.ll_freight)
    LinearLayout llFreight;
    @BindView(R.id.ll_paytype)
    LinearLayout llPaytype;
    @BindView(R.id.ll_deliever_phone)
    LinearLayout llDelieverPhone;
    @BindView(R.id.ll_remark)
    LinearLayout llRemark;

    protected final String logTag = TakeOutOrderInfoActivityThree.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_out_order_info3);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {

        // Needs an extras Bundle on the Intent. A missing key gives an empty id.
        orderId = getIntent().getExtras().getString("Data","");

        orderInfoTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
            }
        });

        goodsAdapter = new BaseQuickAdapter<TakeOutOrderInfoBean.SkusBean, BaseViewHolder>(R.layout.item_item_goods, skus) {

            @Override
            protected void convert(BaseViewHolder helper, TakeOutOrderInfoBean.SkusBean item) {
                bindItem(helper, item);
            }

            protected void bindItem(BaseViewHolder holder, TakeOutOrderInfoBean.SkusBean bean) {
                // An empty image URL loads "", which leaves the placeholder drawable showing.
                Glide.with(mContext).load(TextUtils.isEmpty(bean.getImage()) ? "" : bean.getImage())
                        .placeholder(R.drawable.place_holder)
                        .crossFade()
                        .into((ImageView) holder.getView(R.id.item_item_goods_cover));
                holder.setText(R.id.item_item_goods_name, TextUtils.isEmpty(bean.getTitle()) ? "" : bean.getTitle());
                holder.setText(R.id.item_item_goods_sort, bean.getAttr() != null ? "规格：" + bean.getAttr().toString() : "规格：");

                holder.setText(R.id.item_item_goods_discount, !TextUtils.isEmpty(bean.getFee()) ? "¥" + bean.getFee() : "");
                // A null quantity shows "x1". Fee "8" shows "¥8", and an empty fee gives blank
                // text.
                holder.setText(R.id.item_item_goods_count, bean.getQuantity() != null ? "x" + bean.getQuantity() : "x1");
            }

        };
        rvOrderGoods.setLayoutManager(new OKLinearLayoutManager(this));
        rvOrderGoods.setAdapter(goodsAdapter);
        rvOrderGoods.addItemDecoration(new SpaceItemDecoration(0, 1, false));
        rvOrderGoods.setNestedScrollingEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the pay screen refreshes the page.
        if (!TextUtils.isEmpty(orderId)){
            loadOrderDetail(orderId);
        }
    }

    private void loadOrderDetail(final String orderId) {
        // Binds only when the code is "0" and data is non-null. Otherwise the screen is left as it
        // was, and failures show the error message as a toast.
        LoadingDialog.show(this);
        ApiFactory.createAppApi()
                .getTakeOutOrderDetail(orderId)
                .enqueue(new BaseCallback<BaseBean<TakeOutOrderInfoBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<TakeOutOrderInfoBean> info) {
                        if (AppLike.DEBUG) {
                            Log.e(logTag+"到家订单详情：", info.toString());
                        }
                        if (info.getCode().equals("0") && info.getData() != null) {
                            orderInfo = info.getData();
                            bindOrderInfo(orderInfo);
                        }
                    }

                    @Override
                    protected void handleError(ApiError error) {
                        super.handleError(error);
                       ToastUtil.showToast(error.getMessage());
                    }
                });

    }

    private void bindOrderInfo(TakeOutOrderInfoBean orderInfo) {
        // A null or empty sku list keeps the goods from the earlier load.
        if (orderInfo.getSkus() != null && !orderInfo.getSkus().isEmpty()){
            skus.clear();
            skus.addAll(orderInfo.getSkus());
            goodsAdapter.setNewData(skus);
        }
        // Hides every action control before deciding, so a status change after a reload cannot
        // leave a stale button visible.
        btOrderPay.setVisibility(View.GONE);
        btOrderReceive.setVisibility(View.GONE);
        btOrderRefund.setVisibility(View.GONE);
        llBottom.setVisibility(View.GONE);


        String status = orderInfo.getStatus();
        String statusName = orderInfo.getStatusName();
        // The label text comes straight from the server, and the status code itself is used only
        // to pick buttons.
        tvOrderState.setText(statusName);

        TakeOutOrderInfoBean.ShipInfoBean shipInfo = orderInfo.getShipInfo();

        // Checked outside the shipping block, so an unpaid order shows pay even without shipping
        // data.
        if("0".equals(status)){
            btOrderPay.setVisibility(View.VISIBLE);
            llBottom.setVisibility(View.VISIBLE);
        }
        // Without shipping data the receive and refund buttons never appear, whatever the status
        // is.
        if(shipInfo != null){

            llShipInfo.setVisibility(View.VISIBLE);

            // Freight "5" is shown as "¥5", and an empty freight hides its row.
            if (TextUtils.isEmpty(shipInfo.getFreight())){
                llFreight.setVisibility(View.GONE);
            } else {
                tvOrderFreight.setText("¥"+shipInfo.getFreight());
                llFreight.setVisibility(View.VISIBLE);
            }

            String goHomeStatus = shipInfo.getGoHomeStatus();
            String goHomeStatusName = shipInfo.getGoHomeStatusName();

            tvOrderDeliveryState.setText(TextUtils.isEmpty(goHomeStatusName)?"":goHomeStatusName);

            // Status "4" or "6" shows confirm receipt. Status "1" shows refund only while
            // goHomeStatus is "0", so "1" with "2" shows no button.
            if("4".equals(status) || "6".equals(status)){
                btOrderReceive.setVisibility(View.VISIBLE);
                llBottom.setVisibility(View.VISIBLE);
            }else if("1".equals(status) && "0".equals(goHomeStatus)){
                btOrderRefund.setVisibility(View.VISIBLE);
                llBottom.setVisibility(View.VISIBLE);
            }

            // The courier info text is set before its row's visibility, and an empty value hides
            // the row.
            tvOrderDeliverPhone.setText(TextUtils.isEmpty(shipInfo.getHorsemanInfo())?"":shipInfo.getHorsemanInfo());

            if(TextUtils.isEmpty(shipInfo.getHorsemanInfo())){
                llDelieverPhone.setVisibility(View.GONE);
            }else {
                llDelieverPhone.setVisibility(View.VISIBLE);
            }

            tvOrderDeliveryAddress.setText(TextUtils.isEmpty(shipInfo.getReceiverAddress())?"":shipInfo.getReceiverAddress());

        }else {
            // The whole shipping section, including freight and delivery state, is hidden when
            // shipInfo is null.
            llShipInfo.setVisibility(View.GONE);
        }

        // Shows the id from the Intent, not one taken from the response.
        tvOrderId.setText(orderId);
        tvOrderTime.setText(orderInfo.getPayTime() != null ? orderInfo.getPayTime() : "");
        // Both totals get a yuan sign; for example, payAmount "20" shows "¥20", and null shows
        // "¥0.00".
        tvOrderTotal.setText(orderInfo.getPayAmount() != null ? "¥"+orderInfo.getPayAmount() : "¥0.00");
        tvGoodsAmount.setText(orderInfo.getTotalPrice() != null ? "¥"+orderInfo.getTotalPrice() : "¥0.00");
        tvOrderRemark.setText(!TextUtils.isEmpty(orderInfo.getBuyerMessage())?orderInfo.getBuyerMessage():"");
        // The remark row is shown only when the buyer left a message.
        llRemark.setVisibility(TextUtils.isEmpty(orderInfo.getBuyerMessage())? View.GONE:View.VISIBLE);
        tvOrderPayType.setText(orderInfo.getPayType());
    }

    /**
     * The pay button opens GetHomePayActivitySecond with the order id under the same "Data" key.
     */
    @OnClick({R.id.bt_order_pay, R.id.bt_order_receive, R.id.bt_order_refund})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_order_pay://支付
                startActivity(new Intent(this, GetHomePayActivitySecond.class)
                        .putExtra("Data",orderId));
                break;
            case R.id.bt_order_receive://确认收货
                confirmReceive(orderId);
                break;
            case R.id.bt_order_refund://申请退款
                applyRefund(orderId);
                break;
        }
    }

    /** 申请退款 */
    private void applyRefund(final String orderId) {
        // Requests a refund. A "0" code shows a toast and reloads the detail, and any other code
        // does nothing.
        LoadingDialog.show(this);
        ApiFactory.createAppApi()
                .applyTakeOutOrderRefund(orderId)
                .enqueue(new BaseCallback<BaseBean>() {
                    @Override
                    protected void onSuccess(BaseBean info) {
                        if (AppLike.DEBUG) {
                            Log.e(logTag+"訂單退款：", info.toString());
                        }
                        if (info.getCode().equals("0")) {
                            ToastUtil.showToast("申请退款成功");
                            loadOrderDetail(orderId);
                        }
                    }

                    @Override
                    protected void handleError(ApiError error) {
                        super.handleError(error);
                       ToastUtil.showToast(error.getMessage());
                    }
                });
    }

    /** 确认收货 */
    private void confirmReceive(final String orderId) {
        // Confirms receipt. A "0" code shows a toast and reloads the detail so the buttons follow
        // the server's new status.
        LoadingDialog.show(this);
        ApiFactory.createAppApi()
                .confirmTakeOutOrderReceive(orderId)
                .enqueue(new BaseCallback<BaseBean>() {
                    @Override
                    protected void onSuccess(BaseBean info) {
                        if (AppLike.DEBUG) {
                            Log.e(logTag+"订单收货：", info.toString());
                        }
                        if (info.getCode().equals("0")) {
                            ToastUtil.showToast("收货成功");
                            loadOrderDetail(orderId);
                        }
                    }
                    @Override
                    protected void handleError(ApiError error) {
                        super.handleError(error);
                       ToastUtil.showToast(error.getMessage());
                    }
                });
    }

}
