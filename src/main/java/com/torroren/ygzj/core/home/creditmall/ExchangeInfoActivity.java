/*
 * Shows one redeemed points-mall order as a voucher: goods title and cover, points and cash paid,
 * coupon code with a QR code, a used or expired badge, validity, usable stores and tips. initView
 * reads the order id and wires the back and stores buttons. Every onResume requests the order
 * detail, keeps it in orderDetail and fills the views from its order and sku parts. The stores
 * button reads that same orderDetail, so it does nothing until a load has succeeded.
 */
package com.torroren.ygzj.core.home.creditmall;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allen.library.SuperTextView;
import com.bumptech.glide.Glide;
import com.google.zxing.client.android.encode.CodeCreator;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.R;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.base.BaseActivity;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.core.home.CanUseShopListActivity;
import com.torroren.ygzj.core.home.creditmall.entity.CreditOrderDetailBean;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.widgets.RichText;
import com.torroren.ygzj.widgets.LoadingDialog;

public class ExchangeInfoActivity extends BaseActivity {

    /*----------------------------------------变量----------------------------------------*/

    protected final String TAG = ExchangeInfoActivity.class.getSimpleName();//当前类名

    private String orderId = "";//积分兑换商品详情id
    /**
     * Null until the first successful load, then replaced on each one; only the stores button
     * reads it.
     */
    private CreditOrderDetailBean orderDetail ;

    /*----------------------------------------兑换信息----------------------------------------*/

    @BindView(R.id.tv_exchange_goods_name)
    TextView tvExchangeGoodsName;//商品详情
    @BindView(R.id.pay_goods_picture)
    ImageView payGoodsPicture;//商品封面
    @BindView(R.id.goods_discount)
    TextView goodsDiscount;//商品兑换
    @BindView(R.id.goods_original_price)
    TextView goodsOriginalPrice;//原价
    @BindView(R.id.order_code)
    TextView orderCode;//券码
    @BindView(R.id.order_bitmap)
    ImageView orderBitmap;//二维码
    @BindView(R.id.bitmap_statue)
    ImageView bitmapStatue;//二维码状态图片
    @BindView(R.id.tv_bitmap_statue)
    TextView tvBitmapStatue;//二维码状态文字
    @BindView(R.id.tv_bitmap_limit)
    TextView tvBitmapLimit;//二维码限制
    @BindView(R.id.canuse_shop_name)
    TextView canuseShopName;//可用门店
    @BindView(R.id.goods_exchange_time)
    TextView goodsExchangeTime;//兑换时间
    @BindView(R.id.tv_warm_tips)
    RichText tvWarmTips;//温馨提示

    /*兑换信息--可用门店*/
    @BindView(R.id.to_view_canuse_shop)
    ImageButton toViewCanuseShop;

    /*----------------------------------------返回键标题----------------------------------------*/
    @BindView(R.id.credits_record_title)
    SuperTextView creditsRecordTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_info);
        // Fills the @BindView fields; initView depends on creditsRecordTitle and toViewCanuseShop
        // being set.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The launching intent must carry extras. A missing "Data" key leaves the id empty and
        // disables loading.
        orderId = getIntent().getExtras().getString("Data", "");

        /*----------------------------------------返回键标题----------------------------------------*/

        creditsRecordTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
            }
        });

        /*-----------------------------------兑换信息--可用门店按钮-----------------------------------*/

        toViewCanuseShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both checks keep the click harmless before data arrives; the spu id goes to the
                // store list under "Data".
                if (orderDetail != null && orderDetail.getSku() != null){
                    startActivity(new Intent(ExchangeInfoActivity.this, CanUseShopListActivity.class)
                            .putExtra("Data", orderDetail.getSku().getSpuId()));
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The detail is fetched on every resume, so status changes appear when the user comes back
        // to this page.
        if (!TextUtils.isEmpty(orderId)) {
            loadOrderDetail(orderId);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /*----------------------------------------请求订单详情----------------------------------------*/

    private void loadOrderDetail(String orderId) {

        LoadingDialog.show(this);

        ApiFactory.createApi().creditOrderDetail(orderId).enqueue(new BaseCallback<BaseBean<CreditOrderDetailBean>>() {
            @Override
            protected void onSuccess(BaseBean<CreditOrderDetailBean> baseBean) {
                if (AppLike.DEBUG) {
                    Log.e(TAG + "积分商城兑换订单详情：", baseBean.toString());
                }
                // Non-zero codes and null data leave orderDetail and the views unchanged.
                if (baseBean.getCode().equals("0")) {
                    if (baseBean.getData() != null) {
                        // Stored before display so the stores button uses the latest detail.
                        orderDetail = baseBean.getData();
                        showOrderDetail(orderDetail);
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

    private void showOrderDetail(CreditOrderDetailBean creditOrderDetailBean) {

        // The order part drives title, cover, price line, code, QR image, time and status badge;
        // the sku part below is handled independently.
        if (creditOrderDetailBean.getOrder() != null) {

            CreditOrderDetailBean.OrderBean.GoodsBean goodsBean = creditOrderDetailBean.getOrder().getGoods();

            //商品标题
            tvExchangeGoodsName.setText(goodsBean.getSkuTitle() == null ? "" : goodsBean.getSkuTitle());

            //商品封面
            Glide.with(this)
                    .load(TextUtils.isEmpty(goodsBean.getSkuMainImages()) ? "" : goodsBean.getSkuMainImages())
                    .placeholder(R.drawable.place_holder)
                    .crossFade()
                    .into(payGoodsPicture);

            //现价 + 积分
            double amount = goodsBean.getTotalAmount() != null ?
                    Double.parseDouble(goodsBean.getTotalAmount()) : 0;
            // When totalAmount is present it must parse as a double. For example, totalPoints
            // "100" with totalAmount "9.90" gives "100积分兑换+9.90元", while "0" or a null amount
            // gives just "100积分兑换".
            goodsDiscount.setText(amount > 0 ? goodsBean.getTotalPoints() + "积分兑换+"
                    + goodsBean.getTotalAmount() + "元" :
                    goodsBean.getTotalPoints() + "积分兑换");

            //券码
            orderCode.setText("券码：" + (TextUtils.isEmpty(goodsBean.getId()) ?
                    "" : goodsBean.getId()));

            //二维码
            Bitmap bitmap = CodeCreator.createQRCode("goods&" + (TextUtils.isEmpty(goodsBean.getId()) ?
                    "" : goodsBean.getId()));
            // The QR payload is the prefix "goods&" followed by the same goods id shown as the
            // coupon code, so id "123" encodes "goods&123".
            orderBitmap.setImageBitmap(bitmap);

            //兑换时间
            goodsExchangeTime.setText("兑换时间：" + (creditOrderDetailBean.getOrder().getOrderTime() == null ?
                    "" : creditOrderDetailBean.getOrder().getOrderTime()));

            //二维码状态图片
            switch (creditOrderDetailBean.getOrder().getStatus()) {

                // Statuses 2 and 5 each show the badge image and status text. Any other status
                // leaves both views with the visibility they already have, from the layout or an
                // earlier load.
                case "2": {//已经使用
                    bitmapStatue.setVisibility(View.VISIBLE);
                    bitmapStatue.setImageResource(R.mipmap.isuseed_icon);

                    //二维码状态文字
                    tvBitmapStatue.setVisibility(View.VISIBLE);

                    break;
                }

                // Same as the used case but with the expired image.
                case "5": {//过期
                    bitmapStatue.setVisibility(View.VISIBLE);
                    bitmapStatue.setImageResource(R.mipmap.ticket_out);

                    //二维码状态文字
                    tvBitmapStatue.setVisibility(View.VISIBLE);

                    break;
                }

                default: {
                    break;
                }
            }
        }

        // Runs even when the order part was null, filling original price, stores, validity and
        // tips from the sku.
        if (creditOrderDetailBean.getSku() != null) {

            //原价
            goodsOriginalPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            // An empty original price shows as a struck-through "市场价：¥0".
            goodsOriginalPrice.setText("市场价：¥" + (TextUtils.isEmpty(creditOrderDetailBean.getSku().getOriginalPrice()) ?
                    "0" : creditOrderDetailBean.getSku().getOriginalPrice()));

            //可用门店
            canuseShopName.setText(creditOrderDetailBean.getSku().getMerchantNames() != null ?
                    creditOrderDetailBean.getSku().getMerchantNames() : "");

            // 有效期
            if (creditOrderDetailBean.getSku().getSpu() != null &&
                    creditOrderDetailBean.getSku().getSpu().getValidityDateStr() != null) {
                // Without a spu or validity string, the label keeps its previous text.
                tvBitmapLimit.setText("有效期：" + creditOrderDetailBean.getSku().getSpu().getValidityDateStr());
            }

            //温馨提示
            if (creditOrderDetailBean.getSku().getSpu() != null &&
                    creditOrderDetailBean.getSku().getSpu().getDescription() != null) {
                // The description is rendered through RichText.setRichText; this whole block is
                // skipped when the spu or its description is null.
                tvWarmTips.setRichText(creditOrderDetailBean.getSku().getSpu().getDescription());
                // Adds 22 pixels of extra spacing between lines with a multiplier of 1.
                tvWarmTips.setLineSpacing(22F, 1F);
                // Letter spacing exists only from API level 21, hence the version check.
                if (Build.VERSION.SDK_INT >= 21) {
                    tvWarmTips.setLetterSpacing(0.08F);
                }
                // A plain float size is read as scaled pixels, so this is 14sp.
                tvWarmTips.setTextSize(14);
            }
        }
    }
}
