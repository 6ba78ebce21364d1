/*
 * Shows a pull-to-refresh, paged list of goods fetched with status "1" for the current merchant
 * district; rows are labeled "已使用" when the server sends no status text. onCreateView binds the
 * views, builds the adapter in initViews and loads page 1. Reaching the list end calls
 * requestMorePage and a pull calls onRefresh, each after a 500 ms delay. The field pageNum holds
 * the next page to fetch: each successful load increments it, and a refresh or a new view resets
 * it to 1. goodsList is the list given to the adapter, so both request methods change it in place.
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

public class FrgGoodsHasUsed extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    protected final String tag = FrgGoodsHasUsed.class.getSimpleName();
    Unbinder unbinder;
    SwipeRefreshLayout swipe;
    RecyclerView rvMyGoods;

    private BaseQuickAdapter<MyGoodsPageBean.ItemGoodsBean, BaseViewHolder> adapter;

    /**
     * Next page to request. Example with pageSize 10: page 1 returns 10 records, so this becomes 2
     * and more may load; page 2 returns 4, so it becomes 3 and loading ends.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    private final int refreshDelayMs = 500;

    private WeakHandler<FrgGoodsHasUsed> handler = new WeakHandler<>(FrgGoodsHasUsed.this);
    /**
     * Backs the adapter. It is cleared only when a first page arrives, so rows from an earlier
     * view stay until then.
     */
    private List<MyGoodsPageBean.ItemGoodsBean> goodsList=new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_my_goods, container, false);
        // Binding must come before initViews, which uses the swipe and rvMyGoods fields set here.
        unbinder = ButterKnife.bind(this, view);
        initViews();
        // The fragment keeps its fields when it builds a new view, so the counter is reset before
        // the first request.
        pageNum=1;
        requestFirstPage(AppLike.merchantDistrictId,"","1",pageNum,pageSize);

        return view;
    }

    private void initViews() {
        swipe.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        swipe.setOnRefreshListener(this);

        // Rows use item_my_goods and read from goodsList, the same list that the requests fill.
        adapter = new BaseQuickAdapter<MyGoodsPageBean.ItemGoodsBean, BaseViewHolder>(R.layout.item_my_goods, goodsList) {

            @Override
            protected void convert(BaseViewHolder helper, MyGoodsPageBean.ItemGoodsBean item) {
                bindGoodsItem(helper, item);
            }

            // Fills one row. Missing text fields become empty strings, and each row always counts
            // exactly one item.
            protected void bindGoodsItem(BaseViewHolder holder, final MyGoodsPageBean.ItemGoodsBean goods) {
                holder.setText(R.id.item_order_name, (goods.getShowModuleName()!=null ? goods.getShowModuleName() : ""));
                // Falls back to "已使用" when the status text is null or empty.
                holder.setText(R.id.item_order_statue,(goods.getStatusStr()!=null && !TextUtils.isEmpty(goods.getStatusStr())? goods.getStatusStr() : "已使用"));
                // The action area stays hidden in this list. FrgGoodsNotUsed shows it.
                holder.setVisible(R.id.ll_order_handle,false);
                //商品图片
                Glide.with(mContext).load(TextUtils.isEmpty(goods.getSkuMainImages())? "" : goods.getSkuMainImages())
                        .placeholder(R.drawable.place_holder)
                        .crossFade()
                        .into((ImageView) holder.getView(R.id.item_item_goods_cover));

                //商品名称
                holder.setText(R.id.item_item_goods_name, TextUtils.isEmpty(goods.getSkuTitle())? "" : goods.getSkuTitle());
                //规格
                holder.setText(R.id.item_item_goods_sort, (goods.getAttrsStr()!=null ? "规格："+ goods.getAttrsStr() : "规格："));
                //优惠价
                holder.setText(R.id.item_item_goods_discount, TextUtils.isEmpty(goods.getSkuDiscountPrice())? "" : "¥" + goods.getSkuDiscountPrice());
                //原价
                holder.setText(R.id.item_item_goods_original_price, !TextUtils.isEmpty(goods.getSkuOriginalPrice())? "¥" + goods.getSkuOriginalPrice() : "");
                holder.setPaintFlags(R.id.item_item_goods_original_price);

                //数量
                holder.setText(R.id.item_item_goods_count,"x1");
                holder.setText(R.id.item_order_goods_count,"共计1件商品");

                // Unlike the discount line, only null falls back to "0". An empty price gives
                // "合计：¥" with nothing after it.
                holder.setText(R.id.item_order_total_price,"合计：¥" + (goods.getSkuDiscountPrice() != null ? goods.getSkuDiscountPrice():"0"));
                holder.setOnClickListener(R.id.ll_item_item_goods, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the detail screen with this row's id under the extra key "Data".
                        // goods is final so the listener can capture it.
                        startActivity(new Intent(getActivity(), MyGoodsInfoActivity.class).putExtra("Data",goods.getId()));
                    }
                });
            }
        };


        rvMyGoods.setLayoutManager(new OKLinearLayoutManager(getActivity()));
        // With a fixed size, adapter changes do not make the RecyclerView measure itself again.
        rvMyGoods.setHasFixedSize(true);
        rvMyGoods.setAdapter(adapter);
        ((SimpleItemAnimator) rvMyGoods.getItemAnimator()).setSupportsChangeAnimations(false);
        rvMyGoods.addItemDecoration(new SpaceItemDecoration(0, 25));
        // Inflating with no parent drops the XML layout params, so they are set on the next line
        // to make the empty view fill the list.
        View emptyView = getLayoutInflater().inflate(R.layout.rv_ticket_empty, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adapter.setEmptyView(emptyView);
        adapter.openLoadAnimation(2);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // After the delay, this requests whatever page pageNum holds at that moment, not
                // the value it had when loading was triggered.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestMorePage(AppLike.merchantDistrictId,"","1",pageNum,pageSize);
                    }
                }, refreshDelayMs);
            }
        });
    }

    /**
     * Loads a page and replaces the list. The parameters shadow the fields, so the counter update
     * below needs the qualified FrgGoodsHasUsed.this.
     */
    private void requestFirstPage(String merchantDistrictId,String showModuleName,String status,int pageNum,int pageSize) {
        LoadingDialog.show(getActivity());
        ApiFactory.createYsqAppApi().getMyGoodsPage(merchantDistrictId,showModuleName,status,pageNum,pageSize).enqueue(new BaseCallback<BaseBean<MyGoodsPageBean>>() {
            @Override
            protected void onSuccess(BaseBean<MyGoodsPageBean> response) {
                if (AppLike.DEBUG) {
                    Log.e(tag+"首次已使用商品列表：", response.toString());
                }
                // Only code "0" is handled. Any other code leaves the list and the load-more state
                // as they were.
                if (response.getCode().equals("0")) {
                    if (response.getData() != null && response.getData().getRecords() != null ) {
                        goodsList.clear();
                        goodsList.addAll(response.getData().getRecords());
                        // goodsList is passed back to the adapter, so the adapter's data and
                        // goodsList remain a single list.
                        adapter.setNewData(goodsList);
                        FrgGoodsHasUsed.this.pageNum += 1;
                        // Fewer records than pageSize means the last page, so loading ends. A full
                        // page lets another request run.
                        if(response.getData().getRecords().size()<pageSize){
                            adapter.loadMoreEnd();
                        }else {
                            adapter.loadMoreComplete();
                        }
                    }
                }
            }

            @Override
            protected void handleError(ApiError error) {
                // Runs the base error handling first, then shows the message as a toast.
                super.handleError(error);
                ToastUtil.showToast(error.getMessage());
            }
        });
    }

    /**
     * Appends the next page. The counter and the end check work as in requestFirstPage.
     */
    private void requestMorePage(String merchantDistrictId,String showModuleName,String status,int pageNum,int pageSize) {
        LoadingDialog.show(getActivity());
        ApiFactory.createYsqAppApi().getMyGoodsPage(merchantDistrictId,showModuleName,status,pageNum,pageSize).enqueue(new BaseCallback<BaseBean<MyGoodsPageBean>>() {
            @Override
            protected void onSuccess(BaseBean<MyGoodsPageBean> response) {
                if (AppLike.DEBUG) {
                    Log.e(tag+"加载更多已使用商品列表：", response.toString());
                }
                if (response.getCode().equals("0")) {
                    if (response.getData() != null && response.getData().getRecords() != null ) {
                        goodsList.addAll(response.getData().getRecords());
                        // goodsList is the adapter's data, so appending to it and then notifying
                        // is enough to show the new rows.
                        adapter.notifyDataSetChanged();
                        FrgGoodsHasUsed.this.pageNum += 1;
                        if(response.getData().getRecords().size()<pageSize){
                            adapter.loadMoreEnd();
                        }else {
                            adapter.loadMoreComplete();
                        }
                    }
                } else {
                    // Any code other than "0" marks this load-more attempt as failed in the
                    // adapter's footer.
                    adapter.loadMoreFail();
                }
            }

            @Override
            protected void handleError(ApiError error) {
                super.handleError(error);
                ToastUtil.showToast(error.getMessage());
                // A request error also marks the load-more attempt as failed.
                adapter.loadMoreFail();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Runs after the delay, and only if the spinner is still showing. swipe is null once the
        // view is unbound, hence the null check.
        handler.postDelayed(new Runnable() {
            public void run() {
                if (swipe != null && swipe.isRefreshing()) {
                    // The spinner stops at once, before the new request returns.
                    swipe.setRefreshing(false);
                    pageNum=1;
                    requestFirstPage(AppLike.merchantDistrictId,"","1",pageNum,pageSize);

                }
            }
        }, refreshDelayMs);
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears swipe and rvMyGoods. The binding throws IllegalStateException if unbind runs a
        // second time.
        unbinder.unbind();
    }
}
