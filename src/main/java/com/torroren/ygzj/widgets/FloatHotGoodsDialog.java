/*
 * Shows a dialog for one hot-selling product where the user picks a value for each property, sees
 * the matching specification's price, sales and cart count, and changes that count on the server.
 * The constructor fills the header and property list through initViews, which first applies a
 * default specification through findDefaultSpec and updatePrice. Picked values are recorded in
 * selectedSpecs, and once every property has one, findSpecByValues replaces selectedSpec and the
 * price is refreshed. The add and remove buttons in onClick act on selectedSpec, calling addToCart
 * when its amount is zero and changeQuantity otherwise. Each successful response updates the
 * specification, the goods totals and the labels.
 */
package com.torroren.ygzj.widgets;

import android.content.Context;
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

import butterknife.BindView;

public class FloatHotGoodsDialog extends BaseCenterDialog {

    protected final String TAG = FloatHotGoodsDialog.class.getSimpleName();
    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.pay_goods_picture)
    ImageView payGoodsPicture;
    @BindView(R.id.pay_goods_name)
    TextView payGoodsName;
    @BindView(R.id.rv_goods_sort)
    RecyclerView rvGoodsSort;
    @BindView(R.id.ll_shop_car_bottom)
    LinearLayout llShopCarBottom;
    @BindView(R.id.iv_goods_del)
    ImageView ivGoodsDel;
    @BindView(R.id.tv_goods_number)
    TextView tvGoodsNumber;
    @BindView(R.id.iv_goods_add)
    ImageView ivGoodsAdd;


    @BindView(R.id.goods_discount)
    TextView goodsDiscount;
    @BindView(R.id.goods_sale)
    TextView goodsSale;

    @BindView(R.id.tv_pay_total)
    TextView tvPayTotal;
    

    /**
     * Product shown by the dialog; its specifications and cart totals are changed in place after
     * each successful cart request.
     */
    private final HotGoodsBean goods;
    private Context context;
    private String checkGoodsId = "";
    private BaseQuickAdapter<HotGoodsBean.NameListBean, BaseViewHolder> propertyAdapter;
    /**
     * Specification that the count stepper and the total price act on; set by findDefaultSpec at
     * start and by findSpecByValues after a full selection.
     */
    private HotGoodsBean.SpecificationListBean selectedSpec;
    /**
     * Non-zero while a changeQuantity request is in flight; further changeQuantity calls return at
     * once until the response or the error resets it to 0.
     */
    private int pendingCount = 0;
    /**
     * Maps a property's index in the name list to a one-element list holding the index of its
     * chosen value; a property with no entry has no choice yet.
     */
    private Map<Integer, List<Integer>> selectedSpecs = new LinkedHashMap<>();
    private List<String> selectedNames = new ArrayList<>();


    public FloatHotGoodsDialog(Context context, HotGoodsBean goods) {

        // initViews runs only after goods and context are stored, because it reads both.
        super(R.layout.dialog_float_young, context);
        this.context = context;
        this.goods = goods;
        initViews();

    }

    private void initViews() {

        Glide.with(context)
                .load(TextUtils.isEmpty(goods.getImage()) ? "" : goods.getImage())
                .crossFade()
                .into(payGoodsPicture);
        payGoodsName.setText(goods.getSpuName()!=null? goods.getSpuName() : "" );

        rvGoodsSort.setLayoutManager(new OKLinearLayoutManager(context));
        List<HotGoodsBean.NameListBean> nameList = goods.getNameList();
        // Applied before the adapter is built, so price, sales and count show the default
        // specification before any value is picked.
        showDefaultSpec(goods);
        propertyAdapter = new BaseQuickAdapter<HotGoodsBean.NameListBean, BaseViewHolder>(R.layout.item_goods_property, nameList) {
            @Override
            protected void convert(BaseViewHolder helper, final HotGoodsBean.NameListBean bean) {
                // A null name leaves the label empty instead of showing "null：".
                helper.setText(R.id.item_tv_property, bean.getName() != null ? bean.getName() + "：" : "" );

                if (bean.getValueList() == null) {
                    return;
                }
                List<String> values = bean.getValueList();
                RvAdapter<String, RvHolder> adapter = new RvAdapter<String, RvHolder>(R.layout.item_goods_std, values) {
                    @Override
                    protected void convertItem(final RvHolder holder, final String s) {

                        holder.setText(R.id.item_tv_goods_std, s);
                        // Holds this property's current choice; the click listener below captures
                        // this same list and stores it in selectedSpecs.
                        final List<Integer> list = new ArrayList<>();
                        // mark the value that is currently chosen for this property
                        if (!selectedSpecs.isEmpty() && null != selectedSpecs.get(nameList.indexOf(bean))) {
                            list.clear();
                            list.addAll(selectedSpecs.get(nameList.indexOf(bean)));
                            // values.indexOf returns the first match, so duplicate value strings
                            // are checked or unchecked together.
                            if (list.contains(values.indexOf(s))) {
                                holder.setChecked(R.id.item_tv_goods_std, true);
                            } else {
                                holder.setChecked(R.id.item_tv_goods_std, false);
                            }
                        }
                        holder.setOnClick(R.id.item_tv_goods_std, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int valueIndex = values.indexOf(s);
                                // Clicking the value already chosen for this property changes
                                // nothing.
                                if (list.contains(valueIndex)) {
                                    return;
                                }
                                // Only one value per property is kept: the list is emptied before
                                // the new index is added.
                                list.clear();
                                list.add(valueIndex);
                                selectedSpecs.put(nameList.indexOf(bean), list);
                                // Redraws this property's values so the old choice is unchecked
                                // and the new one is checked.
                                notifyDataSetChanged();

                                // once every property has a value, look up the matching specification
                                if (selectedSpecs.size() == nameList.size()) {
                                    // Pre-filled with empty strings so set(key, ...) can place
                                    // each value at its property's index, whatever order the
                                    // entries were added in; e.g. for properties [colour, size],
                                    // choosing size "M" first and then colour "red" gives ["red",
                                    // "M"].
                                    List<String> chosenValues = new ArrayList<>();
                                    for (int i = 0; i < selectedSpecs.size(); i++) {
                                        chosenValues.add("");
                                    }
                                    for (Map.Entry<Integer, List<Integer>> entry : selectedSpecs.entrySet()) {
                                        int key = entry.getKey();
                                        // Each list holds exactly one index, placed there by the
                                        // click handler.
                                        int position = entry.getValue().get(0);
                                        String value = nameList.get(key).getValueList().get(position);
                                        chosenValues.set(key, value);
                                    }
                                    HotGoodsBean.SpecificationListBean spec = findSpecByValues(goods.getSpecificationList(), chosenValues);
                                    updatePrice(spec);

                                }

                            }
                        });
                    }
                };
                RecyclerView rv = helper.getView(R.id.item_rv_property);
                rv.setLayoutManager(new OKLinearLayoutManager(mContext, OKLinearLayoutManager.HORIZONTAL, false));
                rv.setAdapter(adapter);
                // convert can run again for a recycled row, so this check keeps the spacing
                // decoration from being added more than once.
                if (rv.getItemDecorationCount() <= 0) {
                    rv.addItemDecoration(new SpaceItemDecoration(15, 0));
                }
                rv.setNestedScrollingEnabled(false);
            }
        };
        rvGoodsSort.setAdapter(propertyAdapter);
        rvGoodsSort.setNestedScrollingEnabled(false);


    }

    private void showDefaultSpec(HotGoodsBean hotGoodsBean) {
        HotGoodsBean.SpecificationListBean spec = findDefaultSpec(hotGoodsBean);
        updatePrice(spec);
    }

    // first specification already in the cart, else the first one
    private HotGoodsBean.SpecificationListBean findDefaultSpec(HotGoodsBean hotGoodsBean) {
        List<HotGoodsBean.SpecificationListBean> specs = hotGoodsBean.getSpecificationList();
        // Requires a non-empty specification list; the first entry is the fallback when no entry
        // has an amount of at least 1.
        selectedSpec = specs.get(0);
        for (int i = 0; i < specs.size(); i++) {
            if (specs.get(i).getAmount() >= 1) {
                selectedSpec = specs.get(i);
                return selectedSpec;
            }
        }
        return selectedSpec;
    }
    /**
     * Passes the chosen values and each specification's name to ListUtils.contains, and the last
     * specification for which it returns true becomes selectedSpec. With a null or empty list, or
     * with no match, the previous selectedSpec is returned unchanged.
     */
    private HotGoodsBean.SpecificationListBean findSpecByValues(List<HotGoodsBean.SpecificationListBean> specs, List<String> selectedValues) {
        if(specs!=null && !specs.isEmpty() && !selectedValues.isEmpty()){
            for (HotGoodsBean.SpecificationListBean spec : specs) {
                if (ListUtils.contains(selectedValues, spec.getSpecificationName())) {
                    selectedSpec = spec;
                }
            }
        }

        Log.e(TAG, selectedValues.toString());

        return selectedSpec;
    }

    /**
     * Price and sales come from spec, but the count and total come from selectedSpec; both callers
     * pass the value they just stored there, so the two agree.
     */
    private void updatePrice(HotGoodsBean.SpecificationListBean spec) {

        goodsDiscount.setText(spec.getSkuPrice()==null? "" : spec.getSkuPrice());
        goodsSale.setText("销量："+(spec.getSales()==null? "" : spec.getSales()));

        tvGoodsNumber.setText(selectedSpec.getAmount() + "");


        // The total is amount times unit price, rounded half-up to two places; e.g. amount 3 at
        // "19.9" shows ¥59.7, since the double drops trailing zeros. A null or non-numeric
        // skuPrice makes parseDouble throw.
        double price = Double.parseDouble(selectedSpec.getSkuPrice());
        double countPrice = BigDecimal.valueOf(selectedSpec.getAmount() * price).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

        tvPayTotal.setText("¥" + countPrice);

    }

    /**
     * Handles the close, remove and add buttons; both count buttons act on selectedSpec.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_close:

                dismiss();
                break;
            case R.id.iv_goods_del:
                if (selectedSpec == null) {
                    return;
                }

                // Nothing is removed when the amount is already 0.
                if (selectedSpec.getAmount() < 1) {
                    return;
                }

                changeQuantity(AppLike.merchantDistrictId, false, selectedSpec);
                break;
            case R.id.iv_goods_add:
                if (selectedSpec == null) {
                    ToastUtil.showToast("请选择相应的规格");
                    return;
                }
                // A specification not yet in the cart is added with addToCart, and one already
                // there is raised by one through changeQuantity. A negative amount matches neither
                // branch.
                if (selectedSpec.getAmount() == 0) {
                    addToCart(AppLike.merchantDistrictId, selectedSpec);

                } else if (selectedSpec.getAmount() > 0) {

                    changeQuantity(AppLike.merchantDistrictId, true, selectedSpec);
                }

                break;


        }
    }


    /**
     * 规格添加到购物车
     */
    private void addToCart(String merchantDistrictId, final HotGoodsBean.SpecificationListBean spec) {
        LoadingDialog.show(context);
        Map<String, Object> params = new HashMap<>();
        // No quantity is sent here; on success the local amount is raised by exactly one.
        params.put("busdId", merchantDistrictId);
        params.put("skuId", spec.getSkuId());
        ApiFactory.createAppApi().addCart(params).enqueue(new BaseCallback<BaseBean>() {
            @Override
            protected void onSuccess(BaseBean data) {
                if (AppLike.DEBUG) {
                    Log.e(TAG + "加入购物车：", data.toString());
                }
                // Only code "0" updates local state; any other code shows the server's message and
                // leaves the counts unchanged.
                if (data.getCode().equals("0")) {
                    // The specification's amount and selectNum, the goods' selected count and its
                    // selected total price all move by one unit together.
                    spec.setSelectNum(spec.getAmount() + 1);
                    spec.setAmount(spec.getAmount() + 1);
                    goods.setSelectTotal(goods.getSelectTotal() + 1);
                    tvGoodsNumber.setText(spec.getAmount() + "");
                    goods.setCheckGoodsId(checkGoodsId);
                    double price = Double.parseDouble(spec.getSkuPrice());
                    // selectTotalPrice accumulates unrounded unit prices; only the displayed
                    // per-specification total is rounded.
                    goods.setSelectTotalPrice(goods.getSelectTotalPrice()+price);
                    double countPrice = BigDecimal.valueOf(spec.getAmount() * price).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

                    tvPayTotal.setText("¥" + countPrice);

                } else {
                    Toast.makeText(context, data.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            protected void handleError(ApiError error) {
                super.handleError(error);
                ToastUtil.showToast(error.getMessage());
            }
        });
    }


    // 规格数量变化
    private void changeQuantity(String merchantDistrictId, final boolean isAdd, final HotGoodsBean.SpecificationListBean spec) {
        // Drops the call while an earlier quantity update is still pending, so fast taps cannot
        // send overlapping requests.
        if (pendingCount > 0) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("busdId", merchantDistrictId);
        // quantity is the new absolute count, not a delta; e.g. amount 2 sends 3 when adding or 1
        // when removing.
        if (isAdd) {
            params.put("quantity", spec.getAmount() + 1);
        } else {
            params.put("quantity", spec.getAmount() - 1);
        }
        params.put("skuId", spec.getSkuId());
        // Set before enqueueing and reset to 0 in both onSuccess and handleError, so the gate
        // reopens whatever the outcome.
        pendingCount++;
        ApiFactory.createAppApi().updateCartQuantity(params).enqueue(new BaseCallback<BaseBean>() {
            @Override
            protected void onSuccess(BaseBean data) {
                pendingCount = 0;
                if (AppLike.DEBUG) {
                    Log.e(TAG + "加入购物车：", data.toString());
                }
                // Only code "0" updates local state; otherwise the message is shown and the counts
                // stay as they were.
                if (data.getCode().equals("0")) {

                    if (isAdd) {
                        spec.setSelectNum(spec.getAmount() + 1);
                        spec.setAmount(spec.getAmount() + 1);
                        goods.setSelectTotal(goods.getSelectTotal() + 1);
                        tvGoodsNumber.setText(spec.getAmount() + "");
                        double price = Double.parseDouble(spec.getSkuPrice());
                        goods.setSelectTotalPrice(goods.getSelectTotalPrice()+price);
                        double countPrice = BigDecimal.valueOf(spec.getAmount() * price).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

                        tvPayTotal.setText("¥" + countPrice);
                    } else if (spec.getAmount() > 1) {
                        spec.setSelectNum(spec.getAmount() - 1);
                        spec.setAmount(spec.getAmount() - 1);
                        goods.setSelectTotal(goods.getSelectTotal() - 1);
                        tvGoodsNumber.setText(spec.getAmount() + "");
                        double price = Double.parseDouble(spec.getSkuPrice());
                        goods.setSelectTotalPrice(goods.getSelectTotalPrice()-price);
                        double countPrice = BigDecimal.valueOf(spec.getAmount() * price).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

                        tvPayTotal.setText("¥" + countPrice);

                    } else if (spec.getAmount()==1) {
                        // E.g. amount 1 was sent as quantity 0; the amount is now 0, the count
                        // label shows 0 and the total shows ¥0.0.
                        spec.setSelectNum(spec.getAmount() - 1);
                        spec.setAmount(spec.getAmount() - 1);
                        goods.setSelectTotal(goods.getSelectTotal() - 1);
                        tvGoodsNumber.setText(spec.getAmount() + "");
                        goods.setCheckGoodsId("");
                        double price = Double.parseDouble(spec.getSkuPrice());
                        goods.setSelectTotalPrice(goods.getSelectTotalPrice()-price);
                        double countPrice = BigDecimal.valueOf(spec.getAmount() * price).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

                        tvPayTotal.setText("¥" + countPrice);
                    }

                } else {
                    Toast.makeText(context, data.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            protected void handleError(ApiError error) {
                super.handleError(error);
                pendingCount = 0;
                Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();

            }
        });
    }


}
