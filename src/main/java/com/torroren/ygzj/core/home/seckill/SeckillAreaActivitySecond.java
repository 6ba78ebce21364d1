/*
 * Shows a flash-sale screen with three linked lists: sale dates, the hour slots of the chosen
 * date, and a paged list of goods for that date and hour. onCreate binds the views, builds the
 * three adapters in initViews and then requests the date list; its callback marks the date and
 * hour whose current status is "1", fills the hour list and calls reloadGoods. Clicking an
 * unselected date or hour runs the same select-then-reload path, and scrolling the goods list to
 * its end requests further pages through loadMoreGoods. selectedDate, selectedHour, pageIndex and
 * the shared countdownSeconds field tie these steps together. A single CountdownTask posted on the
 * handler updates the remaining time of the in-progress hour once per second.
 */
package com.torroren.ygzj.core.home.seckill;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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
 * 秒杀专区
 */
public class SeckillAreaActivitySecond extends BaseActivity {
    /**
     * Used only as a prefix for the debug log lines written in the network callbacks.
     */
    protected final String tag = SeckillAreaActivitySecond.class.getSimpleName();

    /**
     * These four views are filled by the ButterKnife binding in onCreate and stay null until then.
     */
    SuperTextView seckillTitle;
    RecyclerView rvSeckillDate;
    RecyclerView rvTimeCount;
    RecyclerView rvSeckillGoods;

    private BaseQuickAdapter<SeckillDateTimeBean, BaseViewHolder> dateAdapter;   //秒杀日期适配器
    private BaseQuickAdapter<SeckillDateTimeBean.HourListBean, BaseViewHolder> hourAdapter;   //整点时间适配器
    /**
     * Like the other two adapters, this one is built in initViews over the matching list field
     * below.
     */
    private BaseQuickAdapter<SeckillGoodsPageBean.ItemSeckillGoods, BaseViewHolder> goodsAdapter;    //秒杀商品列表适配器

    /**
     * Holds the viewDate string of the chosen date and is sent to the server as the date
     * parameter; while it is empty or null, reloadGoods returns without loading anything.
     */
    private String selectedDate;     //选中的秒杀时间日期
    private SeckillDateTimeBean selectedDateBean;
    /**
     * buyHour value sent with each goods request; applyHourList sets it to the in-progress hour or
     * the first hour, and selectHour overwrites it on click.
     */
    private String selectedHour;     //选择的秒杀整点时间
    private SeckillDateTimeBean.HourListBean selectedHourBean;

    /**
     * At most one task runs at a time: bindHourItem creates one only when this is null, and every
     * stop path sets it back to null so the next bind can start a new one.
     */
    private CountdownTask countdownTask;
    /**
     * One value shared by every in-progress hour item; each bind copies the bean's countdown in,
     * and each tick decrements it and writes it back to that bean, so a rebind resumes from the
     * current count.
     */
    private long countdownSeconds = 0L;   //当前整点场次剩余的倒计时秒数

    //分页
    private int pageIndex = 1;
    /**
     * Also the threshold for paging: a response with fewer than pageSize records ends load-more.
     */
    private int pageSize = 10;
    private final int loadMoreDelayMillis= 500;   //默认加载更多延迟时间

    /**
     * The same list object is handed to dateAdapter, which is why loadDateList refills it in place
     * instead of replacing it.
     */
    private List<SeckillDateTimeBean> dateList = new ArrayList<>();    //商品日期列表数据
    /**
     * Only the initial backing list; applyHourList and selectHour hand the adapter the selected
     * date's own hour list instead.
     */
    private List<SeckillDateTimeBean.HourListBean> hourList = new ArrayList<>();  //某日商品整点时间RecyclerView列表数据
    private List<SeckillGoodsPageBean.ItemSeckillGoods> goodsList = new ArrayList<>(); //秒杀商品列表
    private WeakHandler<SeckillAreaActivitySecond> handler = new WeakHandler<>(this);   //倒计时及延迟加载使用的Handler


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seckill_area);
        // Must run before initViews, which dereferences the bound view fields.
        ButterKnife.bind(this);

        initViews();

        //秒杀日期加载
        loadDateList(AppLike.merchantDistrictId);
    }

    /**
     * Sets up the back button and the three lists with their adapters, click handlers and
     * load-more listener; it must finish before any network callback calls setNewData on the
     * adapters.
     */
    private void initViews() {
        seckillTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
            }
        });

        //秒杀日期列表
        rvSeckillDate.setLayoutManager(new OKLinearLayoutManager(SeckillAreaActivitySecond.this, 0, false));
        // Binds each date with its display text, a status label and a selected state drawn from
        // isSeleted, which applyDateList and selectDate maintain.
        dateAdapter = new BaseQuickAdapter<SeckillDateTimeBean, BaseViewHolder>(R.layout.item_date, dateList) {
            @Override
            protected void convert(BaseViewHolder helper, SeckillDateTimeBean item) {
                bindDateItem(helper, item);
            }

            protected void bindDateItem(BaseViewHolder holder, final SeckillDateTimeBean dateBean) {

                holder.setText(R.id.tv_seckill_date, dateBean.getViewDate());
                TextView dateTv = holder.getView(R.id.tv_seckill_date);
                TextView stateTv = holder.getView(R.id.tv_seckill_date_state);

                // The label follows getSecKillStatus, while selection is driven by getCurrStatus
                // elsewhere, so the two can differ for the same date.
                switch (dateBean.getSecKillStatus()) {
                    case "0":
                        holder.setText(R.id.tv_seckill_date_state, "即将开始");
                        break;
                    case "1":
                        holder.setText(R.id.tv_seckill_date_state, "正在进行");
                        break;
                    case "2":
                        holder.setText(R.id.tv_seckill_date_state, "已结束");
                        break;
                }

                if (dateBean.isSeleted()) {
                    dateTv.setSelected(true);
                    stateTv.setSelected(true);
                } else {
                    dateTv.setSelected(false);
                    stateTv.setSelected(false);
                }

                // A click on the selected date is ignored; otherwise selectDate moves the
                // selection, resets the hour list and reloads goods.
                holder.setOnClickListener(R.id.item_date, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dateBean.isSeleted()) {
                            //当前日期已经选中
                            return;
                        }
                        selectDate(dateBean);  //切换日期选中状态
                    }
                });

            }
        };
        rvSeckillDate.addItemDecoration(new SpaceItemDecoration(10, 0));
        rvSeckillDate.setAdapter(dateAdapter);
        rvSeckillDate.setNestedScrollingEnabled(false);  //解决嵌套滚动失灵


        //某日商品整点时间列表
        rvTimeCount.setLayoutManager(new OKLinearLayoutManager(this, 0, false));
        // Binds each hour slot; the text of an in-progress slot is written only by CountdownTask,
        // not here.
        hourAdapter = new BaseQuickAdapter<SeckillDateTimeBean.HourListBean, BaseViewHolder>(R.layout.item_time_count, hourList) {
            @Override
            protected void convert(BaseViewHolder helper, SeckillDateTimeBean.HourListBean item) {
                bindHourItem(helper, item);
            }

            protected void bindHourItem(BaseViewHolder holder, final SeckillDateTimeBean.HourListBean hourBean) {
                TextView hourTv = holder.getView(R.id.tv_seckill_time);

                // For status "0" a buyHour of "10" becomes "10点开始"; any status other than "0", "1"
                // or "2" sets no text.
                switch (hourBean.getSecKillHourStatus()) {
                    case "0":
                        holder.setText(R.id.tv_seckill_time, hourBean.getBuyHour() + "点开始");
                        break;
                    // An in-progress slot with a countdown feeds countdownSeconds; one without a
                    // countdown stops any running task.
                    case "1":
                        //当前整点时间仍在进行，计算并显示剩余结束时间
                        if (hourBean.getCountdown() != null) {
                            //剩余结束时间
                            countdownSeconds = hourBean.getCountdown();

                            // If a task is already running, it keeps its first holder and bean and
                            // only the seconds it reads are refreshed.
                            if (countdownTask == null) {
                                countdownTask = new CountdownTask(holder, hourBean);
                                handler.post(countdownTask);
                            }
                        } else {
                            //没有倒计时数据，停止正在运行的倒计时
                            if (handler != null && countdownTask != null) {
                                // Removing pending posts and clearing the field stops the ticking
                                // and lets a later bind start a new task.
                                handler.removeCallbacks(countdownTask);
                                countdownTask = null;
                            }
                        }
                        break;
                    case "2":
                        holder.setText(R.id.tv_seckill_time, "已结束");
                        break;
                }

                if (hourBean.isChecked()) {
                    hourTv.setSelected(true);
                } else {
                    hourTv.setSelected(false);
                }

                holder.setOnClickListener(R.id.tv_seckill_time, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (hourBean.isChecked()) {
                            //当前整点时间段已经选中
                            return;
                        }
                        // selectHour re-marks every hour by buyHour anyway, so this only matters
                        // for this bean before that loop runs.
                        hourBean.setChecked(true);

                        selectHour(hourBean);
                    }
                });
            }
        };
        rvTimeCount.addItemDecoration(new SpaceItemDecoration(10, 0));
        rvTimeCount.setAdapter(hourAdapter);
        rvTimeCount.setNestedScrollingEnabled(false);

        //秒杀商品列表
        goodsAdapter = new BaseQuickAdapter<SeckillGoodsPageBean.ItemSeckillGoods, BaseViewHolder>(R.layout.item_seckill_goods, goodsList) {
            @Override
            protected void convert(BaseViewHolder helper, SeckillGoodsPageBean.ItemSeckillGoods item) {
                bindGoodsItem(helper, item);
            }

            // Fills one goods row from its SKU; getSku() and getSku().getStock() are expected to
            // be non-null, since both are dereferenced without checks.
            protected void bindGoodsItem(BaseViewHolder holder, final SeckillGoodsPageBean.ItemSeckillGoods goodsBean) {

                SeckillGoodsPageBean.ItemSeckillGoods.SkuBean skuBean = goodsBean.getSku();


                //封面图片，为空时使用空字符串

                Glide.with(mContext).load(skuBean.getMainImages() == null ? "" : skuBean.getMainImages())
                        .placeholder(R.drawable.place_holder)
                        .bitmapTransform(new RoundedCornersTransformation(mContext, 15, 0, RoundedCornersTransformation.CornerType.ALL))
                        .crossFade()
                        .into((ImageView) (holder.getView(R.id.item_skgoods_cover)));


                //标题显示 对标题进行非空判断，空值显示为空字符串
                holder.setText(R.id.item_skgoods_title,  TextUtils.isEmpty(skuBean.getTitle()) ? "" : skuBean.getTitle());


                //隐藏商品原价
                holder.setVisible(R.id.skgoods_original_price, false);

                //商品秒杀折扣价格显示 对折扣价格进行非空判断，空值显示为0
                holder.setText(R.id.skgoods_discount, TextUtils.isEmpty(skuBean.getDiscountPrice()) ? "¥0" :("¥" +skuBean.getDiscountPrice()));

                //商品库存
                holder.setText(R.id.skgoods_stock, "库存：" + skuBean.getStock().getStock());

                // Opens SeckillGoodsActivity with the goods id under the "Data" extra.
                holder.setOnClickListener(R.id.rl_item_seckill_goods, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(SeckillAreaActivitySecond.this, SeckillGoodsActivity.class).putExtra("Data", goodsBean.getId()));
                    }
                });
            }

        };

        //列表加载动画及空视图
        goodsAdapter.openLoadAnimation(2);
        // Inflated without a parent, so it gets no layout params from the inflater; -1 for both
        // sizes is MATCH_PARENT.
        View emptyView = getLayoutInflater().inflate(R.layout.rv_ticket_empty, null);

        emptyView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        goodsAdapter.setEmptyView(emptyView);


        rvSeckillGoods.setLayoutManager(new OKLinearLayoutManager(this));
        // Declares that item changes do not change the RecyclerView's own size.
        rvSeckillGoods.setHasFixedSize(true);
        rvSeckillGoods.setAdapter(goodsAdapter);
        ((SimpleItemAnimator) rvSeckillGoods.getItemAnimator()).setSupportsChangeAnimations(false);
        // Turning off change animations avoids the fade flicker when rows are rebound; the cast
        // relies on the default item animator being a SimpleItemAnimator.
        rvSeckillGoods.addItemDecoration(new SpaceItemDecoration(0, 15));

        //设置加载更多监听器
        goodsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is incremented inside the delayed runnable, just before the request, so
                // loadMoreGoods's error path can roll it back to the last loaded page.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        //当前加载页码
                        pageIndex += 1;

                        // Reads selectedDate and selectedHour when the runnable fires, so a
                        // selection made during the 500 ms delay is the one requested.
                        loadMoreGoods(AppLike.merchantDistrictId,selectedDate,selectedHour,pageIndex,pageSize);
                    }
                },loadMoreDelayMillis);
            }
        });

    }

    /**
     * 加载秒杀商品
     */
    private void reloadGoods() {
        // Nothing is loaded until a date has been chosen, for example when no date had current
        // status "1".
        if (TextUtils.isEmpty(selectedDate)) {
            return;
        }

        // Stops the running countdown so that, when the hour list is bound again, an in-progress
        // item starts a fresh task on its current holder.
        if (handler != null && countdownTask != null) {
            handler.removeCallbacks(countdownTask);
            countdownTask = null;
        }

        // Any new date or hour selection restarts paging at page 1 and replaces the goods list.
        pageIndex = 1;  //开始商品列表加载，应重置为第一页
        loadGoods(AppLike.merchantDistrictId,selectedDate,selectedHour,pageIndex,pageSize);
    }

    /**
     * 设置日期列表
     */
    private void applyDateList(List<SeckillDateTimeBean> dateList) {
        // Each date with current status "1" is marked selected, and the last such date becomes
        // selectedDateBean and selectedDate; all others are unmarked.
        for (SeckillDateTimeBean dat : dateList) {
            if (dat.getCurrStatus().equals("1")) {
                selectedDateBean = dat;
                selectedDate = selectedDateBean.getViewDate();  //将需要选择的日子保存起来备用
                dat.setSeleted(true);
            } else {

                dat.setSeleted(false);
            }
        }

        //设置日期列表数据
        dateAdapter.setNewData(dateList);

        // A date without an hour list keeps the hour list shown before, while goods are still
        // reloaded below.
        if(selectedDateBean !=null && selectedDateBean.getHourList() !=null){
            //设置整点时间列表
            applyHourList(selectedDateBean.getHourList());
        }

        //加载商品列表
        reloadGoods();
    }

    /**
     * 选择日期 并 联动秒杀商品
     */
    private void selectDate(SeckillDateTimeBean bean) {
        // Dates are matched by viewDate string, so every entry sharing that string is marked
        // selected and the last match becomes selectedDateBean.
        for (SeckillDateTimeBean data : dateList) {
            if (data.getViewDate().equals(bean.getViewDate()) ) {

                data.setSeleted(true);
                selectedDateBean = data;    //选中的日期
                selectedDate = selectedDateBean.getViewDate();
            } else {
                data.setSeleted(false);
            }
        }
        // Rebinds the dates so the selected styling moves to the clicked item.
        dateAdapter.setNewData(dateList);

        if(selectedDateBean != null && selectedDateBean.getHourList() !=null){
            //选择日期结束，联动整点时间更新
            applyHourList(selectedDateBean.getHourList());
        }
        //加载商品列表
        reloadGoods();
    }

    /**
     * 选择整点时间 并 联动秒杀商品
     */
    private void selectHour(SeckillDateTimeBean.HourListBean bean) {

        // Needs selectedDateBean to be set, which holds whenever hour items were shown through
        // applyDateList or selectDate.
        for (SeckillDateTimeBean.HourListBean data : selectedDateBean.getHourList()) {
            if (data.getBuyHour().equals(bean.getBuyHour()) ) {

                data.setChecked(true);
                selectedHourBean = data;    //选中的整点时间
                selectedHour = selectedHourBean.getBuyHour();
            } else {
                data.setChecked(false);
            }
        }
        // Rebinding the hour list redraws the checked state; the goods reload follows.
        hourAdapter.setNewData(selectedDateBean.getHourList());

        //加载商品列表
        reloadGoods();
    }

    /**
     * 设置某日所有整点时间
     */
    private void applyHourList(List<SeckillDateTimeBean.HourListBean> hourList) {

        // Chooses which hour to check: each hour with current status "1" is checked and the last
        // one sets selectedHour; with none, the first hour is checked.
        boolean selected = false;

        for (SeckillDateTimeBean.HourListBean hour : hourList) {
            //筛选出正在进行的整点时间
            if (hour.getCurrStatus().equals("1")) {
                // If several hours have status "1", the last one decides selectedHour while all of
                // them stay checked.
                selectedHour = hour.getBuyHour();
                hour.setChecked(true);
                selected = true;
            } else {
                hour.setChecked(false);
            }
        }

        if (!selected) {
            //没找到正在进行的整点时间，那么默认选中第一个
            selectedHour = hourList.get(0).getBuyHour();
            // Expects a non-empty list, since get(0) on an empty list throws
            // IndexOutOfBoundsException.
            hourList.get(0).setChecked(true);
        }

        //设置整点列表数据
        hourAdapter.setNewData(hourList);
    }

    /**
     * Adds nothing beyond the superclass behavior.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 秒杀日期/整点时间等加载
     *
     * @param districtId 小区ID
     */
    private void loadDateList(String districtId) {

        // Fetches the dates with their hour lists for the district; only a response with code "0"
        // and non-null data changes the screen.
        LoadingDialog.show(SeckillAreaActivitySecond.this);
        ApiFactory.createSeckillApi().getSeckillDateList(districtId).enqueue(new BaseCallback<BaseBean<List<SeckillDateTimeBean>>>() {


            @Override
            protected void onSuccess(BaseBean<List<SeckillDateTimeBean>> data) {
                if (AppLike.DEBUG) {
                    Log.e(tag + "秒杀日期列表：", data.toString());
                }
                if (data.getCode().equals("0")) {
                    if (data.getData() != null) {
                        List<SeckillDateTimeBean> dateTimeBeans = data.getData();
                        // Clears and refills in place so dateAdapter keeps pointing at the same
                        // list.
                        dateList.clear();
                        dateList.addAll(dateTimeBeans);
                        // Continues the chain: mark the selected date, fill the hours, then load
                        // the first page of goods.
                        applyDateList(dateList);
                    }
                }
            }

            @Override
            protected void handleError(ApiError error) {
                // Runs the shared error handling first, then shows the error message as a toast.
                super.handleError(error);
                ToastUtil.showToast(error.getMessage());
            }

        });
    }

    /**
     * 加载秒杀商品列表
     *
     * @param districtId 小区
     * @param date       秒杀日期
     * @param hour       秒杀整点
     * @param pageIndex  页码
     * @param pageSize   页容量
     */
    private void loadGoods(String districtId,String date,String hour,int pageIndex,int pageSize) {

        // Fetches one page and replaces the goods list with it; used for page 1 after every
        // selection change.
        LoadingDialog.show(SeckillAreaActivitySecond.this);
        ApiFactory.createSeckillApi().getSeckillGoodsPage(districtId,date,hour,pageIndex,pageSize).enqueue(new BaseCallback<BaseBean<SeckillGoodsPageBean>>() {


            @Override
            protected void onSuccess(BaseBean<SeckillGoodsPageBean> data) {
                if (AppLike.DEBUG) {
                    Log.e(tag + "秒杀商品列表：", data.toString());
                }
                if (data.getCode().equals("0")) {
                    if (data.getData() != null && data.getData().getRecords() !=null) {
                        SeckillGoodsPageBean seckillGoodsPageBean = data.getData();
                        // Clearing first means an earlier date's or hour's goods never mix with
                        // the new page.
                        goodsList.clear();
                        goodsList.addAll(seckillGoodsPageBean.getRecords());
                        goodsAdapter.setNewData(goodsList);

                        //加载完成返回的数据小于预期数据，则没有更多数据，否则还有更多数据
                        if(data.getData().getRecords().size() < pageSize){
                            // With pageSize 10, a page of 7 records ends load-more; a page of
                            // exactly 10 keeps it open, and if the next page has 0 records, that
                            // page ends it.
                            goodsAdapter.loadMoreEnd();
                        }else{
                            goodsAdapter.loadMoreComplete();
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
     * 加载秒杀商品列表更多---分页加载
     *
     * @param districtId 小区
     * @param date       秒杀日期
     * @param hour       秒杀整点
     * @param pageIndex  页码
     * @param pageSize   页容量
     */
    private void loadMoreGoods(String districtId,String date,String hour,int pageIndex,int pageSize) {

        // Fetches the page that the load-more runnable already counted into pageIndex and appends
        // it after the rows already shown.
        LoadingDialog.show(SeckillAreaActivitySecond.this);
        ApiFactory.createSeckillApi().getSeckillGoodsPage(districtId,date,hour,pageIndex,pageSize).enqueue(new BaseCallback<BaseBean<SeckillGoodsPageBean>>() {


            @Override
            protected void onSuccess(BaseBean<SeckillGoodsPageBean> data) {
                if (AppLike.DEBUG) {
                    Log.e(tag + "加载更多秒杀商品：", data.toString());
                }
                if (data.getCode().equals("0")) {
                    if (data.getData() != null && data.getData().getRecords() !=null) {
                        SeckillGoodsPageBean seckillGoodsPageBean = data.getData();
                        // Appends the next page. The size check below decides whether another page
                        // may be requested. addData appends to goodsList, the adapter's list.
                        goodsAdapter.addData(seckillGoodsPageBean.getRecords());

                        //加载完成返回的数据小于预期数据，则没有更多数据，否则还有更多数据
                        if(data.getData().getRecords().size() < pageSize){
                            goodsAdapter.loadMoreEnd();
                        }else{
                            goodsAdapter.loadMoreComplete();
                        }
                    }
                }
            }

            @Override
            protected void handleError(ApiError error) {
                super.handleError(error);
                // The parameter shadows the field, so the field is decremented only if no reload
                // reset it meanwhile; for example, a failed page 3 sets it back to 2 and the next
                // attempt asks for page 3 again.
                if (SeckillAreaActivitySecond.this.pageIndex == pageIndex) SeckillAreaActivitySecond.this.pageIndex--;
                // Marks the load as failed, which lets the adapter request the same page again.
                goodsAdapter.loadMoreFail();
                ToastUtil.showToast(error.getMessage());
            }

        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending tick so the task does not keep reposting after the activity is
        // destroyed.
        if (handler != null && countdownTask !=null){
            handler.removeCallbacks(countdownTask);
            countdownTask = null;
        }
    }

    /**
     * Self-reposting runnable that writes the remaining time into the in-progress hour item once
     * per second until countdownSeconds reaches zero.
     */
    private class CountdownTask implements Runnable {

        BaseViewHolder holder;
        SeckillDateTimeBean.HourListBean hourBean;

        public CountdownTask(BaseViewHolder holder,SeckillDateTimeBean.HourListBean hourBean) {

            this.holder = holder;
            this.hourBean = hourBean;
        }

        @Override
        public void run() {
            // When the count is 0 or below, the task ends without changing the item's text.
            if (countdownSeconds > 0) {
                //存在倒计时
                long minutes = countdownSeconds / 60;
                // seconds is the remainder after whole minutes: 125 gives 2 and 5, shown as
                // "02:05"; minutes are not capped, so 6000 shows "100:00".
                long seconds = countdownSeconds - minutes * 60;
                String date = String.format("%02d:%02d", minutes, seconds);
                holder.setText(R.id.tv_seckill_time, "结束倒计时" + date);
                countdownSeconds--;
                // Writes the decremented count back to the bean so a later rebind resumes from it
                // rather than from the server's starting value.
                hourBean.setCountdown(countdownSeconds);
                // Reposting itself after 1000 ms makes the tick; removeCallbacks on this task
                // stops it.
                handler.postDelayed(this, 1000);
            } else {
                //倒计时结束，停止倒计时任务
                if (handler != null && countdownTask != null) {
                    // Clears the field so the next bind of an in-progress hour may create a new
                    // task.
                    handler.removeCallbacks(countdownTask);
                    countdownTask = null;
                }
            }
        }
    }

}
