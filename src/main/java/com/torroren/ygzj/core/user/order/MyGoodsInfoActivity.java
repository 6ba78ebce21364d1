/*
 * Shows the details of one purchased goods voucher and lets the user request a refund for it.
 * onCreate inflates the layout, binds views through the generated binding and reads the order id
 * from the "Data" extra into orderData. onResume then calls loadGoodsInfo with that id each time
 * the screen returns to the foreground. A successful response is stored in goodsInfo and rendered
 * by showGoodsInfo. The refund click, routed from the binding into onViewClicked, reads goodsInfo
 * and posts the same id to refundOrder, so goodsInfo stays null until the first load succeeds.
 */
package com.torroren.ygzj.core.user.order;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.allen.library.SuperTextView;
import com.bumptech.glide.Glide;
import com.google.zxing.client.android.encode.CodeCreator;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.R;
import com.torroren.ygzj.base.BaseActivity;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.core.user.entity.MyGoodsInfoBean;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.util.CommonUtil;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.widgets.LoadingDialog;

public class MyGoodsInfoActivity extends BaseActivity {
    /**
     * Prefix for the debug log lines written in both network callbacks.
     */
    protected final String logTag = MyGoodsInfoActivity.class.getSimpleName();
    SuperTextView orderGoodsInfoTitle;
    TextView orderGoodsInfoStatue;
    TextView orderGoodsInfoTips;
    ImageView imgQrcode;
    ImageView imgOutState;
    TextView tvQrcodeUsable;
    TextView tvQrcode;
    TextView tvQrcodeDate;
    TextView tvQrcodeInstructions;
    TextView tvOrderGoodsType;
    ImageView itemItemGoodsCover;
    TextView itemItemGoodsName;
    TextView itemItemGoodsSort;
    TextView itemItemGoodsDiscount;
    TextView itemItemGoodsOriginalPrice;
    TextView itemItemGoodsCount;
    TextView tvOrderNo;
    TextView tvOrderGoodsTime;
    TextView tvPrice;
    TextView tvOrderRefund;
    /**
     * Shown only for expired goods that are not packages (status "3"), and hidden for every other
     * handled status.
     */
    LinearLayout llOrderGoodsBottom;
    // 跳转传递数据
    private String orderData = "";
    // 当前显示内容
    private MyGoodsInfoBean goodsInfo;


    /**
     * The views must be bound before initData runs, because initData attaches a listener to the
     * bound title bar.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_goods_info);
        // Binding has to follow setContentView, since the generated binding looks up each view by
        // id in the inflated layout.
        ButterKnife.bind(this);
        initData();
    }

    /**
     * Only captures the id and wires the back button; no request is made here, because loading
     * happens in onResume.
     */
    private void initData() {
        // 接收传递数据
        orderData = getIntent().getExtras().getString("Data", "");

        // 头部返回按钮
        orderGoodsInfoTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                // The left text of the title bar acts as a back button and closes this screen.
                finish();
            }
        });

    }

    /**
     * Reloading on every resume refreshes the status after the user leaves and returns; an empty
     * id means there is no order to show, so nothing is requested.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(orderData)) {
            loadGoodsInfo(orderData);
        }
    }

    /**
     * Shows a loading dialog and enqueues the detail request; the result arrives later in
     * onSuccess or handleError, not in this method.
     */
    private void loadGoodsInfo(String id) {
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi().getMyGoodsInfo(id).enqueue(new BaseCallback<BaseBean<MyGoodsInfoBean>>() {
            @Override
            protected void onSuccess(BaseBean<MyGoodsInfoBean> response) {
                if (AppLike.DEBUG)
                    Log.e(logTag + "订单商品详情：", response.toString());
                // Code "0" with a body is the only path that updates the screen; any other code or
                // a null body leaves the current views unchanged without a message.
                if (response.getCode().equals("0") && response.getData() != null) {
                    goodsInfo = response.getData();
                    showGoodsInfo(goodsInfo);
                }
            }

            @Override
            protected void handleError(ApiError error) {
                // The base handling runs first, and the error text is then shown to the user.
                super.handleError(error);
                ToastUtil.showToast(error.getMessage());
            }

        });
    }

    /**
     * Fills every view from one bean; the status section changes only for the four known codes,
     * and the remaining fields are written for any status.
     */
    private void showGoodsInfo(MyGoodsInfoBean goodsInfo) {

        // 状态显示
        if (goodsInfo.getStatus() != null) {
            // Each case sets the visibility of all three toggled views, so a reload that moves to
            // another status leaves no stale state; a null or unknown status keeps whatever the
            // views showed before.
            switch (goodsInfo.getStatus()) {
                // 待使用
                case "1":
                    orderGoodsInfoStatue.setText("等待买家使用");
                    orderGoodsInfoTips.setText("订单支付成功，请到指定门店消费");
                    imgOutState.setVisibility(View.GONE);
                    tvQrcodeUsable.setVisibility(View.GONE);
                    llOrderGoodsBottom.setVisibility(View.GONE);
                    break;
                // 已使用
                case "2":
                    orderGoodsInfoStatue.setText("买家已使用");
                    orderGoodsInfoTips.setText("您已消费成功，欢迎下次再来");
                    imgOutState.setVisibility(View.GONE);
                    tvQrcodeUsable.setVisibility(View.VISIBLE);
                    llOrderGoodsBottom.setVisibility(View.GONE);
                    break;
                // 已过期
                case "3":
                    orderGoodsInfoStatue.setText("券已过期");
                    imgOutState.setVisibility(View.VISIBLE);
                    tvQrcodeUsable.setVisibility(View.GONE);
                    // The total is written only for expired goods; a null discount price shows as
                    // "总计金额：¥0".
                    tvPrice.setText("总计金额：¥" + (goodsInfo.getSkuDiscountPrice() != null ? goodsInfo.getSkuDiscountPrice() : "0"));
                    // Package goods cannot be refunded after expiry, so the bottom bar stays
                    // hidden for them.
                    if (goodsInfo.isPackages()) {
                        // 是否为套餐商品，套餐商品过期后不能申请退款
                        orderGoodsInfoTips.setText("您购买的套餐商品已过期");
                        llOrderGoodsBottom.setVisibility(View.GONE);
                    } else {
                        orderGoodsInfoTips.setText("该商品已过期，您可提交退款申请");
                        llOrderGoodsBottom.setVisibility(View.VISIBLE);
                    }
                    break;
                // 已申请退款
                case "4":
                    orderGoodsInfoStatue.setText("成功申请退款");
                    orderGoodsInfoTips.setText("退款申请已提交，将在3个工作日内原路返回");
                    imgOutState.setVisibility(View.GONE);
                    tvQrcodeUsable.setVisibility(View.VISIBLE);
                    llOrderGoodsBottom.setVisibility(View.GONE);
                    break;
            }
        }
        // The QR payload is "goods&" followed by the id, e.g. id "123" gives "goods&123"; an empty
        // id still encodes "goods&".
        Bitmap qrcodeBitmap = CodeCreator.createQRCode("goods&" + (TextUtils.isEmpty(goodsInfo.getId()) ? "" : goodsInfo.getId()));
        imgQrcode.setImageBitmap(qrcodeBitmap);
        tvQrcode.setText("券码：" + (goodsInfo.getId() != null ? goodsInfo.getId() : ""));
        // The begin and end times are joined with "--" exactly as the server sends them.
        tvQrcodeDate.setText("有效日期：" + goodsInfo.getBeginTime() + "--" + goodsInfo.getEndTime());
        tvQrcodeInstructions.setText(goodsInfo.getInfo() != null ? goodsInfo.getInfo() : "");

        tvOrderGoodsType.setText(goodsInfo.getShowModuleName() != null ? goodsInfo.getShowModuleName() : "");
        // 商品封面
        Glide.with(this)
                .load(TextUtils.isEmpty(goodsInfo.getSkuMainImages()) ? "" : goodsInfo.getSkuMainImages())
                .placeholder(R.drawable.place_holder)
                .crossFade()
                .into(itemItemGoodsCover);
        // 商品标题
        itemItemGoodsName.setText(TextUtils.isEmpty(goodsInfo.getSkuTitle()) ? "" : goodsInfo.getSkuTitle());
        // 规格
        itemItemGoodsSort.setText(goodsInfo.getAttrsStr() != null ? "规格：" + goodsInfo.getAttrsStr() : "规格：");
        // 优惠价
        itemItemGoodsDiscount.setText(TextUtils.isEmpty(goodsInfo.getSkuDiscountPrice()) ? "" : "¥" + goodsInfo.getSkuDiscountPrice());
        // 原价
        itemItemGoodsOriginalPrice.setText(TextUtils.isEmpty(goodsInfo.getSkuOriginalPrice()) ? "" : "¥" + goodsInfo.getSkuOriginalPrice());
        // setPaintFlags replaces all existing flags, so anti-aliasing is set again together with
        // the strike-through that marks the original price.
        itemItemGoodsOriginalPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // 数量
        itemItemGoodsCount.setText("x1");

        // Order number and creation time fall back to empty text after their labels when missing.
        tvOrderNo.setText("订单编号：" + (goodsInfo.getOrderNo() != null ? goodsInfo.getOrderNo() : ""));
        tvOrderGoodsTime.setText("创建时间：" + (goodsInfo.getCreatedTime() != null ? goodsInfo.getCreatedTime() : ""));


    }

    /**
     * Called by the debouncing listener that the binding attaches to the refund view.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // 退款
            case R.id.tv_order_refund:
                // The refund check reads the last successfully loaded bean, and isFastDoubleClick
                // blocks repeated taps. The request uses orderData, the id passed in, rather than
                // the bean's id.
                if (goodsInfo.isCanRefund()) {
                    if (!CommonUtil.isFastDoubleClick()) {
                        if (!TextUtils.isEmpty(orderData)) {
                            refundOrder(orderData);
                        }
                    }
                } else {
                    ToastUtil.showToast("该笔订单不支持退款");
                }
                break;
        }
    }

    /**
     * Shows the loading dialog and posts the refund; code "0" shows a success toast, and any other
     * code shows the server's message. The status section is not reloaded here; it refreshes on
     * the next onResume.
     */
    private void refundOrder(String id) {
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi().refundGoods(id).enqueue(new BaseCallback<BaseBean>() {
            @Override
            protected void onSuccess(BaseBean response) {
                if (AppLike.DEBUG)
                    Log.e(logTag + "订单过期商品退款：", response.toString());
                if (response.getCode().equals("0")) {
                    ToastUtil.showToast("退款成功！");
                } else
                    ToastUtil.showToast(response.getMsg());
            }

            @Override
            protected void handleError(ApiError error) {
                super.handleError(error);
                ToastUtil.showToast(error.getMessage());
            }

        });
    }

}
