/*
 * Lists trading records for AppLike.merchantDistrictId page by page. onResume and pull-to-refresh
 * reset pageIndex to 1 and loadTradingRecords replaces recordList with the first page. The
 * adapter's delayed load-more callback calls loadMoreTradingRecords to append the next page. Both
 * loaders advance the shared pageIndex after each accepted page and stop paging on a page shorter
 * than pageSize. Each row shows the merchant name, a payment-method label chosen from
 * currencyType, the time and the amount, with empty text where a value is missing.
 */
package com.torroren.ygzj.core.user;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.allen.library.SuperTextView;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.R;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.base.BaseActivity;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.common.OKLinearLayoutManager;
import com.torroren.ygzj.common.WeakHandler;
import com.torroren.ygzj.core.user.entity.TradingRecordPageBean;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.widgets.SpaceItemDecoration;
import com.torroren.ygzj.widgets.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class TradingListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{
    protected final String tag = TradingListActivity.class.getSimpleName();
    /**
     * Next page to request, counting from 1; reset by onResume and onRefresh and incremented by
     * each loader after an accepted page.
     */
    private int pageIndex = 1;
    /**
     * Page length sent to the server and the end test: fewer than 10 records in a page ends
     * paging.
     */
    private int pageSize = 10;
    private final int loadMoreDelayMillis = 200;
    /**
     * Posts both the delayed load-more request and the delayed refresh handling.
     */
    private WeakHandler<TradingListActivity> handler = new WeakHandler<>(this);
    /**
     * Backing list given to the adapter; loadTradingRecords refills it and addData appends to it
     * through the adapter.
     */
    private List<TradingRecordPageBean.TradingRecord> recordList = new ArrayList<>();

    SuperTextView tradingTitle;
    SwipeRefreshLayout swipeLayout;
    RecyclerView rvTrading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trading_list);
        ButterKnife.bind(this);
        initViews();
    }

    private BaseQuickAdapter<TradingRecordPageBean.TradingRecord, BaseViewHolder> tradingAdapter;
    private void initViews() {
        tradingTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
            }
        });
        //下拉刷新
        swipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // The activity itself receives the pull gesture through onRefresh.
        swipeLayout.setOnRefreshListener(this);
        tradingAdapter = new BaseQuickAdapter<TradingRecordPageBean.TradingRecord, BaseViewHolder>(R.layout.item_trading_record,recordList){
            @Override
            protected void convert(BaseViewHolder helper, TradingRecordPageBean.TradingRecord item) {
                bindItem(helper,item);
            }

            protected void bindItem(BaseViewHolder holder, TradingRecordPageBean.TradingRecord item) {
                // A null merchant name shows as empty text.
                holder.setText(R.id.trading_name,item.getMerchantName()==null?"":item.getMerchantName());
                // trading_type is set only when currencyType is non-null and one of "0" to "4",
                // each of which has its own payment-method label; any other value leaves index at
                // -1 and sets no label.
                if (item.getCurrencyType()!=null){
                    int index = -1;
                    String currencyType = item.getCurrencyType();
                    switch (currencyType){
                        case "0":
                            index = 0;
                            break;
                        case "1":
                            index = 1;
                            break;
                        case "2":
                            index = 2;
                            break;
                        case "3":
                            index = 3;
                            break;
                        case "4":
                            index = 4;
                            break;
                        default:break;
                    }
                    switch (index){
                        case 0:
                            holder.setText(R.id.trading_type,"【支付方式：悦币支付】");
                            break;
                        case 1:
                            holder.setText(R.id.trading_type,"【支付方式：福利卡支付】");
                            break;
                        case 2:
                            holder.setText(R.id.trading_type,"【支付方式：预付卡支付】");
                            break;
                        case 3:
                            holder.setText(R.id.trading_type,"【支付方式：微信支付】");
                            break;
                        case 4:
                            holder.setText(R.id.trading_type,"【支付方式：支付宝支付】");
                            break;
                        default:break;
                    }
                }
                holder.setText(R.id.trading_time,item.getCreatedTime()==null?"":item.getCreatedTime());
                // TextUtils.isEmpty treats both null and an empty amount as missing.
                holder.setText(R.id.trading_count,TextUtils.isEmpty(item.getAmount())?"":item.getAmount());
            }
        };
        rvTrading.setLayoutManager(new OKLinearLayoutManager(this));
        rvTrading.setAdapter(tradingAdapter);
        rvTrading.addItemDecoration(new SpaceItemDecoration(0,1));
        View emptyView = getLayoutInflater().inflate(R.layout.rv_record_empty, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        tradingAdapter.setEmptyView(emptyView);
        tradingAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // merchantDistrictId and pageIndex are read when the runnable runs, 200 ms
                        // after the adapter's request.
                        loadMoreTradingRecords(AppLike.merchantDistrictId,pageIndex,pageSize);
                    }
                },loadMoreDelayMillis);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to the screen always restarts from the first page.
        pageIndex = 1;
        loadTradingRecords(AppLike.merchantDistrictId,pageIndex,pageSize);
    }

    private void loadTradingRecords(String midId, int pageIndex, int pageSize) {
        LoadingDialog.show(this);
        // The pageIndex and pageSize parameters shadow the fields; the field is updated below
        // through the qualified name.
        ApiFactory.createYsqAppApi().getTradingRecords(midId,pageIndex,pageSize).enqueue(new BaseCallback<BaseBean<TradingRecordPageBean>>() {
            @Override
            protected void onSuccess(BaseBean<TradingRecordPageBean> bean) {
                if (AppLike.DEBUG){
                    Log.e(tag + "首次获取交易记录：",bean.toString());
                }
                if (bean.getCode().equals("0")){
                    if (bean.getData()!=null&&bean.getData().getRecords()!=null){
                        // The adapter holds recordList itself, so the list is refilled in place
                        // before being passed back to setNewData.
                        recordList.clear();
                        recordList.addAll(bean.getData().getRecords());
                        tradingAdapter.setNewData(recordList);
                        TradingListActivity.this.pageIndex++;
                        // For example, 7 records out of 10 end paging, while a full page of 10
                        // lets the adapter ask again.
                        if (bean.getData().getRecords().size()<pageSize){
                            tradingAdapter.loadMoreEnd();
                        }else{
                            tradingAdapter.loadMoreComplete();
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
    private void loadMoreTradingRecords(String midId, int pageIndex, int pageSize) {
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi().getTradingRecords(midId,pageIndex,pageSize).enqueue(new BaseCallback<BaseBean<TradingRecordPageBean>>() {
            @Override
            protected void onSuccess(BaseBean<TradingRecordPageBean> bean) {
                if (AppLike.DEBUG){
                    Log.e(tag + "加载更多交易记录：",bean.toString());
                }
                if (bean.getCode().equals("0")){
                    if (bean.getData()!=null&&bean.getData().getRecords()!=null){
                        // Appends to the adapter's list, which is recordList, and refreshes only
                        // the new rows.
                        tradingAdapter.addData(bean.getData().getRecords());
                        TradingListActivity.this.pageIndex++;
                        if (bean.getData().getRecords().size()<pageSize){
                            tradingAdapter.loadMoreEnd();
                        }else{
                            tradingAdapter.loadMoreComplete();
                        }
                    }
                }else{
                    // A non-zero code marks the load-more footer as failed, and pageIndex stays
                    // put so the same page is requested again.
                    tradingAdapter.loadMoreFail();
                }
            }

            @Override
            protected void handleError(ApiError error) {
                super.handleError(error);
                tradingAdapter.loadMoreFail();
                ToastUtil.showToast(error.getMessage());
            }
        });
    }

    @Override
    public void onRefresh() {
        // Runs 200 ms after the pull and only while the spinner is still showing; it hides the
        // spinner before starting the reload, so the indicator does not wait for the network.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (swipeLayout.isRefreshing()){
                    swipeLayout.setRefreshing(false);
                    // Refresh discards any loaded pages and restarts from page 1, replacing
                    // recordList.
                    pageIndex = 1;
                    loadTradingRecords(AppLike.merchantDistrictId,pageIndex,pageSize);
                }
            }
        },loadMoreDelayMillis);
    }
}
