/*
 * Shows the notices page of FragmentCircle: a paged, pull-to-refresh list of news notices fetched
 * for AppLike.merchantDistrictId. loadNotices fetches page 1 and replaces the shared notices list,
 * while loadMoreNotices appends later pages into that same list; both advance pageIndex on success
 * and end load-more on a short page. The first page comes from getData, becoming visible, or a
 * pull to refresh, and a refresh empties the list instead when the district differs from one
 * hard-coded id. Visibility changes also hide or show the parent's sign-in button.
 */
package com.torroren.ygzj.core.circle;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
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
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.base.BaseFragment;
import com.torroren.ygzj.common.OKLinearLayoutManager;
import com.torroren.ygzj.common.WeakHandler;
import com.torroren.ygzj.core.circle.entity.NewsBean;
import com.torroren.ygzj.core.circle.entity.NewsPageBean;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.widgets.SpaceItemDecoration;
import com.torroren.ygzj.widgets.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class FrgCircleNotices extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    protected final String TAG = FrgCircleNotices.class.getSimpleName();

    RecyclerView noticeRecycler;
    SwipeRefreshLayout swipeLayout;

    private BaseQuickAdapter<NewsBean, BaseViewHolder> adapter;
    /**
     * The list handed to the adapter; loadNotices and loadMoreNotices both change it in place.
     */
    private List<NewsBean> notices;

    /**
     * Milliseconds to wait before acting on a refresh or load-more request.
     */
    private final int loadDelay = 500;
    private WeakHandler<FrgCircleNotices> refreshHandler = new WeakHandler<>(FrgCircleNotices.this);

    // 分页加载相关
    private int pageIndex = 1;
    /**
     * pageIndex is the next page to request, starting at 1; pageSize is both the size sent to the
     * server and the threshold for spotting the last page.
     */
    private int pageSize = 15;

    Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (null != savedInstanceState) {
            // Removing the saved child-fragment state before super.onCreate keeps old nested
            // fragments from being restored.
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
        notices = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_circle_notices, container, false);
        unbinder = ButterKnife.bind(this, view);
        initList();
        return view;
    }

    private void initList() {
        swipeLayout.setColorSchemeResources(
                android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeLayout.setOnRefreshListener(this);

        // 适配器
        adapter = new BaseQuickAdapter<NewsBean, BaseViewHolder>(R.layout.item_notices, notices) {
            @Override
            protected void convert(BaseViewHolder helper, NewsBean item) {
                bindItem(helper, item);
            }

            protected void bindItem(BaseViewHolder helper, final NewsBean item) {
                // Glide gets an empty string instead of null when a notice has no image; corners
                // are rounded with a 10 px radius and no margin.
                String img = TextUtils.isEmpty(item.getImg()) ? "" : item.getImg();
                Glide.with(mContext)
                        .load(img)
                        .placeholder(R.drawable.place_holder)
                        .crossFade()
                        .bitmapTransform(new RoundedCornersTransformation
                                (mContext, 10, 0, RoundedCornersTransformation.CornerType.ALL))
                        .into((ImageView) helper.getView(R.id.item_nt_cover));

                helper.setText(R.id.item_nt_title, TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle());   // 公告标题
                helper.setText(R.id.tv_time, TextUtils.isEmpty(item.getCreatedTime()) ? "" : item.getCreatedTime());  // 公告发布时间
                // The read count gets the suffix "阅读", so "128" shows as "128阅读"; an empty count
                // leaves the field blank.
                helper.setText(R.id.tv_number, (!TextUtils.isEmpty(item.getReadVolume()) ? item.getReadVolume() + "阅读" : ""));  // 公告阅读量
                helper.setOnClickListener(R.id.item_notice, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The notice id goes to NoticeDetailActivity under the extra key "Data".
                        startActivity(new Intent(getActivity(), NoticeDetailActivity.class)
                                .putExtra("Data", item.getId()));
                    }
                });
            }
        };

        // 新闻布局
        noticeRecycler.setLayoutManager(new OKLinearLayoutManager(getActivity()));
        noticeRecycler.setAdapter(adapter);
        noticeRecycler.addItemDecoration(new SpaceItemDecoration(0, 1));
        adapter.openLoadAnimation(2);

        LayoutInflater inflater = getLayoutInflater();
        // Inflated without a parent, so the root's layout parameters are lost and must be set to
        // MATCH_PARENT here for the empty view to fill the list area.
        View emptyView = inflater.inflate(R.layout.rv_notice_empty, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adapter.setEmptyView(emptyView);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // After loadDelay, requests page pageIndex only when merchantDistrictId equals one
                // hard-coded id; for any other district no request is sent.
                refreshHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (AppLike.merchantDistrictId.equals("1134383335056830630")) {
                            loadMoreNotices(AppLike.merchantDistrictId, pageIndex, pageSize);
                        }

                    }
                }, loadDelay);
            }
        });

    }

    /**
     * Fetches the first page and replaces the list. On code "0" with records, the list is
     * refilled, pageIndex advances, and a short page ends load-more: 15 records leave pageIndex at
     * 2 with load-more open, 9 records end it. Any other success reply leaves list and paging
     * unchanged.
     */
    private void loadNotices(String merchantDistrictId, int page, int size) {
        LoadingDialog.show(getActivity());
        ApiFactory.createYsqAppApi().getNotices(merchantDistrictId, page, size).enqueue(new BaseCallback<BaseBean<NewsPageBean>>() {
            @Override
            protected void onSuccess(BaseBean<NewsPageBean> bean) {
                if(AppLike.DEBUG) {
                    Log.e("首次获取新闻公告：", bean.toString());
                }
                if (bean.getCode().equals("0") && bean.getData() != null && bean.getData().getRecords() != null) {
                    notices.clear();
                    notices.addAll(bean.getData().getRecords());
                    adapter.setNewData(notices);

                    pageIndex++;
                    if (bean.getData().getRecords().size() < pageSize) {
                        // 设置无更多数据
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
     * Appends the next page: with pageIndex 2 and pageSize 15, a reply of 15 records moves
     * pageIndex to 3 and keeps load-more open, while 7 records also move it to 3 but end
     * load-more.
     */
    private void loadMoreNotices(String merchantDistrictId, int page, int size) {
        LoadingDialog.show(getActivity());
        ApiFactory.createYsqAppApi().getNotices(merchantDistrictId, page, size).enqueue(new BaseCallback<BaseBean<NewsPageBean>>() {
            @Override
            protected void onSuccess(BaseBean<NewsPageBean> bean) {
                if(AppLike.DEBUG) {
                    Log.e("加载更多新闻公告：", bean.toString());
                }
                if (bean.getCode().equals("0") && bean.getData() != null && bean.getData().getRecords() != null) {
                    // Appends into the list given to the adapter in its constructor and in
                    // setNewData, then redraws every row.
                    notices.addAll(bean.getData().getRecords());
                    adapter.notifyDataSetChanged();

                    pageIndex++;
                    if (bean.getData().getRecords().size() < pageSize) {
                        // 设置无更多数据
                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreComplete();
                    }
                } else if (bean.getCode().equals("0")) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreFail();
                }
            }

            @Override
            protected void handleError(ApiError error) {
                super.handleError(error);
                // A request error also marks load-more as failed, so the footer leaves its loading
                // state.
                adapter.loadMoreFail();
                ToastUtil.showToast(error.getMessage());
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Compared before super stores the new hint, since afterwards getUserVisibleHint returns
        // the new value.
        boolean changed = isVisibleToUser != getUserVisibleHint();
        super.setUserVisibleHint(isVisibleToUser);
        FragmentCircle parent = (FragmentCircle) getParentFragment();
        // Acts only once resumed and when the parent is a FragmentCircle; becoming visible hides
        // its sign-in button and reloads from page 1, leaving shows the button again.
        if (isResumed() && changed && parent != null) {
            if (getUserVisibleHint()) {
                parent.hideSignIn();
                pageIndex = 1;
                loadNotices(AppLike.merchantDistrictId, pageIndex, pageSize);
            } else {
                parent.showSignIn();
            }
        }
    }

    @Override
    public void getData() {
        // Resets paging so the reload starts over from the first page.
        pageIndex = 1;
        loadNotices(AppLike.merchantDistrictId, pageIndex, pageSize);
    }

    @Override
    public void onRefresh() {
        refreshHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // swipeLayout is null if the view was unbound during the delay and not refreshing
                // if the pull was cancelled; either case skips everything, otherwise the spinner
                // stops first.
                if (swipeLayout != null && swipeLayout.isRefreshing()) {
                    swipeLayout.setRefreshing(false);
                    // Only the one hard-coded district id reloads from page 1; any other district
                    // empties the list, so the empty view set in initList can appear.
                    if (AppLike.merchantDistrictId.equals("1134383335056830630")) {
                        pageIndex = 1;
                        loadNotices(AppLike.merchantDistrictId, pageIndex, pageSize);
                    } else {
                        notices.clear();
                        adapter.setNewData(notices);
                    }
                }
            }
        }, loadDelay);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views; calling unbind a second time throws IllegalStateException.
        unbinder.unbind();
    }
}
