/*
 * Lists the shops the user has favourited, page by page, with pull-to-refresh, load-more and a
 * delete button on each row. loadFavorites runs from page 1 on every resume and refresh and
 * replaces the list. loadMoreFavorites appends the next page to both favorites and the adapter.
 * removeFavorite deletes one shop on the server and then drops it locally by id and rebinds the
 * adapter. pageIndex is shared by the paging paths and advances only after a successful reply.
 * Tapping a row opens the shop detail screen keyed by the shop id.
 */
package com.torroren.ygzj.core.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.allen.library.SuperTextView;
import com.bumptech.glide.Glide;
import com.github.library.BaseItemDraggableAdapter;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.R;
import com.torroren.ygzj.base.BaseActivity;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.common.OKLinearLayoutManager;
import com.torroren.ygzj.common.WeakHandler;
import com.torroren.ygzj.core.home.hishop.HiShopDetailActivity;
import com.torroren.ygzj.core.user.entity.FavoriteShopBean;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.widgets.LoadingDialog;
import com.torroren.ygzj.widgets.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class MyFavoriteActivity extends BaseActivity
        implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Assigned by ButterKnife.bind in onCreate and null before that call.
     */
    SuperTextView myFavoriteTitle;
    RecyclerView rvFavorite;
    SwipeRefreshLayout swipeLayout;

    protected final String logTag = MyFavoriteActivity.class.getSimpleName();
    /**
     * Next page to ask for; it is reset to 1 before each full reload and goes up by one after each
     * successful page.
     */
    private int pageIndex = 1, pageSize = 10;
    /**
     * Delay in milliseconds, shorter than the bargaining screen's, before a queued refresh or
     * load-more runs.
     */
    private final int refreshDelayMs = 200;
    private WeakHandler<MyFavoriteActivity> handler = new WeakHandler<>(this);

    private BaseItemDraggableAdapter<FavoriteShopBean, BaseViewHolder> favoriteAdapter;//带拖拽和侧滑的方法
    /**
     * favorites must hold the same items, in the same order, as the adapter's data. removeFavorite
     * removes by id from this list and then hands a copy of it to the adapter.
     */
    private List<FavoriteShopBean> favorites = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_favorite);
        // Has to run before initViews, which uses the bound views at once.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        myFavoriteTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
            }
        });
        swipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeLayout.setOnRefreshListener(this);
        //使用适配器
        favoriteAdapter = new BaseItemDraggableAdapter<FavoriteShopBean, BaseViewHolder>(R.layout.item_favorite_shop, favorites) {
            @Override
            protected void convert(BaseViewHolder helper, FavoriteShopBean item) {
                renderItem(helper, item);
            }

            protected void renderItem(final BaseViewHolder helper, final FavoriteShopBean item) {
                // The logo is drawn with radius-10, zero-margin rounded corners on all four sides;
                // an empty logo is passed to Glide as an empty string.
                Glide.with(mContext).load(TextUtils.isEmpty(item.getLogo()) ? "" : item.getLogo()).placeholder(R.drawable.place_holder).bitmapTransform(new RoundedCornersTransformation(mContext,
                        10, 0, RoundedCornersTransformation.CornerType.ALL)).crossFade().into((ImageView) helper.getView(R.id.favorite_shop_cover));
                helper.setText(R.id.favorite_shop_name, !TextUtils.isEmpty(item.getName()) ? item.getName() : "");
                // A null ratio shows as 0, so a ratio of "35" shows as 美女指数：35%.
                helper.setText(R.id.favorite_beauty_index, "美女指数：" + (item.getRatio() != null ? item.getRatio() : "0") + "%");
                helper.setText(R.id.favorite_count, "收藏人数：" + item.getCount());
                // Delete sends the shop id to the server, and the local entry is found again by
                // that id once the server confirms.
                helper.getView(R.id.right_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        removeFavorite(item.getId(), helper.getAdapterPosition());
                    }
                });
                helper.getView(R.id.ll_item_favorite).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(MyFavoriteActivity.this, HiShopDetailActivity.class)
                                .putExtra("Data", item.getId()));
                    }
                });
            }
        };

        rvFavorite.setLayoutManager(new OKLinearLayoutManager(this));
        rvFavorite.setHasFixedSize(true);
        rvFavorite.setAdapter(favoriteAdapter);
        ((SimpleItemAnimator) rvFavorite.getItemAnimator()).setSupportsChangeAnimations(false);
        rvFavorite.addItemDecoration(new SpaceItemDecoration(0, 25));
        // The empty view is inflated with no parent, so it is given MATCH_PARENT params to fill
        // the list area.
        View emptyView = getLayoutInflater().inflate(R.layout.rv_myfavorite_empty, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        favoriteAdapter.setEmptyView(emptyView);
        //上拉加载
        favoriteAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more waits 200 ms and then asks for the page that pageIndex already points
                // to.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMoreFavorites(AppLike.merchantDistrictId, pageIndex, pageSize);
                    }
                }, refreshDelayMs);
            }
        });
    }

    /**
     * The local list changes only after a code "0" reply, so a failed delete leaves the row on
     * screen with an error toast.
     */
    private void removeFavorite(String id, final int position) {
        LoadingDialog.show(MyFavoriteActivity.this);
        ApiFactory.createYsqAppApi().deleteFavoriteShop(id).enqueue(new BaseCallback<BaseBean>() {
            @Override
            protected void onSuccess(BaseBean response) {
                if (AppLike.DEBUG) {
                    Log.e(logTag + "删除收藏：", response.toString());
                }
                if (response.getCode().equals("0")) {
                    ToastUtil.showToast("删除成功！");
                    // The linear search stops at the first matching id, so only one entry is
                    // removed even if the same id appears twice.
                    for (int i = 0; i < favorites.size(); i++) {
                        if (TextUtils.equals(favorites.get(i).getId(), id)) {
                            favorites.remove(i);
                            break;
                        }
                    }
                    // Rebinds the adapter to a copy of favorites, so the two lists stay separate,
                    // as after loadFavorites.
                    favoriteAdapter.setNewData(new ArrayList<>(favorites));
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
    protected void onResume() {
        super.onResume();
        // Reset so each return to this screen fetches from the first page and drops rows deleted
        // elsewhere.
        pageIndex = 1;
        loadFavorites(AppLike.merchantDistrictId, pageIndex, pageSize);
    }

    /**
     * Loads one page and replaces everything shown; the callers always pass page 1.
     */
    private void loadFavorites(String community, int page, int rows) {
        LoadingDialog.show(MyFavoriteActivity.this);
        ApiFactory.createYsqAppApi().getFavoriteShops(community, page, rows)
                .enqueue(new BaseCallback<BaseBean<List<FavoriteShopBean>>>() {
                    @Override
                    protected void onSuccess(BaseBean<List<FavoriteShopBean>> o) {
                        if (AppLike.DEBUG) {
                            Log.e(logTag + "收藏商铺列表：", o.toString());
                        }
                        if (o.getCode().equals("0") && o.getData() != null) {
                            // favorites is refilled from the reply, and the adapter is given the
                            // reply list itself, so both hold the same rows in the same order.
                            favorites.clear();
                            favorites.addAll(o.getData());
                            favoriteAdapter.setNewData(o.getData());
                            pageIndex++;
                            // A short page ends paging. With rows 10, a reply of 4 shops calls
                            // loadMoreEnd, while a full 10 calls loadMoreComplete and lets the
                            // adapter ask again.
                            if (o.getData().size() < rows) {//服务器端一共要返回这么多条数据
                                favoriteAdapter.loadMoreEnd();
                            } else {
                                favoriteAdapter.loadMoreComplete();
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
     * Loads the page after the current one and appends it. A non-"0" code, null data or an API
     * error marks the load-more as failed, without moving pageIndex.
     */
    private void loadMoreFavorites(String community, int page, int rows) {
        LoadingDialog.show(MyFavoriteActivity.this);
        ApiFactory.createYsqAppApi().getFavoriteShops(community, page, rows)
                .enqueue(new BaseCallback<BaseBean<List<FavoriteShopBean>>>() {
                    @Override
                    protected void onSuccess(BaseBean<List<FavoriteShopBean>> o) {
                        if (AppLike.DEBUG) {
                            Log.e(logTag + "更多收藏商铺列表：", o.toString());
                        }
                        if (o.getCode().equals("0") && o.getData() != null) {
                            // Rows go into both lists so that a later removeFavorite, which
                            // rebuilds the adapter from favorites, keeps the rows added by
                            // load-more.
                            favorites.addAll(o.getData());
                            favoriteAdapter.addData(o.getData());
                            pageIndex++;
                            if (o.getData().size() < rows) {//服务器端一共要返回这么多条数据
                                favoriteAdapter.loadMoreEnd();
                            } else {
                                favoriteAdapter.loadMoreComplete();
                            }
                        } else {
                            favoriteAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    protected void handleError(ApiError error) {
                        super.handleError(error);
                        favoriteAdapter.loadMoreFail();
                        ToastUtil.showToast(error.getMessage());
                    }
                });
    }

    @Override
    public void onRefresh() {
        // After 200 ms, the reload runs only if the spinner is still showing. The spinner is
        // hidden before the request is sent.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (swipeLayout.isRefreshing()) {
                    swipeLayout.setRefreshing(false);
                    pageIndex = 1;
                    loadFavorites(AppLike.merchantDistrictId, pageIndex, pageSize);
                }
            }
        }, refreshDelayMs);
    }
}
