/*
 * Shows one time-limited discount product and lets the user pick one option per attribute, price
 * that combination, and place an order. onResume fetches the detail by the id passed in the intent
 * extra "Data", and bindDetail fills the product, merchant and attribute views. Option taps and
 * the single-SKU preselect both record choices in selectedOptions; once every attribute has a
 * choice, the option ids are sent to queryGoodsSku. That call stores selectedSkuId, which the buy
 * button needs before createOrder opens the payment screen. A CountdownTask posted on the handler
 * ticks once a second and is removed in onPause.
 */
package com.torroren.ygzj.core.home.limit;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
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

import com.bumptech.glide.Glide;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.R;
import com.torroren.ygzj.base.BaseActivity;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.common.OKLinearLayoutManager;
import com.torroren.ygzj.common.WeakHandler;
import com.torroren.ygzj.core.home.CanUseShopListActivity;
import com.torroren.ygzj.core.home.GoodPayActivity;
import com.torroren.ygzj.core.home.adapter.RvAdapter;
import com.torroren.ygzj.core.home.adapter.RvHolder;
import com.torroren.ygzj.core.home.goodgoods.entity.ProPertyGoodsBean;
import com.torroren.ygzj.core.home.hishop.HiShopDetailActivity;
import com.torroren.ygzj.core.home.limit.entity.LimitGoodsDetailBean;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.util.CommonUtil;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.widgets.LoadingDialog;
import com.torroren.ygzj.widgets.RichText;
import com.torroren.ygzj.widgets.SpaceItemDecoration;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 限时折扣商品详情
 */
public class LimitGoodsDetailActivity extends BaseActivity {

    /**
     * Fields bound by ButterKnife.bind in onCreate; they are null until then, so any code reading
     * them must run after binding.
     */
    @BindView(R.id.right_shop_cover)
    ImageView rightShopCover;
    @BindView(R.id.right_shop_name)
    TextView rightShopName;
    @BindView(R.id.right_time)
    TextView rightTime;
    @BindView(R.id.right_address)
    TextView rightAddress;
    @BindView(R.id.ll_goods_one_shop)
    LinearLayout llGoodsOneShop;
    @BindView(R.id.to_view_cancel_shop)
    TextView cancelShopName;
    @BindView(R.id.ll_goods_more_shop)
    LinearLayout llGoodsMoreShop;
    @BindView(R.id.goods_scro)
    NestedScrollView goodsScro;
    @BindView(R.id.goods_cover)
    ImageView goodsCover;
    @BindView(R.id.goods_name)
    TextView goodsName;
    @BindView(R.id.goods_price_rang)
    TextView goodsPriceRang;
    @BindView(R.id.goods_inventory)
    TextView goodsInventory;
    @BindView(R.id.goods_limit)
    TextView goodsLimit;
    @BindView(R.id.rv_goods_sort)
    RecyclerView rvGoodsSort;
    @BindView(R.id.goods_limit_date)
    TextView goodsLimitDate;
    @BindView(R.id.goods_tips)
    RichText goodsTips;
    @BindView(R.id.ll_limit_good_price)
    LinearLayout llLimitGoodPrice;
    @BindView(R.id.tv_good_limit_time)
    TextView tvGoodLimitTime;
    @BindView(R.id.goods_price)
    TextView goodsPrice;
    @BindView(R.id.rv_goods_hot_about)
    RecyclerView rvGoodsHotAbout;
    @BindView(R.id.bt_goods_buy)
    Button btGoodsBuy;

    /**
     * Log tag prefix, used only when AppLike.DEBUG is set.
     */
    protected final String tag = LimitGoodsDetailActivity.class.getSimpleName();

    /**
     * Outer adapter with one row per attribute; each row builds its own horizontal option list.
     */
    private BaseQuickAdapter<LimitGoodsDetailBean.SpuBean.AttributeListBean,
            BaseViewHolder> attributeAdapter;
    /**
     * Product id read from the "Data" extra; onResume loads only when it is non-empty, and
     * createOrder receives it as its first argument.
     */
    private String dataId = "";
    /**
     * Set only by a successful queryGoodsSku; the buy button refuses to order while it is empty.
     */
    private String selectedSkuId = "";
    /**
     * Reused buffer for the comma-joined option ids; it is reset with setLength(0) before every
     * rebuild.
     */
    private StringBuilder selectedSkuIds = new StringBuilder();
    //订单---选择的属性规格
    private Map<Integer, List<Integer>> selectedOptions = new LinkedHashMap<>();
    /**
     * The same list object backs attributeAdapter, so bindDetail clears and refills it instead of
     * replacing it.
     */
    private List<LimitGoodsDetailBean.SpuBean.AttributeListBean> attributeList = new ArrayList<>();

    /**
     * Runs CountdownTask on the main thread, where it can update views directly.
     */
    private WeakHandler<LimitGoodsDetailActivity> handler = new WeakHandler<>(this);
    private LimitGoodsDetailBean limitGoodsDetail;
    private ProPertyGoodsBean propertyGoods;
    /**
     * Non-null only while a countdown is scheduled; onPause and the task's own zero branch set it
     * back to null.
     */
    private CountdownTask countdownTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_limit_goods_detail);
        ButterKnife.bind(this);
        setupAdapter();
    }

    /**
     * Besides building the adapters, this reads dataId, so it must run before onResume loads the
     * detail.
     */
    private void setupAdapter() {
        dataId = getIntent().getExtras().getString("Data", "");

        rvGoodsSort.setLayoutManager(new OKLinearLayoutManager(this));
        attributeAdapter = new BaseQuickAdapter<LimitGoodsDetailBean.SpuBean.AttributeListBean,
                BaseViewHolder>(R.layout.item_goods_property, attributeList) {
            @Override
            protected void convert(BaseViewHolder helper,
                                   LimitGoodsDetailBean.SpuBean.AttributeListBean item) {
                bindAttribute(helper, item);
            }

            protected void bindAttribute(BaseViewHolder helper,
                                         final LimitGoodsDetailBean.SpuBean.AttributeListBean attribute) {
                // Attribute names get a full-width colon suffix, for example "颜色：". A null name
                // gives an empty label.
                helper.setText(R.id.item_tv_property, attribute.getAttributeName() != null ?
                        attribute.getAttributeName() + "：" : "");
                if (attribute.getOptionList() != null) {
                    final List<LimitGoodsDetailBean.SpuBean.AttributeListBean.OptionBean> options =
                            attribute.getOptionList();
                    RvAdapter<LimitGoodsDetailBean.SpuBean.AttributeListBean.OptionBean, RvHolder> optionAdapter =
                            new RvAdapter<LimitGoodsDetailBean.SpuBean.AttributeListBean.OptionBean, RvHolder>(R.layout.item_goods_std, options) {
                                @Override
                                protected void convertItem(RvHolder holder,
                                                           final LimitGoodsDetailBean.SpuBean.AttributeListBean.OptionBean bean) {
                                    holder.setText(R.id.item_tv_goods_std, bean.getOptionName());
                                    // A fresh list is made for each bound option, and the click
                                    // listener below captures it. It holds this attribute's
                                    // current choice, so a tap can tell whether it hit the option
                                    // that is already selected.
                                    final List<Integer> list = new ArrayList<>();
                                    // Checked state is set only when this attribute already has a
                                    // choice. Otherwise the holder keeps whatever state it had
                                    // before.
                                    if (!selectedOptions.isEmpty() &&
                                            selectedOptions.get(attributeList.indexOf(attribute)) != null) {
                                        list.clear();
                                        list.addAll(selectedOptions.get(attributeList.indexOf(attribute)));
                                        if (list.contains(options.indexOf(bean))) {
                                            holder.setChecked(R.id.item_tv_goods_std, true);
                                        } else {
                                            holder.setChecked(R.id.item_tv_goods_std, false);
                                        }
                                    }
                                    holder.setOnClick(R.id.item_tv_goods_std, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The option's position in its attribute's list
                                            // becomes the stored choice.
                                            int position = options.indexOf(bean);
                                            // Tapping the option that is already chosen does
                                            // nothing, which avoids a repeat SKU query.
                                            if (list.contains(position)) {
                                                return;
                                            }
                                            list.clear();
                                            list.add(position);
                                            selectedOptions.put(attributeList.indexOf(attribute), list);
                                            // Rebinds the options so the newly chosen one shows as
                                            // checked and the others as unchecked.
                                            notifyDataSetChanged();
                                            //拿到组合的selectedOptions--已选属性s
                                            if (selectedOptions.size() == attributeList.size()) {
                                                selectedSkuIds.setLength(0);
                                                // Ids are joined in the map's insertion order, not
                                                // attribute order. If the second attribute was
                                                // tapped first, its option id comes first.
                                                for (Map.Entry<Integer, List<Integer>> entry
                                                        : selectedOptions.entrySet()) {
                                                    int keyIndex = entry.getKey();
                                                    List<Integer> valueIndex = entry.getValue();
                                                    String optionId = attributeList.get(keyIndex).getOptionList().
                                                            get(valueIndex.get(0)).getId();
                                                    selectedSkuIds.append(optionId).append(",");
                                                }
                                                // Drops the trailing comma, for example "12,34,"
                                                // becomes "12,34". The loop always appends at least
                                                // one id here.
                                                String s = selectedSkuIds.toString().substring(0, selectedSkuIds.toString().length() - 1);
                                                queryGoodsSku(s, limitGoodsDetail.getSpuId(),
                                                        limitGoodsDetail.getDiscount());
                                            }
                                        }
                                    });
                                }
                            };
                    RecyclerView recyclerView = helper.getView(R.id.item_rv_property);
                    recyclerView.setLayoutManager(new OKLinearLayoutManager(mContext,
                            LinearLayoutManager.HORIZONTAL, false));
                    recyclerView.setAdapter(optionAdapter);
                    // Recycled rows reuse their RecyclerView. The tag marks views that already
                    // have spacing, because each addItemDecoration call would add another 15-unit
                    // gap.
                    if (recyclerView.getTag(R.id.item_rv_property) == null) {
                        recyclerView.addItemDecoration(new SpaceItemDecoration(15, 0));
                        recyclerView.setTag(R.id.item_rv_property, Boolean.TRUE);
                    }
                    // Nested scrolling is turned off so the inner lists do not scroll apart from
                    // the outer NestedScrollView.
                    recyclerView.setNestedScrollingEnabled(false);
                }
            }
        };
        rvGoodsSort.setAdapter(attributeAdapter);
        rvGoodsSort.setNestedScrollingEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(dataId)) {
            loadDetail(dataId);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping the ticks here keeps the task from touching views while the screen is in the
        // background.
        if (handler != null && countdownTask != null) {
            handler.removeCallbacks(countdownTask);
            countdownTask = null;
        }
    }

    private void loadDetail(String dataId) {
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi().getLimitGoodsDetail(dataId).enqueue(new BaseCallback<BaseBean<LimitGoodsDetailBean>>() {
            @Override
            protected void onSuccess(BaseBean<LimitGoodsDetailBean> limitGoodsDetailBean) {
                if (AppLike.DEBUG) Log.e(tag + "限时折扣商品详情：", limitGoodsDetailBean.toString());
                // Views update only for code "0" with data present. Any other code is silently
                // ignored here.
                if (limitGoodsDetailBean.getCode().equals("0") &&
                        limitGoodsDetailBean.getData() != null) {
                    limitGoodsDetail = limitGoodsDetailBean.getData();
                    bindDetail(limitGoodsDetail);
                }
            }

            @Override
            protected void handleError(ApiError error) {
                super.handleError(error);
                ToastUtil.showToast(error.getMessage());
            }
        });
    }

    private void bindDetail(LimitGoodsDetailBean limitGoodsDetail) {
        // A null remaining-seconds value means no countdown is started. An existing task is reused
        // and posted again.
        if (limitGoodsDetail.getLetSec() != null) {
            if (countdownTask == null) {
                countdownTask = new CountdownTask(limitGoodsDetail.getLetSec());
            }
            handler.post(countdownTask);
        }

        //spu商品详细信息
        LimitGoodsDetailBean.SpuBean spuBean = limitGoodsDetail.getSpu();
        Glide.with(this).load(spuBean.getMainImg() == null ? "" : spuBean.getMainImg())
                .placeholder(R.drawable.place_holder)
                .crossFade()
                .into(goodsCover);
        goodsName.setText(spuBean.getTitle() == null ? "" : spuBean.getTitle());
        // Each end of the range gets a "¥" prefix. A missing end leaves just the dash, for example
        // "¥10-" when only the minimum is present.
        String minGoodsPrice = spuBean.getMinPrice() != null ? "¥" + spuBean.getMinPrice() : "";
        String maxGoodsPrice = spuBean.getMaxPrice() != null ? "¥" + spuBean.getMaxPrice() : "";
        goodsPriceRang.setText(minGoodsPrice + "-" + maxGoodsPrice);
        // Stock text shows "0" when stock is missing; a SKU query later replaces it with that
        // SKU's stock.
        goodsInventory.setText(spuBean.getStock() != null ? spuBean.getStock() : "0");
        // A missing purchase limit is shown as 1.
        goodsLimit.setText("每人限购" + (spuBean.getMaxBuyNum() != null ? spuBean.getMaxBuyNum() : 1) + "次");
        goodsTips.setRichText(spuBean.getDescription() == null ? "" : spuBean.getDescription());
        goodsTips.setLineSpacing(22, 1f);//设置段落间距(sp),行间距
        if (Build.VERSION.SDK_INT >= 21) {
            //部分系统级别在5.0以下的不支持 setLetterSpacing
            goodsTips.setLetterSpacing(0.08f);//设置文字间距,字间距
        }
        goodsTips.setTextSize(14);//设置文字大小(sp)
        goodsLimitDate.setText("有效期：" + (limitGoodsDetail.getBeginDate() != null ?
                limitGoodsDetail.getBeginDate() : "") + " 至 " +
                (limitGoodsDetail.getEndDate() != null ? limitGoodsDetail.getEndDate() : "")
                + "");

        // With a merchant present, the single-shop panel shows its logo, name, hours and address.
        // Otherwise the multi-shop panel lists the merchant names and links to the shop list.
        if (limitGoodsDetail.getMerchant() != null) {
            LimitGoodsDetailBean.MerchantBean merchantBean = limitGoodsDetail.getMerchant();
            Glide.with(getApplicationContext()).load(TextUtils.isEmpty(merchantBean.getMerchantLogo()) ?
                    "" : merchantBean.getMerchantLogo())
                    .placeholder(R.drawable.place_holder)
                    .bitmapTransform(new RoundedCornersTransformation(getApplicationContext(), 10, 0,
                            RoundedCornersTransformation.CornerType.ALL))
                    .crossFade()
                    .into(rightShopCover);
            rightShopName.setText(TextUtils.isEmpty(merchantBean.getMerchantName()) ?
                    "" : merchantBean.getMerchantName());
            String startTime = TextUtils.isEmpty(merchantBean.getStartBusinessTime()) ? "" :
                    merchantBean.getStartBusinessTime();
            String endTime = TextUtils.isEmpty(merchantBean.getEndBusinessTime()) ? "" :
                    merchantBean.getEndBusinessTime();
            rightTime.setText("营业时间：" + startTime + "—" + endTime);
            rightAddress.setText(TextUtils.isEmpty(merchantBean.getContactAddress()) ?
                    "" : merchantBean.getContactAddress());
            llGoodsOneShop.setVisibility(View.VISIBLE);
        } else {
            llGoodsMoreShop.setVisibility(View.VISIBLE);
            cancelShopName.setText(limitGoodsDetail.getMerchantNames());
        }

        // The attribute list is refilled only when the server sends one. Otherwise the previous
        // rows stay.
        if (spuBean.getAttributeList() != null) {
            //商品属性：
            attributeList.clear();
            attributeList.addAll(limitGoodsDetail.getSpu().getAttributeList());
            attributeAdapter.setNewData(attributeList);
            //商品的SPU，sku只有一个时，默认选中各属性的第一项
            if (spuBean.getSkuList().size() == 1) {
                for (LimitGoodsDetailBean.SpuBean.AttributeListBean attrBean : attributeList) {
                    List<Integer> list = new ArrayList<>();
                    list.add(0);
                    // Keys go in attribute order if the map started empty, so the id string
                    // follows attribute order, for example "5,9".
                    selectedOptions.put(attributeList.indexOf(attrBean), list);
                }
                attributeAdapter.notifyDataSetChanged();

                //拿到组合的selectedOptions--已选属性s
                selectedSkuIds.setLength(0);
                for (Map.Entry<Integer, List<Integer>> entry : selectedOptions.entrySet()) {
                    int keyIndex = entry.getKey();
                    List<Integer> valueIndex = entry.getValue();
                    String optionId = attributeList.get(keyIndex).getOptionList().
                            get(valueIndex.get(0)).getId();
                    selectedSkuIds.append(optionId).append(",");
                }

                // Guards the substring against an empty buffer, which happens when there are no
                // attributes.
                if (selectedSkuIds.length() > 0) {
                    queryGoodsSku(selectedSkuIds.toString().substring(0,
                            selectedSkuIds.toString().length() - 1),
                            limitGoodsDetail.getSpuId(), limitGoodsDetail.getDiscount());
                }
            }
        }
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in; no call is placed.
     */
    private void callPhone(String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * Dispatches taps by view id. The shop and phone branches read limitGoodsDetail and its
     * merchant, so they assume the detail has loaded.
     */
    public void Clicked(View view) {
        switch (view.getId()) {
            case R.id.to_view_cancel_shop: //可用门店
                // isFastDoubleClick filters rapid repeat taps so one tap does not open two
                // screens.
                if (!CommonUtil.isFastDoubleClick()) {
                    startActivity(new Intent(this, CanUseShopListActivity.class)
                            .putExtra("Data", limitGoodsDetail.getSpuId()));
                }
                break;
            case R.id.goods_back:
                finish();
                break;
            case R.id.right_to_shop:
                if (!CommonUtil.isFastDoubleClick()) {
                    startActivity(new Intent(this, HiShopDetailActivity.class)
                            .putExtra("Data", limitGoodsDetail.getMerchant().getId()));
                }
                break;
            case R.id.right_shop_phone:
                if (limitGoodsDetail.getMerchant().getContactMobile() != null) {
                    callPhone(limitGoodsDetail.getMerchant().getContactMobile());
                }
                break;
            case R.id.bt_goods_buy:
                if (!CommonUtil.isFastDoubleClick()) {
                    // A buy tap before a successful SKU query is refused with a toast asking the
                    // user to choose a specification.
                    if (TextUtils.isEmpty(selectedSkuId)) {
                        ToastUtil.showToast("请选择相应的规格");
                        return;
                    }
                    createOrder(dataId, selectedSkuId);
                }
                break;
        }
    }

    /**
     * Prices the chosen combination. skuId is the comma-joined option id string, and discountStr
     * is the detail's discount multiplier.
     */
    private void queryGoodsSku(String skuId, String spuId, final String discountStr) {
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi().getGoodsBySku(skuId, spuId).enqueue(new BaseCallback<BaseBean<ProPertyGoodsBean>>() {
            @Override
            protected void onSuccess(BaseBean<ProPertyGoodsBean> proPertyGoodsBean) {
                if (AppLike.DEBUG) Log.e(tag + "规格确定商品：", proPertyGoodsBean.toString());
                if (proPertyGoodsBean.getCode().equals("0")) {
                    if (proPertyGoodsBean.getData() != null) {
                        propertyGoods = proPertyGoodsBean.getData();
                        // Shows this SKU's stock, which can be 0.
                        goodsInventory.setText(propertyGoods.getStock().getStock());  //可能为0
                        // Storing the returned id is what enables the buy button.
                        selectedSkuId = propertyGoods.getId();
                        llLimitGoodPrice.setVisibility(View.VISIBLE);

                        // Both strings must parse as numbers; Double.parseDouble throws otherwise.
                        double discount = Double.parseDouble(discountStr);
                        double discountPrice = Double.parseDouble(propertyGoods.getDiscountPrice());
                        // Shown price is discountPrice × discount, rounded half-up to 2 places and
                        // then printed as a double, so trailing zeros drop: 50 × 0.5 shows
                        // "¥25.0".
                        goodsPrice.setText("¥" + (BigDecimal.valueOf(discountPrice * discount)
                                .setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()));

                        //点击立即抢购
                        btGoodsBuy.setText("¥" + (BigDecimal.valueOf(discountPrice * discount)
                                .setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()) + " 立即抢购");
                    }
                } else {
                    ToastUtil.showToast(proPertyGoodsBean.getMsg());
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
     * On success, the server's order id is read from the "id" key of the response map and passed
     * to the payment screen as "Data".
     */
    private void createOrder(String spuId, String skuId) {
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi().createLimitOrder(spuId, skuId).enqueue(new BaseCallback<BaseBean>() {
            @Override
            protected void onSuccess(BaseBean baseBean) {
                if (AppLike.DEBUG) Log.e(tag + "限时折扣商品下单：", baseBean.toString());
                if (baseBean.getCode().equals("0")) {
                    if (baseBean.getData() != null) {
                        // The untyped data is treated as a string-keyed map; "id" must hold a
                        // String or the cast fails.
                        Map<String, Object> map = (Map<String, Object>) baseBean.getData();
                        String orderId = (String) map.get("id");
                        startActivity(new Intent(LimitGoodsDetailActivity.this,
                                //领取成功跳转支付页面
                                GoodPayActivity.class)
                                .putExtra("Data", orderId));
                    }
                } else {
                    ToastUtil.showToast(baseBean.getMsg());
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
     * Counts down the seconds left for the discount and updates the label once a second. At zero
     * it restores the base price and stops itself.
     */
    private class CountdownTask implements Runnable {
        /**
         * Decremented once per tick. It is not touched while the task is removed in onPause, and
         * onResume creates a fresh task from the server.
         */
        long remainingSeconds;

        public CountdownTask(long remainingSeconds) {
            this.remainingSeconds = remainingSeconds;
        }

        @Override
        public void run() {
            // Example: 3725 seconds gives 1 hour, (3725 − 3600) / 60 = 2 minutes and 3725 − 3600 −
            // 120 = 5 seconds, shown as "1小时2分5秒". The shown value is taken before the decrement.
            if (remainingSeconds > 0) {
                //计算时分秒
                long hours = remainingSeconds / 3600;
                long minutes = (remainingSeconds - 3600 * hours) / 60;
                long seconds = remainingSeconds - 3600 * hours - 60 * minutes;

                remainingSeconds--;
                String hms = hours + "小时" + minutes + "分" + seconds + "秒";
                tvGoodLimitTime.setText(hms + "后恢复原价");
            } else {
                //回调，恢复原价，隐藏倒数
                tvGoodLimitTime.setVisibility(View.GONE);
                // At zero, the price label and button switch to the SKU's discountPrice without
                // the multiplier. This happens only if a SKU has been priced.
                if (propertyGoods != null) {
                    goodsPrice.setText("¥" + propertyGoods.getDiscountPrice());
                    btGoodsBuy.setText("¥" + propertyGoods.getDiscountPrice() + " 立即抢购");
                }
                // The task clears the outer countdownTask field and returns without posting again,
                // so the ticks end.
                if (handler != null && countdownTask != null) {
                    handler.removeCallbacks(countdownTask);
                    countdownTask = null;
                }
                return;
            }
            //必须自己循环调用
            handler.postDelayed(this, 1000);
        }
    }
}
