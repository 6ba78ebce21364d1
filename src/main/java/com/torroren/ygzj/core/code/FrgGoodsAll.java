/*
 * Shows a paged, pull-to-refresh list of the user's goods orders and lets the user open an order
 * or request a refund from each row. onCreateView binds the views, builds the adapter over
 * goodsList and requests page 1. Each successful page response advances pageNum, and the adapter's
 * load-more callback requests the next page after a 500 ms delay. Pull-to-refresh resets pageNum
 * to 1 and reloads, replacing the list contents. goodsList, goodsAdapter and pageNum are shared by
 * all network callbacks, which run asynchronously and update them when responses arrive.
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

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.R;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.common.OKLinearLayoutManager;
import com.torroren.ygzj.common.WeakHandler;
import com.torroren.ygzj.core.user.entity.MyGoodsPageBean;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.widgets.SpaceItemDecoration;
import com.torroren.ygzj.widgets.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class FrgGoodsAll extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Prefix for the debug log lines written when AppLike.DEBUG is set.
     */
    protected final String tag = FrgGoodsAll.class.getSimpleName();
    SwipeRefreshLayout swipe;
    RecyclerView rvMyGoods;
    /**
     * Set in onCreateView and used in onDestroyView; swipe and rvMyGoods are only valid between
     * those two calls.
     */
    Unbinder unbinder;

    private BaseQuickAdapter<MyGoodsPageBean.ItemGoodsBean, BaseViewHolder> goodsAdapter;
    /**
     * Backs the adapter; loadFirstPage replaces its contents and refundOrder removes from it, each
     * followed by a matching adapter notification so rows and data stay aligned.
     */
    private List<MyGoodsPageBean.ItemGoodsBean> goodsList = new ArrayList<>();
    /**
     * Next page to request, starting at 1; it becomes 2 after the first page succeeds and is only
     * advanced on a successful response.
     */
    private int pageNum = 1;
    /**
     * Also the last-page threshold: a response with fewer than 10 records ends load-more.
     */
    private int pageSize = 10;
    private final int refreshDelayMillis = 500;

    private WeakHandler<FrgGoodsAll> delayHandler = new WeakHandler<>(this);


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_my_goods, container, false);
        unbinder = ButterKnife.bind(this, view);
        setupRecyclerView();
        // Reset because the fragment instance keeps its fields when its view is recreated; without
        // this the first request of a new view would ask for a later page.
        pageNum = 1;

        // Empty search text and sorter are passed, so the request is filtered only by
        // AppLike.merchantDistrictId.
        this.loadFirstPage(AppLike.merchantDistrictId, "", "", pageNum, pageSize);
        return view;
    }

    private void setupRecyclerView() {
        swipe.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipe.setOnRefreshListener(this);
        goodsAdapter = new BaseQuickAdapter<MyGoodsPageBean.ItemGoodsBean, BaseViewHolder>(R.layout.item_my_goods, goodsList) {

            @Override
            protected void convert(final BaseViewHolder holder, final MyGoodsPageBean.ItemGoodsBean goods) {
                // convert runs for each bound row and sets the visibility of the action area in
                // every branch, so a recycled row never keeps the visibility of a previous item.
                holder.setText(R.id.item_order_name, goods.getShowModuleName() != null ? goods.getShowModuleName() : "");
                holder.setText(R.id.item_order_statue, (goods.getStatusStr() != null && !TextUtils.isEmpty(goods.getStatusStr()) ? goods.getStatusStr() : ""));
                // Status "1" shows the action with one label; status "3" shows it with another
                // label unless isPackages() is true, in which case it ends hidden; any other
                // status hides it. For example, status "3" with isPackages() false ends visible
                // with the refund label.
                if (goods.getStatus().equals("3") || goods.getStatus().equals("1")) {
                    holder.setVisible(R.id.ll_order_handle, true);
                    if (goods.getStatus().equals("3")) {
                        if (goods.isPackages()) {
                            holder.setVisible(R.id.ll_order_handle, false);
                        } else {
                            holder.setVisible(R.id.ll_order_handle, true);
                            holder.setText(R.id.order_handle, "申请退款");
                        }
                    }
                    if (goods.getStatus().equals("1")) {
                        holder.setText(R.id.order_handle, "立即使用");
                    }
                } else {
                    holder.setVisible(R.id.ll_order_handle, false);
                }

                // A missing cover URL is passed as an empty string; the placeholder shows until
                // the image loads.
                Glide.with(mContext)
                        .load(TextUtils.isEmpty(goods.getSkuMainImages()) ? "" : goods.getSkuMainImages())
                        .placeholder(R.drawable.place_holder)
                        .crossFade()
                        .into((ImageView) holder.getView(R.id.item_item_goods_cover));
                holder.setText(R.id.item_item_goods_name, TextUtils.isEmpty(goods.getSkuTitle()) ? "" : goods.getSkuTitle());
                holder.setText(R.id.item_item_goods_sort, "规格：" + (goods.getAttrsStr() != null ? goods.getAttrsStr().toString() : ""));
                holder.setText(R.id.item_item_goods_discount, (TextUtils.isEmpty(goods.getSkuDiscountPrice()) ? "" : "¥" + goods.getSkuDiscountPrice()));
                holder.setText(R.id.item_item_goods_original_price, (!TextUtils.isEmpty(goods.getSkuOriginalPrice()) ? "¥" + goods.getSkuOriginalPrice() : ""));
                holder.setPaintFlags(R.id.item_item_goods_original_price);
                // Each row stands for a single item, so the count is fixed at one and the total
                // equals the discount price, falling back to 0 when that price is null.
                holder.setText(R.id.item_item_goods_count, "x1");
                holder.setText(R.id.item_order_goods_count, "共计1件商品");
                holder.setText(R.id.item_order_total_price, "合计：¥" + (goods.getSkuDiscountPrice() != null ? goods.getSkuDiscountPrice() : "0"));

                // The status is read from the captured item at click time: status "3" requests a
                // refund only if isCanRefund() is true and otherwise shows a toast, while status
                // "1" opens the detail screen with the item id under the "Data" extra.
                holder.setOnClickListener(R.id.order_handle, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (goods.getStatus().equals("3")) {
                            if (goods.isCanRefund()) {
                                // getAdapterPosition is read at click time, not bind time, so it
                                // accounts for rows removed since this row was bound.
                                refundOrder(goods.getId(), holder.getAdapterPosition());
                            } else {
                                ToastUtil.showToast("该笔订单不支持退款");
                            }
                        }
                        if (goods.getStatus().equals("1")) {
                            startActivity(new Intent(getActivity(), MyGoodsInfoActivity.class).putExtra("Data", goods.getId()));
                        }
                    }
                });

                // Tapping anywhere on the goods block opens the same detail screen regardless of
                // status.
                holder.setOnClickListener(R.id.ll_item_item_goods, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getActivity(), MyGoodsInfoActivity.class).putExtra("Data", goods.getId()));
                    }
                });
            }
        };

        rvMyGoods.setLayoutManager(new OKLinearLayoutManager(getActivity()));
        rvMyGoods.setHasFixedSize(true);
        rvMyGoods.setAdapter(goodsAdapter);
        ((SimpleItemAnimator) rvMyGoods.getItemAnimator()).setSupportsChangeAnimations(false);
        rvMyGoods.addItemDecoration(new SpaceItemDecoration(0, 25));

        // Inflated with a null parent, so explicit match-parent layout params are set for it to
        // fill the list area when there are no items.
        View emptyView = getLayoutInflater().inflate(R.layout.rv_ticket_empty, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        goodsAdapter.setEmptyView(emptyView);
        goodsAdapter.openLoadAnimation(2);

        // The adapter asks for more when the list end is reached; the request is deferred by
        // refreshDelayMillis and uses pageNum as it stands when the delay fires.
        goodsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                delayHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadNextPage(AppLike.merchantDistrictId, "", "", pageNum, pageSize);
                    }
                }, refreshDelayMillis);
            }
        });
    }

    /**
     * 过期订单商品退款
     */
    private void refundOrder(String scheduleOrderId, final int position) {
        // position is the row index taken at click time; on a "0" code that same index is removed
        // from goodsList and reported to the adapter so both stay aligned.
        LoadingDialog.show(getActivity());
        ApiFactory.createYsqAppApi().refundExpiredGoods(scheduleOrderId).enqueue(new BaseCallback<BaseBean>() {

            @Override
            protected void onSuccess(BaseBean data) {
                if (AppLike.DEBUG) Log.e(tag + "订单过期商品退款：", data.toString());
                if (data.getCode().equals("0")) {
                    goodsList.remove(position);
                    ToastUtil.showToast("退款成功！");
                    goodsAdapter.notifyItemRemoved(position);
                } else {
                    ToastUtil.showToast(data.getMsg());
                }
            }

            @Override
            protected void handleError(ApiError error) {
                // The base callback's error handling runs first, then the error message is shown.
                super.handleError(error);
                ToastUtil.showToast(error.getMessage());
            }
        });
    }

    /**
     * 首次全部商品加载
     */
    private void loadFirstPage(String districtId, String fullTextSearch, String sorter, int page, final int size) {
        LoadingDialog.show(getActivity());
        // Only a "0" code with non-null data and records is applied; any other response leaves the
        // list and pageNum untouched.
        ApiFactory.createYsqAppApi().getMyGoodsPage(districtId, fullTextSearch, sorter, page, size).enqueue(new BaseCallback<BaseBean<MyGoodsPageBean>>() {

            @Override
            protected void onSuccess(BaseBean<MyGoodsPageBean> data) {
                if (AppLike.DEBUG) Log.e(tag + "首次全部商品列表：", data.toString());
                if (data.getCode().equals("0") && data.getData() != null && data.getData().getRecords() != null) {
                    // The list is replaced rather than appended, so a refresh never duplicates
                    // rows.
                    goodsList.clear();
                    goodsList.addAll(data.getData().getRecords());
                    // Passes the adapter its own backing list again so every row is redrawn from
                    // the new contents.
                    goodsAdapter.setNewData(goodsList);
                    pageNum++;

                    // A short page marks the end; with pageSize 10, a page of 10 records keeps
                    // load-more open and a page of 7 ends it.
                    if (data.getData().getRecords().size() < size) {
                        goodsAdapter.loadMoreEnd();
                    } else {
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
     * 加载更多全部商品
     */
    private void loadNextPage(String districtId, String fullTextSearch, String sorter, int page, final int size) {
        LoadingDialog.show(getActivity());
        ApiFactory.createYsqAppApi().getMyGoodsPage(districtId, fullTextSearch, sorter, page, size).enqueue(new BaseCallback<BaseBean<MyGoodsPageBean>>() {

            @Override
            protected void onSuccess(BaseBean<MyGoodsPageBean> data) {
                if (AppLike.DEBUG) Log.e(tag + "加载更多全部商品列表：", data.toString());

                // A non-"0" code or missing records leaves pageNum unchanged and fails the load.
                if (data.getCode().equals("0") && data.getData() != null && data.getData().getRecords() != null) {
                    // Records are appended after the existing rows; the same short-page check as
                    // the first load then decides whether more can be requested.
                    goodsAdapter.addData(data.getData().getRecords());
                    pageNum++;

                    if (data.getData().getRecords().size() < size) {
                        goodsAdapter.loadMoreEnd();
                    } else {
                        goodsAdapter.loadMoreComplete();
                    }
                } else {
                    goodsAdapter.loadMoreFail();
                }
            }

            @Override
            protected void handleError(ApiError error) {
                super.handleError(error);
                // A network or server error also fails the load-more and leaves pageNum as is, so
                // the next attempt asks for the same page.
                goodsAdapter.loadMoreFail();
                ToastUtil.showToast(error.getMessage());
            }
        });
    }

    @Override
    public void onRefresh() {
        // The reload runs only after the delay, and only if the view still exists and the spinner
        // is still showing; unbind nulls swipe, so a delay that outlives the view does nothing.
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (swipe != null && swipe.isRefreshing()) {
                    // The spinner is stopped before the request starts; loadFirstPage shows its
                    // own loading dialog while the request is in progress.
                    swipe.setRefreshing(false);
                    pageNum = 1;
                    loadFirstPage(AppLike.merchantDistrictId, "", "", pageNum, pageSize);
                }
            }
        }, refreshDelayMillis);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views because the fragment instance can outlive its view.
        unbinder.unbind();
    }
}
