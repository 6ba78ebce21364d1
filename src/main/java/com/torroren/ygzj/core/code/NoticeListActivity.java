/*
 * Shows a paged list of notices for the current merchant district, with pull-to-refresh and
 * load-more. onResume and onRefresh reset paging and fetch page one, which replaces the list. The
 * load-more callback fetches the next page and appends it. Both paths share the page counter,
 * advance it after a successful reply and use the reply size to decide whether more pages exist.
 * Tapping a row opens NoticeDetailActivity with that notice's id.
 */
package com.torroren.ygzj.core.code;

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

public class NoticeListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{

    SuperTextView noticeListTitle;
    RecyclerView noticeRecycler;
    SwipeRefreshLayout swipeLayout;
    protected final String TAG = NoticeListActivity.class.getSimpleName();

    /**
     * Number of the next page to request. It is reset to 1 before each full reload and incremented
     * only after a successful reply with records, so a failed request leaves it pointing at the
     * same page.
     */
    private int page = 1;
    /**
     * A reply holding fewer than this many records is taken as the last page.
     */
    private int pageSize = 15 ;
    /**
     * Delay in milliseconds before a refresh or load-more request is issued.
     */
    private final int delayMillis = 500;

    private BaseQuickAdapter<NewsBean, BaseViewHolder> adapter;
    /**
     * Backing list handed to the adapter. It is cleared and refilled on each full reload.
     */
    private List<NewsBean> newsList = new ArrayList<>();
    private WeakHandler<NoticeListActivity> handler = new WeakHandler<NoticeListActivity>(NoticeListActivity.this);



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_list);
        // Must run before initView, because the view fields used there are filled by the binding.
        ButterKnife.bind(this);
        initView();


    }

    private void initView() {
        noticeListTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener(){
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

        adapter = new BaseQuickAdapter<NewsBean, BaseViewHolder>(R.layout.item_notices,newsList) {
            @Override
            protected void convert(BaseViewHolder helper, NewsBean item) {

                String url;
                // An empty URL still goes through Glide, so the placeholder is shown for notices
                // without an image.
                if (TextUtils.isEmpty(item.getImg())){
                    url = "";
                }else {
                    url = item.getImg();
                }
                Glide.with(mContext).load(url).placeholder(R.drawable.place_holder).crossFade()
                        .bitmapTransform(new RoundedCornersTransformation(mContext, 10, 0, RoundedCornersTransformation.CornerType.ALL))//图像 剪裁
                        .into((ImageView) helper.getView(R.id.item_nt_cover));

                helper.setText(R.id.item_nt_title,TextUtils.isEmpty(item.getTitle())?"":item.getTitle());
                helper.setText(R.id.tv_time,TextUtils.isEmpty(item.getCreatedTime())?"":item.getCreatedTime());
                // The read-count suffix is added only when a count is present. Otherwise the cell
                // is blank.
                helper.setText(R.id.tv_number,TextUtils.isEmpty(item.getReadVolume())?"":item.getReadVolume()+"阅读");
                helper.setOnClickListener(R.id.item_notice, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The detail screen receives only the notice id, under the extra key
                        // "Data".
                        startActivity(new Intent(NoticeListActivity.this, NoticeDetailActivity.class)
                                .putExtra("Data",item.getId()));
                    }
                });


            }
        };
        noticeRecycler.setLayoutManager(new OKLinearLayoutManager(this));
        noticeRecycler.setAdapter(adapter);
        noticeRecycler.addItemDecoration(new SpaceItemDecoration(0, 1));
        adapter.openLoadAnimation(2);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page value is read when the runnable runs, not when load-more was requested.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMoreNotices(AppLike.merchantDistrictId,page,pageSize);
                    }
                }, delayMillis);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first page is reloaded on every resume, including a return from the detail screen,
        // so the list restarts at page one each time.
        page = 1 ;
        loadNotices(AppLike.merchantDistrictId,page,pageSize);
    }

    private void loadNotices(String districtId, int pageNo, int size) {
        //新闻公告列表
        ApiFactory.createYsqAppApi()
                .getNoticeList(districtId,pageNo,size)
                .enqueue(new BaseCallback<BaseBean<NewsPageBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<NewsPageBean> data) {
                        if (AppLike.DEBUG){
                            Log.e("首次获取新闻公告：",data.toString());
                        }
                        // Only code "0" updates the list. Any other code, or a null page or record
                        // list, leaves the list and the page counter as they were.
                        if (data.getCode().equals("0")) {
                            if (data.getData() != null && data.getData().getRecords() != null){
                                // Replaces the contents rather than appending, because this path
                                // always loads page one.
                                newsList.clear();
                                newsList.addAll(data.getData().getRecords());
                                adapter.setNewData(newsList);
                                page++;
                                // With pageSize 15, a reply of 15 records calls loadMoreComplete
                                // and sets page to 2 so scrolling can fetch more. A reply of 9
                                // calls loadMoreEnd and paging stops.
                                if (data.getData().getRecords().size()<size) {
                                    adapter.loadMoreEnd();
                                } else {
                                    adapter.loadMoreComplete();
                                }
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

    private void loadMoreNotices(String districtId, int pageNo, int size) {
        //新闻公告列表
        ApiFactory.createYsqAppApi()
                .getNoticeList(districtId,pageNo,size)
                .enqueue(new BaseCallback<BaseBean<NewsPageBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<NewsPageBean> data) {
                        if (AppLike.DEBUG){
                            Log.e("加载更多新闻公告：",data.toString());
                        }
                        if (data.getCode().equals("0")) {
                            if (data.getData() != null && data.getData().getRecords() != null){
                                // Appends the records to what is already shown. Which page this is
                                // depends on the page counter at request time.
                                adapter.addData(data.getData().getRecords());
                                page++;
                                if (data.getData().getRecords().size()<size) {
                                    adapter.loadMoreEnd();
                                } else {
                                    adapter.loadMoreComplete();
                                }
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

    @Override
    public void onRefresh() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The reload runs only if the spinner is still showing when the delay ends. The
                // spinner is hidden before the request starts, not when the reply arrives.
                if (swipeLayout.isRefreshing()) {
                    swipeLayout.setRefreshing(false);
                    page = 1 ;
                    loadNotices(AppLike.merchantDistrictId,page,pageSize);
                }
            }
        }, delayMillis);
    }
}
