/*
 * Lists the meter readings of one meter over a date range chosen by the user, paged from the app
 * API into a RecyclerView. The meter number comes from the "Data" extra. Two date pickers write
 * yyyy-MM-dd text into tvDateFrom and tvDateTo. Once both dates are set, choosing either date or
 * pulling to refresh resets the shared pageNo to 1 and calls queryFirstPage, which replaces the
 * list. Reaching the end of the list calls loadMorePage with the current pageNo, which appends
 * rows. Both requests widen the dates to whole days, and both advance pageNo after a page they
 * accept.
 */
package com.torroren.ygzj.core.service;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.allen.library.SuperTextView;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.R;
import com.torroren.ygzj.util.CommonUtil;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.base.BaseActivity;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.common.OKLinearLayoutManager;
import com.torroren.ygzj.common.WeakHandler;
import com.torroren.ygzj.core.service.entity.UseElectricityPageBean;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.widgets.SpaceItemDecoration;
import com.torroren.ygzj.widgets.LoadingDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ElectricityUseQueryActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Package-private so ElectricityUseQueryActivity_ViewBinding can assign them during
     * ButterKnife.bind.
     */
    SuperTextView elecListTitle;
    TextView tvDateFrom;
    TextView tvDateTo;
    RecyclerView rvElectricity;
    SwipeRefreshLayout swipeLayout;
    
    protected final String tag = ElectricityUseQueryActivity.class.getSimpleName();
    /**
     * Backed by the records list, which queryFirstPage clears and refills.
     */
    protected BaseQuickAdapter<UseElectricityPageBean.ItemUserElectricity, BaseViewHolder> adapter;
    /**
     * Delay before the load-more and refresh runnables run.
     */
    private final int delayMillis = 200;
    /**
     * pageNo is the next page to request, starting at 1. A page shorter than pageSize (15) rows
     * marks the end of the data.
     */
    private int pageNo = 1, pageSize = 15;
    private String instrumentNo = "";
    /**
     * Runs the delayed load-more and refresh runnables.
     */
    private WeakHandler<ElectricityUseQueryActivity> handler = new WeakHandler<>(this);
    private List<UseElectricityPageBean.ItemUserElectricity> records = new ArrayList<>();
    /**
     * Filled from the current time in onResume; year, month and day set the date each picker opens
     * on.
     */
    private int year, month, day, hour, minute;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electricity_use_query);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
    	// Matches the meter number that ElectricInfoActivity passes under "Data".
    	instrumentNo = getIntent().getExtras().getString("Data", "");
    	elecListTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
            }
        });
    	swipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeLayout.setOnRefreshListener(this);
        

        // Each row uses item_elecricity_record, and convert hands the drawing to bindRecord.
        adapter = new BaseQuickAdapter<UseElectricityPageBean.ItemUserElectricity, BaseViewHolder>(R.layout.item_elecricity_record, records) {
            @Override
            protected void convert(BaseViewHolder helper, UseElectricityPageBean.ItemUserElectricity item) {
                bindRecord(helper, item);
            }

            protected void bindRecord(BaseViewHolder holder, UseElectricityPageBean.ItemUserElectricity item) {
            	// A null reading is shown as 0.00, and a reading such as "105.3" is shown as
            	// 105.30 after the fixed label.
            	double instrumentQuantity = item.getInstrumentQuantity() != null ? Double.parseDouble(item.getInstrumentQuantity()) : 0.00;
                holder.setText(R.id.item_tv_instrument_data, "\u4eea\u8868\u793a\u6570\uff1a" + new DecimalFormat("0.00").format(instrumentQuantity));
                
                holder.setText(R.id.item_tv_instrument_date, item.getInstrumentDate() != null ? item.getInstrumentDate() : "");
            }
        };
        rvElectricity.setLayoutManager(new OKLinearLayoutManager(this));
        rvElectricity.setHasFixedSize(true);
        rvElectricity.setAdapter(adapter);
        //解决调用 notifyItemChanged 闪烁问题,取消默认动画
        ((SimpleItemAnimator) rvElectricity.getItemAnimator()).setSupportsChangeAnimations(false);
        rvElectricity.addItemDecoration(new SpaceItemDecoration(0, 1));

        adapter.openLoadAnimation(2);
        // Runs when the list scrolls to its end. It reads the date texts when the delayed runnable
        // runs, not when the request was triggered.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    	// Adding " 00:00:00" and " 23:59:59" makes the range cover both chosen
                    	// days in full.
                    	loadMorePage(tvDateFrom.getText().toString().trim() + " 00:00:00", tvDateTo.getText().toString().trim() + " 23:59:59", instrumentNo, pageNo, pageSize);
                    }
                }, delayMillis);
            }
        });
    }
    
	@Override
	protected void onResume() {
		super.onResume();
		// Read on each resume, so the pickers open on the current date even after the screen was
		// left open for a long time.
		Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
	}

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_date_from: {
                // Setting the maximum to now minus one second keeps today selectable but blocks
                // every later day.
                DatePickerDialog dialog = new DatePickerDialog(this, (view1, year, month, dayOfMonth) -> onStartDateSet(view1, year, month, dayOfMonth), this.year, this.month, day);
                dialog.getDatePicker().setMaxDate(System.currentTimeMillis() - 1000);
                dialog.show();
                
            }

            break;

            case R.id.tv_date_to: {
                DatePickerDialog dialog = new DatePickerDialog(this, (view1, year, month, dayOfMonth) -> onEndDateSet(view1, year, month, dayOfMonth), this.year, this.month, day);
                // The end picker cannot go earlier than the chosen start date, which is parsed
                // back from its yyyy-MM-dd text. If no start is set, there is no lower bound.
                if (!TextUtils.isEmpty(tvDateFrom.getText().toString().trim())) {
                    long minDateMills = CommonUtil.parseTimeToMillis(tvDateFrom.getText().toString().trim(), "yyyy-MM-dd");
                    dialog.getDatePicker().setMinDate(minDateMills);
                }
                dialog.getDatePicker().setMaxDate(System.currentTimeMillis() - 1000);
                dialog.show();
            }

            break;
        }
    }
    
    private void onStartDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // DatePicker months start at 0, hence month + 1. The %02d padding turns 3 into "03",
        // giving the yyyy-MM-dd form that the end picker parses back.
        tvDateFrom.setText(String.format("%d-%02d-%02d", year, month + 1, dayOfMonth));
        // A query runs only once both dates are set. pageNo goes back to 1 so the new range starts
        // from its first page.
        if (!TextUtils.isEmpty(tvDateTo.getText().toString().trim())) {
            pageNo = 1;
            queryFirstPage(tvDateFrom.getText().toString().trim() + " 00:00:00", tvDateTo.getText().toString().trim() + " 23:59:59", instrumentNo, pageNo, pageSize);
        }
    }

    private void onEndDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        tvDateTo.setText(String.format("%d-%02d-%02d", year, month + 1, dayOfMonth));
        if (!TextUtils.isEmpty(tvDateFrom.getText().toString().trim())) {
            pageNo = 1;
            queryFirstPage(tvDateFrom.getText().toString().trim() + " 00:00:00", tvDateTo.getText().toString().trim() + " 23:59:59", instrumentNo, pageNo, pageSize);
        }
    }
    
    /**
     * The pageNo and pageSize parameters shadow the fields, so the field is advanced through
     * ElectricityUseQueryActivity.this below.
     */
    private void queryFirstPage(String dateFrom, String dateTo, String instrumentNo, int pageNo, int pageSize) {
        LoadingDialog.show(this);
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("instrumentDateGe", dateFrom);
        requestMap.put("instrumentDateLe", dateTo);
        requestMap.put("instrumentNo", instrumentNo);
        ApiFactory.createYsqAppApi().queryElectricityRecords(requestMap, pageNo, pageSize)
                .enqueue(new BaseCallback<BaseBean<UseElectricityPageBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<UseElectricityPageBean> response) {
                        if (AppLike.DEBUG)
                            Log.e(tag + "\u9996\u6b21\u67e5\u8be2\u7528\u7535\u8bb0\u5f55:", response.toString());

                        // A code other than "0" is ignored here: no toast is shown and the list
                        // keeps its rows.
                        if (response.getCode().equals("0")) {
                            if (response.getData() != null && response.getData().getRecords() != null) {
                                // The page replaces the list, so an empty result clears the rows
                                // of an earlier query.
                                records.clear();
                                records.addAll(response.getData().getRecords());
                                adapter.setNewData(records);
                                // After page 1 is accepted, pageNo becomes 2 even if the page was
                                // empty. A page of 9 rows calls loadMoreEnd, while a full 15 rows
                                // keeps load-more open.
                                ElectricityUseQueryActivity.this.pageNo++;
                                if (response.getData().getRecords().size() < pageSize)
                                    adapter.loadMoreEnd();
                                else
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
     * Appends the page numbered by pageNo. Unlike queryFirstPage, it tells the adapter the outcome
     * of every response.
     */
    private void loadMorePage(String dateFrom, String dateTo, String instrumentNo, int pageNo, int pageSize) {
        LoadingDialog.show(this);
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("instrumentDateGe", dateFrom);
        requestMap.put("instrumentDateLe", dateTo);
        requestMap.put("instrumentNo", instrumentNo);
        ApiFactory.createYsqAppApi().queryElectricityRecords(requestMap, pageNo, pageSize)
                .enqueue(new BaseCallback<BaseBean<UseElectricityPageBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<UseElectricityPageBean> response) {
                        if (AppLike.DEBUG)
                            Log.e(tag + "\u52a0\u8f7d\u66f4\u591a\u7528\u7535\u8bb0\u5f55\u5217\u8868:", response.toString());

                        if (response.getCode().equals("0")) {
                            if (response.getData() != null && response.getData().getRecords() != null
                                    && !response.getData().getRecords().isEmpty()) {
                                // Appends to the adapter's existing data instead of replacing it.
                                adapter.addData(response.getData().getRecords());
                                // An empty page leaves pageNo unchanged and ends load-more.
                                ElectricityUseQueryActivity.this.pageNo++;
                                if (response.getData().getRecords().size() < pageSize)
                                    adapter.loadMoreEnd();
                                else
                                    adapter.loadMoreComplete();
                            } else {
                                // A missing or empty page is treated as the end of the data.
                                adapter.loadMoreEnd();
                            }
                        } else {
                            // Any code other than "0" marks this load attempt as failed in the
                            // adapter.
                            adapter.loadMoreFail();
                        }
                    }

                    @Override
                    protected void handleError(ApiError error) {
                        super.handleError(error);
                        // A transport or server error also fails the load-more state before the
                        // message is toasted.
                        adapter.loadMoreFail();
                        ToastUtil.showToast(error.getMessage());
                    }
                });
    }

	@Override
	public void onRefresh() {
		// The delay lets the refresh spinner show briefly. The runnable acts only if refreshing is
		// still in progress, stops the spinner, and reloads page 1 only when both dates are set.
		handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (swipeLayout.isRefreshing()) {
                    swipeLayout.setRefreshing(false);
                    if (!TextUtils.isEmpty(tvDateTo.getText().toString().trim()) && !TextUtils.isEmpty(tvDateFrom.getText().toString().trim())) {
                        pageNo = 1;
                        queryFirstPage(tvDateFrom.getText().toString().trim() + " 00:00:00", tvDateTo.getText().toString().trim() + " 23:59:59", instrumentNo, pageNo, pageSize);
                    }
                }
            }
        }, delayMillis);
		
	}
}
