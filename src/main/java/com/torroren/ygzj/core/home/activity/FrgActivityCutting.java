/*
 * Shows a paged, pull-to-refresh list of bargain goods for the district in
 * AppLike.merchantDistrictId. The list is fetched with getHelpList, and each row shows a cover,
 * name, prices and a success count. onCreateView binds the views and builds the adapter over the
 * shared items list. onResume then calls getData, which resets page to 1 and replaces items, so
 * each return to the screen reloads from the first page. Load-more advances page after a delay and
 * appends the next page, while swipe refresh waits the same delay and reloads page 1.
 */
package com.torroren.ygzj.core.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.R;
import com.torroren.ygzj.util.CommonUtil;
import com.torroren.ygzj.util.IconSpanHelper;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.base.BaseFragment;
import com.torroren.ygzj.common.OKLinearLayoutManager;
import com.torroren.ygzj.common.WeakHandler;
import com.torroren.ygzj.core.home.cutting.CuttingDetailActivity;
import com.torroren.ygzj.core.home.help.entity.HelpListPageBean;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.widgets.SpaceItemDecoration;
import com.torroren.ygzj.widgets.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 活动页面--砍价
 */

public class FrgActivityCutting extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Log tag, also used as the prefix of the debug response logs.
     */
    protected final String tag = FrgActivityCutting.class.getSimpleName();
    @BindView(R.id.rv_activity)
    RecyclerView rvActivity;
    @BindView(R.id.swipe_activity)
    SwipeRefreshLayout swipeActivity;
    /**
     * Set in onCreateView and released in onDestroyView; unbinding sets rvActivity and
     * swipeActivity back to null.
     */
    Unbinder binder;

    /**
     * Delay in milliseconds before both the refresh reload and each load-more request.
     */
    private final int refreshDelay = 1000;
    private WeakHandler<FrgActivityCutting> handler = new WeakHandler<>(this);

    private BaseQuickAdapter<HelpListPageBean.ItemHelpGoodsBean, BaseViewHolder> adapter;
    /**
     * Backing list given to the adapter and passed again to setNewData after each change;
     * requestList clears it and requestMoreList appends to it.
     */
    private List<HelpListPageBean.ItemHelpGoodsBean> items = new ArrayList<>();

    /**
     * One-based number of the last page requested; load-more increments it before requesting, and
     * a failed load-more puts it back.
     */
    private int page = 1;
    /**
     * Rows asked for per request, and also the threshold that decides whether a page was the last
     * one.
     */
    private int pageSize = 20;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_activity, container, false);
        // Must run before setupViews, which uses swipeActivity and rvActivity as filled in by this
        // binding.
        binder = ButterKnife.bind(this, view);
        setupViews();
        return view;
    }

    private void setupViews() {
        swipeActivity.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        swipeActivity.setOnRefreshListener(this);

        rvActivity.setLayoutManager(new OKLinearLayoutManager(getActivity()));
        adapter = new BaseQuickAdapter<HelpListPageBean.ItemHelpGoodsBean, BaseViewHolder>(R.layout.item_activity_goods2, items) {
            @Override
            protected void convert(BaseViewHolder helper, HelpListPageBean.ItemHelpGoodsBean item) {
                bindItem(helper, item);
            }

            protected void bindItem(BaseViewHolder holder, HelpListPageBean.ItemHelpGoodsBean item) {
                // Each record is expected to carry a sku, because the image and both prices are
                // read from it directly.
                HelpListPageBean.ItemHelpGoodsBean.HelpGoods sku = item.getSku();
                Glide.with(mContext)
                        .load(sku.getMainImages() != null ? sku.getMainImages() : "")
                        .placeholder(R.drawable.place_holder)
                        .bitmapTransform(new RoundedCornersTransformation(mContext, CommonUtil.dp2px(mContext, 5.0), 0, RoundedCornersTransformation.CornerType.ALL))
                        .crossFade()
                        .into((ImageView) holder.getView(R.id.activity_goods_cover));

                CharSequence spanName = new SpannableString("");
                // Puts the bargain icon in front of the item name; a null result is shown as an
                // empty string.
                spanName = IconSpanHelper.getInstance(mContext).buildIconText(item.getName(), R.drawable.sy_kj);
                holder.setText(R.id.tv_activity_goods_name, spanName == null ? "" : spanName);

                holder.setPaintFlags(R.id.tv_activity_original_price);

                // Prices get a leading ¥ and are otherwise shown in their string form; a missing
                // discount price shows as "¥0.00".
                holder.setText(R.id.tv_activity_sales_price, "\u00A5" + (item.getSku().getDiscountPrice() == null ? "0.00" : item.getSku().getDiscountPrice()));
                holder.setText(R.id.tv_activity_original_price, "\u00A5" + (item.getSku().getOriginalPrice() != null ? item.getSku().getOriginalPrice() : "0.00"));
                // The success line is set only when stock is present, and a null sale count shows
                // as "0人已砍成功".
                if (item.getStock() != null) {
                    holder.setText(R.id.tv_activity_bottom_tip, (item.getStock().getSale() != null ? item.getStock().getSale() : "0") + "人已砍成功");
                }

                holder.setOnClickListener(R.id.item_activity_goods, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the bargain detail screen, passing the item id under the extra key
                        // "Data".
                        startActivity(new Intent(getActivity(), CuttingDetailActivity.class).putExtra("Data", item.getId()));
                    }
                });
            }
        };
        adapter.onAttachedToRecyclerView(rvActivity);
        rvActivity.addItemDecoration(new SpaceItemDecoration(10, 15));
        rvActivity.setAdapter(adapter);

        // Inflated without a parent, so the root gets no layout params from XML; setting
        // MATCH_PARENT here makes the empty view fill the list area.
        View emptyView = getLayoutInflater().inflate(R.layout.rv_ticket_empty, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The adapter shows this view when items is empty, for example after a first page with no
        // records.
        adapter.setEmptyView(emptyView);
        adapter.openLoadAnimation(2);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // page is bumped inside the delayed runnable, so the request sent asks for the
                // next page, e.g. page 1 becomes 2.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page++;
                        requestMoreList(AppLike.merchantDistrictId, page, pageSize);
                    }
                }, refreshDelay);
            }
        });
    }

    /**
     * 每次显示时从第一页加载，同精选页
     */
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so leaving and coming back drops the appended pages and reloads
        // page 1.
        getData();
    }

    @Override
    public void getData() {
        Log.e(tag, "getData");
        // Resets paging so that the next load-more asks for page 2.
        page = 1;
        requestList(AppLike.merchantDistrictId, page, pageSize);
    }

    private void requestList(String districtId, int pageNum, int limit) {
        LoadingDialog.show(getActivity());
        ApiFactory.createYsqAppApi().getHelpList(districtId, pageNum, limit).enqueue(new BaseCallback<BaseBean<HelpListPageBean>>() {
            @Override
            protected void onSuccess(BaseBean<HelpListPageBean> pageBeanBaseBean) {
                if (AppLike.DEBUG) {
                    Log.e(tag + "助力列表：", pageBeanBaseBean.toString());
                }
                // Only a code of "0" is applied; any other code leaves the current rows and
                // load-more state as they were.
                if (pageBeanBaseBean.getCode().equals("0")) {
                    if (pageBeanBaseBean.getData() != null && pageBeanBaseBean.getData().getRecords() != null) {
                        // Replaces rather than appends, because this path always loads page 1.
                        items.clear();
                        items.addAll(pageBeanBaseBean.getData().getRecords());
                        adapter.setNewData(items);
                        // A short page ends load-more: with limit 20, 13 records call loadMoreEnd,
                        // while exactly 20 call loadMoreComplete and allow one more request, which
                        // may then come back short.
                        if (pageBeanBaseBean.getData().getRecords().size() < limit) {
                            adapter.loadMoreEnd();
                        } else {
                            adapter.loadMoreComplete();
                        }
                    }
                }
            }

            @Override
            protected void handleError(ApiError error) {
                // The base callback handles the error first; its message is then shown in a toast.
                super.handleError(error);
                ToastUtil.showToast(error.getMessage());
            }
        });
    }

    private void requestMoreList(String districtId, int pageNum, int limit) {
        LoadingDialog.show(getActivity());
        ApiFactory.createYsqAppApi().getHelpList(districtId, pageNum, limit).enqueue(new BaseCallback<BaseBean<HelpListPageBean>>() {
            @Override
            protected void onSuccess(BaseBean<HelpListPageBean> pageBeanBaseBean) {
                if (AppLike.DEBUG) {
                    Log.e(tag + "更多助力列表：", pageBeanBaseBean.toString());
                }
                if (pageBeanBaseBean.getCode().equals("0")) {
                    if (pageBeanBaseBean.getData() != null && pageBeanBaseBean.getData().getRecords() != null) {
                        // Appends to the rows already shown; an empty page has 0 records, which is
                        // below limit, so it ends load-more.
                        items.addAll(pageBeanBaseBean.getData().getRecords());
                        adapter.setNewData(items);
                        if (pageBeanBaseBean.getData().getRecords().size() < limit) {
                            adapter.loadMoreEnd();
                        } else {
                            adapter.loadMoreComplete();
                        }
                    }
                } else {
                    // Rolls page back so that a retry asks for the same page: a failed page 3 sets
                    // page to 2, and the next load-more increments it to 3 again.
                    page = pageNum - 1;
                    adapter.loadMoreFail();
                }
            }

            @Override
            protected void handleError(ApiError error) {
                super.handleError(error);
                // Same rollback as for a non-"0" code, so network failures and API failures leave
                // the paging state the same way.
                page = pageNum - 1;
                adapter.loadMoreFail();
                ToastUtil.showToast(error.getMessage());
            }
        });
    }

    @Override
    public void onRefresh() {
        // The swipe spinner stays visible for refreshDelay before the reload starts.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // swipeActivity is null once the view is unbound, so a refresh posted before
                // onDestroyView does nothing; the refreshing check also skips the reload if the
                // spinner was already stopped.
                if (swipeActivity != null && swipeActivity.isRefreshing()) {
                    // The spinner is stopped before the request is sent, not when the response
                    // arrives.
                    swipeActivity.setRefreshing(false);
                    page = 1;
                    requestList(AppLike.merchantDistrictId, page, pageSize);
                }
            }
        }, refreshDelay);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound view fields to null; calling it a second time throws
        // IllegalStateException.
        binder.unbind();
    }
}
