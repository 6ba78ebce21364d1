/*
 * Runs the shopping cart screen. It loads the current district's cart items and recommended goods
 * on every resume and shows them in two RecyclerViews. Selected items live in selectedGoods, and
 * their running total lives in totalPrice. Each handler updates both step by step instead of
 * recomputing them, so every path that changes the selection must also adjust the total. The
 * editMode field switches the bottom bar between settlement, which submits the comma-joined cart
 * ids and opens the pay screen with the returned order id, and deletion. Quantity changes and
 * deletions wait for the server's success code before touching the list or the total.
 */
package com.torroren.ygzj.core.home.shoppingcar;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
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
import com.torroren.ygzj.core.home.entity.RecommendGoodsBean;
import com.torroren.ygzj.core.home.goodgoods.GoodGoodsDetailActivity;
import com.torroren.ygzj.core.home.goodgoods.GoodGoodsListActivity;
import com.torroren.ygzj.core.home.shoppingcar.entity.ItemShopCarGoods;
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
 * 购物车
 */
public class ShoppingCarActivity extends BaseActivity {
    /**
     * Prefix for the debug-only log lines written in each network callback.
     */
    protected final String TAG = ShoppingCarActivity.class.getSimpleName();
    @BindView(R.id.help_area_title)
    SuperTextView helpAreaTitle;
    @BindView(R.id.rv_shopping_car)
    RecyclerView rvShoppingCar;
    @BindView(R.id.rv_recommend_goods)
    RecyclerView rvRecommendGoods;
    @BindView(R.id.cb_all_check)
    CheckBox cbAllCheck;
    @BindView(R.id.tv_pay_total)
    TextView tvPayTotal;
    @BindView(R.id.bt_pay_settlement)
    Button btSettlement;
    @BindView(R.id.ll_shop_car_bottom)
    LinearLayout llShopCarBottom;
    /**
     * Only 1 and 2 are ever assigned. Totals change only in mode 1, and the bottom button submits
     * an order in mode 1 or deletes in mode 2.
     */
    private int editMode = 1; //页面模式，1：结算，2：编辑删除
    /**
     * Sum of quantity × discount price over selected items in settlement mode. It is adjusted in
     * place by row clicks, select all, quantity changes and deletes, so a new selection path must
     * keep it in step.
     */
    private double totalPrice = 0.0; //共计金额
    /**
     * Reset to 1 in onResume before every cart load and incremented after a successful load; the
     * load replaces the whole list.
     */
    private int cartPage = 1;
    private int cartPageSize = 10;
    private BaseQuickAdapter<ItemShopCarGoods, BaseViewHolder> shoppingCarAdapter;
    /**
     * Shared with shoppingCarAdapter. Loads and deletes mutate this list and then hand the same
     * list back through setNewData.
     */
    private List<ItemShopCarGoods> shoppingCarGoods = new ArrayList<>();
    /**
     * Membership is tested with contains and remove, so it depends on ItemShopCarGoods equality.
     * After select all it holds the same objects as shoppingCarGoods.
     */
    private ArrayList<ItemShopCarGoods> selectedGoods = new ArrayList<>();
    private int recommendPage = 1;
    private int recommendPageSize = 5; //默认5个商品
    /**
     * Reused by deleteSelectedGoods and submitOrder to join cart ids, and cleared at the start of
     * each so earlier ids never leak in.
     */
    private StringBuilder idBuilder = new StringBuilder();
    private BaseQuickAdapter<RecommendGoodsBean, BaseViewHolder> recommendAdapter;
    private List<RecommendGoodsBean> recommendGoods = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the annotated views in
        // it. initView then relies on those bound fields.
        setContentView(R.layout.activity_shopping_car);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The title bar's left text acts as a back button that closes this screen.
        helpAreaTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
            }
        });

        //购物车商品
        shoppingCarAdapter = new BaseQuickAdapter<ItemShopCarGoods, BaseViewHolder>(R.layout.item_shopping_car, shoppingCarGoods) {
            @Override
            protected void convert(final BaseViewHolder holder, ItemShopCarGoods item) {
                // Runs on every bind, including rebinds of recycled views, so each line below must
                // set every view state rather than rely on a previous row's values.
                bindGoods(holder, item);
            }

            protected void bindGoods(final BaseViewHolder holder, final ItemShopCarGoods goods) {
                // A missing image URL is turned into an empty string, so the placeholder shows
                // instead of a stale picture from a recycled view.
                Glide.with(mContext)
                        .load(TextUtils.isEmpty(goods.getMainImages()) ? "" : goods.getMainImages())
                        .placeholder(R.drawable.place_holder)
                        .bitmapTransform(new RoundedCornersTransformation(mContext, 15, 0,
                                RoundedCornersTransformation.CornerType.ALL))
                        .crossFade()
                        .into((ImageView) holder.getView(R.id.pay_goods_picture));
                holder.setText(R.id.pay_goods_name, TextUtils.isEmpty(goods.getSkuTitle()) ? "" : goods.getSkuTitle());
                holder.setText(R.id.goods_discount, TextUtils.isEmpty(goods.getDiscountPrice()) ? "" : "¥" + goods.getDiscountPrice());
                holder.setText(R.id.goods_original_price, TextUtils.isEmpty(goods.getOriginalPrice()) ? "" : "¥" + goods.getOriginalPrice());
                holder.setPaintFlags(R.id.goods_original_price);
                holder.setText(R.id.goods_type, "规格：" + (goods.getSkuAttr() != null ? goods.getSkuAttr() : ""));
                // A null quantity displays as 1, matching the totals, which also count it as one.
                // The minus and plus handlers read this text back as the current quantity.
                holder.setText(R.id.tv_goods_number, goods.getSkuQuantity() == null ? "1" : goods.getSkuQuantity() + "");
                // Publish status "0" shows the state overlay on the row; any other value hides it,
                // which recycled rows need.
                if (TextUtils.equals("0", goods.getPublishStatus())) {
                    //商品已经下架
                    holder.setVisible(R.id.rl_shop_car_state, true);
                } else {
                    holder.setVisible(R.id.rl_shop_car_state, false);
                }

                // The check state is rebuilt from selectedGoods on each bind. Otherwise a recycled
                // checkbox would show the previous row's selection.
                if (selectedGoods.contains(goods)) {
                    holder.setChecked(R.id.rb_check, true);
                } else {
                    holder.setChecked(R.id.rb_check, false);
                }

                final CheckBox checkBox = holder.getView(R.id.rb_check);
                // The box itself ignores taps, so all toggling goes through the row click below,
                // keeping selectedGoods and totalPrice in step with what is shown.
                checkBox.setClickable(false);
                holder.setOnClickListener(R.id.item_shop_car, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Line total is quantity × discount price, e.g. 3 × 12.50 = 37.50. A
                        // missing quantity counts as one, as displayed. It needs a numeric
                        // discount price, or parseDouble throws.
                        int number = goods.getSkuQuantity() == null ? 1 : goods.getSkuQuantity();
                        double discountPrice = Double.parseDouble(goods.getDiscountPrice());
                        double itemTotal = number * discountPrice;
                        // The box's current state decides the direction: checked means deselect
                        // and subtract, unchecked means select and add.
                        if (checkBox.isChecked()) {
                            holder.setChecked(R.id.rb_check, false);
                            if (selectedGoods.contains(goods)) {
                                selectedGoods.remove(goods);
                            }
                            // In delete mode the selection still changes but the total stays as it
                            // is, since it is hidden there.
                            if (editMode == 1) {
                                totalPrice -= itemTotal;
                                tvPayTotal.setText("共计：¥" + CommonUtil.formatDecimalString(totalPrice));
                            }
                            // The bar hides once nothing is selected, in either mode.
                            if (selectedGoods.isEmpty()) {
                                llShopCarBottom.setVisibility(View.GONE);
                            }
                        } else {
                            holder.setChecked(R.id.rb_check, true);
                            if (!selectedGoods.contains(goods)) {
                                selectedGoods.add(goods);
                            }
                            if (editMode == 1) {
                                totalPrice += itemTotal;
                                tvPayTotal.setText("共计：¥" + CommonUtil.formatDecimalString(totalPrice));
                            }
                            // Any selection shows the bottom bar with the total and the action
                            // button.
                            llShopCarBottom.setVisibility(View.VISIBLE);
                        }
                    }
                });

                holder.setOnClickListener(R.id.pay_goods_picture, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //跳转商品详情
                        if (TextUtils.equals("1", goods.getPublishStatus())) {
                            // Only publish status "1" opens the detail screen, passing the spu id
                            // as "Data". Selection and total are dropped because returning
                            // triggers onResume, which reloads the cart.
                            startActivity(new Intent(ShoppingCarActivity.this, GoodGoodsDetailActivity.class).putExtra("Data", goods.getSpuId()));
                            //清除选中商品
                            selectedGoods.clear();
                            totalPrice = 0.0;
                        }
                    }
                });

                holder.setOnClickListener(R.id.tv_goods_del, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The current quantity comes from the displayed number, not the model.
                        // Minus is sent only when the number is above 1, so this button never asks
                        // for less than one; direction 0 marks a decrease.
                        int number = Integer.parseInt(((TextView) holder.getView(R.id.tv_goods_number)).getText().toString().trim());
                        if (number > 1) {
                            changeGoodsNumber(goods.getId(), number - 1, holder, goods,0);
                        }
                    }
                });
                holder.setOnClickListener(R.id.tv_goods_add, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int number = Integer.parseInt(((TextView) holder.getView(R.id.tv_goods_number)).getText().toString().trim());
                        // Plus sends the displayed number + 1 with direction 1. A server refusal
                        // leaves the display unchanged and shows the server's message.
                        changeGoodsNumber(goods.getId(), number + 1, holder, goods,1);
                    }
                });

                holder.getView(R.id.right_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                       // The position is read at click time; deleteGoods later removes that index
                       // from shoppingCarGoods once the server confirms.
                       deleteGoods(goods, holder.getAdapterPosition());
                    }
                });
            }
        };
        rvShoppingCar.setLayoutManager(new OKLinearLayoutManager(this));
        // Declares that adapter content changes do not alter the RecyclerView's own size, so it
        // can skip re-measuring itself on updates.
        rvShoppingCar.setHasFixedSize(true);
        rvShoppingCar.setAdapter(shoppingCarAdapter);
        ((SimpleItemAnimator) rvShoppingCar.getItemAnimator()).setSupportsChangeAnimations(false);//关闭条目刷新动画
        rvShoppingCar.addItemDecoration(new SpaceItemDecoration(0, 30));

        //推荐商品
        recommendAdapter = new BaseQuickAdapter<RecommendGoodsBean, BaseViewHolder>(R.layout.item_good_goods, recommendGoods) {
            @Override
            protected void convert(BaseViewHolder helper, RecommendGoodsBean item) {
                bindRecommend(helper, item);
            }

            protected void bindRecommend(BaseViewHolder holder, final RecommendGoodsBean goods) {
                // Each recommendation card is sized from the screen width on every bind.
                View view = holder.getView(R.id.item_good_goods);
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

                //按屏幕宽度计算条目宽度
                WindowManager wm = ShoppingCarActivity.this.getWindowManager();
                DisplayMetrics outMetrics = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(outMetrics);
                int width = outMetrics.widthPixels;
                // Card width is 1.1 × half the screen, e.g. 1080 px wide gives (int)(1080 × 1.1 /
                // 2) = 594 px. Two cards are wider than the screen, so the row scrolls
                // horizontally.
                layoutParams.width = (int) (width * 1.1 / 2);
                view.setLayoutParams(layoutParams);
                Glide.with(mContext)
                        .load(goods.getMainImages() != null ? goods.getMainImages() : "")
                        .placeholder(R.drawable.place_holder)
                        .override(width, Integer.MIN_VALUE)
                        .crossFade()
                        .into((ImageView) holder.getView(R.id.limit_goods_cover));
                holder.setText(R.id.limit_goods_title, goods.getTitle() != null ? goods.getTitle() : "");
                // Missing prices show as "¥0" here, whereas cart rows leave a missing price blank.
                holder.setText(R.id.limit_goods_original_price, "¥" + (goods.getOriginalPrice() != null ? goods.getOriginalPrice() : "0"));
                holder.setPaintFlags(R.id.limit_goods_original_price);
                holder.setText(R.id.limit_goods_discount, "¥" + (goods.getDiscountPrice() != null ? goods.getDiscountPrice() : "0"));
                holder.setOnClickListener(R.id.item_good_goods, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //跳转商品详情
                        Intent intent = new Intent(ShoppingCarActivity.this, GoodGoodsDetailActivity.class);
                        intent.putExtra("Data", goods.getSpuId());
                        startActivity(intent);
                    }
                });
            }
        };
        // A horizontal list; nested scrolling is disabled so it does not take part in the parent's
        // scrolling.
        rvRecommendGoods.setLayoutManager(new OKLinearLayoutManager(this, OKLinearLayoutManager.HORIZONTAL, false));
        rvRecommendGoods.addItemDecoration(new SpaceItemDecoration(25, 0));
        rvRecommendGoods.setAdapter(recommendAdapter);
        rvRecommendGoods.setHasFixedSize(true);
        rvRecommendGoods.setNestedScrollingEnabled(false);
        // The footer is inflated without a parent, so its LinearLayout params are set by hand to
        // wrap content and center it.
        View viewFooter = getLayoutInflater().inflate(R.layout.right_footer, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        viewFooter.setLayoutParams(layoutParams);
        // The footer sits after the recommendation cards, and its arrow opens the full goods list.
        recommendAdapter.addFooterView(viewFooter, -1, OKLinearLayoutManager.HORIZONTAL);
        ((ImageView) viewFooter.findViewById(R.id.to_right_more)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ShoppingCarActivity.this, GoodGoodsListActivity.class));
            }
        });

        //管理按钮点击事件
        helpAreaTitle.setRightTvClickListener(new SuperTextView.OnRightTvClickListener() {
            @Override
            public void onClickListener() {
                // Entering delete mode shows the bottom bar even with nothing selected, so the
                // delete button can be reached. The total is hidden and the button relabelled.
                if (editMode == 1) {
                    helpAreaTitle.setRightString("完成");
                    llShopCarBottom.setVisibility(View.VISIBLE);
                    tvPayTotal.setVisibility(View.GONE);
                    btSettlement.setText("删除");
                    editMode = 2;
                } else if (editMode == 2) {
                    helpAreaTitle.setRightString("管理");
                    // Leaving delete mode drops the selection and zeroes the total. Because the
                    // list was just cleared, the isEmpty check below always hides the bar.
                    selectedGoods.clear();
                    totalPrice = 0.0;
                    // If the box was checked, this fires the select-all listener's unchecked
                    // branch, which clears the selection again and, in mode 2, leaves the total
                    // alone.
                    cbAllCheck.setChecked(false);
                    if (selectedGoods.isEmpty()) {
                        llShopCarBottom.setVisibility(View.GONE);
                    } else {
                        llShopCarBottom.setVisibility(View.VISIBLE);
                    }
                    tvPayTotal.setVisibility(View.VISIBLE);
                    btSettlement.setText("结算");
                    editMode = 1;
                }
                // Rebinds all rows so their checkboxes match the new selection.
                shoppingCarAdapter.notifyDataSetChanged();
            }
        });

        //全选按钮
        cbAllCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Select all rebuilds the selection and total from zero, so repeated toggles never
                // double-count. Example: 2 × 10.00 plus a null quantity × 5.50 gives 25.50. In
                // delete mode the total stays 0.0 but the text is still rewritten.
                if (isChecked) {
                    selectedGoods.clear();
                    totalPrice = 0.0;
                    selectedGoods.addAll(shoppingCarGoods);
                    for (ItemShopCarGoods goods : shoppingCarGoods) {
                        int number = goods.getSkuQuantity() == null ? 1 : goods.getSkuQuantity();
                        double discountPrice = Double.parseDouble(goods.getDiscountPrice());
                        double itemTotal = number * discountPrice;
                        if (editMode == 1) {
                            totalPrice += itemTotal;
                        }
                    }
                    tvPayTotal.setText("共计：¥" + CommonUtil.formatDecimalString(totalPrice));
                } else {
                    // Deselect all empties the selection. The total is zeroed only in settlement
                    // mode, the only mode that accumulates it.
                    selectedGoods.clear();
                    if (editMode == 1) {
                        totalPrice = 0.0;
                        tvPayTotal.setText("共计：¥" + CommonUtil.formatDecimalString(totalPrice));
                    }
                }
                // Redraws every row's checkbox from the updated selectedGoods.
                shoppingCarAdapter.notifyDataSetChanged();
            }
        });

        //提交订单、删除
        btSettlement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty selection does nothing. This guarantees the id list built in
                // submitOrder or deleteSelectedGoods has at least one trailing comma to strip.
                if (!selectedGoods.isEmpty()) {
                    if (editMode == 1) {
                        //跳转提交订单
                        submitOrder(AppLike.merchantDistrictId, selectedGoods);
                    } else if (editMode == 2) {
                        //删除选中商品
                        deleteSelectedGoods(selectedGoods);
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen reloads the first cart page. recommendPage is never changed
        // and stays 1.
        cartPage = 1;
        loadShoppingCar(AppLike.merchantDistrictId, cartPage, cartPageSize);
        loadRecommendGoods(AppLike.merchantDistrictId, recommendPage, recommendPageSize);
    }

    /**
     * 加载购物车商品列表
     *
     * @param businessDistrictId 商圈ID
     * @param page               页码
     * @param pageSize           每页条数
     */
    private void loadShoppingCar(String businessDistrictId, final int page, final int pageSize) {
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi().getShoppingCarList(businessDistrictId, page, pageSize)
                .enqueue(new BaseCallback<BaseBean<List<ItemShopCarGoods>>>() {

                    @Override
                    protected void onSuccess(BaseBean<List<ItemShopCarGoods>> bean) {
                        if (AppLike.DEBUG) {
                            Log.e(TAG + "购物车商品：", bean.toString());
                        }
                        // Code "0" counts as success. Other codes are dropped silently here, and a
                        // null data payload leaves the current list in place.
                        if (bean.getCode().equals("0")) {
                            if (bean.getData() != null) {
                                // The adapter's own list is refilled and passed back, replacing
                                // rather than appending page results.
                                shoppingCarGoods.clear();
                                shoppingCarGoods.addAll(bean.getData());
                                shoppingCarAdapter.setNewData(shoppingCarGoods);
                                cartPage++;
                                // A page shorter than pageSize is the last one, e.g. 7 items with
                                // pageSize 10 calls loadMoreEnd; a full page of 10 calls
                                // loadMoreComplete.
                                if (bean.getData().size() < pageSize) {
                                    shoppingCarAdapter.loadMoreEnd();
                                } else {
                                    shoppingCarAdapter.loadMoreComplete();
                                }
                            }
                        }
                    }

                    @Override
                    protected void handleError(ApiError error) {
                        // The base callback's error handling runs first, then the error message is
                        // toasted.
                        super.handleError(error);
                        ToastUtil.showToast(error.getMessage());
                    }
                });
    }

    /**
     * 加载推荐商品列表
     *
     * @param businessDistrictId 商圈ID
     * @param page               页码
     * @param pageSize           每页条数
     */
    private void loadRecommendGoods(String businessDistrictId, final int page, final int pageSize) {
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi().getRecommendGoods(businessDistrictId, page, pageSize)
                .enqueue(new BaseCallback<BaseBean<List<RecommendGoodsBean>>>() {

                    @Override
                    protected void onSuccess(BaseBean<List<RecommendGoodsBean>> bean) {
                        if (AppLike.DEBUG) {
                            Log.e(TAG + "推荐商品列表：", bean.toString());
                        }
                        if (bean.getCode().equals("0")) {
                            // An empty or missing recommendation list keeps the previous cards
                            // instead of blanking the row.
                            if (bean.getData() != null && !bean.getData().isEmpty()) {
                                recommendGoods.clear();
                                recommendGoods.addAll(bean.getData());
                                recommendAdapter.setNewData(recommendGoods);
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

    /**
     * 修改单条购物车商品数量
     *
     * @param cartId 购物车ID
     * @param number 修改数量
     */
    private void changeGoodsNumber(String cartId, final int number, final BaseViewHolder holder, final ItemShopCarGoods goods, final int direction) {
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi().getUpdateCartData(cartId, number)
                .enqueue(new BaseCallback<BaseBean>() {

                    @Override
                    protected void onSuccess(BaseBean bean) {
                        if (AppLike.DEBUG) {
                            Log.e(TAG + "修改购物车商品数量：", bean.toString());
                        }
                        if (bean.getCode().equals("0")) {
                            // The displayed number and the model quantity are updated only after
                            // the server accepts the change, so a failed request leaves both at
                            // the old value.
                            holder.setText(R.id.tv_goods_number, number + "");
                            goods.setSkuQuantity(number);
                            //判断是否选中
                            if (((CheckBox) holder.getView(R.id.rb_check)).isChecked()){
                                // direction is 0 for minus and 1 for plus. Each click changes the
                                // quantity by exactly one, so the total moves by one unit price,
                                // e.g. 12.50.
                                if (direction==0){
                                    totalPrice -= (Double.parseDouble(goods.getDiscountPrice()));
                                }else if (direction==1){
                                    totalPrice += (Double.parseDouble(goods.getDiscountPrice()));
                                }
                                tvPayTotal.setText("共计：¥" + CommonUtil.formatDecimalString(totalPrice));
                            }
                        } else {
                            // Any non-"0" code toasts the server's message and leaves the quantity
                            // as it was.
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
     * 删除单条购物车记录
     *
     * @param goods           待删除商品
     * @param adapterPosition 条目位置
     */
    private void deleteGoods(final ItemShopCarGoods goods, final int adapterPosition) {
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi().deleteCartGoods(goods.getId())
                .enqueue(new BaseCallback<BaseBean>() {
                    @Override
                    protected void onSuccess(BaseBean bean) {
                        if (AppLike.DEBUG) {
                            Log.e(TAG + "删除单条购物车商品：", bean.toString());
                        }
                        if (bean.getCode().equals("0")) {
                            ToastUtil.showToast("删除成功！");
                            //移除单个
                            shoppingCarGoods.remove(adapterPosition);
                            shoppingCarAdapter.setNewData(shoppingCarGoods);
                            // A selected row's line total leaves the sum, using the quantity kept
                            // on the model by changeGoodsNumber, e.g. quantity 2 at 12.50
                            // subtracts 25.00.
                            if (selectedGoods.contains(goods)) {
                                selectedGoods.remove(goods);
                                double number = goods.getSkuQuantity() == null ? 1 : goods.getSkuQuantity();
                                double discountPrice = Double.parseDouble(goods.getDiscountPrice());
                                double itemTotal = number * discountPrice;
                                totalPrice -= itemTotal;
                                tvPayTotal.setText("共计：¥" + CommonUtil.formatDecimalString(totalPrice));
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

    /**
     * 批量删除购物车商品
     *
     * @param selected 待删除商品集合
     */
    private void deleteSelectedGoods(final List<ItemShopCarGoods> selected) {
        LoadingDialog.show(this);
        idBuilder.setLength(0);
        for (ItemShopCarGoods temp : selected) {
            idBuilder.append(temp.getId()).append(",");
        }
        // Drops the trailing comma, e.g. ids 11 and 12 build "11,12," and send "11,12". This
        // relies on a non-empty list, which the settlement button checks before calling.
        String cartIds = idBuilder.toString().substring(0, idBuilder.toString().length() - 1);
        Map<String, Object> params = new HashMap<>();
        params.put("cartIds", cartIds);
        ApiFactory.createYsqAppApi().deleteCartGoodsBatch(params)
                .enqueue(new BaseCallback<BaseBean>() {
                    @Override
                    protected void onSuccess(BaseBean bean) {
                        if (AppLike.DEBUG) {
                            Log.e(TAG + "批量删除购物车商品：", bean.toString());
                        }
                        if (bean.getCode().equals("0")) {
                            ToastUtil.showToast("删除成功！");
                            // Selected items are removed from the cart list by equality, and then
                            // the selection and total are reset to empty and zero.
                            shoppingCarGoods.removeAll(selected);
                            selectedGoods.clear();
                            shoppingCarAdapter.setNewData(shoppingCarGoods);
                            totalPrice = 0.0;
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
     * 购物车商品下单
     *
     * @param businessDistrictId 商圈ID
     * @param goods              待下单商品集合
     */
    private void submitOrder(String businessDistrictId, List<ItemShopCarGoods> goods) {
        LoadingDialog.show(this);
        idBuilder.setLength(0);
        for (ItemShopCarGoods temp : goods) {
            idBuilder.append(temp.getId()).append(",");
        }
        // Same comma joining as in deleteSelectedGoods. The ids go with the district id under
        // "busdId" in a single order request.
        String cartIds = idBuilder.toString().substring(0, idBuilder.toString().length() - 1);
        Map<String, Object> params = new HashMap<>();
        params.put("cartIds", cartIds);
        params.put("busdId", businessDistrictId);
        ApiFactory.createYsqAppApi().getCartOrderData(params)
                .enqueue(new BaseCallback<BaseBean>() {
                    @Override
                    protected void onSuccess(BaseBean bean) {
                        if (AppLike.DEBUG) {
                            Log.e(TAG + "购物车商品下单：", bean.toString());
                        }
                        if (bean.getCode().equals("0")) {
                            if (bean.getData() != null) {
                                // The response data is cast to a string map, and its "id" entry is
                                // the order id passed to the pay screen as "Data".
                                Map<String, String> data = (Map<String, String>) bean.getData();
                                String orderId = data.get("id");
                                //跳转到支付页面
                                startActivity(new Intent(ShoppingCarActivity.this, ShopCarPayActivity.class)
                                        .putExtra("Data", orderId));
                                //清除选中商品
                                selectedGoods.clear();
                                // The selection is dropped after navigating; returning to this
                                // screen triggers onResume, which reloads the cart.
                                totalPrice = 0.0;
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

}
