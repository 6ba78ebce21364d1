/*
 * Shows a goods detail screen: the goods id comes from the "Data" intent extra, and every onResume
 * fetches the goods detail and the cart quantity. The detail fills the cover, name, price, sales,
 * merchant views, a list of properties (each with a horizontal row of values) and an HTML
 * description in a WebView. Picking one value for every property matches a specification, which
 * updates price and sales and sets selectedSpec, the only thing add-to-cart and buy-now need. The
 * cart badge is set from the server count and then moved by CartInfoEvent messages received on
 * EventBus, so registration in onCreate and unregistration in onDestroy must stay paired.
 */
package com.torroren.ygzj.core.gethome;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.bumptech.glide.Glide;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.MainActivity;
import com.torroren.ygzj.R;
import com.torroren.ygzj.util.ListUtils;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.util.CommonUtil;
import com.torroren.ygzj.base.BaseActivity;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.common.OKLinearLayoutManager;
import com.torroren.ygzj.core.gethome.entity.CartInfoBean;
import com.torroren.ygzj.core.gethome.entity.CartInfoEvent;
import com.torroren.ygzj.core.gethome.entity.HotGoodsInfoBean;
import com.torroren.ygzj.core.home.adapter.RvAdapter;
import com.torroren.ygzj.core.home.adapter.RvHolder;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.widgets.SpaceItemDecoration;
import com.torroren.ygzj.widgets.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HotGoodsInfoActivity extends BaseActivity {
    protected final String TAG = HotGoodsInfoActivity.class.getSimpleName();
    @BindView(R.id.sp_title)
    SuperTextView spTitle;
    @BindView(R.id.img_hot_goods_cover)
    ImageView imgHotGoodsCover;
    @BindView(R.id.tv_hotgoods_name)
    TextView tvHotgoodsName;
    @BindView(R.id.tv_hotgoods_price)
    TextView tvHotgoodsPrice;
    @BindView(R.id.tv_hotgoods_sale)
    TextView tvHotgoodsSale;
    @BindView(R.id.rv_goods_sort)
    RecyclerView rvGoodsSort;
    @BindView(R.id.item_shop_cover)
    ImageView itemShopCover;
    @BindView(R.id.item_shop_name)
    TextView itemShopName;
    @BindView(R.id.item_shop_time)
    TextView itemShopTime;
    @BindView(R.id.wv_images)
    WebView wvImages;
    @BindView(R.id.iv_cart)
    ImageView ivCart;
    @BindView(R.id.iv_home)
    ImageView ivHome;
    @BindView(R.id.tv_shopping_car_count)
    TextView tvShoppingCarCount;
    @BindView(R.id.rl_tocart)
    RelativeLayout rlTocart;
    @BindView(R.id.tv_addcart)
    TextView tvAddCart;
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    /**
     * Goods id read from the "Data" extra in initView, or "" if the key is absent; passed to
     * loadGoodsDetail on each resume.
     */
    private String dataId = "";
    /**
     * Set only by a successful detail response (code "0" with data); the value click handler reads
     * its specification list once all properties are chosen.
     */
    private HotGoodsInfoBean goodsInfo;
    /**
     * Specification whose name matched the chosen values; null until the first match.
     * findSpecification assigns it only on a match, so a later selection with no match leaves the
     * earlier value in place.
     */
    private HotGoodsInfoBean.SpecificationListBean selectedSpec;
    private BaseQuickAdapter<HotGoodsInfoBean.NameListBean, BaseViewHolder> goodsPropertyAdapter;
    private List<HotGoodsInfoBean.NameListBean> nameList = new ArrayList<>();
    /**
     * Key is the property's position in nameList, value is a one-element list holding the chosen
     * value's position. LinkedHashMap keeps first-insertion order, so selectedValues follows the
     * order properties were first clicked: clicking property 1 and then property 0 builds the
     * values in the order [property 1 value, property 0 value].
     */
    private Map<Integer, List<Integer>> selectedIndexes = new LinkedHashMap<>();// 选中的下标
    private List<String> selectedValues = new ArrayList<>();// 已选的规格值
    /**
     * Badge count: replaced by the server quantity in loadCartCount, then moved up or down by one
     * in Event.
     */
    private int cartCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_goods_info);
        ButterKnife.bind(this);
        // Must run before any addToCart success, because that callback posts the event this
        // activity itself consumes to bump its badge.
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        dataId = this.getIntent().getExtras().getString("Data", "");
        spTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
            }
        });
        rvGoodsSort.setLayoutManager(new OKLinearLayoutManager(this));
        // Outer adapter: one row per property, each row owning a horizontal inner RecyclerView of
        // that property's values. It shares the nameList instance, so clearing and refilling
        // nameList changes what it shows.
        goodsPropertyAdapter = new BaseQuickAdapter<HotGoodsInfoBean.NameListBean, BaseViewHolder>(R.layout.item_goods_property, nameList) {
            @Override
            protected void convert(BaseViewHolder helper, HotGoodsInfoBean.NameListBean item) {
                bindPropertyItem(helper, item);
            }

            protected void bindPropertyItem(BaseViewHolder holder, HotGoodsInfoBean.NameListBean item) {
                // Label is the property name plus a full-width colon, or empty when the name is
                // null; rows with a null value list get no value row set up.
                holder.setText(R.id.item_tv_property, item.getName() != null ? item.getName() + "：" : "");
                if (item.getValueList() != null) {
                    final List<String> values = item.getValueList();
                    // 每个属性的可选值
                    RvAdapter<String, RvHolder> adapter = new RvAdapter<String, RvHolder>(R.layout.item_goods_std, values) {
                        @Override
                        protected void convertItem(RvHolder holder, String s) {
                            holder.setText(R.id.item_tv_goods_std, s);

                            // Fresh per value binding; it is filled from selectedIndexes only when
                            // this property already has a selection, so the checked state is set
                            // only in that case.
                            final List<Integer> list = new ArrayList<Integer>();
                            // The property is identified by its position via indexOf, which relies
                            // on the bean's equals; with duplicate strings values.indexOf(s) picks
                            // the first match.
                            if (!selectedIndexes.isEmpty() && selectedIndexes.get(nameList.indexOf(item)) != null) {
                                list.clear();
                                list.addAll(selectedIndexes.get(nameList.indexOf(item)));
                                if (list.contains(values.indexOf(s))) {
                                    holder.setChecked(R.id.item_tv_goods_std, true);
                                } else {
                                    holder.setChecked(R.id.item_tv_goods_std, false);
                                }
                            }

                            holder.setOnClick(R.id.item_tv_goods_std, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Clicking the value already chosen returns early, so a value
                                    // cannot be deselected and each property keeps exactly one
                                    // selection once chosen.
                                    int second = values.indexOf(s);
                                    if (list.contains(second)) {
                                        return;
                                    }
                                    list.clear();
                                    list.add(second);
                                    // Replaces this property's entry with the one-element list,
                                    // overwriting any earlier choice without changing the key's
                                    // position in the map.
                                    selectedIndexes.put(nameList.indexOf(item), list);

                                    // Rebinds so every value in the row recomputes its checked
                                    // state from selectedIndexes.
                                    notifyDataSetChanged();

                                    // 每个属性都选了一个值后再匹配规格
                                    if (selectedIndexes.size() == nameList.size()) {
                                        selectedValues.clear();
                                        for (Map.Entry<Integer, List<Integer>> entry : selectedIndexes.entrySet()) {
                                            int first = entry.getKey();
                                            // get(0) is safe because each stored list holds
                                            // exactly the one index added above.
                                            int valueIndex = entry.getValue().get(0);
                                            String str = nameList.get(first).getValueList().get(valueIndex);
                                            selectedValues.add(str);
                                        }
                                        findSpecification(goodsInfo.getSpecificationList(), selectedValues);
                                    }
                                }
                            });
                        }
                    };

                    RecyclerView itemRvProperty = holder.getView(R.id.item_rv_property);
                    itemRvProperty.setLayoutManager(new OKLinearLayoutManager(mContext, OrientationHelper.HORIZONTAL, false));
                    itemRvProperty.setAdapter(adapter);
                    // The tag marks a recycled inner RecyclerView as already decorated; without it
                    // every rebind would stack another SpaceItemDecoration and widen the gaps.
                    if (itemRvProperty.getTag(R.id.item_rv_property) == null) {
                        itemRvProperty.addItemDecoration(new SpaceItemDecoration(15, 0));
                        itemRvProperty.setTag(R.id.item_rv_property, Boolean.TRUE);
                    }
                    // Nested scrolling is off so the inner lists do not take scroll gestures from
                    // the page.
                    itemRvProperty.setNestedScrollingEnabled(false);
                }
            }
        };
        rvGoodsSort.setAdapter(goodsPropertyAdapter);
        rvGoodsSort.setNestedScrollingEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(dataId)) {

        }
        // Refetching on each resume refreshes price and badge after returning from the cart or
        // another screen.
        loadGoodsDetail(dataId);
        loadCartCount();
    }

    private void loadGoodsDetail(String goodsId) {
        LoadingDialog.show(this);
        ApiFactory.createApi().getHotGoodsInfo(goodsId).enqueue(new BaseCallback<BaseBean<HotGoodsInfoBean>>() {
            @Override
            protected void onSuccess(BaseBean<HotGoodsInfoBean> bean) {
                if (AppLike.DEBUG) Log.e(TAG + "到家商品详情：", bean.toString());
                // Any other code, or a null data field, is ignored without a message; only
                // transport errors reach handleError's toast.
                if (bean.getCode().equals("0") && bean.getData() != null) {
                    goodsInfo = bean.getData();
                    showGoodsDetail(bean.getData());
                }
            }

            @Override
            protected void handleError(ApiError error) {
                super.handleError(error);
                ToastUtil.showToast(error.getMessage());
            }
        });
    }

    private void showGoodsDetail(HotGoodsInfoBean bean) {
        // 商品信息
        Glide.with(this).load(bean.getMainImage() == null ? "" : bean.getMainImage()).placeholder(R.drawable.place_holder).crossFade().into(imgHotGoodsCover);
        tvHotgoodsName.setText(bean.getSpuName() == null ? "" : bean.getSpuName());
        tvHotgoodsPrice.setText(bean.getPriceSection() == null ? "" : bean.getPriceSection());
        tvHotgoodsSale.setText("销量：" + (bean.getSales() == null ? "" : bean.getSales()));
        // 商家信息
        Glide.with(this).load(bean.getMerchantImage() == null ? "" : bean.getMerchantImage()).placeholder(R.drawable.place_holder).crossFade().into(itemShopCover);
        itemShopName.setText(bean.getMerchantName() == null ? "" : bean.getMerchantName());
        itemShopTime.setText("营业时间：" + (bean.getOpeningHours() != null ? bean.getOpeningHours() : ""));
        // 商品规格
        if (bean.getNameList() != null) {
            nameList.clear();
            nameList.addAll(bean.getNameList());
            goodsPropertyAdapter.setNewData(nameList);
        }
        // On first load selectedValues is empty, so this only logs. On a later resume it
        // re-applies the already matched specification's price and sales over the range just
        // written.
        findSpecification(bean.getSpecificationList(), selectedValues);
        // 图文详情
        loadImages(bean.getImgs());
    }

    // 图文详情
    private void loadImages(String html) {
        // Null or empty HTML leaves the WebView untouched.
        if (!TextUtils.isEmpty(html)) {
            // 加载html
            String url = wrapHtml(html);
            // The encoding is given as UTF-8 so non-ASCII text in the fragment is decoded
            // as UTF-8.
            wvImages.loadDataWithBaseURL(null, url, "text/html", "UTF-8", null);
        }
    }

    // 处理html标签
    private String wrapHtml(String html) {
        // The viewport meta fits the page to the device width and disables zoom. The img rule caps
        // images at the container width with auto height, so wide images scale down and keep their
        // aspect ratio.
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head><body>" + html + "</body></html>";
    }

    // 匹配规格
    private HotGoodsInfoBean.SpecificationListBean findSpecification(List<HotGoodsInfoBean.SpecificationListBean> specificationList, List<String> selectedValues) {
        // Does nothing but log when there are no specifications or no chosen values.
        if (specificationList != null && !specificationList.isEmpty() && !selectedValues.isEmpty()) {
            // The loop has no break, so when several specifications match, the last one decides
            // selectedSpec and the shown price. Callers ignore the return value and read
            // selectedSpec directly.
            for (HotGoodsInfoBean.SpecificationListBean spec : specificationList) {
                if (ListUtils.isMatch(selectedValues, spec.getSpecificationName())) {
                    selectedSpec = spec;
                    tvHotgoodsPrice.setText(spec.getSkuPrice() == null ? "" : spec.getSkuPrice());
                    tvHotgoodsSale.setText("销量：" + (spec.getSales() == null ? "" : spec.getSales()));
                }
            }
        }
        Log.e(TAG, selectedValues.toString());
        return selectedSpec;
    }

    @OnClick({R.id.iv_home, R.id.rl_tocart, R.id.tv_addcart, R.id.tv_buy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_home:
                goHome();
                break;
            case R.id.rl_tocart:
                startActivity(new Intent(this, GetHomeCarActivity.class));
                break;
            case R.id.tv_addcart:
                // Adding to the cart needs a matched specification; until every property is chosen
                // and matched, only the toast appears.
                if (selectedSpec == null) {
                    ToastUtil.showToast("请选择相应的规格");
                    return;
                }
                addToCart(AppLike.merchantDistrictId, selectedSpec.getSkuId());
                break;
            case R.id.tv_buy:
                // Buy-now is debounced through isFastDoubleClick, so a rapid second tap does not
                // create a second order; add-to-cart has no such guard.
                if (!CommonUtil.isFastDoubleClick()) {
                    if (selectedSpec == null) {
                        ToastUtil.showToast("请选择相应的规格");
                        return;
                    }
                    buyNow(selectedSpec.getSkuId());
                }
                break;
        }
    }

    // 加入购物车
    private void addToCart(String busdId, String skuId) {
        // Sends the merchant district id together with the matched SKU id.
        LoadingDialog.show(this);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("busdId", busdId);
        params.put("skuId", skuId);
        ApiFactory.createApi().addCart(params).enqueue(new BaseCallback<BaseBean>() {
            @Override
            protected void onSuccess(BaseBean bean) {
                if (AppLike.DEBUG) Log.e(TAG + "加入购物车：", bean.toString());
                if (bean.getCode().equals("0")) {
                    // Success adds one to the badge through Event rather than by reloading the
                    // cart count from the server.
                    EventBus.getDefault().post(new CartInfoEvent(1, 1));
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

    // 立即购买
    private void buyNow(String skuId) {
        LoadingDialog.show(this);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("skuId", skuId);
        ApiFactory.createApi().createOrder(params).enqueue(new BaseCallback<BaseBean>() {
            @Override
            protected void onSuccess(BaseBean bean) {
                if (AppLike.DEBUG) Log.e(TAG + "购买到家商品下单：", bean.toString());
                if (bean.getCode().equals("0")) {
                    if (bean.getData() != null) {
                        // The response's data is cast to a string map and its "orderNo" value is
                        // passed as the "Data" extra to the payment screen; with code "0" but null
                        // data no screen opens.
                        Map<String, String> map = (Map<String, String>) bean.getData();
                        String orderNo = map.get("orderNo");
                        startActivity(new Intent(HotGoodsInfoActivity.this, GetHomePayActivitySecond.class).putExtra("Data", orderNo));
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

    // 获取购物车数量
    private void loadCartCount() {
        // The count comes from the same merchant district id used when adding, and the server
        // quantity overwrites whatever local count was built from events.
        ApiFactory.createApi().getCartInfo(AppLike.merchantDistrictId).enqueue(new BaseCallback<BaseBean<CartInfoBean>>() {
            @Override
            protected void onSuccess(BaseBean<CartInfoBean> bean) {
                if (AppLike.DEBUG) Log.e(TAG + "获取到家商品种类：", bean.toString());
                if (bean.getCode().equals("0") && bean.getData() != null) {
                    cartCount = bean.getData().getQuantity();
                    showCartCount(cartCount);
                }
            }

            @Override
            protected void handleError(ApiError error) {
                super.handleError(error);
                ToastUtil.showToast(error.getMessage());
            }
        });
    }

    private void showCartCount(int count) {
        // Counts from 100 up show "99+": 99 shows "99", 100 shows "99+".
        if (count >= 100) {
            tvShoppingCarCount.setText("99+");
        } else {
            tvShoppingCarCount.setText(count + "");
        }
    }

    // 跳转到功能首页
    private void goHome() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // setFlags replaces the flags set by addFlags just above, so the intent carries only
        // FLAG_ACTIVITY_CLEAR_TOP; finish then removes this screen from the stack.
        intent.setFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(CartInfoEvent event) {
        if (event.getCode() == 1) {
            cartCount++;
        } else if (event.getCode() == 2) {
            if (cartCount >= 1) cartCount--;
        }
        showCartCount(cartCount);
    }

}
