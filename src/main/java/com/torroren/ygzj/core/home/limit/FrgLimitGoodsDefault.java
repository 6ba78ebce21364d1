/*
 * Shows limited-time discount goods in a paged list with pull-to-refresh, load-more and a
 * countdown in each row that updates every second. Resume, pull-to-refresh and any String event on
 * the default EventBus all reload page 1 through fetchData, which replaces the items. Load-more
 * moves to the next page through fetchMoreData, which appends and steps the page back when it
 * fails. The items list is shared by the adapter and CountDownTask. The scroll listener records
 * the visible range for the countdown and pauses it while the list moves.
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
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.util.CommonUtil;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.base.BaseFragment;
import com.torroren.ygzj.common.OKLinearLayoutManager;
import com.torroren.ygzj.common.WeakHandler;
import com.torroren.ygzj.core.home.limit.entity.LimitGoodsPageBean;
import com.torroren.ygzj.core.push.entity.MySearchEvent;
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

public class FrgLimitGoodsDefault extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    Unbinder unbinder;
    RecyclerView rvGoodsDefault;
    SwipeRefreshLayout swipeGoodsDefault;
    protected final String tag = FrgLimitGoodsDefault.class.getSimpleName();
    /**
     * Created once in onCreate and handed to the adapter, so the adapter and the countdown read
     * this same list.
     */
    private List<LimitGoodsPageBean.ItemLimitGoodsBean> items;
    private OKLinearLayoutManager layoutManager;
    private BaseQuickAdapter<LimitGoodsPageBean.ItemLimitGoodsBean, BaseViewHolder> adapter;
    /**
     * One-based number of the last requested page; a first-page load resets it and load-more
     * increments it.
     */
    private int page = 1;
    /**
     * Page size sent with every request; a page with fewer records than this marks the end of the
     * list.
     */
    private int pageSize = 20;
    private CountDownTask countDownTask;
    /**
     * Delay in milliseconds before load-more and pull-to-refresh send their request.
     */
    private final int delayMillis = 200;
    /**
     * 可见 第一行的index
     */
    private int firstVisiblePosition = 0;
    /**
     * 可见 最后一行的index
     */
    private int lastVisiblePosition = 0;
    /**
     * Runs the load-more, refresh and countdown runnables; onDestroyView removes the countdown
     * through it.
     */
    private WeakHandler<FrgLimitGoodsDefault> handler = new WeakHandler<>(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        items = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.frg_limit_default, container, false);
        // Binding has to come first, because rvGoodsDefault and swipeGoodsDefault stay null until
        // it runs.
        unbinder = ButterKnife.bind(this, root);
        layoutManager = new OKLinearLayoutManager(getActivity());
        rvGoodsDefault.setLayoutManager(layoutManager);
        // Registered here and unregistered in onDestroyView, so String events reach only a
        // fragment that has a view.
        EventBus.getDefault().register(this);
        setupViews();
        return root;
    }

    private void setupViews() {
        //设置下拉进度的颜色
        swipeGoodsDefault.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeGoodsDefault.setOnRefreshListener(this);

        // The adapter is built on items itself, so clearing or adding to items changes what it
        // shows.
        adapter = new BaseQuickAdapter<LimitGoodsPageBean.ItemLimitGoodsBean, BaseViewHolder>(R.layout.item_limit_goods, items) {
            @Override
            protected void convert(BaseViewHolder helper, LimitGoodsPageBean.ItemLimitGoodsBean item) {
                bindItem(helper, item);
            }

            // The progress bar gets the total and the remaining count (total minus sold), with a
            // null counted as 0; for example, total 100 and sale 30 give (100.0, 70.0).
            protected void bindItem(BaseViewHolder helper, LimitGoodsPageBean.ItemLimitGoodsBean item) {
                //销售额
                ((SaleProgressView) helper.getView(R.id.item_limit_goods_progress))
                        .setProgress(item.getSpu().getTotal() == null ? 0.0 : item.getSpu().getTotal().doubleValue(),
                                (item.getSpu().getTotal() == null ? 0.0 : item.getSpu().getTotal().doubleValue()) - (item.getSpu().getSale() != null ? item.getSpu().getSale().doubleValue() : 0.0));
                // Clearing first stops an image request from a recycled row from loading into this
                // row's cover.
                Glide.clear((ImageView) helper.getView(R.id.item_limit_goods_cover));
                Glide.with(getActivity())
                        .load(TextUtils.isEmpty(item.getSpu().getMainImg()) ? "" : item.getSpu().getMainImg())
                        .placeholder(R.drawable.place_holder)
                        .bitmapTransform(new RoundedCornersTransformation(getActivity(), 15, 0, RoundedCornersTransformation.CornerType.ALL))
                        .crossFade().into((ImageView) helper.getView(R.id.item_limit_goods_cover));
                helper.setText(R.id.item_limit_goods_title, item.getTitle() != null ? item.getTitle() : "");

                TextView tvprice = helper.getView(R.id.item_limit_goods_discount);
                tvprice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);//中划线，抗锯齿；
                // Shows the min-max price range with the strike-through set above, for example
                // "¥99-129".
                tvprice.setText("¥" + item.getSpu().getMinPrice() + "-" + item.getSpu().getMaxPrice());

                // The discount string is scaled by 10 and must parse as a number; "0.85" becomes
                // 8.5 and shows as "8.5 折", and a null discount shows "0.0 折".
                double discount = item.getDiscount() != null ? Double.parseDouble(item.getDiscount()) * 10 : 0;
                helper.setText(R.id.item_limit_goods_discount_number, new DecimalFormat("0.0").format(discount) + " 折");

                helper.setText(R.id.item_limit_goods_buy_limit, "每人限购" + item.getSpu().getMaxBuyNum() + "次");
                // Remaining is total minus sold as a double, so 100 and 30 print as "剩余 70.0 件".
                helper.setText(R.id.item_limit_goods_remain, "剩余 " + ((item.getSpu().getTotal() == null ? 0.0 : item.getSpu().getTotal().doubleValue())
                        - (item.getSpu().getSale() != null ? item.getSpu().getSale().doubleValue() : 0.0)) + " 件");

                // This uses the raw double without the formatter, so 8.5 prints "8.5折抢购" and 9
                // prints "9.0折抢购".
                helper.setText(R.id.tv_item_buy, discount + "折抢购");
                helper.setOnClickListener(R.id.item_limit_goods, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The detail screen receives the item id under the "Data" extra.
                        startActivity(new Intent(getActivity(), LimitGoodsDetailActivity.class)
                                .putExtra("Data", item.getId()));
                    }
                });


            }
        };
        //空内容
        View emptyView = getLayoutInflater().inflate(R.layout.rv_ticket_empty, null);
        // Lets the empty view fill the whole list area when there are no items.
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adapter.setEmptyView(emptyView);
        rvGoodsDefault.setHasFixedSize(true);
        rvGoodsDefault.setAdapter(adapter);
        ((SimpleItemAnimator) rvGoodsDefault.getItemAnimator()).setSupportsChangeAnimations(false);//修复刷新闪烁问题
        adapter.openLoadAnimation(2);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is incremented before the request; if it fails, fetchMoreData sets it
                // back, so the next load-more asks for the same page again.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page++;
                        fetchMoreData(AppLike.merchantDistrictId,
                                LimitAreaActivity.sortId, "0", LimitAreaActivity.searchKey, page, pageSize);
                    }
                }, delayMillis);
            }
        });
        // The task is created once and posted at once; after that it re-posts itself every second.
        if (countDownTask == null) {
            countDownTask = new CountDownTask(rvGoodsDefault);
        }
        handler.post(countDownTask);
        //获取视图可见和不可见
        rvGoodsDefault.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Dragging and settling remove the pending countdown and idle posts it again, so
                // row text does not change while the list moves.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        if (countDownTask == null)
                            countDownTask = new CountDownTask(rvGoodsDefault);
                        handler.post(countDownTask);
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        if (handler != null && countDownTask != null)
                            handler.removeCallbacks(countDownTask);
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        if (handler != null && countDownTask != null)
                            handler.removeCallbacks(countDownTask);
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // These are the bounds that CountDownTask uses to pick which rows to update.
                firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming always reloads the first page with the current filters.
        getData();
    }

    @Override
    public void getData() {
        page = 1;
        // Filters come from shared static values: the district from AppLike, and the category and
        // search key from LimitAreaActivity.
        fetchData(AppLike.merchantDistrictId,
                LimitAreaActivity.sortId, "0", LimitAreaActivity.searchKey, page, pageSize);
    }

    private void fetchData(String districtId, String categoryId, String type, String searchKey, int pageNum, final int pageSize) {
        // A MySearchEvent is posted before each first-page request.
        EventBus.getDefault().post(new MySearchEvent(200));
        LoadingDialog.show(getActivity());
        ApiFactory.createYsqAppApi().getLimitGoodsList(districtId, categoryId, type, searchKey, pageNum, pageSize).enqueue(new BaseCallback<BaseBean<LimitGoodsPageBean>>() {
            @Override
            protected void onSuccess(BaseBean<LimitGoodsPageBean> data) {
                Log.e(tag + "限时折扣默认列表：", data.toString());
                // Only code "0" with a non-null record list changes the list; any other answer
                // leaves the current items as they are.
                if (data.getCode().equals("0") && data.getData() != null && data.getData().getRecords() != null) {
                    // The first page replaces the list instead of adding to it.
                    items.clear();
                    items.addAll(data.getData().getRecords());
                    adapter.setNewData(items);
                    // For example, 12 records against a page size of 20 end loading, while exactly
                    // 20 leave load-more open, so a later empty page will end it.
                    if (data.getData().getRecords().size() < pageSize) {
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

    private void fetchMoreData(String districtId, String categoryId, String type, String searchKey, int pageNum, int pageSize) {
        LoadingDialog.show(getActivity());
        ApiFactory.createYsqAppApi().getLimitGoodsList(districtId, categoryId, type, searchKey, pageNum, pageSize).enqueue(new BaseCallback<BaseBean<LimitGoodsPageBean>>() {
            @Override
            protected void onSuccess(BaseBean<LimitGoodsPageBean> data) {
                Log.e(tag + "更多限时折扣默认列表：", data.toString());
                if (data.getCode().equals("0") && data.getData() != null && data.getData().getRecords() != null) {
                    // Later pages are added after the current items.
                    items.addAll(data.getData().getRecords());
                    adapter.setNewData(items);
                    if (data.getData().getRecords().size() < pageSize) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreComplete();
                    }
                } else {
                    // Steps back to the page before the one that failed; for example, a failed
                    // page 3 leaves page at 2, so the next load-more asks for 3 again.
                    page = pageNum - 1;
                    adapter.loadMoreFail();
                }
            }

            @Override
            protected void handleError(ApiError error) {
                super.handleError(error);
                ToastUtil.showToast(error.getMessage());
                page = pageNum - 1;
                adapter.loadMoreFail();
            }
        });
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // After the delay the view may be gone, so the layout is checked before the spinner is
        // stopped and page 1 is reloaded.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (swipeGoodsDefault != null && swipeGoodsDefault.isRefreshing()) {
                    swipeGoodsDefault.setRefreshing(false);
                    page = 1;
                    fetchData(AppLike.merchantDistrictId,
                            LimitAreaActivity.sortId, "0", LimitAreaActivity.searchKey, page, pageSize);
                }
            }
        }, delayMillis);
    }

    /**
     * Any String posted on the default EventBus reloads page 1. The event text is not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(String event) {
        page = 1;
        if (TextUtils.isEmpty(LimitAreaActivity.searchKey)) {
            fetchData(AppLike.merchantDistrictId,
                    LimitAreaActivity.sortId, "0", LimitAreaActivity.searchKey, page, pageSize);
        } else {
            // When there is a search key, an empty category id is sent instead of sortId.
            fetchData(AppLike.merchantDistrictId,
                    "", "0", LimitAreaActivity.searchKey, page, pageSize);
        }
    }

    //每秒倒计时刷新
    private class CountDownTask implements Runnable {
        RecyclerView recyclerView;
        //这里可以将拿到的视图可见和不可见的角标进行操作，拿到相对应的view，将商品剩余时间刷新

        public CountDownTask(RecyclerView rv) {
            this.recyclerView = rv;
        }

        /**
         * Each run rewrites the countdown text of the visible rows, then schedules itself again.
         */
        @Override
        public void run() {
            BaseViewHolder holder = null;
            // Covers the goods rows from firstVisiblePosition to lastVisiblePosition, both included
            // (not the empty or load-more row). Positions with no laid-out view are skipped.
            for (int i = firstVisiblePosition; i <= lastVisiblePosition && i < items.size(); i++) {
                // Rows that are not laid out have no view to write to, so they are skipped.
                if (recyclerView != null && layoutManager.findViewByPosition(i) != null) {
                    View view = layoutManager.findViewByPosition(i);
                    holder = (BaseViewHolder) rvGoodsDefault.getChildViewHolder(view);
                    // A row with no end date keeps its current countdown text.
                    if (items.get(i).getEndDate() != null) {
                        // The end date must match the "yyyy-MM-dd HH:mm:ss" pattern to be parsed
                        // into epoch milliseconds.
                        long endTime = CommonUtil.parseTimeToMillis(items.get(i).getEndDate(), "yyyy-MM-dd HH:mm:ss");
                        long millisUntilFinished = endTime - System.currentTimeMillis();
                        // For example, 90,061,000 ms left gives 1 day, then 3,661,000 ms for 1
                        // hour, 61 − 60 = 1 minute and 1 second, shown as "1天1时1分1秒".
                        if (millisUntilFinished > 0) {
                            //计算差多少天
                            long day = millisUntilFinished / (24 * 60 * 60 * 1000);
                            //计算差多少小时
                            long hour = (millisUntilFinished - day * (24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
                            //计算差多少分钟
                            long min = ((millisUntilFinished - day * (24 * 60 * 60 * 1000)) / (60 * 1000))
                                    - hour * 60;
                            //计算差多少秒//输出结果
                            long second = ((millisUntilFinished - day * (24 * 60 * 60 * 1000)) - hour * 60 * 60 * 1000
                                    - min * 60 * 1000) / 1000;
                            holder.setText(R.id.item_limit_goods_count_down, day + "天" + hour + "时" + min + "分" + second + "秒");
                        } else {
                            // A time of zero or less shows the expired label.
                            holder.setText(R.id.item_limit_goods_count_down, "已到期");
                        }
                    }
                }
            }
            // Re-posts every 1000 ms with no stop condition of its own; only removeCallbacks in
            // the scroll listener or onDestroyView stops it.
            handler.postDelayed(this, 1000);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbind sets both view fields to null, and a second call would throw.
        unbinder.unbind();
        // The countdown is removed here, after unbinding, so it does not run again against this
        // view.
        if (handler != null && countDownTask != null) {
            handler.removeCallbacks(countDownTask);
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
