/*
 * Shows a paged list of limited-time discount goods in a pull-to-refresh RecyclerView, where each
 * row has a stock progress bar, a struck-through price range, a discount, a per-person purchase
 * limit and a live countdown to the item's end date. Page 1 is loaded on resume, on swipe refresh
 * and on a String EventBus event, and it replaces goodsList. The adapter's load-more callback
 * appends the next page, and pageNum is advanced after each successful page so it names the page
 * to fetch next. Filters are read from static fields of LimitAreaActivity and AppLike. A
 * self-reposting CountDownTask rewrites the countdown text of visible rows every second, using the
 * range kept by the scroll listener; it is paused while scrolling and removed in onDestroyView.
 */
package com.torroren.ygzj.core.home.limit;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.ApiFactory;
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

public class FrgLimitGoodsDiscount extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    protected final String tag = FrgLimitGoodsDiscount.class.getSimpleName();
    RecyclerView rvGoodsHot;
    SwipeRefreshLayout swipeGoodsHot;
    Unbinder binding;
    private OKLinearLayoutManager layoutManager;
    /**
     * The backing list shared with the adapter, created in onCreate before any view exists so
     * setupViews can hand it to the adapter; CountDownTask indexes into it by adapter position.
     */
    private List<LimitGoodsPageBean.ItemLimitGoodsBean> goodsList;
    private BaseQuickAdapter<LimitGoodsPageBean.ItemLimitGoodsBean, BaseViewHolder> adapter;
    /**
     * Delay in milliseconds before onRefresh checks the spinner and reloads page 1.
     */
    private final int refreshDelay = 200;
    /**
     * The next page to request: reset to 1 before a first-page load and incremented after each
     * successful response, so after page 1 succeeds, load-more asks for page 2.
     */
    private int pageNum = 1;
    private int pageSize = 20;
    private WeakHandler<FrgLimitGoodsDiscount> handler = new WeakHandler<>(this);
    /**
     * The visible adapter range written by onScrolled and read by CountDownTask; both start at 0,
     * so before any scroll only position 0 is ticked.
     */
    private int firstVisiblePosition = 0, lastVisiblePosition = 0;
    private FrgLimitGoodsDiscount.CountDownTask countDownTask;

    public FrgLimitGoodsDiscount() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        goodsList = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_limit_hot, container, false);
        binding = ButterKnife.bind(this, view);
        layoutManager = new OKLinearLayoutManager(getActivity());
        rvGoodsHot.setLayoutManager(layoutManager);
        // Registration happens here and is undone in onDestroyView, so the subscription lasts
        // exactly as long as the view.
        EventBus.getDefault().register(this);
        setupViews();
        return view;
    }

    private void setupViews() {
        swipeGoodsHot.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeGoodsHot.setOnRefreshListener(this);
        adapter = new BaseQuickAdapter<LimitGoodsPageBean.ItemLimitGoodsBean, BaseViewHolder>(
                R.layout.item_limit_goods, goodsList) {

            @Override
            protected void convert(BaseViewHolder helper, LimitGoodsPageBean.ItemLimitGoodsBean item) {
                bindItem(helper, item);
            }

            protected void bindItem(BaseViewHolder helper, final LimitGoodsPageBean.ItemLimitGoodsBean item) {
                SaleProgressView saleProgressView = helper.getView(R.id.item_limit_goods_progress);
                // Missing total or sold counts are treated as 0; the second argument is total
                // minus sold, e.g. total 100 and sold 30 gives 70.
                saleProgressView.setProgress(item.getSpu().getTotal() == null ? 0 : item.getSpu().getTotal().doubleValue(),
                        (item.getSpu().getTotal() == null ? 0 : item.getSpu().getTotal().doubleValue()) - (item.getSpu().getSale() == null ? 0 : item.getSpu().getSale().doubleValue()));
                // Clears any pending load on the recycled ImageView so an image requested for a
                // previous row cannot land in this one; a null or empty URL is passed as "".
                Glide.clear((ImageView) helper.getView(R.id.item_limit_goods_cover));
                Glide.with(getActivity())
                        .load(TextUtils.isEmpty(item.getSpu().getMainImg()) ? "" : item.getSpu().getMainImg())
                        .placeholder(R.drawable.place_holder)
                        .bitmapTransform(new RoundedCornersTransformation(getActivity(), 15, 0,
                                RoundedCornersTransformation.CornerType.ALL))
                        .crossFade().into((ImageView) helper.getView(R.id.item_limit_goods_cover));
                helper.setText(R.id.item_limit_goods_title, item.getTitle() == null ? "" : item.getTitle());
                //划线价
                TextView limit_goods_discount = helper.getView(R.id.item_limit_goods_discount);
                limit_goods_discount.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                limit_goods_discount.setText("¥" + item.getSpu().getMinPrice() + "-" + item.getSpu().getMaxPrice());
                //商品折扣
                double discount = 0;
                if (item.getDiscount() != null) {
                    // The server value is scaled by 10 for display, e.g. "0.85" becomes 8.5 and is
                    // formatted as "8.5 折"; a null discount shows "0.0 折".
                    discount = Double.parseDouble(item.getDiscount()) * 10;
                }
                helper.setText(R.id.item_limit_goods_discount_number, new DecimalFormat("0.0").format(discount) + (" 折"));
                //每人限购
                helper.setText(R.id.item_limit_goods_buy_limit, "每人限购" + item.getSpu().getMaxBuyNum() + "次");
                //剩余
                helper.setText(R.id.item_limit_goods_remain, "剩余 " +
                        ((item.getSpu().getTotal() == null ? 0 : item.getSpu().getTotal().doubleValue())
                                - (item.getSpu().getSale() == null ? 0 : item.getSpu().getSale().doubleValue())) + " 件");
                //折抢购
                helper.setText(R.id.tv_item_buy, discount + "折抢购");
                //点击抢购
                helper.setOnClickListener(R.id.item_limit_goods, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The detail screen receives only the item id under the "Data" extra.
                        startActivity(new Intent(getActivity(), LimitGoodsDetailActivity.class).putExtra("Data", item.getId()));
                    }
                });
            }
        };
        rvGoodsHot.setHasFixedSize(true);
        rvGoodsHot.setAdapter(adapter);
        ((SimpleItemAnimator) rvGoodsHot.getItemAnimator()).setSupportsChangeAnimations(false);
        View view = getLayoutInflater().inflate(R.layout.rv_ticket_empty, null);
        // Match-parent params let the empty view fill the list when goodsList has no items.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adapter.setEmptyView(view);
        adapter.openLoadAnimation(2);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Reads pageNum at request time, so it fetches whatever page the last success
                // advanced to; the merchant argument is fixed at "1".
                loadNextPage(AppLike.merchantDistrictId, LimitAreaActivity.sortId, "1",
                        LimitAreaActivity.searchKey, pageNum, pageSize);
            }
        });
        // The task is created once and reused, so removeCallbacks can find the same instance when
        // scrolling starts or the view is destroyed.
        if (countDownTask == null) {
            countDownTask = new FrgLimitGoodsDiscount.CountDownTask(rvGoodsHot);
        }
        handler.post(countDownTask);
        rvGoodsHot.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING://拖动
                        // Both dragging and settling remove the pending tick, so countdown text is
                        // not rewritten while the visible range is changing.
                        if (handler != null && countDownTask != null) {
                            handler.removeCallbacks(countDownTask);
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING://甩手指开始滑动
                        if (handler != null && countDownTask != null) {
                            handler.removeCallbacks(countDownTask);
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE://停下来
                        // Once scrolling stops, ticking restarts immediately with the range last
                        // recorded by onScrolled.
                        if (countDownTask == null) {
                            countDownTask = new FrgLimitGoodsDiscount.CountDownTask(rvGoodsHot);
                        }
                        handler.post(countDownTask);
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Keeps the range CountDownTask iterates over; it is updated on every scroll
                // delta.
                firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads page 1, which resets paging and replaces the list.
        getData();
    }

    @Override
    public void getData() {
        // The field is reset before the call, and the parameter of the same name inside
        // loadFirstPage shadows it, which is why the callback increments through
        // FrgLimitGoodsDiscount.this.
        pageNum = 1;
        loadFirstPage(AppLike.merchantDistrictId, LimitAreaActivity.sortId, "1",
                LimitAreaActivity.searchKey, pageNum, pageSize);
    }

    /**
     * 首页请求参数
     */
    private void loadFirstPage(String districtId, String sortId, String merchantId, String goodsName,
                               final int pageNum, final int pageSize) {
        LoadingDialog.show(getActivity());
        ApiFactory.createYsqAppApi().getLimitGoodsList(districtId, sortId, merchantId, goodsName, pageNum, pageSize)
                .enqueue(new BaseCallback<BaseBean<LimitGoodsPageBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<LimitGoodsPageBean> jsonEntity) {
                        Log.e(tag + "限时折扣折扣列表：", jsonEntity.toString());
                        // The list changes only for code "0" with non-null records; any other
                        // response leaves the current rows and the load-more state untouched.
                        if (jsonEntity.getCode().equals("0") && jsonEntity.getData() != null && jsonEntity.getData().getRecords() != null) {
                            goodsList.clear();
                            goodsList.addAll(jsonEntity.getData().getRecords());
                            // Passes the same list instance the adapter already holds, after
                            // clearing and refilling it in place.
                            adapter.setNewData(goodsList);
                            FrgLimitGoodsDiscount.this.pageNum++;
                            // A short page ends paging; e.g. 12 records with pageSize 20 calls
                            // loadMoreEnd, while exactly 20 leaves load-more enabled for page 2.
                            if (jsonEntity.getData().getRecords().size() < pageSize) {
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

    /**
     * 加载更多请求参数
     */
    private void loadNextPage(String districtId, String sortId, String merchantId, String goodsName,
                              final int pageNum, final int pageSize) {
        LoadingDialog.show(getActivity());
        ApiFactory.createYsqAppApi().getLimitGoodsList(districtId, sortId, merchantId, goodsName, pageNum, pageSize)
                .enqueue(new BaseCallback<BaseBean<LimitGoodsPageBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<LimitGoodsPageBean> jsonEntity) {
                        Log.e(tag + "更多限时折扣折扣列表：", jsonEntity.toString());
                        if (jsonEntity.getCode().equals("0") && jsonEntity.getData() != null && jsonEntity.getData().getRecords() != null) {
                            // Appends to the adapter's data rather than replacing it; because the
                            // adapter was built on goodsList, CountDownTask sees the new rows too.
                            adapter.addData(jsonEntity.getData().getRecords());
                            FrgLimitGoodsDiscount.this.pageNum++;
                            if (jsonEntity.getData().getRecords().size() < pageSize) {
                                adapter.loadMoreEnd();
                            } else {
                                adapter.loadMoreComplete();
                            }
                        } else {
                            // A non-"0" code or missing records marks this load-more attempt as
                            // failed, the same as a network error below.
                            adapter.loadMoreFail();
                        }
                    }

                    @Override
                    protected void handleError(ApiError apiError) {
                        super.handleError(apiError);
                        ToastUtil.showToast(apiError.getMessage());
                        adapter.loadMoreFail();
                    }
                });
    }

    @Override
    public void onRefresh() {
        // After the delay, the reload runs only if the spinner is still showing, and the spinner
        // is hidden before the request is sent rather than when it finishes.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (swipeGoodsHot != null && swipeGoodsHot.isRefreshing()) {
                    swipeGoodsHot.setRefreshing(false);
                    pageNum = 1;
                    loadFirstPage(AppLike.merchantDistrictId, LimitAreaActivity.sortId, "1",
                            LimitAreaActivity.searchKey, pageNum, pageSize);
                }
            }
        }, refreshDelay);
    }

    /**
     * EventBus接收，刷新列表信息
     *
     * @param event 事件内容
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(String event) {
        // Any String event reloads page 1; the event text itself is not read.
        pageNum = 1;
        if (TextUtils.isEmpty(LimitAreaActivity.searchKey)) {
            // With no search key, the current sort filter applies; with a search key, sortId is
            // sent as "" so the search is not narrowed by sort.
            loadFirstPage(AppLike.merchantDistrictId, LimitAreaActivity.sortId, "1",
                    LimitAreaActivity.searchKey, pageNum, pageSize);
        } else
            loadFirstPage(AppLike.merchantDistrictId, "", "1",
                    LimitAreaActivity.searchKey, pageNum, pageSize);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding.unbind();
        // Removing the callback ends the self-reposting countdown loop; without it the task would
        // keep posting itself after the views are unbound.
        if (handler != null && countDownTask != null) {
            handler.removeCallbacks(countDownTask);
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 每秒刷新可见条目的倒计时
     */
    private class CountDownTask implements Runnable {
        RecyclerView recyclerView;

        public CountDownTask(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        public void run() {
            // Walks only the visible positions and stops at the list size, since the recorded
            // range can outlast a shorter reloaded list.
            for (int i = firstVisiblePosition; i <= lastVisiblePosition && i < goodsList.size(); i++) {
                // Skips positions whose row view is not currently laid out.
                if (recyclerView == null || layoutManager.findViewByPosition(i) == null) {
                    continue;
                }
                View child = layoutManager.findViewByPosition(i);
                // Writes the text straight into the bound holder instead of notifying the adapter,
                // so the row is not rebound and its image is not reloaded every second.
                BaseViewHolder childViewHolder = (BaseViewHolder) rvGoodsHot.getChildViewHolder(child);
                if (goodsList.get(i).getEndDate() == null) {
                    continue;
                }
                // End dates use the "yyyy-MM-dd HH:mm:ss" pattern; items with no end date are
                // skipped above and keep whatever countdown text they had.
                long time = CommonUtil.parseTimeToMillis(goodsList.get(i).getEndDate(), "yyyy-MM-dd HH:mm:ss");
                long l = time - System.currentTimeMillis();
                if (l > 0) {
                    // Splits the remaining milliseconds into days, hours, minutes and seconds by
                    // successive division and subtraction, e.g. 90061000 ms gives 1天1时1分1秒.
                    long day = l / (24 * 60 * 60 * 1000);
                    l = l - day * (24 * 60 * 60 * 1000);
                    long hour = l / (60 * 60 * 1000);
                    l = l - hour * (60 * 60 * 1000);
                    long min = l / (60 * 1000);
                    l = l - min * (60 * 1000);
                    long s = l / (1000);
                    String countDownText = day + "天" + hour + "时" + min + "分" + s + "秒";
                    childViewHolder.setText(R.id.item_limit_goods_count_down, "距结束：" + countDownText);
                } else
                    childViewHolder.setText(R.id.item_limit_goods_count_down, "距结束：已到期");
            }
            // Reschedules itself one second later regardless of what it updated, so it keeps
            // running until removeCallbacks is called.
            handler.postDelayed(this, 1000);
        }
    }
}
