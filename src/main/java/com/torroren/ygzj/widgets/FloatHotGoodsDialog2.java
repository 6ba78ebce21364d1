/*
 * Shows a centred dialog for one hot-goods item: its header image and name, one row of selectable
 * values per entry in the item's name list, and the price, sales, quantity and total for the
 * chosen specification. The constructor builds the views, picks a default specification (the first
 * with an amount of at least one, else the first) and seeds selectedValues from that
 * specification's names. Tapping a value replaces that row's entry in selectedValues, looks up the
 * specification whose names match the whole list, refreshes the price block and redraws. The add
 * and remove buttons send cart requests for selectedSpecification and, when the response code is
 * "0", change its amount, the goods totals and the shown figures, then post a CartInfoEvent on
 * EventBus.
 */
package com.torroren.ygzj.widgets;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.R;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.base.BaseCenterDialog;
import com.torroren.ygzj.common.OKLinearLayoutManager;
import com.torroren.ygzj.core.gethome.entity.CartInfoEvent;
import com.torroren.ygzj.core.gethome.entity.HotGoodsBean;
import com.torroren.ygzj.core.home.adapter.RvAdapter;
import com.torroren.ygzj.core.home.adapter.RvHolder;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.util.ListUtils;
import com.torroren.ygzj.util.ToastUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class FloatHotGoodsDialog2 extends BaseCenterDialog {
    /**
     * View fields are package-private so FloatHotGoodsDialog2_ViewBinding can assign and later
     * null them. initViews reads them from the constructor, so they must already be bound by then.
     */
    LinearLayout llContent;
    ImageView payGoodsPicture;
    TextView payGoodsName;
    TextView goodsDiscount;
    TextView goodsSale;
    RecyclerView rvGoodsSort;
    TextView tvPayTotal;
    LinearLayout llShopCarBottom;
    ImageView ivGoodsDel;
    TextView tvGoodsNumber;
    ImageView ivGoodsAdd;


    //关闭按钮
    ImageView imgClose;

    private Context context;


    protected final String logTag = FloatHotGoodsDialog2.class.getSimpleName();
    private BaseQuickAdapter<HotGoodsBean.NameListBean, BaseViewHolder> propertyAdapter;
    /**
     * The item being shown. The cart callbacks change its specifications and select totals in
     * place, so any other holder of this same object sees the new counts.
     */
    private final HotGoodsBean goods;
    private String checkGoodsId = "";//当前选中商品ID
    private int selectedPosition = 0;
    private Map<Integer, List<Integer>> selectedIndexMap = new LinkedHashMap();
    /**
     * The specification that the add and remove buttons act on. findDefaultSpecification sets it
     * during construction, and findMatchingSpecification replaces it on each value tap.
     */
    private HotGoodsBean.SpecificationListBean selectedSpecification; // 当前选中的规格组
    /**
     * Set while a changeCartAmount request is pending and cleared in both its success and error
     * callbacks; addToCart does not check it.
     */
    private boolean updating;
    /**
     * Holds one chosen value per property row, indexed like goods.getNameList(), and row i
     * highlights the value equal to entry i. Its size comes from the default specification's name
     * list, not from the name list itself. For example, names ["Red","L"] give row 0 "Red" and row
     * 1 "L".
     */
    private List<String> selectedValues = new ArrayList<>();

    /**
     * Hands the layout to the base dialog, then stores goods before initViews because initViews
     * reads it.
     */
    public FloatHotGoodsDialog2(Context context, HotGoodsBean goods) {
        super(R.layout.dialog_float_young, context);
        this.context = context;

        this.goods = goods;
        initViews();
    }

    private void initViews() {
        //商品头图

        Glide.with(context).load(TextUtils.isEmpty(goods.getImage()) ? "" : goods.getImage())
                .crossFade()
                .into(payGoodsPicture);
        //商品名
        payGoodsName.setText(goods.getSpuName() != null ? goods.getSpuName() : "");

        //属性
        rvGoodsSort.setLayoutManager(new OKLinearLayoutManager(context));
        // Final because the value click listeners use it to find their row index.
        final List<HotGoodsBean.NameListBean> nameList = goods.getNameList();


        // Runs before the adapter is attached, so selectedValues is filled by the time rows read
        // it, and the price block shows the default specification from the start.
        initSpecifications(goods);

        /**
         * 集体属性列表
         */
        propertyAdapter = new BaseQuickAdapter<HotGoodsBean.NameListBean, BaseViewHolder>(R.layout.item_goods_property, nameList) {
            @Override
            protected void convert(BaseViewHolder helper, HotGoodsBean.NameListBean item) {
                bindProperty(helper, item);
            }

            /**
             * 属性
             */
            protected void bindProperty(BaseViewHolder holder, final HotGoodsBean.NameListBean nameBean) {
                //规格名
                holder.setText(R.id.item_tv_property, nameBean.getName() != null ? nameBean.getName() + "：" : "");
                // The row index used to read this row's entry in selectedValues while binding. The
                // click listener works out the index again with nameList.indexOf.
                final int adapterPosition = holder.getAdapterPosition();
                //规格值
                if (nameBean.getValueList() != null) {
                    List<String> valueList = nameBean.getValueList();
                    // A new value adapter is built on every bind of a row, so its highlight always
                    // comes from selectedValues and not from state left in an older adapter.
                    RvAdapter<String, RvHolder> valueAdapter = new RvAdapter<String, RvHolder>(R.layout.item_goods_std2, valueList) {
                        //规格赋值
                        @Override
                        protected void convertItem(RvHolder holder, final String item) {

                            TextView itemTvGoodsStd = (TextView) holder.findView(R.id.item_tv_goods_std);
                            itemTvGoodsStd.setText(item);

                            // A value is drawn red when it equals its row's selected entry. An
                            // empty entry highlights nothing in that row.
                            if (!TextUtils.isEmpty(selectedValues.get(adapterPosition)) && selectedValues.get(adapterPosition).equals(item)) {
                                itemTvGoodsStd.setBackgroundResource(R.drawable.red_round_white_corner_bg);
                                itemTvGoodsStd.setTextColor(Color.parseColor("#FC432A"));
                            } else {
                                itemTvGoodsStd.setBackgroundResource(R.drawable.black_round);
                                itemTvGoodsStd.setTextColor(Color.parseColor("#333333"));
                            }

                            holder.setOnClick(R.id.item_tv_goods_std, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Tapping the value that is already chosen does nothing, so
                                    // there is no lookup and no redraw.
                                    if (selectedValues.get(nameList.indexOf(nameBean)).equals(item))
                                        return;
                                    selectedValues.set(nameList.indexOf(nameBean), item);
                                    // If no specification has exactly this combination of names,
                                    // findMatchingSpecification returns the previous
                                    // selectedSpecification, and that one is shown.
                                    selectedSpecification = findMatchingSpecification(goods.getSpecificationList(), selectedValues);
                                    refreshPriceInfo(selectedSpecification);
                                    // Redraws so the highlight moves to the tapped value.
                                    notifyDataSetChanged();
                                }
                            });
                        }
                    };
                    RecyclerView propertyRecycler = holder.getView(R.id.item_rv_property);
                    propertyRecycler.setLayoutManager(new OKLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                    propertyRecycler.setAdapter(valueAdapter);
                    // Added only once, because a rebound row reuses the same RecyclerView and
                    // every extra decoration would add another 15 of spacing.
                    if (propertyRecycler.getItemDecorationCount() <= 0) {
                        propertyRecycler.addItemDecoration(new SpaceItemDecoration(15, 0));
                    }
                    propertyRecycler.setNestedScrollingEnabled(false);
                }

            }


        };
        rvGoodsSort.setAdapter(propertyAdapter);
        rvGoodsSort.setNestedScrollingEnabled(false);

    }

    /**
     * 默认规格
     */
    private void initSpecifications(HotGoodsBean goods) {

        // Clears earlier choices so that a repeated call replaces selectedValues instead of
        // appending to it.
        if (selectedValues.size() > 0) {
            selectedValues.clear();
        }

        // Copies the default specification's names into selectedValues in order, one per property
        // row.
        HotGoodsBean.SpecificationListBean defaultSpecification = findDefaultSpecification(goods);
        List<String> specificationName = defaultSpecification.getSpecificationName();
        for (int i = 0; i < specificationName.size(); i++) {
            selectedValues.add(specificationName.get(i));
        }
        // 刷新价格和库存显示
        refreshPriceInfo(defaultSpecification);
    }

    /**
     * Returns the first specification whose amount is at least 1, or else the first one in the
     * list. As a side effect it stores the result in selectedSpecification. For example, amounts
     * [0, 2, 5] pick index 1 and amounts [0, 0] pick index 0. The list must not be empty, since
     * get(0) runs before the loop.
     */
    private HotGoodsBean.SpecificationListBean findDefaultSpecification(HotGoodsBean goods) {
        List<HotGoodsBean.SpecificationListBean> specifications = goods.getSpecificationList();

        selectedSpecification = specifications.get(0);

        for (int i = 0; i < specifications.size(); i++) {
            if (specifications.get(i).getAmount() >= 1) {
                selectedSpecification = specifications.get(i);
                break;
            }
        }
        return selectedSpecification;
    }

    /**
     * Fills the price and sales text, the quantity (the specification's amount) and a total equal
     * to price times amount. For example, price "12.50" with amount 3 gives 37.5, which is shown
     * as "¥37.5" because the double drops the trailing zero.
     */
    private void refreshPriceInfo(HotGoodsBean.SpecificationListBean spec) {

        goodsDiscount.setText(spec.getSkuPrice() == null ? "" : spec.getSkuPrice());
        goodsSale.setText("销量：" + (spec.getSales() == null ? "" : spec.getSales()));

        tvGoodsNumber.setText(spec.getAmount() + "");
        // Parsing needs skuPrice to be a numeric string; the null check above covers only the
        // price text.
        double unitPrice = Double.parseDouble(spec.getSkuPrice());
        // Rounding half-up to two places through BigDecimal removes binary error from the product.
        // For example, 0.1 × 3 = 0.30000000000000004 becomes 0.3.
        double totalMoney = BigDecimal.valueOf(unitPrice * spec.getAmount()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        tvPayTotal.setText("¥" + totalMoney);


    }

    /**
     * Goes through every specification without stopping early, so if several match, the last one
     * for which ListUtils.isSameList accepts values wins. When the list is null or empty, or
     * values is empty, nothing is searched and the current selectedSpecification is returned
     * unchanged.
     */
    private HotGoodsBean.SpecificationListBean findMatchingSpecification(List<HotGoodsBean.SpecificationListBean> specifications, List<String> values) {
        if (specifications != null && !specifications.isEmpty() && !values.isEmpty()) {
            for (HotGoodsBean.SpecificationListBean spec : specifications) {
                if (ListUtils.isSameList(values, spec.getSpecificationName())) {
                    selectedSpecification = spec;

                }
            }
        }
        Log.e(logTag, values.toString());
        return selectedSpecification;
    }

    /**
     * Creates a cart line for a specification whose amount is 0. The request carries only the
     * merchant id and the sku id, and any code other than "0" shows the server message as a toast.
     */
    private void addToCart(String merchantId, final HotGoodsBean.SpecificationListBean spec) {
        LoadingDialog.show(context);
        Map<String, Object> addCartRequest = new HashMap<>();
        addCartRequest.put("busdId", merchantId);
        addCartRequest.put("skuId", spec.getSkuId());

        ApiFactory.createYsqAppApi().addCart(addCartRequest).enqueue(new BaseCallback<BaseBean>() {
            @Override
            protected void onSuccess(BaseBean result) {

                if (AppLike.DEBUG)
                    Log.e(logTag + "加入购物车：", result.toString());
                if (result.getCode().equals("0")) {
                    // 更新本地商品状态
                    spec.setSelectNum(spec.getAmount() + 1);
                    spec.setAmount(spec.getAmount() + 1);
                    goods.setSelectTotal(goods.getSelectTotal() + 1);
                    tvGoodsNumber.setText(spec.getAmount() + "");

                    goods.setCheckGoodsId(checkGoodsId);

                    double unitPrice = Double.parseDouble(spec.getSkuPrice());
                    // The goods running total grows by one unrounded unit price per added item,
                    // while the shown total is recomputed from price times amount.
                    goods.setSelectTotalPrice(goods.getSelectTotalPrice() + unitPrice);

                    double totalMoney = BigDecimal.valueOf(unitPrice * spec.getAmount()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    tvPayTotal.setText("¥" + totalMoney);

                    // CartInfoEvent(1, 1) marks one item added; the remove path posts 2 as the
                    // first argument instead.
                    EventBus.getDefault().post(new CartInfoEvent(1, 1));
                } else {
                    Toast.makeText(context, result.getMsg(), Toast.LENGTH_SHORT).show();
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
     * 修改购物车商品数量
     */
    private void changeCartAmount(String merchantId, final boolean isAdd, final HotGoodsBean.SpecificationListBean spec) {
        // A call is dropped while an earlier update is still pending, so fast taps cannot send two
        // quantities worked out from the same amount.
        if (updating) return;
        updating = true;

        Map<String, Object> updateCartRequest = new HashMap<>();
        updateCartRequest.put("busdId", merchantId);
        // The request carries the absolute new quantity, not a change. For example, amount 2 sends
        // 3 for add and 1 for remove, and local state moves only after a "0" response.
        if (isAdd)
            updateCartRequest.put("quantity", spec.getAmount() + 1);
        else
            updateCartRequest.put("quantity", spec.getAmount() - 1);
        updateCartRequest.put("skuId", spec.getSkuId());

        ApiFactory.createYsqAppApi().updateCartQuantity(updateCartRequest).enqueue(new BaseCallback<BaseBean>() {
            @Override
            protected void onSuccess(BaseBean result) {
                // Cleared as soon as any response arrives, whatever its code, so the next tap can
                // send again.
                updating = false;
                if (AppLike.DEBUG)
                    Log.e(logTag + "加入购物车：", result.toString());
                if (result.getCode().equals("0")) {
                    // 更新本地商品状态
                    if (isAdd) {
                        spec.setSelectNum(spec.getAmount() + 1);
                        spec.setAmount(spec.getAmount() + 1);
                        goods.setSelectTotal(goods.getSelectTotal() + 1);
                        tvGoodsNumber.setText(spec.getAmount() + "");

                        double unitPrice = Double.parseDouble(spec.getSkuPrice());
                        goods.setSelectTotalPrice(goods.getSelectTotalPrice() + unitPrice);

                        double totalMoney = BigDecimal.valueOf(unitPrice * spec.getAmount()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                        tvPayTotal.setText("¥" + totalMoney);


                        EventBus.getDefault().post(new CartInfoEvent(1, 1));

                    } else {
                        // Local state goes down only while the amount is at least 1, so a late
                        // response cannot push it below zero.
                        if (spec.getAmount() >= 1) {
                            // 更新本地商品状态
                            spec.setSelectNum(spec.getAmount() - 1);
                            spec.setAmount(spec.getAmount() - 1);
                            goods.setSelectTotal(goods.getSelectTotal() - 1);
                            tvGoodsNumber.setText(spec.getAmount() + "");

                            double unitPrice = Double.parseDouble(spec.getSkuPrice());
                            goods.setSelectTotalPrice(goods.getSelectTotalPrice() - unitPrice);

                            double totalMoney = BigDecimal.valueOf(spec.getAmount() * unitPrice).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                            tvPayTotal.setText("¥" + totalMoney);


                            EventBus.getDefault().post(new CartInfoEvent(2, 1));
                        }
                    }
                } else {
                    Toast.makeText(context, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            protected void handleError(ApiError error) {
                // Also cleared on failure; otherwise the add and remove buttons would ignore every
                // later tap.
                updating = false;
                super.handleError(error);
                Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Receives taps from the close, add and remove views through the binding class.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_close:
                FloatHotGoodsDialog2.this.dismiss();
                break;
            case R.id.iv_goods_add:
                if (selectedSpecification == null) {
                    ToastUtil.showToast("请选择相应的规格");
                    return;
                }
                // Amount 0 means the cart has no line for this specification yet, so the item is
                // added with addToCart; a positive amount updates the existing quantity instead.
                if (selectedSpecification.getAmount() == 0) {
                    addToCart(AppLike.merchantDistrictId, selectedSpecification);
                } else if (selectedSpecification.getAmount() > 0) {
                    changeCartAmount(AppLike.merchantDistrictId, true, selectedSpecification);
                }
                break;

            case R.id.iv_goods_del:
                // Remove is ignored when nothing is selected or the amount is already 0.
                if (selectedSpecification == null || selectedSpecification.getAmount() < 1)
                    return;
                changeCartAmount(AppLike.merchantDistrictId, false, selectedSpecification);
                break;

        }

    }
}
