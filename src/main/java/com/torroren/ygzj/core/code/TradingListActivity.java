/*
 * Paged list of trading records for the district in AppLike.merchantDistrictId, with
 * pull-to-refresh and load-more on scroll. pageIndex is shared state: onResume and onRefresh reset
 * it to 1 and call loadFirstPage, which replaces the list, while the adapter's load-more callback
 * calls loadNextPage with the current pageIndex to append rows. Each successful page moves
 * pageIndex forward by one. A page shorter than pageSize tells the adapter there is nothing more
 * to load. Refresh and load-more work is posted through the handler after delayMillis.
 */
package com.torroren.ygzj.core.code;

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
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.widgets.SpaceItemDecoration;
import com.torroren.ygzj.widgets.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易记录列表
 */

public class TradingListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    SuperTextView tradingTitle;
    RecyclerView rvTrading;
    SwipeRefreshLayout swipeLayout;

    protected final String logTag = TradingListActivity.class.getSimpleName();
    /**
     * Next page to request, counted from 1; after a full first page it is 2, and each appended
     * page adds one more.
     */
    private int pageIndex = 1;
    /**
     * Rows asked for per request, and also the cut-off for spotting the last page.
     */
    private int pageSize = 10;
    /**
     * Delay in milliseconds before a posted refresh or load-more request runs.
     */
    private final int delayMillis = 200;
    private WeakHandler<TradingListActivity> handler = new WeakHandler<>(this);
    /**
     * Copy of every record loaded so far: cleared and refilled by the first page, extended by each
     * following page.
     */
    private List<TradingRecordPageBean.TradingRecord> recordList = new ArrayList<>();
    private BaseQuickAdapter<TradingRecordPageBean.TradingRecord,BaseViewHolder> recordAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trading_list);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        tradingTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
            }
        });

        swipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // The activity itself receives refresh gestures through onRefresh.
        swipeLayout.setOnRefreshListener(this);

        recordAdapter = new BaseQuickAdapter<TradingRecordPageBean.TradingRecord, BaseViewHolder>(R.layout.item_trading_record,recordList) {
            @Override
            protected void convert(BaseViewHolder helper, TradingRecordPageBean.TradingRecord item) {
                bindRecord(helper,item);
            }

            protected void bindRecord(BaseViewHolder helper, TradingRecordPageBean.TradingRecord item) {
                helper.setText(R.id.trading_name,item.getMerchantName()==null?"":item.getMerchantName());
                // The payment label is chosen from currency type codes "0" to "4". A null or
                // unknown code never calls setText, so the row keeps whatever text its view
                // already holds.
                if(item.getCurrencyType()!=null){
                    switch (item.getCurrencyType()){
                        case "0":
                            helper.setText(R.id.trading_type,"【支付方式：悦币支付】");
                            break;
                        case "1":
                            helper.setText(R.id.trading_type,"【支付方式：福利卡支付】");
                            break;
                        case "2":
                            helper.setText(R.id.trading_type,"【支付方式：预付卡支付】");
                            break;
                        case "3":
                            helper.setText(R.id.trading_type,"【支付方式：微信支付】");
                            break;
                        case "4":
                            helper.setText(R.id.trading_type,"【支付方式：支付宝支付】");
                            break;
                        default:
                            break;
                    }

                }

                helper.setText(R.id.trading_time,item.getCreatedTime()==null ? "":item.getCreatedTime());
                helper.setText(R.id.trading_count,TextUtils.isEmpty(item.getAmount()) ? "" : item.getAmount());
            }
        };
        rvTrading.setLayoutManager(new OKLinearLayoutManager(this));
        rvTrading.setAdapter(recordAdapter);
        rvTrading.addItemDecoration(new SpaceItemDecoration(0,1));
        // Inflating with a null parent drops the root's layout parameters, so MATCH_PARENT is set
        // by hand to let the empty view fill the list area.
        View view = getLayoutInflater().inflate(R.layout.rv_record_empty,null);
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        recordAdapter.setEmptyView(view); //设置空布局

        // Load-more is posted with a delay, and the runnable reads the pageIndex field when it
        // runs rather than when it is posted.
        recordAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadNextPage(AppLike.merchantDistrictId,pageIndex,pageSize);
                    }
                },delayMillis);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resetting here means that every return to the screen reloads from page one and drops any
        // appended pages.
        pageIndex = 1;
        loadFirstPage(AppLike.merchantDistrictId,pageIndex,pageSize);
    }


    /**
     * 获取首页数据
     * @param districtId 商家所属小区id
     * @param pageIndex 页码
     * @param pageSize 每页条数
     */
    private void loadFirstPage(String districtId, int pageIndex, final int pageSize) {
        // Fetches a page and replaces the whole list with it. For example, with pageSize 10 a
        // reply of 7 records calls loadMoreEnd, while 10 records call loadMoreComplete and leave
        // pageIndex at 2 for the next load. A non-zero code or missing records leave the list
        // untouched.
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi().getTradingRecords(districtId,pageIndex,pageSize)
                .enqueue(new BaseCallback<BaseBean<TradingRecordPageBean>>() {

                    @Override
                    protected void onSuccess(BaseBean<TradingRecordPageBean> data) {
                        if(AppLike.DEBUG)Log.e(logTag+"首次获取交易记录：",data.toString());
                        if(data.getCode().equals("0") && data.getData() != null && data.getData().getRecords() != null){
                            recordList.clear();
                            recordList.addAll(data.getData().getRecords());
                            // The adapter gets its own new ArrayList, so recordList and the
                            // adapter's list are separate from here on.
                            recordAdapter.setNewData(new ArrayList<>(recordList));
                            // The parameter shadows the field, so the qualified name is needed to
                            // advance the activity's page counter.
                            TradingListActivity.this.pageIndex++;
                            if(data.getData().getRecords().size() < pageSize)
                                recordAdapter.loadMoreEnd();
                            else
                                recordAdapter.loadMoreComplete();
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
     * 加载下一页数据
     * @param pageIndex 页码
     * @param pageSize 每页条数
     */
    private void loadNextPage(String districtId, int pageIndex, final int pageSize) {
        LoadingDialog.show(this);
        // Same request as loadFirstPage, but the result is appended instead of replacing the list.
        ApiFactory.createYsqAppApi().getTradingRecords(districtId,pageIndex,pageSize)
                .enqueue(new BaseCallback<BaseBean<TradingRecordPageBean>>() {

                    @Override
                    protected void onSuccess(BaseBean<TradingRecordPageBean> data) {
                        if(AppLike.DEBUG)Log.e(logTag+"加载更多交易记录：",data.toString());
                        if(data.getCode().equals("0") && data.getData() != null && data.getData().getRecords() != null){
                            // Both lists are extended because the adapter holds its own copy,
                            // taken when setNewData ran.
                            recordList.addAll(data.getData().getRecords());
                            recordAdapter.addData(data.getData().getRecords());
                            TradingListActivity.this.pageIndex++;
                            if(data.getData().getRecords().size() < pageSize)
                                recordAdapter.loadMoreEnd();
                            else
                                recordAdapter.loadMoreComplete();
                        } else {
                            // A non-zero code or a missing record list marks this load-more
                            // attempt as failed, and pageIndex stays the same.
                            recordAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    protected void handleError(ApiError error) {
                        super.handleError(error);
                        // A transport or API error also fails the load-more, so the same page is
                        // asked for on the next attempt.
                        recordAdapter.loadMoreFail();
                        ToastUtil.showToast(error.getMessage());
                    }
                });
    }


    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // After the delay the reload happens only if the spinner is still showing; the spinner is
        // stopped first and then page one is fetched again.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(swipeLayout.isRefreshing()){
                    swipeLayout.setRefreshing(false);
                    pageIndex=1;
                    loadFirstPage(AppLike.merchantDistrictId,pageIndex,pageSize);
                }
            }
        }, delayMillis);
    }
}
