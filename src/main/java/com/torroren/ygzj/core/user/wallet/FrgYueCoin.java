/*
 * Lists the logged-in member's coin usage records with pull-to-refresh and paging on scroll.
 * onCreateView binds the views, initViews sets up the adapter and listeners, and getData loads
 * page 1. Later, refresh and load-more post delayed tasks on handler that run loadFirstPage or
 * loadNextPage. Those loaders share the page field and the useRecords list the adapter was built
 * on: the first page replaces the list's contents, and later pages are added through the adapter.
 */
package com.torroren.ygzj.core.user.wallet;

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

public class FrgYueCoin extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener{
    RecyclerView rvYueCoin;
    SwipeRefreshLayout swipeLayout;
    private BaseQuickAdapter<UseRecordsBean, BaseViewHolder> adapter;

    protected final String tag = FrgYueCoin.class.getSimpleName();

    private List<UseRecordsBean> useRecords = new ArrayList<>();
    /**
     * Next page number to request. It is reset to 1 on getData and refresh, and raised by one only
     * when a page with records arrives, so a failed load-more asks for the same page again.
     */
    private int page = 1;//分页码数
    /**
     * Page size sent with each request; fewer rows than this in a reply means there are no more
     * pages.
     */
    private int pageSize = 10;//加载更多数量
    
    Unbinder unbinder;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_yue_coin, container, false);
        // Binding has to run before initViews, which uses rvYueCoin and swipeLayout directly.
        unbinder = ButterKnife.bind(this, view);
        initViews();
        getData();
        return view;
    }

    private void initViews() {
        swipeLayout.setColorSchemeResources(
                android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeLayout.setOnRefreshListener(this);
        // useRecords is the list the adapter displays, so clearing and refilling it in
        // loadFirstPage changes what is shown.
        adapter = new BaseQuickAdapter<UseRecordsBean, BaseViewHolder>(R.layout.item_usage_record, useRecords) {
            @Override
            protected void convert(BaseViewHolder helper, UseRecordsBean item) {
                bindRecord(helper, item);
            }

            // A null or empty merchant name, time or amount is shown as a blank field, because
            // TextUtils.isEmpty covers both cases.
            protected void bindRecord(BaseViewHolder holder, UseRecordsBean item) {
                holder.setText(R.id.record_name, TextUtils.isEmpty(item.getMerchantName()) ? "":item.getMerchantName());
                holder.setText(R.id.record_time, TextUtils.isEmpty(item.getCreatedTime()) ? "":item.getCreatedTime());
                holder.setText(R.id.record_count, TextUtils.isEmpty(item.getAmount()) ? "" : item.getAmount());
            }
        };
        rvYueCoin.setLayoutManager(new OKLinearLayoutManager(getActivity()));
        rvYueCoin.setAdapter(adapter);
        rvYueCoin.addItemDecoration(new SpaceItemDecoration(0, 1));// 设置item间距

        View emptyView = getLayoutInflater().inflate(R.layout.rv_record_empty, null);
        // -1 for width and height is MATCH_PARENT, so the empty view fills the list area whenever
        // the adapter has no rows.
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(-1,-1));
        adapter.setEmptyView(emptyView);

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Waits delayMillis and reads the page field only when the task runs, so the
                // request asks for the page after the last one loaded.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadNextPage(AppLike.loginBean.getId(), page, pageSize);
                    }
                }, delayMillis);
            }
        });
    }

    @Override
    public void getData() {
        // Resets paging so page 1 is requested; on success loadFirstPage moves page to 2.
        page = 1;
        loadFirstPage(AppLike.loginBean.getId(), page, pageSize);
    }

    /**
     * Replaces the list with page 1 of the member's records. Only a reply with code "0", non-null
     * data and non-null records changes the list or footer; an error shows a toast and nothing
     * else. The parameter named page shadows the field, so the callback increments
     * FrgYueCoin.this.page.
     */
    private void loadFirstPage(String memberId, int page, int pageSize) {
        LoadingDialog.show(getActivity());
        ApiFactory.createYsqAppApi().getYueCoinUseRecords(memberId, page, pageSize).enqueue(new BaseCallback<BaseBean<UseRecordPageBean>>() {
            @Override
            protected void onSuccess(BaseBean<UseRecordPageBean> response) {
                if (AppLike.DEBUG) Log.e(tag + "首次获取悦币使用记录：", response.toString());
                if (response.getCode().equals("0") && response.getData() != null) {
                    if (response.getData().getRecords() != null) {
                        // Clearing first drops any earlier pages, so after a refresh only the new
                        // first page is listed.
                        useRecords.clear();
                        useRecords.addAll(response.getData().getRecords());

                        adapter.setNewData(useRecords);
                        FrgYueCoin.this.page++;

                        // With pageSize 10, a reply of 3 rows ends paging and hides the footer. A
                        // full 10 rows keeps load-more open for another request.
                        if (response.getData().getRecords().size() < pageSize) {
                            adapter.loadMoreEnd();  //将上提加载更多隐藏
                        } else {
                            adapter.loadMoreComplete();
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
     * Same rules as loadFirstPage, but records are appended, null records end the footer and a
     * rejected or failed page marks it failed. After pages 1 and 2 have loaded, page is 3.
     */
    private void loadNextPage(String memberId, int page, int pageSize) {
        LoadingDialog.show(getActivity());
        ApiFactory.createYsqAppApi().getYueCoinUseRecords(memberId, page, pageSize).enqueue(new BaseCallback<BaseBean<UseRecordPageBean>>() {
            @Override
            protected void onSuccess(BaseBean<UseRecordPageBean> response) {
                if (AppLike.DEBUG) Log.e(tag + "加载更多悦币使用记录：", response.toString());
                if (response.getCode().equals("0") && response.getData() != null) {
                    if (response.getData().getRecords() != null) {
                        // addData hands the rows to the adapter, which adds them to its data and
                        // refreshes the list, so no separate notify call is made here.
                        adapter.addData(response.getData().getRecords());
                        FrgYueCoin.this.page++;

                        if (response.getData().getRecords().size() < pageSize) {
                            adapter.loadMoreEnd();  //将上提加载更多隐藏
                        } else {
                            adapter.loadMoreComplete();
                        }
                    } else {
                        adapter.loadMoreEnd();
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

    /**
     * Delay in milliseconds for both the refresh and load-more tasks. It is set when the fragment
     * is constructed, before any listener can fire.
     */
    private final int delayMillis = 200;
    @Override
    public void onRefresh() {
        handler.postDelayed(new Runnable() {
            @Override public void run() {
                // onDestroyView can run before this delayed task, and unbinding sets swipeLayout
                // to null, so the task checks for null first. It also reloads only while the
                // spinner is still showing.
                if (swipeLayout != null && swipeLayout.isRefreshing()) {
                    swipeLayout.setRefreshing(false);
                    page = 1;
                    loadFirstPage(AppLike.loginBean.getId(), page, pageSize);
                }
            }
        }, delayMillis);
    }

    /**
     * Created together with the fragment, so it is ready before initViews registers the listeners
     * that post to it.
     */
    private WeakHandler<FrgYueCoin> handler = new WeakHandler<FrgYueCoin>(this);
    @Override public void onDestroyView() {
        super.onDestroyView();
        // Clears rvYueCoin and swipeLayout. A repeated unbind on the same binder throws; the next
        // onCreateView binds afresh.
        unbinder.unbind();
    }
}
