/*
 * Shows a paged, pull-to-refresh list of group-buy offers for the district in
 * AppLike.merchantDistrictId. The list is fetched with getGroupPage, and each row shows a cover,
 * name, prices, group size and joined count. items is created in onCreate, which runs before
 * onCreateView, so the adapter built in setupViews receives a non-null list. onResume calls
 * getData to reset to page 1 and reload. Load-more advances page after refreshDelay and appends
 * through requestMoreList, while swipe refresh waits the same delay and reloads page 1 through
 * requestList.
 */
package com.torroren.ygzj.core.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.torroren.ygzj.core.home.activity.entity.GroupPageBean;
import com.torroren.ygzj.core.home.group.GroupDetailActivity;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.widgets.SpaceItemDecoration;
import com.torroren.ygzj.widgets.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 活动页面--拼团
 */

public class FrgActivityGroup extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Log tag, also used as the prefix of the debug response logs.
     */
    protected final String tag = FrgActivityGroup.class.getSimpleName();
    @BindView(R.id.rv_activity)
    RecyclerView rvActivity;
    @BindView(R.id.swipe_activity)
    SwipeRefreshLayout swipeActivity;
    /**
     * Set in onCreateView and released in onDestroyView; unbinding sets both view fields back to
     * null.
     */
    Unbinder binder;

    /**
     * Delay in milliseconds before both the refresh reload and each load-more request.
     */
    private final int refreshDelay = 1000;
    private WeakHandler<FrgActivityGroup> handler = new WeakHandler<>(this);

    private BaseQuickAdapter<GroupPageBean.GroupBean, BaseViewHolder> adapter;
    /**
     * The adapter keeps this same list, and setNewData is given it again after each change.
     */
    private List<GroupPageBean.GroupBean> items;

    /**
     * One-based number of the last page requested; load-more increments it before requesting, and
     * a failed load-more puts it back.
     */
    private int page = 1;
    /**
     * Rows asked for per request, and also the short-page threshold that ends load-more.
     */
    private int pageSize = 20;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        items = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_activity, container, false);
        // Must run before setupViews, which uses the views filled in by this binding.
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
        adapter = new BaseQuickAdapter<GroupPageBean.GroupBean, BaseViewHolder>(R.layout.item_activity_goods2, items) {
            @Override
            protected void convert(BaseViewHolder helper, GroupPageBean.GroupBean item) {
                bindItem(helper, item);
            }

            protected void bindItem(BaseViewHolder holder, GroupPageBean.GroupBean item) {
                // A null image URL becomes an empty string before loading; the placeholder
                // drawable is shown until the image arrives.
                String s = item.getImgs() != null ? item.getImgs() : "";
                Glide.with(mContext)
                        .load(s)
                        .placeholder(R.drawable.place_holder)
                        .bitmapTransform(new RoundedCornersTransformation(mContext, CommonUtil.dp2px(mContext, 5.0), 0, RoundedCornersTransformation.CornerType.ALL))
                        .crossFade()
                        .into((ImageView) holder.getView(R.id.activity_goods_cover));

                CharSequence spanName = new SpannableString("");
                // Puts the group-buy icon in front of the name; a null result is shown as an empty
                // string.
                spanName = IconSpanHelper.getInstance(mContext).buildIconText(item.getName(), R.drawable.sy_pt);
                holder.setText(R.id.tv_activity_goods_name, spanName == null ? "" : spanName);

                // Prices and the paint flags on the original price are applied only when a sku is
                // present.
                if (item.getSku() != null) {
                    holder.setPaintFlags(R.id.tv_activity_original_price);

                    // A missing discount price shows as "¥0.00"; any other value is appended to ¥
                    // in its string form.
                    holder.setText(R.id.tv_activity_sales_price, "\u00A5" + (item.getSku().getDiscountPrice() == null ? "0.00" : item.getSku().getDiscountPrice()));
                    holder.setText(R.id.tv_activity_original_price, "\u00A5" + (item.getSku().getOriginalPrice() != null ? item.getSku().getOriginalPrice() : "0.00"));
                }

                // A size of 3 shows "3人团"; a null size shows a bare "0", because the suffix is
                // only on the non-null branch.
                holder.setText(R.id.tv_activity_bottom_tip, item.getGrouponNum() == null ? "0" : item.getGrouponNum() + "人团");
                // A null joined count sets "0" but the next line hides the view, so only a known
                // count such as 12 is visible, as "12人已拼团".
                holder.setText(R.id.tv_activity_bottom_tip2, item.getJoinNum() != null ? item.getJoinNum() + "人已拼团" : "0");
                holder.setVisible(R.id.tv_activity_bottom_tip2, item.getJoinNum() != null);

                holder.setOnClickListener(R.id.item_activity_goods, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the group detail screen, passing the item id under the extra key
                        // "Data".
                        startActivity(new Intent(mContext, GroupDetailActivity.class).putExtra("Data", item.getId()));
                    }
                });
            }
        };

        adapter.onAttachedToRecyclerView(rvActivity);
        rvActivity.addItemDecoration(new SpaceItemDecoration(10, 15));
        rvActivity.setAdapter(adapter);
        rvActivity.setNestedScrollingEnabled(false);

        // Inflated without a parent, so MATCH_PARENT is set here to let the empty view fill the
        // list area.
        View emptyView = getLayoutInflater().inflate(R.layout.rv_ticket_empty, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adapter.setEmptyView(emptyView);
        adapter.openLoadAnimation(2);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // page is bumped inside the delayed runnable, so the request asks for the
                        // next page, e.g. 1 becomes 2.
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
        // Runs on every resume, so coming back drops the appended pages and reloads page 1.
        getData();
    }

    @Override
    public void getData() {
        Log.e(tag, "getData");
        // Resets paging so the next load-more asks for page 2.
        page = 1;
        requestList(AppLike.merchantDistrictId, page, pageSize);
    }

    /**
     * Loads the first page and replaces the list. Only a "0" code with a non-empty record list is
     * applied as records. An empty first page clears the current items so the empty view shows.
     */
    public void requestList(String districtId, int pageNum, int limit) {
        LoadingDialog.show(getActivity());
        ApiFactory.createYsqAppApi().getGroupPage(districtId, pageNum, limit).enqueue(new BaseCallback<BaseBean<GroupPageBean>>() {
            @Override
            protected void onSuccess(BaseBean<GroupPageBean> groupPageBean) {
                if (AppLike.DEBUG) {
                    Log.e(tag + "首次获取拼团列表：", groupPageBean.toString());
                }
                // Any code other than "0" leaves the current rows and load-more state as they
                // were.
                if (groupPageBean.getCode().equals("0")) {
                    if (groupPageBean.getData() != null && groupPageBean.getData().getRecords() != null && !groupPageBean.getData().getRecords().isEmpty()) {
                        // Replaces rather than appends, because this path loads page 1.
                        items.clear();
                        items.addAll(groupPageBean.getData().getRecords());
                        adapter.setNewData(items);
                        // With limit 20, 13 records end load-more; exactly 20 keep it open, and if
                        // the next page then comes back empty, requestMoreList ends it.
                        if (groupPageBean.getData().getRecords().size() < limit) {
                            adapter.loadMoreEnd();
                        } else {
                            adapter.loadMoreComplete();
                        }
                    } else {
                        items.clear();
                        adapter.setNewData(items);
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
     * Appends a later page. An empty or null record list ends load-more, and a non-"0" code fails
     * it.
     */
    public void requestMoreList(String districtId, int pageNum, int limit) {
        LoadingDialog.show(getActivity());
        ApiFactory.createYsqAppApi().getGroupPage(districtId, pageNum, limit).enqueue(new BaseCallback<BaseBean<GroupPageBean>>() {
            @Override
            protected void onSuccess(BaseBean<GroupPageBean> groupPageBean) {
                if (AppLike.DEBUG) {
                    Log.e(tag + "获取更多拼团列表：", groupPageBean.toString());
                }
                if (groupPageBean.getCode().equals("0")) {
                    if (groupPageBean.getData() != null && groupPageBean.getData().getRecords() != null && !groupPageBean.getData().getRecords().isEmpty()) {
                        // Appends to the rows already shown, keeping the order of the earlier
                        // pages.
                        items.addAll(groupPageBean.getData().getRecords());
                        adapter.setNewData(items);
                        if (groupPageBean.getData().getRecords().size() < limit) {
                            adapter.loadMoreEnd();
                        } else {
                            adapter.loadMoreComplete();
                        }
                    } else {
                        // page is not rolled back here, so it keeps the number of the page that
                        // came back empty, e.g. 4.
                        adapter.loadMoreEnd();
                    }
                } else {
                    // Rolls page back so a retry asks for the same page: a failed page 3 sets page
                    // to 2, and the next load-more asks for 3 again.
                    page = pageNum - 1;
                    adapter.loadMoreFail();
                }
            }

            @Override
            protected void handleError(ApiError error) {
                super.handleError(error);
                // The toast is shown before the rollback; the paging state ends up the same as for
                // a non-"0" code.
                ToastUtil.showToast(error.getMessage());
                page = pageNum - 1;
                adapter.loadMoreFail();
            }
        });
    }


    @Override
    public void onRefresh() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // swipeActivity is null after unbind, so a refresh posted before onDestroyView
                // does nothing; the refreshing check also skips the reload if the spinner was
                // already stopped.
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
