/*
 * Shows bargain-cut goods as a two-column grid, paged from the help-list API for the merchant
 * district in AppLike.merchantDistrictId. onResume and pull-to-refresh reset pageIndex to 1 and
 * call loadHelpList, which replaces the list. Reaching the end of the grid calls loadMoreHelpList
 * after a 200 ms delay, and that method appends the next page. Both loaders share pageIndex and
 * the adapter's data, and each advances pageIndex only after a page with non-null records arrives.
 * Tapping a cell opens CuttingDetailActivity with that item's id.
 */
package com.torroren.ygzj.core.home.cutting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.allen.library.SuperTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.R;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.base.BaseActivity;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.common.WeakHandler;
import com.torroren.ygzj.core.home.help.entity.HelpListPageBean;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.widgets.SpaceItemDecoration;
import com.torroren.ygzj.widgets.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 帮砍商品列表界面
 */

public class CuttingListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{

    protected final String tag = CuttingListActivity.class.getSimpleName();

    SuperTextView cuttingListTitle;
    RecyclerView rvCuttingList;
    SwipeRefreshLayout swipeCutting;

    /**
     * Milliseconds the handler waits before running a load-more or refresh request.
     */
    private final int loadDelay = 200;

    /**
     * 1-based page to request next; a successful first page moves it to 2, and onResume or refresh
     * set it back to 1.
     */
    private int pageIndex = 1;
    /**
     * Records asked for per page; a reply with fewer records than this tells the adapter there is
     * nothing more to load.
     */
    private int pageSize = 20;

    /**
     * Backing list given to the adapter; loadHelpList clears and refills it on each first-page
     * load.
     */
    private List<HelpListPageBean.ItemHelpGoodsBean> dataList = new ArrayList<>();

    private BaseQuickAdapter<HelpListPageBean.ItemHelpGoodsBean,BaseViewHolder> goodsAdapter;

    /**
     * Posts the delayed load runnables for load-more and refresh.
     */
    private WeakHandler<CuttingListActivity> handler = new WeakHandler<>(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cutting_list);
        // Binding must run before initViews, which dereferences the bound view fields.
        ButterKnife.bind(this);

        initViews();
    }

    private void initViews(){
        cuttingListTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
            }
        });

        swipeCutting.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeCutting.setOnRefreshListener(this);

        rvCuttingList.setLayoutManager(new GridLayoutManager(this, 2));
        rvCuttingList.setHasFixedSize(true);

        ((SimpleItemAnimator) rvCuttingList.getItemAnimator()).setSupportsChangeAnimations(false);

        // Half the screen width in pixels, one grid column; for example a 1080 px wide screen
        // gives 540, which Glide uses as the target width while keeping the original height.
        int itemWidth = getResources().getDisplayMetrics().widthPixels / 2;
        goodsAdapter = new BaseQuickAdapter<HelpListPageBean.ItemHelpGoodsBean,BaseViewHolder>(R.layout.item_activity_goods,dataList) {
            @Override
            protected void convert(BaseViewHolder helper, HelpListPageBean.ItemHelpGoodsBean item) {
                convertGoods(helper,item);
            }

            // Fills one cell from the item and its sku; getSku() is used without a null check, so
            // every record needs a sku.
            protected void convertGoods(BaseViewHolder helper, final HelpListPageBean.ItemHelpGoodsBean item){
                HelpListPageBean.ItemHelpGoodsBean.HelpGoods helpGoods = item.getSku();

                Glide.with(mContext).load(helpGoods.getMainImages() != null ? helpGoods.getMainImages() : "")
                        .placeholder(R.drawable.place_holder).override(itemWidth,Target.SIZE_ORIGINAL).crossFade()
                        .into((ImageView) helper.getView(R.id.activity_goods_cover));

                helper.setText(R.id.tv_activity_lab,"砍价");
                helper.setBackgroundRes(R.id.tv_activity_lab,R.mipmap.icon_cutting_lab);
                helper.setText(R.id.activity_goods_title,item.getName() != null ? item.getName() : "");
                // Prices get a ¥ prefix, and a null price shows as ¥0.
                helper.setText(R.id.activity_goods_discount,"¥" + (helpGoods.getDiscountPrice() != null ? helpGoods.getDiscountPrice() : "0"));
                helper.setText(R.id.activity_goods_original_price,"¥" + (helpGoods.getOriginalPrice() != null ? helpGoods.getOriginalPrice() : "0"));
                helper.setPaintFlags(R.id.activity_goods_original_price);

                // The sold-count text is set only when stock data is present; without it the view
                // keeps its previous text.
                if(item.getStock() != null) {
                    helper.setText(R.id.activity_members,(item.getStock().getSale() != null ? item.getStock().getSale() : "0") + "人已砍成功");
                }

                helper.setOnClickListener(R.id.item_activity_goods, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The item id travels under the extra key "Data".
                        startActivity(new Intent(CuttingListActivity.this,CuttingDetailActivity.class).putExtra("Data",item.getId()));
                    }
                });
            }
        };
        goodsAdapter.onAttachedToRecyclerView(rvCuttingList);

        rvCuttingList.addItemDecoration(new SpaceItemDecoration(10,15));
        rvCuttingList.setAdapter(goodsAdapter);

        // Fills the list area and is shown by the adapter when it has no items.
        View empty = getLayoutInflater().inflate(R.layout.rv_ticket_empty,null);
        empty.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        goodsAdapter.setEmptyView(empty);

        goodsAdapter.openLoadAnimation(2);

        // Load-more is deferred by loadDelay and asks for the current pageIndex, which the last
        // successful load already advanced.
        goodsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMoreHelpList(AppLike.merchantDistrictId,pageIndex,pageSize);
                    }
                },loadDelay);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each resume restarts at page 1, so pages appended by load-more are replaced by a fresh
        // first page.
        pageIndex = 1;
        loadHelpList(AppLike.merchantDistrictId,pageIndex,pageSize);
    }

    /**
     * Loads one page and replaces all rows with it; a code other than "0" or null data leaves the
     * rows and pageIndex as they were.
     */
    private void loadHelpList(String merchantDistrictId, final int page, final int size){
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi()
                .getHelpList(merchantDistrictId,page,size)
                .enqueue(new BaseCallback<BaseBean<HelpListPageBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<HelpListPageBean> response) {
                        if(AppLike.DEBUG) Log.e(tag + "助力列表：",response.toString());

                        // getCode() must be non-null here, since equals is called on it.
                        if(response.getCode().equals("0")){
                            if(response.getData() != null && response.getData().getRecords() != null){
                                dataList.clear();
                                dataList.addAll(response.getData().getRecords());

                                goodsAdapter.setNewData(dataList);

                                // After page 1 this becomes 2, so the next load-more requests page
                                // 2.
                                pageIndex++;

                                // With size 20, a reply of 12 records calls loadMoreEnd and stops
                                // further requests; a reply of exactly 20 calls loadMoreComplete,
                                // so one more request follows and ends the paging only if it
                                // returns fewer.
                                if(response.getData().getRecords().size() < size){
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
                        // After the base handling the error message is shown as a toast, and
                        // pageIndex is left unchanged.
                        ToastUtil.showToast(error.getMessage());
                    }
                });
    }

    /**
     * Same paging rules as loadHelpList, but the records are appended with addData and dataList is
     * not cleared.
     */
    private void loadMoreHelpList(String merchantDistrictId, final int page, final int size){
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi()
                .getHelpList(merchantDistrictId,page,size)
                .enqueue(new BaseCallback<BaseBean<HelpListPageBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<HelpListPageBean> response) {
                        if(AppLike.DEBUG) Log.e(tag + "更多停车记录：",response.toString());

                        if(response.getCode().equals("0")){
                            if(response.getData() != null && response.getData().getRecords() != null){

                                goodsAdapter.addData(response.getData().getRecords());

                                pageIndex++;

                                if(response.getData().getRecords().size() < size){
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

    @Override
    public void onRefresh() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Acts only if the spinner is still showing once the delay ends; it hides the
                // spinner first, then reloads from page 1.
                if(swipeCutting.isRefreshing()){
                    swipeCutting.setRefreshing(false);

                    pageIndex = 1;
                    loadHelpList(AppLike.merchantDistrictId,pageIndex,pageSize);
                }
            }
        },loadDelay);
    }
}
