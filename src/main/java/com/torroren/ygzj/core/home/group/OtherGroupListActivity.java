/*
 * Shows a paged list of open group-buy groups for the district in AppLike.merchantDistrictId,
 * filtered by the "Data" string from the launching intent, and lets the user join one of them.
 * Every return to the screen (onResume) and every pull-to-refresh resets the shared pageNo counter
 * to 1 and reloads the first page. The adapter's load-more callback then fetches page pageNo, and
 * each successful non-empty page increments it. groupList backs the adapter and is replaced on a
 * first-page load, while later pages are appended through the adapter. Tapping a row's join button
 * calls the join endpoint and, on success, opens GroupPayActivity with the returned prepay data.
 */
package com.torroren.ygzj.core.home.group;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.torroren.ygzj.base.BaseActivity;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.common.OKLinearLayoutManager;
import com.torroren.ygzj.common.WeakHandler;
import com.torroren.ygzj.core.home.group.entity.GroupPrePayBean;
import com.torroren.ygzj.core.home.group.entity.OtherGroupPageBean;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.util.CommonUtil;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.widgets.LoadingDialog;
import com.torroren.ygzj.widgets.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:拼团列表页面
 */
public class OtherGroupListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Prefix for the debug log lines written in each response handler.
     */
    protected final String tag = OtherGroupListActivity.class.getSimpleName();

    SuperTextView otherGroupListTitle;
    RecyclerView rvOtherGroupList;
    SwipeRefreshLayout swipeOtherGroup;
    /**
     * Delay in milliseconds before refresh and load-more requests are sent.
     */
    private final int delayMillis = 200;
    /**
     * pageNo is the next page to request. A page shorter than pageSize ends load-more, so with 20
     * a reply of 13 records is treated as the last page.
     */
    private int pageNo = 1, pageSize = 20;
    /**
     * Filter value taken from the "Data" intent extra (empty if the extra is absent) and sent
     * unchanged with every list request.
     */
    private String data = "";
    /**
     * Same list instance the adapter is built on, so clearing and refilling it on a first-page
     * load changes what the adapter shows.
     */
    private List<OtherGroupPageBean.OtherGroupBean> groupList = new ArrayList<>();
    private BaseQuickAdapter<OtherGroupPageBean.OtherGroupBean, BaseViewHolder> groupAdapter;
    private WeakHandler<OtherGroupListActivity> handler = new WeakHandler<>(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_group_list);
        // Must run after setContentView and before initView, because initView uses the bound view
        // fields straight away.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        data = getIntent().getExtras().getString("Data", "");

        otherGroupListTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
            }
        });

        //设置下拉刷新控件颜色
        swipeOtherGroup.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        //设置刷新事件
        swipeOtherGroup.setOnRefreshListener(this);
        //设置recyclerView布局管理器
        rvOtherGroupList.setLayoutManager(new OKLinearLayoutManager(this));
        //设置adapter
        groupAdapter = new BaseQuickAdapter<OtherGroupPageBean.OtherGroupBean, BaseViewHolder>(R.layout.item_group_list,
                groupList) {
            @Override
            protected void convert(BaseViewHolder helper, OtherGroupPageBean.OtherGroupBean item) {
                bindItem(helper, item);
            }

            protected void bindItem(BaseViewHolder helper, final OtherGroupPageBean.OtherGroupBean item) {
                // A null head image is replaced by an empty string, and the placeholder drawable
                // shows while the image loads.
                String headImg = item.getHeadImg() != null ? item.getHeadImg() : "";
                Glide.with(mContext).load(headImg)
                        .placeholder(R.drawable.place_holder)
                        .crossFade().into((ImageView) helper.getView(R.id.item_group_user_head));
                String userName = !TextUtils.isEmpty(item.getNickName()) ? item.getNickName() : "";
                helper.setText(R.id.item_group_user_name, userName);
                // A missing count shows as 0; for example, leftGrouponNum "3" produces "仅差3人成团".
                String leftNum = item.getLeftGrouponNum() != null ? item.getLeftGrouponNum() : "0";
                helper.setText(R.id.item_group_gap, "仅差" + leftNum + "人成团");
                helper.setOnClickListener(R.id.tv_to_join_group, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The join request is skipped when CommonUtil.isFastDoubleClick() reports
                        // a rapid repeat tap, so a double tap sends only one request.
                        if (!CommonUtil.isFastDoubleClick()) {
                            joinGroup(item.getId());
                        }
                    }
                });
            }
        };
        groupAdapter.onAttachedToRecyclerView(rvOtherGroupList);
        rvOtherGroupList.setAdapter(groupAdapter);
        ((SimpleItemAnimator) rvOtherGroupList.getItemAnimator()).setSupportsChangeAnimations(false);
        rvOtherGroupList.addItemDecoration(new SpaceItemDecoration(0, 15));
        groupAdapter.openLoadAnimation(2);
        groupAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // pageNo is read when the delayed task runs, so it uses whatever value the
                        // last successful load left.
                        loadMoreGroupList(AppLike.merchantDistrictId, data, pageNo, pageSize);
                    }
                }, delayMillis);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starting again from page 1 means that returning from the payment screen shows a fresh
        // first page instead of appending to the old list.
        pageNo = 1;
        loadGroupList(AppLike.merchantDistrictId, data, pageNo, pageSize);
    }

    /**
     * 首次拼团列表接口
     *
     * @param districtId 商圈id
     * @param data       其他参数
     * @param pageNo     第几页
     * @param pageSize   每页数量
     */
    public void loadGroupList(String districtId, String data, int pageNo, final int pageSize) {
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi().getOtherGroupList(districtId, data, pageNo, pageSize).enqueue(new BaseCallback<BaseBean<OtherGroupPageBean>>() {
            @Override
            protected void onSuccess(BaseBean<OtherGroupPageBean> response) {
                if (AppLike.DEBUG) Log.e(tag + "首次获取拼团列表：", response.toString());
                // The list and load-more state change only when the code is "0" and at least one
                // record came back. An error code or an empty page leaves the current rows as they
                // are.
                if (response.getCode().equals("0") && response.getData() != null && response.getData().getRecords() != null
                        && !response.getData().getRecords().isEmpty()) {
                    groupList.clear();
                    groupList.addAll(response.getData().getRecords());
                    groupAdapter.setNewData(groupList);
                    // The qualified name is needed because the pageNo parameter hides the field.
                    OtherGroupListActivity.this.pageNo++;
                    // For example, 20 records call loadMoreComplete and move pageNo from 1 to 2,
                    // while 13 records call loadMoreEnd.
                    if (response.getData().getRecords().size() < pageSize) {
                        groupAdapter.loadMoreEnd();
                    } else {
                        groupAdapter.loadMoreComplete();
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
     * 获取更多拼团列表接口
     *
     * @param districtId 商圈id
     * @param data       其他参数
     * @param pageNo     第几页
     * @param pageSize   每页数量
     */
    public void loadMoreGroupList(String districtId, String data, int pageNo, final int pageSize) {
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi().getOtherGroupList(districtId, data, pageNo, pageSize).enqueue(new BaseCallback<BaseBean<OtherGroupPageBean>>() {
            @Override
            protected void onSuccess(BaseBean<OtherGroupPageBean> response) {
                if (AppLike.DEBUG) Log.e(tag + "获取更多拼团列表：", response.toString());
                if (response.getCode().equals("0") && response.getData() != null && response.getData().getRecords() != null
                        && !response.getData().getRecords().isEmpty()) {
                    // Appends through the adapter, which adds the rows after the ones already
                    // shown.
                    groupAdapter.addData(response.getData().getRecords());
                    OtherGroupListActivity.this.pageNo++;
                    if (response.getData().getRecords().size() < pageSize) {
                        groupAdapter.loadMoreEnd();
                    } else {
                        groupAdapter.loadMoreComplete();
                    }
                } else {
                    // An empty page, a null body or a non-"0" code all stop further load-more
                    // requests.
                    groupAdapter.loadMoreEnd();
                }
            }

            @Override
            protected void handleError(ApiError error) {
                super.handleError(error);
                // Marks the pending load-more as failed, so that page is not counted and pageNo
                // stays the same.
                groupAdapter.loadMoreFail();
                ToastUtil.showToast(error.getMessage());
            }
        });
    }

    /**
     * 参团，成功后跳转支付页
     *
     * @param grouponId 团id
     */
    private void joinGroup(String grouponId) {
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi().joinGroupon(grouponId).enqueue(new BaseCallback<BaseBean<GroupPrePayBean>>() {
            @Override
            protected void onSuccess(BaseBean<GroupPrePayBean> response) {
                if (AppLike.DEBUG) Log.e(tag + "去参其他团：", response.toString());
                // A "0" code with null data does nothing, and any other code shows the server's
                // message.
                if (response.getCode().equals("0")) {
                    if (response.getData() != null) {
                        GroupPrePayBean groupPrePayBean = response.getData();
                        // The prepay bean is passed as the "Data" extra, so putExtra can only
                        // accept it if it is Serializable or Parcelable.
                        startActivity(new Intent(OtherGroupListActivity.this, GroupPayActivity.class)
                                .putExtra("Data", groupPrePayBean));
                    }
                } else {
                    ToastUtil.showToast(response.getMsg());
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
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The reload runs only if the spinner is still showing after the delay. The
                // spinner is cleared before the request is sent.
                if (swipeOtherGroup.isRefreshing()) {
                    swipeOtherGroup.setRefreshing(false);
                    pageNo = 1;
                    loadGroupList(AppLike.merchantDistrictId, data, pageNo, pageSize);
                }
            }
        }, delayMillis);
    }
}
