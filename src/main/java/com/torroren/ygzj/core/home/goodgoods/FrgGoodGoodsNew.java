/*
 * Shows one page-by-page grid of goods requested with the "UPDATE" ordering, reading its district,
 * category and keyword filters from values held statically elsewhere. A full reload through
 * loadGoods runs on resume, on pull-to-refresh and on any String event from the bus, and it
 * replaces the list. Reaching the end of the grid runs loadMoreGoods, which appends the next page.
 * The goods list, the page counter and the adapter are shared by both loaders, and only their
 * callbacks change them. A short page ends paging, and a failed append restores the previous page
 * number so that page can be asked for again.
 */
package com.torroren.ygzj.core.home.goodgoods;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.torroren.ygzj.base.BaseFragment;
import com.torroren.ygzj.common.WeakHandler;
import com.torroren.ygzj.core.home.goodgoods.entity.GoodGoodsPageBean;
import com.torroren.ygzj.core.push.entity.MySearchEvent;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.widgets.SpaceItemDecoration;
import com.torroren.ygzj.widgets.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own pull-to-refresh listener; the grid and refresh views are set by the generated
 * binding and cleared to null on onDestroyView.
 */
public class FrgGoodGoodsNew extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    protected final String tag = FrgGoodGoodsNew.class.getSimpleName();
    /**
     * Delay in milliseconds applied through the handler before a refresh or load-more runs.
     */
    private final int delayMillis = 200;
    Unbinder unbinder;
    RecyclerView rvGoodsNew;
    SwipeRefreshLayout swipeGoodsNew;
    private BaseQuickAdapter<GoodGoodsPageBean.GoodGoodsBean, BaseViewHolder> goodsAdapter;
    /**
     * Current page, starting at 1; full reloads set it back to 1 and each load-more raises it just
     * before its request.
     */
    private int page = 1;
    /**
     * Requested rows per page, and also the line between a full page and the last page.
     */
    private int pageSize = 20;
    /**
     * The adapter is built over this list, so the loaders change it in place and then pass the
     * same list to setNewData.
     */
    private List<GoodGoodsPageBean.GoodGoodsBean> goods = new ArrayList<>();
    private WeakHandler<FrgGoodGoodsNew> handler = new WeakHandler<>(this);


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.frg_goods_new, container, false);
        unbinder = ButterKnife.bind(this, root);
        // Undone in onDestroyView, so events reach the fragment only while its view exists.
        EventBus.getDefault().register(this);// 订阅者注册
        initViews();
        return root;
    }

    private void initViews() {
        /**** 下拉刷新*/
        swipeGoodsNew.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        swipeGoodsNew.setOnRefreshListener(this);
        //最新商品
        rvGoodsNew.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // The cast below relies on the default animator being a SimpleItemAnimator; with change
        // animations off, changed cells redraw without a crossfade.
        rvGoodsNew.setHasFixedSize(true);
        ((SimpleItemAnimator) rvGoodsNew.getItemAnimator()).setSupportsChangeAnimations(false);
        // Each cover is sized to half the screen width to match one of the two grid columns: a 720
        // px wide screen gives 360 px.
        final int imageWidth = (getContext().getResources().getDisplayMetrics().widthPixels) / 2;
        goodsAdapter = new BaseQuickAdapter<GoodGoodsPageBean.GoodGoodsBean, BaseViewHolder>
                (R.layout.item_good_goods, goods) {
            @Override
            protected void convert(BaseViewHolder holder, GoodGoodsPageBean.GoodGoodsBean item) {
                bindItem(holder, item);
            }

            protected void bindItem(BaseViewHolder holder, final GoodGoodsPageBean.GoodGoodsBean bean) {
                // A missing image address is replaced by an empty string, so only the placeholder
                // is drawn.
                String cover = bean.getMainImg() != null ? bean.getMainImg() : "";
                Glide.with(mContext)
                        .load(cover)
                        .placeholder(R.drawable.place_holder)
                        .override(imageWidth, Target.SIZE_ORIGINAL)
                        .crossFade()
                        .into((ImageView) holder.getView(R.id.limit_goods_cover));
                String title = TextUtils.isEmpty(bean.getTitle()) ? "" : bean.getTitle();
                holder.setText(R.id.limit_goods_title, title);
                //商品原价，（未处理如果价格一样的话就不要显示）
                TextView originalPrice = holder.getView(R.id.limit_goods_original_price);
                // The list price carries a strike-through line so it reads as the old price beside
                // the discount.
                originalPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                // A price of 45 shows as "¥45"; a null price leaves the text empty, yet the view
                // is still set visible.
                String oldPrice = (bean.getPrice() == null ? "" : "¥" + bean.getPrice());
                originalPrice.setText(oldPrice);
                holder.setVisible(R.id.limit_goods_original_price, true);
                // 商品限时钜惠
                String newPrice = TextUtils.isEmpty(bean.getMinPrice()) ? "" : "¥" + bean.getMinPrice();
                holder.setText(R.id.limit_goods_discount, newPrice);

                //打开商品详情
                holder.setOnClickListener(R.id.item_good_goods, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getActivity(), GoodGoodsDetailActivity.class).putExtra("Data", bean.getId()));
                    }
                });
            }
        };
        goodsAdapter.onAttachedToRecyclerView(rvGoodsNew);
        rvGoodsNew.addItemDecoration(new SpaceItemDecoration(5, 5));
        rvGoodsNew.setAdapter(goodsAdapter);
        // With a null parent the inflated view has no layout params, so full-size params are set
        // to let the empty state fill the list.
        View view = getLayoutInflater().inflate(R.layout.rv_ticket_empty, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        goodsAdapter.setEmptyView(view);
        goodsAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        //设置加载更多
        goodsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page counter is raised inside the delayed task, just before the request, so
                // the failure paths can step it back by one.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page++;
                        loadMoreGoods(AppLike.merchantDistrictId, GoodGoodsListActivity.sortId, GoodGoodsListActivity.searchKeyword, "UPDATE", page, pageSize);
                    }
                }, delayMillis);

            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Every resume, including a return from the detail screen, starts again at page 1 and
        // replaces the list.
        page = 1;
        loadGoods(AppLike.merchantDistrictId, GoodGoodsListActivity.sortId, GoodGoodsListActivity.searchKeyword, "UPDATE", page, pageSize);
    }

    /**
     * 加载优质好货最新
     */
    private void loadGoods(String mdid, String sort_id, String search_keyword, String orderByColumns, int pages, int pageSize) {
        LoadingDialog.show(getActivity());
        // Posted on each full reload; this fragment's subscriber takes only String events, so it
        // does not receive it.
        EventBus.getDefault().post(new MySearchEvent(200));// MySearchEvent  改变状态
        ApiFactory.createYsqAppApi().getGoodGoodsPage(mdid, sort_id, search_keyword, orderByColumns, pages, pageSize)
                .enqueue(new BaseCallback<BaseBean<GoodGoodsPageBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<GoodGoodsPageBean> bean) {
                        Log.e(tag + "优质好货最新列表：", bean.toString());
                        // Any reply other than code "0" with data and records present leaves the
                        // list and paging state unchanged.
                        if (bean.getCode().equals("0") && bean.getData() != null && bean.getData().getRecords() != null) {
                            // Emptied first so a reload shows only the new first page.
                            goods.clear();
                            goods.addAll(bean.getData().getRecords());
                            goodsAdapter.setNewData(goods);
                            // Fewer rows than pageSize, for example 7 of 20, ends paging; a full
                            // page of 20 keeps it open, so the next request may return nothing.
                            if (bean.getData().getRecords().size() < pageSize) {
                                goodsAdapter.loadMoreEnd();
                            } else {
                                goodsAdapter.loadMoreComplete();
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
     * 加载优质好货最新更多
     */
    private void loadMoreGoods(String mdid, String sort_id, String search_keyword, String orderByColumns, int pages, int pageSize) {
        LoadingDialog.show(getActivity());
        ApiFactory.createYsqAppApi().getGoodGoodsPage(mdid, sort_id, search_keyword, orderByColumns, pages, pageSize)
                .enqueue(new BaseCallback<BaseBean<GoodGoodsPageBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<GoodGoodsPageBean> bean) {
                        Log.e(tag + "更多优质好货最新列表：", bean.toString());
                        // Uses the same acceptance test as loadGoods; a rejected reply goes to the
                        // rollback below.
                        if (bean.getCode().equals("0") && bean.getData() != null && bean.getData().getRecords() != null) {
                            // New rows are added after the ones already shown.
                            goods.addAll(bean.getData().getRecords());
                            goodsAdapter.setNewData(goods);
                            if (bean.getData().getRecords().size() < pageSize) {
                                goodsAdapter.loadMoreEnd();
                            } else {
                                goodsAdapter.loadMoreComplete();
                            }

                        } else {
                            // Steps the page back by one: a failed page 4 leaves page at 3, so the
                            // next load-more requests 4 again.
                            page = pages - 1;
                            goodsAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    protected void handleError(ApiError error) {
                        super.handleError(error);
                        ToastUtil.showToast(error.getMessage());
                        // Errors roll back the page in the same way, after the error message is
                        // shown.
                        page = pages - 1;
                        goodsAdapter.loadMoreFail();
                    }
                });
    }


    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skipped if the refresh already stopped or the views were unbound during the
                // delay. The spinner is hidden before the request starts.
                if (swipeGoodsNew != null && swipeGoodsNew.isRefreshing()) {
                    swipeGoodsNew.setRefreshing(false);
                    page = 1;
                    loadGoods(AppLike.merchantDistrictId, GoodGoodsListActivity.sortId, GoodGoodsListActivity.searchKeyword, "UPDATE", page, pageSize);
                }
            }
        }, delayMillis);
    }

    /***
     *  搜索框返回
     *  订阅者
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(String event) {
        // Any String on the default bus triggers a first-page reload; the payload is ignored.
        page = 1;
        if (TextUtils.isEmpty(GoodGoodsListActivity.searchKeyword)) {
            loadGoods(AppLike.merchantDistrictId, GoodGoodsListActivity.sortId, GoodGoodsListActivity.searchKeyword, "UPDATE", page, pageSize);
        } else {
            // 传空字符串
            loadGoods(AppLike.merchantDistrictId, "", GoodGoodsListActivity.searchKeyword, "UPDATE", page, pageSize);
        }


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears both view fields to null, which the delayed refresh task checks for before using
        // them.
        unbinder.unbind();
        // Unregisters only if still registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


}
