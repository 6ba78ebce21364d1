/*
 * Shows the details of an unpaid take-out order and lets the user go on to pay it. onCreate
 * inflates the layout, binds views through ButterKnife and sets up a two-level list. Each onResume
 * then fetches the order by the id passed in the "Data" extra. A successful response is stored in
 * orderInfo and fills the merchant list and summary views. The merchant adapter renders each
 * merchant with its own nested list of goods, and the pay button opens the payment screen with the
 * same order id.
 */
package com.torroren.ygzj.core.user.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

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
import com.torroren.ygzj.core.user.entity.TakeOutNoPayOrderInfoBean;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.widgets.SpaceItemDecoration;
import com.torroren.ygzj.widgets.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class TakeOutOrderNoPayInfoActivity extends BaseActivity {
    /**
     * These package-private fields are assigned directly by
     * TakeOutOrderNoPayInfoActivity_ViewBinding when ButterKnife.bind runs.
     */
    SuperTextView orderInfoTitle;
    RecyclerView rvOrderGoods;
    TextView tvOrderId;
    TextView tvOrderTime;
    TextView tvOrderState;
    TextView tvOrderPayType;
    LinearLayout llPaytype;
    TextView tvGoodsAmount;
    TextView tvOrderFreight;
    LinearLayout llFreight;
    TextView tvOrderTotal;
    TextView tvOrderDeliveryState;
    TextView tvOrderDeliverPhone;
    TextView tvOrderDeliveryAddress;
    LinearLayout llShipInfo;
    TextView tvOrderRemark;
    LinearLayout llRemark;
    Button btOrderPay;
    Button btOrderReceive;
    Button btOrderRefund;
    LinearLayout llBottom;
    protected final String logTag = TakeOutOrderNoPayInfoActivity.class.getSimpleName();
    /**
     * An empty string means no order id was supplied; onResume then skips the network request.
     */
    private String orderId = "";
    private WeakHandler<TakeOutOrderNoPayInfoActivity> weakHandler = new WeakHandler<>(this);
    /**
     * The outer adapter's row binder reads orderInfo, so it needs a response to be stored before
     * rows are drawn. That holds because merchants stays empty until bindOrderInfo runs, which
     * happens only after orderInfo is set.
     */
    BaseQuickAdapter<TakeOutNoPayOrderInfoBean.MerchantsBean, BaseViewHolder> merchantAdapter;
    /**
     * Backing list shared with merchantAdapter; each load clears and refills it in place.
     */
    private List<TakeOutNoPayOrderInfoBean.MerchantsBean> merchants = new ArrayList<>();
    private TakeOutNoPayOrderInfoBean orderInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_out_order_info3);
        // bind must follow setContentView so the views it looks up exist; initView then uses them.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The order id arrives as the "Data" extra; a missing key yields "", which turns off
        // loading in onResume.
        orderId = getIntent().getExtras().getString("Data", "");
        orderInfoTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
            }
        });
        merchantAdapter = new BaseQuickAdapter<TakeOutNoPayOrderInfoBean.MerchantsBean, BaseViewHolder>(
                R.layout.item_takeout_order_shop, merchants) {
            @Override
            protected void convert(BaseViewHolder helper, TakeOutNoPayOrderInfoBean.MerchantsBean item) {
                convertMerchant(helper, item);
            }

            protected void convertMerchant(BaseViewHolder helper, TakeOutNoPayOrderInfoBean.MerchantsBean item) {
                helper.setText(R.id.tv_shop_name, TextUtils.isEmpty(item.getMerchantName()) ? "" : item.getMerchantName());
                // The nested goods list is set up only when the loaded order has merchants; a new
                // sku adapter over that merchant's skus is created each time a row is bound.
                if (orderInfo.getMerchants() != null && !orderInfo.getMerchants().isEmpty()) {
                    // nested list of the merchant's goods
                    BaseQuickAdapter<TakeOutNoPayOrderInfoBean.MerchantsBean.SkusBean, BaseViewHolder> skuAdapter = new BaseQuickAdapter<TakeOutNoPayOrderInfoBean.MerchantsBean.SkusBean, BaseViewHolder>(
                            R.layout.item_order_goods, item.getSkus()) {
                        @Override
                        protected void convert(BaseViewHolder helper, TakeOutNoPayOrderInfoBean.MerchantsBean.SkusBean item) {
                            convertSku(helper, item);
                        }

                        protected void convertSku(BaseViewHolder helper, TakeOutNoPayOrderInfoBean.MerchantsBean.SkusBean item) {
                            // An empty or null image becomes "" so the load always gets a string;
                            // corners are rounded with radius 10 and no margin on all sides.
                            Glide
                                    .with(mContext)
                                    .load(TextUtils.isEmpty(item.getImage()) ? "" : item.getImage())
                                    .bitmapTransform(new RoundedCornersTransformation(mContext, 10, 0,
                                            RoundedCornersTransformation.CornerType.ALL))
                                    .into((ImageView) helper.getView(R.id.iv_goods_picture));
                            helper.setText(R.id.tv_goods_name, TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle());
                            helper.setText(R.id.tv_price, TextUtils.isEmpty(item.getFee()) ? "" : item.getFee());
                            helper.setText(R.id.goods_type, !TextUtils.isEmpty(item.getAttrs()) ? item.getAttrs() : "");
                            // A missing quantity is shown as x1; otherwise the count is appended,
                            // for example num "3" shows 数量：x3.
                            helper.setText(R.id.goods_numb, TextUtils.isEmpty(item.getNum()) ? "数量：x1" : "数量：x" + item.getNum());
                        }
                    };
                    RecyclerView rvOrderItem = helper.getView(R.id.rv_order_item);
                    rvOrderItem.setLayoutManager(new OKLinearLayoutManager(mContext,
                            LinearLayoutManager.VERTICAL, false));
                    rvOrderItem.setAdapter(skuAdapter);
                    // Fixed size, no focus and no nested scrolling keep the inner list from taking
                    // focus or scrolling on its own inside the outer list.
                    rvOrderItem.setHasFixedSize(true);
                    rvOrderItem.setFocusable(false);
                    rvOrderItem.setNestedScrollingEnabled(false);
                }
            }
        };
        rvOrderGoods.setLayoutManager(new OKLinearLayoutManager(this));
        rvOrderGoods.setAdapter(merchantAdapter);
        rvOrderGoods.addItemDecoration(new SpaceItemDecoration(0, 1, false));
        // Nested scrolling is off so the list moves with its parent instead of scrolling by
        // itself.
        rvOrderGoods.setNestedScrollingEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading in onResume refreshes the order each time the screen returns to the foreground,
        // for example after coming back from the payment screen.
        if (!TextUtils.isEmpty(orderId)) {
            loadOrderInfo(orderId);
        }
    }

    private void loadOrderInfo(String orderId) {
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi()
                .getTakeOutNoPayOrderInfo(orderId)
                .enqueue(new BaseCallback<BaseBean<TakeOutNoPayOrderInfoBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<TakeOutNoPayOrderInfoBean> data) {
                        if (AppLike.DEBUG) {
                            Log.e(logTag + "到家订单详情：", data.toString());
                        }
                        // The screen is updated only when the code is "0" and data is non-null;
                        // any other response leaves the previous contents and shows no message.
                        if (data.getCode().equals("0")) {
                            if (data.getData() != null) {
                                orderInfo = data.getData();
                                bindOrderInfo(orderInfo);
                            }
                        }

                    }

                    @Override
                    protected void handleError(ApiError error) {
                        // Errors go through BaseCallback's own handling first, then the error
                        // message is shown as a toast.
                        super.handleError(error);
                        ToastUtil.showToast(error.getMessage());
                    }


                });
    }


    /**
     * Fills the screen from one order response, with the state fixed to unpaid.
     */
    private void bindOrderInfo(TakeOutNoPayOrderInfoBean data) {
        // An empty or missing merchant list keeps the merchants shown before.
        if (data.getMerchants() != null && !data.getMerchants().isEmpty()) {
            merchants.clear();
            merchants.addAll(data.getMerchants());
            merchantAdapter.setNewData(merchants);
        }
        // Receive is hidden, and pay plus the bottom bar end up visible after the lines below, so
        // an unpaid order always offers only the pay button.
        btOrderPay.setVisibility(View.GONE);
        btOrderReceive.setVisibility(View.GONE);
        llBottom.setVisibility(View.GONE);
        tvOrderState.setText("未付款");
        btOrderPay.setVisibility(View.VISIBLE);
        llBottom.setVisibility(View.VISIBLE);
        TakeOutNoPayOrderInfoBean.ShipInfoBean shipInfoBean = data.getShipInfo();
        // The freight row shows only when the ship info has a freight value, for example "5"
        // becomes ¥5; with no ship info at all the row keeps its current visibility.
        if (shipInfoBean != null) {
            if (!TextUtils.isEmpty(shipInfoBean.getFreight())) {
                tvOrderFreight.setText("¥" + shipInfoBean.getFreight());
                llFreight.setVisibility(View.VISIBLE);
            } else {
                llFreight.setVisibility(View.GONE);
            }
        }
        // The id shown is the one from the intent, not one from the response.
        tvOrderId.setText(orderId);
        tvOrderTime.setText(data.getOrderTime() != null ? data.getOrderTime() : "");

        // Missing amounts show as ¥0.00; payAmount goes to the total line and totalPrice to the
        // goods amount line.
        tvOrderTotal.setText(data.getPayAmount() != null ? "¥" + data.getPayAmount() : "¥0.00");
        // The pay type and shipping info rows are always hidden on this screen.
        llPaytype.setVisibility(View.GONE);
        tvGoodsAmount.setText(data.getTotalPrice() != null ? "¥" + data.getTotalPrice() : "¥0.00");
        llShipInfo.setVisibility(View.GONE);
        tvOrderRemark.setText(!TextUtils.isEmpty(data.getBuyerMessage()) ? data.getBuyerMessage() : "");
        // The remark row appears only when the buyer left a non-empty message.
        llRemark.setVisibility(!TextUtils.isEmpty(data.getBuyerMessage()) ? View.VISIBLE : View.GONE);
    }

    /**
     * Called by the binding class when the pay button is clicked; passes the order id to the
     * payment screen under the same "Data" key.
     */
    public void onViewClicked() {
        startActivity(new Intent(this, GetHomePayActivitySecond.class).putExtra("Data", orderId));
    }
}
