/*
 * Shows one category of shop bargain activities of type "HELP" as a two-column grid that pages
 * through the server list. onResume and pull-to-refresh both reset page to 1 and call loadData,
 * which replaces the shared goods list. The adapter's load-more callback calls loadMoreData, which
 * appends to it instead. Each successful response advances page by one and tells the adapter
 * whether more rows may exist by comparing the returned count with pageSize. The category is kept
 * in the fragment arguments so it comes back when the system recreates the fragment.
 */
package com.torroren.ygzj.core.home.hishop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.torroren.ygzj.core.home.cutting.CuttingDetailActivity;
import com.torroren.ygzj.core.home.hishop.entity.HiShopActivityBean;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.widgets.SpaceItemDecoration;
import com.torroren.ygzj.widgets.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class FrgHiShopCut extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Filled by FrgHiShopCut_ViewBinding when ButterKnife binds the layout and set back to null on
     * unbind, so code that runs after onDestroyView must check for null.
     */
    RecyclerView rvShopTicket;
    SwipeRefreshLayout swipeShopTicket;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    //下拉刷新延迟
    private final int refreshDelayMs = 500;
    // 默认加载条条数
    private int page = 1;
    /**
     * Rows requested per call; a response with fewer rows than this is taken as the last page.
     * page holds the next page to request: 1 before the first load, then one more after every
     * successful response.
     */
    private int pageSize = 10;

    /**
     * Category filter sent with each request; overwritten from the arguments in onCreateView.
     */
    private String category = "";

    private WeakHandler<FrgHiShopCut> handler = new WeakHandler<>(this);
    private BaseQuickAdapter<HiShopActivityBean, BaseViewHolder> adapter;
    /**
     * Backing list shared with the adapter; loadData clears and refills it, while loadMoreData
     * appends through the adapter.
     */
    private List<HiShopActivityBean> goods;
    /**
     * Prefix for debug log lines.
     */
    protected final String tag = FrgHiShopCut.class.getSimpleName();

    /**
     * The form the system calls when it recreates the fragment; category comes back from the
     * arguments in onCreateView.
     */
    public FrgHiShopCut() {
        this("");
    }

    /**
     * Stores category both in the field and in the arguments bundle, because only the arguments
     * survive a system recreation, which goes through the no-arg constructor with an empty
     * category. goods is created here, so both constructors get a fresh list.
     */
    public FrgHiShopCut(String category) {
        this.category = category;
        goods = new ArrayList<>();
        Bundle args = new Bundle();
        args.putString("category", category);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments always exist because both constructors set them; this restores the real
        // category after a recreation.
        category = getArguments().getString("category");

        View view = inflater.inflate(R.layout.frg_shop_ticket, container, false);
        unbinder = ButterKnife.bind(this, view);

        // initView needs the views bound on the line above.
        initView();

        return view;
    }

    private void initView() {

        swipeShopTicket.setColorSchemeResources(
                android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeShopTicket.setOnRefreshListener(this);

        rvShopTicket.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // Half the screen width for the two columns, e.g. 540 px on a 1080 px wide screen; each
        // cover image is requested at that width.
        final int itemWidth = getContext().getResources().getDisplayMetrics().widthPixels / 2;
        adapter = new BaseQuickAdapter<HiShopActivityBean, BaseViewHolder>(R.layout.item_shop_goods, goods){
            @Override
            protected void convert(BaseViewHolder helper, HiShopActivityBean item) {
                bindGoods(helper, item);
            }

            protected void bindGoods(BaseViewHolder holder, final HiShopActivityBean bean) {
                String url = bean.getMainImg() != null?bean.getMainImg():"";
                Glide.with(getActivity()).load(url)
                        .placeholder(R.drawable.place_holder)
                        .override(itemWidth, Target.SIZE_ORIGINAL)
                        .crossFade()
                        .into((ImageView) holder.getView(R.id.sg_cover));

                holder.setText(R.id.sg_title, bean.getTitle());
                // A missing price, original price or stock is shown as 0, e.g. a null price gives
                // "¥0".
                holder.setText(R.id.sg_original_price,"¥" + (bean.getOriginalPrice() != null?bean.getOriginalPrice():"0"));
                holder.setPaintFlags(R.id.sg_original_price);
                holder.setText(R.id.sg_discount,"¥" + (bean.getPrice() != null?bean.getPrice():"0"));
                holder.setText(R.id.sg_stock,"仅剩" + (bean.getStock() != null?bean.getStock():"0")+"份");

                holder.setOnClickListener(R.id.item_ll_shop_goods, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the detail screen with this activity's id in the "Data" extra.
                        startActivity(new Intent(getActivity(), CuttingDetailActivity.class).putExtra("Data",bean.getId()));
                    }
                });
            }
        };
        adapter.onAttachedToRecyclerView(rvShopTicket);
        rvShopTicket.addItemDecoration(new SpaceItemDecoration(15,25));
        rvShopTicket.setNestedScrollingEnabled(true);
        rvShopTicket.setAdapter(adapter);

        // Inflated without a parent, so the layout's own size is not applied; the explicit
        // MATCH_PARENT params let the empty view fill the list.
        View view = getLayoutInflater().inflate(R.layout.rv_ticket_empty,null);
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adapter.setEmptyView(view);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Fetches after refreshDelayMs; page is read when the runnable runs, so it is
                // whatever the last successful load left it at.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMoreData(AppLike.merchantDistrictId, category, "HELP", page, pageSize);
                    }
                }, refreshDelayMs);
            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();
        // Every resume starts over at page 1 and replaces the list, e.g. after returning from the
        // detail screen.
        page = 1;
        loadData(AppLike.merchantDistrictId, category, "HELP", page, pageSize);

    }

    /**
     * The page and category parameters shadow the fields, so the callback must write
     * FrgHiShopCut.this.page to advance the real counter.
     */
    private void loadData(String districtId, final String category, String type, int page, int pageSize) {
        LoadingDialog.show(getActivity());

        ApiFactory.createYsqAppApi().getShopActivityList(districtId, category, type, page, pageSize)
                .enqueue(new BaseCallback<BaseBean<List<HiShopActivityBean>>>() {
                    @Override
                    protected void onSuccess(BaseBean<List<HiShopActivityBean>> bean) {
                        if (AppLike.DEBUG) {
                            Log.e(tag + "首次获取悦店助力砍价：", bean.toString());
                        }

                        // Any other code or a null data list leaves the current rows and page as
                        // they were.
                        if (bean.getCode().equals("0") && bean.getData() != null) {
                            goods.clear();
                            goods.addAll(bean.getData());
                            adapter.setNewData(goods);
                            // Example: with pageSize 10, a first response of 10 rows sets page to
                            // 2 and keeps load-more enabled; a response of 4 rows would call
                            // loadMoreEnd instead.
                            FrgHiShopCut.this.page += 1;

                            if (bean.getData().size() < pageSize) {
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
     * Same request as loadData, but the rows are appended; a code other than "0", null data or a
     * network error each call loadMoreFail.
     */
    private void loadMoreData(String districtId, String category, String type, int page, int pageSize) {
        LoadingDialog.show(getActivity());

        ApiFactory.createYsqAppApi().getShopActivityList(districtId, category, type, page, pageSize)
                .enqueue(new BaseCallback<BaseBean<List<HiShopActivityBean>>>() {
                    @Override
                    protected void onSuccess(BaseBean<List<HiShopActivityBean>> bean) {
                        if (AppLike.DEBUG) {
                            Log.e(tag + "加载更多悦店助力砍价：", bean.toString());
                        }

                        if (bean.getCode().equals("0") && bean.getData() != null) {
                            // Example: page 2 returning 4 rows with pageSize 10 appends them, sets
                            // page to 3 and marks the end of the list with loadMoreEnd.
                            adapter.addData(bean.getData());
                            FrgHiShopCut.this.page += 1;

                            if (bean.getData().size() < pageSize) {
                                adapter.loadMoreEnd();
                            } else {
                                adapter.loadMoreComplete();
                            }
                        } else {
                            adapter.loadMoreFail();
                        }

                    }

                    @Override
                    protected void handleError(ApiError error) {
                        super.handleError(error);
                        adapter.loadMoreFail();
                        ToastUtil.showToast(error.getMessage());
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Waits refreshDelayMs, then reloads page 1 only if the spinner is still showing; the null
        // check covers the view having been unbound in the meantime.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (swipeShopTicket != null && swipeShopTicket.isRefreshing()) {
                    swipeShopTicket.setRefreshing(false);
                    page = 1;
                    loadData(AppLike.merchantDistrictId, category, "HELP", page, pageSize);
                }
            }
        }, refreshDelayMs);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound view fields to null; the delayed refresh runnable checks for this.
        unbinder.unbind();
    }

}
