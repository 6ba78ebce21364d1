/*
 * Shows the detail page of a points-mall item and lets the user exchange it. onCreate binds the
 * views and reads the item id and the launching screen's name from the intent. onResume then
 * fetches the detail every time the screen comes back, and a successful reply is stored in
 * goodsBean and rendered by showGoods. The exchange button sends the item id with
 * AppLike.merchantDistrictId and, depending on the returned order status, opens the payment screen
 * or the result screen. goodsBean is shared between rendering and the merchant-list click, which
 * does nothing until a detail has loaded.
 */
package com.torroren.ygzj.core.home.creditmall;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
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

import com.bumptech.glide.Glide;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.R;
import com.torroren.ygzj.base.BaseActivity;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.common.OKLinearLayoutManager;
import com.torroren.ygzj.core.home.CanUseShopListActivity;
import com.torroren.ygzj.core.home.creditmall.entity.CreditOrderBean;
import com.torroren.ygzj.core.home.creditmall.entity.CreditsGoodsBean;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.util.CommonUtil;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.widgets.LoadingDialog;
import com.torroren.ygzj.widgets.RichText;

import java.util.List;
import java.util.Map;

/**
 * 积分商品详情
 */
public class CreditsGoodsActivity extends BaseActivity {
    /**
     * Prefix for the debug log lines written in both response callbacks.
     */
    protected final String tag = CreditsGoodsActivity.class.getSimpleName();
    @BindView(R.id.goods_cover)
    ImageView goodsCover;
    @BindView(R.id.credits_goods_name)
    TextView creditsGoodsName;
    @BindView(R.id.tv_goods_price)
    TextView tvGoodsPrice;
    @BindView(R.id.tv_goods_original_price)
    TextView tvGoodsOriginalPrice;
    @BindView(R.id.goods_inventory)
    TextView goodsInventory;
    @BindView(R.id.goods_limit)
    TextView goodsLimit;
    @BindView(R.id.goods_limit_date)
    TextView goodsLimitDate;
    @BindView(R.id.goods_member)
    TextView goodsMember;
    @BindView(R.id.canuse_shop_name)
    TextView canuseShopName;

    @BindView(R.id.goods_tips)
    RichText goodsTips;
    @BindView(R.id.rv_goods_info_about)
    RecyclerView rvGoodsInfoAbout;
    @BindView(R.id.credits_goods_scro)
    NestedScrollView creditsGoodsScro;
    @BindView(R.id.bt_goods_lets_go)
    Button btGoodsLetsGo;
    @BindView(R.id.tv_goods_type)
    TextView tvGoodsType;
    @BindView(R.id.ll_credit_goods_info)
    LinearLayout llCreditGoodsInfo;

    /**
     * Rebuilt on every showGoods call, so each reload replaces the previous adapter.
     */
    private BaseQuickAdapter<Map, BaseViewHolder> pictureAdapter;
    /**
     * Last successfully loaded detail; it stays null until the first reply with code "0" and data,
     * and that null is what blocks the merchant-list click.
     */
    private CreditsGoodsBean goodsBean;
    /**
     * Item id from the intent; used both to load the detail and to place the exchange order.
     */
    private String goodsId;
    /**
     * Name of the launching screen; it only decides whether the exchange button is shown.
     */
    private String source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credits_goods);
        ButterKnife.bind(this);

        goodsId = "";
        source = "";
        readExtras();
    }

    private void readExtras() {
        // Expects the launching intent to carry extras: "Data" is the item id and "From" the
        // caller, each falling back to an empty string when the key is absent.
        goodsId = getIntent().getExtras().getString("Data", "");
        source = getIntent().getExtras().getString("From", "");

        // When opened from NotExchangeInfoActivity the exchange button is removed, so the page is
        // view-only.
        if (TextUtils.equals(source, "NotExchangeInfoActivity")) {
            btGoodsLetsGo.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.bt_goods_lets_go, R.id.goods_back, R.id.to_view_canuse_shop})
    public void onViewClicked(View view) {
        // The three ids handled here are the ones whose click listeners the binding class
        // attaches.
        switch (view.getId()) {
            case R.id.goods_back:   //返回
                finish();
                break;
            // The merchant list is keyed by the item's spu id, which exists only after the detail
            // has loaded.
            case R.id.to_view_canuse_shop:
                //查看可用商家
                if (!CommonUtil.isFastDoubleClick())
                    if (goodsBean != null) {
                        startActivity(new Intent(CreditsGoodsActivity.this, CanUseShopListActivity.class).putExtra("Data", goodsBean.getSpuId()));
                    }

                break;
            case R.id.bt_goods_lets_go: //立即兑换
                if (!CommonUtil.isFastDoubleClick()) {
                    // Uses goodsId from the intent rather than goodsBean, so an exchange can be
                    // sent even before the detail reply arrives.
                    exchangeGoods(AppLike.merchantDistrictId, goodsId);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume refreshes stock and limits after the user returns from the
        // payment or result screen.
        loadGoodsDetail(goodsId);
    }

    private void loadGoodsDetail(String goodsid) {
        LoadingDialog.show(this);
        ApiFactory.getInstance()
                .getCreditsGoodsDetail(goodsid)
                .enqueue(new BaseCallback<BaseBean<CreditsGoodsBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<CreditsGoodsBean> response) {
                        if (AppLike.DEBUG) {
                            Log.e(tag + "积分商品详情：", response.toString());
                        }

                        // Only code "0" with non-null data updates the page; any other reply
                        // leaves the current content as it is, with no message.
                        if (response.getCode().equals("0") && response.getData() != null) {
                            goodsBean = response.getData();
                            showGoods(goodsBean);
                        }
                    }

                    @Override
                    protected void handleError(ApiError error) {
                        // The base handling runs first, then the error text is shown as a toast.
                        super.handleError(error);
                        ToastUtil.showToast(error.getMessage());
                    }
                });
    }

    //显示商品详情
    private void showGoods(final CreditsGoodsBean goodsBean) {
        Glide.with(this)
                .load(TextUtils.isEmpty(goodsBean.getMainImages()) ? "" : goodsBean.getMainImages())
                .placeholder(R.drawable.place_holder)
                .crossFade()
                .into(goodsCover);
        creditsGoodsName.setText(TextUtils.isEmpty(goodsBean.getTitle()) ? "" : goodsBean.getTitle());


        // The parsed value only decides whether a cash part is shown, while the text itself uses
        // the raw string. For example, with point 100 and discount "9.90" the label is
        // "100积分兑换+9.90元", and with null, "0" or unparsable input it is "100积分兑换".
        double discountPrice = 0;
        try {
            discountPrice = goodsBean.getDiscountPrice() != null ? Double.parseDouble(goodsBean.getDiscountPrice()) : 0;
        } catch (NumberFormatException e) {
            discountPrice = 0;
        }
        tvGoodsPrice.setText(discountPrice > 0 ? goodsBean.getPoint() + "积分兑换+" + goodsBean.getDiscountPrice() + "元" : goodsBean.getPoint() + "积分兑换");
        // The original price is drawn struck through, next to the exchange price.
        tvGoodsOriginalPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //设置中划线并抗锯齿
        tvGoodsOriginalPrice.setText("¥" + (TextUtils.isEmpty(goodsBean.getOriginalPrice()) ? "0" : goodsBean.getOriginalPrice()));
        tvGoodsType.setText("规格：" + (goodsBean.getAttrs() != null ? goodsBean.getAttrs() : ""));
        canuseShopName.setText(goodsBean.getMerchantNames() != null ? goodsBean.getMerchantNames() : "");
        //库存信息
        if (goodsBean.getStock() != null && goodsBean.getStock().getStock() != null) {
            goodsInventory.setText("剩余" + goodsBean.getStock().getStock() + "件");
        }
        //限兑
        goodsLimit.setText("限兑" + (goodsBean.getMaxBuyNum() != null ? goodsBean.getMaxBuyNum() : "0") + "件");
        //有效期
        if (goodsBean.getSpu() != null) {
            // Each spu field is set only when non-null, so on a reload a field that became null
            // keeps its earlier text.
            if (goodsBean.getSpu().getValidityDateStr() != null)
                goodsLimitDate.setText(goodsBean.getSpu().getValidityDateStr());
            //限定会员等级兑换
            if (goodsBean.getSpu().getMinBuyLevelName() != null)
                goodsMember.setText("仅限" + goodsBean.getSpu().getMinBuyLevelName() + "以上兑换");

            //兑换说明
            if (goodsBean.getSpu().getDescription() != null) {
                goodsTips.setRichText("说明事项：" + goodsBean.getSpu().getDescription());
                // Spacing and size are applied after the text and only when a description exists.
                goodsTips.setLineSpacing(22, 1.0f);
                //如果手机版本为5.0及以上
                if (Build.VERSION.SDK_INT >= 21) {
                    // setLetterSpacing is only available from API 21, hence the version check.
                    goodsTips.setLetterSpacing(0.08f);
                }
                goodsTips.setTextSize(14);
            }
        }
        //兑换按钮信息
        btGoodsLetsGo.setText((discountPrice > 0 ? goodsBean.getPoint() + "积分+" + goodsBean.getDiscountPrice() + "元" : goodsBean.getPoint() + "积分") + " 立即兑换");
        // images is a JSON array string of objects; Gson turns it into a list of maps, and each
        // map's "img" entry is the picture URL loaded into a row.
        if (goodsBean.getImages() != null) {
            List<Map> pictureList = new Gson().fromJson(goodsBean.getImages(), new TypeToken<List<Map>>() {
            }.getType());
            // The list is passed here and again through setNewData below when it is non-empty.
            pictureAdapter = new BaseQuickAdapter<Map, BaseViewHolder>(R.layout.item_goods_picture2, pictureList) {
                @Override
                protected void convert(BaseViewHolder helper, Map item) {
                    String imageurl = (String) item.get("img");
                    Glide.with(mContext)
                            .load(imageurl)
                            .into((ImageView) helper.getView(R.id.item_ticket_info_cover));
                }
            };

            rvGoodsInfoAbout.setLayoutManager(new OKLinearLayoutManager(this));
            rvGoodsInfoAbout.setHasFixedSize(true);
            rvGoodsInfoAbout.setAdapter(pictureAdapter);

            // An empty array, like a null images field, hides the whole picture section.
            if (!pictureList.isEmpty()) {
                rvGoodsInfoAbout.setVisibility(View.VISIBLE);
                pictureAdapter.setNewData(pictureList);
            } else {
                llCreditGoodsInfo.setVisibility(View.GONE);
            }
        } else {
            llCreditGoodsInfo.setVisibility(View.GONE);
        }
    }

    //兑换或下单
    private void exchangeGoods(String cityId, String goodsId) {
        LoadingDialog.show(this);
        ApiFactory.getInstance()
                .exchangeCreditsGoods(cityId, goodsId)
                .enqueue(new BaseCallback<BaseBean<CreditOrderBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<CreditOrderBean> response) {
                        if (AppLike.DEBUG) {
                            Log.e(tag + "积分商城兑换或下单：", response.toString());
                        }
                        // With code "0", status "0" opens payment and status "1" opens the result
                        // screen, both passing the order id. Other statuses do nothing, and a
                        // non-zero code shows the server message.
                        if (response.getCode().equals("0")) {
                            if (response.getData() != null) {
                                if (response.getData().getStatus().equals("0")) {
                                    //待支付跳转支付页面
                                    startActivity(new Intent(CreditsGoodsActivity.this, CreditsPayActivity.class).putExtra("Data", response.getData().getId()));
                                } else if (response.getData().getStatus().equals("1")) {
                                    startActivity(new Intent(CreditsGoodsActivity.this, ExchangeResultActivity.class).putExtra("Data", response.getData().getId()));
                                }
                            }
                        } else {
                            ToastUtil.showToast(response.getMsg());
                        }
                    }

                    @Override
                    protected void handleError(ApiError error) {
                        super.handleError(error);
                        // Network or parse failures show the error message after the base
                        // handling.
                        ToastUtil.showToast(error.getMessage());
                    }
                });
    }
}
