/*
 * Shows a paged list of the user's goods for AppLike.merchantDistrictId, with empty status and
 * supplier arguments, fetched through getMyGoodsPage. onCreateView binds the views, calls
 * setupViews to build the adapter and its load-more hook, then requests page 1. Each successful
 * page increments the shared pageIndex, so the next load-more asks for the following page. A swipe
 * refresh resets pageIndex to 1 and reloads the first page after a delay posted on the handler.
 * Row buttons either call refund, which drops the row on success, or open MyGoodsInfoActivity with
 * the item id.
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

/**
 * Lists the user's goods without a status filter, loading pages from getMyGoodsPage with
 * swipe-to-refresh and load-more. FrgGoodsHasOut is the same screen with status "1".
 */
public class FrgGoodsAll extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Prefix for the debug log tags written when AppLike.DEBUG is set.
     */
    protected final String TAG = FrgGoodsAll.class.getSimpleName();

    /**
     * Assigned by FrgGoodsAll_ViewBinding during ButterKnife.bind and set back to null by unbind
     * in onDestroyView.
     */
    SwipeRefreshLayout swipe;
    RecyclerView rvMyGoods;

    private BaseQuickAdapter<MyGoodsPageBean.ItemGoodsBean, BaseViewHolder> adapter;
    /**
     * Number of the next page to request; it starts at 1 and is incremented after every successful
     * page, e.g. 1 becomes 2 after the first load.
     */
    private int pageIndex = 1;
    /**
     * Requested page size; a response with fewer records than this marks the end of the list.
     */
    private int pageSize = 10;
    /**
     * Delay in milliseconds before a refresh or load-more request is sent.
     */
    private final int refreshDelay = 500;
    /**
     * Posts the delayed refresh and load-more runnables.
     */
    private WeakHandler<FrgGoodsAll> handler = new WeakHandler<>(this);
    /**
     * The same list object is handed to the adapter, so refund can remove a row from it by adapter
     * position.
     */
    private List<MyGoodsPageBean.ItemGoodsBean> goodsList = new ArrayList<>();

    /**
     * Returned by ButterKnife.bind and released in onDestroyView.
     */
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_my_goods, container, false);
        // Binding must happen before setupViews, which dereferences swipe and rvMyGoods.
        unbinder = ButterKnife.bind(this, view);
        setupViews();

        // onCreateView can run again for the same fragment instance after its view was destroyed,
        // and the fields keep their old values, so paging restarts at 1 here.
        pageIndex = 1;
        loadFirstPage(AppLike.merchantDistrictId, "", "", pageIndex, pageSize);

        return view;
    }

    private void setupViews() {
        swipe.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // Pulling down calls onRefresh on this fragment.
        swipe.setOnRefreshListener(this);

        adapter = new BaseQuickAdapter<MyGoodsPageBean.ItemGoodsBean, BaseViewHolder>(R.layout.item_my_goods, goodsList) {
            @Override
            protected void convert(BaseViewHolder holder, MyGoodsPageBean.ItemGoodsBean item) {
                bindItem(holder, item);
            }

            // Fills one row; every branch sets the action row's visibility explicitly, so a
            // recycled view never keeps the previous item's state.
            protected void bindItem(BaseViewHolder holder, MyGoodsPageBean.ItemGoodsBean item) {

                holder.setText(R.id.item_order_name, item.getShowModuleName()!=null?item.getShowModuleName():"");
                holder.setText(R.id.item_order_statue, item.getStatusStr() != null &&
                        !TextUtils.isEmpty(item.getStatusStr()) ? item.getStatusStr() : "");

                // The action row shows only for status "3" or "1"; any other status hides it.
                if (item.getStatus().equals("3") || item.getStatus().equals("1")) {
                    holder.setVisible(R.id.ll_order_handle, true);

                    if (item.getStatus().equals("3")) {
                        // Package items with status "3" get no action row; other status "3" items
                        // show the refund-request label.
                        if (item.isPackages()) {
                            holder.setVisible(R.id.ll_order_handle, false);
                        } else {
                            holder.setVisible(R.id.ll_order_handle, true);
                            holder.setText(R.id.order_handle, "申请退款");
                        }
                    }
                    // Status "1" items reuse the same button with a different label.
                    if (item.getStatus().equals("1")){
                        holder.setText(R.id.order_handle, "立即使用");
                    }

                } else {
                    holder.setVisible(R.id.ll_order_handle, false);
                }

                // A missing image URL is passed to Glide as an empty string, and the placeholder
                // drawable is shown while loading.
                Glide.with(mContext)
                        .load(TextUtils.isEmpty(item.getSkuMainImages()) ? "" : item.getSkuMainImages())
                        .placeholder(R.drawable.place_holder)
                        .crossFade()
                        .into((ImageView) holder.getView(R.id.item_item_goods_cover));

                holder.setText(R.id.item_item_goods_name, TextUtils.isEmpty(item.getSkuTitle()) ? "" : item.getSkuTitle());
                // attrsStr is turned into text with toString; null gives an empty spec after the
                // prefix.
                holder.setText(R.id.item_item_goods_sort, "规格：" + (item.getAttrsStr() != null ?item.getAttrsStr().toString():""));

                holder.setText(R.id.item_item_goods_discount, TextUtils.isEmpty(item.getSkuDiscountPrice()) ? "" : "¥" + item.getSkuDiscountPrice());
                holder.setText(R.id.item_item_goods_original_price, !TextUtils.isEmpty(item.getSkuOriginalPrice()) ? "¥" + item.getSkuOriginalPrice() : "");
                // Applies the holder's paint flags to the original price text.
                holder.setPaintFlags(R.id.item_item_goods_original_price);

                // Each row counts as one piece, so the quantity and item count are fixed text.
                holder.setText(R.id.item_item_goods_count, "x1");
                holder.setText(R.id.item_order_goods_count, "共计1件商品");
                // The total is the discount price, or "0" when it is null, e.g. a discount of
                // "19.9" shows the prefix followed by ¥19.9.
                holder.setText(R.id.item_order_total_price, "合计：¥" + (item.getSkuDiscountPrice()!=null?item.getSkuDiscountPrice():"0"));//合计
                // Status "3" tries a refund only when isCanRefund is true and toasts otherwise;
                // status "1" opens the detail screen. getAdapterPosition is read at click time, so
                // earlier removals are already reflected in the position.
                holder.setOnClickListener(R.id.order_handle, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.getStatus().equals("3")) {
                            if (item.isCanRefund()) {
                                refund(item.getId(),holder.getAdapterPosition());
                            } else {
                                ToastUtil.showToast("该笔订单不支持退款");
                            }
                        }
                        if(item.getStatus().equals("1")){
                            startActivity(new Intent(getActivity(), MyGoodsInfoActivity.class).putExtra("Data", item.getId()));
                        }
                    }
                });
                // Tapping the goods block opens the detail screen with the item id under the
                // "Data" extra, whatever the status.
                holder.setOnClickListener(R.id.ll_item_item_goods, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getActivity(), MyGoodsInfoActivity.class).putExtra("Data", item.getId()));
                    }
                });
            }
        };

        // The layout manager is the project's OKLinearLayoutManager.
        rvMyGoods.setLayoutManager(new OKLinearLayoutManager(getActivity()));
        rvMyGoods.setHasFixedSize(true);
        rvMyGoods.setAdapter(adapter);
        ((SimpleItemAnimator) rvMyGoods.getItemAnimator())
                .setSupportsChangeAnimations(false);
        // Adds spacing between rows through SpaceItemDecoration.
        rvMyGoods.addItemDecoration(new SpaceItemDecoration(0, 25));

        // Shown by the adapter when goodsList is empty, sized to fill the list area.
        View emptyView = getLayoutInflater().inflate(R.layout.rv_ticket_empty, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adapter.setEmptyView(emptyView);
        adapter.openLoadAnimation(2);
        // Load-more waits refreshDelay and then reads pageIndex when the runnable runs, not when
        // the request was triggered.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadNextPage(AppLike.merchantDistrictId, "", "", pageIndex, pageSize);
                    }
                }, refreshDelay);
            }
        });
    }

    //退款
    private void refund(String id,final int position) {
        // Shows the loading dialog and calls refundGoods. On code "0" it removes the entry at
        // position from goodsList and notifies the removal, so the rows below shift up by one; any
        // other code toasts the server message. Network errors go to the base handler and then a
        // toast.
        LoadingDialog.show(getActivity());
        ApiFactory.getApi().refundGoods(id)
                .enqueue(new BaseCallback<BaseBean>() {
                    @Override
                    protected void onSuccess(BaseBean bean) {
                        if (AppLike.DEBUG) {
                            Log.e(TAG + "订单过期商品退款：", bean.toString());
                        }
                        if (bean.getCode().equals("0")) {
                            goodsList.remove(position);
                            ToastUtil.showToast("退款成功！");
                            adapter.notifyItemRemoved(position);
                        } else {
                            ToastUtil.showToast(bean.getMsg());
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
     * Replaces the whole list with page 1. A response counts only when the code is "0" and both
     * data and records are non-null; otherwise the list is left unchanged. With size 10, a page of
     * 10 records leaves load-more open and sets pageIndex to 2, while 7 records calls loadMoreEnd.
     */
    private void loadFirstPage(String districtId, String status, String SupplierId, final int page, final int size) {
        LoadingDialog.show(getActivity());
        ApiFactory.getApi().getMyGoodsPage(districtId, status, SupplierId, page, size)
                .enqueue(new BaseCallback<BaseBean<MyGoodsPageBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<MyGoodsPageBean> bean) {
                        if (AppLike.DEBUG) {
                            Log.e(TAG + "首次全部商品列表：", bean.toString());
                        }
                        if (bean.getCode().equals("0") && bean.getData() != null
                                && bean.getData().getRecords() != null) {
                            // The list is refilled in place rather than replaced, so the adapter
                            // and refund keep working on the same object.
                            goodsList.clear();
                            goodsList.addAll(bean.getData().getRecords());
                            adapter.setNewData(goodsList);
                            pageIndex++;
                            if (bean.getData().getRecords().size() < size) {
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
     * Appends the requested page with addData and applies the same end-of-list check as the first
     * load.
     */
    private void loadNextPage(String districtId, String status, String SupplierId, final int page, final int size) {
        LoadingDialog.show(getActivity());
        ApiFactory.getApi().getMyGoodsPage(districtId, status, SupplierId, page, size)
                .enqueue(new BaseCallback<BaseBean<MyGoodsPageBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<MyGoodsPageBean> bean) {
                        if (AppLike.DEBUG) {
                            Log.e(TAG + "加载更多全部商品列表：", bean.toString());
                        }
                        if (bean.getCode().equals("0") && bean.getData() != null
                                && bean.getData().getRecords() != null) {
                            adapter.addData(bean.getData().getRecords());
                            pageIndex++;
                            if (bean.getData().getRecords().size() < size) {
                                adapter.loadMoreEnd();
                            } else {
                                adapter.loadMoreComplete();
                            }
                        }
                    }

                    @Override
                    protected void handleError(ApiError apiError) {
                        super.handleError(apiError);
                        // Marks the load-more footer as failed so that the adapter can request the
                        // page again.
                        adapter.loadMoreFail();
                        ToastUtil.showToast(apiError.getMessage());
                    }
                });
    }

    /**
     * After the delay the reload runs only if the spinner is still showing and the view still
     * exists (swipe non-null), and the spinner is hidden before the request goes out.
     */
    @Override
    public void onRefresh() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (swipe != null && swipe.isRefreshing()) {
                    swipe.setRefreshing(false);

                    pageIndex = 1;
                    loadFirstPage(AppLike.merchantDistrictId, "", "", pageIndex, pageSize);
                }
            }
        }, refreshDelay);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls swipe and rvMyGoods; later delayed runnables see the null swipe and skip their
        // work.
        unbinder.unbind();
    }

}
