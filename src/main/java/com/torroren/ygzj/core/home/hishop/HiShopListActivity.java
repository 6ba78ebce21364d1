/*
 * Lists shops in the current district as a paged list that can be searched and filtered by
 * category. The search box sets keyword, a category tab sets typeId, and pull-to-refresh clears
 * the keyword; each path resets pageNo to 1 and calls loadShops, which replaces shopList.
 * Scrolling to the end runs loadMoreShops after a delay; it appends to shopList and lowers pageNo
 * again if that request fails. Tapping a row either returns the shop to the sign-in screen or
 * opens HiShopDetailActivity, depending on the "From" extra.
 */
package com.torroren.ygzj.core.home.hishop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.allen.library.SuperTextView;
import com.bumptech.glide.Glide;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.R;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.base.BaseActivity;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.common.OKLinearLayoutManager;
import com.torroren.ygzj.common.WeakHandler;
import com.torroren.ygzj.core.circle.SignInActivity;
import com.torroren.ygzj.core.home.hishop.entity.HiShopPageBean;
import com.torroren.ygzj.core.home.hishop.entity.HiShopTypeBean;
import com.torroren.ygzj.core.home.hishop.entity.ItemHiShopBean;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.widgets.MyTabLayout;
import com.torroren.ygzj.widgets.SpaceItemDecoration;
import com.torroren.ygzj.widgets.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Acts as its own refresh and tab listener, so every reload path shares the same paging and filter
 * fields.
 */
public class HiShopListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, MyTabLayout.TabSelectedListener {

    protected final String tag = HiShopListActivity.class.getSimpleName();

    SearchView searching;
    SuperTextView superShopTitle;
    MyTabLayout tabClass;
    SwipeRefreshLayout swipeSuperShop;
    RecyclerView rvSuperShop;

    // 上拉加载数据
    private WeakHandler<HiShopListActivity> handler = new WeakHandler<>(this);
    private final int delayMillis = 500;

    // 当前数据
    private List<ItemHiShopBean> shopList = new ArrayList<>();
    /**
     * The adapter is built on shopList itself; both loaders edit that list and then pass it back
     * through setNewData.
     */
    private BaseQuickAdapter<ItemHiShopBean, BaseViewHolder> adapter;
    /**
     * Tab source: index 0 is the "全部" entry with an empty id, followed by the server's categories.
     */
    private List<HiShopTypeBean> typeList = new ArrayList<>();

    // 首次或者刷新处理
    private int pageNo = 1;
    /**
     * Page size for every request; loadShops compares the returned count against it to decide
     * whether more pages exist.
     */
    private int pageSize = 15;
    private String keyword = "";
    /**
     * Name of the launching screen; it is compared with SignInActivity's simple name to switch row
     * taps into picker mode.
     */
    private String from = "";
    /**
     * Empty means all categories, which matches the id of the "全部" tab.
     */
    private String typeId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_shop_list);
        ButterKnife.bind(this);

        initViews();
        loadData();
    }

    /**
     * Categories and the first page are requested at the same time, both for the district id in
     * AppLike; typeId is still empty here, so the first list covers all categories.
     */
    private void loadData() {
        pageNo = 1;
        // 获取悦店分类、刷新悦店列表
        loadTypes(AppLike.merchantDistrictId);
        loadShops(typeId, AppLike.merchantDistrictId, "", pageNo, pageSize);
    }

    private void initViews() {
        // getExtras() must be non-null, so callers have to add at least one extra; a missing
        // "From" leaves rows opening the detail screen.
        from = getIntent().getExtras().getString("From", "");

        superShopTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
            }
        });

        SearchView.SearchAutoComplete searchT = searching.findViewById(R.id.search_src_text);
        // Shrinks the search text to 12sp through the SearchView's inner text field.
        searchT.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        searching.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting keeps the current category and restarts at page 1 with the new
                // keyword.
                keyword = query;
                pageNo = 1;
                loadShops(typeId, AppLike.merchantDistrictId, keyword, pageNo, pageSize);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Clearing the box, for example deleting its last character, drops the keyword and
                // reloads page 1 at once; other edits wait for submit.
                if (TextUtils.isEmpty(newText)) {
                    keyword = "";
                    pageNo = 1;
                    loadShops(typeId, AppLike.merchantDistrictId, "", pageNo, pageSize);
                }
                return true;
            }
        });

        swipeSuperShop.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeSuperShop.setOnRefreshListener(this);

        adapter = new BaseQuickAdapter<ItemHiShopBean, BaseViewHolder>(R.layout.item_card_right, shopList) {
            @Override
            protected void convert(BaseViewHolder helper, ItemHiShopBean item) {
                bindItem(helper, item);
            }

            protected void bindItem(BaseViewHolder helper, ItemHiShopBean item) {
                Glide.with(HiShopListActivity.this)
                        .load(TextUtils.isEmpty(item.getMerchantLogo()) ? "" : item.getMerchantLogo())
                        .placeholder(R.drawable.place_holder)
                        .bitmapTransform(new RoundedCornersTransformation(HiShopListActivity.this, 10, 0, RoundedCornersTransformation.CornerType.ALL))
                        .crossFade()
                        .into((ImageView) helper.getView(R.id.right_shop_cover));
                helper.setText(R.id.right_shop_name, TextUtils.isEmpty(item.getMerchantName()) ? "" : item.getMerchantName());
                helper.setText(R.id.right_address, !TextUtils.isEmpty(item.getContactAddress()) ? item.getContactAddress() : "");
                // 隐藏
                helper.setVisible(R.id.right_discount, false);
                helper.setVisible(R.id.right_shop_phone, false);
                helper.setVisible(R.id.right_to_shop, false);

                helper.setOnClickListener(R.id.item_right_shop, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 从签到页进入时返回所选悦店，否则打开悦店详情
                        if (TextUtils.equals(from, SignInActivity.class.getSimpleName())) {
                            setResult(101, new Intent().putExtra("Data", item));
                            finish();
                        } else {
                            startActivity(new Intent(HiShopListActivity.this, HiShopDetailActivity.class).putExtra("Data", item.getId()));
                        }
                    }
                });
            }
        };
        // The adapter shows this view when shopList is empty, and it fills the whole list area.
        View pageView = getLayoutInflater().inflate(R.layout.rv_goods_empty, null);
        pageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adapter.setEmptyView(pageView);
        rvSuperShop.setLayoutManager(new OKLinearLayoutManager(this));
        rvSuperShop.setHasFixedSize(true);
        rvSuperShop.setAdapter(adapter);
        ((SimpleItemAnimator) rvSuperShop.getItemAnimator()).setSupportsChangeAnimations(false);
        SpaceItemDecoration spaceDecoration = new SpaceItemDecoration(0, 15);
        rvSuperShop.addItemDecoration(spaceDecoration);

        adapter.openLoadAnimation(2);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page number is raised only when the delayed task runs; loadMoreShops rolls
                // it back if that same page fails.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageNo++;
                        loadMoreShops(typeId, AppLike.merchantDistrictId, keyword, pageNo, pageSize);
                    }
                }, delayMillis);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    // 获取悦店分类
    private void loadTypes(String merchantDistrictId) {
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi().getHiShopTypes(merchantDistrictId).enqueue(new BaseCallback<BaseBean<List<HiShopTypeBean>>>() {
            @Override
            protected void onSuccess(BaseBean<List<HiShopTypeBean>> data) {
                if (AppLike.DEBUG) {
                    Log.e(tag + "悦店分类列表：", data.toString());
                }
                if (data.getCode().equals("0")) {
                    if (data.getData() != null) {
                        typeList.clear();
                        // Prepends an all-categories tab with an empty id, so selecting it clears
                        // the category filter.
                        typeList.add(new HiShopTypeBean("", "全部"));
                        typeList.addAll(data.getData());
                        setupTabs(typeList);
                    }
                }
            }

            @Override
            protected void handleError(ApiError error) {
                super.handleError(error);
            }
        });
    }

    // 展示tabs
    private void setupTabs(List<HiShopTypeBean> typeList) {
        // Rebuilding from scratch keeps the tabs from being duplicated if the types load again.
        tabClass.removeAllTabs();
        for (HiShopTypeBean shopTypeBean : typeList) {
            MyTabLayout.Tab tab = tabClass.newTab();
            tab.setText(TextUtils.isEmpty(shopTypeBean.getName()) ? "" : shopTypeBean.getName());
            // The tag carries the category id, or "" in place of a missing one, and onTabSelected
            // reads it back with toString.
            tab.setTag(TextUtils.isEmpty(shopTypeBean.getId()) ? "" : shopTypeBean.getId());
            tabClass.addTab(tab);
        }
        tabClass.setOnTabSelectedListener(this);
        tabClass.setVisibility(View.VISIBLE);
    }

    // 悦店列表
    private void loadShops(String typeId, String merchantDistrictId, String keyword, int pageNo, int pageSize) {
        // Takes focus off the search box before each reload.
        searching.clearFocus();
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi().getHiShopList(typeId, merchantDistrictId, keyword, pageNo, pageSize).enqueue(new BaseCallback<BaseBean<HiShopPageBean>>() {
            @Override
            protected void onSuccess(BaseBean<HiShopPageBean> data) {
                if (AppLike.DEBUG) {
                    Log.e(tag + "首次获取悦店：", data.toString());
                }
                if (data.getCode().equals("0")) {
                    if (data.getData() != null) {
                        if (data.getData().getRecords() != null) {
                            // Replaces the list rather than appending to it, because this path
                            // always loads page 1 of the current filters.
                            shopList.clear();
                            shopList.addAll(data.getData().getRecords());
                            adapter.setNewData(shopList);

                            // With pageSize 15, a page of 12 records ends load-more, while exactly
                            // 15 leaves it open for another page.
                            if (data.getData().getRecords().size() < pageSize) {
                                adapter.loadMoreEnd();
                            } else {
                                adapter.loadMoreComplete();
                            }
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

    // 加载更多悦店
    private void loadMoreShops(String typeId, String merchantDistrictId, String keyword, int pageNo, int pageSize) {
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi().getHiShopList(typeId, merchantDistrictId, keyword, pageNo, pageSize).enqueue(new BaseCallback<BaseBean<HiShopPageBean>>() {
            @Override
            protected void onSuccess(BaseBean<HiShopPageBean> data) {
                if (AppLike.DEBUG) {
                    Log.e(tag + "加载更多悦店：", data.toString());
                }
                if (data.getCode().equals("0")) {
                    if (data.getData() != null) {
                        if (data.getData().getRecords() != null) {
                            // Appends the next page after the rows already shown.
                            shopList.addAll(data.getData().getRecords());
                            adapter.setNewData(shopList);

                            // Ends paging when fewer than 10 records arrive: 8 records end it,
                            // while 12 keep load-more enabled so another page can be requested.
                            if (data.getData().getRecords().size() < 10) {
                                adapter.loadMoreEnd();
                            } else {
                                adapter.loadMoreComplete();
                            }
                        }
                    }
                }
            }

            @Override
            protected void handleError(ApiError error) {
                super.handleError(error);
                // Rolls back the increment only if nothing has reset pageNo since the request. If
                // page 3 fails while pageNo is still 3, it drops to 2 and the next attempt asks
                // for page 3 again; if a refresh already set it to 1, it is left alone.
                if (HiShopListActivity.this.pageNo == pageNo) HiShopListActivity.this.pageNo--;
                // Tells the adapter the load failed, so its footer leaves the loading state.
                adapter.loadMoreFail();
                ToastUtil.showToast(error.getMessage());
            }
        });
    }

    // SwipeRefreshLayout刷新
    @Override
    public void onRefresh() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Checking isRefreshing skips the reload if the spinner was stopped during the
                // delay.
                if (swipeSuperShop.isRefreshing()) {
                    swipeSuperShop.setRefreshing(false);
                    // Refresh clears the keyword but keeps the selected category.
                    keyword = "";
                    pageNo = 1;
                    loadShops(typeId, AppLike.merchantDistrictId, "", pageNo, pageSize);
                }
            }
        }, delayMillis);
    }

    @Override
    public void onTabSelected(MyTabLayout.Tab tab) {
        searching.clearFocus();
        // Switching category resets keyword and page, so a search is not carried from one tab to
        // another.
        typeId = tab.getTag().toString();
        keyword = "";
        pageNo = 1;
        loadShops(typeId, AppLike.merchantDistrictId, "", pageNo, pageSize);
    }

    @Override
    public void onTabUnselected(MyTabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(MyTabLayout.Tab tab) {

    }

}
