/*
 * Shows one order's details and lets the user cancel it or go on to pay for it. initView reads the
 * order number from the "Data" intent extra. Every onResume then refetches the order through
 * loadOrder, whose success callback passes the data to bindOrder to fill the labels and the goods
 * list. bindOrder also starts CountdownTask on the shared WeakHandler, which rewrites the pay-time
 * label once a second until onPause removes it. The cancel button goes through a confirm dialog
 * before cancelOrder calls the server, and the pay button opens ShopCarPayActivity with the same
 * order number.
 */
package com.torroren.ygzj.core.code;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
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

    protected final String TAG = MyOrderInfoActivity.class.getSimpleName();
    @BindView(R.id.order_info_title)
    SuperTextView orderInfoTitle;
    @BindView(R.id.tv_order_pay_time)
    TextView tvOrderPayTime;
    @BindView(R.id.tv_order_goods_type)
    TextView tvOrderGoodsType;
    @BindView(R.id.rv_order_goods)
    RecyclerView rvOrderGoods;
    @BindView(R.id.order_need_pay)
    TextView orderNeedPay;
    @BindView(R.id.tv_order_no)
    TextView tvOrderNo;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_order_cancel)
    TextView tvOrderCancel;
    @BindView(R.id.tv_order_pay)
    TextView tvOrderPay;

    /**
     * Stays empty until initView reads the extra; onResume and the cancel button both skip their
     * work while it is empty.
     */
    private String orderNo = "";
    private String orderType = "";

    BaseQuickAdapter<MyOrderInfoBean.OrderItemListBean, BaseViewHolder> orderGoodsAdapter;
    private MyOrderInfoBean orderInfo;//订单实体数据

    /**
     * Carries every countdown post; it is created in onCreate, so it exists before any load can
     * reach bindOrder.
     */
    private WeakHandler<MyOrderInfoActivity> handler;
    /**
     * Non-null only while a countdown is scheduled; onPause removes and clears it, so the next
     * load builds a fresh task from a newly computed remaining time.
     */
    private CountdownTask countdownTask;

    /**
     * Backing list handed to the adapter at construction; bindOrder refills this same instance
     * rather than replacing it.
     */
    private List<MyOrderInfoBean.OrderItemListBean> orderItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order_info);
        ButterKnife.bind(this);
        handler = new WeakHandler<MyOrderInfoActivity>(this);
        initView();
    }

    private void initView() {
        // getExtras() returns null when the activity is started without extras, so callers must
        // always pass some; a missing key falls back to an empty string.
        orderNo = getIntent().getExtras().getString("Data", "");
        orderType = getIntent().getExtras().getString("Type", "");

        orderInfoTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
            }
        });

        // bindItem fills each row; a missing string or a null count is shown as empty text instead
        // of the word null.
        orderGoodsAdapter = new BaseQuickAdapter<MyOrderInfoBean.OrderItemListBean, BaseViewHolder>(R.layout.item_item_goods, orderItems) {
            @Override
            protected void convert(BaseViewHolder helper, MyOrderInfoBean.OrderItemListBean item) {
                bindItem(helper, item);
            }

            protected void bindItem(BaseViewHolder helper, MyOrderInfoBean.OrderItemListBean item) {
                Glide.with(mContext).load(TextUtils.isEmpty(item.getSkuMainImages()) ? "" : item.getSkuMainImages()).placeholder(R.drawable.place_holder).crossFade().into((ImageView) helper.getView(R.id.item_item_goods_cover));
                helper.setText(R.id.item_item_goods_name, TextUtils.isEmpty(item.getSkuTitle()) ? "" : item.getSkuTitle());
                // The attribute list is shown through its toString form.
                helper.setText(R.id.item_item_goods_sort, item.getAttrs() != null ? "" + item.getAttrs().toString() : "");
                helper.setText(R.id.item_item_goods_discount, TextUtils.isEmpty(item.getSkuDiscountPrice()) ? "" : "" + item.getSkuDiscountPrice());
                helper.setText(R.id.item_item_goods_original_price, !TextUtils.isEmpty(item.getSkuOriginalPrice()) ? "" + item.getSkuOriginalPrice() : "");
                helper.setPaintFlags(R.id.item_item_goods_original_price);
                helper.setText(R.id.item_item_goods_count, item.getNum() != null ? "" + item.getNum() : "");
            }
        };
        rvOrderGoods.setLayoutManager(new OKLinearLayoutManager(this));
        rvOrderGoods.setAdapter(orderGoodsAdapter);
        rvOrderGoods.addItemDecoration(new SpaceItemDecoration(0, 1, false));
        // With nested scrolling off, the list moves with its enclosing scroll container instead of
        // scrolling on its own.
        rvOrderGoods.setNestedScrollingEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so the order is fetched
        // again whenever the screen returns to the foreground.
        if (!TextUtils.isEmpty(orderNo)) {
            loadOrder(orderNo);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removing the callbacks ends the once-a-second repost chain; nulling the field lets
        // bindOrder create a new task on the next load.
        if (handler != null && countdownTask != null) {
            handler.removeCallbacks(countdownTask);
            countdownTask = null;
        }
    }

    private void loadOrder(String orderNo) {
        LoadingDialog.show(MyOrderInfoActivity.this);
        // Only a response with code "0" and non-null data updates the screen; any other code
        // leaves it as it was, and errors show a toast with the error message.
        ApiFactory.getApiService().getOrderDetail(orderNo).enqueue(new BaseCallback<BaseBean<MyOrderInfoBean>>() {
            @Override
            protected void onSuccess(BaseBean<MyOrderInfoBean> bean) {
                if (AppLike.DEBUG) {
                    Log.e(TAG + "", bean.toString());
                }
                if (bean.getCode().equals("0")) {
                    if (bean.getData() != null) {
                        orderInfo = bean.getData();
                        bindOrder(orderInfo);
                    }
                }
            }

            @Override
            protected void handleError(ApiError error) {
                super.handleError(error);
                ToastUtil.showToast(error.getMessage());
            }
        });
    }

    private void bindOrder(MyOrderInfoBean bean) {
        if (bean.getPayExpireTime() != null) {
            // Milliseconds left until the pay deadline; for example, a deadline 90 s ahead gives t
            // of about 90000, while a past deadline gives t ≤ 0 and no countdown starts.
            long t = CommonUtil.parseTimeToMillis(bean.getPayExpireTime(), "yyyy-MM-dd HH:mm:ss") - System.currentTimeMillis();
            if (t > 0) {
                // An existing task is reused and keeps its own remaining time rather than this t.
                if (countdownTask == null) {
                    countdownTask = new CountdownTask(t);
                }
                handler.post(countdownTask);
            }
        }

        // A null or empty item list leaves the previously shown rows in place.
        if (bean.getOrderItemList() != null && !bean.getOrderItemList().isEmpty()) {
            orderItems.clear();
            orderItems.addAll(bean.getOrderItemList());
            orderGoodsAdapter.setNewData(orderItems);
        }

        // Only the listed type codes touch the goods-type label; any other code leaves it
        // unchanged.
        if (bean.getType() != null) {
            switch (bean.getType()) {
                case "0":
                    tvOrderGoodsType.setText("");
                    break;
                case "9":
                    tvOrderGoodsType.setText("");
                    break;
                case "10":
                    tvOrderGoodsType.setText("");
                    break;
                case "11":
                    tvOrderGoodsType.setText("");
                    break;
                case "13":
                    tvOrderGoodsType.setText("");
                    break;
            }
        }

        // A null payable amount is shown as "0", both here and in tvPrice below.
        orderNeedPay.setText("" + (bean.getPayableAmount() != null ? bean.getPayableAmount() : "0"));

        // Shows the number read from the intent, not a value from the response.
        tvOrderNo.setText("" + orderNo);
        tvOrderTime.setText("" + (bean.getOrderTime() != null ? bean.getOrderTime() : ""));
        tvPrice.setText("" + (bean.getPayableAmount() != null ? bean.getPayableAmount() : "0"));


    }

    @OnClick({R.id.tv_order_cancel, R.id.tv_order_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_order_cancel:
                if (!TextUtils.isEmpty(orderNo)){
                    confirmCancel(orderNo);
                }
                break;
            case R.id.tv_order_pay:
                // A quick second tap is ignored, so the pay screen opens only once.
                if (CommonUtil.isFastDoubleClick()) {
                    return;
                }
                // The pay screen receives the order number under the same "Data" key this activity
                // reads.
                startActivity(new Intent(MyOrderInfoActivity.this, ShopCarPayActivity.class).putExtra("Data", orderNo));
                break;
        }
    }

    private void confirmCancel(final String orderNo) {
        // Asks the user to confirm, warning that a cancelled order cannot be restored; only the
        // confirm button calls cancelOrder, and it closes the dialog first.
        final YoungDialog dialog = new YoungDialog(this);
        dialog.setTitle("");
        dialog.setCloseHidden(false);
        dialog.setIcon(R.mipmap.dg_icon);
        dialog.setContent("您确定取消此订单吗？取消后不能恢复");
        dialog.setButtons(YoungDialog.TYPE_DOUBLE, "", "");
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
        LoadingDialog.show(MyOrderInfoActivity.this);
        // Shows a success toast on code "0" and the server's message otherwise; the order shown on
        // screen is not reloaded afterwards.
        ApiFactory.getApiService().cancelOrder(orderNo).enqueue(new BaseCallback<BaseBean>() {
            @Override
            protected void onSuccess(BaseBean bean) {
                if (AppLike.DEBUG) {
                    Log.e(TAG + "", bean.toString());
                }
                if (bean.getCode().equals("0")) {
                    ToastUtil.showToast("订单已取消！");
                } else {
                    ToastUtil.showToast(bean.getMsg());
                }
            }

            @Override
            protected void handleError(ApiError error) {
                super.handleError(error);
                ToastUtil.showToast(error.getMessage());
            }
        });
    }

    /**
     * 加载支付详情中的待付款倒计时
     */
    private class CountdownTask implements Runnable {
        /**
         * Remaining milliseconds, lowered by 1000 on each run that shows a countdown.
         */
        long t = 0;


        public CountdownTask(long remain) {
            this.t = remain;
        }

        /**
         * Each run writes the label and then reposts itself 1000 ms later, so it keeps running
         * every second, even after the deadline, until onPause removes it.
         */
        @Override
        public void run() {
            Log.e(TAG, "");
            if (t > 0) {
                // Divides t by 60000, then the remainder by 1000; for example, t = 125000 gives
                // hour = 2 and min = 5, which are joined as "25".
                long hour = t / (60 * 1000);
                long min = (t - hour * 60 * 1000) / (1000);
                String remainTime = hour + "" + min + "";
                tvOrderPayTime.setText("" + remainTime + "内完成支付订单则自动取消");
                t = t - 1000;
            } else {
                // Once t reaches zero or below, every later run shows the expired message.
                tvOrderPayTime.setText("该订单已到期自动取消");
            }
            handler.postDelayed(this, 1000);
        }
    }
}
