/*
 * Shows one order's details. The order id comes from the launching intent, and each onResume
 * fetches the order from the API and fills the header fields, the goods list and the pay
 * countdown. Fetched goods are copied into goodsList, which the RecyclerView adapter renders
 * through bindGoodsItem. The countdown is a Runnable that reposts itself on handler every second;
 * onPause removes it and drops the reference, so the next load builds a new one from the fresh
 * expiry time. The cancel view asks for confirmation in a dialog before calling the cancel
 * endpoint, and the pay view opens the payment screen with the same order id.
 */
package com.torroren.ygzj.core.user.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.allen.library.SuperTextView;
import com.bumptech.glide.Glide;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.R;
import com.torroren.ygzj.util.CommonUtil;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.base.BaseActivity;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.common.OKLinearLayoutManager;
import com.torroren.ygzj.common.WeakHandler;
import com.torroren.ygzj.core.home.shoppingcar.ShopCarPayActivity;
import com.torroren.ygzj.core.user.entity.MyOrderInfoBean;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.widgets.SpaceItemDecoration;
import com.torroren.ygzj.widgets.YoungDialog;
import com.torroren.ygzj.widgets.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class MyOrderInfoActivity extends BaseActivity {

    /**
     * Log tag for the debug-only response dumps and the countdown log.
     */
    protected final String tag = MyOrderInfoActivity.class.getSimpleName();
    SuperTextView orderInfoTitle;
    TextView tvOrderPayTime;
    TextView tvOrderGoodsType;
    RecyclerView rvOrderGoods;
    TextView orderNeedPay;
    TextView tvOrderNo;
    TextView tvOrderTime;
    TextView tvPrice;
    TextView tvOrderCancel;
    TextView tvOrderPay;
    /**
     * Read from the "Data" extra in setupViews; if it is empty, onResume never requests the order
     * and the cancel view does nothing.
     */
    private String orderId = "";
    private String orderType = "";
    /**
     * Last order returned with code "0" and non-null data; it is replaced on each such load.
     */
    private MyOrderInfoBean orderInfo;

    /**
     * Null until bindOrderInfo finds a future expiry. onPause sets it back to null, so a later
     * bind creates a task with a recomputed remaining time instead of reusing the old count.
     */
    private CountdownTask countdownTask;
    private WeakHandler<MyOrderInfoActivity> handler = new WeakHandler<>(this);
    /**
     * The same list instance the adapter was built with; bindOrderInfo clears and refills it
     * rather than replacing it.
     */
    private List<MyOrderInfoBean.OrderItemListBean> goodsList = new ArrayList<>();

    BaseQuickAdapter<MyOrderInfoBean.OrderItemListBean, BaseViewHolder> goodsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order_info);
        // Binding must happen before setupViews, which calls methods on the bound views.
        ButterKnife.bind(this);
        setupViews();
    }

    private void setupViews() {
        // getExtras() is dereferenced directly, so the activity must be started with extras;
        // missing keys fall back to an empty string.
        orderId = getIntent().getExtras().getString("Data", "");
        orderType = getIntent().getExtras().getString("Type", "");
        orderInfoTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
            }
        });
        goodsAdapter = new BaseQuickAdapter<MyOrderInfoBean.OrderItemListBean, BaseViewHolder>(R.layout.item_item_goods, goodsList) {
            @Override
            protected void convert(BaseViewHolder helper, MyOrderInfoBean.OrderItemListBean item) {
                bindGoodsItem(helper, item);
            }

            // Each text falls back to an empty string when the bean value is null or empty, so an
            // item with missing fields still renders.
            protected void bindGoodsItem(BaseViewHolder holder, MyOrderInfoBean.OrderItemListBean bean) {
                Glide.with(mContext)
                        .load(TextUtils.isEmpty(bean.getSkuMainImages()) ? "" : bean.getSkuMainImages())
                        .placeholder(R.drawable.place_holder)
                        .crossFade()
                        .into((ImageView) holder.getView(R.id.item_item_goods_cover));

                holder.setText(R.id.item_item_goods_name, TextUtils.isEmpty(bean.getSkuTitle()) ? "" : bean.getSkuTitle());
                // The attrs text is whatever toString returns for the attrs object.
                holder.setText(R.id.item_item_goods_sort, bean.getAttrs() != null ? "" + bean.getAttrs().toString() : "");
                holder.setText(R.id.item_item_goods_discount, TextUtils.isEmpty(bean.getSkuDiscountPrice()) ? "" : "" + bean.getSkuDiscountPrice());
                holder.setText(R.id.item_item_goods_original_price, !TextUtils.isEmpty(bean.getSkuOriginalPrice()) ? "" + bean.getSkuOriginalPrice() : "");
                holder.setPaintFlags(R.id.item_item_goods_original_price);
                holder.setText(R.id.item_item_goods_count, bean.getNum() != null ? "" + bean.getNum() : "");
            }
        };

        rvOrderGoods.setLayoutManager(new OKLinearLayoutManager(MyOrderInfoActivity.this));
        rvOrderGoods.setAdapter(goodsAdapter);
        rvOrderGoods.addItemDecoration(new SpaceItemDecoration(0, 1, false));
        rvOrderGoods.setNestedScrollingEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and on every return to the screen, so the order and countdown
        // refresh, for example after coming back from the payment screen.
        if (!TextUtils.isEmpty(orderId)) {
            loadOrderInfo(orderId);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removing the pending callback stops the self-reposting loop while the screen is hidden.
        if (handler != null && countdownTask != null) {
            handler.removeCallbacks(countdownTask);
            countdownTask = null;
        }
    }

    private void loadOrderInfo(String orderId) {
        LoadingDialog.show(this);
        ApiFactory.createApi()
                .getOrderInfo(orderId)
                .enqueue(new BaseCallback<BaseBean<MyOrderInfoBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<MyOrderInfoBean> response) {
                        if (AppLike.DEBUG) {
                            Log.e(tag + "", response.toString());
                        }

                        // Any other code or a null payload leaves the screen unchanged, and no
                        // message is shown.
                        if (response.getCode().equals("0") && response.getData() != null) {
                            orderInfo = response.getData();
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

    private void bindOrderInfo(MyOrderInfoBean bean) {
        if (bean.getPayExpireTime() != null) {
            // timerLong is the milliseconds left before payment expires. Example: expiry 10:05:00
            // and now 10:02:55 gives 125000 ms, which starts the countdown; a past expiry gives
            // zero or less, and no task is posted.
            long orderPayLong = CommonUtil.parseTimeToMillis(bean.getPayExpireTime(), "yyyy-MM-dd HH:mm:ss");
            long ownLong = System.currentTimeMillis();
            long timerLong = orderPayLong - ownLong;
            if (timerLong > 0) {
                // An existing task keeps its current count instead of taking the new timerLong.
                if (countdownTask == null) {
                    countdownTask = new CountdownTask(timerLong);
                }
                handler.post(countdownTask);
            }
        }

        // A null or empty item list keeps whatever goods were shown before.
        if (bean.getOrderItemList() != null && !bean.getOrderItemList().isEmpty()) {
            goodsList.clear();
            goodsList.addAll(bean.getOrderItemList());
            goodsAdapter.setNewData(goodsList);
        }

        // Type codes with no matching case leave the label unchanged.
        if (bean.getType() != null) {
            switch (bean.getType()) {
                case "10":
                    tvOrderGoodsType.setText("");
                    break;
                case "11":
                    tvOrderGoodsType.setText("");
                    break;
                case "0":
                    tvOrderGoodsType.setText("");
                    break;
                case "9":
                    tvOrderGoodsType.setText("");
                    break;
                case "13":
                    tvOrderGoodsType.setText("");
                    break;
            }
        }
        // A null payable amount shows as "0" here and in tvPrice below.
        orderNeedPay.setText("" + (bean.getPayableAmount() != null ? bean.getPayableAmount() : "0"));
        // Shows the id passed in the intent, not a field of the fetched order.
        tvOrderNo.setText("" + orderId);
        tvOrderTime.setText("" + (bean.getOrderTime() != null ? bean.getOrderTime() : ""));
        tvPrice.setText("" + (bean.getPayableAmount() != null ? bean.getPayableAmount() : "0"));
    }

    /**
     * Click handler for the cancel and pay views, wired by MyOrderInfoActivity_ViewBinding; any
     * other id falls through the switch.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_order_cancel:
                if (!TextUtils.isEmpty(orderId)) {
                    showCancelDialog(orderId);
                }
                break;
            case R.id.tv_order_pay:
                // The payment screen opens only when CommonUtil.isFastDoubleClick returns false.
                // The order id is passed under the same "Data" key this activity reads.
                if (!CommonUtil.isFastDoubleClick()) {
                    startActivity(new Intent(this, ShopCarPayActivity.class).putExtra("Data", orderId));
                }
                break;
        }
    }

    /**
     * orderNo is final so the confirm listener can pass it to cancelOrder.
     */
    private void showCancelDialog(final String orderNo) {
        final YoungDialog dialog = new YoungDialog(this);
        dialog.setTitle("");
        dialog.setCloseHidden(false);

        dialog.setIcon(R.mipmap.dg_icon);
        dialog.setContent("\u60a8\u786e\u5b9a\u53d6\u6d88\u6b64\u8ba2\u5355\u5417\uff1f\u53d6\u6d88\u540e\u4e0d\u80fd\u6062\u590d");
        dialog.setButtons(YoungDialog.TYPE_DOUBLE, "", "");

        // Listeners are attached after show. Both buttons dismiss the dialog, but only confirm
        // sends the cancel request.
        dialog.show();
        dialog.setCancelListener(new YoungDialog.CancelListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });

        dialog.setConfirmListener(new YoungDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                cancelOrder(orderNo);
            }
        });
    }

    private void cancelOrder(String orderNo) {
        LoadingDialog.show(this);
        ApiFactory.createApi()
                .cancelOrder(orderNo)
                .enqueue(new BaseCallback<BaseBean>() {
                    @Override
                    protected void onSuccess(BaseBean response) {
                        if (AppLike.DEBUG) {
                            Log.e(tag + "", response.toString());
                        }
                        // A non-zero code shows the server's message instead of the fixed text.
                        if (response.getCode().equals("0")) {
                            ToastUtil.showToast("\u8ba2\u5355\u5df2\u53d6\u6d88\uff01");
                        } else {
                            ToastUtil.showToast(response.getMsg());
                        }
                    }

                    @Override
                    protected void handleError(ApiError error) {
                        super.handleError(error);
                        ToastUtil.showToast(error.getMessage());
                    }
                });
    }

    // Shows the remaining payment time, refreshed every second.
    private class CountdownTask implements Runnable {
        /**
         * Milliseconds still to display; each run lowers it by 1000.
         */
        long remainingMillis = 0;

        public CountdownTask(long remainingMillis) {
            this.remainingMillis = remainingMillis;
        }

        @Override
        public void run() {
            Log.e(tag, "");

            // Example: 125000 ms gives minuteLong 2 and secondLong (125000 - 120000) / 1000 = 5;
            // the next run shows 2 and 4. Integer division drops partial seconds.
            if (remainingMillis > 0) {
                long minuteLong = remainingMillis / (60 * 1000);
                long secondLong = (remainingMillis - minuteLong * (60 * 1000)) / 1000;
                String time = minuteLong + "" + secondLong + "";
                tvOrderPayTime.setText("" + time + "\u5185\u5b8c\u6210\u652f\u4ed8\u8ba2\u5355\u5219\u81ea\u52a8\u53d6\u6d88");
                remainingMillis -= 1000;
            } else {
                // Once the count reaches zero or below, the expiry text is shown again on every
                // run.
                tvOrderPayTime.setText("\u8be5\u8ba2\u5355\u5df2\u5230\u671f\u81ea\u52a8\u53d6\u6d88");
            }

            // Reposts unconditionally, so the loop keeps running, even after expiry, until onPause
            // removes it.
            handler.postDelayed(this, 1000);
        }
    }
}
