/*
 * Shows a paged list of 悦卡 usage records, with pull-to-refresh and load-more. getData and
 * onRefresh both set pageIndex back to 1 and call loadRecords, which replaces the whole list with
 * the first page. The adapter's load-more listener calls loadMoreRecords with the current
 * pageIndex, and that call appends the next page. Every successful page advances pageIndex, and a
 * page shorter than pageSize ends load-more. ButterKnife binds the views in onCreateView and
 * releases them in onDestroyView.
 */
package com.torroren.ygzj.core.code;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.R;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.base.BaseFragment;
import com.torroren.ygzj.common.OKLinearLayoutManager;
import com.torroren.ygzj.common.WeakHandler;
import com.torroren.ygzj.core.user.entity.UseRecordPageBean;
import com.torroren.ygzj.core.user.entity.UseRecordsBean;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.widgets.SpaceItemDecoration;
import com.torroren.ygzj.widgets.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 悦卡
 */

public class FrgYueCard extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * These fields are package-private because FrgYueCard_ViewBinding assigns them directly. They
     * are null until ButterKnife.bind runs and become null again after unbind.
     */
    RecyclerView rvYueCard;
    SwipeRefreshLayout swipeLayout;

    protected final String tag = FrgYueCard.class.getSimpleName();
    /**
     * The list handed to the adapter. loadRecords clears and refills this same list for the first
     * page.
     */
    private List<UseRecordsBean> records = new ArrayList<>();
    private BaseQuickAdapter<UseRecordsBean, BaseViewHolder> recordAdapter;


    private Unbinder binder;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frg_yue_card, container, false);
        // Binding must happen before initView, because initView dereferences rvYueCard and
        // swipeLayout.
        binder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }


    private void initView() {
        swipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        swipeLayout.setOnRefreshListener(this);

        recordAdapter = new BaseQuickAdapter<UseRecordsBean, BaseViewHolder>(R.layout.item_usage_record, records) {
            @Override
            protected void convert(BaseViewHolder helper, UseRecordsBean item) {
                // Every row goes through bindRecord, which fills the merchant name, time and
                // amount views of item_usage_record.
                bindRecord(helper, item);
            }

            protected void bindRecord(BaseViewHolder holder, UseRecordsBean ordersBean) {

                // TextUtils.isEmpty is true for null as well as for an empty string, so a missing
                // field shows as "" and null is never passed to setText.
                holder.setText(R.id.record_name, TextUtils.isEmpty(ordersBean.getMerchantName()) ? "" : ordersBean.getMerchantName());
                holder.setText(R.id.record_time, TextUtils.isEmpty(ordersBean.getCreatedTime()) ? "" : ordersBean.getCreatedTime());
                holder.setText(R.id.record_count, TextUtils.isEmpty(ordersBean.getAmount()) ? "" : ordersBean.getAmount());
            }
        };
        rvYueCard.setLayoutManager(new OKLinearLayoutManager(getActivity()));
        rvYueCard.setAdapter(recordAdapter);
        rvYueCard.addItemDecoration(new SpaceItemDecoration(0, 1));
        // The view is inflated with a null parent, so its XML layout params are not applied.
        // Setting MATCH_PARENT here makes the empty view fill the list area.
        View emptyView = getLayoutInflater().inflate(R.layout.rv_record_empty, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recordAdapter.setEmptyView(emptyView);
        recordAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // pageIndex is read when the runnable runs, not when load-more was requested. It
                // therefore picks up the increment from the last successful page.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMoreRecords(AppLike.loginBean.getId(), pageIndex, pageSize);
                    }
                }, refreshDelay);
            }
        });
    }

    /**
     * pageIndex is the next page to request and starts at 1. It grows only after a successful
     * page: once the first 10 records arrive it is 2, so the next load-more asks for page 2.
     */
    private int pageIndex = 1;
    private int pageSize = 10;

    @Override
    public void getData() {
        //首次获取数据
        pageIndex = 1;
        // Expects AppLike.loginBean to be set, since its id is the account the records are fetched
        // for.
        loadRecords(AppLike.loginBean.getId(), pageIndex, pageSize);
    }

    /**
     * 分页获取悦卡使用记录
     */
    private void loadRecords(String accountId, int pageNum, final int pageSize) {
        LoadingDialog.show(getActivity());
        // The pageSize parameter shadows the field. It is final so the callback below can compare
        // the page length against it.
        ApiFactory.createAppApi().getYueCardRecords(accountId, pageNum, pageSize).enqueue(new BaseCallback<BaseBean<UseRecordPageBean>>() {

            @Override
            protected void onSuccess(BaseBean<UseRecordPageBean> response) {
                if (AppLike.DEBUG) {
                    Log.e(tag + "首次获取悦卡使用记录：", response.toString());
                }
                // Any code other than "0", or a response without data or records, returns early
                // and leaves the list and pageIndex unchanged.
                if (!response.getCode().equals("0")) {
                    return;
                }
                if (response.getData() == null || response.getData().getRecords() == null) {
                    return;
                }

                // Clearing before adding makes a refresh replace the old rows instead of appending
                // to them.
                records.clear();
                records.addAll(response.getData().getRecords());
                recordAdapter.setNewData(records);
                pageIndex++;
                // With pageSize 10, a first page of 7 records calls loadMoreEnd and no further
                // pages are requested. A full page of 10 calls loadMoreComplete so more can be
                // loaded. With exactly 20 records in total, page 3 comes back empty and ends
                // load-more.
                if (response.getData().getRecords().size() < pageSize) {//如果没有更多数据时
                    recordAdapter.loadMoreEnd();
                } else {
                    recordAdapter.loadMoreComplete();
                }
            }

            @Override
            protected void handleError(ApiError apiError) {
                super.handleError(apiError);
                ToastUtil.showToast(apiError.getMessage());
            }
        });
    }

    /**
     * 加载更多 分页获取悦卡使用记录
     */
    private void loadMoreRecords(String accountId, int pageNum, final int pageSize) {
        LoadingDialog.show(getActivity());
        ApiFactory.createAppApi().getYueCardRecords(accountId, pageNum, pageSize).enqueue(new BaseCallback<BaseBean<UseRecordPageBean>>() {
            @Override
            protected void onSuccess(BaseBean<UseRecordPageBean> response) {
                if (AppLike.DEBUG) {
                    Log.e(tag + "加载更多悦卡使用记录：", response.toString());
                }
                if (!response.getCode().equals("0")) {
                    return;
                }
                if (response.getData() == null || response.getData().getRecords() == null) {
                    return;
                }
                // The page is appended to the rows already shown. pageIndex then advances, so a
                // repeated request does not fetch the same page twice.
                recordAdapter.addData(response.getData().getRecords());

                pageIndex++;
                if (response.getData().getRecords().size() < pageSize) {
                    recordAdapter.loadMoreEnd();
                } else {
                    recordAdapter.loadMoreComplete();
                }
            }

            @Override
            protected void handleError(ApiError apiError) {
                super.handleError(apiError);
                ToastUtil.showToast(apiError.getMessage());
                // pageIndex was not incremented on failure, so the next load-more request asks for
                // the same page again.
                recordAdapter.loadMoreFail();
            }
        });
    }

    /**
     * The delay passed to handler.postDelayed for both the refresh and the load-more callbacks.
     */
    private final int refreshDelay = 500;
    private WeakHandler<FrgYueCard> handler = new WeakHandler<>(this);

    @Override
    public void onRefresh() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The check skips the reload if refreshing has already stopped before the delay
                // elapsed. Otherwise it stops the spinner, restarts from page 1 and reloads the
                // first page.
                if (swipeLayout.isRefreshing()) {
                    swipeLayout.setRefreshing(false);
                    pageIndex = 1;
                    loadRecords(AppLike.loginBean.getId(), pageIndex, pageSize);
                }
            }
        }, refreshDelay);
    }




    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields. A second unbind throws IllegalStateException.
        binder.unbind();
    }
}
