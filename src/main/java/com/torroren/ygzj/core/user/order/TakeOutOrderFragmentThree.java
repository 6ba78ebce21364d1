/*
 * Shows take-out orders for AppLike.merchantDistrictId in one RecyclerView, filtered by a
 * radio-group tab and fetched page by page from the API. The tab with orderType 1 uses the
 * unpaid-order endpoint and noPayAdapter, whose rows group goods by shop; every other tab uses
 * getTakeOutOrders and pageAdapter. The refresh methods clear the backing list and fill it with
 * the first page, while the load methods, run from the adapters' load-more callbacks, append the
 * next page. The page counter and orderType are shared by all requests, and each reply is dropped
 * unless it still matches both, so a reply for an old tab cannot land in the current list.
 * Pull-to-refresh, a tab change and a confirmed receipt each reset page to 1 before refreshing.
 */
package com.torroren.ygzj.core.user.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

import butterknife.BindView;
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
import com.torroren.ygzj.core.gethome.GetHomePayActivitySecond;
import com.torroren.ygzj.core.gethome.entity.TakeOutOrderNoPayBean;
import com.torroren.ygzj.core.gethome.entity.TakeOutOrderPageBean;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.widgets.SpaceItemDecoration;
import com.torroren.ygzj.widgets.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 外卖订单列表，按订单状态分页签显示
 */
public class TakeOutOrderFragmentThree extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    protected final String tag = TakeOutOrderFragmentThree.class.getSimpleName();
    Unbinder unbinder;
    @BindView(R.id.rg_order_item)
    RadioGroup rgOrderItem;
    @BindView(R.id.srl_swipe)
    SwipeRefreshLayout srlSwipe;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    /**
     * Next page number to request. It starts at 1, is set back to 1 before each refresh, and rises
     * by one only after a reply passes the tab/page check and carries records, so a failed load
     * asks for the same page again.
     */
    private int page = 1;

    /**
     * Requested page size, also used as the end test: a reply with fewer records than this, say 7
     * of 10, ends load-more for the tab.
     */
    private int pageSize = 10;
    /**
     * Delay in milliseconds before a queued load-more request runs.
     */
    private final int delayMillis = 200;
    /**
     * Adapter for every tab except the unpaid one; it is also the adapter shown when the view is
     * first created.
     */
    private BaseQuickAdapter<TakeOutOrderPageBean.RecordsBean, BaseViewHolder> pageAdapter;
    private BaseQuickAdapter<TakeOutOrderNoPayBean.RecordsBean, BaseViewHolder> noPayAdapter;
    /**
     * Backing list given to pageAdapter. Refresh clears it, load appends to it, and after each
     * change it is passed back through setNewData to redraw the list.
     */
    private ArrayList<TakeOutOrderPageBean.RecordsBean> pageRecords = new ArrayList<>();
    /**
     * Same role as pageRecords, but for noPayAdapter and the unpaid tab.
     */
    private ArrayList<TakeOutOrderNoPayBean.RecordsBean> noPayRecords = new ArrayList<>();
    private Context context;
    /**
     * Runs the delayed load-more and pull-to-refresh runnables for this fragment.
     */
    private WeakHandler<TakeOutOrderFragmentThree> handler = new WeakHandler<>(this);
    /**
     * Query value sent with each list request. The tabs rd_item1 to rd_item5 map to 0, 1, 2, 4 and
     * 5, and only the value 1 selects the unpaid endpoint and adapter. The start value 0 matches
     * the first request made when the view is created.
     */
    private int orderType = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_takeout_order, container, false);
        // Binding has to happen before initList, because initList uses the bound views.
        unbinder = ButterKnife.bind(this, view);
        initList();
        context = getActivity();
        page = 1;
        // The first request uses orderType 0 and refreshOrders, which matches pageAdapter, the
        // adapter initList puts on the list.
        refreshOrders(AppLike.merchantDistrictId, page, pageSize, orderType);
        return view;
    }

    /**
     * Builds both adapters, their empty views, the tab listener and the load-more hooks. Only one
     * adapter is attached to rvList at a time, and the selected tab decides which.
     */
    private void initList() {
        srlSwipe.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        srlSwipe.setOnRefreshListener(this);
        pageAdapter = new BaseQuickAdapter<TakeOutOrderPageBean.RecordsBean, BaseViewHolder>(R.layout.item_takeout_order, pageRecords) {
            @Override
            protected void convert(BaseViewHolder helper, final TakeOutOrderPageBean.RecordsBean item) {
                // A null merchant name is shown as a blank field.
                helper.setText(R.id.tv_shop_name, item.getMerchantName() != null ? item.getMerchantName() : "");
                //根据订单状态设置按钮显示与否
                helper.setVisible(R.id.ll_order_handle, false);
                helper.setText(R.id.tv_order_item_state, item.getStatusName());
                // Status "3" is the only case that shows the action bar, with the receive button
                // visible and the pay button hidden. The bar is hidden just above because recycled
                // row views may still show it from an earlier status-3 row. This line expects a
                // non-null status.
                if (item.getStatus().equals("3")) {
                    helper.setVisible(R.id.ll_order_handle, true);
                    helper.setVisible(R.id.order_pay, false);
                    helper.setVisible(R.id.order_received, true);
                }
                // Each order's goods are drawn by an inner RecyclerView that gets a new adapter on
                // every bind. When an order has no skus, this block is skipped.
                if (item.getSkus() != null && !item.getSkus().isEmpty()) {
                    BaseQuickAdapter<TakeOutOrderPageBean.RecordsBean.SkusBean, BaseViewHolder> adapter = new BaseQuickAdapter<TakeOutOrderPageBean.RecordsBean.SkusBean, BaseViewHolder>(R.layout.item_order_goods, item.getSkus()) {
                        @Override
                        protected void convert(BaseViewHolder helper, TakeOutOrderPageBean.RecordsBean.SkusBean sku) {
                            //显示商品图片
                            Glide.with(mContext).load(TextUtils.isEmpty(sku.getImage()) ? "" : sku.getImage()).bitmapTransform(new jp.wasabeef.glide.transformations.RoundedCornersTransformation(mContext, 10, 0, RoundedCornersTransformation.CornerType.ALL)).into((ImageView) helper.getView(R.id.iv_goods_picture));
                            helper.setText(R.id.tv_goods_name, TextUtils.isEmpty(sku.getTitle()) ? "" : sku.getTitle());
                            // A missing fee is shown as "¥0.00" and a missing quantity as "数量：x1",
                            // so rows with empty fields still read sensibly.
                            helper.setText(R.id.tv_price, TextUtils.isEmpty(sku.getFee()) ? "¥0.00" : "¥" + sku.getFee());
                            helper.setText(R.id.goods_type, !TextUtils.isEmpty(sku.getAttr()) ? sku.getAttr() : "");
                            helper.setText(R.id.goods_numb, TextUtils.isEmpty(sku.getQuantity()) ? "数量：x1" : "数量：x" + sku.getQuantity());
                            helper.setOnClickListener(R.id.ll_order_goods, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Tapping a goods row opens the same detail screen as tapping
                                    // the order itself, passing the order number as "Data" and the
                                    // status as "State".
                                    startActivity(new Intent(getActivity(), TakeOutOrderInfoActivityThree.class).putExtra("Data", item.getOrderNo()).putExtra("State", item.getStatus()));
                                }
                            });
                        }
                    };
                    RecyclerView recyclerView =
                            helper.getView(R.id.rv_order_item);
                    // Nested scrolling is turned off so the goods list scrolls with rvList instead
                    // of on its own, and the inner list is made non-focusable so it does not take
                    // focus from the outer list.
                    recyclerView.setLayoutManager(new OKLinearLayoutManager(mContext, OKLinearLayoutManager.VERTICAL, false));
                    recyclerView.setAdapter(adapter);
                    recyclerView.setHasFixedSize(true);
                    recyclerView.setFocusable(false);
                    recyclerView.setNestedScrollingEnabled(false);
                }
                // The item count comes from the order's own quantity field, not from the number of
                // sku rows.
                helper.setText(R.id.item_order_goods_count, "共计" + item.getQuantity() + "件商品");
                // A null pay amount is shown as "0".
                helper.setText(R.id.item_order_total_price, "合计：¥" + (item.getPayAmount() != null ? item.getPayAmount() : "0"));
                helper.setOnClickListener(R.id.order_pay, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The pay button opens the payment screen with the order number; the
                        // status check above keeps it hidden in this adapter.
                        startActivity(new Intent(getActivity(), GetHomePayActivitySecond.class).putExtra("Data", item.getOrderNo()));
                    }
                });
                helper.setOnClickListener(R.id.order_received, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Confirms receipt of this order; on success the current tab reloads from
                        // page 1.
                        receiveOrder(item.getOrderNo());
                    }
                });
                helper.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getActivity(), TakeOutOrderInfoActivityThree.class).putExtra("Data", item.getOrderNo()).putExtra("State", item.getStatus()));
                    }
                });
            }
        };

        // In the unpaid tab, each row is one order holding a nested list of shops, and each shop
        // holds its own nested list of goods.
        noPayAdapter = new BaseQuickAdapter<TakeOutOrderNoPayBean.RecordsBean, BaseViewHolder>(R.layout.item_takeout_order2, noPayRecords) {
            @Override
            protected void convert(BaseViewHolder helper, final TakeOutOrderNoPayBean.RecordsBean item) {
                // The net effect of these four calls: every unpaid row shows the action bar with
                // the pay button visible and the receive button hidden.
                helper.setVisible(R.id.ll_order_handle, false);
                helper.setVisible(R.id.ll_order_handle, true);
                helper.setVisible(R.id.order_pay, true);
                helper.setVisible(R.id.order_received, false);

                if (item.getMerchants() != null && !item.getMerchants().isEmpty()) {
                    BaseQuickAdapter<TakeOutOrderNoPayBean.RecordsBean.MerchantsBean, BaseViewHolder> adapter = new BaseQuickAdapter<TakeOutOrderNoPayBean.RecordsBean.MerchantsBean, BaseViewHolder>(R.layout.item_takeout_order_shop3, item.getMerchants()) {
                        // This field is set again in each convert before the goods adapter is
                        // built, so it only ever holds the list for the shop being bound.
                        private List<TakeOutOrderNoPayBean.RecordsBean.MerchantsBean.SkusBean> visibleSkus;

                        @Override
                        protected void convert(BaseViewHolder helper, final TakeOutOrderNoPayBean.RecordsBean.MerchantsBean bean) {
                            helper.setText(R.id.tv_shop_name, TextUtils.isEmpty(bean.getMerchantName()) ? "" : bean.getMerchantName());
                            // Every shop row in this tab is labelled unpaid, whatever the record
                            // contains.
                            helper.setText(R.id.tv_order_item_state, "未付款");
                            if (bean.getSkus() != null && !bean.getSkus().isEmpty()) {
                                // Shops with more than two goods stay collapsed until opened. For
                                // example, with 5 skus and isOpen false, splitSkus returns the
                                // first 2, the sizes differ, and "还有3件商品" is shown. Once the shop
                                // is opened, the full list comes back, the sizes match, and the
                                // hint is hidden.
                                if (bean.getSkus().size() > 2) {
                                    visibleSkus = splitSkus(bean);
                                    if (visibleSkus.size() != bean.getSkus().size()) {
                                        helper.setText(R.id.tv_goods_more, "还有" + (bean.getSkus().size() - 2) + "件商品");
                                        helper.setVisible(R.id.tv_goods_more, true);
                                    } else {
                                        helper.setVisible(R.id.tv_goods_more, false);
                                    }
                                } else {
                                    // Shops with two goods or fewer are always shown in full, with
                                    // no hint.
                                    visibleSkus = bean.getSkus();
                                    helper.setVisible(R.id.tv_goods_more, false);
                                }
                                BaseQuickAdapter<TakeOutOrderNoPayBean.RecordsBean.MerchantsBean.SkusBean, BaseViewHolder> adapter = new BaseQuickAdapter<TakeOutOrderNoPayBean.RecordsBean.MerchantsBean.SkusBean, BaseViewHolder>(R.layout.item_order_goods, visibleSkus) {
                                    @Override
                                    protected void convert(BaseViewHolder helper, TakeOutOrderNoPayBean.RecordsBean.MerchantsBean.SkusBean sku) {
                                        //显示商品图片
                                        Glide.with(mContext).load(TextUtils.isEmpty(sku.getImage()) ? "" : sku.getImage()).bitmapTransform(new jp.wasabeef.glide.transformations.RoundedCornersTransformation(mContext, 10, 0, RoundedCornersTransformation.CornerType.ALL)).into((ImageView) helper.getView(R.id.iv_goods_picture));
                                        helper.setText(R.id.tv_goods_name, TextUtils.isEmpty(sku.getTitle()) ? "" : sku.getTitle());
                                        helper.setText(R.id.tv_price, TextUtils.isEmpty(sku.getFee()) ? "¥0.00" : "¥" + sku.getFee());
                                        // Unpaid goods read getAttrs and getNum instead of getAttr
                                        // and getQuantity, with the same blank and "x1" defaults.
                                        helper.setText(R.id.goods_type, !TextUtils.isEmpty(sku.getAttrs()) ? sku.getAttrs() : "");
                                        helper.setText(R.id.goods_numb, TextUtils.isEmpty(sku.getNum()) ? "数量：x1" : "数量：x" + sku.getNum());
                                        helper.setOnClickListener(R.id.ll_order_goods, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // In this tab, taps on goods and on the order both
                                                // open the unpaid detail screen, passing only the
                                                // order number.
                                                startActivity(new Intent(getActivity(), TakeOutOrderNoPayInfoActivity.class).putExtra("Data", item.getOrderNo()));
                                            }
                                        });
                                    }
                                };
                                RecyclerView recyclerView =
                                        helper.getView(R.id.rv_order_item);
                                recyclerView.setLayoutManager(new OKLinearLayoutManager(mContext, OKLinearLayoutManager.VERTICAL, false));
                                recyclerView.setAdapter(adapter);
                                recyclerView.setHasFixedSize(true);
                                recyclerView.setFocusable(false);
                                recyclerView.setNestedScrollingEnabled(false);
                            }
                            // Tapping the hint marks the shop as open and rebinds this shop
                            // adapter, so the next convert gets the full list back from splitSkus.
                            helper.setOnClickListener(R.id.tv_goods_more, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    bean.setOpen(true);
                                    notifyDataSetChanged();
                                }
                            });
                        }
                    };
                    RecyclerView recyclerView =
                            helper.getView(R.id.rv_order_item_shop);
                    recyclerView.setLayoutManager(new OKLinearLayoutManager(mContext, OKLinearLayoutManager.VERTICAL, false));
                    recyclerView.setAdapter(adapter);
                    recyclerView.setHasFixedSize(true);
                    recyclerView.setFocusable(false);
                    recyclerView.setNestedScrollingEnabled(false);
                }
                // In this tab, the item count comes from getPickupRemain.
                helper.setText(R.id.item_order_goods_count, "共计" + item.getPickupRemain() + "件商品");
                helper.setText(R.id.item_order_total_price, "合计：¥" + (item.getPayAmount() != null ? item.getPayAmount() : "0"));
                helper.setOnClickListener(R.id.order_pay, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(getActivity(), GetHomePayActivitySecond.class).putExtra("Data", item.getOrderNo()));
                    }
                });
                helper.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getActivity(), TakeOutOrderNoPayInfoActivity.class).putExtra("Data", item.getOrderNo()));
                    }
                });
            }
        };

        rvList.setLayoutManager(new OKLinearLayoutManager(getActivity()));
        rvList.setHasFixedSize(false);
        rvList.setAdapter(pageAdapter);
        //设置显示空页面
        View goodsEmptyView = getLayoutInflater().inflate(R.layout.rv_goods_empty, null);
        goodsEmptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        pageAdapter.setEmptyView(goodsEmptyView);
        // Each adapter gets its own inflated empty view, because one view can only be attached
        // under one parent.
        View goodsEmptyView2 = getLayoutInflater().inflate(R.layout.rv_goods_empty, null);
        goodsEmptyView2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        noPayAdapter.setEmptyView(goodsEmptyView2);
        //防止刷新界面闪烁
        ((SimpleItemAnimator) rvList.getItemAnimator()).setSupportsChangeAnimations(false);

        rvList.addItemDecoration(new SpaceItemDecoration(0, 10, false));
        // Each tab sets orderType, resets page to 1, swaps in the matching adapter and refreshes.
        // Because orderType changes here, replies still on their way for the old tab fail their
        // check and are dropped.
        rgOrderItem.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rd_item1:
                        orderType = 0;
                        page = 1;
                        rvList.setAdapter(pageAdapter);
                        refreshOrders(AppLike.merchantDistrictId, page, pageSize, orderType);
                        break;
                    case R.id.rd_item2:
                        orderType = 1;
                        page = 1;
                        // Only this tab uses noPayAdapter and the unpaid endpoint.
                        rvList.setAdapter(noPayAdapter);
                        refreshNoPayOrders(AppLike.merchantDistrictId, page, pageSize, orderType);
                        break;
                    case R.id.rd_item3:
                        orderType = 2;
                        page = 1;
                        rvList.setAdapter(pageAdapter);
                        refreshOrders(AppLike.merchantDistrictId, page, pageSize, orderType);
                        break;
                    case R.id.rd_item4:
                        orderType = 4;
                        page = 1;
                        rvList.setAdapter(pageAdapter);
                        refreshOrders(AppLike.merchantDistrictId, page, pageSize, orderType);
                        break;
                    case R.id.rd_item5:
                        orderType = 5;
                        page = 1;
                        rvList.setAdapter(pageAdapter);
                        refreshOrders(AppLike.merchantDistrictId, page, pageSize, orderType);
                        break;
                }
            }
        });

        // The runnable reads page and orderType when it runs, after the delay, not when load-more
        // was triggered.
        pageAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadOrders(AppLike.merchantDistrictId, page, pageSize, orderType);
                    }
                }, delayMillis);
            }
        });
        noPayAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadNoPayOrders(AppLike.merchantDistrictId, page, pageSize, orderType);
                    }
                }, delayMillis);
            }
        });
    }

    /**
     * Precondition: the shop must have at least two skus, since the collapsed branch reads indices
     * 0 and 1; the caller only uses it when there are more than two. When the shop is open, it
     * returns the shop's own list rather than a new one, and the caller compares sizes to tell the
     * two cases apart.
     */
    private List<TakeOutOrderNoPayBean.RecordsBean.MerchantsBean.SkusBean> splitSkus(TakeOutOrderNoPayBean.RecordsBean.MerchantsBean
                                                                                             bean) {
        List<TakeOutOrderNoPayBean.RecordsBean.MerchantsBean.SkusBean> skus = new ArrayList<>();
        boolean open = bean.isOpen();
        if (!open) {
            for (int i = 0; i < 2; i++) {
                skus.add(bean.getSkus().get(i));
            }
        } else {
            skus = bean.getSkus();
        }
        return skus;
    }

    /**
     * 获取外卖订单列表
     */
    private void loadNoPayOrders(String districtId, int page, final int pageSize, int queryParams) {
        // Appends the next unpaid page. Unlike the other request methods, it shows no loading
        // dialog before the call.
        ApiFactory.createYsqAppApi().getTakeOutNoPayOrders(districtId, queryParams, page, pageSize).enqueue(new BaseCallback<BaseBean<TakeOutOrderNoPayBean>>() {
            @Override
            protected void onSuccess(BaseBean<TakeOutOrderNoPayBean> response) {
                // Drops replies that no longer match the tab or page they were sent for. For
                // example, a reply for orderType 1 is ignored once the user has moved to the tab
                // with orderType 2.
                if (queryParams != orderType || page != TakeOutOrderFragmentThree.this.page) return;
                if (AppLike.DEBUG) {
                    Log.e(tag + "获取外送订单列表：", response.toString());
                }
                // On a non-"0" code or missing records, the list and the page counter are left as
                // they were, and the load-more state is marked failed.
                if (response.getCode().equals("0") && response.getData() != null && response.getData().getRecords() != null) {
                    noPayRecords.addAll(response.getData().getRecords());
                    // The backing list is passed back after the append so the adapter redraws with
                    // the old and new rows together.
                    noPayAdapter.setNewData(noPayRecords);
                    TakeOutOrderFragmentThree.this.page++;
                    // A short page ends load-more. With pageSize 10, a reply with 7 records calls
                    // loadMoreEnd. A reply with exactly 10 calls loadMoreComplete, and if the next
                    // load then returns none, that also ends it.
                    if (response.getData().getRecords() != null && response.getData().getRecords().size() < pageSize)
                        noPayAdapter.loadMoreEnd();
                    else
                        noPayAdapter.loadMoreComplete();
                } else {
                    noPayAdapter.loadMoreFail();
                }
            }

            @Override
            protected void handleError(ApiError error) {
                super.handleError(error);
                // On a network or API error, the load-more footer shows a failure and page stays
                // the same, so the next attempt asks for the same page.
                noPayAdapter.loadMoreFail();
                ToastUtil.showToast(error.getMessage());
            }
        });
    }


    /**
     * 获取外卖订单列表
     */
    private void loadOrders(String districtId, int page, final int pageSize, int queryParams) {
        // Follows the same steps as loadNoPayOrders, but for the other tabs and pageAdapter, and
        // it shows the loading dialog before the call.
        LoadingDialog.show(getActivity());
        ApiFactory.createYsqAppApi().getTakeOutOrders(districtId, queryParams, page, pageSize).enqueue(new BaseCallback<BaseBean<TakeOutOrderPageBean>>() {
            @Override
            protected void onSuccess(BaseBean<TakeOutOrderPageBean> response) {
                if (queryParams != orderType || page != TakeOutOrderFragmentThree.this.page) return;

                if (AppLike.DEBUG) {
                    Log.e(tag + "获取外送订单列表：", response.toString());
                }
                if (response.getCode().equals("0") && response.getData() != null && response.getData().getRecords() != null) {
                    pageRecords.addAll(response.getData().getRecords());
                    pageAdapter.setNewData(pageRecords);
                    TakeOutOrderFragmentThree.this.page++;
                    if (response.getData().getRecords() != null && response.getData().getRecords().size() < pageSize)
                        pageAdapter.loadMoreEnd();
                    else
                        pageAdapter.loadMoreComplete();
                } else {
                    // A non-"0" code or missing records marks load-more as failed and leaves page
                    // unchanged.
                    pageAdapter.loadMoreFail();
                }
            }

            @Override
            protected void handleError(ApiError error) {
                super.handleError(error);
                pageAdapter.loadMoreFail();
                ToastUtil.showToast(error.getMessage());
            }
        });
    }

    /**
     * Asks the server to confirm receipt of one order. On code "0" it shows a toast and reloads
     * the current tab from page 1; on any other code it does nothing visible.
     */
    private void receiveOrder(String orderNo) {
        LoadingDialog.show(getActivity());
        ApiFactory.createYsqAppApi().confirmTakeOutOrderReceive(orderNo).enqueue(new BaseCallback<BaseBean>() {
            @Override
            protected void onSuccess(BaseBean response) {
                if (AppLike.DEBUG) {
                    Log.e(tag + "订单收货：", response.toString());
                }
                if (response.getCode().equals("0")) {
                    ToastUtil.showToast("收货成功");
                    // page has to be reset before the call so that the reply's page equals the
                    // field and passes the check.
                    page = 1;
                    refreshOrders(AppLike.merchantDistrictId, page, pageSize, orderType);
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
     * Replaces the unpaid list with the first page of results.
     */
    private void refreshNoPayOrders(String districtId, int page, final int pageSize, int queryParams) {
        LoadingDialog.show(getActivity());
        ApiFactory.createYsqAppApi().getTakeOutNoPayOrders(districtId, queryParams, page, pageSize).enqueue(new BaseCallback<BaseBean<TakeOutOrderNoPayBean>>() {
            @Override
            protected void onSuccess(BaseBean<TakeOutOrderNoPayBean> response) {
                // Uses the same tab and page check as the load methods. Because page was just
                // reset, the reply is accepted only if no other reset or tab change has happened
                // in the meantime.
                if (queryParams != orderType || page != TakeOutOrderFragmentThree.this.page) return;
                if (AppLike.DEBUG) {
                    Log.e(tag + "获取外送订单列表：", response.toString());
                }
                // Unlike the load methods, a non-"0" code or an error leaves both the list and the
                // load-more state untouched.
                if (response.getCode().equals("0") && response.getData() != null && response.getData().getRecords() != null) {
                    // Clearing before adding makes this a replace rather than an append.
                    // Afterwards page becomes 2, so the next load-more asks for the second page.
                    noPayRecords.clear();
                    noPayRecords.addAll(response.getData().getRecords());
                    noPayAdapter.setNewData(noPayRecords);
                    TakeOutOrderFragmentThree.this.page++;
                    if (response.getData().getRecords() != null && response.getData().getRecords().size() < pageSize)
                        noPayAdapter.loadMoreEnd();
                    else
                        noPayAdapter.loadMoreComplete();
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
     * 刷新
     */
    private void refreshOrders(String districtId, int page, final int pageSize, int queryParams) {
        // Shows the loading dialog, then fetches the first page for a tab that uses pageAdapter.
        LoadingDialog.show(getActivity());
        ApiFactory.createYsqAppApi().getTakeOutOrders(districtId, queryParams, page, pageSize).enqueue(new BaseCallback<BaseBean<TakeOutOrderPageBean>>() {
            @Override
            protected void onSuccess(BaseBean<TakeOutOrderPageBean> response) {
                if (queryParams != orderType || page != TakeOutOrderFragmentThree.this.page) return;

                if (AppLike.DEBUG) {
                    Log.e(tag + "获取外送订单列表：", response.toString());
                }
                if (response.getCode().equals("0") && response.getData() != null && response.getData().getRecords() != null) {
                    // Applies the same replace-then-advance steps as refreshNoPayOrders, but to
                    // pageRecords.
                    pageRecords.clear();
                    pageRecords.addAll(response.getData().getRecords());
                    pageAdapter.setNewData(pageRecords);
                    TakeOutOrderFragmentThree.this.page++;
                    if (response.getData().getRecords() != null && response.getData().getRecords().size() < pageSize)
                        pageAdapter.loadMoreEnd();
                    else
                        pageAdapter.loadMoreComplete();
                }
            }

            @Override
            protected void handleError(ApiError error) {
                // An error only shows a toast; the current list stays on screen.
                super.handleError(error);
                ToastUtil.showToast(error.getMessage());
            }
        });
    }


    @Override
    public void onRefresh() {
        //下拉刷新
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (srlSwipe.isRefreshing()) {
                    srlSwipe.setRefreshing(false);
                    // Resetting page before the call makes the reply's page equal the field, so
                    // the reply is accepted.
                    page = 1;
                    if (orderType == 1) {
                        refreshNoPayOrders(AppLike.merchantDistrictId, page, pageSize, orderType);
                    } else {
                        refreshOrders(AppLike.merchantDistrictId, page, pageSize, orderType);
                    }
                }

            }
        }, 200);
    }
}
