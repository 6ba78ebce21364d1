/*
 * Shows a merchant's takeout orders as a paged list that can be filtered by status, refreshed by
 * pulling and extended by scrolling. onCreateView binds the views, builds the list in initViews
 * and requests page 1. The status radio group, the swipe refresh and the adapter's load-more
 * callback all go through loadOrders. Each call uses the district id from AppLike and the shared
 * pageNo, pageSize and stateFilter fields. A matching successful response replaces or extends
 * records and moves pageNo to the next page, while a response whose filter or page is no longer
 * current is ignored. Tapping a goods item opens TakeOutOrderInfoActivity for that order.
 */
package com.torroren.ygzj.core.user.order;

import android.content.Context;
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
import android.widget.RadioGroup;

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
import com.torroren.ygzj.core.gethome.entity.TakeOutOrderPageBean;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.widgets.SpaceItemDecoration;
import com.torroren.ygzj.widgets.LoadingDialog;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 外卖订单
 */
public class TakeOutOrderFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Prefix for the debug log line written in loadOrders.
     */
    protected final String tag = TakeOutOrderFragment.class.getSimpleName();

    Unbinder unbinder;
    /**
     * rgOrderItem, srlSwipe and rvList are set by TakeOutOrderFragment_ViewBinding when
     * ButterKnife.bind runs in onCreateView, so they are null until then.
     */
    RadioGroup rgOrderItem;
    SwipeRefreshLayout srlSwipe;
    RecyclerView rvList;

    private Context context;
    /**
     * Outer list adapter; it is built over records, so the contents of that list are what it
     * shows.
     */
    private BaseQuickAdapter<TakeOutOrderPageBean.RecordsBean, BaseViewHolder> adapter;

    //默认第一页
    private int pageNo = 1;
    // 默认每页大小
    private int pageSize = 10;

    private final int loadDelay = 200;//加载更多延迟执行

    /**
     * Holds every loaded page for the current filter; it is cleared for page 1 and appended to for
     * later pages, then handed back to the adapter.
     */
    private ArrayList<TakeOutOrderPageBean.RecordsBean> records = new ArrayList<>();
    /**
     * Posts the delayed load-more and refresh runnables.
     */
    private WeakHandler<TakeOutOrderFragment> handler = new WeakHandler<>(this);

    /**
     * Sent as the state argument of each request, and compared with the state captured by that
     * request's callback to spot stale replies.
     */
    private int stateFilter = 0; //状态筛选 0 未付款 1 待接单 2 已完成 4 配送中 5 已过期
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_takeout_order, container, false);
        // Binding must come first, because initViews and loadOrders use the view fields it sets.
        unbinder = ButterKnife.bind(this, view);

        initViews();
        context = getActivity();
        // onCreateView can run again for the same fragment instance while records and pageNo keep
        // their old values, so the page is reset and the page-1 response clears the old rows.
        pageNo = 1;
        loadOrders(AppLike.merchantDistrictId, pageNo, pageSize, stateFilter);
        return view;
    }

    private void initViews() {
        srlSwipe.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        srlSwipe.setOnRefreshListener(this);

        // Rows are bound by bindOrderItem over the shared records list.
        adapter = new BaseQuickAdapter<TakeOutOrderPageBean.RecordsBean, BaseViewHolder>(R.layout.item_takeout_order, records){
            @Override
            protected void convert(BaseViewHolder helper, TakeOutOrderPageBean.RecordsBean item) {
                bindOrderItem(helper, item);
            }

            protected void bindOrderItem(final BaseViewHolder helper, final TakeOutOrderPageBean.RecordsBean record) {
                // The tv_shop_name view shows the order number, or empty text when it is null.
                helper.setText(R.id.tv_shop_name, record.getOrderNo() != null ? record.getOrderNo() : "");
                // Holders are reused between rows, so the action bar is hidden first and only
                // statuses "0" and "4" show it again; otherwise a recycled row could keep another
                // order's buttons.
                helper.setVisible(R.id.ll_order_handle, false);
                // Status arrives as a string code. Only "0" (pay button shown) and "4" (received
                // button shown) get actions; every other listed code just sets the label.
                switch (record.getStatus()) {
                    case "0":
                        helper.setText(R.id.tv_order_item_state, "未付款");
                        helper.setVisible(R.id.ll_order_handle, true);
                        helper.setVisible(R.id.order_pay, true);
                        helper.setVisible(R.id.order_received, false);
                        break;
                    case "1":
                        helper.setText(R.id.tv_order_item_state, "待接单");
                        break;
                    case "2":
                        helper.setText(R.id.tv_order_item_state, "已完成");
                        break;
                    case "3":
                        helper.setText(R.id.tv_order_item_state, "已关闭");
                        break;
                    case "4":
                        helper.setText(R.id.tv_order_item_state, "配送中");
                        helper.setVisible(R.id.ll_order_handle, true);
                        helper.setVisible(R.id.order_pay, false);
                        helper.setVisible(R.id.order_received, true);

                        break;
                    case "5":
                        helper.setText(R.id.tv_order_item_state, "已过期");
                        break;
                    case "6":
                        helper.setText(R.id.tv_order_item_state, "待配送");
                        break;
                    case "7":
                        helper.setText(R.id.tv_order_item_state, "已退款");
                        break;
                    default:
                        break;
                }
                // Each bind of a row with SKUs builds a new horizontal goods list. Rows without
                // SKUs have their goods list cleared.
                if (record.getSkus() != null && !record.getSkus().isEmpty()) {
                    // A fresh adapter over this record's SKU list, laid out horizontally below.
                    BaseQuickAdapter<TakeOutOrderPageBean.RecordsBean.SkusBean, BaseViewHolder> adapter = new BaseQuickAdapter<TakeOutOrderPageBean.RecordsBean.SkusBean, BaseViewHolder>(R.layout.item_gethome_oredergoods, record.getSkus()) {
                        @Override
                        protected void convert(BaseViewHolder helper, TakeOutOrderPageBean.RecordsBean.SkusBean item) {
                            bindSkuItem(helper, item);
                        }

                        protected void bindSkuItem(final BaseViewHolder holder, final TakeOutOrderPageBean.RecordsBean.SkusBean bean) {
                            // An empty string is loaded when the SKU has no image; images get
                            // rounded corners of radius 10 with no margin.
                            Glide.with(mContext)
                                    .load(TextUtils.isEmpty(bean.getImage()) ? "" : bean.getImage())
                                    .bitmapTransform(new RoundedCornersTransformation(mContext, 10, 0, RoundedCornersTransformation.CornerType.ALL))
                                    .into((ImageView) holder.getView(R.id.img_goods_cover));

                            holder.setText(R.id.tv_goods_name,
                                    !TextUtils.isEmpty(bean.getTitle()) ? bean.getTitle() : "");

                            // Tapping any goods item opens the order detail, passing the record
                            // captured by the outer bind: its order number as "Data" and its
                            // status as "State".
                            holder.setOnClickListener(R.id.ll_order_goods, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    startActivity(new Intent(getActivity(), TakeOutOrderInfoActivity.class)
                                            .putExtra("Data", record.getOrderNo())
                                            .putExtra("State", record.getStatus()));
                                }
                            });
                        }

                    };
                    RecyclerView rvGoodsList = helper.getView(R.id.rv_order_item);
                    rvGoodsList.setLayoutManager(new OKLinearLayoutManager(mContext, OKLinearLayoutManager.HORIZONTAL, false));
                    rvGoodsList.setAdapter(adapter);
                    rvGoodsList.setHasFixedSize(true);
                    // The inner strip is made non-focusable and kept out of nested scrolling, so
                    // it does not take focus from or scroll along with the outer list.
                    rvGoodsList.setFocusable(false);
                    rvGoodsList.setNestedScrollingEnabled(false);
                } else {
                    ((RecyclerView) helper.getView(R.id.rv_order_item)).setAdapter(null);
                }
                // Footer texts: the item count from getQuantity, and the pay amount after a yen
                // sign, showing "0" when the amount is null.
                helper.setText(R.id.item_order_goods_count, "共计" + record.getQuantity() + "件商品");
                helper.setText(R.id.item_order_total_price, "合计：\u00a5" + (record.getPayAmount() != null ? record.getPayAmount() : "0"));
                helper.setOnClickListener(R.id.order_pay, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });

                helper.setOnClickListener(R.id.order_received, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });

            }
        };
        rvList.setLayoutManager(new OKLinearLayoutManager(getActivity()));
        rvList.setHasFixedSize(false);
        // After the adapter is attached, change animations are switched off so rows updated by
        // setNewData are redrawn in place instead of cross-fading.
        rvList.setAdapter(adapter);
        ((SimpleItemAnimator) rvList.getItemAnimator()).setSupportsChangeAnimations(false);

        rvList.addItemDecoration(new SpaceItemDecoration(0, 10, false));

        // Each filter tab sets stateFilter and resets pageNo to 1 before loading, so replies still
        // pending for the old filter are dropped and the new page 1 replaces the list. The tabs
        // map to states 0, 1, 2, 4 and 5; any other id does nothing.
        rgOrderItem.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rd_item1:
                        stateFilter = 0;
                        pageNo = 1;
                        loadOrders(AppLike.merchantDistrictId, pageNo, pageSize, stateFilter);
                        break;
                    case R.id.rd_item2:
                        stateFilter = 1;
                        pageNo = 1;
                        loadOrders(AppLike.merchantDistrictId, pageNo, pageSize, stateFilter);
                        break;
                    case R.id.rd_item3:
                        stateFilter = 2;
                        pageNo = 1;
                        loadOrders(AppLike.merchantDistrictId, pageNo, pageSize, stateFilter);
                        break;
                    case R.id.rd_item4:
                        stateFilter = 4;
                        pageNo = 1;
                        loadOrders(AppLike.merchantDistrictId, pageNo, pageSize, stateFilter);
                        break;
                    case R.id.rd_item5:
                        stateFilter = 5;
                        pageNo = 1;
                        loadOrders(AppLike.merchantDistrictId, pageNo, pageSize, stateFilter);
                        break;
                }
            }
        });

        // Load-more waits loadDelay before requesting. pageNo is read when the runnable runs, and
        // it already points at the next page because each successful load advanced it.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadOrders(AppLike.merchantDistrictId, pageNo, pageSize, stateFilter);
                    }
                }, loadDelay);
            }
        });
    }

    /**
     * 获取外卖订单列表
     */
    private void loadOrders(final String districtId, final int pageNo, final int pageSize, final int state) {
        // Requests one page and applies it only if it still matches the fragment's state. The
        // parameters shadow the fields of the same names, so the callbacks reach the fields as
        // stateFilter and TakeOutOrderFragment.this.pageNo and compare them with the values
        // captured for this request.
        LoadingDialog.show(getActivity());
        // The API takes the state before the page number and size.
        ApiFactory.createApi().getTakeOutOrders(districtId, state, pageNo, pageSize)
                .enqueue(new BaseCallback<BaseBean<TakeOutOrderPageBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<TakeOutOrderPageBean> baseBean) {
                        // The raw response is logged only when AppLike.DEBUG is set.
                        if (AppLike.DEBUG) {
                            Log.e(tag + "获取外送订单列表：", baseBean.toString());
                        }
                        // A response for a filter or page that is no longer current is dropped.
                        if (state != stateFilter || pageNo != TakeOutOrderFragment.this.pageNo) {
                            return;
                        }
                        // Any reply other than code "0" with non-null data and records leaves the
                        // list, pageNo and load-more state as they are.
                        if (baseBean.getCode().equals("0") && baseBean.getData() != null && baseBean.getData().getRecords() != null) {

                            // 第一页替换列表，后续页追加
                            if (pageNo == 1) {
                                records.clear();
                            }
                            records.addAll(baseBean.getData().getRecords());
                            // setNewData gets the same records list the adapter already holds, so
                            // the whole list is refreshed.
                            adapter.setNewData(records);
                            // The field moves on, not the parameter, so the next load-more asks
                            // for the following page.
                            TakeOutOrderFragment.this.pageNo++;

                            // A short page means the end. With pageSize 10, a page of 7 rows calls
                            // loadMoreEnd. A full page of 10 calls loadMoreComplete, and if the
                            // next page then comes back empty, that page ends loading.
                            if (baseBean.getData().getRecords().size() < pageSize) {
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
                        // loadMoreFail is reported only for a later page that still matches the
                        // current filter and page; a failed page 1 only shows the toast.
                        if (pageNo > 1 && state == stateFilter && pageNo == TakeOutOrderFragment.this.pageNo) {
                            adapter.loadMoreFail();
                        }
                    }
                });
    }

    @Override
    public void onRefresh() {
        // The reload runs after loadDelay and only if the spinner is still showing. It then hides
        // the spinner and loads page 1 of the current filter, which replaces records.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (srlSwipe.isRefreshing()) {
                    srlSwipe.setRefreshing(false);
                    pageNo = 1;
                    loadOrders(AppLike.merchantDistrictId, pageNo, pageSize, stateFilter);
                }
            }
        }, loadDelay);
    }
}
