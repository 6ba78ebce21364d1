/*
 * Shows one goods item's detail page and lets the user pick a spec, then add it to the cart, buy
 * it or share it. Each onResume fetches the detail by the id passed in the intent. showDetail
 * fills the views, loads the attribute rows into the outer adapter, preselects option 0 of each
 * attribute and calls confirmProperty with the chosen option ids. That request stores the matching
 * spec id in propertyId, which the cart and buy actions in Clicked require. The nested option
 * lists, showDetail and Clicked all share attributeList, selectedOptions, selectedIds, goodsDetail
 * and propertyId.
 */
package com.torroren.ygzj.core.home.goodgoods;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.google.gson.GsonBuilder;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.R;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.util.CommonUtil;
import com.torroren.ygzj.base.BaseActivity;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.common.OKLinearLayoutManager;
import com.torroren.ygzj.common.ShareResultListener;
import com.torroren.ygzj.core.home.CanUseShopListActivity;
import com.torroren.ygzj.core.home.adapter.RvAdapter;
import com.torroren.ygzj.core.home.adapter.RvHolder;
import com.torroren.ygzj.core.home.goodgoods.entity.GoodGoodsDetailBean;
import com.torroren.ygzj.core.home.goodgoods.entity.GoodsOrderBean;
import com.torroren.ygzj.core.home.goodgoods.entity.ProPertyGoodsBean;
import com.torroren.ygzj.core.home.hishop.HiShopDetailActivity;
import com.torroren.ygzj.core.home.shoppingcar.ShoppingCarActivity;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.widgets.RichText;
import com.torroren.ygzj.widgets.SpaceItemDecoration;
import com.torroren.ygzj.widgets.LoadingDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodGoodsDetailActivity extends BaseActivity {

    RecyclerView rvGoodsSort;
    TextView cancelShopName;
    ImageView goodsCover;
    ImageView rightShopCover;
    TextView goodsName;
    TextView goodsPriceRang;
    TextView goodsLimit;
    TextView goodsInventory;
    TextView goodsLimitDate;
    RichText goodsTips;
    TextView rightShopName;
    TextView rightTime;
    TextView rightAddress;
    RecyclerView rvGoodsHotAbout;
    LinearLayout llGoodsOneShop;
    LinearLayout llGoodsMoreShop;

    protected final String tag = GoodGoodsDetailActivity.class.getSimpleName();
    /**
     * Id read from the "Data" intent extra in setupSortList; an empty string means no id was
     * passed, and onResume still requests with it.
     */
    private String goodsId = "";
    /**
     * Spec id returned by the last successful confirmProperty call; while it is empty, both
     * add-to-cart and buy stop with a prompt.
     */
    private String propertyId = "";
    /**
     * Last loaded detail, null until the first successful load; the share action checks it before
     * use.
     */
    private GoodGoodsDetailBean goodsDetail;
    /**
     * The same list instance backs the outer adapter and is refilled in place, so a row's position
     * in it is the key used in selectedOptions.
     */
    private List<GoodGoodsDetailBean.AttributeListBean> attributeList = new ArrayList<>();
    // attribute index -> selected option indexes
    private Map<Integer, List<Integer>> selectedOptions = new LinkedHashMap<>();
    /**
     * Reused buffer for building the comma-joined option ids; it is reset with setLength(0) before
     * each build.
     */
    private StringBuilder selectedIds = new StringBuilder();
    private BaseQuickAdapter<GoodGoodsDetailBean.AttributeListBean, BaseViewHolder> adapter;
    private UMShareListener shareListener = new ShareResultListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);
        ButterKnife.bind(this);

        // Must run here, before onResume triggers loadDetail, because showDetail calls setNewData
        // on the adapter created in this method.
        setupSortList();
    }

    private void setupSortList() {
        goodsId = getIntent().getExtras().getString("Data", "");
        rvGoodsSort.setLayoutManager(new OKLinearLayoutManager(this));
        // One row per attribute; each row holds its own horizontal RecyclerView of that
        // attribute's options.
        adapter = new BaseQuickAdapter<GoodGoodsDetailBean.AttributeListBean, BaseViewHolder>(R.layout.item_goods_property, attributeList) {
            @Override
            protected void convert(BaseViewHolder helper, GoodGoodsDetailBean.AttributeListBean item) {
                bindAttribute(helper, item);
            }

            protected void bindAttribute(BaseViewHolder holder, final GoodGoodsDetailBean.AttributeListBean attribute) {
                // Appends a full-width colon to the name; a null name gives an empty label.
                holder.setText(R.id.item_tv_property, attribute.getAttributeName() != null ? attribute.getAttributeName() + "：" : "");

                if (attribute.getOptionList() != null) {
                    RvAdapter<GoodGoodsDetailBean.AttributeListBean.OptionBean, RvHolder> optionAdapter;
                    final List<GoodGoodsDetailBean.AttributeListBean.OptionBean> optionList = attribute.getOptionList();

                    // A new option adapter is built every time an attribute row binds, over that
                    // attribute's own option list.
                    optionAdapter = new RvAdapter<GoodGoodsDetailBean.AttributeListBean.OptionBean, RvHolder>(R.layout.item_goods_std, optionList) {

                        @Override
                        protected void convertItem(RvHolder holder, final GoodGoodsDetailBean.AttributeListBean.OptionBean optionBean) {
                            holder.setText(R.id.item_tv_goods_std, optionBean.getOptionName());
                            // A fresh per-bind copy of this attribute's selection, which the click
                            // listener below captures.
                            final List<Integer> list = new ArrayList<>();

                            // The checked state is only written when this attribute has an entry
                            // in selectedOptions; otherwise the view keeps whatever checked state
                            // it already had.
                            if (!selectedOptions.isEmpty()) {
                                if (selectedOptions.get(attributeList.indexOf(attribute)) != null) {
                                    list.clear();
                                    list.addAll(selectedOptions.get(attributeList.indexOf(attribute)));
                                    // The int is boxed for contains(Object), so this compares by
                                    // value: with a selection of [2], only the option at index 2
                                    // is checked.
                                    if (list.contains(optionList.indexOf(optionBean))) {
                                        holder.setChecked(R.id.item_tv_goods_std, true);
                                    } else {
                                        holder.setChecked(R.id.item_tv_goods_std, false);
                                    }
                                }
                            }

                            holder.setOnClick(R.id.item_tv_goods_std, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    int optionsIndex = optionList.indexOf(optionBean);
                                    // Tapping the option that is already selected does nothing, so
                                    // no repeat spec request is sent.
                                    if (list.contains(optionsIndex)) {
                                        return;
                                    }
                                    // Replacing the list with a single index makes each attribute
                                    // single-choice. put on an existing key keeps that key's place
                                    // in the LinkedHashMap.
                                    list.clear();
                                    list.add(optionsIndex);

                                    selectedOptions.put(attributeList.indexOf(attribute), list);
                                    // Rebinds the option items so their checked state follows the
                                    // new selection.
                                    notifyDataSetChanged();

                                    // The spec id is only looked up once every attribute has a
                                    // selection; showDetail preselects all of them, so after a
                                    // load this normally holds on each click.
                                    if (selectedOptions.size() == attributeList.size()) {
                                        selectedIds.setLength(0);

                                        for (Map.Entry<Integer, List<Integer>> entry : selectedOptions.entrySet()) {
                                            int attrIndex = entry.getKey();
                                            // Each selection list holds exactly one index, so
                                            // element 0 is the chosen option.
                                            int optionIndex = entry.getValue().get(0);

                                            String optionId = attributeList.get(attrIndex).getOptionList().get(optionIndex).getId();

                                            selectedIds.append(optionId).append(",");
                                        }

                                        // Drops the trailing comma, e.g. "11,25," becomes "11,25".
                                        String ids = selectedIds.toString().substring(0, selectedIds.toString().length() - 1);

                                        // Uses the id from the loaded detail rather than the
                                        // intent's goodsId.
                                        confirmProperty(ids, goodsDetail.getId());
                                    }
                                }
                            });
                        }
                    };

                    RecyclerView rvProperty = holder.getView(R.id.item_rv_property);
                    rvProperty.setLayoutManager(new OKLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                    rvProperty.setAdapter(optionAdapter);
                    // The tag marks a recycled view that already has its spacing decoration;
                    // without this check, each rebind would add another decoration and widen the
                    // gaps.
                    if (rvProperty.getTag(R.id.item_rv_property) == null) {
                        rvProperty.addItemDecoration(new SpaceItemDecoration(15, 0));
                        rvProperty.setTag(R.id.item_rv_property, Boolean.TRUE);
                    }
                    rvProperty.setNestedScrollingEnabled(false);
                }
            }
        };

        rvGoodsSort.setAdapter(adapter);
        rvGoodsSort.setNestedScrollingEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the selections lets showDetail's preselection start over on each reload, for
        // example after returning from the cart screen.
        if (!TextUtils.isEmpty(goodsId)) {
            selectedOptions.clear();
        }
        loadDetail(goodsId);
    }

    private void loadDetail(String goodsId) {
        LoadingDialog.show(this);

        ApiFactory.createYsqAppApi()
                .getGoodGoodsDetail(goodsId)
                .enqueue(new BaseCallback<BaseBean<GoodGoodsDetailBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<GoodGoodsDetailBean> result) {
                        if (AppLike.DEBUG)
                            Log.e(tag + "优质好货详情：", result.toString());

                        // Only code "0" with data updates the page; other codes are not shown to
                        // the user here.
                        if (result.getCode().equals("0")) {
                            if (result.getData() != null) {
                                goodsDetail = result.getData();
                                showDetail(goodsDetail);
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

    private void showDetail(GoodGoodsDetailBean goodsDetail) {
        Glide.with(this)
                .load(goodsDetail.getMainImg() == null ? "" : goodsDetail.getMainImg())
                .placeholder(R.drawable.place_holder)
                .crossFade()
                .into(goodsCover);

        goodsName.setText(goodsDetail.getTitle() == null ? "" : goodsDetail.getTitle());
        // For example, min 10 and max 20 show "¥10-¥20"; a null max gives "¥10-".
        goodsPriceRang.setText((goodsDetail.getMinPrice() != null ? "¥" + goodsDetail.getMinPrice() : "") + "-" + (goodsDetail.getMaxPrice() != null ? "¥" + goodsDetail.getMaxPrice() : ""));
        goodsInventory.setText(goodsDetail.getStock() == null ? "" : goodsDetail.getStock());
        // A null limit falls back to 1.
        goodsLimit.setText("每人限购" + (goodsDetail.getMaxBuyNum() != null ? goodsDetail.getMaxBuyNum() : 1) + "单");
        goodsLimitDate.setText("有效期："
                + (goodsDetail.getBeginTime() != null ? goodsDetail.getBeginTime() : "")
                + " 至 "
                + (goodsDetail.getEndTime() != null ? goodsDetail.getEndTime() : "")
        );

        // With a single merchant the one-shop block is filled in; otherwise the multi-shop block
        // shows the merchant names. This method only makes blocks visible and never hides them.
        if (goodsDetail.getMerchant() != null) {
            GoodGoodsDetailBean.MerchantBean merchant = goodsDetail.getMerchant();
            // The logo is loaded with the application context and drawn with rounded corners of
            // radius 10.
            Glide.with(getApplicationContext())
                    .load(TextUtils.isEmpty(merchant.getMerchantLogo()) ? "" : merchant.getMerchantLogo())
                    .placeholder(R.drawable.place_holder)
                    .bitmapTransform(new RoundedCornersTransformation(getApplicationContext(), 10, 0, RoundedCornersTransformation.CornerType.ALL))
                    .crossFade()
                    .into(rightShopCover);

            rightShopName.setText(TextUtils.isEmpty(merchant.getMerchantName()) ? "" : merchant.getMerchantName());

            String startBusinessTime = TextUtils.isEmpty(merchant.getStartBusinessTime()) ? "" : merchant.getStartBusinessTime();
            String endBusinessTime = TextUtils.isEmpty(merchant.getEndBusinessTime()) ? "" : merchant.getEndBusinessTime();
            rightTime.setText("营业时间：" + startBusinessTime + "—" + endBusinessTime);

            rightAddress.setText(TextUtils.isEmpty(merchant.getContactAddress()) ? "" : merchant.getContactAddress());

            llGoodsOneShop.setVisibility(View.VISIBLE);
        } else {
            llGoodsMoreShop.setVisibility(View.VISIBLE);
            cancelShopName.setText(goodsDetail.getMerchantNames());
        }

        // Text, line spacing, letter spacing and size are applied on every load; letter spacing is
        // only set on LOLLIPOP and later.
        goodsTips.setRichText(goodsDetail.getDescription() != null ? goodsDetail.getDescription() : "");
        goodsTips.setLineSpacing(22, 1);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            goodsTips.setLetterSpacing(0.08f);
        }
        goodsTips.setTextSize(14);

        // When the detail has no attribute list, the previous rows, selections and propertyId are
        // left untouched.
        if (goodsDetail.getAttributeList() != null) {
            attributeList.clear();
            attributeList.addAll(goodsDetail.getAttributeList());
            adapter.setNewData(attributeList);

            // preselect the first option of every attribute
            for (GoodGoodsDetailBean.AttributeListBean attribute : attributeList) {
                List<Integer> list = new ArrayList<>();
                list.add(0);
                // Keys are inserted in list order 0..n-1, which fixes the order in which ids are
                // joined below.
                selectedOptions.put(attributeList.indexOf(attribute), list);
            }
            adapter.notifyDataSetChanged();
            selectedIds.setLength(0);

            for (Map.Entry<Integer, List<Integer>> entry : selectedOptions.entrySet()) {
                int attrIndex = entry.getKey();
                int optionIndex = entry.getValue().get(0);

                // Uses option 0 of each attribute, matching the preselection above.
                String id = attributeList.get(attrIndex).getOptionList().get(optionIndex).getId();

                selectedIds.append(id).append(",");
            }

            // With no attributes the buffer stays empty; this check prevents substring(0, -1) and
            // skips the spec request, so propertyId keeps its earlier value.
            if (selectedIds.length() > 0) {
                String ids = selectedIds.toString().substring(0, selectedIds.toString().length() - 1);
                confirmProperty(ids, goodsDetail.getId());
            }
        }
    }

    private void callPhone(String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * Routes clicks by view id. Cart and buy need a confirmed propertyId, and several actions
     * ignore fast repeat taps.
     */
    public void Clicked(View v) {
        switch (v.getId()) {
            case R.id.goods_back:
                finish();
                break;
            case R.id.tv_to_shoppingcar:
                startActivity(new Intent(this, ShoppingCarActivity.class));
                break;
            case R.id.tv_add_shoppingcar:
                if (TextUtils.isEmpty(propertyId)) {
                    ToastUtil.showToast("请选择相应的规格");
                    return;
                }
                // Always adds a quantity of "1" for the confirmed spec in the district held in
                // AppLike.
                addToCart(AppLike.merchantDistrictId, "1", propertyId);
                break;
            case R.id.bt_goods_buy:
                // The repeat-tap guard runs before the spec check, so a rapid second tap returns
                // silently without a prompt.
                if (CommonUtil.isFastDoubleClick()) {
                    return;
                }
                if (TextUtils.isEmpty(propertyId)) {
                    ToastUtil.showToast("请选择相应的规格");
                    return;
                }
                createOrder(propertyId);
                break;
            case R.id.right_shop_phone:
                // Only dials when the merchant has a contact number.
                if (goodsDetail.getMerchant().getContactMobile() != null) {
                    callPhone(goodsDetail.getMerchant().getContactMobile());
                }
                break;
            case R.id.right_to_shop:
                if (CommonUtil.isFastDoubleClick()) {
                    return;
                }
                // Passes the merchant id to the shop page under the same "Data" key this screen
                // reads.
                startActivity(new Intent(this, HiShopDetailActivity.class).putExtra("Data", goodsDetail.getMerchant().getId()));
                break;
            case R.id.to_view_cancel_shop:
                if (CommonUtil.isFastDoubleClick()) {
                    return;
                }
                // Passes the goods id so the shop list can show where this item can be used.
                startActivity(new Intent(this, CanUseShopListActivity.class).putExtra("Data", goodsDetail.getId()));
                break;
            case R.id.tv_share_good:
                if (goodsDetail != null)
                    shareMiniProgram(AppLike.merchantDistrictId);
                break;
        }
    }

    /**
     * Looks up the spec that matches the comma-joined option ids. On success it replaces the price
     * range with the single discount price, shows that spec's stock and stores its id in
     * propertyId; on a non-zero code it shows the server message and leaves propertyId unchanged.
     */
    private void confirmProperty(String attributeOptionIds, String goodId) {
        LoadingDialog.show(this);

        ApiFactory.createYsqAppApi()
                .getGoodsBySku(attributeOptionIds, goodId)
                .enqueue(new BaseCallback<BaseBean<ProPertyGoodsBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<ProPertyGoodsBean> result) {
                        if (AppLike.DEBUG)
                            Log.e(tag + "规格确定商品：", result.toString());

                        if (result.getCode().equals("0")) {
                            if (result.getData() != null) {
                                ProPertyGoodsBean proPertyGoodsBean = result.getData();
                                goodsPriceRang.setText("¥" + proPertyGoodsBean.getDiscountPrice());
                                // Stock is nested one level deeper inside the spec result.
                                goodsInventory.setText(proPertyGoodsBean.getStock().getStock());
                                propertyId = proPertyGoodsBean.getId();
                            }
                        } else {
                            ToastUtil.showToast(result.getMsg());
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
     * Fetches the mini-program id for the district, then shares the current goods to WeChat as a
     * mini-program card with its image, title and detail path.
     */
    private void shareMiniProgram(String districtId) {
        LoadingDialog.show(this);

        ApiFactory.createYsqAppApi()
                .getShareMiniProgramId(districtId)
                .enqueue(new BaseCallback<BaseBean>() {
                    @Override
                    protected void onSuccess(BaseBean bean) {
                        if (AppLike.DEBUG)
                            Log.e(tag + "获取优质好货分享小程序ID：", bean.toString());

                        if (bean.getCode().equals("0")) {
                            if (bean.getData() != null) {
                                try {
                                    String originalId = "";
                                    Object result = bean.getData();

                                    // The untyped data is serialized back to JSON with Gson so
                                    // that its "originalid" field can be read.
                                    JSONObject json = new JSONObject(new GsonBuilder().create().toJson(result));

                                    // When the key is missing, the card is shared with an empty
                                    // user name.
                                    if (json.has("originalid")) {
                                        originalId = json.getString("originalid");
                                    }

                                    UMMin umMin = new UMMin("https://download.example/app");
                                    umMin.setThumb(new UMImage(GoodGoodsDetailActivity.this, goodsDetail.getMainImg()));
                                    umMin.setTitle(goodsDetail.getTitle());
                                    umMin.setDescription("想要免费悦卡不？想就来");
                                    umMin.setPath(goodsDetail.getDetailUrl());
                                    umMin.setUserName(originalId);

                                    new ShareAction(GoodGoodsDetailActivity.this)
                                            .withMedia(umMin)
                                            .setPlatform(SHARE_MEDIA.WEIXIN)
                                            .setCallback(shareListener)
                                            .share();

                                } catch (JSONException e) {
                                    // A parse failure is only printed, and nothing is shared.
                                    e.printStackTrace();
                                }
                            }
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
     * Creates an order for the confirmed spec id; on success it opens the payment screen with the
     * new order id under "Data".
     */
    private void createOrder(String id) {
        LoadingDialog.show(this);

        ApiFactory.createYsqAppApi()
                .createGoodsOrder(id)
                .enqueue(new BaseCallback<BaseBean<GoodsOrderBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<GoodsOrderBean> result) {
                        if (AppLike.DEBUG)
                            Log.e(tag + "优质好货商品下单：", result.toString());

                        if (result.getCode().equals("0")) {
                            if (result.getData() != null) {
                                GoodsOrderBean goodsOrderBean = result.getData();
                                Intent intent = new Intent(GoodGoodsDetailActivity.this, GoodGoodsPayActivity.class);
                                intent.putExtra("Data", goodsOrderBean.getId());
                                startActivity(intent);
                            }
                        } else {
                            // A non-zero code shows the server message, and the user stays on this
                            // page.
                            ToastUtil.showToast(result.getMsg());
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
     * Adds the given spec and quantity to the cart for the district; the result is shown only as a
     * toast.
     */
    private void addToCart(String districtId, String num, String propertyId) {
        LoadingDialog.show(this);

        ApiFactory.createYsqAppApi()
                .addShoppingCar(districtId, num, propertyId)
                .enqueue(new BaseCallback<BaseBean>() {
                    @Override
                    protected void onSuccess(BaseBean result) {
                        if (AppLike.DEBUG)
                            Log.e(tag + "加入购物车：", result.toString());

                        if (result.getCode().equals("0")) {
                            ToastUtil.showToast("加入购物车成功！");
                        } else {
                            ToastUtil.showToast(result.getMsg());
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
