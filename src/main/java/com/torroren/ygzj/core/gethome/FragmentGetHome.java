/*
 * Runs the home-delivery screen: category tabs, a search box, and a switch between a paged list of
 * hot goods and a paged list of hot shops, plus a floating cart button with a count badge.
 * onResume reloads the tabs, the current list and the cart count; tab, search and mode changes
 * reset page to 1 and call a first-page loader, while scrolling to the end calls a load-more
 * loader. The fields keyword, selectedTypeId, listMode and page are shared by every loader, so the
 * request always reflects the latest UI state. Cart buttons in goods rows call the cart API,
 * update the row, and post a CartInfoEvent that Event turns into a new badge value. EventBus
 * registration is tied to the view's lifetime, from onCreateView to onDestroyView.
 */
package com.torroren.ygzj.core.gethome;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.R;
import com.torroren.ygzj.util.DensityUtils;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.base.BaseFragment;
import com.torroren.ygzj.common.OKLinearLayoutManager;
import com.torroren.ygzj.common.WeakHandler;
import com.torroren.ygzj.core.gethome.entity.CartInfoBean;
import com.torroren.ygzj.core.gethome.entity.CartInfoEvent;
import com.torroren.ygzj.core.gethome.entity.HotGoodsBean;
import com.torroren.ygzj.core.gethome.entity.HotGoodsPageBean;
import com.torroren.ygzj.core.gethome.entity.HotGoodsTypeBean;
import com.torroren.ygzj.core.gethome.entity.HotMerchantPageBean;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.widgets.FloatHotGoodsDialog2;
import com.torroren.ygzj.widgets.SpaceItemDecoration;
import com.torroren.ygzj.widgets.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description : 到家页
 */
public class FragmentGetHome extends BaseFragment implements TabLayout.OnTabSelectedListener {
    /**
     * Log tag. Each debug log call below appends its own label to it.
     */
    protected final String TAG = FragmentGetHome.class.getSimpleName();
    /**
     * Released in onDestroyView together with the EventBus unregistration.
     */
    Unbinder unbinder;
    TabLayout tabClass;
    TextView tvSortSelect;
    RadioGroup rgOrderItem;
    View vShow;
    RecyclerView rvList;
    TextView tvShoppingCarCount;
    RelativeLayout rlShopCar;
    SearchView searching;
    /**
     * Both adapters share rvList; the rgOrderItem listener decides which one is attached.
     */
    private BaseQuickAdapter<HotGoodsBean, BaseViewHolder> goodsAdapter;
    private BaseQuickAdapter<HotMerchantPageBean.HotMerchantBean, BaseViewHolder> shopAdapter;
    /**
     * Backing list for goodsAdapter. First-page loads clear and refill it, and load-more appends
     * to it.
     */
    private List<HotGoodsBean> goodsList = new ArrayList<>();
    private List<HotMerchantPageBean.HotMerchantBean> shopList = new ArrayList<>();
    private List<HotGoodsTypeBean> typeList = new ArrayList<>();
    /**
     * Sent to the API as btypeId. It is "0" until a tab with a non-empty id is chosen, and
     * onResume does not reset it.
     */
    private String selectedTypeId = "0";
    /**
     * Sent to the API as name. It is updated on every search edit and cleared in onResume.
     */
    private String keyword = "";
    private boolean hasLoaded = false;
    private WeakHandler<FragmentGetHome> handler = new WeakHandler<>(this);
    /**
     * One page counter serves both lists, because only one list is shown at a time. First-page
     * loads set it to 1, load-more raises it before the request, and a failed load-more lowers it
     * again.
     */
    private int page = 1;
    /**
     * Also the end-of-data threshold: a reply with fewer records than this stops further load-more
     * calls.
     */
    private int pageSize = 10;
    /**
     * Wait in milliseconds before a load-more request is sent.
     */
    private final int LOAD_DELAY_MS = 1000;
    /**
     * 1 after a long-press has pushed the cart button off the right edge. While it is 1, a tap
     * restores the button instead of opening the cart.
     */
    private int cartCollapsed = 0;
    // 0: hot goods, 1: hot shops
    private int listMode = 0;
    /**
     * Cart item count shown in the badge. loadCartInfo sets it from the server, and Event adjusts
     * it by one per CartInfoEvent.
     */
    private int cartCount = 0;

    /**
     * Inflates the layout, binds it, subscribes to EventBus and then wires every view in
     * initViews. Data is not loaded here; the first load happens in onResume.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gethome, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so Event, which writes to
        // tvShoppingCarCount, only runs while that view exists.
        EventBus.getDefault().register(this);
        initViews();
        return view;
    }

    /**
     * Initialize all views, adapters, listeners.
     */
    private void initViews() {
        // Drops focus from the search box so the screen does not open with the search field
        // active.
        searching.clearFocus();
        // search_src_text is the SearchView's inner text field. Its font is set to 12sp directly
        // because SearchView offers no text-size setter.
        SearchView.SearchAutoComplete searchTextView = searching.findViewById(R.id.search_src_text);
        searchTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        searching.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            // On submit, the keyboard focus is dropped and the first page of the current list is
            // reloaded with the submitted query. Returning true marks the event as handled.
            @Override
            public boolean onQueryTextSubmit(String query) {
                searching.clearFocus();
                keyword = query;
                switch (listMode) {
                    case 0:
                        page = 1;
                        loadGoodsFirstPage(AppLike.merchantDistrictId, selectedTypeId, keyword, page, pageSize);
                        break;
                    case 1:
                        page = 1;
                        loadShopsFirstPage(AppLike.merchantDistrictId, selectedTypeId, keyword, page, pageSize);
                        break;
                }
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                keyword = newText;
                switch (listMode) {
                    case 0:
                        page = 1;
                        loadGoodsFirstPage(AppLike.merchantDistrictId, selectedTypeId, keyword, page, pageSize);
                        break;
                    case 1:
                        page = 1;
                        loadShopsFirstPage(AppLike.merchantDistrictId, selectedTypeId, keyword, page, pageSize);
                        break;
                }
                return true;
            }
        });
        // initialize goods adapter
        goodsAdapter = new BaseQuickAdapter<HotGoodsBean, BaseViewHolder>(R.layout.item_gethome_goods, goodsList) {
            @Override
            protected void convert(BaseViewHolder holder, HotGoodsBean goods) {
                bindItem(holder, goods);
            }

            // Binds one goods row. The click listeners capture this holder and goods item, so the
            // cart calls update exactly the row that was tapped.
            protected void bindItem(final BaseViewHolder holder, final HotGoodsBean goods) {
                // Images get 5dp corners, converted to pixels with dip2px. A null or empty image
                // is passed as an empty path, and the placeholder shows while loading.
                Glide.with(mContext)
                        .load(TextUtils.isEmpty(goods.getImage()) ? "" : goods.getImage())
                        .placeholder(R.drawable.place_holder)
                        .bitmapTransform(new RoundedCornersTransformation(mContext, DensityUtils.dip2px(mContext, 5.0F), 0, RoundedCornersTransformation.CornerType.ALL))
                        .crossFade()
                        .into((ImageView) holder.getView(R.id.pay_goods_picture));
                // Missing fields fall back to safe text: no name gives blank, no price gives "¥0",
                // and no sales gives "0".
                holder.setText(R.id.pay_goods_name, goods.getSpuName() != null ? goods.getSpuName() : "");
                holder.setText(R.id.goods_discount, "¥" + (goods.getPrice() != null ? goods.getPrice() : "0"));
                holder.setText(R.id.tv_hotgoods_sale, "销量：" + (goods.getSales() != null ? goods.getSales() : "0"));
                // Several specifications hide the stepper and show the unit picker. A single
                // specification shows the stepper bound to that spec's amount. A null list leaves
                // visibility as the recycled view had it.
                if (goods.getSpecificationList() != null) {
                    if (goods.getSpecificationList().size() > 1) {
                        holder.setVisible(R.id.ll_hot_goods_unit, false);
                        holder.setVisible(R.id.tv_item_goods_unit, true);
                    } else {
                        // With one specification, its skuId is recorded as the checked goods id.
                        goods.setCheckGoodsId(goods.getSpecificationList().get(0).getSkuId());
                        holder.setVisible(R.id.tv_item_goods_unit, false);
                        holder.setVisible(R.id.ll_hot_goods_unit, true);
                        // Any amount below 1 is shown as "0". For example, amount 3 shows "3" and
                        // amount 0 shows "0".
                        holder.setText(R.id.tv_goods_number, goods.getSpecificationList().get(0).getAmount() >= 1 ? "" + goods.getSpecificationList().get(0).getAmount() : "0");
                    }
                }
                // Minus button. It always acts on the first specification.
                holder.setOnClickListener(R.id.tv_goods_del, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The decrease is only sent when at least one unit is in the cart, so the
                        // quantity sent to the server never goes below 0.
                        if (goods.getSpecificationList().get(0).getAmount() >= 1) {
                            changeGoodsQuantity(AppLike.merchantDistrictId, false, goods.getSpecificationList().get(0), holder);
                        }
                    }
                });
                // Plus button, also tied to the first specification.
                holder.setOnClickListener(R.id.tv_goods_add, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Amount 0 means the item is not yet in the cart, so it is added with
                        // addCart. Otherwise the quantity is raised with updateCartQuantity. For
                        // example, amount 2 sends quantity 3.
                        if (goods.getSpecificationList().get(0).getAmount() == 0) {
                            addGoodsToCart(AppLike.merchantDistrictId, goods.getSpecificationList().get(0), holder);
                        } else if (goods.getSpecificationList().get(0).getAmount() > 0) {
                            changeGoodsQuantity(AppLike.merchantDistrictId, true, goods.getSpecificationList().get(0), holder);
                        }
                    }
                });
                // For goods with several specifications, a dialog over this goods item lets the
                // user pick one.
                holder.setOnClickListener(R.id.tv_item_goods_unit, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new FloatHotGoodsDialog2(getActivity(), goods).show();
                    }
                });
                // Tapping the row opens the goods detail screen, passing spuId under the key
                // "Data".
                holder.setOnClickListener(R.id.ll_hot_goods, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, HotGoodsInfoActivitySecond.class);
                        intent.putExtra("Data", goods.getSpuId());
                        startActivity(intent);
                    }
                });
            }
        };
        // initialize shop adapter
        shopAdapter = new BaseQuickAdapter<HotMerchantPageBean.HotMerchantBean, BaseViewHolder>(R.layout.item_gethome_shops, shopList) {
            @Override
            protected void convert(BaseViewHolder holder, HotMerchantPageBean.HotMerchantBean shop) {
                bindShop(holder, shop);
            }

            protected void bindShop(final BaseViewHolder holder, final HotMerchantPageBean.HotMerchantBean shop) {
                // The corner radius here is 5 raw pixels, passed without dip2px, unlike the goods
                // rows.
                Glide.with(mContext)
                        .load(TextUtils.isEmpty(shop.getMerchantImage()) ? "" : shop.getMerchantImage())
                        .placeholder(R.drawable.place_holder)
                        .bitmapTransform(new RoundedCornersTransformation(mContext, 5, 0, RoundedCornersTransformation.CornerType.ALL))
                        .crossFade()
                        .into((ImageView) holder.getView(R.id.item_shop_cover));
                holder.setText(R.id.item_shop_name, shop.getMerchantName() != null ? shop.getMerchantName() : "");
                // Opening hours are prefixed with a label, and null hours leave only the label.
                holder.setText(R.id.item_shop_time, "营业时间：" +
                        (shop.getOpeningHours() != null ? shop.getOpeningHours() : ""));
                // Tapping the shop opens the shop detail screen, passing merchantId under the key
                // "Data".
                holder.setOnClickListener(R.id.ll_hotshop_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), HotShopInfoActivitySecond.class);
                        intent.putExtra("Data", shop.getMerchantId());
                        startActivity(intent);
                    }
                });
                // Show the shop's goods in a horizontal list
                if (shop.getSpuList() != null && !shop.getSpuList().isEmpty()) {
                    // A new adapter is built on every bind, wrapping this shop's own spu list.
                    BaseQuickAdapter<HotMerchantPageBean.HotMerchantBean.SpuListBean, BaseViewHolder> shopGoodsAdapter =
                            new BaseQuickAdapter<HotMerchantPageBean.HotMerchantBean.SpuListBean, BaseViewHolder>(R.layout.item_gethome_shopgoods, shop.getSpuList()) {
                                @Override
                                protected void convert(BaseViewHolder holder, HotMerchantPageBean.HotMerchantBean.SpuListBean spu) {
                                    bindShopGoods(holder, spu);
                                }

                                protected void bindShopGoods(final BaseViewHolder holder, final HotMerchantPageBean.HotMerchantBean.SpuListBean spu) {
                                    Glide.with(mContext)
                                            .load(TextUtils.isEmpty(spu.getImage()) ? "" : spu.getImage())
                                            .crossFade()
                                            .into((ImageView) holder.getView(R.id.img_goods_cover));
                                    // An empty goods name shows as blank, and a null price shows
                                    // no text at all rather than a bare "¥".
                                    holder.setText(R.id.tv_goods_name, TextUtils.isEmpty(spu.getSpuName()) ? "" : spu.getSpuName());
                                    holder.setText(R.id.tv_goods_price, spu.getPrice() != null ? "¥" + spu.getPrice() : "");
                                    holder.setOnClickListener(R.id.ll_shop_goods, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Opens the goods detail screen for this spu with the
                                            // same "Data" key used by goods rows.
                                            startActivity(new Intent(getActivity(), HotGoodsInfoActivitySecond.class).putExtra("Data", spu.getSpuId()));
                                        }
                                    });
                                }
                            };
                    RecyclerView rvshopGoods = holder.getView(R.id.rv_shop_goods);
                    // Lays the shop's goods out horizontally inside the vertical page list.
                    rvshopGoods.setLayoutManager(new OKLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                    rvshopGoods.setAdapter(shopGoodsAdapter);
                    // Recycled rows keep their decorations, so spacing is only added when none
                    // exists. Adding it on every bind would make the gaps grow with each reuse.
                    if (rvshopGoods.getItemDecorationCount() <= 0) {
                        rvshopGoods.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.inner_side_margin), 0, false));
                    }
                    // Stops the inner strip from passing its scrolling up to enclosing scrolling
                    // parents.
                    rvshopGoods.setNestedScrollingEnabled(false);
                }
            }
        };
        // Each adapter gets its own empty view, because one View instance can only have one
        // parent.
        View emptyView = getLayoutInflater().inflate(R.layout.rv_goods_empty, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        goodsAdapter.setEmptyView(emptyView);
        View emptyShopView = getLayoutInflater().inflate(R.layout.rv_goods_empty, null);
        emptyShopView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        shopAdapter.setEmptyView(emptyShopView);
        // When the goods list nears its end, the next page is requested after LOAD_DELAY_MS.
        goodsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Page is raised before the request. If the request fails, loadMoreGoods
                        // lowers it again.
                        page++;
                        loadMoreGoods(AppLike.merchantDistrictId, selectedTypeId, keyword, page, pageSize);
                    }
                }, LOAD_DELAY_MS);
            }
        });
        // Same flow for the shop list, sharing the same page counter.
        shopAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page++;
                        loadMoreShops(AppLike.merchantDistrictId, selectedTypeId, keyword, page, pageSize);
                    }
                }, LOAD_DELAY_MS);
            }
        });
        // The goods list is attached first, matching listMode 0.
        rvList.setLayoutManager(new OKLinearLayoutManager(getActivity()));
        rvList.setAdapter(goodsAdapter);
        rvList.setHasFixedSize(false);
        rvList.setNestedScrollingEnabled(true);
        rvList.setFocusable(true);
        ((SimpleItemAnimator) rvList.getItemAnimator()).setSupportsChangeAnimations(false);
        rvList.addItemDecoration(new SpaceItemDecoration(0, getResources().getDimensionPixelSize(R.dimen.dp_12), false));
        // Switches between goods and shops. The adapter is swapped and listMode set before
        // loading, so later search, tab and load-more events use the new mode.
        rgOrderItem.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                searching.clearFocus();
                switch (checkedId) {
                    case R.id.rd_hot_goods:
                        rvList.setAdapter(goodsAdapter);
                        listMode = 0;
                        page = 1;
                        loadGoodsFirstPage(AppLike.merchantDistrictId, selectedTypeId, keyword, page, pageSize);
                        break;
                    case R.id.rd_hot_shop:
                        rvList.setAdapter(shopAdapter);
                        listMode = 1;
                        page = 1;
                        loadShopsFirstPage(AppLike.merchantDistrictId, selectedTypeId, keyword, page, pageSize);
                        break;
                }
            }
        });
        // Long-press tucks the cart button mostly off screen and sets cartCollapsed. Returning
        // true keeps the tap listener from also firing.
        rlShopCar.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rlShopCar.getLayoutParams();
                // A negative right margin of bottom_button_height moves the button that far past
                // the right edge.
                layoutParams.rightMargin = -getResources().getDimensionPixelSize(R.dimen.bottom_button_height);
                rlShopCar.setLayoutParams(layoutParams);
                Log.e(TAG, "长按了购物车");
                cartCollapsed = 1;
                return true;
            }
        });
        // A tap restores a tucked button to the inner_side_margin; otherwise it opens the cart
        // screen.
        rlShopCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cartCollapsed == 1) {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rlShopCar.getLayoutParams();
                    layoutParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.inner_side_margin);
                    rlShopCar.setLayoutParams(layoutParams);
                    cartCollapsed = 0;
                } else {
                    startActivity(new Intent(getActivity(), GetHomeCarActivityThree.class));
                }
            }
        });
    }

    /**
     * Runs each time the screen becomes visible again, so data changed elsewhere, such as in the
     * cart screen, is fetched again.
     */
    @Override
    public void onResume() {
        super.onResume();
        // reset state
        page = 1;
        // The keyword is cleared before reloading, so the list is fetched without a search filter.
        keyword = "";
        // These three requests are independent, and their replies can arrive in any order.
        loadGoodsTypes();
        reloadCurrentList();
        loadCartInfo(); // refresh cart badge
    }

    /**
     * Fetches the cart total for the current district and makes it the base value for later
     * event-driven changes.
     */
    private void loadCartInfo(){
        ApiFactory.createYsqAppApi().getCartInfo(AppLike.merchantDistrictId).enqueue(new BaseCallback<BaseBean<CartInfoBean>>() {
            @Override
            protected void onSuccess(BaseBean<CartInfoBean> baseBean) {
                if (AppLike.DEBUG) Log.e(TAG + "获取到家商品种类：", baseBean.toString());
                // Only code "0" with data updates the count. Any other reply leaves the badge as
                // it was.
                if (baseBean.getCode().equals("0") && baseBean.getData() != null) {
                    // 总数量
                    int quantity = baseBean.getData().getQuantity();
                    // 记录购物车数量
                    cartCount = quantity;
                    // 刷新红点
                    updateCartBadge(quantity);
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
     * 更新购物车数量
     * @param count 当前的数量
     */
    private void updateCartBadge(int count) {
        // Counts of 100 or more are capped for display. For example, 99 shows "99" and 120 shows
        // "99+".
        if (count >= 100) {
            tvShoppingCarCount.setText("99+");
        } else {
            tvShoppingCarCount.setText("" + count);
        }
    }

    /** Reload based on current mode */
    private void reloadCurrentList() {
        // Resets to page 1 and calls the first-page loader for whichever list listMode selects.
        page = 1;
        switch (listMode) {
            case 0:
                loadGoodsFirstPage(AppLike.merchantDistrictId, selectedTypeId, keyword, page, pageSize);
                break;
            case 1:
                loadShopsFirstPage(AppLike.merchantDistrictId, selectedTypeId, keyword, page, pageSize);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Adds nothing to the base class behaviour.
        super.onActivityCreated(savedInstanceState);
    }

    // ---------------------------------------------------------------------
    // Data loading: tab types, goods, shops
    // ---------------------------------------------------------------------

    /** Load category tabs from API */
    private void loadGoodsTypes() {
        // Fetches the category list for the district. An empty or failed reply leaves the existing
        // tabs as they are.
        ApiFactory.createYsqAppApi().getHotGoodsTypes(AppLike.merchantDistrictId).enqueue(new BaseCallback<BaseBean<List<HotGoodsTypeBean>>>() {
            @Override
            protected void onSuccess(BaseBean<List<HotGoodsTypeBean>> baseBean) {
                if (AppLike.DEBUG) {
                    Log.e(TAG + "获取到家商品种类：", baseBean.toString());
                }
                if (baseBean.getCode().equals("0") && baseBean.getData() != null && !baseBean.getData().isEmpty()) {
                    // typeList is replaced in place, so it always mirrors the last non-empty
                    // reply.
                    typeList.clear();
                    typeList.addAll(baseBean.getData());
                    showTypeTabs(typeList);
                }
            }

            @Override
            protected void handleError(ApiError error) {
                super.handleError(error);
                ToastUtil.showToast(error.getMessage());
            }
        });
    }

    /** Display category tabs from typeList */
    private void showTypeTabs(List<HotGoodsTypeBean> typeList) {
        // Rebuilds all tabs from scratch, so repeated onResume calls never duplicate them.
        tabClass.removeAllTabs();
        for (HotGoodsTypeBean type : typeList) {
            TabLayout.Tab tab = tabClass.newTab();
            tab.setText(!TextUtils.isEmpty(type.getBtypeName()) ? type.getBtypeName() : "");
            // A missing id becomes an empty tag, which onTabSelected maps to "0". The tag is never
            // null, so getTag().toString() below is safe to call.
            tab.setTag(TextUtils.isEmpty(type.getId()) ? "" : type.getId());
            tabClass.addTab(tab);
        }
        // The listener is attached after the tabs are added.
        tabClass.setOnTabSelectedListener(this);
        tabClass.setVisibility(View.VISIBLE);
    }

    /** Tab selected — reload with new type */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        searching.clearFocus();
        // For example, a tag "12" sets selectedTypeId to "12", and an empty tag sets it to "0".
        String tag = tab.getTag().toString();
        selectedTypeId = TextUtils.isEmpty(tag) ? "0" : tag;
        switch (listMode) {
            case 0:
                page = 1;
                loadGoodsFirstPage(AppLike.merchantDistrictId, selectedTypeId, keyword, page, pageSize);
                break;
            case 1:
                page = 1;
                loadShopsFirstPage(AppLike.merchantDistrictId, selectedTypeId, keyword, page, pageSize);
                break;
            default:
                break;
        }
    }

    /**
     * Reselecting the current tab does not trigger a reload.
     */
    @Override public void onTabUnselected(TabLayout.Tab tab) { }
    @Override public void onTabReselected(TabLayout.Tab tab) { }

    // ---------------------------------------------------------------------
    // API calls — goods
    // ---------------------------------------------------------------------

    /** Load first page of goods */
    private void loadGoodsFirstPage(String busdId, String btypeId, String name, int page, int size) {
        // Shared by every reset path. On success the whole goods list is replaced with page 1 of
        // the current filters.
        LoadingDialog.show(getActivity());
        // The map keys are the request parameter names: busdId for the district, btypeId for the
        // category, name for the keyword, plus page and size.
        Map<String, Object> params = new HashMap<>();
        params.put("busdId", busdId);
        params.put("btypeId", btypeId);
        params.put("name", name);
        params.put("page", page);
        params.put("size", size);
        ApiFactory.createYsqAppApi().getHotGoodsList(params).enqueue(new BaseCallback<BaseBean<HotGoodsPageBean>>() {
            @Override
            protected void onSuccess(BaseBean<HotGoodsPageBean> response) {
                if (AppLike.DEBUG) Log.e(TAG + "首次到家商品列表：", response.toString());
                // Only code "0" with records replaces the list. Other replies and errors keep the
                // current rows.
                if (response.getCode().equals("0") && response.getData() != null && response.getData().getRecords() != null) {
                    goodsList.clear();
                    goodsAdapter.setNewData(goodsList);
                    goodsList.addAll(response.getData().getRecords());
                    goodsAdapter.setNewData(goodsList);
                    // With size 10, a reply of 7 records calls loadMoreEnd, which stops further
                    // loading; a reply of 10 calls loadMoreComplete, which allows the next page.
                    if (response.getData().getRecords().size() < size)
                        goodsAdapter.loadMoreEnd();
                    else
                        goodsAdapter.loadMoreComplete();
                }
            }

            @Override
            protected void handleError(ApiError error) {
                super.handleError(error);
                ToastUtil.showToast(error.getMessage());
            }
        });
    }

    /** Load more goods (load-more) */
    private void loadMoreGoods(String busdId, String btypeId, String name, int page, int size) {
        // Appends the next page of goods, using the page value already raised by the load-more
        // listener.
        LoadingDialog.show(getActivity());
        Map<String, Object> params = new HashMap<>();
        params.put("busdId", busdId);
        params.put("btypeId", btypeId);
        params.put("name", name);
        params.put("page", page);
        params.put("size", size);
        ApiFactory.createYsqAppApi().getHotGoodsList(params).enqueue(new BaseCallback<BaseBean<HotGoodsPageBean>>() {
            @Override
            protected void onSuccess(BaseBean<HotGoodsPageBean> response) {
                if (AppLike.DEBUG) Log.e(TAG + "加载更多到家商品列表：", response.toString());
                if (response.getCode().equals("0") && response.getData() != null && response.getData().getRecords() != null) {
                    // New records are appended, so earlier pages stay in place.
                    goodsList.addAll(response.getData().getRecords());
                    goodsAdapter.setNewData(goodsList);
                    if (response.getData().getRecords().size() < size)
                        goodsAdapter.loadMoreEnd();
                    else
                        goodsAdapter.loadMoreComplete();
                } else {
                    // Rolls back only if page still equals the requested page. For example, a
                    // failed page 3 returns page to 2, so the next attempt asks for 3 again. If a
                    // reset set page to 1 in the meantime, it is left alone.
                    if (FragmentGetHome.this.page == page) FragmentGetHome.this.page--;
                    goodsAdapter.loadMoreFail();
                }
            }

            @Override
            protected void handleError(ApiError error) {
                super.handleError(error);
                ToastUtil.showToast(error.getMessage());
                // Transport errors get the same rollback and a failed load-more state, so the user
                // can retry.
                if (FragmentGetHome.this.page == page) FragmentGetHome.this.page--;
                goodsAdapter.loadMoreFail();
            }
        });
    }

    // ---------------------------------------------------------------------
    // API calls — shops
    // ---------------------------------------------------------------------

    /** Load first page of shops */
    private void loadShopsFirstPage(String busdId, String btypeId, String name, int page, int size) {
        // Replaces the whole shop list with page 1. Unlike the goods version, failures here do not
        // change the load-more state.
        LoadingDialog.show(getActivity());
        Map<String, Object> params = new HashMap<>();
        params.put("busdId", busdId);
        params.put("btypeId", btypeId);
        params.put("name", name);
        params.put("page", page);
        params.put("size", size);
        ApiFactory.createYsqAppApi().getHotMerchantList(params).enqueue(new BaseCallback<BaseBean<HotMerchantPageBean>>() {
            @Override
            protected void onSuccess(BaseBean<HotMerchantPageBean> response) {
                if (AppLike.DEBUG) Log.e(TAG + "首次到家商家列表：", response.toString());
                if (response.getCode().equals("0") && response.getData() != null && response.getData().getRecords() != null) {
                    shopList.clear();
                    // Uses the same size threshold to decide whether more pages exist.
                    shopList.addAll(response.getData().getRecords());
                    shopAdapter.setNewData(shopList);
                    if (response.getData().getRecords().size() < size)
                        shopAdapter.loadMoreEnd();
                    else
                        shopAdapter.loadMoreComplete();
                }
            }

            @Override
            protected void handleError(ApiError error) {
                super.handleError(error);
                ToastUtil.showToast(error.getMessage());
            }
        });
    }

    /** Load more shops (load-more) */
    private void loadMoreShops(String busdId, String btypeId, String name, int page, int size) {
        // Appends the next page of shops, mirroring loadMoreGoods.
        LoadingDialog.show(getActivity());
        Map<String, Object> params = new HashMap<>();
        params.put("busdId", busdId);
        params.put("btypeId", btypeId);
        params.put("name", name);
        params.put("page", page);
        params.put("size", size);
        ApiFactory.createYsqAppApi().getHotMerchantList(params).enqueue(new BaseCallback<BaseBean<HotMerchantPageBean>>() {
            @Override
            protected void onSuccess(BaseBean<HotMerchantPageBean> response) {
                if (AppLike.DEBUG) Log.e(TAG + "加载更多到家商家列表：", response.toString());
                if (response.getCode().equals("0") && response.getData() != null && response.getData().getRecords() != null) {
                    shopList.addAll(response.getData().getRecords());
                    shopAdapter.setNewData(shopList);
                    if (response.getData().getRecords().size() < size)
                        shopAdapter.loadMoreEnd();
                    else
                        shopAdapter.loadMoreComplete();
                } else {
                    // Same guarded page rollback as in loadMoreGoods, applied to the shared
                    // counter.
                    if (FragmentGetHome.this.page == page) FragmentGetHome.this.page--;
                    shopAdapter.loadMoreFail();
                }
            }

            @Override
            protected void handleError(ApiError error) {
                super.handleError(error);
                ToastUtil.showToast(error.getMessage());
                if (FragmentGetHome.this.page == page) FragmentGetHome.this.page--;
                shopAdapter.loadMoreFail();
            }
        });
    }

    // ---------------------------------------------------------------------
    // API calls — cart operations
    // ---------------------------------------------------------------------

    /** Add goods to cart — called from Adapter click */
    private void addGoodsToCart(String busdId, HotGoodsBean.SpecificationListBean spec, BaseViewHolder holder) {
        // Puts a spec into the cart for the first time. Only district and skuId are sent, and the
        // local amount changes only after the server accepts the request.
        LoadingDialog.show(getActivity());
        Map<String, Object> params = new HashMap<>();
        params.put("busdId", busdId);
        params.put("skuId", spec.getSkuId());
        ApiFactory.createYsqAppApi().addCart(params).enqueue(new BaseCallback<BaseBean>() {
            @Override
            protected void onSuccess(BaseBean response) {
                if (AppLike.DEBUG) Log.e(TAG + "加入购物车：", response.toString());
                if (response.getCode().equals("0")) {
                    // selectNum is computed from the old amount before amount itself changes, so
                    // both end equal. For example, 0 becomes 1 and 1.
                    spec.setSelectNum(spec.getAmount() + 1);
                    spec.setAmount(spec.getAmount() + 1);
                    holder.setText(R.id.tv_goods_number, "" + spec.getAmount());
                    // Posted on the global bus, so this fragment's Event raises the badge by one.
                    // Any other subscriber to CartInfoEvent receives it too.
                    EventBus.getDefault().post(new CartInfoEvent(1, 1));
                } else {
                    ToastUtil.showToast(response.getMsg());
                }
            }

            @Override
            protected void handleError(ApiError error) {
                super.handleError(error);
                ToastUtil.showToast(error.getMessage());
            }
        });
    }

    /** Change goods quantity in cart (add or remove) */
    private void changeGoodsQuantity(String busdId, boolean isAdd, HotGoodsBean.SpecificationListBean spec, BaseViewHolder holder) {
        // Sends the new absolute quantity, not a delta, and updates the row only after the server
        // accepts it.
        LoadingDialog.show(getActivity());
        Map<String, Object> params = new HashMap<>();
        params.put("busdId", busdId);
        // For example, amount 2 sends quantity 3 when adding and 1 when removing.
        if (isAdd)
            params.put("quantity", spec.getAmount() + 1);
        else
            params.put("quantity", spec.getAmount() - 1);
        params.put("skuId", spec.getSkuId());
        ApiFactory.createYsqAppApi().updateCartQuantity(params).enqueue(new BaseCallback<BaseBean>() {
            @Override
            protected void onSuccess(BaseBean response) {
                if (AppLike.DEBUG) Log.e(TAG + "加入购物车：", response.toString());
                if (response.getCode().equals("0")) {
                    // Adding mirrors addGoodsToCart: amount and selectNum go up by one, and a +1
                    // event is posted.
                    if (isAdd) {
                        spec.setSelectNum(spec.getAmount() + 1);
                        spec.setAmount(spec.getAmount() + 1);
                        holder.setText(R.id.tv_goods_number, "" + spec.getAmount());
                        EventBus.getDefault().post(new CartInfoEvent(1, 1));
                    } else {
                        // Checked again on reply, so the local amount and the badge never go below
                        // 0. Event code 2 asks for -1.
                        if (spec.getAmount() >= 1) {
                            spec.setSelectNum(spec.getAmount() - 1);
                            spec.setAmount(spec.getAmount() - 1);
                            holder.setText(R.id.tv_goods_number, "" + spec.getAmount());
                            EventBus.getDefault().post(new CartInfoEvent(2, 1));
                        }
                    }
                } else {
                    ToastUtil.showToast(response.getMsg());
                }
            }

            @Override
            protected void handleError(ApiError error) {
                super.handleError(error);
                ToastUtil.showToast(error.getMessage());
            }
        });
    }

    // ---------------------------------------------------------------------
    // Lifecycle
    // ---------------------------------------------------------------------

    @Override
    public void onDestroyView() {
        // Stops event delivery and releases the bindings once the view is gone, matching the setup
        // in onCreateView.
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    // ---------------------------------------------------------------------
    // EventBus
    // ---------------------------------------------------------------------

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(CartInfoEvent cartInfoEvent) {
        // Code 1 adds one and code 2 removes one, but never below 0. Any other code leaves the
        // count unchanged, yet the badge is still redrawn. Runs on the main thread because it
        // writes to a view.
        if (cartInfoEvent.getCode() == 1) {
            // +1
            cartCount++;
        } else if (cartInfoEvent.getCode() == 2) {
            // -1
            if (cartCount >= 1){
                cartCount--;
            }
        }
        // 刷新红点
        updateCartBadge(cartCount);
    }
}
