/*
 * Shows the user's take-out orders in one RecyclerView, with a radio group choosing the status
 * filter sent to the server. Four tabs read the paged order endpoint into pageAdapter, while the
 * unpaid tab reads a separate endpoint into noPayAdapter, and the two adapters take turns on the
 * same list. The fields pageNo, pageSize and orderType are shared state: a tab change,
 * pull-to-refresh or confirmed receipt resets pageNo to 1 and calls a refresh method that replaces
 * the list, while the adapters' load-more callbacks call load methods that append. Each successful
 * page advances pageNo, and a page shorter than pageSize ends further loading.
 */
package com.torroren.ygzj.core.user.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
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

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 即时订单二级界面
 */

public class TakeOutOrderFragmentSecond extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Prefix for the debug log tags written by the network callbacks.
     */
    protected final String logTag = TakeOutOrderFragmentSecond.class.getSimpleName();
    private Context context;
    /**
     * Next page to request, counted from 1. Set to 1 before each refresh and incremented in every
     * success callback that receives records, so load-more asks for the page after the last one
     * received.
     */
    private int pageNo = 1;
    /**
     * Sent to the server as the page size, and compared with the returned record count to decide
     * whether another page may exist.
     */
    private int pageSize = 10;
    /**
     * Delay in milliseconds before the load-more and pull-to-refresh runnables run.
     */
    private final int loadDelayMillis = 200;
    /**
     * Backing list of pageAdapter: the refresh method clears it, the load method appends to it.
     */
    private ArrayList<TakeOutOrderPageBean.RecordsBean> pageRecords = new ArrayList<>();
    private BaseQuickAdapter<TakeOutOrderPageBean.RecordsBean, BaseViewHolder> pageAdapter;
    /**
     * Backing list of noPayAdapter, filled the same way but only by the two unpaid-order methods.
     */
    private ArrayList<TakeOutOrderNoPayBean.RecordsBean> noPayRecords = new ArrayList<>();
    private BaseQuickAdapter<TakeOutOrderNoPayBean.RecordsBean, BaseViewHolder> noPayAdapter;
    /**
     * Posts the delayed load-more and refresh runnables.
     */
    private WeakHandler<TakeOutOrderFragmentSecond> handler = new WeakHandler<>(this);
    /**
     * Status filter sent to both endpoints, set by the radio group to 0, 1, 2, 4 or 5. The value 1
     * marks the unpaid tab, which onRefresh uses to pick the endpoint and adapter.
     */
    private int orderType = 0;
    /**
     * Holds the ButterKnife binding made in onCreateView.
     */
    Unbinder unbinder;
    @BindView(R.id.rg_order_item)
    RadioGroup rgOrderItem;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.srl_swipe)
    SwipeRefreshLayout srlSwipe;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_takeout_order, container, false);
        // Binding has to come before setupViews, which uses srlSwipe, rvList and rgOrderItem
        // straight away.
        unbinder = ButterKnife.bind(this, view);
        setupViews();
        context = getActivity();
        //获取数据
        pageNo = 1;
        // The first load uses orderType's starting value 0, which matches pageAdapter being the
        // adapter attached in setupViews.
        refreshPageOrders(AppLike.merchantDistrictId, pageNo, pageSize, orderType);
        return view;
    }

    /**
     * Sets up the swipe colours, builds both adapters, attaches pageAdapter, and registers the tab
     * and load-more listeners.
     */
    private void setupViews() {
        srlSwipe.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        srlSwipe.setOnRefreshListener(this);

        // Adapter for the four tabs served by getTakeOutOrders, one row per order.
        pageAdapter = new BaseQuickAdapter<TakeOutOrderPageBean.RecordsBean, BaseViewHolder>(R.layout.item_takeout_order, pageRecords) {

            @Override
            protected void convert(BaseViewHolder helper, TakeOutOrderPageBean.RecordsBean item) {
                bindPageOrder(helper, item);
            }

            // The order parameter is final so that the click listeners below can capture it.
            protected void bindPageOrder(BaseViewHolder helper, final TakeOutOrderPageBean.RecordsBean order) {
                helper.setText(R.id.tv_shop_name, order.getOrderNo() != null ? order.getOrderNo() : "");
                // Hides the action row first, so a recycled row that last showed status 0 or 4
                // does not keep its buttons; only those two statuses show the row again.
                helper.setVisible(R.id.ll_order_handle, false);
                // Maps the status code to a label. Status "0" shows the pay button and "4" the
                // confirm-receipt button; a code outside "0" to "7" leaves the label text as it
                // was.
                switch (order.getStatus()) {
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
                }
                // A new inner adapter is built on every bind, over this order's goods; an order
                // with null or empty skus gets no inner adapter.
                if (order.getSkus() != null && !order.getSkus().isEmpty()) {
                    BaseQuickAdapter<TakeOutOrderPageBean.RecordsBean.SkusBean, BaseViewHolder> skuAdapter = new BaseQuickAdapter<TakeOutOrderPageBean.RecordsBean.SkusBean, BaseViewHolder>(R.layout.item_order_goods, order.getSkus()) {

                        @Override
                        protected void convert(BaseViewHolder helper, TakeOutOrderPageBean.RecordsBean.SkusBean item) {
                            bindPageSku(helper, item);
                        }

                        protected void bindPageSku(BaseViewHolder helper, TakeOutOrderPageBean.RecordsBean.SkusBean sku) {
                            // An empty image URL is passed to Glide as "", not null. The image is
                            // cropped with corner radius 10 and margin 0 on all four corners.
                            Glide.with(mContext).load(TextUtils.isEmpty(sku.getImage()) ? "" : sku.getImage()).bitmapTransform(new RoundedCornersTransformation(mContext, 10, 0, RoundedCornersTransformation.CornerType.ALL)).into((ImageView) helper.getView(R.id.iv_goods_picture));
                            helper.setText(R.id.tv_goods_name, TextUtils.isEmpty(sku.getTitle()) ? "" : sku.getTitle());
                            // A missing fee shows ¥0.00; otherwise the fee string is only
                            // prefixed, so "12.5" shows as ¥12.5 with no reformatting.
                            helper.setText(R.id.tv_price, TextUtils.isEmpty(sku.getFee()) ? "¥0.00" : "¥" + sku.getFee());
                            helper.setText(R.id.goods_type, !TextUtils.isEmpty(sku.getAttr()) ? sku.getAttr() : "");
                            // A missing quantity shows x1; a quantity of "3" shows as 数量：x3.
                            helper.setText(R.id.goods_numb, TextUtils.isEmpty(sku.getQuantity()) ? "数量：x1" : "数量：x" + sku.getQuantity());
                            helper.setOnClickListener(R.id.ll_order_goods, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Tapping a goods line opens the same detail screen as tapping
                                    // the whole row, with the order number and status.
                                    startActivity(new Intent(getActivity(), TakeOutOrderInfoActivitySecond.class).putExtra("Data", order.getOrderNo()).putExtra("State", order.getStatus()));
                                }
                            });
                        }
                    };
                    RecyclerView rvOrderItem = helper.getView(R.id.rv_order_item);
                    // Built per bind, like the adapter, for this order's inner list.
                    rvOrderItem.setLayoutManager(new OKLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
                    rvOrderItem.setAdapter(skuAdapter);
                    rvOrderItem.setHasFixedSize(true);
                    rvOrderItem.setFocusable(false);
                    // With nested scrolling off, the inner goods list does not scroll on its own
                    // inside the outer list.
                    rvOrderItem.setNestedScrollingEnabled(false);
                }
                // The count comes from the order's quantity field, not from the number of goods
                // lines.
                helper.setText(R.id.item_order_goods_count, "共计" + order.getQuantity() + "件商品");
                // A null pay amount shows 合计：¥0.
                helper.setText(R.id.item_order_total_price, "合计：¥" + (order.getPayAmount() != null ? order.getPayAmount() : "0"));
                helper.setOnClickListener(R.id.order_pay, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The pay screen receives only the order number.
                        startActivity(new Intent(getActivity(), GetHomePayActivitySecond.class).putExtra("Data", order.getOrderNo()));
                    }
                });
                helper.setOnClickListener(R.id.order_received, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only rows with status "4" show this button.
                        confirmReceipt(order.getOrderNo());
                    }
                });
                helper.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getActivity(), TakeOutOrderInfoActivitySecond.class).putExtra("Data", order.getOrderNo()).putExtra("State", order.getStatus()));
                    }
                });
            }
        };

        // Adapter for the unpaid tab, filled from getTakeOutNoPayOrders. Each row is an order
        // holding merchants, and each merchant holds goods, so two levels of inner adapters are
        // built.
        noPayAdapter = new BaseQuickAdapter<TakeOutOrderNoPayBean.RecordsBean, BaseViewHolder>(R.layout.item_takeout_order2, noPayRecords) {

            @Override
            protected void convert(BaseViewHolder helper, TakeOutOrderNoPayBean.RecordsBean item) {
                bindNoPayOrder(helper, item);
            }

            // Every order in this list is unpaid, so the label and the pay button are set the same
            // way for every row rather than from a status field.
            protected void bindNoPayOrder(BaseViewHolder helper, final TakeOutOrderNoPayBean.RecordsBean order) {
                helper.setVisible(R.id.ll_order_handle, false);
                helper.setText(R.id.tv_order_item_state, "未付款");
                helper.setVisible(R.id.ll_order_handle, true);
                helper.setVisible(R.id.order_pay, true);
                helper.setVisible(R.id.order_received, false);
                if (order.getMerchants() != null && !order.getMerchants().isEmpty()) {
                    // Middle adapter, one entry per merchant, rebuilt on every bind like the goods
                    // adapters.
                    BaseQuickAdapter<TakeOutOrderNoPayBean.RecordsBean.MerchantsBean, BaseViewHolder> merchantAdapter = new BaseQuickAdapter<TakeOutOrderNoPayBean.RecordsBean.MerchantsBean, BaseViewHolder>(R.layout.item_takeout_order_shop, order.getMerchants()) {

                        @Override
                        protected void convert(BaseViewHolder helper, TakeOutOrderNoPayBean.RecordsBean.MerchantsBean item) {
                            bindNoPayMerchant(helper, item);
                        }

                        protected void bindNoPayMerchant(BaseViewHolder helper, TakeOutOrderNoPayBean.RecordsBean.MerchantsBean merchant) {
                            helper.setText(R.id.tv_shop_name, TextUtils.isEmpty(merchant.getMerchantName()) ? "" : merchant.getMerchantName());
                            if (order.getMerchants() != null && !order.getMerchants().isEmpty()) {
                                // Innermost adapter over this merchant's goods.
                                BaseQuickAdapter<TakeOutOrderNoPayBean.RecordsBean.MerchantsBean.SkusBean, BaseViewHolder> skuAdapter = new BaseQuickAdapter<TakeOutOrderNoPayBean.RecordsBean.MerchantsBean.SkusBean, BaseViewHolder>(R.layout.item_order_goods, merchant.getSkus()) {

                                    @Override
                                    protected void convert(BaseViewHolder helper, TakeOutOrderNoPayBean.RecordsBean.MerchantsBean.SkusBean item) {
                                        bindNoPayMerchantSku(helper, item);
                                    }

                                    protected void bindNoPayMerchantSku(BaseViewHolder helper, TakeOutOrderNoPayBean.RecordsBean.MerchantsBean.SkusBean sku) {
                                        Glide.with(mContext).load(TextUtils.isEmpty(sku.getImage()) ? "" : sku.getImage()).bitmapTransform(new RoundedCornersTransformation(mContext, 10, 0, RoundedCornersTransformation.CornerType.ALL)).into((ImageView) helper.getView(R.id.iv_goods_picture));
                                        helper.setText(R.id.tv_goods_name, TextUtils.isEmpty(sku.getTitle()) ? "" : sku.getTitle());
                                        helper.setText(R.id.tv_price, TextUtils.isEmpty(sku.getFee()) ? "¥0.00" : "¥" + sku.getFee());
                                        // This bean uses attrs and num where the other goods bean
                                        // uses attr and quantity; the same fallbacks apply, so a
                                        // missing num shows x1.
                                        helper.setText(R.id.goods_type, !TextUtils.isEmpty(sku.getAttrs()) ? sku.getAttrs() : "");
                                        helper.setText(R.id.goods_numb, TextUtils.isEmpty(sku.getNum()) ? "数量：x1" : "数量：x" + sku.getNum());
                                        helper.setOnClickListener(R.id.ll_order_goods, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // A goods tap opens the unpaid-order detail screen
                                                // with only the order number.
                                                startActivity(new Intent(getActivity(), TakeOutOrderNoPayInfoActivity.class).putExtra("Data", order.getOrderNo()));
                                            }
                                        });
                                    }
                                };
                                RecyclerView rvOrderItem = helper.getView(R.id.rv_order_item);
                                rvOrderItem.setLayoutManager(new OKLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
                                rvOrderItem.setAdapter(skuAdapter);
                                rvOrderItem.setHasFixedSize(true);
                                rvOrderItem.setFocusable(false);
                                rvOrderItem.setNestedScrollingEnabled(false);
                            }
                        }
                    };
                    // Inner merchant list set up the same way as the goods list, with nested
                    // scrolling off.
                    RecyclerView rvOrderItemShop = helper.getView(R.id.rv_order_item_shop);
                    rvOrderItemShop.setLayoutManager(new OKLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
                    rvOrderItemShop.setAdapter(merchantAdapter);
                    rvOrderItemShop.setHasFixedSize(true);
                    rvOrderItemShop.setFocusable(false);
                    rvOrderItemShop.setNestedScrollingEnabled(false);
                }
                // For unpaid orders the count comes from the pickupRemain field.
                helper.setText(R.id.item_order_goods_count, "共计" + order.getPickupRemain() + "件商品");
                // A null pay amount shows 合计：¥0, as in the other row type.
                helper.setText(R.id.item_order_total_price, "合计：¥" + (order.getPayAmount() != null ? order.getPayAmount() : "0"));
                helper.setOnClickListener(R.id.order_pay, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getActivity(), GetHomePayActivitySecond.class).putExtra("Data", order.getOrderNo()));
                    }
                });
                // A tap on the whole row goes to the same unpaid-order detail screen as a goods
                // tap.
                helper.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getActivity(), TakeOutOrderNoPayInfoActivity.class).putExtra("Data", order.getOrderNo()));
                    }
                });
            }
        };

        rvList.setLayoutManager(new OKLinearLayoutManager(getActivity()));
        rvList.setHasFixedSize(false);//有宽、高固定值时改属性值为true可以提高效率
        // pageAdapter is attached first, which matches the orderType of 0 used for the first
        // request.
        rvList.setAdapter(pageAdapter);
        // Each adapter gets its own empty view, because one View can have only one parent. It is
        // inflated without a parent, so the layout params are set here to fill the list.
        View view = getLayoutInflater().inflate(R.layout.rv_goods_empty, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        pageAdapter.setEmptyView(view);

        View view2 = getLayoutInflater().inflate(R.layout.rv_goods_empty, null);
        view2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        noPayAdapter.setEmptyView(view2);

        ((SimpleItemAnimator) rvList.getItemAnimator()).setSupportsChangeAnimations(false);
        // The decoration sits on the RecyclerView itself, so it stays in place when the tabs swap
        // adapters.
        rvList.addItemDecoration(new SpaceItemDecoration(0, 10, false));

        // Each tab sets orderType, resets pageNo to 1 and swaps the adapter before refreshing, so
        // the response fills the adapter on screen. The fourth and fifth tabs send 4 and 5; no tab
        // sends 3.
        rgOrderItem.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rd_item1:
                        orderType = 0;
                        pageNo = 1;
                        rvList.setAdapter(pageAdapter);
                        refreshPageOrders(AppLike.merchantDistrictId, pageNo, pageSize, orderType);
                        break;
                    case R.id.rd_item2:
                        orderType = 1;
                        pageNo = 1;
                        rvList.setAdapter(noPayAdapter);
                        // The unpaid tab is the only one that uses the no-pay endpoint and
                        // noPayAdapter.
                        refreshNoPayOrders(AppLike.merchantDistrictId, pageNo, pageSize, orderType);
                        break;
                    case R.id.rd_item3:
                        orderType = 2;
                        pageNo = 1;
                        rvList.setAdapter(pageAdapter);
                        refreshPageOrders(AppLike.merchantDistrictId, pageNo, pageSize, orderType);
                        break;
                    case R.id.rd_item4:
                        orderType = 4;
                        pageNo = 1;
                        rvList.setAdapter(pageAdapter);
                        refreshPageOrders(AppLike.merchantDistrictId, pageNo, pageSize, orderType);
                        break;
                    case R.id.rd_item5:
                        orderType = 5;
                        pageNo = 1;
                        rvList.setAdapter(pageAdapter);
                        refreshPageOrders(AppLike.merchantDistrictId, pageNo, pageSize, orderType);
                        break;
                }
            }
        });

        //上拉加载更多
        pageAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The runnable reads the field pageNo when it runs. After a first page of 10
                // records pageNo is 2, so it asks for page 2.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //获取数据
                        loadPageOrders(AppLike.merchantDistrictId, pageNo, pageSize, orderType);
                    }
                }, loadDelayMillis);
            }
        });
        //上拉加载更多
        noPayAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Same delayed load-more, but it fetches the next page of unpaid orders.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //获取数据
                        loadNoPayOrders(AppLike.merchantDistrictId, pageNo, pageSize, orderType);
                    }
                }, loadDelayMillis);
            }
        });
    }

    /**
     * 待付款订单列表
     */
    private void loadNoPayOrders(String advertId, final int pageNo, final int pageSize, int orderType) {
        // Appends the next page of unpaid orders. Unlike the other requests it shows no loading
        // dialog, and on failure it reports the failed load-more to the adapter.
        ApiFactory.createYsqAppApi().getTakeOutNoPayOrders(advertId, orderType, pageNo, pageSize).enqueue(new BaseCallback<BaseBean<TakeOutOrderNoPayBean>>() {
            @Override
            protected void onSuccess(BaseBean<TakeOutOrderNoPayBean> bean) {
                if (AppLike.DEBUG) {
                    Log.e(logTag + "获取外送订单列表：", bean.toString());
                }
                // Any code other than "0", or a response with no records list, ends here without
                // touching the list, pageNo or the load-more state.
                if (bean.getCode().equals("0")) {
                    if (bean.getData() != null && bean.getData().getRecords() != null) {
                        // The new records are added to the shared list, and then the whole list is
                        // passed back to the adapter.
                        noPayRecords.addAll(bean.getData().getRecords());
                        noPayAdapter.setNewData(noPayRecords);

                        // The parameter pageNo hides the field, so the field is named in full;
                        // incrementing it makes the next load-more ask for the page after this
                        // one.
                        TakeOutOrderFragmentSecond.this.pageNo++;
                        // With pageSize 10, a page of 10 records calls loadMoreComplete and keeps
                        // paging, while a page of 4 calls loadMoreEnd. If the last page has
                        // exactly 10 records, one more request is made and its shorter result ends
                        // paging.
                        if (bean.getData().getRecords().size() < pageSize) {
                            noPayAdapter.loadMoreEnd();
                        } else {
                            noPayAdapter.loadMoreComplete();
                        }
                    }
                }
            }

            @Override
            protected void handleError(ApiError error) {
                super.handleError(error);
                // pageNo is not advanced on failure, so the next load-more asks for the same page
                // again.
                noPayAdapter.loadMoreFail();
                ToastUtil.showToast(error.getMessage());
            }
        });
    }

    /**
     * 即时订单列表
     */
    private void loadPageOrders(String advertId, final int pageNo, final int pageSize, int orderType) {
        LoadingDialog.show(getActivity());
        // Appends the next page for the current non-unpaid tab, showing the loading dialog first.
        ApiFactory.createYsqAppApi().getTakeOutOrders(advertId, orderType, pageNo, pageSize).enqueue(new BaseCallback<BaseBean<TakeOutOrderPageBean>>() {
            @Override
            protected void onSuccess(BaseBean<TakeOutOrderPageBean> bean) {
                if (AppLike.DEBUG) {
                    Log.e(logTag + "获取外送订单列表：", bean.toString());
                }
                if (bean.getCode().equals("0")) {
                    if (bean.getData() != null && bean.getData().getRecords() != null) {
                        pageRecords.addAll(bean.getData().getRecords());
                        // The adapter gets back the whole list, now with the new page added.
                        pageAdapter.setNewData(pageRecords);

                        // Advances the field, not the hiding parameter, so the following load-more
                        // asks for the next page.
                        TakeOutOrderFragmentSecond.this.pageNo++;
                        if (bean.getData().getRecords().size() < pageSize) {
                            pageAdapter.loadMoreEnd();
                        } else {
                            pageAdapter.loadMoreComplete();
                        }
                    }
                }
            }

            @Override
            protected void handleError(ApiError error) {
                super.handleError(error);
                // pageNo stays where it was, so a repeated load-more asks for the same page.
                pageAdapter.loadMoreFail();
                ToastUtil.showToast(error.getMessage());
            }
        });
    }

    /**
     * 确认收货
     */
    private void confirmReceipt(String orderNo) {
        LoadingDialog.show(getActivity());
        // Only status "4" rows in pageAdapter call this. On code "0" it shows a toast and reloads
        // page 1 of the current tab, so the order's new status shows.
        ApiFactory.createYsqAppApi().confirmTakeOutOrderReceive(orderNo).enqueue(new BaseCallback<BaseBean>() {
            @Override
            protected void onSuccess(BaseBean bean) {
                if (AppLike.DEBUG) {
                    Log.e(logTag + "订单收货：", bean.toString());
                }
                if (bean.getCode().equals("0")) {
                    ToastUtil.showToast("收货成功");
                    // Set before the call because refreshPageOrders receives the page number as a
                    // parameter and does not reset the field itself.
                    pageNo = 1;
                    refreshPageOrders(AppLike.merchantDistrictId, pageNo, pageSize, orderType);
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
     * 待付款订单列表
     */
    private void refreshNoPayOrders(String advertId, final int pageNo, final int pageSize, int orderType) {
        LoadingDialog.show(getActivity());
        // Replaces the unpaid list with the first page. Unlike loadNoPayOrders it shows the
        // loading dialog, and on failure it only shows a toast, without reporting to the adapter.
        ApiFactory.createYsqAppApi().getTakeOutNoPayOrders(advertId, orderType, pageNo, pageSize).enqueue(new BaseCallback<BaseBean<TakeOutOrderNoPayBean>>() {
            @Override
            protected void onSuccess(BaseBean<TakeOutOrderNoPayBean> bean) {
                if (AppLike.DEBUG) {
                    Log.e(logTag + "获取外送订单列表：", bean.toString());
                }
                if (bean.getCode().equals("0")) {
                    if (bean.getData() != null && bean.getData().getRecords() != null) {
                        // Clearing before adding makes this a replacement, not an append. An empty
                        // records list leaves the list empty, which brings up the adapter's empty
                        // view.
                        noPayRecords.clear();
                        noPayRecords.addAll(bean.getData().getRecords());
                        noPayAdapter.setNewData(noPayRecords);

                        // After the page-1 refresh the field becomes 2, which the next load-more
                        // then requests.
                        TakeOutOrderFragmentSecond.this.pageNo++;
                        // A short first page ends paging at once; a full one keeps load-more on
                        // for page 2.
                        if (bean.getData().getRecords().size() < pageSize) {
                            noPayAdapter.loadMoreEnd();
                        } else {
                            noPayAdapter.loadMoreComplete();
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
     * 即时订单列表
     */
    private void refreshPageOrders(String advertId, final int pageNo, final int pageSize, int orderType) {
        LoadingDialog.show(getActivity());
        // Replaces pageRecords with the first page for the current tab, by the same steps as the
        // unpaid refresh.
        ApiFactory.createYsqAppApi().getTakeOutOrders(advertId, orderType, pageNo, pageSize).enqueue(new BaseCallback<BaseBean<TakeOutOrderPageBean>>() {
            @Override
            protected void onSuccess(BaseBean<TakeOutOrderPageBean> bean) {
                if (AppLike.DEBUG) {
                    Log.e(logTag + "获取外送订单列表：", bean.toString());
                }
                if (bean.getCode().equals("0")) {
                    if (bean.getData() != null && bean.getData().getRecords() != null) {
                        // Clearing first means the old tab's orders never mix with the new tab's,
                        // since the tabs share this list.
                        pageRecords.clear();
                        pageRecords.addAll(bean.getData().getRecords());
                        pageAdapter.setNewData(pageRecords);

                        // Moves the field from 1 to 2, so the load-more after a refresh asks for
                        // page 2.
                        TakeOutOrderFragmentSecond.this.pageNo++;
                        if (bean.getData().getRecords().size() < pageSize) {
                            pageAdapter.loadMoreEnd();
                        } else {
                            pageAdapter.loadMoreComplete();
                        }

                    }
                }
            }

            @Override
            protected void handleError(ApiError error) {
                super.handleError(error);
                // Only a toast is shown; the list keeps whatever it showed before the failed
                // refresh.
                ToastUtil.showToast(error.getMessage());
            }
        });
    }

    @Override
    public void onRefresh() {
        // Waits loadDelayMillis. Then, only if the spinner is still showing, it stops the spinner
        // and reloads page 1 from the endpoint matching orderType. The spinner stops before the
        // request is sent, not when it finishes.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (srlSwipe.isRefreshing()) {
                    srlSwipe.setRefreshing(false);
                    //获取数据
                    pageNo = 1;
                    if (orderType == 1) {
                        refreshNoPayOrders(AppLike.merchantDistrictId, pageNo, pageSize, orderType);
                    } else {
                        refreshPageOrders(AppLike.merchantDistrictId, pageNo, pageSize, orderType);
                    }
                }
            }
        }, loadDelayMillis);
    }
}
