/*
 * Shows one month of the user's credit records as a paged list with load-more, next to a credit
 * total passed in by the launcher and the month's accumulated points from the server. onResume
 * resets to the current month and page 1, and the date picker can choose another month; both call
 * loadCredits, which replaces the list. The adapter's load-more callback calls loadMoreCredits
 * after a short delay, and that call appends. tvMonth's text is the query month, and pageIndex is
 * shared by both loads.
 */
package com.torroren.ygzj.core.home.creditmall;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.torroren.ygzj.core.home.creditmall.entity.CreditsDetailBean;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.widgets.SpaceItemDecoration;
import com.torroren.ygzj.widgets.LoadingDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CreditsDetailActivity extends BaseActivity {

    protected final String logTag = CreditsDetailActivity.class.getSimpleName();

    @BindView(R.id.credits_detail_title)
    SuperTextView creditsDetailTitle;
    @BindView(R.id.tv_my_credits)
    TextView tvMyCredits;
    @BindView(R.id.tv_month_credits)
    TextView tvMonthCredits;
    @BindView(R.id.rv_credits_detail_record)
    RecyclerView rvCreditsDetailRecord;
    @BindView(R.id.tv_month)
    TextView tvMonth;

    /**
     * Current date read in onResume and used only as the date picker's starting day; month is
     * zero-based, as in Calendar.
     */
    private int year;
    private int month;
    private int day;

    /**
     * Next page to request; reset to 1 before each full reload and advanced by one after each page
     * that arrives with a list.
     */
    private int pageIndex = 1;
    /**
     * Page length sent to the server; a page that comes back with fewer items ends load-more.
     */
    private int pageSize = 15;
    private final int delayMillis = 500;

    private WeakHandler<CreditsDetailActivity> weakHandler = new WeakHandler<>(this);
    /**
     * Mirror of the records on screen; loadCredits hands the adapter a copy, so this list and the
     * adapter's data are separate lists.
     */
    private List<CreditsDetailBean.ListBean> records = new ArrayList<>();
    private BaseQuickAdapter<CreditsDetailBean.ListBean, BaseViewHolder> recordAdapter;
    private CreditsDetailBean creditsDetail;

    private String myCredits = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credits_detail);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        Bundle bundle = getIntent().getExtras();
        // getExtras returns null when the launching intent has no extras, so the launcher must
        // supply extras; a missing "Data" key shows "0".
        myCredits = bundle.getString("Data", "0");
        creditsDetailTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
            }
        });

        recordAdapter = new BaseQuickAdapter<CreditsDetailBean.ListBean,
                BaseViewHolder>(R.layout.item_credits_detail_record, records) {

            @Override
            protected void convert(BaseViewHolder helper, CreditsDetailBean.ListBean item) {
                bindRecord(helper, item);
            }


            protected void bindRecord(BaseViewHolder helper, CreditsDetailBean.ListBean item) {

                // Maps the record type code to its source label; any other type sets no label, so
                // the view keeps its previous text.
                switch (item.getType()) {
                    case "0":
                        helper.setText(R.id.tv_credits_source, "停车券");
                        break;

                    case "1":
                        helper.setText(R.id.tv_credits_source, "上传小票");
                        break;

                    case "2":
                        helper.setText(R.id.tv_credits_source, "签到");
                        break;

                    case "3":
                        helper.setText(R.id.tv_credits_source, "积分商城");
                        break;
                }

                helper.setText(R.id.tv_credits_time, item.getCreatedTime());

                // Direction "1" shows the points with a plus sign in lightRedColor and "2" with a
                // minus sign, so points "20" with "2" shows "-20"; any other value shows the raw
                // points and sets no color.
                switch (item.getIncomeExpenses()) {
                    case "1":
                        helper.setText(R.id.tv_credits_value, "+" + item.getPoints());
                        helper.setTextColor(R.id.tv_credits_value, getResources().getColor(R.color.lightRedColor));
                        break;

                    case "2":
                        helper.setText(R.id.tv_credits_value, "-" + item.getPoints());
                        helper.setTextColor(R.id.tv_credits_value, getResources().getColor(R.color.font_color_eight));
                        break;

                    default:
                        helper.setText(R.id.tv_credits_value, item.getPoints());
                        break;
                }

            }

        };
        rvCreditsDetailRecord.setLayoutManager(new OKLinearLayoutManager(this));
        rvCreditsDetailRecord.setHasFixedSize(true);
        rvCreditsDetailRecord.setAdapter(recordAdapter);
        ((SimpleItemAnimator) rvCreditsDetailRecord.getItemAnimator()).setSupportsChangeAnimations(false);
        rvCreditsDetailRecord.addItemDecoration(new SpaceItemDecoration(0, 15));
        recordAdapter.openLoadAnimation(2);
        recordAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The delayed task reads tvMonth and pageIndex when it runs, not when it is
                // posted, so a month picked within those 500 ms is the one requested.
                weakHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMoreCredits(AppLike.merchantDistrictId, tvMonth.getText().toString().trim(), pageIndex, pageSize);
                    }
                }, delayMillis);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar months are zero-based, so the +1 and %02d turn month 8 into "09" in the
        // year-month query string.
        tvMonth.setText(String.format("%d-%02d", year, month + 1));
        // Runs on every resume, including a return from another screen, so a month picked earlier
        // is replaced by the current one.
        pageIndex = 1;
        loadCredits(AppLike.merchantDistrictId, tvMonth.getText().toString().trim(), pageIndex, pageSize);
    }

    /**
     * The parameters month, pageIndex and pageSize shadow the fields with the same names, so the
     * field pageIndex is updated through CreditsDetailActivity.this.
     */
    private void loadCredits(String districtId, String month, int pageIndex, final int pageSize) {
        LoadingDialog.show(this);
        ApiFactory.createAppApi()
                .getCreditsDetail(districtId, month, pageIndex, pageSize)
                .enqueue(new BaseCallback<BaseBean<CreditsDetailBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<CreditsDetailBean> response) {
                        if (AppLike.DEBUG) {
                            Log.e(logTag + "积分明细：", response.toString());
                        }
                        // Only code "0" with non-null data updates the screen; any other response
                        // leaves the views and the list as they were.
                        if (response.getCode().equals("0") && response.getData() != null) {
                            creditsDetail = response.getData();

                            tvMyCredits.setText(myCredits);
                            tvMonthCredits.setText("累积积分：" + creditsDetail.getTotalPoints());

                            if (response.getData().getList() != null) {
                                // Clearing first makes this a full replacement, so switching
                                // months does not mix in the old month's records.
                                records.clear();
                                records.addAll(response.getData().getList());
                                recordAdapter.setNewData(new ArrayList<>(records));
                                // After page 1 arrives, pageIndex becomes 2, the page the next
                                // load-more requests.
                                CreditsDetailActivity.this.pageIndex += 1;
                                // 是否有下一页
                                if (response.getData().getList().size() < pageSize) {
                                    // Reached when a page is shorter than pageSize: with 15, a
                                    // page of 9 ends load-more, while a full page keeps it open,
                                    // so a final page of exactly 15 is followed by one more
                                    // request.
                                    recordAdapter.loadMoreEnd();
                                } else {
                                    recordAdapter.loadMoreComplete();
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
     * Appends one more page for the same month; unlike loadCredits, it leaves the totals alone and
     * adds the items to both records and the adapter.
     */
    private void loadMoreCredits(String districtId, String month, int pageIndex, final int pageSize) {
        LoadingDialog.show(this);
        ApiFactory.createAppApi().getCreditsDetail(districtId, month, pageIndex, pageSize).enqueue(new BaseCallback<BaseBean<CreditsDetailBean>>() {
            @Override
            protected void onSuccess(BaseBean<CreditsDetailBean> response) {
                if (AppLike.DEBUG) {
                    Log.e(logTag + "加载更多积分明细：", response.toString());
                }
                if (response.getCode().equals("0") && response.getData() != null) {
                    // When the code is not "0" or the list is null, neither loadMoreEnd nor
                    // loadMoreComplete is called, so the adapter's load-more state stays as it
                    // was.
                    if (response.getData().getList() != null) {
                        records.addAll(response.getData().getList());
                        recordAdapter.addData(response.getData().getList());
                        CreditsDetailActivity.this.pageIndex += 1;
                        // 是否有下一页
                        if (response.getData().getList().size() < pageSize) {
                            recordAdapter.loadMoreEnd();
                        } else {
                            recordAdapter.loadMoreComplete();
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
     * Opens a date picker at the date stored in onResume; picking a date reloads the list for that
     * month.
     */
    @OnClick(R.id.tv_select_time)
    public void onViewClicked() {

        DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The year and month parameters here shadow the fields, which keep the date from
                // onResume, so the picker reopens on that date rather than on the picked one.
                tvMonth.setText(String.format("%d-%02d", year, month + 1));
                pageIndex = 1;
                loadCredits(AppLike.merchantDistrictId, tvMonth.getText().toString().trim(), pageIndex, pageSize);
            }
        };
        DatePickerDialog dialog = new DatePickerDialog(this, listener, year, month, day);
        // Caps the picker one second before the current time, so no later date can be chosen.
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis() - 1000);
        dialog.show();
    }
}
