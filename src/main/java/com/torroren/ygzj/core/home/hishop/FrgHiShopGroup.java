/*
 * Shows one shop's "COLLAGE" activity items in a two-column grid, with pull-to-refresh and paged
 * load-more. onResume and onRefresh reset page to 1 and call loadFirstPage, which replaces the
 * shared goods list. The adapter's load-more callback runs loadNextPage after loadDelay, and that
 * call appends to the list. Both loaders advance the page field after a successful response and
 * end paging when a response holds fewer than pageSize items. Views must be bound in onCreateView
 * before initView runs, and tapping an item opens GroupDetailActivity with the item's id.
 */
package com.torroren.ygzj.core.home.hishop;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.R;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.common.WeakHandler;
import com.torroren.ygzj.core.home.group.GroupDetailActivity;
import com.torroren.ygzj.core.home.hishop.entity.HiShopActivityBean;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.widgets.SpaceItemDecoration;
import com.torroren.ygzj.widgets.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class FrgHiShopGroup extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Prefixed to the debug log messages written by both loaders.
     */
    protected final String tag = FrgHiShopGroup.class.getSimpleName();
    private final int loadDelay = 500; // 刷新停留，下拉刷新或者上拉加载时间的停留
    /**
     * Both view fields are package-private so the binding class in this package can assign them in
     * onCreateView and set them back to null in onDestroyView.
     */
    RecyclerView rvShopTicket;
    SwipeRefreshLayout swipeShopTicket;
    /**
     * Delayed refresh and load-more tasks are posted here and run after loadDelay.
     */
    private WeakHandler<FrgHiShopGroup> handler = new WeakHandler<>(this);
    private BaseQuickAdapter<HiShopActivityBean, BaseViewHolder> adapter;
    /**
     * The adapter is built over this same instance, so clearing or filling it changes what the
     * grid shows.
     */
    private List<HiShopActivityBean> goods;
    /**
     * page is the next page number to request: it starts at 1, is reset to 1 before each
     * first-page load, and goes up by one after each successful load. pageSize is sent with every
     * request and compared with the response size to detect the last page.
     */
    private int page = 1, pageSize = 10;
    private String shopId = "";
    Unbinder unbinder;

    /**
     * The form the system calls when it recreates the fragment; shopId comes back from the
     * arguments in onCreateView.
     */
    public FrgHiShopGroup() {
        this("");
    }

    /**
     * shopId is fixed at construction. goods is created once here and handed to the adapter, so
     * both work on the same list instance.
     */
    @SuppressLint("ValidFragment")
    public FrgHiShopGroup(String shopId) {
        this.shopId = shopId;
        goods = new ArrayList<>();
        Bundle args = new Bundle();
        args.putString("shopId", shopId);
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reading shopId back from the arguments lets a fragment recreated through the no-argument
        // constructor still request the shop id it was first given; the constructors always set
        // arguments, so getArguments is non-null here.
        shopId = getArguments().getString("shopId");
        View view = inflater.inflate(R.layout.frg_shop_ticket, container, false);
        // Binding has to come before initView, because initView uses rvShopTicket and
        // swipeShopTicket straight away.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        swipeShopTicket.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeShopTicket.setOnRefreshListener(this);
        rvShopTicket.setLayoutManager(new GridLayoutManager(getActivity(), 2));

        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        // Each of the two columns gets half the screen width, for example 1080 px wide gives 540
        // px; the item decoration spacing is not subtracted.
        final int imageWidth = metrics.widthPixels / 2;
        adapter = new BaseQuickAdapter<HiShopActivityBean, BaseViewHolder>(R.layout.item_shop_goods, goods) {
            @Override
            protected void convert(BaseViewHolder helper, HiShopActivityBean item) {
                // The adapter calls convert once for each row it shows, and the row is filled by
                // bindItem.
                bindItem(helper, item);
            }

            protected void bindItem(BaseViewHolder holder, final HiShopActivityBean bean) {

                //象征性固定图片宽度，高度自适应处理
                String imageUrl = bean.getMainImg() != null ? bean.getMainImg() : "";
                // A null main image becomes an empty URL, so load never receives null, and the
                // placeholder shows until an image arrives.
                Glide.with(getActivity())
                        .load(imageUrl)
                        .placeholder(R.drawable.place_holder)
                        .override(imageWidth, Target.SIZE_ORIGINAL)
                        .crossFade()
                        .into((ImageView) holder.getView(R.id.sg_cover));

                holder.setText(R.id.sg_title, bean.getTitle());
                // A null price or stock shows as "0", so a null original price is shown as "¥0".
                holder.setText(R.id.sg_original_price, "¥"+(bean.getOriginalPrice() != null ? bean.getOriginalPrice() : "0"));
                holder.setPaintFlags(R.id.sg_original_price);
                holder.setText(R.id.sg_discount, "¥"+(bean.getPrice() != null ? bean.getPrice() : "0"));
                holder.setText(R.id.sg_stock, "仅剩" + (bean.getStock() != null ? bean.getStock() : "0") + "份");
                // The listener is set again on every bind, so a recycled row opens the bean it
                // shows now and not the one it showed before.
                holder.setOnClickListener(R.id.item_ll_shop_goods, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getActivity(), GroupDetailActivity.class).putExtra("Data", bean.getId()));
                    }
                });
            }

        };
        adapter.onAttachedToRecyclerView(rvShopTicket);
        rvShopTicket.addItemDecoration(new SpaceItemDecoration(15, 25));
        rvShopTicket.setNestedScrollingEnabled(true);
        rvShopTicket.setAdapter(adapter);
        // The view is inflated with no parent, so match-parent layout params are set here to make
        // it fill the list area.
        View view = getLayoutInflater().inflate(R.layout.rv_ticket_empty, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adapter.setEmptyView(view);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The runnable reads the page field when it runs, not when it is posted, so a page
                // change made during the delay is used.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadNextPage(AppLike.merchantDistrictId, shopId, "COLLAGE", page, pageSize);
                    }
                }, loadDelay);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume, including a return from the detail screen, reloads from page 1 and
        // replaces the list.
        page = 1;
        loadFirstPage(AppLike.merchantDistrictId, shopId, "COLLAGE", page, pageSize);
    }

    /**
     * The page and pageSize parameters hide the fields of the same name, so the counter is
     * advanced through FrgHiShopGroup.this.page.
     */
    private void loadFirstPage(String merchantDistrictId, String behapShopId, String type, int page, int pageSize) {
        LoadingDialog.show(getActivity());
        ApiFactory.createYsqAppApi()
                .getShopActivityList(merchantDistrictId, behapShopId, type, page, pageSize)
                .enqueue(new BaseCallback<BaseBean<List<HiShopActivityBean>>>() {


                    @Override
                    protected void onSuccess(BaseBean<List<HiShopActivityBean>> data) {
                        if (AppLike.DEBUG) {
                            Log.e(tag + "首次获取悦店拼团商品：", data.toString());
                        }
                        // Only code "0" with non-null data counts as success. Any other response
                        // leaves the list and the paging state unchanged.
                        if (data.getCode().equals("0") && data.getData() != null) {
                            goods.clear();
                            goods.addAll(data.getData());
                            // goods is cleared and refilled in place, then passed back, so the
                            // adapter keeps working on the same instance.
                            adapter.setNewData(goods);

                            // Example: the first load requests page 1 and leaves page at 2, so the
                            // next load-more asks for page 2.
                            FrgHiShopGroup.this.page++;
                            // Example: 7 items, fewer than 10, calls loadMoreEnd and stops further
                            // load-more. Exactly 10 items calls loadMoreComplete, so one more
                            // request is made, and an empty reply then ends paging.
                            if (data.getData().size() < pageSize) {
                                adapter.loadMoreEnd();
                            } else {
                                adapter.loadMoreComplete();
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
     * Appends the next page to the list; it runs only from the load-more callback.
     */
    private void loadNextPage(String merchantDistrictId, String behapShopId, String type, int page, int pageSize) {
        LoadingDialog.show(getActivity());
        ApiFactory.createYsqAppApi()
                .getShopActivityList(merchantDistrictId, behapShopId, type, page, pageSize)
                .enqueue(new BaseCallback<BaseBean<List<HiShopActivityBean>>>() {


                    @Override
                    protected void onSuccess(BaseBean<List<HiShopActivityBean>> data) {
                        if (AppLike.DEBUG) {
                            Log.e(tag + "加载更多悦店拼团商品：", data.toString());
                        }
                        if (data.getCode().equals("0") && data.getData() != null) {
                            adapter.addData(data.getData());

                            FrgHiShopGroup.this.page++;
                            if (data.getData().size() < pageSize) {
                                adapter.loadMoreEnd();
                            } else {
                                adapter.loadMoreComplete();
                            }
                        } else {
                            // A failed page does not advance page, so a retry from the adapter
                            // asks for the same page again.
                            adapter.loadMoreFail();
                        }
                    }

                    @Override
                    protected void handleError(ApiError error) {
                        super.handleError(error);
                        // Network or API errors mark load-more as failed in the same way and leave
                        // page unchanged.
                        adapter.loadMoreFail();
                        ToastUtil.showToast(error.getMessage());
                    }
                });
    }

    @Override
    public void onRefresh() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The task does nothing if the views were released in onDestroyView, or if the
                // refresh is no longer in progress when the delay ends.
                if (swipeShopTicket != null && swipeShopTicket.isRefreshing()) {
                    // The swipe spinner stops before the request starts; the loading dialog shown
                    // by loadFirstPage covers the request instead.
                    swipeShopTicket.setRefreshing(false);
                    page = 1;
                    loadFirstPage(AppLike.merchantDistrictId, shopId, "COLLAGE", page, pageSize);
                }
            }
        }, loadDelay);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, which is why the refresh task checks swipeShopTicket for
        // null.
        unbinder.unbind();
    }
}
