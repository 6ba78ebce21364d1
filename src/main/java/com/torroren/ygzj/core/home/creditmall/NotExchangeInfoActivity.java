/*
 * Displays the detail of one points-mall exchange order that is either awaiting payment (status
 * "0") or timed out (status "3"). onCreate inflates the layout and has ButterKnife fill the view
 * fields, and initView reads the order id from the "Data" extra. Every onResume fetches the detail
 * again when that id is non-empty. A successful response is kept in orderDetail and drawn by
 * showOrderDetail, and onViewClicked later reads the same orderDetail to open the payment screen
 * or the goods screen. Until a response arrives, orderDetail is null and taps do nothing.
 */
package com.torroren.ygzj.core.home.creditmall;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.allen.library.SuperTextView;
import com.bumptech.glide.Glide;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.R;
import com.torroren.ygzj.util.CommonUtil;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.base.BaseActivity;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.core.home.creditmall.entity.CreditOrderDetailBean;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.widgets.LoadingDialog;

public class NotExchangeInfoActivity extends BaseActivity {
    /**
     * Used both as the log prefix and as the "From" extra sent to CreditsGoodsActivity.
     */
    protected final String TAG = NotExchangeInfoActivity.class.getSimpleName();
    /**
     * These view fields are assigned by NotExchangeInfoActivity_ViewBinding during
     * ButterKnife.bind and set back to null by its unbind, so they must stay non-private for that
     * class to write them directly.
     */
    SuperTextView exchangeOrderInfoTitle;
    TextView exchangeOrderInfoStatue;
    TextView exchangeOrderInfoTips;
    TextView exchangeOrderName;
    TextView exchangeOrderNo;
    TextView tvExchangePrice;
    Button btBuyOrReexchange;
    ImageView exchangeOrderGoodsPicture;
    TextView exchangeOrderGoodsDiscount;
    TextView exchangeOrderGoodsOriginalPrice;
    TextView exchangeOrderGoodsTime;

    /**
     * 兑换记录详情页,各个状态下的详情页
     * 待付款,订单超时
     */

    private CreditOrderDetailBean orderDetail;
    /**
     * Starts as "" so onResume skips the request when no id was passed.
     */
    private String orderId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notexchange_info);
        // Binding must come after setContentView because it looks views up in the inflated layout,
        // and initView must come after binding because it uses exchangeOrderInfoTitle.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {

        // The caller passes the order id as the "Data" string extra; a missing key yields "",
        // which disables loading.
        orderId = getIntent().getExtras().getString("Data", "");

        // The title bar's left text acts as the back control and closes this screen.
        exchangeOrderInfoTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the status each time the screen becomes
        // visible again, for example after returning from the payment screen opened by the button.
        if (!TextUtils.isEmpty(orderId)) {
            loadOrderDetail(orderId);
        }
    }

    private void loadOrderDetail(String orderId) {
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi()
                .creditOrderDetail(orderId)
                .enqueue(new BaseCallback<BaseBean<CreditOrderDetailBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<CreditOrderDetailBean> baseBean) {
                        if (AppLike.DEBUG) {
                            Log.e(TAG + "积分商城兑换订单详情：", baseBean.toString());
                        }

                        // Only code "0" with non-null data updates the screen; any other code is
                        // ignored here and the previous content stays.
                        if (baseBean.getCode().equals("0")) {
                            if (baseBean.getData() != null) {
                                orderDetail = baseBean.getData();
                                showOrderDetail(orderDetail);
                            }
                        }
                    }

                    @Override
                    protected void handleError(ApiError apiError) {
                        // Runs the base handling first, then shows the error's message as a toast.
                        super.handleError(apiError);
                        ToastUtil.showToast(apiError.getMessage());
                    }
                });
    }

    private void showOrderDetail(CreditOrderDetailBean orderDetail) {

        // With no order in the response, the views keep whatever they showed before.
        if (orderDetail.getOrder() == null) {
            return;
        }

        final String status = orderDetail.getOrder().getStatus();
        // Only statuses "0" and "3" are drawn; any other status leaves every view untouched.
        switch (status) {
            case "0"://待付款
                exchangeOrderInfoStatue.setText("等待买家付款");
                exchangeOrderInfoTips.setText("若您未按时完成支付，订单自动取消");
                if (orderDetail.getOrder() != null) {
                    CreditOrderDetailBean.OrderBean.GoodsBean goods = orderDetail.getOrder().getGoods();
                    exchangeOrderName.setText(goods.getSkuTitle() == null ? "" : goods.getSkuTitle());

                    Glide.with(this)
                            .load(TextUtils.isEmpty(goods.getSkuMainImages()) ? "" : goods.getSkuMainImages())
                            .placeholder(R.drawable.place_holder)
                            .crossFade()
                            .into(exchangeOrderGoodsPicture);

                    // The total amount arrives as a string. For points "200" and amount "12.5",
                    // money is 12.5 > 0, so the line reads "200积分兑换+12.5元". A null, "0" or
                    // unparsable amount leaves money at 0, so the line reads "200积分兑换".
                    double money = 0.0;
                    try {
                        money = goods.getTotalAmount() != null ? Double.parseDouble(goods.getTotalAmount()) : 0.0;
                    } catch (NumberFormatException e) {
                        money = 0.0;
                    }
                    exchangeOrderGoodsDiscount.setText(money > 0 ? goods.getTotalPoints() + "积分兑换+" + goods.getTotalAmount() + "元" : goods.getTotalPoints() + "积分兑换");

                    // Uses the raw totalAmount string, not the parsed money value.
                    tvExchangePrice.setText("总计：¥" + goods.getTotalAmount());
                    exchangeOrderGoodsTime.setText("兑换时间：" + (orderDetail.getOrder().getOrderTime() != null ? orderDetail.getOrder().getOrderTime() : ""));

                    if (orderDetail.getSku() != null) {
                        // setPaintFlags replaces the view's flags with strike-through plus
                        // anti-aliasing, and an empty original price is shown as "¥0".
                        exchangeOrderGoodsOriginalPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                        exchangeOrderGoodsOriginalPrice.setText("¥" + (!TextUtils.isEmpty(orderDetail.getSku().getOriginalPrice()) ? orderDetail.getSku().getOriginalPrice() : "0"));
                    }
                    exchangeOrderNo.setText("订单编号：" + orderDetail.getOrder().getId());

                    // Label for the pay action that onViewClicked takes for status "0".
                    btBuyOrReexchange.setText("立即支付");

                }

                break;
            // Renders the same fields as status "0" with different status texts; only the order
            // number is set before the original price here.
            case "3"://订单超时
                exchangeOrderInfoStatue.setText("订单超时");
                exchangeOrderInfoTips.setText("您的订单超时未支付，交易已关闭");
                if (orderDetail.getOrder() != null) {
                    CreditOrderDetailBean.OrderBean.GoodsBean goods = orderDetail.getOrder().getGoods();
                    exchangeOrderName.setText(goods.getSkuTitle() == null ? "" : goods.getSkuTitle());

                    Glide.with(this)
                            .load(TextUtils.isEmpty(goods.getSkuMainImages()) ? "" : goods.getSkuMainImages())
                            .placeholder(R.drawable.place_holder)
                            .crossFade()
                            .into(exchangeOrderGoodsPicture);

                    double money = 0.0;
                    try {
                        money = goods.getTotalAmount() != null ? Double.parseDouble(goods.getTotalAmount()) : 0.0;
                    } catch (NumberFormatException e) {
                        money = 0.0;
                    }
                    exchangeOrderGoodsDiscount.setText(money > 0 ? goods.getTotalPoints() + "积分兑换+" + goods.getTotalAmount() + "元" : goods.getTotalPoints() + "积分兑换");

                    tvExchangePrice.setText("总计：¥" + goods.getTotalAmount());
                    exchangeOrderGoodsTime.setText("兑换时间：" + (orderDetail.getOrder().getOrderTime() != null ? orderDetail.getOrder().getOrderTime() : ""));
                    exchangeOrderNo.setText("订单编号：" + orderDetail.getOrder().getId());

                    if (orderDetail.getSku() != null) {
                        exchangeOrderGoodsOriginalPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                        exchangeOrderGoodsOriginalPrice.setText("¥" + (!TextUtils.isEmpty(orderDetail.getSku().getOriginalPrice()) ? orderDetail.getSku().getOriginalPrice() : "0"));
                    }

                }
                // Set outside the order check, so the re-exchange label appears whenever the
                // status is "3".
                btBuyOrReexchange.setText("重新兑换");
                break;
        }
    }

    /**
     * Reached from the binding's debounced listeners for the buy button and the goods info row.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_buy_or_reexchange:
                // Taps for which CommonUtil.isFastDoubleClick() returns true are ignored, on top
                // of the binding's own debouncing.
                if (!CommonUtil.isFastDoubleClick()) {
                    if (orderDetail == null || orderDetail.getOrder() == null) {
                        return;
                    }

                    // The action is chosen from the stored status, not from the button's current
                    // text.
                    final String status = orderDetail.getOrder().getStatus();
                    // Status "0" opens CreditsPayActivity with the order id, status "3" opens
                    // CreditsGoodsActivity to exchange again. Any other status ignores the tap.
                    switch (status) {
                        case "0"://待付款
                            startActivity(new Intent(this, CreditsPayActivity.class)
                                    .putExtra("Data", orderDetail.getOrder().getId()));
                            break;
                        case "3"://订单超时
                            // Re-exchange needs the sku's stock entry to supply the skuId; without
                            // it the tap does nothing.
                            if (orderDetail.getSku() != null && orderDetail.getSku().getStock() != null) {
                                startActivity(new Intent(this, CreditsGoodsActivity.class)
                                        .putExtra("Data", orderDetail.getSku().getStock().getSkuId())
                                        .putExtra("From", TAG));
                            }

                            break;
                    }

                }

                break;
            // The goods row opens the goods page whatever the order status, provided the sku and
            // its stock are loaded.
            case R.id.ll_not_exchange_goods_info:
                if (!CommonUtil.isFastDoubleClick()) {
                    CreditOrderDetailBean od = orderDetail;
                    if (od != null) {
                        if (od.getSku() != null) {
                            if (od.getSku().getStock() != null) {
                                startActivity(new Intent(this, CreditsGoodsActivity.class)
                                        .putExtra("Data", od.getSku().getStock().getSkuId())
                                        .putExtra("From", TAG));
                            }
                        }

                    }
                }
                break;
        }
    }
}
