/*
 * Shows a flash-sale screen with three linked lists: sale dates, the hours of the chosen date, and
 * a paged list of goods for the chosen date and hour. onCreate binds the views, builds all three
 * adapters and then requests the dates. Binding the current date row fills the hour list, and
 * binding the current hour row triggers the first goods load. Later taps reload page 1, and
 * load-more appends the next page. The fields selectedDate, selectedHour, pageIndex and
 * countdownSeconds are shared by the adapters, the network callbacks and a single
 * CountdownRunnable that ticks on the WeakHandler until the activity is destroyed.
 */
package com.torroren.ygzj.core.home.seckill;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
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
import com.torroren.ygzj.core.home.seckill.entity.SeckillDateTimeBean;
import com.torroren.ygzj.core.home.seckill.entity.SeckillGoodsPageBean;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.widgets.SpaceItemDecoration;
import com.torroren.ygzj.widgets.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * @Description: 限时秒杀
 */
public class SeckillAreaActivity extends BaseActivity {

    /**
     * Used as the prefix of the debug log tags in the success callbacks, which log only when
     * AppLike.DEBUG is set.
     */
    protected final String TAG = SeckillAreaActivity.class.getSimpleName();

    @BindView(R.id.seckill_title)
    SuperTextView seckillTitle;
    @BindView(R.id.rv_seckillDate)
    RecyclerView rvSeckillDate;
    @BindView(R.id.rv_time_count)
    RecyclerView rvTimeCount;
    @BindView(R.id.rv_seckill_goods)
    RecyclerView rvSeckillGoods;

    /**
     * Remaining seconds of the in-progress hour. It is overwritten on each bind of an in-progress
     * row that has a countdown, and decremented once per tick.
     */
    private long countdownSeconds = 0L;
    /**
     * Null while no countdown runs; set by the first in-progress bind, cleared at zero or in
     * onDestroy.
     */
    private CountdownRunnable countdownTask;

    private String selectedDate;    // 当前选中的秒杀日期
    /**
     * While this is null, the next bind of a current hour row picks it and fires the first goods
     * request.
     */
    private String selectedHour;    // 当前选中的秒杀时间

    /**
     * 1-based goods page: reset to 1 on any date or hour change, raised before each load-more, and
     * stepped back by notifyLoadMoreFailed.
     */
    private int pageIndex = 1;
    /**
     * A returned page shorter than this, e.g. 7 records against 10, tells the adapter there is
     * nothing more to load.
     */
    private int pageSize = 10;
    /**
     * Delay in milliseconds between a load-more request from the adapter and the network call.
     */
    private final int LOAD_MORE_DELAY = 500;

    private BaseQuickAdapter<SeckillDateTimeBean, BaseViewHolder> dateAdapter;
    /**
     * Backing list handed to dateAdapter and refilled in place, so the adapter and this field stay
     * the same list.
     */
    private List<SeckillDateTimeBean> dateList = new ArrayList<>();

    private BaseQuickAdapter<SeckillDateTimeBean.HourListBean, BaseViewHolder> hourAdapter;
    /**
     * Refilled from the chosen date's hours whenever a date row is bound as current or tapped.
     */
    private List<SeckillDateTimeBean.HourListBean> hourList = new ArrayList<>();

    private BaseQuickAdapter<SeckillGoodsPageBean.ItemSeckillGoods, BaseViewHolder> goodsAdapter;
    private List<SeckillGoodsPageBean.ItemSeckillGoods> goodsList = new ArrayList<>();

    /**
     * Runs both the one-second countdown ticks and the delayed load-more requests on the main
     * thread.
     */
    private WeakHandler<SeckillAreaActivity> handler = new WeakHandler<>(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seckill_area);
        ButterKnife.bind(this);
        // The adapters must exist before the date request is sent, because its callback feeds
        // dateAdapter.
        initViews();
        loadSeckillDates(AppLike.merchantDistrictId);
    }

    private void initViews() {
        seckillTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
            }
        });

        rvSeckillDate.setLayoutManager(new OKLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        dateAdapter = new BaseQuickAdapter<SeckillDateTimeBean, BaseViewHolder>(R.layout.item_date, dateList) {
            @Override
            protected void convert(BaseViewHolder helper, SeckillDateTimeBean item) {
                TextView tvDateState = helper.getView(R.id.tv_seckill_date_state);
                String secKillStatus = item.getSecKillStatus();
                // Any status other than "0", "1" or "2" leaves the state text as it was.
                switch (secKillStatus) {
                    case "0":
                        helper.setText(R.id.tv_seckill_date_state, "即将开始");
                        break;
                    case "1":
                        helper.setText(R.id.tv_seckill_date_state, "正在进行");
                        break;
                    case "2":
                        helper.setText(R.id.tv_seckill_date_state, "已结束");
                        break;
                }
                helper.setText(R.id.tv_seckill_date, item.getViewDate());
                TextView tvDate = helper.getView(R.id.tv_seckill_date);
                // A currStatus of "1" marks the current date. Binding that row sets selectedDate
                // and pushes its hours into hourAdapter, so the hour list appears as a side effect
                // of binding, and every rebind of this row repeats it.
                if (TextUtils.equals(item.getCurrStatus(), "1")) {
                    selectedDate = item.getViewDate();
                    hourList.clear();
                    hourList.addAll(item.getHourList());
                    hourAdapter.setNewData(hourList);
                    tvDate.setSelected(true);
                    tvDateState.setSelected(true);
                } else {
                    tvDate.setSelected(false);
                    tvDateState.setSelected(false);
                }
                // A tap on a date swaps in that date's hours, resets to page 1, takes the first
                // hour of the date as selected and reloads the goods.
                helper.setOnClickListener(R.id.item_date, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hourList.clear();
                        hourList.addAll(item.getHourList());
                        hourAdapter.setNewData(hourList);

                        pageIndex = 1;
                        selectedDate = item.getViewDate();
                        selectedHour = item.getHourList().get(0).getBuyHour();
                        loadGoods(AppLike.merchantDistrictId, selectedDate, selectedHour, pageIndex, pageSize);
                    }
                });
            }
        };
        rvSeckillDate.addItemDecoration(new SpaceItemDecoration(10, 0));
        rvSeckillDate.setAdapter(dateAdapter);
        rvSeckillDate.setNestedScrollingEnabled(false);

        rvTimeCount.setLayoutManager(new OKLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        hourAdapter = new BaseQuickAdapter<SeckillDateTimeBean.HourListBean, BaseViewHolder>(R.layout.item_time_count, hourList) {
            @Override
            protected void convert(BaseViewHolder helper, SeckillDateTimeBean.HourListBean item) {
                TextView tvTime = helper.getView(R.id.tv_seckill_time);
                String secKillHourStatus = item.getSecKillHourStatus();
                // A recycled holder may still be the countdown target. It is detached here so the
                // tick does not draw over another hour, and re-attached below if this item is in
                // progress.
                if (countdownTask != null && countdownTask.helper == helper) {
                    countdownTask.helper = null;
                }
                switch (secKillHourStatus) {
                    case "0":
                        helper.setText(R.id.tv_seckill_time, item.getBuyHour() + "点开始");
                        tvTime.setSelected(false);
                        break;
                    // No text is set here; the row shows the countdown once CountdownRunnable
                    // ticks.
                    case "1":
                        tvTime.setSelected(true);
                        // countdownSeconds is shared by all rows. Only one CountdownRunnable runs
                        // at a time, and it follows the holder of the latest bound in-progress row.
                        if (item.getCountdown() != null) {
                            // The item's countdown is kept current by the runnable through
                            // setCountdown, so rebinding this row resumes the clock rather than
                            // restarting it.
                            countdownSeconds = item.getCountdown();
                            if (countdownTask == null) {
                                countdownTask = new CountdownRunnable(helper, item);
                                // Posting without delay shows the first text at once instead of
                                // after one second.
                                handler.post(countdownTask);
                            } else {
                                countdownTask.helper = helper;
                                countdownTask.item = item;
                            }
                        }
                        break;
                    case "2":
                        helper.setText(R.id.tv_seckill_time, "已结束");
                        tvTime.setSelected(false);
                        break;
                }
                // A bind of the current hour row while no hour is selected yet resets to page 1
                // and requests goods.
                if (selectedHour == null && TextUtils.equals(item.getCurrStatus(), "1")) {
                    // selectedDate was already set by the current date row's bind, which filled
                    // this hour list.
                    selectedHour = item.getBuyHour();
                    pageIndex = 1;
                    loadGoods(AppLike.merchantDistrictId, selectedDate, selectedHour, pageIndex, pageSize);
                }
                // A tap on an hour loads page 1 of that hour for whatever date is selected now.
                helper.setOnClickListener(R.id.tv_seckill_time, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pageIndex = 1;
                        selectedHour = item.getBuyHour();
                        loadGoods(AppLike.merchantDistrictId, selectedDate, selectedHour, pageIndex, pageSize);
                    }
                });
            }
        };
        rvTimeCount.addItemDecoration(new SpaceItemDecoration(10, 0));
        rvTimeCount.setAdapter(hourAdapter);
        rvTimeCount.setNestedScrollingEnabled(false);

        goodsAdapter = new BaseQuickAdapter<SeckillGoodsPageBean.ItemSeckillGoods, BaseViewHolder>(R.layout.item_seckill_goods, goodsList) {
            @Override
            protected void convert(BaseViewHolder helper, SeckillGoodsPageBean.ItemSeckillGoods item) {
                SeckillGoodsPageBean.ItemSeckillGoods.SkuBean skuBean = item.getSku();

                // Corners are rounded with radius 15 and margin 0 on all four sides.
                Glide.with(mContext)
                        .load(skuBean.getMainImages() == null ? "" : skuBean.getMainImages())
                        .placeholder(R.drawable.place_holder)
                        .bitmapTransform(new RoundedCornersTransformation(mContext, 15, 0, RoundedCornersTransformation.CornerType.ALL))
                        .crossFade()
                        .into((ImageView) helper.getView(R.id.item_skgoods_cover));
                helper.setText(R.id.item_skgoods_title, !TextUtils.isEmpty(skuBean.getTitle()) ? skuBean.getTitle() : "");
                // The original-price view is hidden for every row.
                helper.setVisible(R.id.skgoods_original_price, false);
                // An empty discount shows "¥0"; otherwise the value is prefixed, e.g. "12.5"
                // becomes "¥12.5".
                helper.setText(R.id.skgoods_discount, TextUtils.isEmpty(skuBean.getDiscountPrice()) ? "¥0" : "¥" + skuBean.getDiscountPrice());
                helper.setText(R.id.skgoods_stock, "库存：" + skuBean.getStock().getStock());

                helper.setOnClickListener(R.id.rl_item_seckill_goods, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the goods detail screen with the goods id passed under the "Data"
                        // extra.
                        startActivity(new Intent(SeckillAreaActivity.this, SeckillGoodsActivity.class).putExtra("Data", item.getId()));
                    }
                });
            }
        };
        goodsAdapter.openLoadAnimation(2);
        // Inflated with no parent, so the fill-parent layout params are set by hand. The adapter
        // shows this view while the goods list is empty.
        View emptyView = getLayoutInflater().inflate(R.layout.rv_ticket_empty, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        goodsAdapter.setEmptyView(emptyView);
        rvSeckillGoods.setLayoutManager(new OKLinearLayoutManager(this));
        rvSeckillGoods.setHasFixedSize(true);
        rvSeckillGoods.setAdapter(goodsAdapter);
        ((SimpleItemAnimator) rvSeckillGoods.getItemAnimator()).setSupportsChangeAnimations(false);
        rvSeckillGoods.addItemDecoration(new SpaceItemDecoration(0, 15));

        // After LOAD_MORE_DELAY the page is raised and requested with the current date and hour,
        // which are read when the delayed runnable runs, not when the request was made.
        goodsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageIndex++;
                        loadMoreGoods(AppLike.merchantDistrictId, selectedDate, selectedHour, pageIndex, pageSize);
                    }
                }, LOAD_MORE_DELAY);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 获取秒杀日期时间列表
     *
     */
    private void loadSeckillDates(String districtId) {
        // On code "0" with data, the dates are replaced; binding those rows then drives the hour
        // list and the first goods load. Any other code, or null data, leaves the lists unchanged
        // and shows nothing. Errors are shown as a toast.
        LoadingDialog.show(this);
        ApiFactory.createSeckillApi().getSeckillDateList(districtId).enqueue(new BaseCallback<BaseBean<List<SeckillDateTimeBean>>>() {
            @Override
            protected void onSuccess(BaseBean<List<SeckillDateTimeBean>> response) {
                if (AppLike.DEBUG)
                    Log.e(TAG + "秒杀日期列表：", response.toString());
                if (response.getCode().equals("0")) {
                    if (response.getData() != null) {
                        dateList.clear();
                        dateList.addAll(response.getData());
                        dateAdapter.setNewData(dateList);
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
     * 获取秒杀商品列表
     *
     */
    private void loadGoods(String districtId, String secKillDate, String secKillHour, int pageIndex, int pageSize) {
        // Replaces the goods with the returned page. With pageSize 10, 10 records re-enable
        // load-more and 4 records end it. A non-"0" code leaves the previous goods on screen.
        LoadingDialog.show(this);
        ApiFactory.createSeckillApi().getSeckillGoodsPage(districtId, secKillDate, secKillHour, pageIndex, pageSize).enqueue(new BaseCallback<BaseBean<SeckillGoodsPageBean>>() {
            @Override
            protected void onSuccess(BaseBean<SeckillGoodsPageBean> response) {
                if (AppLike.DEBUG)
                    Log.e(TAG + "秒杀商品列表：", response.toString());
                if (response.getCode().equals("0")) {
                    if (response.getData() != null && response.getData().getRecords() != null) {
                        goodsList.clear();
                        goodsList.addAll(response.getData().getRecords());
                        goodsAdapter.setNewData(goodsList);
                        if (response.getData().getRecords().size() < pageSize)
                            goodsAdapter.loadMoreEnd();
                        else
                            goodsAdapter.loadMoreComplete();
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
     * 加载更多秒杀商品列表
     *
     */
    private void loadMoreGoods(String districtId, String secKillDate, String secKillHour, int pageIndex, int pageSize) {
        // The pageIndex parameter is the page this request asked for. It is passed to
        // notifyLoadMoreFailed so a failure can be matched against the current field value.
        LoadingDialog.show(this);
        ApiFactory.createSeckillApi().getSeckillGoodsPage(districtId, secKillDate, secKillHour, pageIndex, pageSize).enqueue(new BaseCallback<BaseBean<SeckillGoodsPageBean>>() {
            @Override
            protected void onSuccess(BaseBean<SeckillGoodsPageBean> response) {
                if (AppLike.DEBUG)
                    Log.e(TAG + "加载更多秒杀商品：", response.toString());
                if (response.getCode().equals("0")) {
                    if (response.getData() != null && response.getData().getRecords() != null) {
                        // Appends rather than replaces; the same short-page rule as loadGoods
                        // decides whether loading ends.
                        goodsAdapter.addData(response.getData().getRecords());
                        if (response.getData().getRecords().size() < pageSize)
                            goodsAdapter.loadMoreEnd();
                        else
                            goodsAdapter.loadMoreComplete();
                    }
                } else {
                    // A non-"0" code counts as a failed page, just like a network error.
                    notifyLoadMoreFailed(pageIndex);
                }
            }

            @Override
            protected void handleError(ApiError error) {
                super.handleError(error);
                ToastUtil.showToast(error.getMessage());
                notifyLoadMoreFailed(pageIndex);
            }
        });
    }

    /**
     * The page steps back only if pageIndex still equals the failed page. For example, a failure
     * of page 3 while pageIndex is 3 sets it to 2, so the next load-more asks for 3 again. If a
     * tap has reset pageIndex to 1 in the meantime, it stays 1.
     */
    private void notifyLoadMoreFailed(int requestedPage) {
        if (pageIndex == requestedPage)
            pageIndex--;
        goodsAdapter.loadMoreFail();
    }

    /**
     * Ticks once a second on the handler, writes mm:ss into the tracked holder, then decrements
     * the shared countdownSeconds and writes it back to the item.
     */
    private class CountdownRunnable implements Runnable {
        BaseViewHolder helper;
        SeckillDateTimeBean.HourListBean item;

        public CountdownRunnable(BaseViewHolder helper, SeckillDateTimeBean.HourListBean item) {
            this.helper = helper;
            this.item = item;
        }

        @Override
        public void run() {
            if (countdownSeconds > 0) {
                // For example, 125 seconds gives 2 minutes and 5 seconds, shown as "02:05".
                // Minutes are not capped, so 3725 shows "62:05".
                long minutes = countdownSeconds / 60;
                long seconds = countdownSeconds - minutes * 60;
                String countdownText = String.format("%02d:%02d", minutes, seconds);
                // helper is null after its holder was recycled for another row; counting goes on
                // without drawing.
                if (helper != null)
                    helper.setText(R.id.tv_seckill_time, "结束倒计时" + countdownText);
                countdownSeconds--;
                // Writing back lets a later bind of this item start from the current value.
                item.setCountdown(countdownSeconds);
                handler.postDelayed(this, 1000);
            } else {
                // At zero the pending tick is removed and the task is cleared, so the next
                // in-progress bind starts a new runnable.
                if (handler != null && countdownTask != null) {
                    handler.removeCallbacks(countdownTask);
                    countdownTask = null;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ticks so the runnable no longer touches views after the activity is gone.
        if (handler != null && countdownTask != null) {
            handler.removeCallbacks(countdownTask);
            countdownTask = null;
        }
    }
}
