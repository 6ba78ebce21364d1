/*
 * Shows the user's exchange records as a paged list. onResume resets pageIndex to 1, and
 * loadRecords replaces the list with the first page. Scrolling to the end fires the adapter's
 * load-more listener, which waits 500 ms and then calls loadMoreRecords to append the next page.
 * Both loaders share records, pageIndex and pageSize, advance pageIndex after each accepted page,
 * and tell the adapter whether more pages remain by comparing the page size with pageSize. Each
 * row maps the server status code to a label, shows or hides the to-use block, and opens a detail
 * screen carrying the record id.
 */
package com.torroren.ygzj.core.home.creditmall;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.allen.library.SuperTextView;
import com.bumptech.glide.Glide;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.R;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.base.BaseActivity;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.common.OKLinearLayoutManager;
import com.torroren.ygzj.common.WeakHandler;
import com.torroren.ygzj.core.home.creditmall.entity.ExchangeRecordBean;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.widgets.SpaceItemDecoration;
import com.torroren.ygzj.widgets.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 兑换记录
 */
public class ExchangeRecordActivity extends BaseActivity {

    /**
     * ButterKnife.bind in onCreate fills these two fields; both are null before that call.
     */
    SuperTextView creditsRecordTitle;
    RecyclerView rvCreditsRecord;

    protected final String logTag = ExchangeRecordActivity.class.getSimpleName();

    private BaseQuickAdapter<ExchangeRecordBean, BaseViewHolder> adapter;
    private final int loadMoreDelayMs = 500;  // 加载更多延迟执行时间

    /**
     * Next page to request, counted from 1. It is set to 1 on each resume and goes up only after a
     * response with code "0" and non-null data.
     */
    private int pageIndex = 1;
    /**
     * Page length. A page shorter than this, such as 10 rows against 15, is taken as the last
     * page.
     */
    private int pageSize = 15;

    /**
     * Posts the delayed load-more request. It is built with this activity.
     */
    private WeakHandler<ExchangeRecordActivity> handler = new WeakHandler<>(this);
    /**
     * The list handed to the adapter at construction. loadRecords refills it and loadMoreRecords
     * appends to it.
     */
    private List<ExchangeRecordBean> records = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credits_record);
        // Must come after setContentView so the views exist, and before initViews, which uses
        // them.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        // Tapping the title's left text closes the screen.
        creditsRecordTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
            }
        });

        rvCreditsRecord.setLayoutManager(new OKLinearLayoutManager(this));
        // Each row is inflated from item_credits_record and filled by bindRecord with its record.
        adapter = new BaseQuickAdapter<ExchangeRecordBean, BaseViewHolder>(R.layout.item_credits_record, records) {
            @Override
            protected void convert(BaseViewHolder helper, ExchangeRecordBean item) {
                bindRecord(helper, item);
            }

            protected void bindRecord(BaseViewHolder helper, final ExchangeRecordBean record) {
                // Status must be non-null, because a switch on a null String throws
                // NullPointerException.
                String status = record.getStatus();
                // Turns the server status string into an internal code: "1" becomes 0, "4" becomes
                // 1 and "0" becomes 4. Any other string leaves -1.
                int statue = -1;
                switch (status) {
                    case "0":
                        statue = 4;
                        break;
                    case "1":
                        statue = 0;
                        break;
                    case "2":
                        statue = 3;
                        break;
                    case "3":
                        statue = 5;
                        break;
                    case "4":
                        statue = 1;
                        break;
                    case "5":
                        statue = 2;
                        break;
                    default:
                        break;

                }
                // Codes 4 and 5 are the unpaid labels and open NotExchangeInfoActivity. Codes 0
                // and 1 share the to-use label and are the only codes that show
                // ll_crerecord_touse. Codes 2 and 3 are expired and used, and like the to-use
                // codes they open ExchangeInfoActivity. Code -1 matches no case, so the label,
                // visibility and listener left on this row by an earlier record stay as they were.
                switch (statue) {
                    case 4:
                        helper.setText(R.id.tv_record_state, "未支付");
                        helper.setVisible(R.id.ll_crerecord_touse, false);
                        helper.setOnClickListener(R.id.item_credits_record, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The record id travels under the extra key "Data".
                                startActivity(new Intent(ExchangeRecordActivity.this, NotExchangeInfoActivity.class).putExtra("Data", record.getId()));
                            }
                        });
                        break;
                    case 5:
                        helper.setText(R.id.tv_record_state, "待支付");
                        helper.setVisible(R.id.ll_crerecord_touse, false);
                        helper.setOnClickListener(R.id.item_credits_record, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(ExchangeRecordActivity.this,  NotExchangeInfoActivity.class).putExtra("Data", record.getId()));
                            }
                        });
                        break;
                    case 0:
                    case 1:
                        helper.setText(R.id.tv_record_state, "待使用");
                        helper.setVisible(R.id.ll_crerecord_touse, true);
                        helper.setOnClickListener(R.id.item_credits_record, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(ExchangeRecordActivity.this, ExchangeInfoActivity.class).putExtra("Data", record.getId()));
                            }
                        });
                        break;
                    case 3:
                        helper.setText(R.id.tv_record_state, "已使用");
                        helper.setVisible(R.id.ll_crerecord_touse, false);
                        helper.setOnClickListener(R.id.item_credits_record, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(ExchangeRecordActivity.this, ExchangeInfoActivity.class).putExtra("Data", record.getId()));
                            }
                        });
                        break;
                    case 2:
                        helper.setText(R.id.tv_record_state, "已过期");
                        helper.setVisible(R.id.ll_crerecord_touse, false);
                        helper.setOnClickListener(R.id.item_credits_record, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(ExchangeRecordActivity.this, ExchangeInfoActivity.class).putExtra("Data", record.getId()));
                            }
                        });
                        break;
                }
                // A record without goods leaves this row's image, title, dates and price line
                // unset.
                if (record.getGoods() != null) {
                    ExchangeRecordBean.GoodsBean goods = record.getGoods();
                    // A null or empty image URL is loaded as an empty string, with place_holder
                    // shown. The image is drawn with corners rounded by 15 pixels on every side.
                    Glide.with(mContext)
                            .load(TextUtils.isEmpty(goods.getSkuMainImages()) ? "" : goods.getSkuMainImages())
                            .placeholder(R.drawable.place_holder)
                            .bitmapTransform(new RoundedCornersTransformation(mContext, 15, 0, RoundedCornersTransformation.CornerType.ALL))
                            .crossFade().into((ImageView) helper.getView(R.id.item_crerecord_cover));
                    helper.setText(R.id.item_crerecord_title, TextUtils.isEmpty(goods.getSkuTitle()) ? "" : goods.getSkuTitle());
                    helper.setText(R.id.tv_exchange_limit_time, "有效期：" + (goods.getPickupExpireTime() == null ? "" : goods.getPickupExpireTime()));
                    helper.setText(R.id.tv_exchange_time, "兑换时间：" + (record.getOrderTime() == null ? "" : record.getOrderTime()));
                    // total only picks the wording of the price line; a missing or unparsable
                    // amount counts as 0.
                    double total = 0.0;
                    try {
                        total = (goods.getTotalAmount() == null) ? 0.0 : Double.parseDouble(goods.getTotalAmount());
                    } catch (NumberFormatException e) {
                        total = 0.0;
                    }
                    // For example, totalPoints 100 with totalAmount "12.5" gives "100积分兑换+12.5元",
                    // while an amount of null, "abc" or "0" gives "100积分兑换".
                    helper.setText(R.id.tv_exchange_result_info, total > 0 ? goods.getTotalPoints() + "积分兑换+" + goods.getTotalAmount() + "元" : goods.getTotalPoints() + "积分兑换");
                }
            }
        };
        // The view is inflated with no parent, so it is given MATCH_PARENT layout params before it
        // becomes the adapter's empty view.
        View emptyView = getLayoutInflater().inflate(R.layout.rv_msg_empty, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adapter.setEmptyView(emptyView);
        rvCreditsRecord.setAdapter(adapter);
        rvCreditsRecord.setHasFixedSize(true);
        ((SimpleItemAnimator) rvCreditsRecord.getItemAnimator()).setSupportsChangeAnimations(false);
        rvCreditsRecord.addItemDecoration(new SpaceItemDecoration(0, getResources().getDimensionPixelSize(R.dimen.side_margin)));
        adapter.openLoadAnimation(2);
        // The Runnable reads the pageIndex field when it runs 500 ms later, so it asks for the
        // page left by the last successful load.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMoreRecords(AppLike.merchantDistrictId, pageIndex, pageSize);
                    }
                }, loadMoreDelayMs);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reset so each return to the screen refetches page 1 and replaces the list rather than
        // appending to it.
        pageIndex = 1;
        loadRecords(AppLike.merchantDistrictId, pageIndex, pageSize);
    }

    /**
     * The pageIndex parameter shadows the field, so the field is advanced through
     * ExchangeRecordActivity.this below.
     */
    private void loadRecords(String districtId, int pageIndex, final int pageSize) {
        LoadingDialog.show(this);
        ApiFactory.createApi().getExchangeRecords(districtId, pageIndex, pageSize).enqueue(new BaseCallback<BaseBean<List<ExchangeRecordBean>>>() {
            @Override
            protected void onSuccess(BaseBean<List<ExchangeRecordBean>> data) {
                if (AppLike.DEBUG) {
                    Log.e(logTag + "积分商城兑换记录：", data.toString());
                }
                // A response whose code is not "0", or whose data is null, leaves the list and
                // pageIndex unchanged.
                if (data.getCode().equals("0") && data.getData() != null) {
                    // Clearing and then adding refills records in place instead of swapping in a
                    // new list.
                    records.clear();
                    records.addAll(data.getData());
                    adapter.setNewData(records);
                    // After page 1 this becomes 2, the page the next load-more request asks for.
                    ExchangeRecordActivity.this.pageIndex++;
                    // A short page calls loadMoreEnd, which stops further load-more requests. A
                    // full page calls loadMoreComplete, which lets the next scroll to the end
                    // request again.
                    if (data.getData().size() < pageSize) {
                        adapter.loadMoreEnd();
                    } else {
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
     * Appends the next page. Unlike loadRecords, a rejected response or an error calls
     * loadMoreFail so the adapter leaves its loading state.
     */
    private void loadMoreRecords(String districtId, int pageIndex, final int pageSize) {
        LoadingDialog.show(this);
        ApiFactory.createApi().getExchangeRecords(districtId, pageIndex, pageSize).enqueue(new BaseCallback<BaseBean<List<ExchangeRecordBean>>>() {
            @Override
            protected void onSuccess(BaseBean<List<ExchangeRecordBean>> data) {
                if (AppLike.DEBUG) {
                    Log.e(logTag + "加载更多积分商城兑换记录：", data.toString());
                }
                if (data.getCode().equals("0") && data.getData() != null) {
                    // Appends to records, then notifyDataSetChanged redraws every row.
                    records.addAll(data.getData());
                    adapter.notifyDataSetChanged();
                    ExchangeRecordActivity.this.pageIndex++;
                    if (data.getData().size() < pageSize) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreComplete();
                    }
                } else {
                    adapter.loadMoreFail();
                }
            }

            @Override
            protected void handleError(ApiError error) {
                super.handleError(error);
                ToastUtil.showToast(error.getMessage());
                // Called after the toast so the adapter stops showing load-more progress.
                adapter.loadMoreFail();
            }
        });
    }
}
