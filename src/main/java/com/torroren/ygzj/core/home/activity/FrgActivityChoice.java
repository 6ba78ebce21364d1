/*
 * Shows the featured activity list as a paged RecyclerView with pull-to-refresh, where each row is
 * either a bargain item (type "0") or a group-buy item (type "1"). The first page is loaded on
 * every resume through getData and again on pull-to-refresh, and each load replaces the list.
 * Scrolling to the bottom raises pageIndex and appends the next page through loadMoreActivities.
 * Both loaders share activityList, which the adapter displays, and pageIndex, which is reset to 1
 * for a fresh load and stepped back by one when a load-more request fails.
 */
package com.torroren.ygzj.core.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.R;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.base.BaseFragment;
import com.torroren.ygzj.common.OKLinearLayoutManager;
import com.torroren.ygzj.common.WeakHandler;
import com.torroren.ygzj.core.home.activity.entity.ActivityPageBean;
import com.torroren.ygzj.core.home.cutting.CuttingDetailActivity;
import com.torroren.ygzj.core.home.group.GroupDetailActivity;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.util.CommonUtil;
import com.torroren.ygzj.util.IconSpanHelper;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.widgets.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 活动精选列表页
 */

public class FrgActivityChoice extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    protected final String TAG = FrgActivityChoice.class.getSimpleName();
    RecyclerView rvActivity;
    SwipeRefreshLayout swipeActivity;
    /**
     * Created in initView over activityList, so both loaders change the rows by editing that list
     * and passing it back through setNewData.
     */
    private BaseQuickAdapter<ActivityPageBean.ActivityBean, BaseViewHolder> activityAdapter;
    private Context context;
    /**
     * Created in onCreate rather than with the view, so it lives as long as the fragment instance,
     * not just the current view.
     */
    private List<ActivityPageBean.ActivityBean> activityList;
    /**
     * Used as the wait before both load-more and refresh requests.
     */
    private final int loadDelay = 1000;//加载延迟（毫秒）
    /**
     * One-based number of the page most recently requested. getData and onRefresh reset it to 1,
     * and load-more raises it by one just before sending.
     */
    private int pageIndex = 1;//页码
    /**
     * Also works as the end test: a page with fewer than this many records counts as the last one.
     */
    private int pageSize = 20;//每页列表条数
    private WeakHandler<FrgActivityChoice> handler = new WeakHandler<>(this);
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, which sets
     * rvActivity and swipeActivity back to null.
     */
    Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        activityList = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_activity, container, false);
        // Binding must come before initView, which uses both bound views.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        /***
         * 初始化SwipeRefreshLayout
         */
        swipeActivity.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeActivity.setOnRefreshListener(this);
        /**
         * 初始化RecyclerView
         */
        rvActivity.setLayoutManager(new OKLinearLayoutManager(getActivity()));
        // BaseQuickAdapter calls convert once for each visible row, passing the matching element
        // of activityList.
        activityAdapter = new BaseQuickAdapter<ActivityPageBean.ActivityBean, BaseViewHolder>(R.layout.item_activity_goods2, activityList) {
            @Override
            protected void convert(BaseViewHolder helper, ActivityPageBean.ActivityBean item) {
                bindActivityItem(helper, item);

            }

            protected void bindActivityItem(BaseViewHolder holder, final ActivityPageBean.ActivityBean activity) {
                // A null image path becomes an empty string, so load never receives null and the
                // placeholder stays in view.
                String url = "";
                if (activity.getImgs() != null) {
                    url = activity.getImgs();
                }
                Glide.with(mContext)
                        .load(url)
                        .placeholder(R.drawable.place_holder)
                        .bitmapTransform(new RoundedCornersTransformation(mContext, CommonUtil.dp2px(mContext, 5.0), 0, RoundedCornersTransformation.CornerType.ALL))//圆角
                        .crossFade()
                        .into((ImageView) holder.getView(R.id.activity_goods_cover));
                // Starts empty, so a row whose type is neither "0" nor "1" shows a blank name.
                // Rows of the two known types get their name built with the bargain or group icon.
                CharSequence text = new SpannableString("");
                String type = activity.getActivityType();//0代表砍价，1代表拼团
                if (TextUtils.equals("0", type)) {
                    //砍价
                    text = IconSpanHelper.getInstance(mContext)
                            .buildIconText(activity.getName(), R.drawable.sy_kj);
                } else if (TextUtils.equals("1", activity.getActivityType())) {
                    //拼团
                    text = IconSpanHelper.getInstance(mContext)
                            .buildIconText(activity.getName(), R.drawable.sy_pt);
                }
                // Guards against a null result from buildIconText.
                holder.setText(R.id.tv_activity_goods_name, text == null ? "" : text);
                holder.setPaintFlags(R.id.tv_activity_original_price);//添加原价删除线
                // A null price shows as "¥0.00", and so does a null original price below.
                holder.setText(R.id.tv_activity_sales_price
                        , "¥" + (activity.getPrice() == null ? "0.00" : activity.getPrice()));
                holder.setText(R.id.tv_activity_original_price
                        , "¥" + (activity.getOriginalPrice() != null ? activity.getOriginalPrice() : "0.00"));
                // Bargain rows show the success count, or a bare "0" when the count is null. Group
                // rows show the group size in the first tip and the joined count in the second
                // tip, and the second tip is hidden when that count is null.
                if (TextUtils.equals("0", activity.getActivityType())) {
                    holder.setText(R.id.tv_activity_bottom_tip
                            , activity.getNum() != null ? activity.getNum() + "人已砍成功" : "0");
                } else if (TextUtils.equals("1", activity.getActivityType())) {
                    holder.setText(R.id.tv_activity_bottom_tip
                            , (activity.getNum() == null ? "0" : activity.getNum() + "人团"));
                    holder.setText(R.id.tv_activity_bottom_tip2
                            , (activity.getReferenceNum() != null ? activity.getReferenceNum() + "人已拼团" : "0"));
                    holder.setVisible(R.id.tv_activity_bottom_tip2
                            , activity.getReferenceNum() != null);
                }
                // The click opens the bargain or group detail screen with the activity id in the
                // "Data" extra; rows of any other type do nothing.
                holder.setOnClickListener(R.id.item_activity_goods, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.equals("0", activity.getActivityType())) {
                            //跳转砍价详情
                            FrgActivityChoice.this.startActivity(new Intent(FrgActivityChoice.this.getActivity(), CuttingDetailActivity.class)
                                    .putExtra("Data",activity.getId()));
                        } else  if (TextUtils.equals("1", activity.getActivityType())) {
                            //跳转参团页面
                            FrgActivityChoice.this.startActivity(new Intent(FrgActivityChoice.this.getActivity(), GroupDetailActivity.class)
                                    .putExtra("Data",activity.getId()));
                        }
                    }
                });
            }
        };
        activityAdapter.onAttachedToRecyclerView(rvActivity);
        rvActivity.setAdapter(activityAdapter);
        rvActivity.setNestedScrollingEnabled(false);
        // The empty view is sized to match its parent, so it fills the list area whenever
        // activityList has no rows.
        View emptyView=getLayoutInflater().inflate(R.layout.rv_ticket_empty,null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        activityAdapter.setEmptyView(emptyView);

        /***
         * 设置列表item的动画效果
         */
        activityAdapter.openLoadAnimation(2);

        /***
         * 设置滑动到底部自动加载更多
         */
        activityAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // pageIndex is raised inside the delayed task, so it changes only when the request
                // is actually sent after loadDelay.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageIndex++;
                        loadMoreActivities(AppLike.merchantDistrictId, pageIndex, pageSize);
                    }
                }, loadDelay);
            }
        });


    }

    /**
     * 获取列表数据
     */
    @Override
    public void onResume() {
        // Reloading page 1 on every resume means that returning from a detail screen replaces any
        // pages appended before.
        super.onResume();
        Log.e(TAG,"onresume");
        //列表初始化
        getData();
    }

    @Override
    public void getData() {
        Log.e(TAG,"getData");
        // The reset makes later load-more requests count again from page 2.
        pageIndex=1;
        loadActivities(AppLike.merchantDistrictId,pageIndex,pageSize);
    }

    /**
     * 加载活动列表数据
     * @param districtId 商圈id
     * @param pageIndex 页码
     */
    public void loadActivities(String districtId,int pageIndex,final int pageSize){
        // The loading dialog is shown before the request is queued.
        LoadingDialog.show(getActivity());
        ApiFactory.createAppApi().getActivityPage(districtId,pageIndex,pageSize).enqueue(new BaseCallback<BaseBean<ActivityPageBean>>() {
            @Override
            protected void onSuccess(BaseBean<ActivityPageBean> pageBean) {
                if (AppLike.DEBUG) {
                    Log.e(TAG+"首次获取精选活动：", pageBean.toString());
                }
                // Only code "0" with a non-empty record list replaces the rows. Any other reply
                // leaves the old list and the load-more state as they were.
                if (pageBean.getCode().equals("0")){
                    if ((pageBean.getData() !=null)){
                        if (pageBean.getData().getRecords()!=null) {
                            if (!pageBean.getData().getRecords().isEmpty()) {
                                activityList.clear();
                                activityList.addAll(pageBean.getData().getRecords());
                                activityAdapter.setNewData(activityList);
                                // With pageSize 20, a reply of 12 records calls loadMoreEnd and
                                // bottom scrolling stops loading. A reply of 20 records calls
                                // loadMoreComplete, and the next bottom scroll requests page 2.
                                if (pageBean.getData().getRecords().size() < pageSize) {
                                    activityAdapter.loadMoreEnd();
                                } else {
                                    activityAdapter.loadMoreComplete();
                                }

                            }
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
     * 加载更多活动列表数据
     * @param districtId 商圈id
     * @param pageIndex 页码
     */
    public void loadMoreActivities(String districtId,int pageIndex,final int pageSize){
        LoadingDialog.show(getActivity());
        ApiFactory.createAppApi().getActivityPage(districtId,pageIndex,pageSize).enqueue(new BaseCallback<BaseBean<ActivityPageBean>>() {
            @Override
            protected void onSuccess(BaseBean<ActivityPageBean> pageBean) {
                if (AppLike.DEBUG) {
                    Log.e(TAG+"获取更多精选活动：", pageBean.toString());
                }
                // True only when data, the record list and at least one record are all present.
                boolean hasRecords = pageBean.getData() != null && pageBean.getData().getRecords() != null
                        && !pageBean.getData().getRecords().isEmpty();
                // A non-"0" code rolls the page back using the parameter, which is the page
                // actually sent. For example, if a request for page 3 fails, the field returns to
                // 2, so the next scroll asks for page 3 again.
                if (!pageBean.getCode().equals("0")) {
                    FrgActivityChoice.this.pageIndex = pageIndex - 1;
                    activityAdapter.loadMoreFail();
                } else if (!hasRecords) {
                    activityAdapter.loadMoreEnd();
                }
                if (pageBean.getCode().equals("0")){
                    if ((pageBean.getData() !=null)){
                        if (pageBean.getData().getRecords()!=null) {
                            if (!pageBean.getData().getRecords().isEmpty()) {
                                // Appends to the shared list, then hands the same list object back
                                // to the adapter.
                                activityList.addAll(pageBean.getData().getRecords());
                                activityAdapter.setNewData(activityList);
                                // The same end test as the first load: a partial page ends
                                // loading, and a full page allows another request.
                                if (pageBean.getData().getRecords().size() < pageSize) {
                                    activityAdapter.loadMoreEnd();
                                } else {
                                    activityAdapter.loadMoreComplete();
                                }

                            }
                        }
                    }
                }

            }

            @Override
            protected void handleError(ApiError error) {
                super.handleError(error);
                // A transport or API error also rolls back the page and marks load-more as failed,
                // then shows the error text.
                FrgActivityChoice.this.pageIndex = pageIndex - 1;
                activityAdapter.loadMoreFail();
                ToastUtil.showToast(error.getMessage());
            }
        });
    }

    /**
     * 下拉刷新回调
     */
    @Override
    public void onRefresh() {
        // The task acts only if the spinner is still showing when it fires. The null check covers
        // a view destroyed during the delay, because unbind sets swipeActivity to null.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (swipeActivity != null && swipeActivity.isRefreshing()) {
                    // Hiding the spinner before the request means the loading dialog alone shows
                    // progress for the reload.
                    swipeActivity.setRefreshing(false);
                    pageIndex=1;
                    loadActivities(AppLike.merchantDistrictId,pageIndex,pageSize);
                }
            }
        }, loadDelay);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, rvActivity and swipeActivity are null until onCreateView binds a new view.
        unbinder.unbind();
    }
}
