/*
 * Shows the current merchant district's orders with status "NOTPAY" as a paged RecyclerView with
 * pull-to-refresh and load-more. Each order row nests a list of its goods and has buttons to
 * cancel or pay. loadFirstPage replaces the shared orders list and loadNextPage appends to it;
 * both advance pageIndex after a successful page, and onRefresh resets it to 1. A CountdownTask
 * posted on handler reposts itself every second to rewrite the remaining payment time on the rows
 * between the positions the scroll listener records. Scrolling removes the task, going idle posts
 * it again, and onDestroyView removes it after unbinding the views.
 */
package com.torroren.ygzj.core.code;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.R;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.common.OKLinearLayoutManager;
import com.torroren.ygzj.common.WeakHandler;
import com.torroren.ygzj.core.home.shoppingcar.ShopCarPayActivity;
import com.torroren.ygzj.core.user.entity.MyOrderPageBean;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.util.CommonUtil;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.widgets.LoadingDialog;
import com.torroren.ygzj.widgets.SpaceItemDecoration;
import com.torroren.ygzj.widgets.YoungDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 功　能： 待支付
 */
public class FrgOrderNotPay extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    protected final String tag = FrgOrderNotPay.class.getSimpleName();

    @BindView(R.id.rv_my_order)
    RecyclerView rvMyOrder;
    @BindView(R.id.swipe_my_order)
    SwipeRefreshLayout swipeMyOrder;

    Unbinder binding;

    /**
     * Built in initList over orders, so a position in the adapter indexes straight into orders for
     * both the countdown and the cancel flow.
     */
    private BaseQuickAdapter<MyOrderPageBean.ItemOrderBean, BaseViewHolder> adapter;

    /**
     * Next page number to request, starting at 1; each successful load adds one, so after the
     * first page the next request asks for page 2.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Wait in milliseconds before a load-more request or a refresh reload runs.
     */
    private final int delayMillis = 200;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.frg_my_order, container, false); // 关联布局文件
        binding = ButterKnife.bind(this, view); // 使用Butterknife控件绑定

        // Kept in a field because the scroll listener and the countdown ask it for visible
        // positions.
        layoutManager = new OKLinearLayoutManager(getActivity());
        rvMyOrder.setLayoutManager(layoutManager);

        // initList runs first so the adapter and the refresh listener exist before any response
        // arrives.
        initList();
        pageIndex = 1;
        // NOTPAY is the status filter sent with every page request in this fragment; the district
        // comes from AppLike.
        loadFirstPage(AppLike.merchantDistrictId, "NOTPAY", pageIndex, pageSize);

        return view;

    }

    private OKLinearLayoutManager layoutManager;
    /**
     * Visible range last recorded by onScrolled; both ends start at 0, so until a scroll callback
     * arrives the countdown only looks at position 0.
     */
    private int firstVisiblePosition = 0;
    private int visibleItemCount = 0;
    private int lastVisiblePosition = 0;

    /**
     * Schedules the countdown ticks and the delayed load-more and refresh work; the same instance
     * is used later to remove the countdown.
     */
    private WeakHandler<FrgOrderNotPay> handler = new WeakHandler<>(this);
    private List<MyOrderPageBean.ItemOrderBean> orders = new ArrayList<>();
    /**
     * Created once and reused, so removeCallbacks can find the exact instance that was posted.
     */
    private FrgOrderNotPay.CountdownTask countdownTask;

    private void initList() {
        swipeMyOrder.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeMyOrder.setOnRefreshListener(this);

        // Rows are recycled, so every bind must reset anything that the countdown or a previous
        // order changed on the row's views.
        adapter = new BaseQuickAdapter<MyOrderPageBean.ItemOrderBean, BaseViewHolder>(R.layout.item_my_order, orders) {
            @Override
            protected void convert(final BaseViewHolder holder, MyOrderPageBean.ItemOrderBean item) {

                convertOrder(holder, item);

            }


            protected void convertOrder(final BaseViewHolder holder, final MyOrderPageBean.ItemOrderBean order) {

                if (order.getType() != null){
                    switch (order.getType()) {
                        case "0":
                            holder.setText(R.id.item_order_name, "");
                            break;
                        case "9":
                            holder.setText(R.id.item_order_name, "");
                            break;
                        case "11":
                            holder.setText(R.id.item_order_name, "");
                            break;
                        case "10":
                            holder.setText(R.id.item_order_name, "");
                            break;
                        case "13":
                            holder.setText(R.id.item_order_name, "");
                            break;
                    }
                }

                holder.setText(R.id.item_order_statue, order.getStatus()!=null&&TextUtils.equals(order.getStatus(), "0") ? "" : "");

                // The countdown hides order_invalid once a row's time has run out, so a recycled
                // row must be made visible again on each bind.
                holder.setVisible(R.id.order_invalid, true);
                holder.setVisible(R.id.ll_order_handle, true);
                holder.setVisible(R.id.order_handle_cancel, true);

                // The nested goods list gets a fresh adapter on every bind, built over this
                // order's item list.
                if (order.getOrderItemList() != null && !order.getOrderItemList().isEmpty()) {

                    BaseQuickAdapter<MyOrderPageBean.ItemOrderBean.OrderItemListBean, BaseViewHolder> goodsAdapter =
                            new BaseQuickAdapter<MyOrderPageBean.ItemOrderBean.OrderItemListBean, BaseViewHolder>(
                                    R.layout.item_item_goods, order.getOrderItemList()) {
                                @Override
                                protected void convert(BaseViewHolder holder, MyOrderPageBean.ItemOrderBean.OrderItemListBean item) {

                                    convertGoods(holder, item);
                                }

                                protected void convertGoods(BaseViewHolder holder, MyOrderPageBean.ItemOrderBean.OrderItemListBean item) {

                                    Glide.with(mContext).load(TextUtils.isEmpty(item.getSkuMainImages()) ? "" : item.getSkuMainImages())
                                            .placeholder(R.drawable.place_holder).crossFade()
                                            .into((ImageView) holder.getView(R.id.item_item_goods_cover));
                                    holder.setText(R.id.item_item_goods_name, TextUtils.isEmpty(item.getSkuTitle()) ? "" : item.getSkuTitle());
                                    holder.setText(R.id.item_item_goods_sort, item.getAttrs()!=null ?item.getAttrs().toString() : "");
                                    holder.setText(R.id.item_item_goods_discount, TextUtils.isEmpty(item.getSkuDiscountPrice()) ? "" :  item.getSkuDiscountPrice() + "");
                                    holder.setText(R.id.item_item_goods_original_price, !TextUtils.isEmpty(item.getSkuOriginalPrice()) ?  item.getSkuOriginalPrice() + "" : "");
                                    holder.setPaintFlags(R.id.item_item_goods_original_price);
                                    holder.setText(R.id.item_item_goods_count, item.getNum() != null ? item.getNum() + "" : "");

                                    holder.setOnClickListener(R.id.ll_item_item_goods, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            // Tapping any goods line opens the order detail with
                                            // the order id and type, not the single item.
                                            startActivity(new Intent(getActivity(), MyOrderInfoActivity.class).putExtra("Data", order.getId()).putExtra("Type", order.getType()));
                                        }
                                    });

                                }

                            };

                    final RecyclerView goodsList = holder.getView(R.id.rv_order_goods);
                    goodsList.setLayoutManager(new OKLinearLayoutManager(mContext));
                    goodsList.setAdapter(goodsAdapter);
                    // Decorations persist on the recycled inner RecyclerView, so one is added only
                    // the first time; without the check the spacing would stack up with each
                    // rebind.
                    if (goodsList.getItemDecorationCount() <= 0) {
                        goodsList.addItemDecoration(new SpaceItemDecoration(0, 1, false));
                    }
                    // Lets the outer order list handle vertical scrolling instead of the nested
                    // goods list.
                    goodsList.setNestedScrollingEnabled(false);

                }


                // A missing product count shows as 1 and a missing payable amount shows as 0.
                holder.setText(R.id.item_order_goods_count, "" + (( order.getNumberProducts() != null ? order.getNumberProducts() : "1" ) + ""));
                holder.setText(R.id.item_order_total_price, "" + ( order.getPayableAmount() != null ? order.getPayableAmount() : "0" ) );

                holder.setOnClickListener(R.id.order_handle_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read when the button is tapped, not at bind time, so it
                        // reflects any rows removed since this row was bound.
                        confirmCancel(order, holder.getAdapterPosition());
                    }
                });

                holder.setOnClickListener(R.id.order_handle, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Paying hands only the order id to ShopCarPayActivity.
                        startActivity(new Intent(getActivity(), ShopCarPayActivity.class).putExtra("Data", order.getId()));

                    }
                });

            }

        };
        rvMyOrder.setHasFixedSize(true);
        rvMyOrder.setAdapter(adapter);
        ((SimpleItemAnimator) rvMyOrder.getItemAnimator()).setSupportsChangeAnimations(false);
        rvMyOrder.addItemDecoration(new SpaceItemDecoration(0, 25));

        // Shown by the adapter when orders is empty, sized to fill the list area.
        View view = getLayoutInflater().inflate(R.layout.rv_ticket_empty, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adapter.setEmptyView(view);

        adapter.openLoadAnimation(2);

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

                // The request waits delayMillis and then uses pageIndex as it stands, which the
                // last successful load has already advanced.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        loadNextPage(AppLike.merchantDistrictId, "NOTPAY", pageIndex, pageSize);

                    }
                }, delayMillis);

            }
        });


        // Only one task instance is kept; posting it starts the one-second loop.
        if (countdownTask == null) {
            countdownTask = new CountdownTask(rvMyOrder);
        }
        handler.post(countdownTask);

        rvMyOrder.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // States 0, 1 and 2 are RecyclerView's idle, dragging and settling. The loop
                // resumes when scrolling stops and is removed while the list is dragged or flung,
                // when the visible positions are changing.
                switch (newState) {
                    case 0:
                        if (countdownTask == null) {
                            countdownTask = new CountdownTask(rvMyOrder);
                        }
                        handler.post(countdownTask);

                        Log.e(tag + "", "");
                        break;
                    case 1:
                        if (handler != null && countdownTask != null) {

                            handler.removeCallbacks(countdownTask);

                        }
                        break;
                    case 2:
                        if (handler != null && countdownTask != null) {

                            handler.removeCallbacks(countdownTask);

                        }
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // Stores the visible range for the countdown, taken from the layout manager after
                // each scroll.
                firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();  // 可见的最后一个Item的位置
                visibleItemCount = lastVisiblePosition - firstVisiblePosition;
            }
        });

    }

    /**
     * Updates countdown text on the on-screen rows only, reading times from orders and writing
     * through each row's view holder rather than through the adapter.
     */
    private class CountdownTask implements Runnable {

        RecyclerView recyclerView;

        public CountdownTask(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        public void run() {

            // Also bounded by orders.size(), since the stored range can outlast a cancel or a
            // refresh that shrank the list.
            for (int i = firstVisiblePosition; i <= lastVisiblePosition && i < orders.size(); i++) {

                // A position in the range may have no attached view, for example a row already
                // scrolled off; such positions are skipped.
                if (recyclerView != null && layoutManager.findViewByPosition(i) != null) {

                    View view1 = layoutManager.findViewByPosition(i);
                    BaseViewHolder vh1 = (BaseViewHolder) rvMyOrder.getChildViewHolder(view1);

                    if (orders.get(i).getPayExpireTime() != null){
                        // Milliseconds until the pay deadline, parsed from payExpireTime in the
                        // given pattern and measured against the device clock.
                        long diffTime = CommonUtil.parseTimeToMillis(orders.get(i).getPayExpireTime(), "yyyy-MM-dd HH:mm:ss") - System.currentTimeMillis();
                        if (diffTime > 0) {
                            // Example: 125000 ms gives min 2 and a remainder sec of 5000 ms, so
                            // remaining is "2" followed by sec/1000 = 5, joined by empty strings.
                            long min = diffTime / 60000;
                            long sec = diffTime - 60000 * min;
                            String remaining = min + "" + (sec / 1000) + "";
                            vh1.setText(R.id.order_invalid, "" + remaining + "内完成支付，超时订单则自动取消");
                        } else {
                            // At or past the deadline the hint is hidden; rebinding the row shows
                            // it again.
                            vh1.setVisible(R.id.order_invalid, false);
                        }
                    }

                }

            }

            // Reposting itself keeps the loop running every 1000 ms until removeCallbacks is
            // called.
            handler.postDelayed(this, 1000);
        }
    }

    /**
     * Asks before cancelling: dismissing only closes the dialog, while confirming closes it and
     * sends the cancel request for this order and position.
     */
    private void confirmCancel(final MyOrderPageBean.ItemOrderBean order, final int position) {

        final YoungDialog dialog = new YoungDialog(getActivity());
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

                cancelOrder(order.getId(), position);

            }
        });

    }

    /**
     * Cancels on the server. Only on code "0" is the row taken out of orders and the adapter
     * notified about that one position. Other codes show the server message and errors show the
     * error text, leaving the list unchanged.
     */
    private void cancelOrder(String orderId, final int position) {
        LoadingDialog.show(getActivity());
        ApiFactory.createYsqAppApi().cancelOrder(orderId).enqueue(new BaseCallback<BaseBean>() {
            @Override
            protected void onSuccess(BaseBean bean) {
                if (AppLike.DEBUG) {
                    Log.e(tag + "", bean.toString());
                }
                if (bean.getCode().equals("0")) {

                    // Removing from orders and then notifying the same position keeps the adapter
                    // and the countdown, which both index orders, in step.
                    orders.remove(position);

                    ToastUtil.showToast("订单已取消！");

                    adapter.notifyItemRemoved(position);

                } else {
                    ToastUtil.showToast(bean.getMsg());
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
     * Loads one page and replaces the whole list with it. Any code other than "0", or missing data
     * or records, leaves the list and pageIndex unchanged. A failed call marks load-more as failed
     * and shows the error.
     */
    private void loadFirstPage(String merchantDistrictId, String status, final int currentPage, final int pageSize) {

        LoadingDialog.show(getActivity());

        ApiFactory.createYsqAppApi().getMyOrderPage(merchantDistrictId, status, currentPage, pageSize).enqueue(new BaseCallback<BaseBean<MyOrderPageBean>>() {
            @Override
            protected void onSuccess(BaseBean<MyOrderPageBean> bean) {
                Log.e(tag + "", bean.toString());
                if (bean.getCode().equals("0")) {
                    if (bean.getData() != null && bean.getData().getRecords() != null) {

                        // Cleared and refilled in place rather than replaced, because the adapter
                        // and the countdown both hold this list.
                        orders.clear();
                        orders.addAll(bean.getData().getRecords());

                        adapter.setNewData(orders);

                        pageIndex++;

                        // A short page means the end: with pageSize 10, 7 records call loadMoreEnd
                        // and stop load-more, while 10 records call loadMoreComplete so reaching
                        // the bottom can request the next page.
                        if (bean.getData().getRecords().size() < pageSize) {

                            adapter.loadMoreEnd();

                        } else {

                            adapter.loadMoreComplete();

                        }

                    }
                }
            }

            @Override
            protected void handleError(ApiError error) {
                super.handleError(error);

                adapter.loadMoreFail();

                ToastUtil.showToast(error.getMessage());

            }
        });

    }

    /**
     * Works like loadFirstPage but appends the records through the adapter instead of replacing
     * orders.
     */
    private void loadNextPage(String merchantDistrictId, String status, int currentPage, final int pageSize) {

        LoadingDialog.show(getActivity());

        ApiFactory.createYsqAppApi().getMyOrderPage(merchantDistrictId, status, currentPage, pageSize).enqueue(new BaseCallback<BaseBean<MyOrderPageBean>>() {
            @Override
            protected void onSuccess(BaseBean<MyOrderPageBean> bean) {
                Log.e(tag + "", bean.toString());
                if (bean.getCode().equals("0")) {
                    if (bean.getData() != null && bean.getData().getRecords() != null) {

                        adapter.addData(bean.getData().getRecords());

                        pageIndex++;

                        if (bean.getData().getRecords().size() < pageSize) {

                            adapter.loadMoreEnd();

                        } else {

                            adapter.loadMoreComplete();

                        }

                    }
                }
            }

            @Override
            protected void handleError(ApiError error) {
                super.handleError(error);

                adapter.loadMoreFail();

                ToastUtil.showToast(error.getMessage());

            }
        });

    }

    /**
     * After delayMillis, and only if the spinner is still showing, stops the spinner, returns to
     * page 1 and reloads; the spinner is cleared before the request is sent.
     */
    @Override
    public void onRefresh() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (swipeMyOrder.isRefreshing()) {
                    swipeMyOrder.setRefreshing(false);

                    pageIndex = 1;

                    loadFirstPage(AppLike.merchantDistrictId, "NOTPAY", pageIndex, pageSize);

                }
            }
        }, delayMillis);
    }

    /**
     * Views are unbound and the countdown removed, so no further tick reaches this fragment's
     * destroyed views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding.unbind();

        if (handler != null && countdownTask != null) {

            handler.removeCallbacks(countdownTask);


        }

    }

}
