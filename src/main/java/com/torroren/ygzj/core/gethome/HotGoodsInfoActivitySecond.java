/*
 * Shows one delivery-to-home product's detail page and lets the user pick a specification, add it
 * to the cart, buy it at once, call the merchant, or open the merchant or cart screens. Each
 * onResume fetches the product by the id passed in the "Data" extra and also fetches the cart
 * quantity. The product response fills the header views, resets selectedValues from the first
 * specification and feeds the property rows. Tapping a value in a row writes it into
 * selectedValues at that row's index, finds the specification whose value list equals
 * selectedValues, and shows that specification's price and sales. The chosen selectedSpec supplies
 * the skuId for adding to the cart or ordering, while cartCount backs the badge and is adjusted by
 * CartInfoEvent posts, including the one this screen sends after a successful add.
 */
package com.torroren.ygzj.core.gethome;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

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
import com.torroren.ygzj.widgets.LoadingDialog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 到家商品详情
 */
public class HotGoodsInfoActivitySecond extends BaseActivity {

    protected final String tag = HotGoodsInfoActivitySecond.class.getSimpleName();

    SuperTextView spTitle;
    ImageView imgHotGoodsCover;
    TextView tvHotgoodsName;
    TextView tvHotgoodsPrice;
    TextView tvHotgoodsSale;
    RecyclerView rvGoodsSort;
    ImageView itemShopCover;
    TextView itemShopName;
    TextView itemShopTime;
    TextView tvShoppingCarCount;
    WebView wvImages;

    TextView tvAddCart;
    TextView tvBuy;
    ImageView ivHome;
    ImageView ivCart;
    RelativeLayout rlTocart;
    RelativeLayout rlBottom;
    TextView tvShopPhone;
    LinearLayout llShop;

    /**
     * Product id read from the launching intent; it falls back to "" when the extra is absent.
     */
    private String dataId = "";
    private String shopId, shopPhone;
    /**
     * Last product returned with code "0", kept so value taps can search its specification list.
     */
    private HotGoodsInfoBean goodsInfo;
    /**
     * Outer list with one row per property name, each row holding its own horizontal list of
     * values.
     */
    private BaseQuickAdapter<HotGoodsInfoBean.NameListBean, BaseViewHolder> propertyAdapter;
    private List<HotGoodsInfoBean.NameListBean> nameList = new ArrayList<>();
    private Map<Integer, List<Integer>> specIndexMap = new LinkedHashMap<>();
    private HotGoodsInfoBean.SpecificationListBean selectedSpec; // 当前选中规格
    /**
     * Chosen value for each property, in the same order as nameList: index i holds the value
     * picked in row i, so the row at adapter position i reads and writes entry i.
     */
    private List<String> selectedValues = new ArrayList<>();
    /**
     * Number behind the cart badge, set from the server by loadCartCount and stepped by cart
     * events in between.
     */
    private int cartCount = 0; // 购物车数量

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_goods_info);
        // Views must be bound before initViews uses spTitle and rvGoodsSort.
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so cart events reach this screen for its
        // whole lifetime, including its own post from addToCart.
        EventBus.getDefault().register(this);
        initViews();
    }

    private void initViews() {
        // getExtras() must be non-null, so this screen expects to be started with an extras
        // bundle.
        dataId = getIntent().getExtras().getString("Data", "");
        spTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                HotGoodsInfoActivitySecond.this.finish();
            }
        });

        rvGoodsSort.setLayoutManager(new OKLinearLayoutManager(this));
        // The adapter works on nameList itself; bindGoodsInfo refills that list and hands it back
        // through setNewData.
        propertyAdapter = new BaseQuickAdapter<HotGoodsInfoBean.NameListBean, BaseViewHolder>(R.layout.item_goods_property, nameList) {

            @Override
            protected void convert(BaseViewHolder helper, HotGoodsInfoBean.NameListBean item) {
                bindProperty(helper, item);
            }

            protected void bindProperty(BaseViewHolder holder, HotGoodsInfoBean.NameListBean nameBean) {
                // Property label followed by a full-width colon, or empty text when the name is
                // null.
                holder.setText(R.id.item_tv_property, nameBean.getName() != null ? nameBean.getName() + "：" : "");
                // Row index used to pick this property's entry in selectedValues when deciding
                // which value to highlight.
                int position = holder.getAdapterPosition();
                if (nameBean.getValueList() != null) {
                    List<String> valuesList = nameBean.getValueList();
                    // A new inner adapter is built each time the row binds, so the value chips
                    // always reflect the current selectedValues.
                    RvAdapter<String, RvHolder> rvAdapter = new RvAdapter<String, RvHolder>(R.layout.item_goods_std2, valuesList) {

                        @Override
                        protected void convertItem(RvHolder holder, final String values) {
                            TextView item_tv = (TextView) holder.findView(R.id.item_tv_goods_std);
                            item_tv.setText(values);
                            // A chip is highlighted when it equals the value stored for its row;
                            // e.g. with selectedValues ["Red","L"], row 1 highlights "L" and draws
                            // "M" in the plain style.
                            if (!TextUtils.isEmpty(selectedValues.get(position)) && selectedValues.get(position).equals(values)) {
                                item_tv.setBackgroundResource(R.drawable.red_round_white_corner_bg);
                                item_tv.setTextColor(Color.parseColor("#FC432A"));
                            } else {
                                item_tv.setBackgroundResource(R.drawable.black_round);
                                item_tv.setTextColor(Color.parseColor("#333333"));
                            }
                            holder.setOnClick(R.id.item_tv_goods_std, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Tapping the value that is already selected returns at once,
                                    // with no lookup or redraw.
                                    if (selectedValues.get(nameList.indexOf(nameBean)).equals(values)) {
                                        return;
                                    }
                                    // The row index comes from looking the property up in
                                    // nameList; e.g. tapping "M" in row 1 turns ["Red","L"] into
                                    // ["Red","M"].
                                    selectedValues.set(nameList.indexOf(nameBean), values);
                                    // Looks up the specification for the whole new combination,
                                    // then shows its price and sales.
                                    selectedSpec = findMatchingSpec(goodsInfo.getSpecificationList(), selectedValues);
                                    showSpecPrice(selectedSpec);
                                    // Redraws the chips so the highlight moves to the tapped
                                    // value.
                                    notifyDataSetChanged();
                                }
                            });
                        }
                    };
                    RecyclerView rv = holder.getView(R.id.item_rv_property);
                    // Values scroll sideways within their row, and nested scrolling is off so the
                    // outer page scrolls as one.
                    rv.setLayoutManager(new OKLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                    rv.setAdapter(rvAdapter);
                    rv.setNestedScrollingEnabled(false);
                }
            }
        };
        rvGoodsSort.setAdapter(propertyAdapter);
        rvGoodsSort.setNestedScrollingEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TextUtils.isEmpty(dataId);
        // Runs on every resume, so coming back from another screen reloads the product, which also
        // resets the selection to the first specification, and refreshes the cart count.
        loadGoodsDetail(dataId);
        loadCartCount();
    }

    // 加载到家商品详情
    private void loadGoodsDetail(String dataId) {
        LoadingDialog.show(this);
        // The request runs asynchronously; the views are filled only inside onSuccess.
        ApiFactory.createYsqAppApi().getHotGoodsInfo(dataId).enqueue(new BaseCallback<BaseBean<HotGoodsInfoBean>>() {

            @Override
            protected void onSuccess(BaseBean<HotGoodsInfoBean> bean) {
                if (AppLike.DEBUG) {
                    Log.e(tag + "到家商品详情：", bean.toString());
                }
                // Only code "0" with non-null data updates the screen; any other code leaves the
                // page as it was and shows no message.
                if (bean.getCode().equals("0")) {
                    if (bean.getData() != null) {
                        // Stored before binding so later value taps can search this product's
                        // specifications.
                        goodsInfo = bean.getData();
                        bindGoodsInfo(bean.getData());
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

    private void bindGoodsInfo(HotGoodsInfoBean goodsInfo) {
        // Null strings are replaced by "" throughout this method, so no view is given a null
        // value.
        Glide.with(this).load(goodsInfo.getMainImage() == null ? "" : goodsInfo.getMainImage())
                .placeholder(R.drawable.place_holder).crossFade().into(imgHotGoodsCover);
        tvHotgoodsName.setText(goodsInfo.getSpuName() == null ? "" : goodsInfo.getSpuName());
        // This price range is visible only briefly: initSpecifications below overwrites price and
        // sales with the first specification's values.
        tvHotgoodsPrice.setText(goodsInfo.getPriceSection() == null ? "" : goodsInfo.getPriceSection());
        tvHotgoodsSale.setText("销量：" + (goodsInfo.getSales() == null ? "" : goodsInfo.getSales()));
        // 商家信息
        Glide.with(this).load(goodsInfo.getMerchantImage() == null ? "" : goodsInfo.getMerchantImage())
                .placeholder(R.drawable.place_holder).crossFade().into(itemShopCover);
        itemShopName.setText(goodsInfo.getMerchantName() == null ? "" : goodsInfo.getMerchantName());
        itemShopTime.setText("营业时间：" + (goodsInfo.getOpeningHours() != null ? goodsInfo.getOpeningHours() : ""));
        shopPhone = goodsInfo.getPhone();
        // 规格初始化（关键部分）
        initSpecifications(goodsInfo);
        // When the response carries no name list, the earlier rows stay on screen.
        if (goodsInfo.getNameList() != null) {
            nameList.clear();
            nameList.addAll(goodsInfo.getNameList());
            propertyAdapter.setNewData(nameList);
        }

        shopId = goodsInfo.getMerchantId();
        //商品描述图片
        loadImages(goodsInfo.getImgs());
    }

    //商品描述图片
    private void loadImages(String data) {
        if (!TextUtils.isEmpty(data)) {
            // Wraps the description HTML fragment in a page whose viewport follows the device
            // width and whose CSS caps each image at 100% width, so wide images shrink to fit the
            // WebView.
            data = "<html><head>" +
                    "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                    "<style>img{max-width: 100%; width:auto; height:auto;}</style>" +
                    "</head><body>" + data +
                    "</body></html>";
            // With a null base URL, relative addresses in the fragment have nothing to resolve
            // against.
            wvImages.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
        }
    }

    /**
     * 初始化规格（关键方法）
     */
    private void initSpecifications(HotGoodsInfoBean goodsInfo) {
        // Clears any earlier selection, then copies the first specification's value list in order;
        // e.g. a first specification named ["Red","L"] selects "Red" in row 0 and "L" in row 1.
        if (selectedValues.size() > 0) {
            selectedValues.clear();
        }
        // This call also sets selectedSpec, so the add and buy buttons have a default before any
        // tap.
        HotGoodsInfoBean.SpecificationListBean firstSpec = firstSpecification(goodsInfo);
        List<String> values = firstSpec.getSpecificationName();
        for (int i = 0; i < values.size(); i++) {
            selectedValues.add(values.get(i));
        }
        showSpecPrice(firstSpec);
    }

    //获取默认选中规格（第一个规格）
    private HotGoodsInfoBean.SpecificationListBean firstSpecification(HotGoodsInfoBean goodsInfo) {
        // Requires a non-empty specification list; an empty one makes get(0) throw.
        selectedSpec = goodsInfo.getSpecificationList().get(0);
        return selectedSpec;
    }

    /**
     * Shows a specification's own price and sales in place of the product-level values.
     */
    private void showSpecPrice(HotGoodsInfoBean.SpecificationListBean spec) {
        tvHotgoodsPrice.setText(spec.getSkuPrice() == null ? "" : spec.getSkuPrice());
        tvHotgoodsSale.setText("销量：" + (spec.getSales() != null ? spec.getSales() : ""));
    }

    private HotGoodsInfoBean.SpecificationListBean findMatchingSpec(List<HotGoodsInfoBean.SpecificationListBean> specs,
                                                                    List<String> values) {
        // Compares the full selection with each specification's value list through
        // ListUtils.listEquals; if several match, the last one wins, and if none match, or specs
        // is null or empty, or values is empty, selectedSpec keeps its earlier value and that is
        // returned.
        if (specs != null && !specs.isEmpty() && !values.isEmpty()) {
            for (HotGoodsInfoBean.SpecificationListBean spec : specs) {
                if (ListUtils.listEquals(values, spec.getSpecificationName())) {
                    selectedSpec = spec;
                }
            }
        }
        Log.e(tag, values.toString());
        return selectedSpec;
    }

    /**
     * Single click handler for the bound buttons, choosing the action by view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_home:  // 回到首页
                goHome();
                break;
            case R.id.tv_addcart: // 添加到购物车
                // selectedSpec is set as soon as details load, so this guard matters only for taps
                // before the first response.
                if (selectedSpec == null) {
                    ToastUtil.showToast("请选择相应的规格");
                    return;
                }
                addToCart(AppLike.merchantDistrictId, selectedSpec.getSkuId());
                break;
            case R.id.tv_buy:  // 直接购买
                // CommonUtil.isFastDoubleClick filters rapid repeat taps before any order request
                // is sent.
                if (!CommonUtil.isFastDoubleClick()) {
                    if (selectedSpec == null) {
                        ToastUtil.showToast("请选择相应的规格");
                        return;
                    }
                    buyNow(selectedSpec.getSkuId());
                }
                break;
            case R.id.rl_tocart:  // 到家购物车
                Intent intent = new Intent(this, GetHomeCarActivityThree.class);
                startActivity(intent);
                break;
            case R.id.tv_shop_phone:  //到家商户电话
                callShop();
                break;
            case R.id.ll_shop:    // 到家商家详情
                Intent intent2 = new Intent(this, HotShopInfoActivitySecond.class);
                // Merchant id from the last loaded product; it is null until a product has loaded.
                intent2.putExtra("Data", shopId);
                startActivity(intent2);
                break;
        }
    }

    //拨打商户电话
    private void callShop() {
        // Without CALL_PHONE, Android 6.0 and later ask for permissions and come back here through
        // permissionListener; earlier versions do nothing.
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestCallPermission();
            }
        } else {
            // No phone number loaded yet means no action.
            if (shopPhone == null) {
                return;
            }
            // ACTION_DIAL opens the dialer with the number filled in, leaving the call itself to
            // the user.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + shopPhone);
            intent.setData(data);
            startActivity(intent);
        }
    }

    private void requestCallPermission() {
        // Requests the phone and storage groups together under code 107 only when either is
        // missing; the rationale dialog appears when the library reports that an explanation is
        // due.
        if (!AndPermission.hasPermission(this, Permission.PHONE) || !AndPermission.hasPermission(this, Permission.STORAGE)) {
            AndPermission.with(this)
                    .requestCode(107)
                    .permission(Permission.PHONE, Permission.STORAGE)
                    .callback(permissionListener)
                    .rationale(new RationaleListener() {
                        @Override
                        public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                            AndPermission.rationaleDialog(HotGoodsInfoActivitySecond.this, rationale).show();
                        }
                    })
                    .start();
        }
    }

    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            // 权限申请成功回调
            // 这里的requestCode就是申请时设置的requestCode。
            // 和onActivityResult()的requestCode一样，用来区分多个不同的请求。
            if (requestCode == 107) {
                // On grant this calls callShop again, so the dial goes ahead without another tap.
                Log.e("请求多个权限  onSucceed", grantPermissions.toString());
                callShop();
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // 权限申请失败回调。
            if (requestCode == 107) {
                ToastUtil.showToast("未全部授权，部分功能可能无法正常运行");
            }
        }
    };

    // 添加商品到购物车
    private void addToCart(String merchantDistrictId, String skuId) {
        LoadingDialog.show(this);
        Map<String, Object> params = new HashMap<>();
        // Key "busdId" carries the merchant district id kept on AppLike.
        params.put("busdId", merchantDistrictId);
        params.put("skuId", skuId);
        ApiFactory.createYsqAppApi().addCart(params).enqueue(new BaseCallback<BaseBean>() {

            @Override
            protected void onSuccess(BaseBean bean) {
                if (AppLike.DEBUG) {
                    Log.e(tag + "加入购物车：", bean.toString());
                }
                if (bean.getCode().equals("0")) {
                    ToastUtil.showToast("加入购物车成功");
                    // Posts code 1, which this screen's own Event handler receives and counts as
                    // one more cart item.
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

    // 购买到家商品下单
    private void buyNow(String skuId) {
        LoadingDialog.show(this);
        Map<String, Object> params = new HashMap<>();
        params.put("skuId", skuId);
        ApiFactory.createYsqAppApi().createOrder(params).enqueue(new BaseCallback<BaseBean>() {

            @Override
            protected void onSuccess(BaseBean bean) {
                if (AppLike.DEBUG) {
                    Log.e(tag + "购买到家商品下单：", bean.toString());
                }
                if (bean.getCode().equals("0")) {
                    if (bean.getData() != null) {
                        // The data is read as a raw map, and its "orderNo" entry is handed to the
                        // pay screen under the "Data" extra.
                        String orderNo = (String) ((Map) bean.getData()).get("orderNo");
                        startActivity(new Intent(HotGoodsInfoActivitySecond.this, GetHomePayActivitySecond.class)
                                .putExtra("Data", orderNo));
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

    //加载购物车数量
    private void loadCartCount() {
        ApiFactory.createYsqAppApi().getCartInfo(AppLike.merchantDistrictId).enqueue(new BaseCallback<BaseBean<CartInfoBean>>() {

            @Override
            protected void onSuccess(BaseBean<CartInfoBean> bean) {
                if (AppLike.DEBUG) {
                    Log.e(tag + "获取到家商品种类：", bean.toString());
                }
                if (bean.getCode().equals("0")) {
                    if (bean.getData() != null) {
                        // Replaces the local count with the server's, discarding any drift from
                        // earlier cart events.
                        int quantity = bean.getData().getQuantity();
                        cartCount = quantity;
                        showCartCount(quantity);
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

    private void showCartCount(int count) {
        // Caps the badge text: 42 shows "42", while 100 or more, e.g. 130, shows "99+".
        if (count >= 100) {
            tvShoppingCarCount.setText("99+");
        } else {
            tvShoppingCarCount.setText(count + "");
        }
    }

    // 返回首页
    private void goHome() {
        // Brings MainActivity forward and closes this screen.
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(CartInfoEvent event) {
        // Code 1 adds one, code 2 removes one but never goes below zero, and any other code only
        // redraws; e.g. cartCount 0 with code 2 stays 0.
        if (event.getCode() == 1) {
            cartCount++;
        } else if (event.getCode() == 2) {
            if (cartCount >= 1) {
                cartCount--;
            }
        }
        showCartCount(cartCount);
    }

}
