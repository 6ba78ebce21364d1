/*
 * Lists the user's parking records in a paged RecyclerView. Each onResume resets paging and loads
 * page 1, which replaces the list. When the adapter asks for more, a fetch of the next page runs
 * after a short delay and appends its rows. Both loaders share pageIndex and advance it after each
 * successful page. The size of each reply decides whether the adapter may request another page or
 * stops. Each row shows the plate, times, lot name and fees, and a breakdown line whose wording
 * depends on which paid amounts are present.
 */
package com.torroren.ygzj.core.home.park;

import android.os.Bundle;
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
import com.torroren.ygzj.core.home.park.entity.ParkRecord;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.widgets.SpaceItemDecoration;
import com.torroren.ygzj.widgets.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class ParkRecordActivity extends BaseActivity {
    protected final String logTag = ParkRecordActivity.class.getSimpleName();

    SuperTextView parkRecordTitle;
    RecyclerView rvParkRecord;

    /**
     * Delay, in milliseconds, between the adapter's load-more request and the actual fetch.
     */
    private final int loadMoreDelay = 200;

    /**
     * Number of the next page to request. onResume resets it to 1 and each successful load adds
     * one.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private BaseQuickAdapter<ParkRecord, BaseViewHolder> recordAdapter;
    private List<ParkRecord> records = new ArrayList<>();
    /**
     * Runs the delayed load-more task. Because it is tied to this activity, the post is made
     * through it rather than through a view.
     */
    private WeakHandler<ParkRecordActivity> delayHandler = new WeakHandler<>(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_recoard);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        parkRecordTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                ParkRecordActivity.this.finish();
            }
        });

        // The adapter is built over records. loadRecords clears and refills that same list, and
        // loadMoreRecords appends through addData.
        recordAdapter = new BaseQuickAdapter<ParkRecord, BaseViewHolder>(R.layout.item_park_record, records) {
            @Override
            protected void convert(BaseViewHolder helper, ParkRecord item) {
                bindRecord(helper, item);
            }

            protected void bindRecord(BaseViewHolder helper, ParkRecord item) {
                // Null fields show as empty text. Null fees show as "¥0".
                helper.setText(R.id.tv_car_no, item.getPlateNumber() == null ? "" : item.getPlateNumber());
                helper.setText(R.id.tv_park_in_time, item.getEntranceTime() == null ? "" : item.getEntranceTime());
                helper.setText(R.id.tv_park_out_time, item.getExitTime() == null ? "" : item.getExitTime());
                helper.setText(R.id.tv_park_address, item.getParkingName() != null ? item.getParkingName() : "");
                helper.setText(R.id.tv_park_discount, "¥" + (item.getCouponDiscountFee() == null ? "0" : item.getCouponDiscountFee()));
                helper.setText(R.id.tv_park_coast, "¥" + (item.getParkingFee() != null ? item.getParkingFee() : "0"));
                // recycled holders may have been hidden by an earlier record
                helper.setVisible(R.id.tv_park_coast_show, true);
                // Picks the breakdown wording from which paid amounts are present. For example,
                // online 5 and offline 2 give "(场内支付¥5+补交¥2)", online 5 alone gives "(场内支付¥5)",
                // and neither hides the line.
                if (item.getPaidOnlineFee() != null && item.getPaidOfflineFee() != null) {
                    helper.setText(R.id.tv_park_coast_show, "(场内支付¥" + item.getPaidOnlineFee() + "+补交¥" + item.getPaidOfflineFee() + ")");
                } else if (item.getPaidOnlineFee() != null) {
                    helper.setText(R.id.tv_park_coast_show, "(场内支付¥" + item.getPaidOnlineFee() + ")");
                } else if (item.getPaidOfflineFee() != null) {
                    helper.setText(R.id.tv_park_coast_show, "(补交¥" + item.getPaidOfflineFee() + ")");
                } else {
                    helper.setVisible(R.id.tv_park_coast_show,false);
                }
            }
        };
        rvParkRecord.setLayoutManager(new OKLinearLayoutManager(this));
        rvParkRecord.setHasFixedSize(true);
        rvParkRecord.setAdapter(recordAdapter);
        ((SimpleItemAnimator) rvParkRecord.getItemAnimator()).setSupportsChangeAnimations(false);
        rvParkRecord.addItemDecoration(new SpaceItemDecoration(0, 15));
        recordAdapter.openLoadAnimation(2);
        recordAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // pageIndex is read when the task runs, not when the request is posted, so it uses
                // whatever value the last successful load left behind.
                delayHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMoreRecords(AppLike.merchantDistrictId, pageIndex, pageSize);
                    }
                }, loadMoreDelay);
            }

        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning to the screen always restarts from the first page, so the list is rebuilt
        // instead of growing on each resume.
        pageIndex = 1;
        loadRecords(AppLike.merchantDistrictId, pageIndex, pageSize);
    }

    private void loadRecords(String merchantDistrictId, int page, int maxNumber) {
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi().getParkRecords(merchantDistrictId, page, maxNumber)
                .enqueue(new BaseCallback<BaseBean<List<ParkRecord>>>() {
                    @Override
                    protected void onSuccess(BaseBean<List<ParkRecord>> successBean) {
                        if (AppLike.DEBUG) {
                            Log.e(logTag + "获取停车记录：", successBean.toString());
                        }
                        // A non-"0" code or null data leaves the current list and paging
                        // untouched.
                        if (successBean.getCode().equals("0") && successBean.getData() != null) {
                            records.clear();
                            records.addAll(successBean.getData());
                            recordAdapter.setNewData(records);
                            // After page 1 loads, pageIndex becomes 2, so the first load-more asks
                            // for page 2.
                            pageIndex++;
                            // A short page means there is no more data. With pageSize 10, 7 rows
                            // call loadMoreEnd and stop further requests, while 10 rows call
                            // loadMoreComplete and allow the next one.
                            if (successBean.getData().size() < maxNumber) {
                                recordAdapter.loadMoreEnd();
                            } else {
                                recordAdapter.loadMoreComplete();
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
     * Same request as loadRecords, but the result is appended instead of replacing the list, and
     * failures are reported to the adapter.
     */
    private void loadMoreRecords(String merchantDistrictId, int page, int maxNumber) {
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi().getParkRecords(merchantDistrictId, page, maxNumber)
                .enqueue(new BaseCallback<BaseBean<List<ParkRecord>>>() {
                    @Override
                    protected void onSuccess(BaseBean<List<ParkRecord>> successBean) {
                        if (AppLike.DEBUG) {
                            Log.e(logTag + "更多停车记录：", successBean.toString());
                        }
                        if (successBean.getCode().equals("0") && successBean.getData() != null) {
                            // addData appends after the rows already shown and does not clear
                            // records.
                            recordAdapter.addData(successBean.getData());
                            pageIndex++;
                            if (successBean.getData().size() < maxNumber) {
                                recordAdapter.loadMoreEnd();
                            } else {
                                recordAdapter.loadMoreComplete();
                            }
                        } else {
                            // loadMoreFail lets the adapter show its retry state instead of
                            // hanging on the loading footer.
                            recordAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    protected void handleError(ApiError error) {
                        super.handleError(error);
                        ToastUtil.showToast(error.getMessage());
                        // Network and server errors also end the load-more attempt as failed,
                        // after the toast.
                        recordAdapter.loadMoreFail();
                    }
                });
    }
}
