/*
 * Shows a paged list of notices for AppLike.merchantDistrictId, with pull-to-refresh and
 * load-more. The field pageNo is shared by both paths: onResume and refresh reset it to 1, and
 * each successful response increments it. loadNews replaces the contents of newsList, while
 * loadMoreNews appends through the adapter. A page with fewer than pageSize records ends
 * load-more. Tapping a row opens NoticeDetailActivity with that notice's id.
 */
package com.torroren.ygzj.core.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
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
import com.torroren.ygzj.core.circle.NoticeDetailActivity;
import com.torroren.ygzj.core.circle.entity.NewsBean;
import com.torroren.ygzj.core.circle.entity.NewsPageBean;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.widgets.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 *   通知公告列表
 */

public class NoticeListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    protected final String TAG = NoticeListActivity.class.getSimpleName();
    SuperTextView noticeListTitle;

    RecyclerView noticeRecycler;

    SwipeRefreshLayout swipeLayout;

    private BaseQuickAdapter<NewsBean, BaseViewHolder> adapter;
    /**
     * The next page to request. It is 1 before the first load, becomes 2 after the first page
     * succeeds, and stays unchanged when a request fails.
     */
    private int pageNo = 1;
    /**
     * Also the end-of-list threshold: a page of 9 records is below 15, so load-more ends; a full
     * page of 15 allows another request.
     */
    private int pageSize = 15;
    /**
     * Delay in milliseconds before the refresh and load-more requests are sent.
     */
    private final int refreshDelay = 500;
    /**
     * The same list object backs the adapter; loadNews clears and refills it rather than replacing
     * it.
     */
    private List<NewsBean> newsList = new ArrayList<>();

    /**
     * Runs the delayed refresh and load-more tasks.
     */
    private WeakHandler<NoticeListActivity> handler = new WeakHandler<>(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_list);
        ButterKnife.bind(this);
        initView();
    }

    //初始化控件
    private void initView() {
        noticeListTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
            }
        });

        swipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        swipeLayout.setOnRefreshListener(this);

        // Each row inflates item_notices, and convert delegates the filling of views to bindItem.
        adapter = new BaseQuickAdapter<NewsBean, BaseViewHolder>(R.layout.item_notices, newsList) {
            @Override
            protected void convert(BaseViewHolder helper, NewsBean item) {
                bindItem(helper, item);
            }

            protected void bindItem(BaseViewHolder helper, NewsBean item) {
                String img = TextUtils.isEmpty(item.getImg()) ? "" : item.getImg();
                Glide.with(mContext).load(img) //图片地址
                        .placeholder(R.drawable.place_holder) //设置图片加载的占位符
                        .crossFade() //设置淡入淡出的动画
                        .bitmapTransform(new RoundedCornersTransformation(mContext, 10, 0, RoundedCornersTransformation.CornerType.ALL))
                        .into((ImageView) helper.getView(R.id.item_nt_cover)); //图片最终要展示的地方
                helper.setText(R.id.item_nt_title, TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle());
                helper.setText(R.id.tv_time, TextUtils.isEmpty(item.getCreatedTime()) ? "" : item.getCreatedTime());
                // A read count of "120" shows as "120阅读", and an empty count leaves the view
                // blank.
                helper.setText(R.id.tv_number, !TextUtils.isEmpty(item.getReadVolume()) ? item.getReadVolume() + "阅读" : "");
                // The click captures this row's item, so a tap opens the detail screen for exactly
                // that notice id.
                helper.setOnClickListener(R.id.item_notice, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(NoticeListActivity.this, NoticeDetailActivity.class)
                                .putExtra("Data", item.getId()));
                    }
                });
            }
        };

        noticeRecycler.setLayoutManager(new OKLinearLayoutManager(this));
        noticeRecycler.setAdapter(adapter);

        noticeRecycler.addItemDecoration(new SpaceItemDecoration(0, 1));

        //加载更多
        adapter.openLoadAnimation(2);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The load-more request waits refreshDelay before sending, and it reads pageNo
                // only when the runnable runs.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMoreNews(AppLike.merchantDistrictId, pageNo, pageSize);
                    }
                }, refreshDelay);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting to 1 makes every resume refetch the first page and replace the whole list.
        pageNo = 1;
        loadNews(AppLike.merchantDistrictId, pageNo, pageSize);
    }

    //加载新闻列表
    private void loadNews(String districtId, int pageNo, int pageSize) {
        ApiFactory.createYsqAppApi().getNotices(districtId, pageNo, pageSize).enqueue(new BaseCallback<BaseBean<NewsPageBean>>() {
            @Override
            protected void onSuccess(BaseBean<NewsPageBean> bean) {
                if(AppLike.DEBUG) Log.e("首次获取新闻公告：", bean.toString());
                // When the code is not "0" or the records are missing, the list and the load-more
                // state stay unchanged.
                if(bean.getCode().equals("0") && bean.getData() != null && bean.getData().getRecords() != null){
                    newsList.clear();
                    newsList.addAll(bean.getData().getRecords());
                    adapter.setNewData(newsList);
                    // Increments the field, not the parameter of the same name. For example, after
                    // onResume sets it to 1, success makes it 2, so the next load-more asks for
                    // page 2.
                    NoticeListActivity.this.pageNo++;
                    // After a short first page, loadMoreEnd stops further load-more requests;
                    // after a full page, loadMoreComplete allows the next one.
                    if (bean.getData().getRecords().size() < pageSize) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreComplete();
                    }
                }
            }

            @Override
            protected void handleError(ApiError apiError) {
                super.handleError(apiError);
                ToastUtil.showToast(apiError.getMessage());
            }
        });
    }

    //加载更多新闻公告
    private void loadMoreNews(String districtId, int pageNo, int pageSize) {
        ApiFactory.createYsqAppApi().getNotices(districtId, pageNo, pageSize).enqueue(new BaseCallback<BaseBean<NewsPageBean>>() {
            @Override
            protected void onSuccess(BaseBean<NewsPageBean> bean) {
                if(AppLike.DEBUG) Log.e("加载更多新闻公告：", bean.toString());
                if(bean.getCode().equals("0") && bean.getData() != null && bean.getData().getRecords() != null){
                    // Records from the response are appended after the rows already shown.
                    adapter.addData(bean.getData().getRecords());
                    NoticeListActivity.this.pageNo++;
                    if (bean.getData().getRecords().size() < pageSize) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreComplete();
                    }
                } else {
                    // Marks the load-more as failed without changing pageNo, so the next attempt
                    // requests the same page.
                    adapter.loadMoreFail();
                }
            }

            @Override
            protected void handleError(ApiError apiError) {
                super.handleError(apiError);
                adapter.loadMoreFail();
                ToastUtil.showToast(apiError.getMessage());
            }
        });
    }

    //下拉刷新
    @Override
    public void onRefresh() {
        // After the delay, the spinner is stopped before the request is sent, not when the
        // response arrives.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The reload is skipped when the layout is no longer in the refreshing state by
                // the time the delay ends.
                if(swipeLayout.isRefreshing()){
                    swipeLayout.setRefreshing(false);
                    pageNo = 1;
                    loadNews(AppLike.merchantDistrictId, pageNo, pageSize);
                }
            }
        }, refreshDelay);
    }
}
