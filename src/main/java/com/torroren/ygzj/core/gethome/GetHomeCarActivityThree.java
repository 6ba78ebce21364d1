/*
 * Shows the delivery shopping cart, loaded from the server for AppLike.merchantDistrictId each
 * time the screen resumes, in three sections: cart goods grouped by merchant, invalid goods
 * grouped under merchant headers, and a horizontal row of recommended goods. Tapping a product or
 * a merchant header flips checked flags on the beans; checks are kept to one merchant at a time,
 * and the total is recomputed from those flags. Quantity changes, deletes and clearing invalid
 * goods go to the server first, and deletes and clears then reload the cart. Settlement joins the
 * checked cart ids into one order request and opens the payment screen with the returned order
 * number.
 */
package com.torroren.ygzj.core.gethome;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allen.library.SuperTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.github.library.entity.SectionEntity;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.R;
import com.torroren.ygzj.util.CommonUtil;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.base.BaseActivity;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.common.OKLinearLayoutManager;
import com.torroren.ygzj.core.gethome.adapter.ExamCourseAdapter;
import com.torroren.ygzj.core.gethome.entity.ExamCourseSection;
import com.torroren.ygzj.core.gethome.entity.ExamInfoBean;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.widgets.SpaceItemDecoration;
import com.torroren.ygzj.widgets.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Activity whose state lives in the three backing lists, the checked flags on the product beans
 * and the running totalPrice; the adapters only render that state and route clicks back into it.
 */
public class GetHomeCarActivityThree extends BaseActivity {

    /**
     * Prefix for the debug log lines written in each network callback.
     */
    protected final String tag = GetHomeCarActivityThree.class.getSimpleName();
    @BindView(R.id.sp_title)
    SuperTextView spTitle;
    @BindView(R.id.cb_all_check)
    ImageView cbAllCheck;
    @BindView(R.id.tv_clear)
    TextView tvClear;
    @BindView(R.id.tv_pay_total)
    TextView tvPayTotal;
    @BindView(R.id.bt_settlement)
    Button btSettlement;
    @BindView(R.id.ll_shop_car_bottom)
    LinearLayout llShopCarBottom;
    @BindView(R.id.nsv_above)
    NestedScrollView nsvAbove;
    @BindView(R.id.rv_shopping_car)
    RecyclerView rvShoppingCar;
    @BindView(R.id.rv_invalid_goods)
    RecyclerView rvInvalidGoods;
    @BindView(R.id.rv_recommend_goods)
    RecyclerView rvRecommendGoods;
    @BindView(R.id.ll_cartgoods)
    LinearLayout llCartgoods;
    @BindView(R.id.ll_invail)
    LinearLayout llInvail;
    @BindView(R.id.ll_recommend)
    LinearLayout llRecommend;
    /**
     * Horizontal list of recommended products, backed by recommendList.
     */
    private BaseQuickAdapter<ExamInfoBean.ProductModelListBean, BaseViewHolder> recommendGoodsAdapter;
    /**
     * Sectioned adapter for invalid goods; its data is rebuilt from invalidProductList by
     * buildSections on each load.
     */
    private ExamCourseAdapter invalidGoodsAdapter;
    /**
     * Outer adapter with one row per merchant; each row builds its own nested adapter for that
     * merchant's products.
     */
    private BaseQuickAdapter<ExamInfoBean.MerchantModelListBean, BaseViewHolder> shopAdapter;
    /**
     * Merchants with cart products; refilled on each successful load and scanned by the check and
     * total helpers.
     */
    private List<ExamInfoBean.MerchantModelListBean> merchantList = new ArrayList<>();
    private List<ExamInfoBean.MerchantModelListBean> invalidProductList = new ArrayList<>();
    private List<ExamInfoBean.ProductModelListBean> recommendList = new ArrayList<>();
    /**
     * Total of the checked products; reset and rebuilt by updateTotalPrice, and moved by one unit
     * fee at a time by changeQuantity.
     */
    private double totalPrice = 0.00;
    /**
     * Reused across settlements; submitOrder empties it before appending the ids.
     */
    private StringBuilder cartIdBuilder = new StringBuilder();
    private int pageNum = 1;
    private int pageSize = 10;
    private boolean isPageLoaded = false;
    /**
     * Shared result buffer for getCheckedProducts, which clears and refills it on every call, so
     * each caller gets this same list object back.
     */
    private ArrayList<ExamInfoBean.MerchantModelListBean.CartProductModelListBean> checkedProducts=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_home_car2);
        // Views must be bound before the title bar and adapters touch the annotated fields.
        ButterKnife.bind(this);
        initTitleBar();
        // Only builds the adapters; the data arrives from loadCartList, which onResume calls.
        initAdapters();
    }




    /**
     * Wires the three lists and the two bottom-bar buttons; each RecyclerView has nested scrolling
     * off and focus off so the outer NestedScrollView scrolls them as one page.
     */
    private void initAdapters() {
        // Each merchant row creates a fresh nested adapter over that merchant's product list, so
        // any notifyDataSetChanged on this adapter rebinds every product row too.
        shopAdapter = new BaseQuickAdapter<ExamInfoBean.MerchantModelListBean, BaseViewHolder>(R.layout.item_cart_shop, merchantList) {
            @Override
            protected void convert(BaseViewHolder helper, ExamInfoBean.MerchantModelListBean item) {
                convertShop(helper,item);
            }

            // Binds the nested product list when the merchant has products, then syncs the
            // merchant checkbox and title click from the product flags.
            protected void convertShop(BaseViewHolder holder, final ExamInfoBean.MerchantModelListBean merchant){
                BaseQuickAdapter<ExamInfoBean.MerchantModelListBean.CartProductModelListBean, BaseViewHolder> cartAdapter;
               // A merchant with a null or empty product list gets no nested adapter, but its
               // header checkbox and name are still bound below.
               if (merchant.getCartProductModelList()!=null&&!merchant.getCartProductModelList().isEmpty()){
                cartAdapter=new BaseQuickAdapter<ExamInfoBean.MerchantModelListBean.CartProductModelListBean, BaseViewHolder>(R.layout.item_shopping_car2, merchant.getCartProductModelList()) {
                    @Override
                    protected void convert(BaseViewHolder helper, ExamInfoBean.MerchantModelListBean.CartProductModelListBean item) {
                        convertCartProduct(helper,item);
                    }

                    // Fills one cart product row and attaches the select, details, minus, plus and
                    // delete handlers, all acting on this product and its merchant.
                    protected void convertCartProduct(final BaseViewHolder holder, final ExamInfoBean.MerchantModelListBean.CartProductModelListBean product){
                        // A missing image URL is turned into an empty string and the placeholder
                        // drawable is set; loaded images get rounded corners of radius 15.
                        Glide.with(mContext).load(TextUtils.isEmpty(product.getImage()) ? "" : product.getImage())
                                .placeholder(R.drawable.place_holder)
                                .bitmapTransform(new RoundedCornersTransformation(mContext, 15, 0, RoundedCornersTransformation.CornerType.ALL))
                                .crossFade()
                                .into(((ImageView) holder.getView(R.id.pay_goods_picture)));
                        holder.setText(R.id.pay_goods_name, TextUtils.isEmpty(product.getTitle()) ? "" : product.getTitle());
                        // The fee string is shown as sent with a yen sign prefixed; an empty fee
                        // shows ¥0.00.
                        holder.setText(R.id.goods_discount, TextUtils.isEmpty(product.getFee()) ? "¥0.00" : "¥" + product.getFee());
                        holder.setText(R.id.goods_type, TextUtils.isEmpty(product.getAttr()) ? " " : product.getAttr());
                        // A null quantity displays as 1, which matches updateTotalPrice counting a
                        // null quantity as one unit.
                        holder.setText(R.id.tv_goods_number, product.getQuantity() == null ? "1" : "" + product.getQuantity());
                        ((CheckBox) holder.getView(R.id.rb_check)).setClickable(false);
                        if (product.getChecked()) {
                            holder.setChecked(R.id.rb_check, true);
                        } else {
                            holder.setChecked(R.id.rb_check, false);
                        }
                        // Toggles this product's flag; setProductChecked also unchecks every
                        // product of the other merchants, then the total is recomputed from all
                        // flags.
                        holder.setOnClickListener(R.id.item_shop_car, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (product.getChecked()) {
                                    setProductChecked(false, product, merchant);
                                   updateTotalPrice(getCheckedProducts());
                                } else {
                                    setProductChecked(true, product, merchant);
                                   updateTotalPrice(getCheckedProducts());
                                }
                                // Refreshes the outer adapter so the merchant header checkbox and
                                // every nested row reflect the new flags.
                                shopAdapter.notifyDataSetChanged();
                            }
                        });
                        // Opens the product details screen, passing the product's spuId under the
                        // extra key "Data".
                        holder.setOnClickListener(R.id.ll_goods_info, new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                startActivity(new Intent(GetHomeCarActivityThree.this, HotGoodsInfoActivitySecond.class).putExtra("Data",product.getSpuId()));
                            }
                        });
                        // Minus button: only acts while the shown quantity is above 1, so this
                        // button never takes a product below one unit.
                        holder.setOnClickListener(R.id.tv_goods_del, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The current quantity is read from the displayed text, which
                                // changeQuantity updates only after the server accepts the new
                                // value.
                                int oldQuantity = Integer.parseInt(((TextView) holder.getView(R.id.tv_goods_number)).getText().toString().trim());
                                if (oldQuantity > 1) {
                                    changeQuantity(product.getCartId(), oldQuantity - 1, holder, product, 0);

                                }
                            }
                        });
                        // Plus button: asks the server for the shown quantity plus one; no upper
                        // limit is applied here.
                        holder.setOnClickListener(R.id.tv_goods_add, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int oldQuantity = Integer.parseInt(((TextView) holder.getView(R.id.tv_goods_number)).getText().toString().trim());
                                int newQuantity = oldQuantity + 1;
                                changeQuantity(product.getCartId(), newQuantity, holder, product, 1);
                            }
                        });
                        // Deletes this cart entry on the server; on success the whole cart is
                        // reloaded rather than the row being removed locally.
                        holder.getView(R.id.right_delete).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                removeProduct(product);
                            }
                        });
                    }
                };

                // The nested list gets a vertical layout manager and the same no-focus,
                // no-nested-scroll settings as the outer lists.
                RecyclerView view = holder.getView(R.id.rv_cart_goods_item);
                view.setLayoutManager(new OKLinearLayoutManager(mContext, OrientationHelper.VERTICAL, false));
                view.setAdapter(cartAdapter);
                view.setHasFixedSize(true);
                view.setFocusable(false);
                view.setNestedScrollingEnabled(false);

            }
                // The merchant is marked selected when at least one of its products is checked,
                // not only when all are; for example, 1 of 3 checked still shows the header as
                // checked.
                if (hasCheckedProduct(merchant)) {
                    merchant.setSelected(true);
                    holder.setChecked(R.id.rb_check, true);
                } else {
                    merchant.setSelected(false);
                    holder.setChecked(R.id.rb_check, false);
                }
                ((CheckBox) holder.getView(R.id.rb_check)).setClickable(false);
                // Header tap: a selected merchant has all its products unchecked; otherwise all
                // its products are checked and every other merchant's products are unchecked.
                holder.setOnClickListener(R.id.ll_title, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (merchant.isSelected()) {
                            setMerchantChecked(false, merchant);
                          updateTotalPrice(getCheckedProducts());
                        } else {
                            setMerchantChecked(true, merchant);
                         updateTotalPrice(getCheckedProducts());
                        }
                        // Rebinds all merchant rows so headers and nested product rows pick up the
                        // changed flags.
                        notifyDataSetChanged();
                    }
                });
                holder.setText(R.id.tv_shop_name, merchant.getMerchantName());

            }
        };
        // Cart goods list: vertical and unscrolled on its own inside the page.
        rvShoppingCar.setLayoutManager(new OKLinearLayoutManager(this));
        rvShoppingCar.setHasFixedSize(true);
        rvShoppingCar.setNestedScrollingEnabled(false);
        rvShoppingCar.setFocusable(false);
        rvShoppingCar.setAdapter(shopAdapter);

        // Starts empty; showInvalidGoods supplies header and item sections after each load.
        invalidGoodsAdapter = new ExamCourseAdapter(R.layout.item_shopping_car2_inval, R.layout.item_shopping_car2_title, new ArrayList<ExamCourseSection>()) {
            @Override
            protected void convert(BaseViewHolder helper, ExamCourseSection item) {
                convertSectionItem(helper,item);
            }

            @Override
            protected void convertHead(BaseViewHolder holder, SectionEntity section) {
                convertSectionHeader(holder,(ExamCourseSection) section);
            }

            @Override
            protected void convertSectionHeader(BaseViewHolder holder, ExamCourseSection data){
                super.convertSectionHeader(holder, data);
                holder.setText(R.id.text_header, data.header);
            }

            @Override
            protected  void convertSectionItem(BaseViewHolder holder, ExamCourseSection data){
                super.convertSectionItem(holder, data);
                ExamInfoBean.MerchantModelListBean.CartProductModelListBean cartProductModelListBean = data.t;
                Glide.with(mContext).load(TextUtils.isEmpty(cartProductModelListBean.getImage()) ? "" : cartProductModelListBean.getImage())
                        .placeholder(R.drawable.place_holder)
                        .bitmapTransform(new RoundedCornersTransformation(mContext, 15, 0, RoundedCornersTransformation.CornerType.ALL))
                        .crossFade()
                        .into(((ImageView) holder.getView(R.id.pay_goods_picture)));
                holder.setText(R.id.pay_goods_name, TextUtils.isEmpty(cartProductModelListBean.getTitle()) ? "" : cartProductModelListBean.getTitle());
                holder.setText(R.id.goods_discount, TextUtils.isEmpty(cartProductModelListBean.getFee()) ? "¥0.00" : "¥" + cartProductModelListBean.getFee());
                // The spec text carries a "规格：" label here, unlike the cart rows which show the
                // bare attribute.
                holder.setText(R.id.goods_type, TextUtils.isEmpty(cartProductModelListBean.getAttr()) ? " " : "规格："+cartProductModelListBean.getAttr());
            }
        };
        rvInvalidGoods.setLayoutManager(new OKLinearLayoutManager(this));
        rvInvalidGoods.setHasFixedSize(true);
        rvInvalidGoods.setNestedScrollingEnabled(false);
        rvInvalidGoods.setFocusable(false);
        rvInvalidGoods.setAdapter(invalidGoodsAdapter);
        // Recommended goods cards, each sized to part of the screen width and opening the details
        // screen on tap.
        recommendGoodsAdapter = new BaseQuickAdapter<ExamInfoBean.ProductModelListBean, BaseViewHolder>(R.layout.item_good_goods, recommendList) {
            @Override
            protected void convert(BaseViewHolder helper, ExamInfoBean.ProductModelListBean item) {
                convertRecommend(helper,item);
            }

            // Binds one recommendation card; the width is set on every bind because rows may be
            // recycled.
            protected void convertRecommend(BaseViewHolder holder, final ExamInfoBean.ProductModelListBean product){
                View view = holder.getView(R.id.item_good_goods);
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                WindowManager wm = GetHomeCarActivityThree.this.getWindowManager();
                DisplayMetrics outMetrics = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(outMetrics);
                int screenWidth = outMetrics.widthPixels;
                // Card width is 11/25 of the screen width in integer pixels; on a 1080 px wide
                // screen 1080 * 11 / 25 = 475.
                layoutParams.width = screenWidth * 11 / 25;
                view.setLayoutParams(layoutParams);

                // A null image URL falls back to an empty string; the image is requested at screen
                // width with its original height.
                Glide.with(mContext).load(product.getImage() != null ? product.getImage() : "")
                        .placeholder(R.drawable.place_holder)
                        .override(screenWidth, Target.SIZE_ORIGINAL)
                        .crossFade()
                        .into((ImageView) holder.getView(R.id.limit_goods_cover));
                holder.setText(R.id.limit_goods_title, product.getTitle() != null ? product.getTitle() : "");
                // The same fee, or "0" when null, fills both the original-price and discount
                // labels.
                holder.setText(R.id.limit_goods_original_price, "¥" + (product.getFee() != null ? product.getFee() : "0"));
                holder.setPaintFlags(R.id.limit_goods_original_price);
                holder.setText(R.id.limit_goods_discount, "¥" + (product.getFee() != null ? product.getFee() : "0"));
                // Tapping a card opens the details screen with the product's spuId under "Data",
                // the same extra the cart rows use.
                holder.setOnClickListener(R.id.item_good_goods, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(GetHomeCarActivityThree.this, HotGoodsInfoActivitySecond.class);
                        intent.putExtra("Data", product.getSpuId());
                        GetHomeCarActivityThree.this.startActivity(intent);
                    }
                });
            }
        };
        // Recommendations scroll horizontally with a SpaceItemDecoration between cards.
        rvRecommendGoods.setLayoutManager(new OKLinearLayoutManager(this, OrientationHelper.HORIZONTAL, false));
        rvRecommendGoods.addItemDecoration(new SpaceItemDecoration(25, 0));
        rvRecommendGoods.setAdapter(recommendGoodsAdapter);
        rvRecommendGoods.setHasFixedSize(true);
        rvRecommendGoods.setFocusable(false);
        rvRecommendGoods.setNestedScrollingEnabled(false);




        // Clear button: sends the clear request only when the last load returned invalid goods.
        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if (invalidProductList.size()>0){
                clearInvalidGoods(AppLike.merchantDistrictId);
                }
            }
        });
        // Settlement builds the checked list fresh from the bean flags and orders only when it is
        // non-empty, which submitOrder needs to build its id string.
        btSettlement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               ArrayList<ExamInfoBean.MerchantModelListBean.CartProductModelListBean> checkedProducts = getCheckedProducts();

                if (!checkedProducts.isEmpty()){
                     submitOrder(AppLike.merchantDistrictId, checkedProducts);
                }
            }
        });
    }

    /**
     * Walks every merchant and every product and collects those whose checked flag is set, in
     * merchant then product order, into the shared checkedProducts field.
     */
    private ArrayList<ExamInfoBean.MerchantModelListBean.CartProductModelListBean> getCheckedProducts() {
        // Clearing first keeps one call's results from piling onto the last call's.
        checkedProducts.clear();
        for (int i = 0; i < merchantList.size(); i++) {
            ExamInfoBean.MerchantModelListBean merchantModelListBean = merchantList.get(i);
            List<ExamInfoBean.MerchantModelListBean.CartProductModelListBean> cartProductModelList = merchantModelListBean.getCartProductModelList();
            // Expects each merchant's product list to be non-null.
            for (int j = 0; j < cartProductModelList.size(); j++) {
                if ((cartProductModelList.get(j)).getChecked())
                {
                    checkedProducts.add(cartProductModelList.get(j));
                }
            }
        }
        return checkedProducts;
    }

    /**
     * True as soon as any one product of the merchant is checked; a merchant with an empty list
     * gives false.
     */
    private boolean hasCheckedProduct(ExamInfoBean.MerchantModelListBean merchantModelListBean) {
        List<ExamInfoBean.MerchantModelListBean.CartProductModelListBean> cartProductModelList = merchantModelListBean.getCartProductModelList();
        for (int i = 0; i < cartProductModelList.size(); i++) {
            if (cartProductModelList.get(i).getChecked()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets every product of the matching merchant to the given flag and unchecks all products of
     * every other merchant, so checks never span two merchants after a header tap.
     */
    private void setMerchantChecked(boolean checked, ExamInfoBean.MerchantModelListBean merchant) {
        for (int i = 0; i <merchantList.size(); i++) {
            // Merchants are matched with equals against the bean the header was bound to.
            if (merchantList.get(i).equals(merchant)) {
                List<ExamInfoBean.MerchantModelListBean.CartProductModelListBean> cartProductModelList = merchantList.get(i).getCartProductModelList();
                for (int j = 0; j < cartProductModelList.size(); j++) {
                    cartProductModelList.get(j).setChecked(checked);
                }
            } else {
                List<ExamInfoBean.MerchantModelListBean.CartProductModelListBean> cartProductModelList = merchantList.get(i).getCartProductModelList();
                for (int j = 0; j < cartProductModelList.size(); j++) {
                    cartProductModelList.get(j).setChecked(false);
                }
            }
        }
    }

    /**
     * Sets the flag on the matching product of the given merchant and unchecks all products of
     * every other merchant; the merchant's other products keep their flags.
     */
    private void setProductChecked(boolean checked, ExamInfoBean.MerchantModelListBean.CartProductModelListBean product, ExamInfoBean.MerchantModelListBean merchant) {
        ExamInfoBean.MerchantModelListBean bean;
        for (int i = 0; i < merchantList.size(); i++) {

            // The loop variable bean is assigned inside the condition, so both branches work on
            // merchantList.get(i).
            if ((bean = merchantList.get(i)).equals(merchant)) {
                List<ExamInfoBean.MerchantModelListBean.CartProductModelListBean> cartProductModelList = bean.getCartProductModelList();
                for (int j = 0; j < cartProductModelList.size(); j++) {
                    ExamInfoBean.MerchantModelListBean.CartProductModelListBean productModelListBean=cartProductModelList.get(j);
                    // Matches by equals, so every product in this merchant equal to the tapped one
                    // gets the same flag.
                    if (productModelListBean.equals(product)){
                        productModelListBean.setChecked(checked);
                    }
                }
            } else {
                // Products of other merchants are all cleared, which keeps the selection inside
                // one merchant.
                List<ExamInfoBean.MerchantModelListBean.CartProductModelListBean> cartProductModelList = bean.getCartProductModelList();
                for (int j = 0; j < cartProductModelList.size(); j++) {
                    cartProductModelList.get(j).setChecked(false);
                }
            }
        }
    }


    /**
     * Rebuilds totalPrice from scratch as the sum of quantity times fee over the given products
     * and writes it to the total label.
     */
    private void updateTotalPrice(ArrayList<ExamInfoBean.MerchantModelListBean.CartProductModelListBean> checkedProducts) {
            // Reset first so a null or empty list shows a zero total.
            totalPrice = 0.00;
        if (checkedProducts!=null&&checkedProducts.size()>0){
        for (ExamInfoBean.MerchantModelListBean.CartProductModelListBean cartProductModelListBean:checkedProducts){
                // Quantity and fee are parsed from strings, with a null quantity counted as 1; for
                // quantity "2" and fee "12.50" this adds 2 × 12.5 = 25.0.
                totalPrice = totalPrice + (cartProductModelListBean.getQuantity() == null ? 1 : Double.parseDouble(cartProductModelListBean.getQuantity()))*Double.parseDouble(cartProductModelListBean.getFee());
            }
        }
        // The total is formatted by CommonUtil before the "共计：¥" prefix is added.
        tvPayTotal.setText("共计：¥" + CommonUtil.formatDecimalString(totalPrice));

    }

    /**
     * Deletes one cart entry by its cart id and, when the response code is "0", reloads the whole
     * cart so lists, flags and total all come from the server again.
     */
    private void removeProduct(ExamInfoBean.MerchantModelListBean.CartProductModelListBean product) {
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi().deleteCartGoods(product.getCartId()).enqueue(new BaseCallback<BaseBean>() {
            @Override
            protected void onSuccess(BaseBean data) {
                if (AppLike.DEBUG) {
                    Log.e(tag + "删除单条购物车商品：", data.toString());
                }
                // Only code "0" counts as success here; any other code shows nothing and reloads
                // nothing.
                if (data.getCode().equals("0")) {
                    ToastUtil.showToast("删除成功！");
                    loadCartList(AppLike.merchantDistrictId);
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
     * Asks the server to clear all invalid goods for the district, then reloads the cart on code
     * "0" so the invalid section is rebuilt or hidden.
     */
    private void clearInvalidGoods(final String districtId) {
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi().clearFailureProducts(districtId).enqueue(new BaseCallback<BaseBean>() {
            @Override
            protected void onSuccess(BaseBean data) {
                if (AppLike.DEBUG) {
                    Log.e(tag + "购物车列表：", data.toString());
                }
                if (data.getCode().equals("0")) {
                    ToastUtil.showToast("购物车失效商品已清空");
                    loadCartList(districtId);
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
     * The left title text acts as the back button and closes this screen.
     */
    private void initTitleBar() {
        spTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
            }
        });
    }

    /**
     * Reloading on every resume refreshes the cart after returning from the details or payment
     * screens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadCartList(AppLike.merchantDistrictId);
    }

    /**
     * Fetches the cart for the district, replaces all three backing lists, refreshes each section
     * and recomputes the total from the flags the server sent.
     */
    private void loadCartList(String districtId) {
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi().getCartList(districtId).enqueue(new BaseCallback<BaseBean<ExamInfoBean>>() {
            @Override
            protected void onSuccess(BaseBean<ExamInfoBean> data) {
                if (AppLike.DEBUG) {
                    Log.e(tag + "购物车列表：", data.toString());
                }
                // Only a code "0" response with a data body updates the screen; otherwise the
                // lists keep their previous contents.
                if (data.getCode().equals("0") && data.getData() != null) {
                    List<ExamInfoBean.MerchantModelListBean> merchantModelList = data.getData().getMerchantModelList();
                    List<ExamInfoBean.MerchantModelListBean> failureProductList = data.getData().getFailureProductList();
                    List<ExamInfoBean.ProductModelListBean> productModelList = data.getData().getProductModelList();
                    // All three lists are emptied before refilling, so a section the server
                    // returns as null or empty ends up empty.
                    merchantList.clear();
                    invalidProductList.clear();
                    recommendList.clear();
                    // Null or empty parts of the response are skipped rather than added.
                    if (merchantModelList != null && merchantModelList.size() > 0) {
                        merchantList.addAll(merchantModelList);
                    }
                    if (failureProductList != null && failureProductList.size() > 0) {
                        invalidProductList.addAll(failureProductList);
                    } else {
                        llInvail.setVisibility(View.GONE);
                    }
                    if (productModelList != null && productModelList.size() > 0) {
                        recommendList.addAll(productModelList);
                    }
                    // Each show method hides its whole section when its list is empty.
                    showMerchants(merchantList);
                    // Must run after merchantList is refilled, since getCheckedProducts reads the
                    // fresh flags from it.
                    updateTotalPrice(getCheckedProducts());
                    showInvalidGoods(invalidProductList);
                    showRecommendGoods(recommendList);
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
     * Hides the recommendation block for a null or empty list; otherwise hands the list to the
     * adapter and shows the block.
     */
    private void showRecommendGoods(List<ExamInfoBean.ProductModelListBean> recommendList) {
        if (recommendList == null || recommendList.size() == 0) {
            llRecommend.setVisibility(View.GONE);
        } else {
            recommendGoodsAdapter.setNewData(recommendList);
            llRecommend.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the cart goods block when there are no merchants; otherwise hands the list to the shop
     * adapter and shows the block.
     */
    public void showMerchants(List<ExamInfoBean.MerchantModelListBean> list) {
        if (list == null || list.size() == 0) {
            llCartgoods.setVisibility(View.GONE);
        } else {
            shopAdapter.setNewData(list);
            llCartgoods.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Hides the invalid goods block for a null or empty list; otherwise flattens the merchants
     * into sections and shows the block.
     */
    public void showInvalidGoods(List<ExamInfoBean.MerchantModelListBean> list) {
        if (list == null || list.size() == 0) {
            llInvail.setVisibility(View.GONE);
        } else {
            invalidGoodsAdapter.setNewData(buildSections(list));
            llInvail.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Flattens merchants into one section list: a header holding the merchant name, then one item
     * per product. Merchants A with 2 products and B with 0 give [header A, item, item]; B adds
     * nothing.
     */
    private List<ExamCourseSection> buildSections(List<ExamInfoBean.MerchantModelListBean> merchantModelList) {
        List<ExamCourseSection> examCourseTitles = new ArrayList<>();
        if (merchantModelList.size()==0){
        return examCourseTitles;
        }

        for (int i = 0; i < merchantModelList.size(); i++) {
            // The header is built for every merchant but added only when that merchant has
            // products.
            ExamCourseSection examCourseTitle = new ExamCourseSection(true,merchantModelList.get(i).getMerchantName());
            // Expects each merchant's product list to be non-null.
            if ((merchantModelList.get(i).getCartProductModelList()).size() != 0) {
                examCourseTitles.add(examCourseTitle);
                for (int j = 0; j < merchantModelList.get(i).getCartProductModelList().size(); j++) {
                    ExamCourseSection examCourse = new ExamCourseSection(merchantModelList.get(i).getCartProductModelList().get(j));
                    examCourseTitles.add(examCourse);
                }
            }
        }
        return examCourseTitles;
    }


    /**
     * Sends the new quantity for one cart entry and, on code "0", updates the row text and the
     * bean. action 0 means one unit less, 1 means one unit more.
     */
    private void changeQuantity(String cartId, final int newQuantity, final BaseViewHolder holder, final ExamInfoBean.MerchantModelListBean.CartProductModelListBean product, final int action) {
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi().getUpdateCartData(cartId, newQuantity).enqueue(new BaseCallback<BaseBean>() {
            @Override
            protected void onSuccess(BaseBean data) {
                if (AppLike.DEBUG) {
                    Log.e(tag + "修改购物车商品数量：", data.toString());
                }
                if (data.getCode().equals("0")) {
                    // The row text is changed only after the server accepts, so the minus and plus
                    // buttons read the confirmed quantity next time.
                    holder.setText(R.id.tv_goods_number, "" + newQuantity);
                    product.setQuantity("" + newQuantity);
                    // The total moves only when this row's checkbox shows checked, since unchecked
                    // products are not part of totalPrice.
                    if (((CheckBox) holder.getView(R.id.rb_check)).isChecked()) {
                        // The total moves by one unit fee instead of being recomputed; with fee
                        // 10, going from 2 to 3 units adds 10.
                        if (action == 0) {
                            totalPrice = totalPrice - Double.parseDouble(product.getFee());
                        } else if (action == 1) {
                            totalPrice = totalPrice + Double.parseDouble(product.getFee());
                        }
                        tvPayTotal.setText("共计：¥" + CommonUtil.formatDecimalString(totalPrice));
                    }
                } else {
                    ToastUtil.showToast(data.getMsg());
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
     * Joins the cart ids of the checked products into one comma-separated string and posts it with
     * the district id to create an order; on success the payment screen opens with the returned
     * order number.
     */
    private void submitOrder(String districtId, ArrayList<ExamInfoBean.MerchantModelListBean.CartProductModelListBean> checkedProducts) {
        LoadingDialog.show(this);
        // The builder is reused, so it is emptied before this submission's ids are appended.
        cartIdBuilder.setLength(0);
        for (ExamInfoBean.MerchantModelListBean.CartProductModelListBean productModelListBean:checkedProducts){
            cartIdBuilder.append(productModelListBean.getCartId()).append(",");
        }
        // Drops the trailing comma; ids "a" and "b" give "a,b,", which becomes "a,b". The list
        // must hold at least one product.
        String cartId = cartIdBuilder.toString().substring(0, cartIdBuilder.toString().length() - 1);
        Map<String, Object> params = new HashMap<>();
        // The request map uses the keys cartIds and busdId.
        params.put("cartIds", cartId);
        params.put("busdId", districtId);
        ApiFactory.createYsqAppApi().createCartOrder(params).enqueue(new BaseCallback<BaseBean>() {
            @Override
            protected void onSuccess(BaseBean data) {
                if (AppLike.DEBUG) {
                    Log.e(tag + "到家购物车商品下单：", data.toString());
                }
                if (data.getCode().equals("0")) {
                    if (data.getData() != null) {
                        // The response data is read as a map, and its orderNo value is passed on
                        // under "Data".
                        String orderNo = (String) ((Map) data.getData()).get("orderNo");
                        startActivity(new Intent(GetHomeCarActivityThree.this, GetHomePayActivitySecond.class).putExtra("Data", orderNo));
                        // Clears the shared checked list and shows a zero total; the bean flags
                        // are left as they are until the next load replaces them.
                        GetHomeCarActivityThree.this.checkedProducts.clear();
                        updateTotalPrice(GetHomeCarActivityThree.this.checkedProducts);
                    }

                } else {
                    ToastUtil.showToast(data.getMsg());
                }
            }

            @Override
            protected void handleError(ApiError error) {
                super.handleError(error);
                ToastUtil.showToast(error.getMessage());
                // On a failed order the cart is reloaded so the screen shows the server's current
                // cart again.
                loadCartList(AppLike.merchantDistrictId);
            }
        });

    }
}
