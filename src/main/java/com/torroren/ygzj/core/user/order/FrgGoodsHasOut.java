/*
 * Shows the user's goods requested with status "1" in every getMyGoodsPage call, for
 * AppLike.merchantDistrictId, in pages with swipe refresh and load-more. onCreateView binds the
 * views, builds the adapter in setupViews and loads page 1. Successful pages advance the shared
 * pageIndex, and a refresh resets it to 1 after a delayed post. Here only status "3" rows get the
 * action button, and that button always attempts a refund. Load-more is marked failed both on a
 * network error and on a response that is not usable.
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

public class FrgGoodsHasOut extends Fragment implements SwipeRefreshLayout.OnRefreshListener {


    /**
     * Prefix for the debug log tags written when AppLike.DEBUG is set.
     */
    protected final String TAG = FrgGoodsHasOut.class.getSimpleName();

    /**
     * Set by ButterKnife when the view is bound and cleared by unbind in onDestroyView.
     */
    SwipeRefreshLayout swipe;
    RecyclerView rvMyGoods;

    private BaseQuickAdapter<MyGoodsPageBean.ItemGoodsBean, BaseViewHolder> adapter;
    /**
     * Next page to request: 1 before any load, then one more after each successful response, e.g.
     * 3 after two pages.
     */
    private int pageIndex = 1;
    /**
     * Requested page size; a short page ends load-more.
     */
    private int pageSize = 10;
    /**
     * Milliseconds to wait before refresh and load-more requests.
     */
    private final int refreshDelay = 500;
    private WeakHandler<FrgGoodsHasOut> handler = new WeakHandler<>(this);
    /**
     * Backing list shared with the adapter; refund removes from it by position.
     */
    private List<MyGoodsPageBean.ItemGoodsBean> goodsList = new ArrayList<>();

    Unbinder unbinder;

    public FrgGoodsHasOut() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_my_goods, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Must follow ButterKnife.bind, because setupViews uses the bound views.
        setupViews();

        // Resets paging when the view is recreated for an instance that already loaded pages.
        pageIndex = 1;
        loadFirstPage(AppLike.merchantDistrictId, "1", "", pageIndex, pageSize);

        return view;
    }

    private void setupViews() {
        swipe.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipe.setOnRefreshListener(this);

        adapter = new BaseQuickAdapter<MyGoodsPageBean.ItemGoodsBean, BaseViewHolder>(R.layout.item_my_goods, goodsList) {

            @Override
            protected void convert(BaseViewHolder holder, MyGoodsPageBean.ItemGoodsBean item) {
                bindItem(holder, item);
            }

            // Fills one row. When statusStr is null or empty, a fixed fallback label is shown
            // instead of a blank.
            protected void bindItem(BaseViewHolder holder, MyGoodsPageBean.ItemGoodsBean item) {

                holder.setText(R.id.item_order_name, item.getShowModuleName()!=null?item.getShowModuleName():"");
                holder.setText(R.id.item_order_statue, item.getStatusStr() != null &&
                        !TextUtils.isEmpty(item.getStatusStr()) ? item.getStatusStr() : "已过期");
                // Only status "3" shows the action row, and package items hide it; every other
                // status hides it, which also resets recycled rows.
                if (item.getStatus().equals("3")) {//显示退款按钮
                    if (item.isPackages()) {
                        holder.setVisible(R.id.ll_order_handle, false);
                    } else {
                        holder.setVisible(R.id.ll_order_handle, true);
                        holder.setText(R.id.order_handle, "申请退款");
                    }
                } else {
                    holder.setVisible(R.id.ll_order_handle, false);
                }

                // An empty string stands in for a missing image URL; the placeholder drawable
                // covers the load.
                Glide.with(mContext)
                        .load(TextUtils.isEmpty(item.getSkuMainImages()) ? "" : item.getSkuMainImages())
                        .placeholder(R.drawable.place_holder)
                        .crossFade()
                        .into((ImageView) holder.getView(R.id.item_item_goods_cover));

                holder.setText(R.id.item_item_goods_name, TextUtils.isEmpty(item.getSkuTitle()) ? "" : item.getSkuTitle());
                // Spec text comes from attrsStr.toString(), or is empty after the prefix when
                // attrsStr is null.
                holder.setText(R.id.item_item_goods_sort, "规格：" + (item.getAttrsStr() != null ?item.getAttrsStr().toString():""));

                holder.setText(R.id.item_item_goods_discount, TextUtils.isEmpty(item.getSkuDiscountPrice()) ? "" : "¥" + item.getSkuDiscountPrice());
                holder.setText(R.id.item_item_goods_original_price, !TextUtils.isEmpty(item.getSkuOriginalPrice()) ? "¥" + item.getSkuOriginalPrice() : "");
                // Applies the holder's paint flags to the original price text.
                holder.setPaintFlags(R.id.item_item_goods_original_price);

                holder.setText(R.id.item_item_goods_count, "x1");
                holder.setText(R.id.item_order_goods_count, "共计1件商品");
                // The total uses the discount price, falling back to "0" only when it is null.
                holder.setText(R.id.item_order_total_price, "合计：¥" + (item.getSkuDiscountPrice()!=null?item.getSkuDiscountPrice():"0"));//合计
                // The button is visible only on status "3" non-package rows, so the handler checks
                // only isCanRefund; the position is read when the button is clicked.
                holder.setOnClickListener(R.id.order_handle, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.isCanRefund()) {
                            refund(item.getId(),holder.getAdapterPosition());
                        } else {
                            ToastUtil.showToast("该笔订单不支持退款");
                        }
                    }
                });
                // Opens the detail screen with the item id in the "Data" extra.
                holder.setOnClickListener(R.id.ll_item_item_goods, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getActivity(), MyGoodsInfoActivity.class).putExtra("Data", item.getId()));
                    }
                });
            }
        };

        rvMyGoods.setLayoutManager(new OKLinearLayoutManager(getActivity()));
        rvMyGoods.setHasFixedSize(true);
        rvMyGoods.setAdapter(adapter);
        ((SimpleItemAnimator) rvMyGoods.getItemAnimator())
                .setSupportsChangeAnimations(false);
        rvMyGoods.addItemDecoration(new SpaceItemDecoration(0, 25));

        // Full-size view the adapter shows while the list is empty.
        View emptyView = getLayoutInflater().inflate(R.layout.rv_ticket_empty, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adapter.setEmptyView(emptyView);
        adapter.openLoadAnimation(2);
        // The delayed runnable requests whatever pageIndex holds when it fires, with status "1".
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadNextPage(AppLike.merchantDistrictId, "1", "", pageIndex, pageSize);
                    }
                }, refreshDelay);
            }
        });
    }

    //退款
    private void refund(String id,final int position) {
        // On code "0" the row at position is removed from goodsList and the adapter is told, so
        // later positions shift down by one; otherwise the server message is toasted.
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
     * Loads page 1 and replaces the list contents. It needs code "0" with non-null data and
     * records; any other response leaves the list as it was. E.g. with size 10, 4 records call
     * loadMoreEnd, while 10 records call loadMoreComplete and pageIndex becomes 2.
     */
    private void loadFirstPage(String districtId, String status, String SupplierId, final int page, final int size) {
        LoadingDialog.show(getActivity());
        ApiFactory.getApi().getMyGoodsPage(districtId, status, SupplierId, page, size)
                .enqueue(new BaseCallback<BaseBean<MyGoodsPageBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<MyGoodsPageBean> bean) {
                        if (AppLike.DEBUG) {
                            Log.e(TAG + "首次已过期商品列表：", bean.toString());
                        }
                        if (bean.getCode().equals("0") && bean.getData() != null
                                && bean.getData().getRecords() != null) {
                            // Clearing and refilling keeps the list object that the adapter and
                            // refund share.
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
     * Adds the next page to the end of the list and closes load-more once a page comes back
     * shorter than size.
     */
    private void loadNextPage(String districtId, String status, String SupplierId, final int page, final int size) {
        LoadingDialog.show(getActivity());
        ApiFactory.getApi().getMyGoodsPage(districtId, status, SupplierId, page, size)
                .enqueue(new BaseCallback<BaseBean<MyGoodsPageBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<MyGoodsPageBean> bean) {
                        if (AppLike.DEBUG) {
                            Log.e(TAG + "加载更多已过期商品列表：", bean.toString());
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
                        } else {
                            // A response with another code or missing records also fails the
                            // footer, so the page can be requested again.
                            adapter.loadMoreFail();
                        }
                    }

                    @Override
                    protected void handleError(ApiError apiError) {
                        super.handleError(apiError);
                        ToastUtil.showToast(apiError.getMessage());
                        // The failed footer allows the same page to be retried.
                        adapter.loadMoreFail();
                    }
                });
    }

    /**
     * Waits refreshDelay, then reloads page 1 only if the view still exists and the spinner is
     * still on, turning the spinner off first.
     */
    @Override
    public void onRefresh() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (swipe != null && swipe.isRefreshing()) {
                    swipe.setRefreshing(false);

                    pageIndex = 1;
                    loadFirstPage(AppLike.merchantDistrictId, "1", "", pageIndex, pageSize);
                }
            }
        }, refreshDelay);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views; delayed runnables then find swipe null and do nothing.
        unbinder.unbind();
    }

}
