/*
 * Shows the details of one purchased goods order and lets the user request a refund. initData
 * reads the order id from the launching intent, and each onResume reloads the order through
 * loadDetail. A successful response goes to showDetail, which fills the views by status, QR code,
 * goods and order data. onViewClicked, reached through the binding's refund listener, checks the
 * loaded goodsInfo before refundOrder posts the request, so goodsInfo is the state shared by the
 * load path and the refund path.
 */
package com.torroren.ygzj.core.code;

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

/**
 * 类说明：商品订单详情
 */
public class MyGoodsInfoActivity extends BaseActivity {

    protected final String tag = MyGoodsInfoActivity.class.getSimpleName();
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
    LinearLayout llOrderGoodsBottom;
    /**
     * Order id taken from the intent. It stays empty when the extra is missing, and an empty id
     * stops both the detail load and the refund request.
     */
    private String dataId = "";
    /**
     * Last order that loaded with code "0". onViewClicked reads its canRefund flag.
     */
    private MyGoodsInfoBean goodsInfo;

    /***********************************************************************************
     **************************** 0.整个activity的生命周期，启动顺序:onCreate() > onStart() > onResume()
     *********************************************************************************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_goods_info);
        // Runs the MyGoodsInfoActivity_ViewBinding constructor, which fills the view fields and
        // attaches the refund click listener. It must come after setContentView so the ids can be
        // found.
        ButterKnife.bind(this);
        initData();
    }

    /***********************************************************************************
     **************************** initData : 初始化数据
     *************************************************************************************/
    private void initData() {
        // getString returns "" when the "Data" key is absent, and onResume then loads nothing.
        this.dataId = getIntent().getExtras().getString("Data", "");
        orderGoodsInfoTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume, not once in onCreate, makes each return to the screen show
        // the server's current state.
        if (!TextUtils.isEmpty(dataId))
            loadDetail(dataId);
    }

    private void loadDetail(String orderId) {
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi()
                .getMyGoodsInfo(orderId)
                .enqueue(new BaseCallback<BaseBean<MyGoodsInfoBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<MyGoodsInfoBean> bean) {
                        if (AppLike.DEBUG) {
                            Log.e(tag + "订单商品详情：", bean.toString());
                        }
                        // Only code "0" with a non-null body is rendered. Any other response
                        // leaves the views and goodsInfo unchanged and shows no message.
                        if (bean.getCode().equals("0") && bean.getData() != null) {
                            goodsInfo = bean.getData();
                            showDetail(goodsInfo);
                        }
                    }

                    @Override
                    protected void handleError(ApiError apiError) {
                        super.handleError(apiError);
                        // After the base handling, the error message is also shown as a toast.
                        ToastUtil.showToast(apiError.getMessage());
                    }
                });
    }

    private void showDetail(MyGoodsInfoBean goodsInfo) {
        // A null status, or one outside "1" to "4", skips this block. The status texts and the
        // visibility of the expiry mark, the used label and the bottom bar then keep their layout
        // or earlier values.
        if (goodsInfo.getStatus() != null) {
            switch (goodsInfo.getStatus()) {
                case "1"://等待消费
                    orderGoodsInfoStatue.setText("等待买家使用");
                    orderGoodsInfoTips.setText("订单支付成功，请到指定门店消费");
                    imgOutState.setVisibility(View.GONE);
                    tvQrcodeUsable.setVisibility(View.GONE);
                    llOrderGoodsBottom.setVisibility(View.GONE);
                    break;
                case "2"://消费成功
                    orderGoodsInfoStatue.setText("买家已使用");
                    orderGoodsInfoTips.setText("您已消费成功，欢迎下次再来");
                    imgOutState.setVisibility(View.GONE);
                    tvQrcodeUsable.setVisibility(View.VISIBLE);
                    llOrderGoodsBottom.setVisibility(View.GONE);
                    break;
                case "3"://未使用 - 过期
                    orderGoodsInfoStatue.setText("券已过期");
                    imgOutState.setVisibility(View.VISIBLE);
                    tvQrcodeUsable.setVisibility(View.GONE);
                    // The total is filled only for expired orders. For example, discount price
                    // "25" gives "总计金额：¥25", and a null price gives "¥0".
                    tvPrice.setText("总计金额：¥" + (goodsInfo.getSkuDiscountPrice() != null ? goodsInfo.getSkuDiscountPrice() : "0"));
                    // Expired package goods get their own tip and no bottom bar, so only expired
                    // non-package orders show it.
                    if (goodsInfo.isPackages()) {//是否是套餐商品
                        orderGoodsInfoTips.setText("您购买的套餐商品已过期");
                        llOrderGoodsBottom.setVisibility(View.GONE);
                    } else {
                        orderGoodsInfoTips.setText("该商品已过期，您可提交退款申请");
                        llOrderGoodsBottom.setVisibility(View.VISIBLE);
                    }
                    break;
                case "4"://申请退款
                    orderGoodsInfoStatue.setText( "成功申请退款");
                    orderGoodsInfoTips.setText("退款申请已提交，将在3个工作日内原路返回");
                    imgOutState.setVisibility(View.GONE);
                    tvQrcodeUsable.setVisibility(View.VISIBLE);
                    llOrderGoodsBottom.setVisibility(View.GONE);
                    break;
            }
        }

        // The QR payload is "goods&" followed by the id. Id "123" encodes "goods&123", and an
        // empty or null id encodes "goods&".
        String orderGoodsInfo = "goods" + "&" + (TextUtils.isEmpty(goodsInfo.getId()) ? "" : goodsInfo.getId());
        Bitmap qrCode = CodeCreator.createQRCode(orderGoodsInfo);
        imgQrcode.setImageBitmap(qrCode);
        tvQrcode.setText("券码：" + (goodsInfo.getId() != null ? goodsInfo.getId() : ""));
        tvQrcodeDate.setText("有效日期：" + goodsInfo.getBeginTime() + "--" + goodsInfo.getEndTime());
        tvQrcodeInstructions.setText(goodsInfo.getInfo() != null ? goodsInfo.getInfo() : "");
        tvOrderGoodsType.setText(goodsInfo.getShowModuleName() != null ? goodsInfo.getShowModuleName() : "");

        // Passes "" when no image path is set; the placeholder drawable is shown while the image
        // loads.
        Glide.with(this)
                .load(TextUtils.isEmpty(goodsInfo.getSkuMainImages()) ? "" : goodsInfo.getSkuMainImages())
                .placeholder(R.drawable.place_holder)
                .crossFade()
                .into(itemItemGoodsCover);

        itemItemGoodsName.setText(TextUtils.isEmpty(goodsInfo.getSkuTitle()) ? "" : goodsInfo.getSkuTitle());
        // The spec line keeps its "规格：" label even without attributes. The other texts fall back
        // to "" when their value is null or empty.
        itemItemGoodsSort.setText(goodsInfo.getAttrsStr() != null ? "规格：" + goodsInfo.getAttrsStr() : "规格：");
        itemItemGoodsDiscount.setText(TextUtils.isEmpty(goodsInfo.getSkuDiscountPrice()) ? "" : "¥" + goodsInfo.getSkuDiscountPrice());
        itemItemGoodsOriginalPrice.setText(TextUtils.isEmpty(goodsInfo.getSkuOriginalPrice()) ? "" : "¥" + goodsInfo.getSkuOriginalPrice());
        //为原价添加划线
        itemItemGoodsOriginalPrice.setPaintFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
        itemItemGoodsCount.setText("x1");

        tvOrderNo.setText("订单编号：" + (goodsInfo.getOrderNo() != null ? goodsInfo.getOrderNo() : ""));
        tvOrderGoodsTime.setText("创建时间：" + (goodsInfo.getCreatedTime() != null ? goodsInfo.getCreatedTime() : ""));
    }

    /**
     * Switches on the clicked view's id. For the refund view it either sends the request or, when
     * the loaded order's canRefund flag is false, shows a toast instead.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_order_refund:
                if (goodsInfo.isCanRefund()) {
                    // This second guard against rapid taps, on top of the binding's debouncing
                    // listener, returns before a duplicate refund request is sent.
                    if (CommonUtil.isFastDoubleClick())
                        return;
                    if (!TextUtils.isEmpty(dataId))
                        refundOrder(dataId);
                } else {
                    ToastUtil.showToast("该笔订单不支持退款");
                }
                break;
        }
    }

    private void refundOrder(String orderId) {
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi()
                .refundExpiredGoods(orderId)
                .enqueue(new BaseCallback<BaseBean>() {
                    @Override
                    protected void onSuccess(BaseBean bean) {
                        if (AppLike.DEBUG) {
                            Log.e(tag + "订单过期商品退款：", bean.toString());
                        }
                        // Code "0" shows a success toast, and any other code shows the server's
                        // message. The detail views are not reloaded here.
                        if (bean.getCode().equals("0")) {
                            ToastUtil.showToast("退款成功！");
                        } else
                            ToastUtil.showToast(bean.getMsg());
                    }

                    @Override
                    protected void handleError(ApiError apiError) {
                        super.handleError(apiError);
                        ToastUtil.showToast(apiError.getMessage());
                    }
                });
    }
}
