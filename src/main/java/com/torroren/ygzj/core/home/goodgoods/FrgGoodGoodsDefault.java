/*
 * Shows the current district's goods in a two-column grid in default order, with pull-to-refresh,
 * paging on scroll, and reloads triggered by String events on the EventBus. onResume, onRefresh
 * and Event each reset pageNo to 1 and call loadFirstPage, using the category and keyword held as
 * static fields of GoodGoodsListActivity. The load-more listener raises pageNo and calls
 * loadNextPage. Both loaders fill the records list that the adapter is built over. The fragment
 * registers with EventBus when its view is created and unregisters when the view is destroyed, and
 * tapping an item opens GoodGoodsDetailActivity with the item's id.
 */
package com.torroren.ygzj.core.home.goodgoods;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.R;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.base.BaseFragment;
import com.torroren.ygzj.common.WeakHandler;
import com.torroren.ygzj.core.home.goodgoods.entity.GoodGoodsPageBean;
import com.torroren.ygzj.core.push.entity.MySearchEvent;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.widgets.SpaceItemDecoration;
import com.torroren.ygzj.widgets.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FrgGoodGoodsDefault extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    RecyclerView rvGoodsDefault;
    SwipeRefreshLayout swipeGoodsDefault;

    Unbinder unbinder;
    protected final String tag = FrgGoodGoodsDefault.class.getSimpleName();

    /**
     * Milliseconds waited before a load-more request and before a pull-to-refresh reload.
     */
    private final int loadMoreDelay = 200;
    private BaseQuickAdapter<GoodGoodsPageBean.GoodGoodsBean, BaseViewHolder> adapter;
    /**
     * Page last requested, counted from 1. The first page leaves it at 1, and each load-more
     * raises it before asking.
     */
    private int pageNo = 1;
    private int pageSize = 20;
    private List<GoodGoodsPageBean.GoodGoodsBean> records = new ArrayList<>();
    private WeakHandler<FrgGoodGoodsDefault> handler = new WeakHandler<>(this);


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_goods_default, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so Event only receives posts while
        // the view exists.
        EventBus.getDefault().register(this);
        initViews();
        return view;
    }

    private void initViews() {
        swipeGoodsDefault.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        swipeGoodsDefault.setOnRefreshListener(this);
        rvGoodsDefault.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        rvGoodsDefault.setHasFixedSize(true);
        SimpleItemAnimator simpleItemAnimator = (SimpleItemAnimator) rvGoodsDefault.getItemAnimator();
        simpleItemAnimator.setSupportsChangeAnimations(false);
        // Half the screen width in pixels, the width of one grid column, used as the Glide target
        // width for covers. For example, a 1080-pixel screen gives 540.
        int itemWidth = getContext().getResources().getDisplayMetrics().widthPixels / 2;
        adapter = new BaseQuickAdapter<GoodGoodsPageBean.GoodGoodsBean, BaseViewHolder>(R.layout.item_good_goods, records) {
            @Override
            protected void convert(BaseViewHolder helper, GoodGoodsPageBean.GoodGoodsBean item) {
                String cover = item.getMainImg() != null ? item.getMainImg() : "";
                Glide.with(mContext)
                        .load(cover)
                        .placeholder(R.drawable.place_holder)
                        .override(itemWidth, Target.SIZE_ORIGINAL)
                        .crossFade()
                        .into((ImageView) helper.getView(R.id.limit_goods_cover));
                String title = TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle();
                helper.setText(R.id.limit_goods_title, title);
                TextView tv = helper.getView(R.id.limit_goods_original_price);
                // setPaintFlags replaces the view's flags, so the original price is drawn struck
                // through and anti-aliased and no other paint flags are kept.
                tv.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);//中划线并抗锯齿
                // A null price gives empty text; otherwise the price gets a ¥ prefix, so 39.9
                // becomes ¥39.9.
                String originalPrice = item.getPrice() == null ? "" : "¥" + item.getPrice();
                helper.setText(R.id.limit_goods_original_price, originalPrice).setVisible(R.id.limit_goods_original_price, true);
                String discountPrice = TextUtils.isEmpty(item.getMinPrice()) ? "" : "¥" + item.getMinPrice();
                helper.setText(R.id.limit_goods_discount, discountPrice);
                helper.setOnClickListener(R.id.item_good_goods, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The item id goes under the "Data" extra. Each listener captures its own
                        // row's item, so every row opens its own detail screen.
                        startActivity(new Intent(getActivity(), GoodGoodsDetailActivity.class).putExtra("Data", item.getId()));
                    }
                });

            }
        };

        adapter.onAttachedToRecyclerView(rvGoodsDefault);
        rvGoodsDefault.addItemDecoration(new SpaceItemDecoration(5, 5));
        rvGoodsDefault.setAdapter(adapter);

        //添加无数据布局
        View notDataView = getLayoutInflater().inflate(R.layout.rv_ticket_empty, null);
        // Inflated with no parent, so the view has no layout params until these are set to fill
        // the list.
        notDataView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The adapter shows this view in place of rows while records is empty.
        adapter.setEmptyView(notDataView);
        //添加动画
        adapter.openLoadAnimation(2);
        //上拉加载更多监听
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // pageNo is advanced before the request and is rolled back if the
                        // request fails or returns a code other than "0".
                        pageNo++;
                        // The category and keyword are read from GoodGoodsListActivity when the
                        // runnable runs, so a load-more uses whatever filter is current at that
                        // moment.
                        loadNextPage(AppLike.merchantDistrictId, GoodGoodsListActivity.sortId, GoodGoodsListActivity.searchKeyword, "DEFAULT", pageNo, pageSize);
                    }
                }, loadMoreDelay);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads page one, and its response replaces the pages appended earlier.
        pageNo = 1;
        loadFirstPage(AppLike.merchantDistrictId, GoodGoodsListActivity.sortId, GoodGoodsListActivity.searchKeyword, "DEFAULT", pageNo, pageSize);
    }

    /**
     * 加载第一页数据
     *
     * @param districtId 商圈Id
     * @param pageNo     页码
     * @param pageSize   每页条数
     */
    private void loadFirstPage(String districtId, String categoryId, String keyword, String filtrateType, int pageNo, final int pageSize) {
        LoadingDialog.show(getActivity());
        // A MySearchEvent carrying 200 is posted before each first-page request. This fragment's
        // Event subscriber takes a String, so it is not called by this post.
        EventBus.getDefault().post(new MySearchEvent(200));
        ApiFactory.createAppApi()
                .getGoodGoodsPage(districtId, categoryId, keyword, filtrateType, pageNo, pageSize)
                .enqueue(new BaseCallback<BaseBean<GoodGoodsPageBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<GoodGoodsPageBean> body) {
                        Log.e(tag + "优质好货默认列表：", body.toString());
                        // The records list is replaced only when the code is "0" and both the data
                        // and its records are present; otherwise the grid keeps its rows.
                        if (body.getCode().equals("0") && body.getData() != null && body.getData().getRecords() != null) {
                            records.clear();
                            records.addAll(body.getData().getRecords());
                            adapter.setNewData(records);
                            // With pageSize 20, 12 records end paging, while 20 records let the
                            // adapter ask for page 2.
                            if (body.getData().getRecords().size() < pageSize) {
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
     * 加载更多数据
     *
     * @param districtId 商圈Id
     * @param pageNo     页码
     * @param pageSize   每页条数
     */
    private void loadNextPage(String districtId, String categoryId, String keyword, String filtrateType, int pageNo, final int pageSize) {
        LoadingDialog.show(getActivity());
        ApiFactory.createAppApi()
                .getGoodGoodsPage(districtId, categoryId, keyword, filtrateType, pageNo, pageSize)
                .enqueue(new BaseCallback<BaseBean<GoodGoodsPageBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<GoodGoodsPageBean> body) {
                        Log.e(tag + "更多优质好货默认列表：", body.toString());

                        if (body.getCode().equals("0") && body.getData() != null && body.getData().getRecords() != null) {
                            // Appends to the list the adapter already holds, then passes it to
                            // setNewData so the grid redraws with all loaded pages.
                            records.addAll(body.getData().getRecords());
                            adapter.setNewData(records);
                            if (body.getData().getRecords().size() < pageSize) {
                                adapter.loadMoreEnd();
                            } else {
                                adapter.loadMoreComplete();
                            }
                        } else {
                            // The parameter holds the page just requested. For example, a failed
                            // page 3 sets the field back to 2, so the next load-more asks for page
                            // 3 again.
                            FrgGoodGoodsDefault.this.pageNo = pageNo - 1;
                            adapter.loadMoreFail();
                        }
                    }

                    @Override
                    protected void handleError(ApiError apiError) {
                        super.handleError(apiError);
                        ToastUtil.showToast(apiError.getMessage());
                        FrgGoodGoodsDefault.this.pageNo = pageNo - 1;
                        adapter.loadMoreFail();
                    }
                });
    }

    @Override
    public void onRefresh() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The null check covers a runnable that fires after onDestroyView has unbound the
                // views. The reload only happens if the spinner is still showing.
                if (swipeGoodsDefault != null && swipeGoodsDefault.isRefreshing()) {
                    swipeGoodsDefault.setRefreshing(false);
                    pageNo = 1;
                    loadFirstPage(AppLike.merchantDistrictId, GoodGoodsListActivity.sortId, GoodGoodsListActivity.searchKeyword, "DEFAULT", pageNo, pageSize);
                }
            }
        }, loadMoreDelay);
    }

    /**
     * 接收字符串事件并重新加载第一页
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(String mySearchEvent) {
        // Any String posted on the bus lands here on the main thread, whatever its content; the
        // argument itself is never read.
        pageNo = 1;
        // With no keyword, the sort category is sent. With a keyword, an empty category id is sent
        // instead of sortId.
        if (TextUtils.isEmpty(GoodGoodsListActivity.searchKeyword)) {
            loadFirstPage(AppLike.merchantDistrictId, GoodGoodsListActivity.sortId, GoodGoodsListActivity.searchKeyword, "DEFAULT", pageNo, pageSize);
        } else {
            loadFirstPage(AppLike.merchantDistrictId, "", GoodGoodsListActivity.searchKeyword, "DEFAULT", pageNo, pageSize);
        }

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the two view fields are null, and the refresh runnable checks for that.
        unbinder.unbind();
        // The isRegistered check means unregister is only called while the fragment is still
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
