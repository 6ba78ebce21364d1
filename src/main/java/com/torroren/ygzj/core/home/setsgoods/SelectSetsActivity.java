/*
 * Shows a paged list of set-meal packages for the district in AppLike.merchantDistrictId and opens
 * the detail screen for a tapped package. onResume resets the page counter to 1, and loadSets then
 * replaces the whole list with the first page. Reaching the end of the list makes the adapter ask
 * for more, and after a short delay loadMoreSets appends the next page. Both loaders share the
 * page field, which each successful response advances by one, and the adapter's load-more state,
 * which a short page ends.
 */
package com.torroren.ygzj.core.home.setsgoods;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.allen.library.SuperTextView;
import com.bumptech.glide.Glide;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.R;
import com.torroren.ygzj.base.BaseActivity;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.common.OKLinearLayoutManager;
import com.torroren.ygzj.common.WeakHandler;
import com.torroren.ygzj.core.home.setsgoods.entity.SetsGoodsPageBean;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.widgets.LoadingDialog;
import com.torroren.ygzj.widgets.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/*
* 精选套餐列表
* */
public class SelectSetsActivity extends BaseActivity {

    protected final String tag = SelectSetsActivity.class.getSimpleName();

    SuperTextView selectSetsTitle;
    RecyclerView rvSets;

    /**
     * Built over the sets list. loadSets refills that list, while loadMoreSets appends through the
     * adapter.
     */
    private BaseQuickAdapter<SetsGoodsPageBean.ItemSetsGoods, BaseViewHolder> adapter;

    /**
     * Next page to request, counted from 1. Each successful load increments it, so after the first
     * page has loaded, the first load-more asks for page 2.
     */
    private int page = 1;
    /**
     * Also serves as the end test: with 3 here, a page holding fewer than 3 records marks the list
     * as fully loaded.
     */
    private int pageSize = 3;
    private final int loadMoreDelay = 200;

    private List<SetsGoodsPageBean.ItemSetsGoods> sets = new ArrayList<>();

    /**
     * Runs the delayed load-more request posted from the load-more listener.
     */
    private WeakHandler<SelectSetsActivity> handler = new WeakHandler<>(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_sets);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        selectSetsTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
            }
        });
        // Each row shows cover, title, prices and stock, putting an empty string or 0 in place of
        // null fields. The arrow view opens SetsDetailActivity with the package id under the Data
        // extra, which that screen reads back.
        adapter = new BaseQuickAdapter<SetsGoodsPageBean.ItemSetsGoods, BaseViewHolder>(R.layout.item_select_sets, sets) {
            @Override
            protected void convert(final BaseViewHolder holder, final SetsGoodsPageBean.ItemSetsGoods item) {
                Glide.with(mContext)
                        .load(TextUtils.isEmpty(item.getMainImg()) ? "" : item.getMainImg())
                        .placeholder(R.drawable.place_holder)
                        .bitmapTransform(new RoundedCornersTransformation(mContext, 15, 0, RoundedCornersTransformation.CornerType.ALL))
                        .crossFade()
                        .into((ImageView) holder.getView(R.id.item_sets_cover));
                holder.setText(R.id.tv_sets_name, item.getTitle() != null ? item.getTitle() : "");
                holder.setText(R.id.tv_sets_discount, "¥" + (item.getPrice() != null ? item.getPrice() : "0"));
                holder.setText(R.id.tv_sets_original_price, "¥" + (item.getMarketPrice() != null ? item.getMarketPrice() : "0"));
                // For a stock of 5 this shows 还剩5份.
                holder.setText(R.id.tv_sets_invent, "还剩" + (item.getStock() != null ? item.getStock() : "0") + "份");
                holder.setOnClickListener(R.id.img_sets_go, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(SelectSetsActivity.this, SetsDetailActivity.class)
                                .putExtra("Data", item.getId()));
                    }
                });
            }
        };
        rvSets.setLayoutManager(new OKLinearLayoutManager(this));
        rvSets.setHasFixedSize(true);
        rvSets.setNestedScrollingEnabled(false);
        rvSets.setAdapter(adapter);
        ((SimpleItemAnimator) rvSets.getItemAnimator()).setSupportsChangeAnimations(false);
        rvSets.addItemDecoration(new SpaceItemDecoration(0, getResources().getDimensionPixelSize(R.dimen.side_margin), false));

        // Fires when the user reaches the last row while more data is expected. The request waits
        // 200 ms and reads the page field when it runs, not when it is scheduled.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMoreSets(AppLike.merchantDistrictId, page, pageSize);
                    }
                }, loadMoreDelay);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting here means each return to this screen starts again from page 1; a successful
        // loadSets then moves the field to 2.
        page = 1;
        loadSets(AppLike.merchantDistrictId, page, pageSize);
    }


    /**
     * The page parameter shadows the field. The request uses the passed value, while the increment
     * below reaches the field through SelectSetsActivity.this.
     */
    private void loadSets(String merchantDistrictId, int page, final int pageSize) {
        LoadingDialog.show(SelectSetsActivity.this);
        ApiFactory.getInstance().getSetsGoodsPage(merchantDistrictId, page, pageSize).enqueue(new BaseCallback<BaseBean<SetsGoodsPageBean>>() {
            @Override
            protected void onSuccess(BaseBean<SetsGoodsPageBean> response) {
                if (AppLike.DEBUG) {
                    Log.e(tag + "精选套餐列表：", response.toString());
                }
                // Only code "0" counts as success; this method does not handle other codes, and
                // the list stays unchanged.
                if (response.getCode().equals("0")) {
                    if (response.getData() != null && response.getData().getRecords() != null) {
                        // Clearing first makes a reload replace the list rather than add duplicate
                        // rows.
                        sets.clear();
                        sets.addAll(response.getData().getRecords());
                        adapter.setNewData(sets);

                        SelectSetsActivity.this.page++;
                        // With pageSize 3, a response of 3 records keeps load-more enabled. A
                        // response of 0 to 2 records tells the adapter there is nothing further.
                        if (response.getData().getRecords().size() < pageSize) {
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
     * Sends the same request as loadSets but appends the results. On a non-zero code or a network
     * error it calls loadMoreFail, so the adapter's load-more footer leaves its loading state.
     */
    private void loadMoreSets(String merchantDistrictId, int page, final int pageSize) {
        LoadingDialog.show(SelectSetsActivity.this);
        ApiFactory.getInstance().getSetsGoodsPage(merchantDistrictId, page, pageSize).enqueue(new BaseCallback<BaseBean<SetsGoodsPageBean>>() {
            @Override
            protected void onSuccess(BaseBean<SetsGoodsPageBean> response) {
                if (AppLike.DEBUG) {
                    Log.e(tag + "更多精选套餐列表：", response.toString());
                }
                if (response.getCode().equals("0")) {
                    if (response.getData() != null && response.getData().getRecords() != null) {
                        // addData appends after the rows already shown, so page 2 records follow
                        // page 1 in order.
                        adapter.addData(response.getData().getRecords());

                        // The page advances only on success, so a failed page is requested again
                        // under the same number next time.
                        SelectSetsActivity.this.page++;
                        if (response.getData().getRecords().size() < pageSize) {
                            adapter.loadMoreEnd();
                        } else {
                            adapter.loadMoreComplete();
                        }
                    }
                } else {
                    adapter.loadMoreFail();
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
}
