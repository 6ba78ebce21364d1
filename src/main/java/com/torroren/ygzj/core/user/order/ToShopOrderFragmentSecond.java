/*
 * Shows a merchant's list under a radio group of tabs. Tab 0 lists unpaid orders through three
 * nested adapters: record, then its orders, then their items. Tabs 1 to 4 list goods pages through
 * a second adapter, each tab with its own filter pair. Both adapters share one page counter. It is
 * reset to 1 on a tab switch or refresh, raised before each load-more, and lowered again when a
 * load-more fails. While tab 0 is active and the list is idle, a runnable on the shared handler
 * rewrites the remaining-payment time of the visible orders once a second.
 */
package com.torroren.ygzj.core.user.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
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
import com.torroren.ygzj.common.OKLinearLayoutManager;
import com.torroren.ygzj.common.WeakHandler;
import com.torroren.ygzj.core.user.order.MyGoodsInfoActivity;
import com.torroren.ygzj.core.home.shoppingcar.ShopCarPayActivity;
import com.torroren.ygzj.core.user.entity.GoShopOrderBean;
import com.torroren.ygzj.core.user.entity.MyGoodsPageBean;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.widgets.SpaceItemDecoration;
import com.torroren.ygzj.widgets.YoungDialog;
import com.torroren.ygzj.widgets.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Registered as the swipe layout's refresh listener in setupViews, so a pull-down gesture ends up
 * in onRefresh.
 */
public class ToShopOrderFragmentSecond extends Fragment
        implements SwipeRefreshLayout.OnRefreshListener {
    protected final String TAG = ToShopOrderFragmentSecond.class.getSimpleName() ;

    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView; after unbinding, the
     * bound view fields below are null until the view is created again.
     */
    Unbinder unbinder;
    @BindView(R.id.srl_swipe)
    SwipeRefreshLayout srlSwipe;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.rd_item1)
    RadioButton rdItem1;
    @BindView(R.id.rd_item2)
    RadioButton rdItem2;
    @BindView(R.id.rd_item3)
    RadioButton rdItem3;
    @BindView(R.id.rg_order_item)
    RadioGroup rgOrderItem;

    /**
     * One-based page number for whichever tab is active; the orders and goods lists share it, so
     * every tab switch and refresh must reset it to 1 before loading.
     */
    private int page = 1 ;
    /**
     * Page size sent with each request and also used as the end test: a reply with fewer records
     * than this, e.g. 7 of 10, tells the adapter there are no more pages.
     */
    private int pageSize = 10 ;
    /**
     * Delay in milliseconds before a load-more or refresh request is actually sent through the
     * handler.
     */
    private final int loadDelay = 200 ;
    /**
     * Carries the delayed load-more and refresh runnables and the repeating countdown; the
     * countdown is cancelled through this same handler with removeCallbacks.
     */
    private WeakHandler<ToShopOrderFragmentSecond> handler = new WeakHandler<>(this) ;
    /**
     * Adapter for tab 0; its data list is the records field below, which the countdown also reads
     * by adapter position.
     */
    private BaseQuickAdapter<GoShopOrderBean.RecordsBean, BaseViewHolder> orderAdapter ;
    /**
     * Adapter shared by tabs 1 to 4; how a row is bound and what its handle button does depend on
     * tabType at bind or click time.
     */
    private BaseQuickAdapter<MyGoodsPageBean.ItemGoodsBean, BaseViewHolder> goodsAdapter ;
    /**
     * Backing list of orderAdapter; loads refill this same instance rather than replacing it,
     * because the countdown and cancelOrder index into it.
     */
    private List<GoShopOrderBean.RecordsBean> records = new ArrayList<>() ;
    private Boolean flag = null ;
    /**
     * Backing list of goodsAdapter, refilled in place by loadGoods, extended by loadMoreGoods and
     * shrunk by deleteGoodsItem.
     */
    private List<MyGoodsPageBean.ItemGoodsBean> goodsList = new ArrayList<>() ;
    /**
     * Active tab: 0 is unpaid orders, 1 to 4 are the goods filters; set by the tab listener and
     * read by binding, load-more, refresh, the countdown and loadGoods.
     */
    private int tabType = 0 ;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_toshop_order, container, false);
        // Views must be bound before setupViews runs, since it configures the swipe layout, list
        // and radio group directly.
        unbinder = ButterKnife.bind(this, view) ;
        setupViews();
        // The fragment object can outlive its view, so page may still hold a later page number
        // from a previous view; the first load must start from page 1.
        page = 1 ;
        // Initial load is always tab 0, unpaid orders for the merchant's district, matching the
        // countdown started in setupViews.
        loadOrders(AppLike.merchantDistrictId,
                "NOTPAY", page, pageSize);
        return view ;
    }
    /**
     * Created lazily and then reused, so that one removeCallbacks call cancels every pending post
     * of the countdown.
     */
    private CountdownRunnable countdownTask ;
    /**
     * Kept as a field because onScrolled and the countdown both query it for visible positions; it
     * must be the same instance set on rvList.
     */
    private OKLinearLayoutManager layoutManager ;
    private int firstVisiblePos = 0 ;
    /**
     * Difference of the last and first visible positions, e.g. rows 3 to 7 give 4.
     */
    private int visibleCount = 0;
    /**
     * Together with firstVisiblePos, bounds the positions the countdown walks; both are refreshed
     * only from onScrolled.
     */
    private int lastVisiblePos = 0 ;
    /**
     * Builds both adapters, the tab listener, empty views and load-more listeners, starts the
     * countdown and adds the scroll listener; it needs the views bound first.
     */
    private void setupViews() {
        srlSwipe.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        srlSwipe.setOnRefreshListener(this);
        orderAdapter = new BaseQuickAdapter<GoShopOrderBean
                .RecordsBean, BaseViewHolder>(R.layout.item_my_order,records) {
            @Override
            protected void convert(BaseViewHolder helper, GoShopOrderBean.RecordsBean item) {
                bindRecord(helper, item);
            }
            protected void bindRecord(BaseViewHolder holder,
                                      GoShopOrderBean.RecordsBean record) {
                // A recycled holder may carry state from another record, and the countdown may
                // have hidden the expiry label, so each bind restores these defaults first.
                holder.setText(R.id.item_order_statue, "");
                holder.setVisible(R.id.order_invalid, true);
                holder.setVisible(R.id.ll_order_handle, true);
                holder.setVisible(R.id.order_handle_cancel, true);

                // The nested order list is set up only when the record has orders; with a null or
                // empty list the inner RecyclerView is left as it was.
                if(null != record.getOrderList() && !record.getOrderList().isEmpty()){
                    // A new inner adapter is built on every bind, holding the record's own order
                    // list, so a rebind after a data change shows the current orders.
                    BaseQuickAdapter<GoShopOrderBean.RecordsBean.OrderListBean,
                            BaseViewHolder> orderListAdapter = new BaseQuickAdapter<GoShopOrderBean
                            .RecordsBean.OrderListBean, BaseViewHolder>(R.layout.item_goshop_order_shop,
                            record.getOrderList()) {
                        @Override
                        protected void convert(BaseViewHolder helper, GoShopOrderBean
                                .RecordsBean.OrderListBean item) {
                            bindOrderList(helper, item);
                        }

                        protected void bindOrderList(BaseViewHolder holder,
                                          GoShopOrderBean.RecordsBean.OrderListBean bean) {


                            //订单中套装里面的商品
                            BaseQuickAdapter<GoShopOrderBean
                                    .RecordsBean.OrderListBean.OrderItemListBean, BaseViewHolder> oiAdapter = new BaseQuickAdapter<GoShopOrderBean.RecordsBean.OrderListBean.OrderItemListBean,
                                    BaseViewHolder>(R.layout.item_order_goods, bean.getOrderItemList()) {
                                @Override
                                protected void convert(BaseViewHolder helper, GoShopOrderBean.RecordsBean.OrderListBean.OrderItemListBean item) {
                                    bindOrderItem(helper, item);
                                }

                                protected void bindOrderItem(BaseViewHolder holder, GoShopOrderBean.RecordsBean.OrderListBean.OrderItemListBean bean1) {
                                    // Loads the item image with all corners rounded by 10 px and
                                    // no margin; an empty string is passed when the image field is
                                    // empty.
                                    Glide.with(mContext)
                                            .load(TextUtils.isEmpty(bean1.getSkuMainImages()) ? "" : bean1.getSkuMainImages())
                                            .bitmapTransform(new RoundedCornersTransformation(mContext,10,0, RoundedCornersTransformation.CornerType.ALL))
                                            .into((ImageView) holder.getView(R.id.iv_goods_picture));
                                    holder.setText(R.id.tv_goods_name,
                                            TextUtils.isEmpty(bean1.getSkuTitle()) ? "" : bean1.getSkuTitle());
                                    holder.setText(R.id.tv_price,
                                            TextUtils.isEmpty(bean1.getSkuPrice()) ? "" : ("" + bean1.getSkuPrice()));
                                    holder.setText(R.id.goods_type,
                                            !TextUtils.isEmpty(bean1.getSkuAttrs()) ? bean1.getSkuAttrs() : "");
                                    holder.setText(R.id.goods_numb, TextUtils.isEmpty(bean1.getNum()) ? "" : ("" + bean1.getNum()));
                                    // Tapping an item opens the payment screen keyed by the outer
                                    // record's id, the same target as the record's pay button.
                                    holder.setOnClickListener(R.id.ll_order_goods, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            startActivity(new Intent(getActivity(), ShopCarPayActivity.class)
                                                    .putExtra("Data", record.getId()));
                                        }
                                    });
                                }
                            };
                            RecyclerView recyclerView = holder.getView(R.id.rv_order_item);
                            // Each inner list gets a vertical layout manager and has nested
                            // scrolling turned off, so drags go to the outer list.
                            recyclerView.setLayoutManager(new OKLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
                            recyclerView.setAdapter(oiAdapter);
                            recyclerView.setHasFixedSize(true);
                            recyclerView.setFocusable(false);
                            recyclerView.setNestedScrollingEnabled(false);
                        }
                    };
                    RecyclerView recyclerView = holder.getView(R.id.rv_order_goods);
                    recyclerView.setLayoutManager(new OKLinearLayoutManager(mContext));
                    recyclerView.setAdapter(orderListAdapter);
                    // Holders are recycled and rebound, so the 1 px divider is added only once;
                    // without this check every rebind would stack another decoration.
                    if (recyclerView.getItemDecorationCount() <= 0) {
                        recyclerView.addItemDecoration(new SpaceItemDecoration((int) 0, (int) 1, false));
                    }
                    recyclerView.setNestedScrollingEnabled(false);
                }
                // Shows the remaining pickup count, or "1" when the record has none.
                holder.setText(R.id.item_order_goods_count, record.getPickupRemain() != null
                        ? (record.getPickupRemain() + "") : "1" + "");

                // Shows the record amount, or "0" when it is null.
                holder.setText(R.id.item_order_total_price, record.getAmount() != null
                        ? (record.getAmount() + "") : "0"+"");

                holder.setOnClickListener(R.id.order_handle_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read when the button is tapped, not at bind time, so it
                        // reflects rows removed since; cancelOrder still matches the row by id.
                        showCancelDialog(record, holder.getAdapterPosition());
                    }
                });
                // Opens the payment screen with the record id under the "Data" extra.
                holder.setOnClickListener(R.id.order_handle, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getActivity(), ShopCarPayActivity.class)
                                .putExtra("Data",record.getId()));
                    }
                });
            }
        };

        goodsAdapter = new BaseQuickAdapter<MyGoodsPageBean
                .ItemGoodsBean, BaseViewHolder>(R.layout.item_my_goods, goodsList) {
            @Override
            protected void convert(BaseViewHolder helper, MyGoodsPageBean.ItemGoodsBean item) {
                bindGoodsItem(helper, item);
            }
            protected void bindGoodsItem(BaseViewHolder holder, MyGoodsPageBean.ItemGoodsBean goods) {
                // Binds one goods row; the name, image, prices and totals are filled the same way
                // for every tab, and the status and handle bar are then set by tabType.
                holder.setText(R.id.item_order_name,
                        goods.getShowModuleName() != null ? goods.getShowModuleName() : "");

                // Shows a placeholder while the image loads and cross-fades it in; an empty string
                // is passed when no image is set.
                Glide.with(mContext)
                        .load(TextUtils.isEmpty(goods.getSkuMainImages()) ? "" : goods.getSkuMainImages())
                        .placeholder(R.drawable.place_holder)
                        .crossFade()
                        .into((ImageView) holder.getView(R.id.item_item_goods_cover));

                holder.setText(R.id.item_item_goods_name, TextUtils.isEmpty(goods.getSkuTitle()) ? "" : goods.getSkuTitle());
                holder.setText(R.id.item_item_goods_sort, goods.getAttrsStr() != null ? ("" + goods.getAttrsStr()) :"");
                holder.setText(R.id.item_item_goods_discount, (TextUtils.isEmpty(goods.getSkuDiscountPrice())) ? "" : ("" + goods.getSkuDiscountPrice()));
                holder.setText(R.id.item_item_goods_original_price, (TextUtils.isEmpty(goods.getSkuOriginalPrice())) ? "" : ("" + goods.getSkuOriginalPrice()));
                holder.setPaintFlags(R.id.item_item_goods_original_price);
                holder.setText(R.id.item_item_goods_count,"");

                holder.setText(R.id.item_order_goods_count,"");
                // The total shows the discounted price, or "0" when it is null.
                holder.setText(R.id.item_order_total_price, goods.getSkuDiscountPrice() != null
                        ? (goods.getSkuDiscountPrice() + "") : "0"+"");

                // Handle-bar rules: tab 1 always shows it, tab 2 always hides it, tab 3 shows it
                // only for status "3" goods that are not packages, and tab 4 shows it for status
                // "1" or for non-package status "3". Tab 0 never uses this adapter.
                switch (tabType) {
                    case 1:
                        holder.setText(R.id.item_order_statue,
                                goods.getStatusStr() != null && !TextUtils.isEmpty(goods.getStatusStr())
                                        ? goods.getStatusStr() : "");
                        holder.setVisible(R.id.ll_order_handle, true);
                        holder.setText(R.id.order_handle, "");
                        break;
                    case 2:
                        holder.setText(R.id.item_order_statue,
                                goods.getStatusStr() != null && !TextUtils.isEmpty(goods.getStatusStr())
                                        ? goods.getStatusStr() : "");
                        holder.setVisible(R.id.ll_order_handle, false);
                        break;

                    case 3:
                        holder.setText(R.id.item_order_statue,
                                goods.getStatusStr() != null && !TextUtils.isEmpty(goods.getStatusStr())
                                        ? goods.getStatusStr() : "");
                        if(goods.getStatus().equals("3")){
                            if(goods.isPackages()){
                                holder.setVisible(R.id.ll_order_handle, false);
                            }else{
                                holder.setVisible(R.id.ll_order_handle, true);
                                holder.setText(R.id.order_handle, "");
                            }
                        }else {
                            holder.setVisible(R.id.ll_order_handle, false);
                        }
                        break;
                    case 4:
                        holder.setText(R.id.item_order_statue,
                                goods.getStatusStr() != null && !TextUtils.isEmpty(goods.getStatusStr())
                                    ? goods.getStatusStr() : "");
                        // Example on tab 4: status "3" with isPackages true first makes the bar
                        // visible, then the nested check hides it again; status "1" leaves it
                        // visible.
                        if(goods.getStatus().equals("3")||goods.getStatus().equals("1")){
                            holder.setVisible(R.id.ll_order_handle, true);
                            if(goods.getStatus().equals("3")){
                                if(goods.isPackages()){
                                    holder.setVisible(R.id.ll_order_handle, false);
                                }else{
                                    holder.setVisible(R.id.ll_order_handle, true);
                                    holder.setText(R.id.order_handle, "");
                                }
                            }
                            if(goods.getStatus().equals("1")){
                                holder.setText(R.id.order_handle, "");
                            }
                        }else {
                            holder.setVisible(R.id.ll_order_handle, false);
                        }
                        break;
                }
                // A tap anywhere on the row opens the goods detail screen with the goods id.
                holder.setOnClickListener(R.id.item_goods, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getActivity(), MyGoodsInfoActivity.class)
                                .putExtra("Data",goods.getId()));
                    }
                });
                // The handle action is also chosen by tabType at click time: tab 1 opens details,
                // tab 3 asks for a refund, and tab 4 refunds status "3" goods or opens details for
                // status "1"; tab 2 has no action because its bar is hidden.
                holder.setOnClickListener(R.id.order_handle, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (tabType) {
                            case 1:
                                startActivity(new Intent(getActivity(), MyGoodsInfoActivity.class)
                                        .putExtra("Data",goods.getId()));
                                break;
                            case 3:
                                // The refund is sent only when the item allows it; otherwise a
                                // toast is shown and nothing is requested.
                                if(goods.isCanRefund()){
                                    deleteGoodsItem(goods.getId(), holder.getAdapterPosition());
                                }else{
                                    ToastUtil.showToast("");
                                }
                                break;
                            case 4:
                                if (goods.getStatus().equals("3")){
                                    if(goods.isCanRefund()){
                                        deleteGoodsItem(goods.getId(), holder.getAdapterPosition());
                                    }else{
                                        ToastUtil.showToast("");
                                    }
                                }
                                if (goods.getStatus().equals("1")){
                                    startActivity(new Intent(getActivity(), MyGoodsInfoActivity.class)
                                            .putExtra("Data",goods.getId()));
                                }
                                break;
                         }
                    }
                 });
                }
        };

        // The same manager instance is queried later by onScrolled and by the countdown's
        // findViewByPosition calls.
        layoutManager = new OKLinearLayoutManager(getActivity());
        rvList.setLayoutManager(layoutManager);
        rvList.setHasFixedSize(true);
        rvList.setAdapter(orderAdapter);
        ((SimpleItemAnimator) rvList.getItemAnimator()).setSupportsChangeAnimations(false);
        // 10 px spacing between rows; added once here, since this list is set up only once per
        // view.
        rvList.addItemDecoration(new SpaceItemDecoration((int) 0, (int) 10, false));
        // Each tab swaps the adapter, resets page to 1 and loads the first page. Tab 0 restarts
        // the countdown and the goods tabs cancel it. The filter pairs here must match those in
        // the goods load-more listener and in onRefresh.
        rgOrderItem.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rd_item1:
                        tabType = 0 ;
                        rvList.setAdapter(orderAdapter);
                        page = 1;
                        loadOrders(AppLike.merchantDistrictId, "NOTPAY", page, pageSize);

                        if (countdownTask == null) countdownTask = new CountdownRunnable(rvList);
                        handler.post(countdownTask);
                        break;

                    case R.id.rd_item2:
                        tabType = 1 ;
                        rvList.setAdapter(goodsAdapter);
                        page = 1;
                        // Goods filters as (packageStatus, goodsType): tab 1 is ("", "0"), tab 2
                        // ("", "1"), tab 3 ("1", "") and tab 4 ("", "").
                        loadGoods(AppLike.merchantDistrictId, "", "0", page, pageSize);
                        if (handler != null && countdownTask != null ) {
                            handler.removeCallbacks(countdownTask);
                        }
                        break;

                    case R.id.rd_item3:
                        tabType = 2 ;
                        rvList.setAdapter(goodsAdapter);
                        page = 1;
                        loadGoods(AppLike.merchantDistrictId, "", "1", page, pageSize);
                        if (handler != null && countdownTask != null ) {
                            handler.removeCallbacks(countdownTask);
                        }
                        break;
                    case R.id.rd_item4:
                        tabType = 3 ;
                        rvList.setAdapter(goodsAdapter);
                        page = 1;
                        loadGoods(AppLike.merchantDistrictId, "1","" , page, pageSize);
                        if (handler != null && countdownTask != null ) {
                            handler.removeCallbacks(countdownTask);
                        }
                        break;
                    case R.id.rd_item5:
                        tabType = 4 ;
                        rvList.setAdapter(goodsAdapter);
                        page = 1;
                        loadGoods(AppLike.merchantDistrictId, "","" , page, pageSize);
                        if (handler != null && countdownTask != null ) {
                            handler.removeCallbacks(countdownTask);
                        }
                        break;
                    default:
                        break ;
                }

            }
        });

        // Each adapter gets its own inflated empty view, since an Android view can have only one
        // parent at a time.
        View emptyView = getLayoutInflater().inflate(R.layout.rv_goods_empty, null);
        // Both dimensions set to -1, i.e. MATCH_PARENT, so the empty view fills the list.
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        orderAdapter.setEmptyView(emptyView);

        View emptyView2 = getLayoutInflater().inflate(R.layout.rv_goods_empty, null);
        emptyView2.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        goodsAdapter.setEmptyView(emptyView2);

        // 上拉加载
        orderAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is raised inside the delayed runnable, just before the request;
                // loadMoreOrders lowers it again if that request fails.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page ++ ;
                        loadMoreOrders(AppLike.merchantDistrictId, "NOTPAY", page, pageSize);
                    }
                }, loadDelay);
            }
        });

        goodsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The filter is chosen from tabType when the delayed runnable runs, not when
                // load-more was requested.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page ++ ;
                        switch (tabType) {
                            case 1:
                                loadMoreGoods(AppLike.merchantDistrictId, "", "0", page, pageSize);
                                break;

                            case 2:
                                loadMoreGoods(AppLike.merchantDistrictId, "", "1", page, pageSize);
                                break;
                            case 3:
                                loadMoreGoods(AppLike.merchantDistrictId, "1","", page, pageSize);
                                break;
                            case 4:
                                loadMoreGoods(AppLike.merchantDistrictId, "","", page, pageSize);
                                break;
                        }
                    }
                }, loadDelay);
            }
        });

        //定时器
        if (countdownTask == null) countdownTask = new CountdownRunnable(rvList);
        // Starts the countdown for the initial tab 0; it keeps re-posting itself every second
        // while tabType stays 0.
        handler.post(countdownTask);


        // The countdown is paused while the list is dragged or settling and resumed when it goes
        // idle; onScrolled keeps the visible range current for it.
        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:// 滑动停止
                        // Resumes even on a goods tab; in that case the runnable does nothing and
                        // does not post itself again.
                        if (countdownTask == null) countdownTask = new CountdownRunnable(rvList);
                        handler.post(countdownTask);
                        Log.e(TAG+"", "");
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:// 拖动中
                    case RecyclerView.SCROLL_STATE_SETTLING:// 惯性滑动中
                        if (handler != null && countdownTask != null ) {
                            handler.removeCallbacks(countdownTask);
                        }
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Recorded on every scroll so the countdown only touches rows that are on screen.
                firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
                lastVisiblePos = layoutManager.findLastVisibleItemPosition();
                visibleCount = lastVisiblePos - firstVisiblePos;
            }
        });
    }


    // 每秒刷新可见待支付订单的倒计时，超时则隐藏
    private class CountdownRunnable implements Runnable {
        /**
         * Only null-checked; the rows themselves are found through layoutManager and rvList.
         */
        RecyclerView recyclerView ;

        public CountdownRunnable(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        public void run() {
            Log.e("time", "run");
            if(tabType == 0){
                // Visible positions can go past the data, e.g. a load-more footer at position 10
                // with 10 records, so the size check stops at index 9.
                for(int index = firstVisiblePos; index <= lastVisiblePos && index < records.size(); index++){
                    // Rows that are not laid out return no view and are skipped.
                    if(recyclerView != null && layoutManager.findViewByPosition(index) != null) {
                        View view = layoutManager.findViewByPosition(index);
                        BaseViewHolder viewHolder = (BaseViewHolder) rvList.getChildViewHolder(view);
                        if(records.get(index) != null && records.get(index).getPayExpireTime() != null){
                            Log.e("time", records.get(index).getPayExpireTime());
                            long endDate = CommonUtil.parseTimeToMillis(records.get(index)
                                    .getPayExpireTime(), "yyyy-MM-dd HH:mm:ss") ;
                            long begDate = System.currentTimeMillis() ;
                            long diff = endDate - begDate;

                            if(diff > 0){
                                // Example: diff 125000 ms gives minutes 2 and seconds (125000 -
                                // 120000) / 1000 = 5.
                                long minutes = diff / (60 * 1000);
                                long seconds = (diff - minutes * (60 * 1000)) / 1000;
                                String time = minutes + "" + seconds + "";
                                viewHolder.setText(R.id.order_invalid, "" + time +
                                        "\u5185\u5b8c\u6210\u652f\u4ed8\uff0c\u8d85\u65f6\u8ba2\u5355\u5219\u81ea\u52a8\u53d6\u6d88");
                            }else {
                                // Once expired, the label is hidden until bindRecord shows it
                                // again on the next bind of that row.
                                viewHolder.setVisible(R.id.order_invalid, false);
                            }
                        }
                    }
                }
                // Placed inside the tabType check, so leaving tab 0 ends the chain at the next
                // tick even without removeCallbacks.
                handler.postDelayed(this, 1000);
            }

        }
    }

    private void deleteGoodsItem(String id, int adapterPosition) {
        // Shows the loading dialog, then asks the server to refund the goods; a code of "0" means
        // success.
        LoadingDialog.show(getActivity()) ;
        ApiFactory.createSgyApi().refundGoods(id)
                .enqueue(new BaseCallback<BaseBean>() {
                    @Override
                    protected void onSuccess(BaseBean baseBean) {
                        if (AppLike.DEBUG) Log.e(TAG + "", baseBean.toString());
                        if (baseBean.getCode().equals("0")) {
                            for (int i = 0; i < goodsList.size(); i++) {
                                // The row is found by id rather than by the passed position, so it
                                // is still correct if other rows moved; the first match is
                                // removed.
                                if (TextUtils.equals(goodsList.get(i).getId(), id)) {
                                    goodsList.remove(i);
                                    // No header is added to this adapter, so the list index equals
                                    // the adapter position being notified.
                                    goodsAdapter.notifyItemRemoved(i);
                                    break;
                                }
                            }
                            ToastUtil.showToast("");
                        } else {
                            // On a non-zero code the server's message is shown and the list is
                            // left unchanged.
                            ToastUtil.showToast(baseBean.getMsg());
                        }
                    }
                    @Override
                    protected void handleError(ApiError error) {
                        super.handleError(error);
                        ToastUtil.showToast(error.getMessage());
                    }
                });
    }

    private void showCancelDialog(final GoShopOrderBean.RecordsBean record, final int adapterPosition) {
        // Confirm dismisses the dialog and then cancels the order; the cancel button only
        // dismisses it. The listeners are attached right after show, before the user can tap.
        final YoungDialog dialog = new YoungDialog(getActivity());
        dialog.setTitle("") ;
        dialog.setCloseHidden(false);
        dialog.setIcon(R.mipmap.dg_icon);
        dialog.setContent("您确定取消此订单吗？取消后不能恢复");
        dialog.setButtons(YoungDialog.TYPE_DOUBLE, "", "");
        dialog.show();
        dialog.setCancelListener(new YoungDialog.CancelListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        dialog.setConfirmListener(new YoungDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                cancelOrder(record.getId(), adapterPosition);
            }
        });
    }

    private void cancelOrder(String id, final int adapterPosition) {
        // Same flow as deleteGoodsItem, against the order list: on code "0" the first record with
        // the id is removed and its row is notified.
        LoadingDialog.show(getActivity()) ;
        ApiFactory.createSgyApi().cancelOrder(id)
                .enqueue(new BaseCallback<BaseBean>() {
                    @Override
                    protected void onSuccess(BaseBean baseBean) {
                        if (AppLike.DEBUG) Log.e(TAG + "", baseBean.toString());
                        if (baseBean.getCode().equals("0")) {
                            for (int i = 0; i < records.size(); i++) {
                                if (TextUtils.equals(records.get(i).getId(), id)) {
                                    records.remove(i);
                                    orderAdapter.notifyItemRemoved(i);
                                    break;
                                }
                            }
                            ToastUtil.showToast("订单已取消！");
                        } else {
                            ToastUtil.showToast(baseBean.getMsg());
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
     * 商家端待支付订单
     */
    private void loadOrders(String accountId, String status, int pageNo, final int pageSize) {
        // Loads a page into the order list, replacing its contents; unlike loadGoods it does not
        // compare the tab when the reply arrives.
        LoadingDialog.show(getActivity()) ;
        ApiFactory.createSgyApi().getToShopOrders(accountId, status, pageNo, pageSize)
                .enqueue(new BaseCallback<BaseBean<GoShopOrderBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<GoShopOrderBean> baseBean) {
                        Log.e(TAG + "", baseBean.toString());
                        if (baseBean.getCode().equals("0")) {
                            if (baseBean.getData() != null && baseBean.getData().getRecords() != null) {
                                // Cleared and refilled in place, since the adapter and the
                                // countdown both hold this list instance.
                                records.clear();
                                records.addAll(baseBean.getData().getRecords());
                                orderAdapter.setNewData(records);
                                // Example with pageSize 10: 7 records end load-more, while exactly
                                // 10 mark it complete so the adapter may ask for the next page.
                                if(baseBean.getData().getRecords().size() < pageSize){
                                    orderAdapter.loadMoreEnd();
                                }else{
                                    orderAdapter.loadMoreComplete();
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
     * 加载更多商家端待支付订单
     */
    private void loadMoreOrders(String accountId, String status, int pageNo, final int pageSize) {
        // Same request as loadOrders, but appends the page to records instead of replacing them.
        LoadingDialog.show(getActivity()) ;
        ApiFactory.createSgyApi().getToShopOrders(accountId, status, pageNo, pageSize)
                .enqueue(new BaseCallback<BaseBean<GoShopOrderBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<GoShopOrderBean> baseBean) {
                        Log.e(TAG + "", baseBean.toString());
                        if (baseBean.getCode().equals("0")) {
                            if (baseBean.getData() != null && baseBean.getData().getRecords() != null) {
                                records.addAll(baseBean.getData().getRecords());
                                orderAdapter.setNewData(records);
                                if(baseBean.getData().getRecords().size() < pageSize){
                                    orderAdapter.loadMoreEnd();
                                }else{
                                    orderAdapter.loadMoreComplete();
                                }
                            }
                        }
                    }
                    @Override
                    protected void handleError(ApiError error) {
                        super.handleError(error);
                        // Undoes the increment only if page still equals the failed page; e.g.
                        // page 3 fails, page goes back to 2 and the next load-more asks for 3
                        // again; if a tab switch already reset page to 1, it stays 1.
                        if (page == pageNo) page--;
                        // Marks the load-more as failed in the adapter, so the user can request it
                        // again.
                        orderAdapter.loadMoreFail();
                        ToastUtil.showToast(error.getMessage());
                    }
                });
    }


    @Override
    public void onRefresh() {
        // Acts after loadDelay and only if the spinner is still showing. It stops the spinner,
        // resets page, reloads page 1 of the current tab with the same filter pairs as the tab
        // listener, and restarts or cancels the countdown.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The null check covers the runnable firing after onDestroyView, when unbinding
                // has cleared the view fields.
                if (srlSwipe != null && srlSwipe.isRefreshing()) {
                    srlSwipe.setRefreshing(false);
                    page = 1 ;
                    switch (tabType) {
                        case 0:
                            rvList.setAdapter(orderAdapter);
                            page = 1;
                            loadOrders(AppLike.merchantDistrictId,
                                    "NOTPAY", page, pageSize);

                            if (countdownTask == null) countdownTask = new CountdownRunnable(rvList);
                            handler.post(countdownTask);
                            break;
                        case 1:
                            rvList.setAdapter(goodsAdapter);
                            page = 1;
                            loadGoods(AppLike.merchantDistrictId, "", "0", page, pageSize);
                            if (handler != null && countdownTask != null ) {
                                handler.removeCallbacks(countdownTask);
                            }
                            break;

                        case 2:
                            rvList.setAdapter(goodsAdapter);
                            page = 1;
                            loadGoods(AppLike.merchantDistrictId, "", "1", page, pageSize);
                            if (handler != null && countdownTask != null ) {
                                handler.removeCallbacks(countdownTask);
                            }
                            break;
                        case 3:
                            rvList.setAdapter(goodsAdapter);
                            page = 1;
                            loadGoods(AppLike.merchantDistrictId, "1", "", page, pageSize);
                            if (handler != null && countdownTask != null ) {
                                handler.removeCallbacks(countdownTask);
                            }
                            break;
                        case 4:
                            rvList.setAdapter(goodsAdapter);
                            page = 1;
                            loadGoods(AppLike.merchantDistrictId, "", "", page, pageSize);
                            if (handler != null && countdownTask != null ) {
                                handler.removeCallbacks(countdownTask);
                            }
                            break;
                    }
                }
            }
        }, loadDelay);

    }

    /**
     * 商家端待使用商品
     */
    private void loadGoods(String accountId, String packageStatus, String goodsType, int pageNo, final int pageSize) {
        // Loads page 1 of goods for the given filter, replacing goodsList.
        LoadingDialog.show(getActivity()) ;
        // The tab at request time is captured so a late reply for another tab is dropped, e.g.
        // switching from tab 1 to tab 2 before tab 1's reply arrives; two requests from the same
        // tab are not told apart.
        final int tab = tabType;
        ApiFactory.createSgyApi().getMyGoodsPage(accountId, packageStatus, goodsType, pageNo, pageSize)
                .enqueue(new BaseCallback<BaseBean<MyGoodsPageBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<MyGoodsPageBean> baseBean) {
                        if (tab != tabType) return;
                        if (AppLike.DEBUG) Log.e(TAG + "", baseBean.toString());
                        if (baseBean.getCode().equals("0")) {
                            if (baseBean.getData() != null && baseBean.getData().getRecords() != null) {
                                // Refilled in place, because goodsAdapter and deleteGoodsItem work
                                // on this list instance.
                                goodsList.clear();
                                goodsList.addAll(baseBean.getData().getRecords());
                                goodsAdapter.setNewData(goodsList);
                                if(baseBean.getData().getRecords().size() < pageSize){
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
     * 加载更多商家端待使用商品
     */
    private void loadMoreGoods(String merchantId, String status, String goodsType, int pageNo, final int pageSize) {
        // Appends the next goods page for the given filter; there is no tab check here, so the
        // reply is appended whatever tab is active.
        LoadingDialog.show(getActivity()) ;
        ApiFactory.createSgyApi().getMyGoodsPage(merchantId, status, goodsType, pageNo, pageSize)
                .enqueue(new BaseCallback<BaseBean<MyGoodsPageBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<MyGoodsPageBean> baseBean) {
                        if (AppLike.DEBUG) Log.e(TAG + "加载更多待使用商品列表：", baseBean.toString());
                        if (baseBean.getCode().equals("0")) {
                            if (baseBean.getData() != null && baseBean.getData().getRecords() != null) {
                                goodsList.addAll(baseBean.getData().getRecords());
                                goodsAdapter.setNewData(goodsList);
                                if(baseBean.getData().getRecords().size() < pageSize){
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
                        // Same rollback rule as loadMoreOrders: the page is lowered only if no
                        // reset happened since the request.
                        if (page == pageNo) page--;
                        goodsAdapter.loadMoreFail();
                        ToastUtil.showToast(error.getMessage());
                    }
                });

    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears rvList and the other view fields, so the countdown is removed right
        // after; a later tick would otherwise reach the cleared views.
        unbinder.unbind();
        // 取消倒计时
        if (handler !=null && countdownTask != null ) {
            handler.removeCallbacks(countdownTask);
        }
    }
}
