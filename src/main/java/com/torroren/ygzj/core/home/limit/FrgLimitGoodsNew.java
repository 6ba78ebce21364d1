/*
 * Shows the newest tab of limited-time discount goods as a paged, pull-to-refresh RecyclerView and
 * rewrites the countdown of each visible row once a second. First-page loads go through
 * requestList, which runs on resume, on pull-to-refresh and on any String event. Later pages go
 * through requestMoreList. Both send sortName "2" together with the category and search key held
 * in LimitAreaActivity's static fields, and the field pageIndex advances after each accepted page.
 * goodsList backs the adapter and is also read by CountDownTask, which runs on the handler over
 * the visible range that the scroll listener records. The views, countdown and EventBus
 * registration are set up in onCreateView and released in onDestroyView.
 */
package com.torroren.ygzj.core.home.limit;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.R;
import com.torroren.ygzj.util.CommonUtil;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.base.BaseFragment;
import com.torroren.ygzj.common.OKLinearLayoutManager;
import com.torroren.ygzj.common.WeakHandler;
import com.torroren.ygzj.core.home.limit.entity.LimitGoodsPageBean;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.widgets.SaleProgressView;
import com.torroren.ygzj.widgets.LoadingDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//最新
public class FrgLimitGoodsNew extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Prefix for the response logs written in both request callbacks.
     */
    protected final String tag = FrgLimitGoodsNew.class.getSimpleName();

    RecyclerView rvGoodsNew;
    SwipeRefreshLayout swipeGoodsNew;

    /**
     * Created in setupViews, so it exists only after onCreateView has run.
     */
    private BaseQuickAdapter<LimitGoodsPageBean.ItemLimitGoodsBean,BaseViewHolder> adapter;
    /**
     * Created once in onCreate, so it outlives view recreation. requestList replaces its contents,
     * requestMoreList appends through the adapter, and CountDownTask reads it by adapter position.
     */
    private List<LimitGoodsPageBean.ItemLimitGoodsBean> goodsList;
    /**
     * Milliseconds that onRefresh waits before it reloads.
     */
    private final int refreshDelay = 200;
    /**
     * Next page to request. It is reset to 1 before each first-page load and raised by 1 after
     * every accepted response, so after a first page of 20 it is 2.
     */
    private int pageIndex = 1;//页码
    private int pageSize = 20;//页量
    private OKLinearLayoutManager layoutManager;
    private CountDownTask countDownTask;

    /**
     * Kept current in onScrolled, and CountDownTask rewrites only the rows in this inclusive
     * range. Before the first onScrolled call both values are 0, so only row 0 is rewritten.
     */
    private int firstVisiblePosition = 0;//屏幕显示的第一个Item索引
    private int lastVisiblePosition = 0;//屏幕显示的最后一个Item索引

    private WeakHandler<FrgLimitGoodsNew> handler = new WeakHandler<>(this);

    /**
     * Returned by ButterKnife.bind and released in onDestroyView.
     */
    Unbinder binder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.goodsList = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_limit_new, container, false);
        // Binding must come before any use of rvGoodsNew or swipeGoodsNew, because both stay null
        // until FrgLimitGoodsNew_ViewBinding fills them.
        binder = ButterKnife.bind(this, view);
        layoutManager = new OKLinearLayoutManager(getActivity());
        rvGoodsNew.setLayoutManager(layoutManager);
        // Registered here and unregistered in onDestroyView, so Event receives strings only while
        // the view exists.
        EventBus.getDefault().register(this);
        setupViews();
        return view;
    }

    private void setupViews() {
        swipeGoodsNew.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeGoodsNew.setOnRefreshListener(this);
        adapter = new BaseQuickAdapter<LimitGoodsPageBean.ItemLimitGoodsBean, BaseViewHolder>(R.layout.item_limit_goods, goodsList) {
            @Override
            protected void convert(BaseViewHolder helper, LimitGoodsPageBean.ItemLimitGoodsBean item) {
                bindItem(helper, item);
            }

            protected void bindItem(BaseViewHolder helper, final LimitGoodsPageBean.ItemLimitGoodsBean item) {
                SaleProgressView progressView = helper.getView(R.id.item_limit_goods_progress);//进度
                // Passes total stock and stock left, reading null counts as 0. For example, total
                // 100 and sale 30 give setProgress(100, 70), and a null total gives (0, 0).
                progressView.setProgress(item.getSpu().getTotal() == null ? 0: item.getSpu().getTotal(), item.getSpu().getTotal() == null ? 0 : item.getSpu().getTotal() - (item.getSpu().getSale() == null ? 0 : item.getSpu().getSale()));

                // Cancels any pending load on the recycled ImageView before the new one starts, so
                // a reused row does not get an earlier item's image.
                Glide.clear(((ImageView) helper.getView(R.id.item_limit_goods_cover)));//商品图片
                Glide.with(FrgLimitGoodsNew.this.getActivity())
                        .load(TextUtils.isEmpty(item.getSpu().getMainImg()) ? "" : item.getSpu().getMainImg())
                        .placeholder(R.drawable.place_holder)
                        .bitmapTransform(new RoundedCornersTransformation(FrgLimitGoodsNew.this.getActivity(), 15, 0, RoundedCornersTransformation.CornerType.ALL))
                        .crossFade()
                        .into(((ImageView) helper.getView(R.id.item_limit_goods_cover)));

                helper.setText(R.id.item_limit_goods_title, item.getTitle()==null?"":item.getTitle());//商品名称

                TextView tvDiscount = helper.getView(R.id.item_limit_goods_discount);//商品原价
                tvDiscount.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                tvDiscount.setText("¥" + item.getSpu().getMinPrice() + "-" + item.getSpu().getMaxPrice());

                //折扣
                double discount = item.getDiscount() == null ? 0 : Double.parseDouble(item.getDiscount())*10;
                // The discount string is parsed and multiplied by 10 above, then shown with one
                // decimal. For example, "0.8" gives 8.0 and "8.0 折", and null gives "0.0 折". A
                // non-numeric string makes parseDouble throw.
                DecimalFormat df = new DecimalFormat("0.0"); //格式化小数
                String discountStr = df.format(discount);
                helper.setText(R.id.item_limit_goods_discount_number, discountStr + " 折");//折数
                helper.setText(R.id.item_limit_goods_buy_limit, "每人限购"+item.getSpu().getMaxBuyNum()+"次");//每人限购

                // Remaining stock is total minus sale, with nulls read as 0, which is the same
                // figure passed to the progress view. For example, 100 and 30 show "剩余 70 件".
                helper.setText(R.id.item_limit_goods_remain,"剩余 "+ ((item.getSpu().getTotal() == null ? 0 : item.getSpu().getTotal())-(item.getSpu().getSale() == null ? 0 : item.getSpu().getSale())) +" 件");//剩余

                // Concatenates the raw double rather than the formatted string, so "0.8" shows
                // "8.0折抢购".
                helper.setText(R.id.tv_item_buy,discount+"折抢购");

                helper.setOnClickListener(R.id.item_limit_goods, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the detail screen and passes the item id under the extra key
                        // "Data".
                        startActivity(new Intent(getActivity(), LimitGoodsDetailActivity.class).putExtra("Data", item.getId()));
                    }
                });
            }
        };
        // Shown in place of rows while the adapter has no data, and the match-parent params make
        // it fill the list.
        View inflate = getLayoutInflater().inflate(R.layout.rv_ticket_empty, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        inflate.setLayoutParams(layoutParams);
        adapter.setEmptyView(inflate);
        rvGoodsNew.setHasFixedSize(true);
        rvGoodsNew.setAdapter(adapter);
        ((SimpleItemAnimator) rvGoodsNew.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter.openLoadAnimation(2);
        // Fires when the user reaches the end while load-more is still active. It reads the
        // current field pageIndex, so it asks for the page after the last one accepted.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                //在这里请求接口加载更多数据
                requestMoreList(AppLike.merchantDistrictId, LimitAreaActivity.sortId, "2", LimitAreaActivity.searchKey, pageIndex, pageSize);
            }
        });

        // The task is created once and reused, and the scroll listener posts the same instance
        // again when scrolling stops.
        if (countDownTask == null) {
            countDownTask = new CountDownTask(rvGoodsNew);
        }
        handler.post(countDownTask);

        //获取可视范围第一个positon和最后一个postion
        rvGoodsNew.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The countdown pauses while the list is dragged or settling and restarts when it
                // goes idle. removeCallbacks drops the pending one-second repost, and that is what
                // stops the loop.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        if (countDownTask == null) {
                            countDownTask = new CountDownTask(rvGoodsNew);
                        }
                        handler.post(countDownTask);
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        if (handler != null && countDownTask != null) {
                            handler.removeCallbacks(countDownTask);
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        if (handler != null && countDownTask != null) {
                            handler.removeCallbacks(countDownTask);
                        }
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 on every resume, which discards pages appended by load-more.
        getData();
    }

    @Override
    public void getData() {
        // Reset before the call because requestList's callback increments the field, leaving it at
        // 2 after an accepted first page.
        pageIndex = 1;
        requestList(AppLike.merchantDistrictId, LimitAreaActivity.sortId, "2", LimitAreaActivity.searchKey, pageIndex, pageSize);
    }

    /**
     * Loads the first page and replaces the list. The response must have code "0" and non-null
     * data and records, otherwise nothing changes, and an error only shows a toast. With pageSize
     * 20, a reply of 12 records calls loadMoreEnd, which stops further pages, while 20 records
     * call loadMoreComplete and keep load-more active.
     */
    private void requestList(String districtId, String classifyId, String sortName, String title, int pageIndex, final int pageSize) {
        LoadingDialog.show(FrgLimitGoodsNew.this.getActivity());
        ApiFactory.createYsqAppApi().getLimitGoodsList(districtId, classifyId, sortName, title, pageIndex, pageSize)
                .enqueue(new BaseCallback<BaseBean<LimitGoodsPageBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<LimitGoodsPageBean> data) {
                        Log.e(tag + "限时折扣最新列表：", data.toString());
                        if (data.getCode().equals("0") && data.getData() != null && data.getData().getRecords() != null) {
                            goodsList.clear();
                            goodsList.addAll(data.getData().getRecords());
                            //赋值
                            adapter.setNewData(goodsList);
                            // Qualified because the pageIndex parameter hides the field, and the
                            // field is what the next load-more call reads.
                            FrgLimitGoodsNew.this.pageIndex += 1;
                            if (data.getData().getRecords().size() < pageSize) {
                                adapter.loadMoreEnd();//不显示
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
     * Appends the next page with adapter.addData and advances pageIndex. It ends or completes
     * load-more by the same page-size rule as requestList. A non-"0" code, missing records or a
     * network error call loadMoreFail, which marks this load-more attempt as failed.
     */
    private void requestMoreList(String districtId, String classifyId, String sortName, String title, int pageIndex, final int pageSize) {
        LoadingDialog.show(FrgLimitGoodsNew.this.getActivity());
        ApiFactory.createYsqAppApi().getLimitGoodsList(districtId, classifyId, sortName, title, pageIndex, pageSize)
                .enqueue(new BaseCallback<BaseBean<LimitGoodsPageBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<LimitGoodsPageBean> data) {
                        Log.e(tag + "更多限时折扣最新列表：", data.toString());
                        if (data.getCode().equals("0") && data.getData() != null && data.getData().getRecords() != null) {
                            adapter.addData(data.getData().getRecords());
                            FrgLimitGoodsNew.this.pageIndex += 1;
                            if (data.getData().getRecords().size() < pageSize) {
                                adapter.loadMoreEnd();//不显示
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
                        adapter.loadMoreFail();
                    }
                });
    }

    @Override
    public void onRefresh() {
        // After refreshDelay ms, it reloads only if the view is still bound and the spinner is
        // still showing. Because the spinner is stopped first, a second run of this Runnable skips
        // the reload.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (swipeGoodsNew != null && swipeGoodsNew.isRefreshing()) {
                    swipeGoodsNew.setRefreshing(false);
                    pageIndex = 1;
                    //联网获取数据
                    requestList(AppLike.merchantDistrictId, LimitAreaActivity.sortId, "2", LimitAreaActivity.searchKey, pageIndex, pageSize);
                }
            }
        }, refreshDelay);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(String event) {
        pageIndex = 1;
        // Any String posted on the default bus lands here, including the search key and the
        // category id posted by LimitAreaActivity. A non-empty search key is sent with an empty
        // category, so a search covers all categories. Otherwise the chosen sortId filters the
        // list.
        if (TextUtils.isEmpty(LimitAreaActivity.searchKey)) {//搜索关键字为空，商品分类生效
            requestList(AppLike.merchantDistrictId, LimitAreaActivity.sortId, "2", LimitAreaActivity.searchKey, pageIndex, pageSize);
        } else {
            requestList(AppLike.merchantDistrictId, "", "2", LimitAreaActivity.searchKey, pageIndex, pageSize);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding, removing the countdown and leaving the bus all happen in this one main-thread
        // call. As a result, no CountDownTask run or String event sees the view fields after they
        // are set to null.
        binder.unbind();
        if (handler != null && countDownTask != null) {
            handler.removeCallbacks(countDownTask);
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    //每秒刷新可见条目倒计时的任务
    private class CountDownTask implements Runnable {
        /**
         * Only this reference is null-checked, while the row holders are looked up through
         * rvGoodsNew.
         */
        RecyclerView recyclerView;

        public CountDownTask(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        public void run() {
            // Rewrites the countdown of the goods rows from firstVisiblePosition to
            // lastVisiblePosition, both included, then reposts itself one second later.
            for (int i = firstVisiblePosition; i <= lastVisiblePosition && i < goodsList.size(); i++) {
                // Skips rows in the range that are not laid out, because they give a null view,
                // and items with no end date. The i < goodsList.size() bound keeps a stale
                // position from indexing past a shorter list.
                if (recyclerView != null && layoutManager.findViewByPosition(i) != null) {
                    View itemView = layoutManager.findViewByPosition(i);
                    com.github.library.BaseViewHolder viewHolder = (com.github.library.BaseViewHolder) rvGoodsNew.getChildViewHolder(itemView);
                    if (goodsList.get(i).getEndDate() != null) {
                        // Parses the end date with the pattern shown. The time left is split by
                        // taking off each larger unit in turn, so 90,061,000 ms gives 1天1时1分1秒.
                        long endTime = CommonUtil.parseTimeToMillis(goodsList.get(i).getEndDate(), "yyyy-MM-dd HH:mm:ss");
                        long currentTimestamp = System.currentTimeMillis();
                        long millis = endTime - currentTimestamp;//剩余多少毫秒
                        // Zero or negative time left shows the expired text.
                        if (millis > 0) {
                            long day = millis / (24 * 60 * 60 * 1000) ;
                            long hour = ( millis - day * (24 * 60 * 60 * 1000)) / (60 * 60 * 1000) ;
                            long min = ((millis - day * (24 * 60 * 60 * 1000)) - hour * (60 * 60 * 1000) ) / (60 * 1000) ;
                            long s = (((millis - day * (24 * 60 * 60 * 1000))- hour * (60 * 60 * 1000) )- min * (60 * 1000)) / 1000 ;
                            String hms = day + "天" + hour + "时" + min + "分" + s + "秒";
                            viewHolder.setText(R.id.item_limit_goods_count_down, "距结束：" + hms);//离结束时间
                        } else {
                            viewHolder.setText(R.id.item_limit_goods_count_down, "距结束：已到期");//离结束时间
                        }
                    }
                }
            }
            // Reposts itself whether or not any row was updated, so only removeCallbacks ends the
            // loop.
            handler.postDelayed(this, 1000);
        }
    }
}
