/*
 * Lists paid-fee records for a door number page by page, with pull-to-refresh and load-more at the
 * list end. loadRecords fetches a first page and replaces the list, while loadMoreRecords appends
 * later pages. Both advance the shared pageNo field only after a non-empty page arrives, so it
 * names the next page to request. onResume and onRefresh reset pageNo to 1 before loading. The
 * adapter's load-more listener uses whatever pageNo holds when its delayed runnable runs.
 */
package com.torroren.ygzj.core.service;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;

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
import com.torroren.ygzj.core.service.entity.PayFeePageBean;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.widgets.SpaceItemDecoration;
import com.torroren.ygzj.widgets.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class PayFeeRecordActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    protected final String tag = PayFeeRecordActivity.class.getSimpleName();

    /**
     * pageNo starts at 1. pageSize is both the request size and the threshold for deciding that
     * the last page has been reached.
     */
    private int pageNo = 1;
    private int pageSize = 10;

    SuperTextView feeRecordTitle;
    RecyclerView rvPayFee;
    SwipeRefreshLayout swipeLayout;

    /**
     * Delay in milliseconds before a load-more or refresh runnable runs.
     */
    private final int delayMillis = 200;
    private List<PayFeePageBean.ItemPayFeeBean> items = new ArrayList<>();
    private BaseQuickAdapter<PayFeePageBean.ItemPayFeeBean, BaseViewHolder> adapter;
    private WeakHandler<PayFeeRecordActivity> handler;

    private String doorNo = "";

    public PayFeeRecordActivity() {
        handler = new WeakHandler<>(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_fee_record);
        ButterKnife.bind(this);
        setupViews();
    }

    private void setupViews() {
        // getExtras must be non-null here; the door number defaults to empty when the "Data" extra
        // is absent.
        doorNo = getIntent().getExtras().getString("Data", "");
        feeRecordTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
            }
        });

        swipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        swipeLayout.setOnRefreshListener(this);


        adapter = new BaseQuickAdapter<PayFeePageBean.ItemPayFeeBean, BaseViewHolder>(R.layout.item_payfee_record, items) {
            @Override
            protected void convert(BaseViewHolder helper, PayFeePageBean.ItemPayFeeBean item) {
                // InstrumentAttribute picks the label. "0" and "1" show an icon and the
                // electricity or water prefix, and "2" hides the icon and uses the property-fee
                // prefix. Any other value leaves both untouched. The attribute must be non-null,
                // since equals is called on it.
                if(item.getInstrumentAttribute().equals("0")){
                    helper.setVisible(R.id.fee_type_icon, true);
                    helper.setImageResource(R.id.fee_type_icon, R.mipmap.dianfee);
                    helper.setText(R.id.fee_type_name, "电费-" + item.getRoomName());
                }else if(item.getInstrumentAttribute().equals("1")){
                    helper.setVisible(R.id.fee_type_icon, true);
                    helper.setImageResource(R.id.fee_type_icon, R.mipmap.waterfee);
                    helper.setText(R.id.fee_type_name, "水费-" + item.getRoomName());
                }else if(item.getInstrumentAttribute().equals("2")){
                    helper.setVisible(R.id.fee_type_icon, false);
                    helper.setText(R.id.fee_type_name, "物业费-" + item.getRoomName());
                }

                // A missing cost or order number empties the field, and a missing pay time leaves
                // only the label.
                helper.setText(R.id.fee_detail,
                        item.getPayCost()!=null?"¥"+item.getPayCost():"");
                helper.setText(R.id.fee_record_time,
                        "支付时间："+(item.getPayTime()!=null?item.getPayTime():""));

                // Only payType "0" and "1" set the payment-method text; a null or other value
                // writes nothing, so the row keeps the text it already had.
                if(item.getPayType()!=null){
                    if(item.getPayType().equals("0")){
                        helper.setText(R.id.fee_pay_type, "支付方式：微信支付");
                    }else if(item.getPayType().equals("1")){
                        helper.setText(R.id.fee_pay_type, "支付方式：支付宝支付");
                    }
                }

                helper.setText(R.id.fee_order_no,
                        item.getOrderNo()!=null?"订单号："+item.getOrderNo():"");
            }
        };

        rvPayFee.setLayoutManager(new OKLinearLayoutManager(this));
        rvPayFee.setHasFixedSize(true);
        rvPayFee.setAdapter(adapter);
        ((SimpleItemAnimator) rvPayFee.getItemAnimator()).setSupportsChangeAnimations(false);
        rvPayFee.addItemDecoration(new SpaceItemDecoration(0, 15));
        adapter.openLoadAnimation(2);

        // The adapter calls this when the list is scrolled to its end; the request runs after
        // delayMillis and reads pageNo at that moment.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMoreRecords(doorNo, pageNo, pageSize);
                    }
                }, delayMillis);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the foreground reloads from page 1 and replaces the list.
        pageNo = 1;
        loadRecords(doorNo, pageNo, pageSize);
    }

    private void loadRecords(String doorNo, int pageNo, int pageSize) {
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi().getPayFeeRecords(doorNo, pageNo, pageSize).enqueue(new BaseCallback<BaseBean<PayFeePageBean>>() {
            @Override
            protected void onSuccess(BaseBean<PayFeePageBean> response) {

                if(AppLike.DEBUG){
                    Log.e(tag + "首次查询缴费记录:", response.toString());
                }

                // Only a code of "0" with a non-empty record list replaces the items; otherwise
                // the old list stays and pageNo is not advanced.
                if(response.getCode().equals("0") && response.getData()!=null
                        && response.getData().getRecords()!=null && !response.getData().getRecords().isEmpty()){

                    items.clear();
                    items.addAll(response.getData().getRecords());
                    adapter.setNewData(items);
                    // The pageNo parameter shadows the field, so the qualified name is needed to
                    // advance the shared counter.
                    PayFeeRecordActivity.this.pageNo ++;
                    // A short page marks the end. With pageSize 10, a page of 10 records keeps
                    // load-more open and pageNo becomes 2. A following page of 4 makes pageNo 3
                    // and calls loadMoreEnd.
                    if(response.getData().getRecords().size()<pageSize){
                        adapter.loadMoreEnd();
                    }else {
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

    private void loadMoreRecords(String doorNo, int pageNo, int pageSize) {
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi().getPayFeeRecords(doorNo, pageNo, pageSize).enqueue(new BaseCallback<BaseBean<PayFeePageBean>>() {
            @Override
            protected void onSuccess(BaseBean<PayFeePageBean> response) {

                if(AppLike.DEBUG){
                    Log.e(tag + "查询更多缴费记录:", response.toString());
                }

                if(response.getCode().equals("0") && response.getData()!=null
                        && response.getData().getRecords()!=null && !response.getData().getRecords().isEmpty()){
                    // addData appends to the adapter's list, so rows already shown stay in place.
                    adapter.addData(response.getData().getRecords());
                    PayFeeRecordActivity.this.pageNo ++;
                    if(response.getData().getRecords().size()<pageSize){
                        adapter.loadMoreEnd();
                    }else {
                        adapter.loadMoreComplete();
                    }
                }else if(response.getCode().equals("0")){
                    // A successful but empty page means nothing is left, so loading ends; a
                    // non-zero code marks the load as failed instead.
                    adapter.loadMoreEnd();
                }else {
                    adapter.loadMoreFail();
                }
            }

            @Override
            protected void handleError(ApiError error) {
                super.handleError(error);
                // Network or API errors also mark the load as failed, whereas loadRecords' error
                // path only shows a toast.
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
                // The check skips the reload if refreshing stopped during the delay; otherwise the
                // spinner is hidden at once, before the page-1 request finishes.
                if (swipeLayout.isRefreshing()) {
                    swipeLayout.setRefreshing(false);
                    pageNo = 1;
                    loadRecords(doorNo, pageNo, pageSize);
                }
            }
        }, delayMillis);
    }
}
