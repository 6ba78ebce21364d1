/*
 * Shows the current district's point-upload records as a paged list that reloads from page one on
 * every resume and appends further pages when the user scrolls to the end. onResume resets pageNo
 * and calls loadFirstPage, which replaces the contents of the shared records list. The adapter's
 * load-more listener waits loadMoreDelay ms through the handler and then calls loadNextPage, which
 * appends. Both loaders advance pageNo only after a response with code "0", so pageNo is the next
 * page to ask for. Each row shows a cover, the merchant name, a time and a result worked out from
 * the record's status.
 */
package com.torroren.ygzj.core.home.exchange;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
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
import com.torroren.ygzj.core.home.exchange.entity.UpRecordBean;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.widgets.SpaceItemDecoration;
import com.torroren.ygzj.widgets.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 积分上传记录
 */

public class UploadRecordActivity extends BaseActivity {

    /**
     * Both view fields are assigned by UploadRecordActivity_ViewBinding when ButterKnife.bind runs
     * in onCreate, so they are null before that and after unbind.
     */
    SuperTextView parkUploadRecordTitle;

    RecyclerView rvParkUploadRecord;

    protected final String tag = UploadRecordActivity.class.getSimpleName();
    /**
     * Milliseconds between the adapter asking for more rows and loadNextPage being called.
     */
    private final int loadMoreDelay = 500;
    private BaseQuickAdapter<UpRecordBean, BaseViewHolder> adapter;
    /**
     * Next page to request, counted from 1; reset to 1 on resume and raised by one after each page
     * that loads with code "0".
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * The adapter is built over this same list instance, so clearing or filling it changes what
     * the list shows.
     */
    private List<UpRecordBean> records = new ArrayList<>();
    private WeakHandler<UploadRecordActivity> handler = new WeakHandler<>(UploadRecordActivity.this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_upload_record);
        // Must come after setContentView so the bound ids exist in the layout, and before
        // initViews, which uses the bound views.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        parkUploadRecordTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
            }
        });
        adapter = new BaseQuickAdapter<UpRecordBean, BaseViewHolder>(R.layout.item_upload_record, records) {
            @Override
            protected void convert(BaseViewHolder helper, UpRecordBean item) {
                String cover = item.getTicketPic() == null ? "" : item.getTicketPic();

                // Covers are drawn with all four corners rounded and show the placeholder until
                // the image arrives.
                Glide.with(mContext)
                        .load(cover)
                        .placeholder(R.drawable.place_holder)
                        .bitmapTransform(new RoundedCornersTransformation(mContext, 15, 0, RoundedCornersTransformation.CornerType.ALL))
                        .crossFade()
                        .into(((ImageView) helper.getView(R.id.item_uprecord_cover)));
                String title = TextUtils.isEmpty(item.getMerchantName()) ? "" : item.getMerchantName();
                helper.setText(R.id.item_uprecord_title, title);
                helper.setText(R.id.tv_exchange_time, !TextUtils.isEmpty(item.getCreatedTime()) ? item.getCreatedTime() : "");
                // Status "0" shows a pending result; "1" shows success, with the detail line
                // naming the points plus one parking coupon when a coupon id is present (e.g. 20
                // points with a coupon reads 获得积分：20积分+1张停车券); "2" shows a rejection. Only the
                // rejected state makes the re-upload button visible.
                switch (item.getStatus()) {
                    case "0"://申请中
                        helper.setText(R.id.tv_exchange_result, "审核中");
                        helper.setText(R.id.tv_exchange_result_info, "申请中");
                        helper.setVisible(R.id.re_upload, false);
                        break;
                    case "1"://兑换成功
                        helper.setText(R.id.tv_exchange_result, "兑换成功");
                        if (item.getConponId() != null) {
                            helper.setText(R.id.tv_exchange_result_info, "获得积分：" + item.getPoints() + "积分+1张停车券");
                        } else {
                            helper.setText(R.id.tv_exchange_result_info, "获得积分：" + item.getPoints() + "积分");
                        }
                        helper.setVisible(R.id.re_upload, false);
                        break;
                    case "2"://兑换失败
                        helper.setText(R.id.tv_exchange_result, "兑换失败");
                        helper.setText(R.id.tv_exchange_result_info, "驳回");
                        helper.setVisible(R.id.re_upload, true);
                        break;
                }
                // The re-upload button closes this screen and returns to the previous one in the
                // back stack.
                helper.setOnClickListener(R.id.re_upload, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });

            }
        };

        rvParkUploadRecord.setLayoutManager(new OKLinearLayoutManager(this));
        rvParkUploadRecord.setHasFixedSize(true);
        rvParkUploadRecord.setAdapter(adapter);
        // Turning off change animations stops rows from flashing when the adapter notifies item
        // changes. The cast relies on the list's item animator being a SimpleItemAnimator.
        SimpleItemAnimator simpleItemAnimator = (SimpleItemAnimator) rvParkUploadRecord.getItemAnimator();
        simpleItemAnimator.setSupportsChangeAnimations(false);

        //添加间隔线
        rvParkUploadRecord.addItemDecoration(new SpaceItemDecoration(0, 15));
        //添加动画
        adapter.openLoadAnimation(2);
        //添加上拉加载更多监听
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // pageNo is read when the runnable runs, not when it is posted.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadNextPage(AppLike.merchantDistrictId, pageNo, pageSize);
                    }
                }, loadMoreDelay);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning to this screen restarts from page one. Pages appended earlier are replaced
        // once the first-page response arrives.
        pageNo = 1;
        loadFirstPage(AppLike.merchantDistrictId, pageNo, pageSize);
    }

    /**
     * 加载第一页数据
     *
     * @param districtId 商圈Id
     * @param pageNo     页码
     * @param pageSize   每页条数
     */
    private void loadFirstPage(String districtId, int pageNo, final int pageSize) {
        LoadingDialog.show(this);
        ApiFactory.createAppApi()
                .getUploadRecords(districtId, pageNo, pageSize)
                .enqueue(new BaseCallback<BaseBean<List<UpRecordBean>>>() {
                    @Override
                    protected void onSuccess(BaseBean<List<UpRecordBean>> body) {
                        if (AppLike.DEBUG)
                            Log.e(tag + "积分上传记录：", body.toString());
                        // A code other than "0" or null data leaves both the list and pageNo as
                        // they were.
                        if (body.getCode().equals("0") && body.getData() != null) {
                            records.clear();
                            records.addAll(body.getData());
                            adapter.setNewData(records);
                            // The outer-class qualifier is needed because the parameter pageNo
                            // shadows the field. After the first page the field becomes 2.
                            UploadRecordActivity.this.pageNo += 1;
                            // A short page means there is no more data. With pageSize 10, 7
                            // records end load-more, while 10 records let the adapter request page
                            // 2.
                            if (body.getData().size() < pageSize) {
                                adapter.loadMoreEnd();
                            } else {
                                adapter.loadMoreComplete();
                            }
                        }
                    }

                    @Override
                    protected void handleError(ApiError apiError) {
                        // The base callback handles the error first, then its message is shown as
                        // a toast.
                        super.handleError(apiError);
                        ToastUtil.showToast(apiError.getMessage());
                    }
                });

    }

    /**
     * 加载更多数据
     *
     * @param districtId 商圈Id
     * @param pageNo     页码
     * @param pageSize   每页条数
     */
    private void loadNextPage(String districtId, int pageNo, final int pageSize) {
        LoadingDialog.show(this);
        ApiFactory.createAppApi()
                .getUploadRecords(districtId, pageNo, pageSize)
                .enqueue(new BaseCallback<BaseBean<List<UpRecordBean>>>() {
                    @Override
                    protected void onSuccess(BaseBean<List<UpRecordBean>> body) {
                        if (AppLike.DEBUG)
                            Log.e(tag + "更多积分上传记录：", body.toString());

                        // Unlike the first page, a bad code or null data marks load-more as
                        // failed. pageNo is not advanced, so the adapter can ask for the same page
                        // again.
                        if (body.getCode().equals("0") && body.getData() != null) {
                            // the adapter holds the records list itself, so addData also appends to it
                            adapter.addData(body.getData());
                            UploadRecordActivity.this.pageNo += 1;
                            if (body.getData().size() < pageSize) {
                                adapter.loadMoreEnd();
                            } else {
                                adapter.loadMoreComplete();
                            }
                        } else {
                            adapter.loadMoreFail();
                        }
                    }

                    @Override
                    protected void handleError(ApiError apiError) {
                        super.handleError(apiError);
                        // After a failed request pageNo stays put, so the next load-more asks for
                        // the same page again.
                        adapter.loadMoreFail();
                        ToastUtil.showToast(apiError.getMessage());
                    }
                });
    }

}
