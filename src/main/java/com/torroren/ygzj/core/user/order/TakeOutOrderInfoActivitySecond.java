/*
 * Shows the detail page of one take-out order and lets the user pay, confirm receipt or request a
 * refund, depending on the order's status. onCreate binds the views and builds the goods list
 * adapter over the shared skus list. onResume fetches the order detail from the app API each time
 * the screen comes back, so the page is refreshed after returning from payment. bindOrderInfo
 * refills skus, hides every action control and then shows only the one that matches the status
 * code. The refund and receive actions call the API and, on response code "0", reload the detail
 * so the buttons follow the server's new status.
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
 * @description: 第二种样式界面
 */
public class TakeOutOrderInfoActivitySecond extends BaseActivity {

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
    @BindView(R.id.tv_order_amount)
    TextView tvOrderAmount;
    @BindView(R.id.bt_order_pay)
    Button btOrderPay;
    @BindView(R.id.bt_order_receive)
    Button btOrderReceive;

    /**
     * Order id read from the launching Intent. It stays empty when the extra is absent, and
     * onResume then loads nothing.
     */
    private String orderId = "";
    private WeakHandler<TakeOutOrderInfoActivitySecond> activityRef = new WeakHandler<>(this);

    /**
     * Backing list shared with goodsAdapter. bindOrderInfo clears and refills this same list in
     * place rather than replacing it.
     */
    private List<TakeOutOrderInfoBean.SkusBean> skus = new ArrayList<>();
    /**
     * Last fetched order. It is assigned only when the response code is "0" and the data is
     * non-null.
     */
    private TakeOutOrderInfoBean orderInfo;

    BaseQuickAdapter<TakeOutOrderInfoBean.SkusBean, BaseViewHolder> goodsAdapter;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.bt_order_refund)
    Button btOrderRefund;

    /**
     * Tag prefix for the debug logs, which are written only when AppLike.DEBUG is on.
     */
    protected final String logTag = TakeOutOrderInfoActivitySecond.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_out_order_info2);
        ButterKnife.bind(this);
        initViews();
    }

    /**
     * Must run after ButterKnife.bind, because it uses the bound title and list fields.
     */
    private void initViews() {

        // Expects the Intent to carry an extras Bundle, since getExtras() would otherwise return
        // null. A missing "Data" key yields an empty string.
        orderId = getIntent().getExtras().getString("Data","");

        orderInfoTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
            }
        });

        // Inflates item_item_goods for each sku. Null or empty fields fall back to blank text, so
        // a partial sku still renders.
        goodsAdapter = new BaseQuickAdapter<TakeOutOrderInfoBean.SkusBean, BaseViewHolder>(R.layout.item_item_goods, skus) {

            @Override
            protected void convert(BaseViewHolder helper, TakeOutOrderInfoBean.SkusBean item) {
                bindItem(helper, item);
            }

            protected void bindItem(BaseViewHolder holder, TakeOutOrderInfoBean.SkusBean bean) {
                // An empty image URL is loaded as "", which leaves the placeholder drawable
                // showing.
                Glide.with(mContext).load(TextUtils.isEmpty(bean.getImage()) ? "" : bean.getImage())
                        .placeholder(R.drawable.place_holder)
                        .crossFade()
                        .into((ImageView) holder.getView(R.id.item_item_goods_cover));
                holder.setText(R.id.item_item_goods_name, TextUtils.isEmpty(bean.getTitle()) ? "" : bean.getTitle());
                // The spec line always shows its label, and attr's toString() is appended only
                // when attr is non-null.
                holder.setText(R.id.item_item_goods_sort, bean.getAttr() != null ? "规格：" + bean.getAttr().toString() : "规格：");

                // Fee "12.5" is shown as "¥12.5", and an empty fee gives blank text.
                holder.setText(R.id.item_item_goods_discount, !TextUtils.isEmpty(bean.getFee()) ? "¥" + bean.getFee() : "");
                // A quantity of 3 is shown as "x3", and a null quantity falls back to "x1".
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
        // The detail is reloaded on every resume, not only the first, so the status and buttons
        // are current after coming back from the pay screen.
        if (!TextUtils.isEmpty(orderId)){
            loadOrderDetail(orderId);
        }
    }

    private void loadOrderDetail(final String orderId) {
        // The request runs asynchronously. Codes other than "0", or null data, leave the screen
        // unchanged. Failures go through the base error handling and then show the error message
        // as a toast.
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
        // A null or empty sku list keeps the goods from the previous load instead of clearing
        // them.
        if (orderInfo.getSkus() != null && !orderInfo.getSkus().isEmpty()){
            skus.clear();
            skus.addAll(orderInfo.getSkus());
            goodsAdapter.setNewData(skus);
        }
        // Resets all action controls first, so a reload after a status change cannot leave an old
        // button visible. Each case below re-shows only what applies.
        btOrderPay.setVisibility(View.GONE);
        btOrderReceive.setVisibility(View.GONE);
        btOrderRefund.setVisibility(View.GONE);
        llBottom.setVisibility(View.GONE);

        // With a null status, the state text is left as it was and all buttons stay hidden.
        if (orderInfo.getStatus() != null) {
            // "0" (unpaid) shows pay, "1" (awaiting acceptance) shows refund, and "4" (in
            // delivery) shows confirm receipt. The other known codes only set the label, and
            // unknown codes leave the previous label.
            switch (orderInfo.getStatus()) {
                case "0"://未付款
                    tvOrderState.setText("未付款");
                    btOrderPay.setVisibility(View.VISIBLE);
                    llBottom.setVisibility(View.VISIBLE);
                    break;
                case "1"://待接单
                    tvOrderState.setText("待接单");
                    btOrderRefund.setVisibility(View.VISIBLE);
                    llBottom.setVisibility(View.VISIBLE);
                    break;
                case "2"://已完成
                    tvOrderState.setText("已完成");
                    break;
                case "3"://已关闭
                    tvOrderState.setText("已关闭");
                    break;
                case  "4"://配送中
                    tvOrderState.setText("配送中");
                    btOrderReceive.setVisibility(View.VISIBLE);
                    llBottom.setVisibility(View.VISIBLE);
                    break;
                case  "5"://已过期
                    tvOrderState.setText("已过期");
                    break;
                case "6"://待配送
                    tvOrderState.setText("待配送");
                    break;
                case "7"://已退款
                    tvOrderState.setText("已退款");
                    break;
                default:
                    break;
            }
        }

        // Shows the id that came from the Intent, not one taken from the response.
        tvOrderId.setText(orderId);
        tvOrderTime.setText(orderInfo.getPayTime() != null ? orderInfo.getPayTime() : "");
        // The amount is shown without a currency sign, and as "0" when it is missing.
        tvOrderAmount.setText(orderInfo.getPayAmount() != null ? orderInfo.getPayAmount() : "0");
        tvOrderPayType.setText(orderInfo.getPayType());
    }

    /**
     * The pay button opens GetHomePayActivitySecond with the order id under the same "Data" key
     * this screen reads.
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
        // Requests a refund. On code "0" it shows a success toast and reloads the detail, so the
        // buttons reflect the status the server now reports.
        LoadingDialog.show(this);
        ApiFactory.createAppApi()
                .applyTakeOutOrderRefund(orderId)
                .enqueue(new BaseCallback<BaseBean>() {
                    @Override
                    protected void onSuccess(BaseBean info) {
                        if (AppLike.DEBUG) {
                            Log.e(logTag+"訂單退款：", info.toString());
                        }
                        // A non-"0" code gives neither a toast nor a reload.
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
        // Confirms receipt, following the same flow as applyRefund: code "0" shows a toast and
        // reloads the detail.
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
