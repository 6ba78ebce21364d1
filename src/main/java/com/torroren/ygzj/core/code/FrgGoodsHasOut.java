/*
 * Shows a paged, pull-to-refresh list of goods fetched from getMyGoodsList with type "1" and an
 * empty name, and offers a refund on some rows. onCreateView binds the views, builds the adapter
 * in initViews and requests page 1. loadFirstPage replaces goodsList and loadMorePage appends to
 * it; each moves the shared page field forward only after a reply with code "0" and records.
 * Pull-to-refresh and the adapter's load-more hook both wait 500 ms on the handler before calling
 * a loader. refundGoods removes a row only after the server answers with code "0".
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

/**
 * Holds the page cursor and the backing list that the adapter and both loaders share; swipe and
 * rvMyGoods are filled by FrgGoodsHasOut_ViewBinding and set back to null by its unbind.
 */
public class FrgGoodsHasOut extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    protected final String tag = FrgGoodsHasOut.class.getSimpleName();
    SwipeRefreshLayout swipe;
    RecyclerView rvMyGoods;
    Unbinder binder;

    /**
     * Next page to request. It is set to 1 before every first-page load and goes up by one after
     * each successful load, so after the first page it reads 2 for the next load-more.
     */
    private int page = 1;//页数
    /**
     * Also the end-of-data test: a reply with fewer records than this marks the list as fully
     * loaded.
     */
    private int pageSize = 10;//每页显示多少条数据
    private final int delayMillis = 500;
    private BaseQuickAdapter<MyGoodsPageBean.ItemGoodsBean, BaseViewHolder> goodsAdapter;
    private WeakHandler<FrgGoodsHasOut> handler = new WeakHandler<>(this);
    /**
     * The same list instance is handed to the adapter and to setNewData, so clearing and refilling
     * it is what the list shows; refundGoods removes entries from it by adapter position.
     */
    private List<MyGoodsPageBean.ItemGoodsBean> goodsList = new ArrayList<>();//商品实体集合

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_my_goods, container, false);
        binder = ButterKnife.bind(this, view);
        initViews();
        // Reset here because the fragment instance, and with it the old page value, outlives a
        // destroyed view, while the new adapter starts empty.
        page = 1;
        // These two argument values are what set this request apart from FrgGoodsHasUsed, which
        // passes "" and "1" instead.
        loadFirstPage(AppLike.merchantDistrictId, "1", "", page, pageSize);
        return view;
    }

    private void initViews() {
        swipe.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipe.setOnRefreshListener(this);

        goodsAdapter = new BaseQuickAdapter<MyGoodsPageBean.ItemGoodsBean, BaseViewHolder>(R.layout.item_my_goods, goodsList) {
            @Override
            protected void convert(BaseViewHolder holder, final MyGoodsPageBean.ItemGoodsBean item) {
                holder.setText(R.id.item_order_name, item.getShowModuleName() != null ? item.getShowModuleName() : "");
                // Falls back to the fixed expired label when the server sends no status text;
                // TextUtils.isEmpty already covers null.
                holder.setText(R.id.item_order_statue,item.getStatusStr()!=null &&!TextUtils.isEmpty(item.getStatusStr())?item.getStatusStr():"已过期");
                //判断是否显示申请退款按钮
                if(item.getStatus().equals("3")){
                    if(item.isPackages()){
                        holder.setVisible(R.id.ll_order_handle,false);
                    }else{
                        holder.setVisible(R.id.ll_order_handle,true);
                        holder.setText(R.id.order_handle,"申请退款");
                    }
                }else{
                    holder.setVisible(R.id.ll_order_handle,false);
                }
                Glide.with(mContext).load(TextUtils.isEmpty(item.getSkuMainImages())?"":item.getSkuMainImages()).placeholder(R.drawable.place_holder).crossFade().into((ImageView) holder.getView(R.id.item_item_goods_cover));
                holder.setText(R.id.item_item_goods_name,TextUtils.isEmpty(item.getSkuTitle())?"":item.getSkuTitle());
                holder.setText(R.id.item_item_goods_sort,item.getAttrsStr()!=null?"规格："+item.getAttrsStr().toString():"规格：");
                holder.setText(R.id.item_item_goods_discount,TextUtils.isEmpty(item.getSkuDiscountPrice())?"":"¥"+item.getSkuDiscountPrice());
                holder.setText(R.id.item_item_goods_original_price,!TextUtils.isEmpty(item.getSkuOriginalPrice())?"¥"+item.getSkuOriginalPrice():"");
                holder.setPaintFlags(R.id.item_item_goods_original_price);
                holder.setText(R.id.item_item_goods_count,"x1");
                holder.setText(R.id.item_order_goods_count,"共计1件商品");
                // Each row counts as one item, so the count is fixed at one and the total is just
                // the discount price, or "0" when it is null. For a discount of "19.9" the text
                // reads 合计：¥19.9.
                holder.setText(R.id.item_order_total_price,"合计：¥"+(item.getSkuDiscountPrice()!=null?item.getSkuDiscountPrice():"0"));
                holder.setOnClickListener(R.id.order_handle, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //申请退款
                        if(item.isCanRefund()){
                            // The position is read when the button is tapped, not when the row was
                            // bound, so it accounts for rows removed since; refundGoods uses it to
                            // drop the row on success.
                            refundGoods(item.getId(),holder.getAdapterPosition());
                        }else{
                            ToastUtil.showToast("该笔订单不支持退款");
                        }
                    }
                });
                holder.setOnClickListener(R.id.ll_item_item_goods, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳转到商品详情
                        startActivity(new Intent(getActivity(),MyGoodsInfoActivity.class).putExtra("Data",item.getId()));
                    }
                });

            }
        };
        rvMyGoods.setLayoutManager(new OKLinearLayoutManager(getActivity()));
        rvMyGoods.setHasFixedSize(true);
        rvMyGoods.setAdapter(goodsAdapter);
        ((SimpleItemAnimator) rvMyGoods.getItemAnimator()).setSupportsChangeAnimations(false);
        rvMyGoods.addItemDecoration(new SpaceItemDecoration(0, 25));
        // Inflated without a parent, so the layout params from the XML are dropped and have to be
        // set by hand for the empty view to fill the list.
        View emptyView = getLayoutInflater().inflate(R.layout.rv_ticket_empty, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        goodsAdapter.setEmptyView(emptyView);

        goodsAdapter.openLoadAnimation(2);
        // 实现列表上拉加载监听器
        goodsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Each load-more request waits 500 ms and then asks for the current page.
                // loadMorePage, not this listener, tells the adapter whether more pages remain.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMorePage(AppLike.merchantDistrictId, "1", "", page, pageSize);
                    }
                }, delayMillis);
            }
        });
    }

    //申请退款
    private void refundGoods(String id, final int position) {
        // The position must still point at the same entry in goodsList when the reply arrives. On
        // code "0" the entry is removed from the list and the adapter is told about that exact
        // index, so the two stay in step; any other code shows the server's message.
        LoadingDialog.show(getActivity());
        ApiFactory.createYsqAppApi().applyRefund(id).enqueue(new BaseCallback<BaseBean>() {
            @Override
            protected void onSuccess(BaseBean bean) {
                if(AppLike.DEBUG){
                    Log.e(tag + "订单过期商品退款：",bean.toString());
                }
                if(bean.getCode().equals("0")){
                    goodsList.remove(position);
                    ToastUtil.showToast("退款成功！");
                    goodsAdapter.notifyItemRemoved(position);
                }else{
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

    //获取订单过期商品列表
    private void loadFirstPage(String districtId, String type, String name, int page, final int pageSize) {
        // Replaces the whole list on success, so it serves both the first load and
        // pull-to-refresh. A reply with a code other than "0", no data or no records leaves the
        // list and the page cursor as they were.
        LoadingDialog.show(getActivity());
        ApiFactory.createYsqAppApi().getMyGoodsList(districtId, type, name, page, pageSize).enqueue(new BaseCallback<BaseBean<MyGoodsPageBean>>() {
            @Override
            protected void onSuccess(BaseBean<MyGoodsPageBean> bean) {
                if(AppLike.DEBUG){
                    Log.e(tag + "首次已过期商品列表：",bean.toString());
                }
                if(bean.getCode().equals("0")&&bean.getData()!=null&&bean.getData().getRecords()!=null){
                    goodsList.clear();
                    goodsList.addAll(bean.getData().getRecords());
                    goodsAdapter.setNewData(goodsList);
                    // The parameter page hides the field, so the field has to be named in full. A
                    // bare page++ would change only the local copy, and load-more would fetch page
                    // 1 again.
                    FrgGoodsHasOut.this.page++;
                    // With pageSize 10, a reply of 7 records ends paging. A reply of exactly 10
                    // keeps load-more on, so a last page that happens to be full costs one extra
                    // request.
                    if (bean.getData().getRecords().size() < pageSize) {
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

    //上拉加载更多
    private void loadMorePage(String districtId, String type, String name, int page, final int pageSize) {
        // Appends rather than replaces. A bad code, missing records or a network error calls
        // loadMoreFail, and the page cursor does not move, so the next attempt asks for the same
        // page.
        LoadingDialog.show(getActivity());
        ApiFactory.createYsqAppApi().getMyGoodsList(districtId, type, name, page, pageSize).enqueue(new BaseCallback<BaseBean<MyGoodsPageBean>>() {
            @Override
            protected void onSuccess(BaseBean<MyGoodsPageBean> bean) {
                if(AppLike.DEBUG){
                    Log.e(tag + "加载更多已过期商品列表：",bean.toString());
                }
                if(bean.getCode().equals("0")&&bean.getData()!=null&&bean.getData().getRecords()!=null){
                    goodsAdapter.addData(bean.getData().getRecords());
                    // The field must be named in full here too, because the parameter page hides
                    // it.
                    FrgGoodsHasOut.this.page++;
                    if (bean.getData().getRecords().size() < pageSize) {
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
                ToastUtil.showToast(error.getMessage());
                goodsAdapter.loadMoreFail();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Waits 500 ms before it stops the spinner. The null check covers a view that was unbound
        // in the meantime, since unbind sets swipe to null, and isRefreshing skips the reload if
        // the spinner was already cleared.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (swipe != null && swipe.isRefreshing()) {
                    swipe.setRefreshing(false);
                    // Reset so that a successful loadFirstPage moves the cursor to 2 again.
                    page = 1;
                    loadFirstPage(AppLike.merchantDistrictId, "1", "", page, pageSize);
                }
            }
        }, delayMillis);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets swipe and rvMyGoods to null, so code that runs later from the handler or a network
        // callback cannot rely on them still being set.
        binder.unbind();
    }
}
