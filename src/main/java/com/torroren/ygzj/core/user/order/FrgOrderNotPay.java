/*
 * Shows a paged, pull-to-refresh list of orders requested with type "NOTPAY", where each row holds
 * a nested list of its goods plus buttons to cancel the order or go on to payment. onCreateView
 * binds the views, builds the adapters in setupList and loads page 1. Later pages come through the
 * adapter's load-more hook and loadMoreOrders, while a refresh resets to page 1. The shared
 * pageIndex field moves forward only after a successful response. A self-reposting task on the
 * shared handler rewrites the payment countdown in visible rows every second, is paused while the
 * list moves, and is removed when the view is destroyed.
 */
package com.torroren.ygzj.core.user.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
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
import com.torroren.ygzj.util.CommonUtil;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.common.OKLinearLayoutManager;
import com.torroren.ygzj.common.WeakHandler;
import com.torroren.ygzj.core.home.shoppingcar.ShopCarPayActivity;
import com.torroren.ygzj.core.user.entity.MyOrderPageBean;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.widgets.SpaceItemDecoration;
import com.torroren.ygzj.widgets.YoungDialog;
import com.torroren.ygzj.widgets.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own refresh listener. The handler, pageIndex, orders and visible-window fields are
 * shared between the request callbacks, the scroll listener and the countdown task.
 */
public class FrgOrderNotPay extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    protected final String logTag = FrgOrderNotPay.class.getSimpleName();

    /**
     * Filled in by the generated binding during onCreateView and set back to null by unbind in
     * onDestroyView, so they must not be touched after the view is destroyed.
     */
    RecyclerView rvMyOrder;
    SwipeRefreshLayout swipeMyOrder;

    Unbinder unbinder;

    /**
     * 请求参数
     */
    private int pageIndex = 1;
    /**
     * Serves both as the page size sent to the server and as the threshold for ending load-more: a
     * page with fewer records than this ends paging.
     */
    private int pageSize = 10;
    /**
     * Delay applied before running a load-more request and before acting on a pull-to-refresh.
     */
    private final int delayMillis = 200;
    private OKLinearLayoutManager layoutManager;
    /**
     * Visible row window, written by onScrolled and read by PayCountdownTask. Both ends start at
     * 0, so until a scroll event the countdown only covers position 0.
     */
    private int firstVisiblePosition = 0, visibleCount = 0, lastVisiblePosition = 0;
    /**
     * Runs the load-more, refresh and countdown runnables. The same instance is later used to
     * remove the countdown task.
     */
    private WeakHandler<FrgOrderNotPay> handler = new WeakHandler<>(this);

    private BaseQuickAdapter<MyOrderPageBean.ItemOrderBean, BaseViewHolder> orderAdapter;
    /**
     * Backs the order adapter. loadOrders clears and refills it, cancelOrder removes entries from
     * it, and the countdown task indexes it by adapter position.
     */
    private List<MyOrderPageBean.ItemOrderBean> orders = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_my_order, container, false);
        // Must run before rvMyOrder and swipeMyOrder are used below, because the binding is what
        // assigns them.
        unbinder = ButterKnife.bind(this, view);

        layoutManager = (new OKLinearLayoutManager(getActivity()));
        rvMyOrder.setLayoutManager(layoutManager);

        setupList();
        // The field outlives the view while the fragment instance lives, so it is reset here to
        // make a recreated view start again from the first page.
        pageIndex = 1;
        loadOrders(AppLike.merchantDistrictId, "NOTPAY", pageIndex, pageSize);

        return view;
    }

    private void setupList() {

        swipeMyOrder.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeMyOrder.setOnRefreshListener(this);

        // Binds one order per row. convertOrder fills the header, builds a fresh goods adapter for
        // the nested list, and wires the cancel and pay buttons.
        orderAdapter = new BaseQuickAdapter<MyOrderPageBean.ItemOrderBean, BaseViewHolder>(R.layout.item_my_order, orders) {
            @Override
            protected void convert(BaseViewHolder holder, MyOrderPageBean.ItemOrderBean item) {
                convertOrder(holder, item);
            }

            protected void convertOrder(BaseViewHolder holder, MyOrderPageBean.ItemOrderBean item) {
                // A null type, or a type not listed below, leaves the name text as it was from
                // whatever row this holder last showed.
                if (item.getType() != null) {
                    switch (item.getType()) {
                        case "9":
                            holder.setText(R.id.item_order_name, "");
                            break;
                        case "0":
                            holder.setText(R.id.item_order_name, "");
                            break;
                        case "10":
                            holder.setText(R.id.item_order_name, "");
                            break;
                        case "11":
                            holder.setText(R.id.item_order_name, "");
                            break;
                        case "13":
                            holder.setText(R.id.item_order_name, "");
                            break;
                    }
                }
                holder.setText(R.id.item_order_statue, item.getStatus() != null && TextUtils.equals(item.getStatus(), "0") ? "" : "");
                // These views are made visible on every bind because the countdown task may have
                // hidden order_invalid for an expired order, and holders are reused across rows.
                holder.setVisible(R.id.order_invalid, true);
                holder.setVisible(R.id.ll_order_handle, true);
                holder.setVisible(R.id.order_handle_cancel, true);
                // Null or empty goods lists skip the nested list setup entirely.
                if (null != item.getOrderItemList() && !item.getOrderItemList().isEmpty()) {
                    // A new goods adapter is created on every bind and attached to the row's inner
                    // RecyclerView.
                    BaseQuickAdapter<MyOrderPageBean.ItemOrderBean.OrderItemListBean, BaseViewHolder> goodsAdapter =
                            new BaseQuickAdapter<MyOrderPageBean.ItemOrderBean.OrderItemListBean, BaseViewHolder>(R.layout.item_item_goods, item.getOrderItemList()) {
                                @Override
                                protected void convert(BaseViewHolder holder, MyOrderPageBean.ItemOrderBean.OrderItemListBean goods) {
                                    convertGoods(holder, goods);
                                }

                                protected void convertGoods(BaseViewHolder holder, MyOrderPageBean.ItemOrderBean.OrderItemListBean goods) {
                                    // A null or empty image path is turned into an empty string
                                    // before loading, and the placeholder is shown while loading.
                                    Glide.with(mContext)
                                            .load(TextUtils.isEmpty(goods.getSkuMainImages()) ? "" : goods.getSkuMainImages())
                                            .placeholder(R.drawable.place_holder)
                                            .crossFade()
                                            .into((ImageView) holder.getView(R.id.item_item_goods_cover));
                                    holder.setText(R.id.item_item_goods_name, TextUtils.isEmpty(goods.getSkuTitle()) ? "" : goods.getSkuTitle());
                                    holder.setText(R.id.item_item_goods_sort, goods.getAttrs() != null ? "" + goods.getAttrs().toString() : "");
                                    holder.setText(R.id.item_item_goods_discount, TextUtils.isEmpty(goods.getSkuDiscountPrice()) ? "" : "" + goods.getSkuDiscountPrice());
                                    holder.setText(R.id.item_item_goods_original_price, !TextUtils.isEmpty(goods.getSkuOriginalPrice()) ? "" + goods.getSkuOriginalPrice() : "");
                                    holder.setPaintFlags(R.id.item_item_goods_original_price);
                                    holder.setText(R.id.item_item_goods_count, goods.getNum() != null ? "" + goods.getNum() : "");
                                    holder.setOnClickListener(R.id.ll_item_item_goods, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // The captured order, not the goods item, is used
                                            // here, so tapping any goods line opens the detail
                                            // screen for the whole order, passing its id and type.
                                            FrgOrderNotPay.this.startActivity(new Intent(FrgOrderNotPay.this.getActivity(), MyOrderInfoActivity.class)
                                                    .putExtra("Data", item.getId())
                                                    .putExtra("Type", item.getType()));
                                        }
                                    });
                                }
                            };
                    RecyclerView recyclerView = holder.getView(R.id.rv_order_goods);
                    recyclerView.setLayoutManager(new OKLinearLayoutManager(mContext));
                    recyclerView.setAdapter(goodsAdapter);
                    // Inner RecyclerViews are reused with their holders, so the spacing decoration
                    // is added only once instead of stacking up on each rebind.
                    if (recyclerView.getItemDecorationCount() <= 0) {
                        recyclerView.addItemDecoration(new SpaceItemDecoration(0, 1, false));
                    }
                    // Keeps the inner list from taking part in the outer list's nested scrolling.
                    recyclerView.setNestedScrollingEnabled(false);
                }
                // Missing values fall back to "1" for the product count and "0" for the payable
                // amount.
                holder.setText(R.id.item_order_goods_count, "" + (item.getNumberProducts() != null ? item.getNumberProducts() : "1") + "");
                holder.setText(R.id.item_order_total_price, "" + (item.getPayableAmount() != null ? item.getPayableAmount() : "0") + "");
                holder.setOnClickListener(R.id.order_handle_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is read at click time, not bind time, so it reflects rows
                        // removed since this row was bound.
                        showCancelDialog(item, holder.getAdapterPosition());
                    }
                });
                holder.setOnClickListener(R.id.order_handle, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Payment opens ShopCarPayActivity with only the order id.
                        FrgOrderNotPay.this.startActivity(new Intent(FrgOrderNotPay.this.getActivity(), ShopCarPayActivity.class)
                                .putExtra("Data", item.getId()));
                    }
                });
            }
        };

        rvMyOrder.setHasFixedSize(true);
        rvMyOrder.setAdapter(orderAdapter);
        ((SimpleItemAnimator) rvMyOrder.getItemAnimator()).setSupportsChangeAnimations(false);
        rvMyOrder.addItemDecoration(new SpaceItemDecoration(0, 25));
        // The empty view is shown by the adapter whenever it has no orders.
        View mEmptyView = getLayoutInflater().inflate(R.layout.rv_ticket_empty, null);
        mEmptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        orderAdapter.setEmptyView(mEmptyView);
        orderAdapter.openLoadAnimation(2);
        orderAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // When the delayed runnable fires, it reads the pageIndex field, which holds the
                // page after the last successful load.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMoreOrders(AppLike.merchantDistrictId, "NOTPAY", pageIndex, pageSize);
                    }
                }, delayMillis);
            }
        });

        // The task is created once and posted at once, so countdowns start as soon as the list is
        // set up.
        if (null == payCountdownTask) payCountdownTask = new PayCountdownTask(rvMyOrder);
        handler.post(payCountdownTask);
        rvMyOrder.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING://拖动
                        // Countdown updates stop while the user drags, and also while the list
                        // settles, so visible rows are not rewritten mid-scroll.
                        if (null != handler && null != payCountdownTask) handler.removeCallbacks(payCountdownTask);
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE://停住
                        if (null == payCountdownTask) payCountdownTask = new PayCountdownTask(rvMyOrder);
                        // Once scrolling stops, the countdown restarts immediately against the
                        // window recorded by onScrolled.
                        handler.post(payCountdownTask);
                        Log.e("" + logTag, "");
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING://惯性滑
                        if (null != handler && null != payCountdownTask) handler.removeCallbacks(payCountdownTask);
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Records the first and last visible adapter positions for the countdown task.
                firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                visibleCount = lastVisiblePosition - firstVisiblePosition;
            }
        });
    }

    /**
     * Shows a two-button confirmation dialog. Only confirming calls cancelOrder; cancelling just
     * dismisses the dialog.
     */
    private void showCancelDialog(MyOrderPageBean.ItemOrderBean item, int position) {
        final YoungDialog dialog = new YoungDialog(FrgOrderNotPay.this.getActivity());
        dialog.setTitle("");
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
                cancelOrder(item.getId(), position);
            }
        });
    }

    /**
     * Sends the cancel request. On code "0" it removes the matching row locally; otherwise it
     * shows the server message.
     */
    private void cancelOrder(String id, final int position) {
        LoadingDialog.show(getActivity());
        ApiFactory.createYsqAppApi().cancelOrder(id).enqueue(new BaseCallback<BaseBean>() {
            @Override
            protected void onSuccess(BaseBean data) {
                if (AppLike.DEBUG) Log.e("" + logTag, "" + data.toString());
                if (data.getCode().equals("0")) {
                    // The row is located by order id instead of by the passed position, and only
                    // the first match is removed.
                    for (int i = 0; i < orders.size(); i++) {
                        if (TextUtils.equals(orders.get(i).getId(), id)) {
                            orders.remove(i);
                            orderAdapter.notifyItemRemoved(i);
                            break;
                        }
                    }
                    ToastUtil.showToast("订单已取消！");
                } else {
                    ToastUtil.showToast(data.getMsg());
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
     * Replaces the whole list with the requested page. It is used for the first load and for
     * refreshes, both with pageIndex 1.
     */
    private void loadOrders(String districtId, String type, final int pageIndex, final int pageSize) {
        LoadingDialog.show(getActivity());
        ApiFactory.createYsqAppApi().getMyOrderPage(districtId, type, pageIndex, pageSize).enqueue(new BaseCallback<BaseBean<MyOrderPageBean>>() {
            @Override
            protected void onSuccess(BaseBean<MyOrderPageBean> data) {
                Log.e("" + logTag, "" + data.toString());
                // A non-"0" code, or missing data or records, leaves the list and the load-more
                // state unchanged.
                if (data.getCode().equals("0") && data.getData() != null && data.getData().getRecords() != null) {
                    orders.clear();
                    orders.addAll(data.getData().getRecords());
                    orderAdapter.setNewData(orders);

                    // The parameter shadows the field, so the field is incremented explicitly. For
                    // example, with a page size of 10, a page 1 of 10 records moves to page 2 and
                    // keeps load-more open; a page 2 of 4 records calls loadMoreEnd.
                    FrgOrderNotPay.this.pageIndex++;
                    if (data.getData().getRecords().size() < pageSize) {
                        orderAdapter.loadMoreEnd();
                    } else {
                        orderAdapter.loadMoreComplete();
                    }
                }
            }

            @Override
            protected void handleError(ApiError error) {
                super.handleError(error);
                // Load-more is marked failed even when the failed call was a first load or a
                // refresh.
                orderAdapter.loadMoreFail();
                ToastUtil.showToast(error.getMessage());
            }
        });
    }

    /**
     * Appends the next page to the adapter and advances pageIndex the same way loadOrders does.
     */
    private void loadMoreOrders(String districtId, String type, final int pageIndex, final int pageSize) {
        LoadingDialog.show(getActivity());
        ApiFactory.createYsqAppApi().getMyOrderPage(districtId, type, pageIndex, pageSize).enqueue(new BaseCallback<BaseBean<MyOrderPageBean>>() {
            @Override
            protected void onSuccess(BaseBean<MyOrderPageBean> data) {
                Log.e("" + logTag, "" + data.toString());
                if (data.getCode().equals("0") && data.getData() != null && data.getData().getRecords() != null) {
                    orderAdapter.addData(data.getData().getRecords());

                    FrgOrderNotPay.this.pageIndex++;
                    if (data.getData().getRecords().size() < pageSize) {
                        orderAdapter.loadMoreEnd();
                    } else {
                        orderAdapter.loadMoreComplete();
                    }
                }
            }

            @Override
            protected void handleError(ApiError error) {
                super.handleError(error);
                orderAdapter.loadMoreFail();
                ToastUtil.showToast(error.getMessage());
            }
        });
    }

    @Override
    public void onRefresh() {
        // Waits for delayMillis, then reloads page 1 only if the spinner is still showing, turning
        // the spinner off first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (swipeMyOrder != null && swipeMyOrder.isRefreshing()) {
                    swipeMyOrder.setRefreshing(false);
                    pageIndex = 1;
                    loadOrders(AppLike.merchantDistrictId, "NOTPAY", pageIndex, pageSize);
                }
            }
        }, delayMillis);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // The countdown task reposts itself and touches row views, so it is removed here to stop
        // it running against a destroyed view.
        if (null != handler && null != payCountdownTask) handler.removeCallbacks(payCountdownTask);
    }

    /**
     * Each second, updates the countdown text of the visible rows from each order's pay expiry
     * time, or hides the text once the order has expired.
     */
    private class PayCountdownTask implements Runnable {

        RecyclerView recyclerView;

        public PayCountdownTask(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        public void run() {
            // Bounded by both the recorded window and the list size, since the window can point
            // past the end after rows are removed.
            for (int p = firstVisiblePosition; p <= lastVisiblePosition && p < orders.size(); p++) {
                if (null != recyclerView) {
                    // Positions without a laid-out view, such as rows that have just gone
                    // offscreen, are skipped.
                    if (null != layoutManager.findViewByPosition(p)) {
                        View view = layoutManager.findViewByPosition(p);
                        BaseViewHolder baseViewHolder = (BaseViewHolder) rvMyOrder.getChildViewHolder(view);
                        if (orders.get(p).getPayExpireTime() != null) {
                            // Expiry is parsed in the "yyyy-MM-dd HH:mm:ss" pattern and compared
                            // against the current system time in milliseconds.
                            long expireTimeLong = CommonUtil.parseTimeToMillis(orders.get(p).getPayExpireTime(), "yyyy-MM-dd HH:mm:ss");
                            long times = expireTimeLong - System.currentTimeMillis();
                            if (times > 0) {
                                // For example, 125000 ms remaining gives minute 2, and second
                                // becomes the leftover 5000 ms, shown as 5 after dividing by 1000.
                                long minute = times / 60000;
                                long second = times - (60000 * minute);

                                String timeText = minute + "" + second / 1000 + "";
                                baseViewHolder.setText(R.id.order_invalid, "" + timeText + "内完成支付，超时订单则自动取消");
                            } else {
                                // Hidden once expired. The next bind makes it visible again, and
                                // this check hides it again on the next tick.
                                baseViewHolder.setVisible(R.id.order_invalid, false);
                            }
                        }
                    }
                }
            }
            // Reposting on every run keeps the loop alive until removeCallbacks is called on drag,
            // settle or view destruction.
            handler.postDelayed(this, 1000);
        }
    }

    /**
     * Created lazily in setupList or on scroll idle, and shared by the scroll listener and
     * onDestroyView.
     */
    private PayCountdownTask payCountdownTask;
}
