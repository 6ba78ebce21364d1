/*
 * Shows a paged list of goods records requested with status "0", which can be refreshed by swiping
 * and extended by scrolling to the end. onCreateView binds the views, builds the adapter and
 * requests page 1. requestGoods replaces goodsList and requestMoreGoods appends to it. Both
 * advance the shared currentPage only when the response code is "0" and the records are non-null.
 * A page shorter than pageSize stops further load-more, while a full page allows the next one.
 * Refresh and load-more both run through the handler after a 500 ms delay, and tapping an item or
 * its action button opens MyGoodsInfoActivity with the item id under "Data".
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

public class FrgGoodsNotUsed extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    protected final String TAG = FrgGoodsNotUsed.class.getSimpleName();
    /**
     * Package-private so FrgGoodsNotUsed_ViewBinding can assign it and rvMyGoods; both are null
     * after onDestroyView unbinds.
     */
    SwipeRefreshLayout swipe;
    RecyclerView rvMyGoods;
    Unbinder unbinder;
    private BaseQuickAdapter<MyGoodsPageBean.ItemGoodsBean, BaseViewHolder> adapter;
    /**
     * Next page number to request, starting at 1; after a first load of 10 records it becomes 2,
     * so the next load-more asks for page 2, and a refresh resets it to 1.
     */
    private int currentPage = 1;
    /**
     * Also the threshold for detecting the last page: fewer records than this means no more pages.
     */
    private int pageSize = 10;
    private final int loadDelayMillis = 500;
    /**
     * Delayed refresh and load-more runnables are posted here.
     */
    private WeakHandler<FrgGoodsNotUsed> handler = new WeakHandler<>(this);

    /**
     * Backing list handed to the adapter at construction; requestGoods clears and refills it in
     * place.
     */
    private List<MyGoodsPageBean.ItemGoodsBean> goodsList = new ArrayList<>();

    public FrgGoodsNotUsed() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_my_goods, container, false);
        // Must run before initViews, which dereferences swipe and rvMyGoods.
        unbinder = ButterKnife.bind(this, view);
        initViews();
        // The fragment instance outlives its view, so the page counter is reset whenever the view
        // is rebuilt.
        currentPage = 1;
        requestGoods(AppLike.merchantDistrictId, "", "0", currentPage, pageSize);
        return view;
    }

    private void initViews() {
        swipe.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        swipe.setOnRefreshListener(this);

        // Each record is drawn as a one-item order card.
        adapter = new BaseQuickAdapter<MyGoodsPageBean.ItemGoodsBean, BaseViewHolder>(R.layout.item_my_goods, goodsList) {
            @Override
            protected void convert(final BaseViewHolder holder, MyGoodsPageBean.ItemGoodsBean item) {
                bindItem(holder, item);
            }

            protected void bindItem(BaseViewHolder holder, final MyGoodsPageBean.ItemGoodsBean item) {
                holder.setText(R.id.item_order_name, item.getShowModuleName() != null ? item.getShowModuleName() : "");
                // Falls back to a fixed status label when the server sends null or an empty
                // status.
                holder.setText(R.id.item_order_statue, item.getStatusStr() != null && !TextUtils.isEmpty(item.getStatusStr()) ? item.getStatusStr() : "待使用");
                holder.setVisible(R.id.ll_order_handle, true);
                holder.setText(R.id.order_handle, "立即使用");
                // An empty URL is passed when there is no image, leaving the placeholder shown.
                Glide.with(mContext).load(TextUtils.isEmpty(item.getSkuMainImages()) ? "" : item.getSkuMainImages())
                        .placeholder(R.drawable.place_holder)
                        .crossFade()
                        .into((ImageView) holder.getView(R.id.item_item_goods_cover));
                holder.setText(R.id.item_item_goods_name, TextUtils.isEmpty(item.getSkuTitle()) ? "" : item.getSkuTitle());
                holder.setText(R.id.item_item_goods_sort, item.getAttrsStr() != null ? "规格：" + item.getAttrsStr().toString() : "规格：");

                holder.setText(R.id.item_item_goods_discount, TextUtils.isEmpty(item.getSkuDiscountPrice()) ? "" : "¥" + item.getSkuDiscountPrice());
                holder.setText(R.id.item_item_goods_original_price, !TextUtils.isEmpty(item.getSkuOriginalPrice()) ? "¥" + item.getSkuOriginalPrice() : "");
                holder.setPaintFlags(R.id.item_item_goods_original_price);

                // Quantity is fixed at one, so the total below is simply the discount price, or
                // "0" when that is null.
                holder.setText(R.id.item_item_goods_count, "x1");
                holder.setText(R.id.item_order_goods_count, "共计1件商品");
                holder.setText(R.id.item_order_total_price, "合计：¥" + (item.getSkuDiscountPrice() != null ? item.getSkuDiscountPrice() : "0"));
                // Both the card body and the action button open the same detail screen.
                holder.setOnClickListener(R.id.ll_item_item_goods, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getActivity(), MyGoodsInfoActivity.class).putExtra("Data", item.getId()));
                    }
                });
                holder.setOnClickListener(R.id.order_handle, new View.OnClickListener() {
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
        ((SimpleItemAnimator) rvMyGoods.getItemAnimator()).setSupportsChangeAnimations(false);
        rvMyGoods.addItemDecoration(new SpaceItemDecoration(0, 25));
        // Sized to fill the list so the empty layout covers it whenever the adapter has no data.
        View view = getLayoutInflater().inflate(R.layout.rv_ticket_empty, null);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(lp);
        adapter.setEmptyView(view);
        adapter.openLoadAnimation(2);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // currentPage is read when the delayed runnable runs, not when load-more
                        // was requested.
                        requestMoreGoods(AppLike.merchantDistrictId, "", "0", currentPage, pageSize);
                    }
                }, loadDelayMillis);
            }
        });
    }

    /**
     * Loads the first page and replaces the whole list; used on creation and on refresh.
     */
    private void requestGoods(String districtId, String queryEpName, String queryStatus, int pageNum, int pageSize) {
        LoadingDialog.show(getActivity());
        ApiFactory.createYsqAppApi().getMyGoodsPage(districtId, queryEpName, queryStatus, pageNum, pageSize).enqueue(new BaseCallback<BaseBean<MyGoodsPageBean>>() {
            @Override
            protected void onSuccess(BaseBean<MyGoodsPageBean> bean) {

                if (AppLike.DEBUG) {
                    Log.e(TAG + "首次待使用商品列表：", bean.toString());
                }
                // Any code other than "0" is ignored without touching the list or load-more state.
                if (bean.getCode().equals("0")) {
                    if (bean.getData() != null && bean.getData().getRecords() != null) {
                        goodsList.clear();
                        goodsList.addAll(bean.getData().getRecords());
                        adapter.setNewData(goodsList);
                        currentPage++;
                        // With pageSize 10, a page of 7 records ends load-more, while a page of 10
                        // re-arms it for another request.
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
                ToastUtil.showToast(error.getMessage());
            }
        });
    }

    /**
     * Appends the next page; unlike requestGoods it leaves goodsList's earlier entries untouched.
     */
    private void requestMoreGoods(String districtId, String queryEpName, String queryStatus, int pageNum, int pageSize) {
        LoadingDialog.show(getActivity());
        ApiFactory.createYsqAppApi().getMyGoodsPage(districtId, queryEpName, queryStatus, pageNum, pageSize).enqueue(new BaseCallback<BaseBean<MyGoodsPageBean>>() {
            @Override
            protected void onSuccess(BaseBean<MyGoodsPageBean> bean) {

                if (AppLike.DEBUG) {
                    Log.e(TAG + "加载更多待使用商品列表：", bean.toString());
                }
                if (bean.getCode().equals("0")) {
                    if (bean.getData() != null && bean.getData().getRecords() != null) {
                        adapter.addData(bean.getData().getRecords());
                        currentPage++;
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
                ToastUtil.showToast(error.getMessage());
                // The page counter is not advanced on failure, so a retry asks for the same page.
                adapter.loadMoreFail();
            }
        });
    }

    @Override
    public void onRefresh() {
        // The reload is delayed and then guarded: if the view was destroyed meanwhile, swipe is
        // null and nothing is requested.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (swipe != null && swipe.isRefreshing()) {
                    swipe.setRefreshing(false);
                    currentPage = 1;
                    requestGoods(AppLike.merchantDistrictId, "", "0", currentPage, pageSize);
                }
            }
        }, loadDelayMillis);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears swipe and rvMyGoods, which is why the delayed refresh checks swipe for null.
        unbinder.unbind();
    }
}
