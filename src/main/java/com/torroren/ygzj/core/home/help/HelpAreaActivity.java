/*
 * Shows a paged, pull-to-refresh list of help-campaign goods for the district in
 * AppLike.merchantDistrictId, and opens HelpGoodsActivity when an item is tapped. onCreate binds
 * the views and builds an adapter over goodsList. Every onResume resets pageIndex to 1 and calls
 * loadFirstPage, which replaces the list. Scrolling to the end calls loadMore after refreshDelay,
 * and it appends the next page. Both loaders advance the shared pageIndex only when a response
 * brings records, and they tell the adapter whether more pages remain by comparing the page length
 * with pageSize.
 */
package com.torroren.ygzj.core.home.help;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.allen.library.SuperTextView;
import com.bumptech.glide.Glide;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.R;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.base.BaseActivity;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.common.OKLinearLayoutManager;
import com.torroren.ygzj.common.WeakHandler;
import com.torroren.ygzj.core.home.help.entity.HelpListPageBean;
import com.torroren.ygzj.core.user.MyCuttingActivity;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.widgets.SpaceItemDecoration;
import com.torroren.ygzj.widgets.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class HelpAreaActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    protected final String tag = HelpAreaActivity.class.getSimpleName();

    /**
     * These fields have no annotations; HelpAreaActivity_ViewBinding fills them when
     * ButterKnife.bind runs in onCreate.
     */
    SuperTextView helpAreaTitle;
    RecyclerView rvHelpArea;
    SwipeRefreshLayout swipeHelpArea;

    private BaseQuickAdapter<HelpListPageBean.ItemHelpGoodsBean, BaseViewHolder> goodsAdapter;

    /**
     * Delay in milliseconds before a pull-to-refresh reload or a load-more request is sent.
     */
    private final int refreshDelay = 500;
    private WeakHandler<HelpAreaActivity> handler = new WeakHandler<>(this);

    /**
     * Next page to request, counted from 1. It is reset to 1 before each first-page load and goes
     * up by one after each page that arrives with records. After a full first page of 10 it reads
     * 2, so loadMore asks for page 2.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * List handed to the adapter. loadFirstPage clears and refills this same list, while loadMore
     * appends through the adapter.
     */
    private List<HelpListPageBean.ItemHelpGoodsBean> goodsList = new ArrayList<>();

    public HelpAreaActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_area);
        // Must run before initView, which calls methods on the three bound views.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        helpAreaTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
            }
        });
        helpAreaTitle.setRightTvClickListener(new SuperTextView.OnRightTvClickListener() {
            @Override
            public void onClickListener() {
                startActivity(new Intent(HelpAreaActivity.this,MyCuttingActivity.class));
            }
        });


        swipeHelpArea.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeHelpArea.setOnRefreshListener(this);

        // For the buy label, a positive discount shows the reduction amount, so a discount of 5
        // gives "助力减¥5". A discount of zero or less shows the free-claim label.
        goodsAdapter = new BaseQuickAdapter<HelpListPageBean.ItemHelpGoodsBean, BaseViewHolder>(R.layout.item_seckill_goods, goodsList) {
            @Override
            protected void convert(BaseViewHolder helper, HelpListPageBean.ItemHelpGoodsBean item) {
                bindItem(helper, item);
            }

            protected void bindItem(BaseViewHolder holder, final HelpListPageBean.ItemHelpGoodsBean item) {
                // Rows are recycled, so the label's visibility and text are set on every bind
                // rather than carried over from the row's previous item.
                holder.setVisible(R.id.item_help_goods_buy, true);
                if (item.getDiscount() > 0) {
                    holder.setText(R.id.item_help_goods_buy, "助力减¥" + item.getDiscount());
                } else {
                    holder.setText(R.id.item_help_goods_buy, "助力免费领");
                }

                // The sku is used below without a null check, so each record must carry one.
                HelpListPageBean.ItemHelpGoodsBean.HelpGoods sku = item.getSku();

                Glide.with(mContext)
                        .load(sku.getMainImages() != null ? sku.getMainImages() : "")
                        .placeholder(R.drawable.place_holder)
                        .crossFade()
                        .into((ImageView) holder.getView(R.id.item_skgoods_cover));

                holder.setText(R.id.item_skgoods_title, sku.getTitle() != null ? sku.getTitle() : "");

                TextView originalPrice = holder.getView(R.id.skgoods_original_price);
                // Strike-through marks the original price, and anti-aliasing is set with it
                // because setPaintFlags replaces the whole flag set.
                originalPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                // A null or empty price leaves the field blank instead of showing a lone currency
                // sign.
                originalPrice.setText(TextUtils.isEmpty(sku.getOriginalPrice()) ? "" : "¥" + sku.getOriginalPrice());
                holder.setText(R.id.skgoods_discount, TextUtils.isEmpty(sku.getDiscountPrice()) ? "" : "¥" + sku.getDiscountPrice());
                // A null surplus is shown as 0 remaining.
                holder.setText(R.id.skgoods_stock, "剩余 " + (item.getSurplus() != null ? item.getSurplus() : "0") + " 件");
                holder.setOnClickListener(R.id.rl_item_seckill_goods, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The item id goes in the "Data" extra, which HelpGoodsActivity reads back
                        // in readIntentData.
                        startActivity(new Intent(HelpAreaActivity.this, HelpGoodsActivity.class).putExtra("Data", item.getId()));
                    }
                });
            }
        };

        goodsAdapter.openLoadAnimation(2);
        rvHelpArea.setLayoutManager(new OKLinearLayoutManager(this));
        rvHelpArea.setHasFixedSize(true);
        rvHelpArea.setAdapter(goodsAdapter);

        ((SimpleItemAnimator) rvHelpArea.getItemAnimator()).setSupportsChangeAnimations(false);
        rvHelpArea.addItemDecoration(new SpaceItemDecoration(0, 15));
        //上拉加载更多
        goodsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The request waits refreshDelay and then reads the current pageIndex field, so it
                // asks for the page after the last one that loaded.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMore(AppLike.merchantDistrictId, pageIndex, pageSize);
                    }
                }, refreshDelay);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning to the screen always reloads from page 1 and replaces whatever was appended
        // before.
        pageIndex = 1;
        loadFirstPage(AppLike.merchantDistrictId, pageIndex, pageSize);
    }

    /**
     * 助力商品列表
     *
     * @param districtId
     * @param pageIndex
     * @param pageSize
     */
    private void loadFirstPage(String districtId, final int pageIndex, final int pageSize) {
        // The parameters shadow the fields of the same name, so advancing the page needs the
        // explicit HelpAreaActivity.this.pageIndex.
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi()
                .getHelpList(districtId, pageIndex, pageSize)
                .enqueue(new BaseCallback<BaseBean<HelpListPageBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<HelpListPageBean> resp) {
                        if (AppLike.DEBUG) Log.e(tag + "助力列表：", resp.toString());
                        // A code other than "0", or missing data or records, leaves the list and
                        // pageIndex as they were.
                        if (resp.getCode().equals("0")) {
                            if (resp.getData() != null && resp.getData().getRecords() != null) {
                                goodsList.clear();
                                goodsList.addAll(resp.getData().getRecords());
                                goodsAdapter.setNewData(goodsList);
                                HelpAreaActivity.this.pageIndex++;

                                // A short page means there is nothing more to load. With pageSize
                                // 10, a page of 10 records keeps load-more on, and a page of 7
                                // ends it.
                                if (resp.getData().getRecords().size() < pageSize) {
                                    goodsAdapter.loadMoreEnd();
                                } else {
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

    private void loadMore(String districtId, final int pageIndex, final int pageSize) {
        // Appends the page at the current pageIndex. Unlike loadFirstPage, a code other than "0"
        // or a network error marks the load-more as failed, so the adapter leaves its loading
        // state.
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi()
                .getHelpList(districtId, pageIndex, pageSize)
                .enqueue(new BaseCallback<BaseBean<HelpListPageBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<HelpListPageBean> resp) {
                        if (AppLike.DEBUG) Log.e(tag + "更多停车记录：", resp.toString());
                        if (resp.getCode().equals("0")) {
                            if (resp.getData() != null && resp.getData().getRecords() != null) {
                                // addData appends after the rows already shown, where
                                // loadFirstPage replaces them.
                                goodsAdapter.addData(resp.getData().getRecords());
                                HelpAreaActivity.this.pageIndex++;
                                if (resp.getData().getRecords().size() < pageSize) {
                                    goodsAdapter.loadMoreEnd();
                                } else {
                                    goodsAdapter.loadMoreComplete();
                                }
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
        // The refresh waits refreshDelay and reloads only if the spinner is still showing. The
        // spinner is stopped before the request, so it does not stay up while the network call
        // runs.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (swipeHelpArea.isRefreshing()) {
                    swipeHelpArea.setRefreshing(false);
                    pageIndex = 1;
                    loadFirstPage(AppLike.merchantDistrictId, pageIndex, pageSize);
                }
            }
        }, refreshDelay);
    }
}
