/*
 * Shows the shopping cart for the current merchant district in three lists: cart goods grouped by
 * merchant, invalid goods grouped by merchant, and a horizontal row of recommended goods. Each
 * onResume reloads the whole cart from the server through loadCart, which refills the shared lists
 * and redraws every section. Tapping a row, or the select-all icon, changes the item's checked
 * flag and the checkedCartItems selection, and refreshCartSummary then derives the total and the
 * select-all icon from them. Quantity changes, deletes, clearing invalid goods and placing an
 * order each call the server, then update local state or reload.
 */
package com.torroren.ygzj.core.gethome;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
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

//到家购购物车页面
public class GetHomeCarActivitySecond extends BaseActivity {
    /**
     * Prefix for the debug log lines written in each network callback.
     */
    protected final String tag = GetHomeCarActivitySecond.class.getSimpleName();
    @BindView(R.id.rv_shopping_car)
    RecyclerView rvShoppingCar;
    @BindView(R.id.rv_invalid_goods)
    RecyclerView rvInvalidGoods;
    @BindView(R.id.rv_recommend_goods)
    RecyclerView rvRecommendGoods;
    @BindView(R.id.ll_invail)
    LinearLayout llInvail;
    @BindView(R.id.ll_cartgoods)
    LinearLayout llCartgoods;
    @BindView(R.id.ll_recommend)
    LinearLayout llRecommend;
    @BindView(R.id.ll_shop_car_bottom)
    LinearLayout llShopCarBottom;
    @BindView(R.id.nsv_above)
    NestedScrollView nsvAbove;
    @BindView(R.id.bt_settlement)
    Button btSettlement;
    @BindView(R.id.tv_pay_total)
    TextView tvPayTotal;
    @BindView(R.id.cb_all_check)
    ImageView cbAllCheck;
    @BindView(R.id.tv_clear)
    TextView tvClear;
    @BindView(R.id.sp_title)
    SuperTextView spTitle;

    /**
     * Both section adapters take a flat list of header and item entries built by buildSections;
     * only the cart adapter wires click handlers.
     */
    private ExamCourseAdapter cartAdapter;
    private ExamCourseAdapter invalidAdapter;
    private BaseQuickAdapter<ExamInfoBean.ProductModelListBean, BaseViewHolder> recommendAdapter;

    /**
     * Valid cart goods grouped by merchant; select-all and refreshCartSummary walk this list.
     */
    private List<ExamInfoBean.MerchantModelListBean> merchants = new ArrayList<>();
    /**
     * Invalid goods grouped by merchant; the clear button only calls the server while this list is
     * non-empty.
     */
    private List<ExamInfoBean.MerchantModelListBean> invalidMerchants = new ArrayList<>();
    /**
     * Items the user has selected for checkout. The total is computed from this list, and
     * settlement sends exactly these items' cart ids.
     */
    private ArrayList<ExamInfoBean.MerchantModelListBean.CartProductModelListBean> checkedCartItems = new ArrayList<>();
    private ArrayList<ExamInfoBean.MerchantModelListBean.CartProductModelListBean> allCartItems = new ArrayList<>();
    // 推荐商品
    private List<ExamInfoBean.ProductModelListBean> recommendGoods = new ArrayList<>();
    /**
     * Recomputed from scratch by refreshCartSummary, but changeQuantity adjusts it by one unit fee
     * without recomputing.
     */
    private double totalPrice = 0;
    /**
     * Field reused across orders, so submitOrder empties it before appending ids.
     */
    private StringBuilder cartIdBuilder = new StringBuilder();
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Flipped by the select-all icon, then set again by refreshCartSummary from every item's
     * checked flag.
     */
    private boolean allChecked = false;    //判断是否所有商品都被选择


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views must be bound before initTitleBar and setUpAdapters, because both use the
        // bound fields. Cart data is not loaded here; onResume loads it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_home_car2);
        ButterKnife.bind(this);
        initTitleBar();
        setUpAdapters();
    }

    /**
     * Builds the three adapters and their row bindings, then attaches the select-all,
     * clear-invalid and settlement click handlers.
     */
    private void setUpAdapters() {
        // The generic convert and convertHead callbacks cast the entry to ExamCourseSection and
        // pass it to the typed header and item binders below.
        cartAdapter = new ExamCourseAdapter(R.layout.item_shopping_car2, R.layout.item_shopping_car2_title, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, Object item) {
                convertSectionItem(helper, (ExamCourseSection) item);
            }

            @Override
            protected void convertHead(BaseViewHolder helper, SectionEntity item) {
                convertSectionHeader(helper, (ExamCourseSection) item);
            }
            @Override
            protected void convertSectionHeader(BaseViewHolder helper, ExamCourseSection item) {
                super.convertSectionHeader(helper, item);
                helper.setText(R.id.text_header, item.header);
            }
            @Override
            protected void convertSectionItem(BaseViewHolder helper, ExamCourseSection item) {
                super.convertSectionItem(helper, item);
                // Held final so the click listeners created below act on this row's product
                // object.
                final ExamInfoBean.MerchantModelListBean.CartProductModelListBean cartProduct = item.t;
                Glide.with(mContext)
                        .load(TextUtils.isEmpty(cartProduct.getImage()) ? "" : cartProduct.getImage())
                        .placeholder(R.drawable.place_holder)
                        .bitmapTransform(new RoundedCornersTransformation(mContext, 15, 0, RoundedCornersTransformation.CornerType.ALL))
                        .crossFade()
                        .into((ImageView) helper.getView(R.id.pay_goods_picture));
                helper.setText(R.id.pay_goods_name, TextUtils.isEmpty(cartProduct.getTitle()) ? "" : cartProduct.getTitle());
                helper.setText(R.id.goods_discount, TextUtils.isEmpty(cartProduct.getFee()) ? "¥0.00" : "¥" + cartProduct.getFee());
                helper.setText(R.id.goods_type, TextUtils.isEmpty(cartProduct.getAttr()) ? " " : cartProduct.getAttr());
                // A null quantity is shown as 1, although the click handlers below parse the
                // model's quantity string directly.
                helper.setText(R.id.tv_goods_number, cartProduct.getQuantity() == null ? "1" : cartProduct.getQuantity() + "");
                // The checkbox is set from the model's checked flag on each bind, so a reused row
                // view does not keep another item's state.
                if (cartProduct.getChecked()) {
                    helper.setChecked(R.id.rb_check, true);
                } else {
                    helper.setChecked(R.id.rb_check, false);
                }
                CheckBox cb = helper.getView(R.id.rb_check);
                // The checkbox ignores taps, so selection changes only through the row listener
                // below, which keeps the model and checkedCartItems in step.
                cb.setClickable(false);
                //购物车商品项点击事件监听
                helper.setOnClickListener(R.id.item_shop_car, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Line amount is quantity times unit fee, both parsed from strings; for
                        // example quantity "2" and fee "3.50" give 7.0. A null or non-numeric
                        // string makes the parse throw.
                        double money = Double.parseDouble(cartProduct.getQuantity()) * Double.parseDouble(cartProduct.getFee());

                        // Toggles selection. The contains checks stop an item from being added
                        // twice or removed when it is absent.
                        if (cartProduct.getChecked()) {
                            //已经选择，点击后变为不选
                            if (checkedCartItems.contains(cartProduct)) {
                                checkedCartItems.remove(cartProduct);
                                cartProduct.setChecked(false);
                                totalPrice = totalPrice - money;
                                helper.setChecked(R.id.rb_check, false);
                            }
                        } else {
                            //还没有选择，变为选择状态
                            if (!checkedCartItems.contains(cartProduct)) {
                                checkedCartItems.add(cartProduct);
                                cartProduct.setChecked(true);
                                totalPrice += money;
                                helper.setChecked(R.id.rb_check, true);
                            }
                        }
                        // Recomputes the total from the whole selection, replacing the adjustment
                        // made just above, and updates the select-all icon.
                        refreshCartSummary(checkedCartItems);
                    }
                });
                //购物车商品跳转
                helper.setOnClickListener(R.id.ll_goods_info, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens HotGoodsInfoActivitySecond with the product's SPU id as the "Data"
                        // extra, then empties the selection so the shown total drops to zero.
                        startActivity(new Intent(GetHomeCarActivitySecond.this, HotGoodsInfoActivitySecond.class).putExtra("Data", cartProduct.getSpuId()));
                        checkedCartItems.clear();
                        refreshCartSummary(checkedCartItems);
                    }
                });
                // 减
                helper.setOnClickListener(R.id.tv_goods_del, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the count from the displayed text, not the model. A count of 1
                        // ignores the tap, so quantity cannot go below 1 from here.
                        String num = ((TextView) helper.getView(R.id.tv_goods_number)).getText().toString().trim();
                        int number = Integer.parseInt(num);
                        if (number > 1) {
                            // Type 0 tells changeQuantity to subtract one unit fee from the total
                            // if the row is checked.
                            changeQuantity(cartProduct.getCartId(), number - 1, helper, cartProduct, 0);
                        }
                    }
                });
                // 加
                helper.setOnClickListener(R.id.tv_goods_add, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String num = ((TextView) helper.getView(R.id.tv_goods_number)).getText().toString().trim();
                        int number = Integer.parseInt(num);
                        // No upper limit is applied here, so the server response decides whether
                        // the increase is accepted.
                        number += 1;
                        //修改数量
                        changeQuantity(cartProduct.getCartId(), number, helper, cartProduct, 1);
                    }
                });
                //删除
                helper.getView(R.id.right_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deletion runs on the server first; local lists change only after a
                        // success response.
                        deleteCartItem(cartProduct);
                    }
                });
            }
        };
        // Nested scrolling and focus are turned off on the list, so it does not run its own nested
        // scroll or take focus.
        rvShoppingCar.setLayoutManager(new OKLinearLayoutManager(this));
        rvShoppingCar.setHasFixedSize(true);
        rvShoppingCar.setNestedScrollingEnabled(false);
        rvShoppingCar.setFocusable(false);
        rvShoppingCar.setAdapter(cartAdapter);
        //失效商品的实现方式
        invalidAdapter = new ExamCourseAdapter(R.layout.item_shopping_car2_inval, R.layout.item_shopping_car2_title, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, Object item) {
                convertSectionItem(helper, (ExamCourseSection) item);
            }

            @Override
            protected void convertHead(BaseViewHolder helper, SectionEntity item) {
                convertSectionHeader(helper, (ExamCourseSection) item);
            }
            @Override
            protected void convertSectionHeader(BaseViewHolder helper, ExamCourseSection item) {
                super.convertSectionHeader(helper, item);
                helper.setText(R.id.text_header, item.header);
            }
            @Override
            protected void convertSectionItem(BaseViewHolder helper, ExamCourseSection item) {
                super.convertSectionItem(helper, item);
                ExamInfoBean.MerchantModelListBean.CartProductModelListBean product = item.t;
                Glide.with(mContext)
                        .load(TextUtils.isEmpty(product.getImage()) ? "" : product.getImage())
                        .placeholder(R.drawable.place_holder)
                        .bitmapTransform(new RoundedCornersTransformation(mContext, 15, 0, RoundedCornersTransformation.CornerType.ALL))
                        .crossFade()
                        .into((ImageView) helper.getView(R.id.pay_goods_picture));
                helper.setText(R.id.pay_goods_name, TextUtils.isEmpty(product.getTitle()) ? "" : product.getTitle());
                helper.setText(R.id.goods_discount, TextUtils.isEmpty(product.getFee()) ? "¥0.00" : "¥" + product.getFee());
                // Unlike the cart rows, the spec here is prefixed with the label "规格：".
                helper.setText(R.id.goods_type, TextUtils.isEmpty(product.getAttr()) ? " " : "规格：" + product.getAttr());
            }
        };
        rvInvalidGoods.setLayoutManager(new OKLinearLayoutManager(this));
        rvInvalidGoods.setHasFixedSize(true);
        rvInvalidGoods.setNestedScrollingEnabled(false);
        rvInvalidGoods.setFocusable(false);
        rvInvalidGoods.setAdapter(invalidAdapter);
        //推荐商品实现方式
        recommendAdapter = new BaseQuickAdapter<ExamInfoBean.ProductModelListBean, BaseViewHolder>(R.layout.item_good_goods, recommendGoods) {
            @Override
            protected void convert(BaseViewHolder helper, ExamInfoBean.ProductModelListBean item) {
                bindRecommendGoods(helper, item);
            }

            // Sizes each card relative to the screen, fills in image, title and price, and opens
            // the product detail page on tap.
            protected void bindRecommendGoods
                    (BaseViewHolder helper, final ExamInfoBean.ProductModelListBean product) {
                View container = helper.getView(R.id.item_good_goods);
                ViewGroup.LayoutParams params = container.getLayoutParams();
                WindowManager wm = getWindowManager();
                DisplayMetrics outMetrics = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(outMetrics);
                int width = outMetrics.widthPixels;
                // Card width is 11/25 of the screen width in integer math; a 1080-pixel-wide
                // screen gives 1080 * 11 / 25 = 475 pixels.
                params.width = width * 11 / 25;
                container.setLayoutParams(params);
                Glide.with(mContext)
                        .load(product.getImage() != null ? product.getImage() : "")
                        .placeholder(R.drawable.place_holder)
                        .override(width, Target.SIZE_ORIGINAL)
                        .crossFade()
                        .into((ImageView) helper.getView(R.id.limit_goods_cover));
                helper.setText(R.id.limit_goods_title, product.getTitle() != null ? product.getTitle() : "");
                // Both price fields show the same fee, and a missing fee is shown as ¥0.
                helper.setText(R.id.limit_goods_original_price, "¥" + (product.getFee() != null ? product.getFee() : "0"));
                helper.setPaintFlags(R.id.limit_goods_original_price);
                helper.setText(R.id.limit_goods_discount, "¥" + (product.getFee() != null ? product.getFee() : "0"));
                helper.setOnClickListener(R.id.item_good_goods, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(GetHomeCarActivitySecond.this, HotGoodsInfoActivitySecond.class);
                        intent.putExtra("Data", product.getSpuId());
                        startActivity(intent);
                    }
                });
            }
        };
        // Horizontal list with 25 units of item spacing from SpaceItemDecoration.
        rvRecommendGoods.setLayoutManager(new OKLinearLayoutManager(this, LinearLayout.HORIZONTAL, false));
        rvRecommendGoods.addItemDecoration(new SpaceItemDecoration(25, 0));
        rvRecommendGoods.setAdapter(recommendAdapter);
        rvRecommendGoods.setHasFixedSize(true);
        rvRecommendGoods.setFocusable(false);
        rvRecommendGoods.setNestedScrollingEnabled(false);
//全选实现
        cbAllCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allChecked = !allChecked;
                // Cleared first so items already selected are not added a second time by addAll.
                checkedCartItems.clear();
                for (ExamInfoBean.MerchantModelListBean merchant : merchants) {
                    List<ExamInfoBean.MerchantModelListBean.CartProductModelListBean> goodsList = merchant.getCartProductModelList();
                    for (ExamInfoBean.MerchantModelListBean.CartProductModelListBean bean : goodsList) {
                        bean.setChecked(allChecked);
                    }
                    if (allChecked) {
                        checkedCartItems.addAll(goodsList);
                    }
                }
                // The summary is refreshed before notifyDataSetChanged, so rows redraw their
                // checkboxes from the updated flags.
                refreshCartSummary(checkedCartItems);
                cartAdapter.notifyDataSetChanged();
            }
        });
        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //有失效的商品时可点击
                if (invalidMerchants.size() > 0) {
                    // Sends the current merchant district id as the merchant id; a success
                    // response reloads the cart.
                    clearInvalidGoods(AppLike.merchantDistrictId);
                }
            }
        });
//结算按钮
        btSettlement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing selected the button does nothing, which also keeps submitOrder's
                // id-joining step from running on an empty list.
                if (!checkedCartItems.isEmpty()) {
                    submitOrder(AppLike.merchantDistrictId, checkedCartItems);
                }
            }
        });
    }

    //刷新购物车总金额，以及是否全选
    private void refreshCartSummary(ArrayList<ExamInfoBean.MerchantModelListBean.CartProductModelListBean> checkedList) {
        // Total and select-all state are both derived again on each call, not kept up to date step
        // by step.
        allChecked = false;
        totalPrice = 0.0;
        if (checkedList != null && checkedList.size() > 0) {
            for (ExamInfoBean.MerchantModelListBean.CartProductModelListBean bean : checkedList) {
                // For example, two selected items (quantity "2", fee "3.50") and (quantity "1",
                // fee "10") give 7.0 + 10.0 = 17.0.
                double quantity = Double.parseDouble(bean.getQuantity());
                double fee = Double.parseDouble(bean.getFee());
                double money = quantity * fee;
                totalPrice += money;
            }
        }

        // Select-all shows as on only when the selection is non-empty and every item of every
        // merchant is checked. The loops stop at the first unchecked item; for example, merchant A
        // with two checked items and merchant B with one unchecked item gives false.
        if (merchants.size() > 0 && checkedList.size() > 0) {
            for (ExamInfoBean.MerchantModelListBean merchant : merchants) {
                List<ExamInfoBean.MerchantModelListBean.CartProductModelListBean> goodsList = merchant.getCartProductModelList();
                allChecked = true;
                for (ExamInfoBean.MerchantModelListBean.CartProductModelListBean bean : goodsList) {
                    if (!bean.getChecked()) {
                        allChecked = false;
                        break;
                    }
                }
                if (!allChecked) {
                    break;
                }
            }
        }

        if(allChecked){
            cbAllCheck.setImageResource(R.mipmap.pay_gouxuan);
        }else{
            cbAllCheck.setImageResource(R.mipmap.pay_gouxuan_not);
        }

        // The total text is built from the freshly summed value through
        // CommonUtil.formatDecimalString.
        tvPayTotal.setText("共计：" + "¥" + CommonUtil.formatDecimalString(totalPrice));
    }

    //清除失效商品
    private void clearInvalidGoods(final String merchantId) {
        // Asks the server to remove invalid goods, and on code "0" reloads the cart so the invalid
        // section is rebuilt from the server.
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi().clearFailureProducts(merchantId).enqueue(new BaseCallback<BaseBean>() {
            @Override
            protected void onSuccess(BaseBean result) {
                if (AppLike.DEBUG) {
                    Log.e(tag + "购物车列表：", result.toString());
                }
                if (result.getCode().equals("0")) {
                    ToastUtil.showToast("购物车失效商品已清空");
                    loadCart(merchantId);
                }
            }

            @Override
            protected void handleError(ApiError apiError) {
                super.handleError(apiError);
                ToastUtil.showToast(apiError.getMessage());
            }
        });
    }

    /**
     * The title bar's left text closes this screen.
     */
    private void initTitleBar() {
        //左边点击事件
        spTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        // The cart is reloaded each time the screen comes to the front, so changes made on the
        // detail or pay screens are shown. Each reload also empties the current selection.
        super.onResume();
        loadCart(AppLike.merchantDistrictId);
    }

    /**
     * Fetches valid, invalid and recommended goods in one call, replaces all three local lists,
     * and redraws each section and the summary.
     */
    private void loadCart(final String merchantDistrictId) {
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi().getCartList(merchantDistrictId).enqueue(new BaseCallback<BaseBean<ExamInfoBean>>() {
            @Override
            protected void onSuccess(BaseBean<ExamInfoBean> result) {
                if (AppLike.DEBUG) {
                    Log.e(tag + "购物车列表：", result.toString());
                }
                // Only code "0" with non-null data changes anything; on any other response the
                // current lists and views stay as they were.
                if (result.getCode().equals("0") && result.getData() != null) {
                    List<ExamInfoBean.MerchantModelListBean> snaps = result.getData().getMerchantModelList();
                    List<ExamInfoBean.MerchantModelListBean> invalids = result.getData().getFailureProductList();
                    List<ExamInfoBean.ProductModelListBean> recommends = result.getData().getProductModelList();

                    // Every list is emptied before refilling. The selection is cleared as well,
                    // because it holds item objects from the previous response.
                    merchants.clear();
                    checkedCartItems.clear();
                    invalidMerchants.clear();
                    recommendGoods.clear();

                    if (snaps != null && snaps.size() > 0) {
                        merchants.addAll(snaps);
                    }

                    if (invalids != null && invalids.size() > 0) {
                        invalidMerchants.addAll(invalids);
                    } else {
                        llInvail.setVisibility(View.GONE);
                    }

                    if (recommends != null && recommends.size() > 0) {
                        recommendGoods.addAll(recommends);
                    }

                    // Sections are drawn before the summary. With the selection empty, the summary
                    // shows a total of 0 and the select-all icon as off.
                    showCartGoods(merchants);
                    showInvalidGoods(invalidMerchants);
                    showRecommendGoods(recommendGoods);
                    refreshCartSummary(checkedCartItems);
                }
            }

            @Override
            protected void handleError(ApiError apiError) {
                super.handleError(apiError);
                ToastUtil.showToast(apiError.getMessage());
            }
        });
    }

    /**
     * Hides the recommend block when there is nothing to show; otherwise swaps the adapter data
     * and shows it.
     */
    private void showRecommendGoods(List<ExamInfoBean.ProductModelListBean> recommendGoods) {
        if (recommendGoods == null || recommendGoods.size() == 0) {
            llRecommend.setVisibility(View.GONE);
            return;
        }
        recommendAdapter.setNewData(recommendGoods);
        llRecommend.setVisibility(View.VISIBLE);
    }

    public void showCartGoods(List<ExamInfoBean.MerchantModelListBean> merchants) {
        // An empty merchant list hides the whole cart block instead of showing an empty list.
        if (merchants == null || merchants.size() == 0) {
            llCartgoods.setVisibility(View.GONE);
            return;
        }
        cartAdapter.setNewData(buildSections(merchants));
        llCartgoods.setVisibility(View.VISIBLE);
    }

    public void showInvalidGoods(List<ExamInfoBean.MerchantModelListBean> invalidGoods) {
        // Same hide-when-empty rule for the invalid goods block.
        if (invalidGoods == null || invalidGoods.size() == 0) {
            llInvail.setVisibility(View.GONE);
            return;
        }
        invalidAdapter.setNewData(buildSections(invalidGoods));
        llInvail.setVisibility(View.VISIBLE);
    }

    /**
     * Flattens merchants into one list: a header entry with the merchant name, followed by one
     * entry per item. Merchants with no items get no header. For example, A with 2 items, B with 0
     * and C with 1 give A, a1, a2, C, c1, which is five entries.
     */
    private List<ExamCourseSection> buildSections(List<ExamInfoBean.MerchantModelListBean> result) {
        List<ExamCourseSection> examCourseSections = new ArrayList<>();
        if (result.size() == 0) {
            return examCourseSections;
        }
        for (int i = 0; i < result.size(); i++) {
            ExamCourseSection section = new ExamCourseSection(true, result.get(i).getMerchantName());
            if (result.get(i).getCartProductModelList().size() != 0) {
                examCourseSections.add(section);
                for (int j = 0; j < result.get(i).getCartProductModelList().size(); j++) {
                    ExamCourseSection normalSection = new ExamCourseSection(result.get(i).getCartProductModelList().get(j));
                    examCourseSections.add(normalSection);
                }
            }
        }
        return examCourseSections;
    }
    //修改购物车商品的数量

    private void changeQuantity(String cartId, final int quantity, BaseViewHolder helper,
                                ExamInfoBean.MerchantModelListBean.CartProductModelListBean item, int type) {
        // Sends the new quantity to the server. On success it updates the displayed count and the
        // model, and changes the total by one unit fee in the direction given by type (0 decrease,
        // 1 increase).
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi().getUpdateCartData(cartId, quantity).enqueue(new BaseCallback<BaseBean>() {
            @Override
            protected void onSuccess(BaseBean result) {
                if (AppLike.DEBUG) {
                    Log.e(tag + "修改购物车商品数量：", result.toString());
                }
                if (result.getCode().equals("0")) {
                    helper.setText(R.id.tv_goods_number, quantity + "");
                    item.setQuantity(quantity + "");
                    // The total changes only when this row's checkbox is checked; for example, fee
                    // "3.50" and a total of 7.00 give 10.50 after an increase.
                    if (((CheckBox) helper.getView(R.id.rb_check)).isChecked()) {
                        ////0--减少数量,1--增加数量
                        if (type == 0) {
                            totalPrice -= Double.parseDouble(item.getFee());
                        } else if (type == 1) {
                            totalPrice += Double.parseDouble(item.getFee());
                        }
                        tvPayTotal.setText("共计：" + "¥" + CommonUtil.formatDecimalString(totalPrice));
                    }
                } else {
                    // On a non-zero code, the server message is shown and both the count and the
                    // total stay unchanged.
                    ToastUtil.showToast(result.getMsg());
                }
            }

            @Override
            protected void handleError(ApiError apiError) {
                super.handleError(apiError);
                ToastUtil.showToast(apiError.getMessage());
            }
        });
    }

//购物车商品条目的删除
    private void deleteCartItem(final ExamInfoBean.MerchantModelListBean.CartProductModelListBean gooditem) {
        // Deletes one cart line on the server, then removes it from the local merchant lists and
        // the selection and redraws.
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi().deleteCartGoods(gooditem.getCartId()).enqueue(new BaseCallback<BaseBean>() {
            @Override
            protected void onSuccess(BaseBean result) {
                if (AppLike.DEBUG) {
                    Log.e(tag + "删除单条购物车商品：", result.toString());
                }
                if (result.getCode().equals("0")) {
                    ToastUtil.showToast("删除成功！");
                    // Matches by cart id and removes only the first match. The labeled break
                    // leaves both loops as soon as it is found.
                    outerLoop:
                    for (int out = 0; out < merchants.size(); out++) {
                        List<ExamInfoBean.MerchantModelListBean.CartProductModelListBean> snaps =
                                merchants.get(out).getCartProductModelList();
                        for (int inner = 0; inner < snaps.size(); inner++) {
                            if (snaps.get(inner).getCartId().equals(gooditem.getCartId())) {
                                snaps.remove(inner);
                                break outerLoop;
                            }
                        }
                    }
                    // Sections are rebuilt from the updated merchants, so a merchant whose last
                    // item was removed loses its header.
                    showCartGoods(merchants);

                    //从已选列表删除商品项
                    if (checkedCartItems.contains(gooditem)) {
                        checkedCartItems.remove(gooditem);
                    }
                    //刷新总价和是否全选状态
                    refreshCartSummary(checkedCartItems);
                }
            }

            @Override
            protected void handleError(ApiError apiError) {
                super.handleError(apiError);
                ToastUtil.showToast(apiError.getMessage());
            }
        });
    }

    //购物车选中商品下单
    private void submitOrder(String merchantId, ArrayList<ExamInfoBean.MerchantModelListBean.CartProductModelListBean> items) {
        // Joins the selected items' cart ids and creates an order on the server. On success it
        // opens the pay screen with the returned order number.
        LoadingDialog.show(this);
        cartIdBuilder.setLength(0);
        for (ExamInfoBean.MerchantModelListBean.CartProductModelListBean bean : items) {
            cartIdBuilder.append(bean.getCartId()).append(",");
        }
        // Drops the trailing comma; ids "a" and "b" become "a,b," and then "a,b". This needs at
        // least one item, which the settlement click handler ensures.
        String cartIds = cartIdBuilder.toString().
                substring(0, cartIdBuilder.toString().length() - 1);
        Map<String, Object> parameter = new HashMap<>();
        parameter.put("cartIds", cartIds);
        // The merchant id passed in, which here is the merchant district id, is sent under the
        // "busdId" key.
        parameter.put("busdId", merchantId);
        ApiFactory.createYsqAppApi().createCartOrder(parameter).enqueue(new BaseCallback<BaseBean>() {
            @Override
            protected void onSuccess(BaseBean result) {
                if (AppLike.DEBUG) {
                    Log.e(tag + "到家购物车商品下单：", result.toString());
                }
                if (result.getCode().equals("0")) {
                    if (result.getData() != null) {
                        // The response data is read as a map, and its "orderNo" value is passed to
                        // GetHomePayActivitySecond as the "Data" extra.
                        Map<String, String> data = (Map) result.getData();
                        String orderNo = data.get("orderNo");
                        startActivity(new Intent(GetHomeCarActivitySecond.this, GetHomePayActivitySecond.class).putExtra("Data", orderNo));
                        // The selection is cleared only when an order was created; onResume
                        // reloads the cart anyway when the user comes back.
                        checkedCartItems.clear();
                        refreshCartSummary(checkedCartItems);
                    }
                } else {
                    ToastUtil.showToast(result.getMsg());
                }
            }

            @Override
            protected void handleError(ApiError apiError) {
                super.handleError(apiError);
                ToastUtil.showToast(apiError.getMessage());
                // On a request error, the cart is reloaded after the message is shown.
                loadCart(AppLike.merchantDistrictId);
            }
        });
    }
}
