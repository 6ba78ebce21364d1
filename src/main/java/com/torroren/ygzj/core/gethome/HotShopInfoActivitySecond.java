/*
 * Shows one shop's details, a paged list of its goods and a cart bar, and lets the user add or
 * change single-spec goods in the cart. Each onResume reloads the merchant info, the first goods
 * page and the cart summary. Scrolling to the end of the list triggers a delayed request for the
 * next page. Cart changes go to the server first; on success the row's amount, the running total
 * and the badge are updated locally. The badge update works by posting a CartInfoEvent that this
 * same activity receives. The list, page counter, total and count are shared between the
 * callbacks, all of which update views on the main thread.
 */
package com.torroren.ygzj.core.gethome;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.bumptech.glide.Glide;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.R;
import com.torroren.ygzj.util.DensityUtils;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.base.BaseActivity;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.common.OKLinearLayoutManager;
import com.torroren.ygzj.common.WeakHandler;
import com.torroren.ygzj.core.gethome.entity.CartInfoBean;
import com.torroren.ygzj.core.gethome.entity.CartInfoEvent;
import com.torroren.ygzj.core.gethome.entity.HotGoodsBean;
import com.torroren.ygzj.core.gethome.entity.HotMerchant;
import com.torroren.ygzj.core.gethome.entity.HotMerchantGoodsPageBean;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.widgets.FloatHotGoodsDialog2;
import com.torroren.ygzj.widgets.LoadingDialog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HotShopInfoActivitySecond extends BaseActivity {

    protected final String logTag = HotShopInfoActivitySecond.class.getSimpleName();

    /**
     * Defaults to empty so that onResume skips every request until the "Data" extra has supplied
     * an id.
     */
    private String shopId = "";
    /**
     * Stays null until loadMerchantInfo succeeds, and callShop does nothing while it is null.
     */
    private String shopPhone;
    private BaseQuickAdapter<HotGoodsBean, BaseViewHolder> goodsAdapter;
    /**
     * Backs goodsAdapter. The first-page load replaces it with a new list, and later pages are
     * appended to that list.
     */
    private List<HotGoodsBean> goodsList = new ArrayList<>();

    @BindView(R.id.sp_title)
    SuperTextView spTitle;
    @BindView(R.id.tv_shopping_car_count)
    TextView tvShoppingCarCount;
    @BindView(R.id.img_shop_icon)
    ImageView imgShopIcon;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_shop_intro)
    TextView tvShopIntro;
    @BindView(R.id.tv_shop_address)
    TextView tvShopAddress;
    @BindView(R.id.tv_shop_time)
    TextView tvShopTime;
    @BindView(R.id.tv_shop_phone)
    TextView tvShopPhone;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.tv_pay_total)
    TextView tvPayTotal;
    @BindView(R.id.ll_shop_info)
    LinearLayout llShopInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_shop_info_second);
        // Must run before initViews, which uses the bound views such as spTitle and rvList.
        ButterKnife.bind(this);
        // Pairs with the unregister in onDestroy. This activity receives the CartInfoEvent objects
        // it posts itself, and that is how the badge count moves after a cart change.
        EventBus.getDefault().register(this);
        initViews();
    }

    /**
     * The badge count. loadCartSummary sets it to the server quantity, and Event moves it by one
     * per cart change.
     */
    private int cartCount = 0;
    /**
     * Running cart total shown in tvPayTotal. loadCartSummary seeds it from the server, then each
     * successful add or quantity change adds or subtracts one SKU price.
     */
    private double totalPrice = 0;

    private void initViews() {
        // The same "Data" key is used when opening the goods detail screen below, but there it
        // carries a spuId.
        shopId = getIntent().getExtras().getString("Data", "");
        spTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                HotShopInfoActivitySecond.this.finish();
            }
        });

        goodsAdapter = new BaseQuickAdapter<HotGoodsBean, BaseViewHolder>(R.layout.item_gethome_goods, goodsList) {
            @Override
            protected void convert(BaseViewHolder helper, HotGoodsBean item) {
                bindItem(helper, item);
            }

            // Shows a row in one of two ways depending on its specification count. Goods with
            // several specs show a spec picker instead of the stepper. Goods with one spec show
            // the +/- stepper, which acts on that single SKU. With no specification list, neither
            // visibility branch runs.
            protected void bindItem(BaseViewHolder holder, final HotGoodsBean goods) {

                // The corner radius is 5 dp converted to pixels, so on a 3x density screen the
                // rounding is 15 px.
                Glide.with(mContext).load(TextUtils.isEmpty(goods.getImage()) ? "" : goods.getImage())
                        .placeholder(R.drawable.place_holder)
                        .bitmapTransform(new RoundedCornersTransformation(mContext,
                                DensityUtils.dp2px(mContext, 5.0F), 0, RoundedCornersTransformation.CornerType.ALL))
                        .crossFade().into((ImageView) holder.getView(R.id.pay_goods_picture));

                holder.setText(R.id.pay_goods_name, goods.getSpuName() != null ? goods.getSpuName() : "");
                // Missing price or sales values are shown as "0" rather than left blank.
                holder.setText(R.id.goods_discount, "¥" + (goods.getPrice() != null ? goods.getPrice() : "0"));
                holder.setText(R.id.tv_hotgoods_sale, "销量：" + (goods.getSales() != null ? goods.getSales() : "0"));

                if (goods.getSpecificationList() != null) {
                    if (goods.getSpecificationList().size() > 1) {
                        // 多种规格
                        holder.setVisible(R.id.ll_hot_goods_unit, false);
                        holder.setVisible(R.id.tv_item_goods_unit, true);
                    } else {
                        // 一种规格
                        goods.setCheckGoodsId((goods.getSpecificationList().get(0)).getSkuId());
                        holder.setVisible(R.id.tv_item_goods_unit, false);
                        holder.setVisible(R.id.ll_hot_goods_unit, true);
                        // Any amount below 1 is displayed as "0".
                        holder.setText(R.id.tv_goods_number, (goods.getSpecificationList().get(0)).getAmount() >= 1 ? ((goods.getSpecificationList().get(0)).getAmount()) + "" : "0");
                    }
                }

                // -
                holder.setOnClickListener(R.id.tv_goods_del, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Does nothing at amount 0, so no request can take the count below zero
                        // from here.
                        if ((goods.getSpecificationList().get(0)).getAmount() >= 1) {
                            changeCartQuantity(AppLike.merchantDistrictId, false, goods.getSpecificationList().get(0), holder);
                        }
                    }
                });
                // +
                holder.setOnClickListener(R.id.tv_goods_add, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // At amount 0 the SKU is new to the cart, so addToCart creates the entry.
                        // Above 0, the existing entry's quantity is set to amount + 1. A negative
                        // amount matches neither branch and sends nothing.
                        if ((goods.getSpecificationList().get(0)).getAmount() == 0) {
                            // 商品添加至购物车
                            addToCart(AppLike.merchantDistrictId, goods.getSpecificationList().get(0), holder);
                        } else if ((goods.getSpecificationList().get(0)).getAmount() > 0) {
                            // 购物车商品数量+1
                            changeCartQuantity(AppLike.merchantDistrictId, true, goods.getSpecificationList().get(0), holder);
                        }
                    }
                });
                // 多种规格选择
                holder.setOnClickListener(R.id.tv_item_goods_unit, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Spec choice and cart changes for multi-spec goods happen inside
                        // FloatHotGoodsDialog2 rather than in this row.
                        new FloatHotGoodsDialog2(HotShopInfoActivitySecond.this, goods).show();
                    }
                });

                // 商品详情
                holder.setOnClickListener(R.id.ll_hot_goods, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, HotGoodsInfoActivitySecond.class);
                        // Passes the goods' spuId to the detail screen under the "Data" key.
                        intent.putExtra("Data", goods.getSpuId());
                        startActivity(intent);
                    }
                });
            }
        };

        rvList.setLayoutManager(new OKLinearLayoutManager(HotShopInfoActivitySecond.this));
        rvList.setHasFixedSize(true);
        rvList.setAdapter(goodsAdapter);
        rvList.setNestedScrollingEnabled(false);

        goodsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {

            @Override
            public void onLoadMoreRequested() {
                // Waits loadMoreDelay ms before asking for the next page. The handler holds the
                // activity weakly.
                loadMoreHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The page is advanced before the request. endFailedLoadMore steps it back
                        // if this page fails.
                        page++;
                        loadMoreGoods(shopId, page, pageSize);
                    }
                }, loadMoreDelay);
            }

        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen rebuilds from page 1 and refreshes the cart, so counts changed
        // elsewhere (for example in the cart screen) show up here.
        page = 1;
        if (!TextUtils.isEmpty(shopId)) {
            loadMerchantInfo(shopId);
            loadGoodsFirstPage(shopId, page, pageSize);
            loadCartSummary();
        }
    }

    /**
     * 分页加载参数
     */
    private int page = 1;
    /**
     * Page size sent to the server. A reply shorter than this is read as the last page.
     */
    private int pageSize = 10;
    /**
     * Delay in milliseconds before a load-more request is sent.
     */
    private final int loadMoreDelay = 1000;
    private WeakHandler<HotShopInfoActivitySecond> loadMoreHandler = new WeakHandler<>(this);


    /**
     * 加载本店商家信息
     */
    private void loadMerchantInfo(String busdId) {
        LoadingDialog.show(this);
        ApiFactory.createApi().getMerchantInfo(busdId).enqueue(new BaseCallback<BaseBean<HotMerchant>>() {
            @Override
            protected void onSuccess(BaseBean<HotMerchant> data) {
                if (AppLike.DEBUG)
                    Log.e(logTag + "到家商家信息：", data.toString());

                // Only code "0" is handled as success. Other codes are ignored here without a
                // message.
                if (data.getCode().equals("0")) {
                    if (data.getData() != null) {
                        showMerchant(data.getData());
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

    private void showMerchant(HotMerchant merchant) {

        // Kept for callShop, which builds the tel: URI from it.
        shopPhone = merchant.getPhone();

        tvShopName.setText(merchant.getMerchantName() != null ? merchant.getMerchantName() : "");
        tvShopIntro.setText(merchant.getMerchantIntro() != null ? merchant.getMerchantIntro() : "");
        tvShopAddress.setText("地址：" + (merchant.getMerchantAddress() != null ? merchant.getMerchantAddress() : ""));
        tvShopTime.setText("营业时间：" + (merchant.getOpeningHours() != null ? merchant.getOpeningHours() : ""));

        //通过Glide加载图片
        Glide.with(this).load(merchant.getMerchantImage() != null ? merchant.getMerchantImage() : "")
                .placeholder(R.drawable.place_holder)
                .crossFade()
                .into(imgShopIcon);

    }


    /**
     * 加载商家商品列表首页
     */
    private void loadGoodsFirstPage(String busdId, int page, int pageSize) {
        LoadingDialog.show(this);
        ApiFactory.createApi().getMerchantGoods(busdId, page, pageSize).enqueue(new BaseCallback<BaseBean<HotMerchantGoodsPageBean>>() {

            @Override
            protected void onSuccess(BaseBean<HotMerchantGoodsPageBean> data) {
                if (AppLike.DEBUG)
                    Log.e(logTag + "首次到家商家商品列表：", data.toString());
                if (data.getCode().equals("0")) {
                    if (data.getData() != null && data.getData().getRecords() != null) {
                        // Starts a new list so rows from an earlier visit or earlier pages are
                        // dropped instead of duplicated.
                        goodsList = new ArrayList<>();
                        goodsList.addAll(data.getData().getRecords());
                        goodsAdapter.setNewData(goodsList);
                        // With pageSize 10, a reply of 7 records ends paging. A reply of exactly
                        // 10 allows another request, and if that request returns 0 records it ends
                        // paging.
                        if (data.getData().getRecords().size() < pageSize) {
                            goodsAdapter.loadMoreEnd();
                        } else {
                            goodsAdapter.loadMoreComplete();
                        }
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
     * Unlike the first page, this shows no loading dialog, because the adapter's load-more footer
     * indicates progress.
     */
    private void loadMoreGoods(String busdId, int page, int pageSize) {
        ApiFactory.createApi().getMerchantGoods(busdId, page, pageSize).enqueue(new BaseCallback<BaseBean<HotMerchantGoodsPageBean>>() {

            @Override
            protected void onSuccess(BaseBean<HotMerchantGoodsPageBean> data) {
                if (AppLike.DEBUG) {
                    Log.e(logTag + "加载更多到家商品列表：", data.toString());
                }
                if (data.getCode().equals("0")) {
                    if (data.getData() != null && data.getData().getRecords() != null) {
                        // Appends to the list built by loadGoodsFirstPage, then passes the same
                        // list back to the adapter.
                        goodsList.addAll(data.getData().getRecords());
                        goodsAdapter.setNewData(goodsList);
                        if (data.getData().getRecords().size() < pageSize) {
                            goodsAdapter.loadMoreEnd();
                        } else {
                            goodsAdapter.loadMoreComplete();
                        }
                    }

                } else {
                    // A non-"0" code counts as a failure, so the page counter is rolled back and
                    // the adapter is told the load failed.
                    endFailedLoadMore(page);
                }
            }

            @Override
            protected void handleError(ApiError error) {
                super.handleError(error);
                ToastUtil.showToast(error.getMessage());
                endFailedLoadMore(page);
            }
        });


    }

    private void endFailedLoadMore(int failedPage) {
        // Rolls back only if the counter still names the failed page. If a page 2 request fails
        // after onResume has reset page to 1, the counter stays at 1.
        if (page == failedPage) {
            page--;
        }
        goodsAdapter.loadMoreFail();
    }

    /**
     * The settlement button and the cart icon both open the cart screen.
     */
    @OnClick({R.id.tv_shop_phone, R.id.rl_shop_car,R.id.bt_settlement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_shop_phone:
                callShop();
                break;
            case R.id.bt_settlement:
            case R.id.rl_shop_car:
                startActivity(new Intent(HotShopInfoActivitySecond.this, GetHomeCarActivityThree.class));
                break;
        }
    }

    /**
     * 商品添加至购物车
     */
    private void addToCart(String districtid, HotGoodsBean.SpecificationListBean unitBean, final BaseViewHolder helper) {
        LoadingDialog.show(HotShopInfoActivitySecond.this);
        Map<String, Object> params = new HashMap<>();
        // The district id is sent under the "busdId" key. Both callers pass
        // AppLike.merchantDistrictId.
        params.put("busdId", districtid);
        params.put("skuId", unitBean.getSkuId());
        ApiFactory.createApi().addCart(params).enqueue(new BaseCallback<BaseBean>() {

            @Override
            protected void onSuccess(BaseBean data) {
                if (AppLike.DEBUG) {
                    Log.e(logTag + "加入购物车：", data.toString());
                }
                if (AppLike.DEBUG) {
                    Log.e(logTag + "加入购物车：", data.toString());
                }
                if (data.getCode().equals("0")) {
                    // skuPrice must parse as a decimal number for the total to update.
                    double price = Double.parseDouble(unitBean.getSkuPrice());
                    totalPrice = totalPrice + price;
                    BigDecimal b = BigDecimal.valueOf(totalPrice);
                    // Rounds only for display. For example, 0.1 + 0.2 gives 0.30000000000000004,
                    // which shows as "¥0.3", while totalPrice keeps the unrounded sum.
                    double total = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    tvPayTotal.setText("¥" + total);
                    // Both fields become amount + 1, so a new entry goes from 0 to 1, and the
                    // row's count text is set directly through the holder.
                    unitBean.setSelectNum(unitBean.getAmount() + 1);
                    unitBean.setAmount(unitBean.getAmount() + 1);
                    helper.setText(R.id.tv_goods_number, unitBean.getAmount() + "");

                    // Code 1 makes Event add one to the badge count.
                    EventBus.getDefault().post(new CartInfoEvent(1, 1));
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
     * 购物车商品数量加减购物车
     *
     * @param increase true +, false -
     */
    private void changeCartQuantity(String districtid, final boolean increase, HotGoodsBean.SpecificationListBean unitBean, final BaseViewHolder helper) {

        // Sets an existing cart entry to a new quantity. Only after the server returns code "0"
        // does it update the total, the row count and the badge event, in the direction given by
        // increase.
        LoadingDialog.show(this);
        Map<String, Object> params = new HashMap<>();
        params.put("busdId", districtid);
        if (increase) {
            // The quantity sent is the absolute new count (the shown amount plus or minus one),
            // not a delta; a successful add or change sets selectNum and amount to that value.
            params.put("quantity", unitBean.getAmount() + 1);
        } else {
            // Decreasing from an amount of 3 sends quantity 2. At amount 1 it sends 0.
            params.put("quantity", unitBean.getAmount() - 1);
        }
        params.put("skuId", unitBean.getSkuId());
        ApiFactory.createApi().updateCartQuantity(params).enqueue(new BaseCallback<BaseBean>() {
            @Override
            protected void onSuccess(BaseBean data) {
                if (AppLike.DEBUG) {
                    Log.e(logTag + "加入购物车：", data.toString());
                }
                if (data.getCode().equals("0")) {
                    //计算价格
                    if (increase) {
                        double price = Double.parseDouble(unitBean.getSkuPrice());
                        totalPrice = totalPrice + price;
                        BigDecimal b = BigDecimal.valueOf(totalPrice);
                        double total = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                        tvPayTotal.setText("¥" + total);
                        unitBean.setSelectNum(unitBean.getAmount() + 1);
                        unitBean.setAmount(unitBean.getAmount() + 1);
                        helper.setText(R.id.tv_goods_number, unitBean.getAmount() + "");
                        EventBus.getDefault().post(new CartInfoEvent(1, 1));
                    } else {
                        // Checked again here because the amount may have changed while the request
                        // was in flight. This keeps the local count and total from going below the
                        // zero-item state.
                        if (unitBean.getAmount() >= 1) {
                            double price = Double.parseDouble(unitBean.getSkuPrice());
                            totalPrice = totalPrice - price;
                            BigDecimal b = BigDecimal.valueOf(totalPrice);
                            double total = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                            tvPayTotal.setText("¥" + total);
                            unitBean.setSelectNum(unitBean.getAmount() - 1);
                            unitBean.setAmount(unitBean.getAmount() - 1);
                            helper.setText(R.id.tv_goods_number, unitBean.getAmount() + "");
                            // Code 2 makes Event subtract one, with a floor of zero.
                            EventBus.getDefault().post(new CartInfoEvent(2, 1));
                        }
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
     * 购物车商品统计
     */
    private void loadCartSummary() {
        // Fetches the server's cart quantity and amount, which replace cartCount and totalPrice
        // along with any local drift from earlier adds and changes.
        ApiFactory.createApi().getCartInfo(AppLike.merchantDistrictId).enqueue(new BaseCallback<BaseBean<CartInfoBean>>() {
            @Override
            protected void onSuccess(BaseBean<CartInfoBean> data) {
                if (AppLike.DEBUG)
                    Log.e(logTag + "获取到家商品种类：", data.toString());
                if (data.getCode().equals("0")) {
                    if (data.getData() != null) {
                        int quantity = data.getData().getQuantity();
                        // An empty amount is treated as 0. A non-empty value must parse as a
                        // number.
                        totalPrice = Double.parseDouble(!TextUtils.isEmpty(data.getData().getAmount()) ? data.getData().getAmount() : "0");
                        cartCount = quantity;
                        updateCartBadge(quantity);
                        // Shown as parsed, without the two-decimal rounding that the add and
                        // change paths apply.
                        tvPayTotal.setText(("¥" + totalPrice));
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

    private void updateCartBadge(int quantity) {
        // A quantity of 100 shows "99+", and 99 shows "99".
        if (quantity >= 100) {
            tvShoppingCarCount.setText("99+");
        } else {
            tvShoppingCarCount.setText("" + quantity);
        }
    }

    private void callShop() {
        // Without CALL_PHONE, the request flow runs instead of dialing. Below Android M nothing
        // happens in that case.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestCallPermission();
            }
        } else {
            if (shopPhone == null) {
                return;
            }
            // ACTION_DIAL opens the dialer with the number filled in. The user still places the
            // call.
            Intent intent = new Intent(Intent.ACTION_DIAL);//跳转到拨号界面
            intent.setData(Uri.parse("tel:" + shopPhone));
            startActivity(intent);
        }
    }

    private void requestCallPermission() {
        // Asks for the phone and storage groups together, and only when at least one is missing.
        if (!AndPermission.hasPermission(this, Permission.PHONE) ||
                !AndPermission.hasPermission(this, Permission.STORAGE)) {
            AndPermission.with(this)
                    .requestCode(107)
                    .permission(Permission.PHONE, Permission.STORAGE)
                    .callback(permissionListener)
                    .rationale(new RationaleListener() {
                        @Override
                        public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
                            AndPermission.rationaleDialog(HotShopInfoActivitySecond.this, rationale).show();
                        }
                    })
                    .start();
        }
    }

    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            // 107 matches the request code set in requestCallPermission.
            if (requestCode == 107) {
                Log.e("请求多个权限  onSucceed", grantPermissions.toString());
                // Calls callShop again, which checks the permission again before dialing.
                callShop();
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            if (requestCode == 107) {
                // If any permission is denied, only a toast is shown and no call is attempted.
                ToastUtil.showToast("未全部授权，部分功能可能无法正常运行");
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)

    public void Event(CartInfoEvent cartEvent) {

        // Code 1 adds one item and code 2 removes one. Other codes leave the count as it is, but
        // the badge is still redrawn.
        if (cartEvent.getCode() == 1) {
            cartCount++;
        } else if (cartEvent.getCode() == 2) {
            // Keeps the count at zero or above, so a decrease at 0 leaves the badge at "0".
            if (cartCount >= 1) {
                cartCount--;
            }
        }
        updateCartBadge(cartCount);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register in onCreate so events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
