/*
 * Lists the user's group-buy orders page by page, shows each row's state, and lets the user pay
 * for, use, follow or get a refund on an order from its row. onCreate binds the views and builds
 * the adapter; onResume and pull-to-refresh reload page 1 through loadGroups, and reaching the
 * list end calls loadMoreGroups for the next page. Both loaders and the refund call edit
 * groupList, the list the adapter shows, and each successful load advances the shared pageIndex
 * field. bindItem picks one label, badge, button and click action per row from the refund status,
 * the expiry flags, the order status and the group status.
 */
package com.torroren.ygzj.core.user;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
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
import com.torroren.ygzj.core.home.group.GroupDetailActivity;
import com.torroren.ygzj.core.home.group.GroupPayActivity;
import com.torroren.ygzj.core.home.group.entity.GroupPrePayBean;
import com.torroren.ygzj.core.user.entity.MyGroupPageBean;
import com.torroren.ygzj.core.user.order.MyGoodsInfoActivity;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.widgets.SpaceItemDecoration;
import com.torroren.ygzj.widgets.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的拼团
 */
public class MyGroupActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Used as the prefix of the debug log lines written by the network callbacks.
     */
    protected final String logTag = MyGroupActivity.class.getSimpleName();
    /**
     * Package-private, so that MyGroupActivity_ViewBinding in the same package can assign these
     * three views directly.
     */
    SuperTextView myCuttingTitle;
    SwipeRefreshLayout swipeMyCutting;
    RecyclerView rvMyCutting;
    /**
     * 1-based number of the next page to request. It is reset to 1 before each full reload, and
     * each successful load raises it by one.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Delay in milliseconds used both before the pull-to-refresh reload and before each load-more
     * request.
     */
    private final int refreshDelayMs = 500;
    /**
     * The single list behind the adapter. It is refilled in place, never replaced, so the row
     * indexes used by the refund handler match the adapter's positions.
     */
    private List<MyGroupPageBean.GroupBean> groupList = new ArrayList<>();
    private BaseQuickAdapter<MyGroupPageBean.GroupBean, BaseViewHolder> groupAdapter;
    /**
     * Posts the delayed refresh and load-more work back onto this screen.
     */
    private WeakHandler<MyGroupActivity> handler = new WeakHandler<>(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_group);
        // Must run after setContentView and before initViews, because initViews dereferences the
        // bound fields and would throw on nulls otherwise.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        myCuttingTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
            }
        });
        swipeMyCutting.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        swipeMyCutting.setOnRefreshListener(this);
        // The adapter is built over groupList itself, so later edits to groupList are what the
        // list displays.
        groupAdapter = new BaseQuickAdapter<MyGroupPageBean.GroupBean, BaseViewHolder>(R.layout.item_seckill_goods, groupList) {
            @Override
            protected void convert(BaseViewHolder helper, MyGroupPageBean.GroupBean item) {
                bindItem(helper, item);
            }

            /**
             * 根据订单和拼团状态显示条目
             * @param holder
             * @param group
             */
            protected void bindItem(BaseViewHolder holder, MyGroupPageBean.GroupBean group) {
                // sku is dereferenced with no null check, so every record from the server must
                // carry one.
                MyGroupPageBean.GroupBean.SkuBean sku = group.getSku();
                Glide.with(mContext)
                        .load(sku.getMainImages() != null ? sku.getMainImages() : "")
                        .placeholder(R.drawable.place_holder)
                        .crossFade()
                        .into((ImageView) holder.getView(R.id.item_skgoods_cover));
                holder.setText(R.id.item_skgoods_title, sku.getTitle() != null ? sku.getTitle() : "");
                TextView tv = holder.getView(R.id.skgoods_original_price);
                // Setting the flags replaces any the view had, leaving strike-through plus
                // anti-aliasing on the original price.
                tv.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                tv.setText(TextUtils.isEmpty(sku.getOriginalPrice()) ? "" : "¥" + sku.getOriginalPrice());
                holder.setText(R.id.skgoods_discount, TextUtils.isEmpty(sku.getDiscountPrice()) ? "" : "¥" + sku.getDiscountPrice());
                // For a join-type group the discount slot is overwritten with the original price
                // set just above, so both price fields show the same amount.
                if (group.isJoinType()) {
                    holder.setText(R.id.skgoods_discount, TextUtils.isEmpty(sku.getOriginalPrice()) ? "" : "¥" + sku.getOriginalPrice());
                }
                // A refunded row (refund status "2") ends the chain here. The refund block at the
                // end also skips it, so it keeps the refunded badge and a click that does nothing.
                if (TextUtils.equals(group.getOrderRefundStatus(), "2")) {
                    //显示已退款
                    holder.setText(R.id.skgoods_stock, "已退款");
                    holder.setVisible(R.id.item_help_goods_state, true);
                    holder.setImageResource(R.id.item_help_goods_state, R.mipmap.help_over);
                    holder.setVisible(R.id.item_help_goods_buy, false);
                    // An empty listener is still set so that a recycled holder drops the click
                    // action it had for an earlier row.
                    holder.setOnClickListener(R.id.rl_item_seckill_goods, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                } else if (group.isExpireGrouponInfo()
                        || group.isExpireGroupon() && !TextUtils.equals(group.getStatus(), "3")) {
                    //显示已过期，点击申请退款
                    holder.setText(R.id.skgoods_stock, "已过期");
                    holder.setVisible(R.id.item_help_goods_state, true);
                    holder.setImageResource(R.id.item_help_goods_state, R.mipmap.help_over);
                    holder.setVisible(R.id.item_help_goods_buy, false);
                    holder.setOnClickListener(R.id.rl_item_seckill_goods, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The order number captured for this row is what the refund call
                            // matches against when it removes the row.
                            refundExpiredOrder(group.getOrderNo(), holder.getAdapterPosition());
                        }
                    });
                } else if (!TextUtils.equals(group.getOrderStatus(), "5") && !TextUtils.equals(group.getOrderStatus(), "3")) {
                    // A paid join-type order (order status "1") opens the goods detail, and only
                    // when a goods id is present.
                    if (group.isJoinType() && TextUtils.equals(group.getOrderStatus(), "1")) {
                        //显示已支付，待使用
                        holder.setText(R.id.skgoods_stock, "已付款，待使用");
                        holder.setVisible(R.id.item_help_goods_buy, true);
                        holder.setText(R.id.item_help_goods_buy, "立即使用");
                        holder.setVisible(R.id.item_help_goods_state, false);
                        holder.setOnClickListener(R.id.rl_item_seckill_goods, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (group.getGoodsId() != null) {
                                    startActivity(new Intent(MyGroupActivity.this,
                                            MyGoodsInfoActivity.class).putExtra("Data", group.getGoodsId()));
                                }
                            }
                        });
                    } else if (TextUtils.equals(group.getStatus(), "0") && !TextUtils.equals(group.getOrderStatus(), "5")) { //待支付
                        holder.setText(R.id.skgoods_stock, "待支付");
                        holder.setVisible(R.id.item_help_goods_buy, true);
                        holder.setText(R.id.item_help_goods_buy, "立即支付");
                        holder.setVisible(R.id.item_help_goods_state, false);
                        holder.setOnClickListener(R.id.rl_item_seckill_goods, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The pay screen is handed the order number as its id and the
                                // sku's discount price as the amount due.
                                GroupPrePayBean groupPrePayBean = new GroupPrePayBean();
                                groupPrePayBean.setId(group.getOrderNo());
                                groupPrePayBean.setPayableAmount(group.getSku().getDiscountPrice());
                                startActivity(new Intent(MyGroupActivity.this,
                                        GroupPayActivity.class).putExtra("Data", groupPrePayBean));
                            }
                        });
                    } else {
                        // getStatus() must not be null here, because switching on a null String
                        // throws NullPointerException.
                        switch (group.getStatus()) {
                            case "1":
                                //显示拼团进行中
                                holder.setText(R.id.skgoods_stock, "拼团火热进行中");
                                holder.setVisible(R.id.item_help_goods_buy, false);
                                holder.setVisible(R.id.item_help_goods_state, true);
                                holder.setImageResource(R.id.item_help_goods_state, R.mipmap.helping);
                                holder.setOnClickListener(R.id.rl_item_seckill_goods, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // An ongoing group opens the group detail screen keyed by
                                        // the group info id, not by the goods id.
                                        startActivity(new Intent(MyGroupActivity.this,
                                                GroupDetailActivity.class).putExtra("Data", group.getGrouponInfoId()));
                                    }
                                });
                                break;
                            case "2":
                                //显示待使用
                                holder.setText(R.id.skgoods_stock, "待使用");
                                holder.setVisible(R.id.item_help_goods_buy, true);
                                holder.setText(R.id.item_help_goods_buy, "立即使用");
                                holder.setVisible(R.id.item_help_goods_state, false);
                                holder.setOnClickListener(R.id.rl_item_seckill_goods, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (group.getGoodsId() != null) {
                                            startActivity(new Intent(MyGroupActivity.this,
                                                    MyGoodsInfoActivity.class).putExtra("Data", group.getGoodsId()));
                                        }
                                    }
                                });
                                break;
                            case "3":
                                //显示已使用
                                holder.setText(R.id.skgoods_stock, "已使用");
                                holder.setVisible(R.id.item_help_goods_buy, false);
                                holder.setVisible(R.id.item_help_goods_state, true);
                                holder.setImageResource(R.id.item_help_goods_state, R.mipmap.help_over);
                                holder.setOnClickListener(R.id.rl_item_seckill_goods, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (group.getGoodsId() != null) {
                                            startActivity(new Intent(MyGroupActivity.this,
                                                    MyGoodsInfoActivity.class).putExtra("Data", group.getGoodsId()));
                                        }
                                    }
                                });
                                break;
                            // Statuses "4" and "6" share one expired layout with an empty click
                            // action.
                            case "4":
                            case "6":
                                //显示已过期
                                holder.setText(R.id.skgoods_stock, "已过期");
                                holder.setVisible(R.id.item_help_goods_buy, false);
                                holder.setVisible(R.id.item_help_goods_state, true);
                                holder.setImageResource(R.id.item_help_goods_state, R.mipmap.help_over);
                                holder.setOnClickListener(R.id.rl_item_seckill_goods, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                });
                                break;
                            case "5":
                                //显示已退款
                                holder.setText(R.id.skgoods_stock, "已退款");
                                holder.setVisible(R.id.item_help_goods_buy, false);
                                holder.setVisible(R.id.item_help_goods_state, true);
                                holder.setImageResource(R.id.item_help_goods_state, R.mipmap.help_over);
                                holder.setOnClickListener(R.id.rl_item_seckill_goods, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                });
                                break;
                            default:
                                break;
                        }
                    }
                } else {
                    // Reached for order status "5" or "3" when neither earlier branch matched; the
                    // row shows as expired and its click does nothing.
                    holder.setText(R.id.skgoods_stock, "已过期");
                    holder.setVisible(R.id.item_help_goods_state, true);
                    holder.setImageResource(R.id.item_help_goods_state, R.mipmap.help_over);
                    holder.setVisible(R.id.item_help_goods_buy, false);
                    holder.setOnClickListener(R.id.rl_item_seckill_goods, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                }
                // Runs after the whole chain above and overwrites what it set. Any expired order
                // whose order status is "1" or "2", that is not refunded and whose status is not
                // "3" gets a visible refund button. Example: isExpireGroupon true, status "1",
                // order status "2", refund status "0" passes every test and ends with the refund
                // button shown and the badge hidden.
                if ((group.isExpireGrouponInfo() || TextUtils.equals(group.getOrderStatus(), "5") || group.isExpireGroupon())
                        && (TextUtils.equals(group.getOrderStatus(), "1") || TextUtils.equals(group.getOrderStatus(), "2"))
                        && !TextUtils.equals(group.getOrderRefundStatus(), "2") && !TextUtils.equals(group.getStatus(), "3")) {
                    //显示已过期，申请退款
                    holder.setText(R.id.skgoods_stock, "已过期");
                    holder.setVisible(R.id.item_help_goods_state, false);
                    holder.setImageResource(R.id.item_help_goods_state, R.mipmap.help_over);
                    holder.setVisible(R.id.item_help_goods_buy, true);
                    holder.setText(R.id.item_help_goods_buy, "申请退款");
                    holder.setOnClickListener(R.id.rl_item_seckill_goods, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            refundExpiredOrder(group.getOrderNo(),holder.getAdapterPosition());
                        }
                    });
                }
            }
        };
        // With no parent given at inflate time, the empty view's root layout params are dropped,
        // which is why match-parent params are set by hand before it is handed to the adapter.
        rvMyCutting.setLayoutManager(new OKLinearLayoutManager(this));
        rvMyCutting.setHasFixedSize(true);
        View view = getLayoutInflater().inflate(R.layout.rv_goods_empty, null);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(lp);
        groupAdapter.setEmptyView(view);
        rvMyCutting.setAdapter(groupAdapter);
        ((SimpleItemAnimator) rvMyCutting.getItemAnimator()).setSupportsChangeAnimations(false);
        rvMyCutting.addItemDecoration(new SpaceItemDecoration(0, 15));
        groupAdapter.openLoadAnimation(2);
        groupAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // pageIndex is read when the runnable runs, so it asks for whatever page the last
                // successful load left as next.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMoreGroups(AppLike.merchantDistrictId,pageIndex,pageSize);
                    }
                }, refreshDelayMs);
            }
        });
    }

    /**
     * 拼团已过期退款
     * @param orderNo
     * @param adapterPosition
     */
    private void refundExpiredOrder(String orderNo, int adapterPosition) {
        // On success the row with orderNo, if still listed, is dropped from both groupList and the
        // adapter.
        // Any other code only shows the server message and leaves the row in place.
        LoadingDialog.show(MyGroupActivity.this);
        ApiFactory.createApi().refundExpiredGroupOrder(orderNo).enqueue(new BaseCallback<BaseBean>() {
            @Override
            protected void onSuccess(BaseBean data) {
                if (AppLike.DEBUG) {
                    Log.e(logTag + "订单过期商品退款：", data.toString());
                }
                if (data.getCode().equals("0")) {
                    for (int i = 0; i < groupList.size(); i++) {
                        if (TextUtils.equals(groupList.get(i).getOrderNo(), orderNo)) {
                            groupList.remove(i);
                            groupAdapter.notifyItemRemoved(i);
                            break;
                        }
                    }
                    ToastUtil.showToast("退款成功！");
                } else {
                    ToastUtil.showToast(data.getMsg());
                }
            }

            @Override
            protected void handleError(ApiError apiError) {
                super.handleError(apiError);
                ToastUtil.showToast(apiError.getMessage());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, for example after paying or after viewing a group,
        // so the list is always reloaded from page 1.
        pageIndex = 1;
        loadGroups(AppLike.merchantDistrictId, pageIndex, pageSize);
    }

    /**
     * 我的拼团
     *
     * @param merchantId
     * @param pageIndex
     * @param pageSize
     */
    private void loadGroups(String merchantId, int pageIndex, int pageSize) {
        // Replaces the whole list with page pageIndex. The parameters shadow the fields, so the
        // field is advanced through MyGroupActivity.this.
        LoadingDialog.show(MyGroupActivity.this);
        ApiFactory.createApi().getMyGroupList(merchantId, pageIndex, pageSize).enqueue(new BaseCallback<BaseBean<MyGroupPageBean>>() {
            @Override
            protected void onSuccess(BaseBean<MyGroupPageBean> data) {
                if (AppLike.DEBUG) {
                    Log.e(logTag + "我的拼团：", data.toString());
                }
                // A non-zero code or a missing page leaves the list and pageIndex as they were.
                if (data.getCode().equals("0") && data.getData() != null && data.getData().getRecords() != null) {
                    // Refilled in place so the adapter and the refund handler keep working on the
                    // same list object.
                    groupList.clear();
                    groupList.addAll(data.getData().getRecords());
                    groupAdapter.setNewData(groupList);
                    // After loading page 1 the field becomes 2, so the first load-more asks for
                    // page 2.
                    MyGroupActivity.this.pageIndex++;
                    // A short page means no more data: with pageSize 10, 4 records call
                    // loadMoreEnd and stop further load-more calls, while exactly 10 call
                    // loadMoreComplete and allow another request, which may come back empty and
                    // end the list then.
                    if (data.getData().getRecords().size() < pageSize) {
                        groupAdapter.loadMoreEnd();
                    } else {
                        groupAdapter.loadMoreComplete();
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
     * 加载更多我的拼团
     *
     * @param merchantId
     * @param pageIndex
     * @param pageSize
     */
    private void loadMoreGroups(String merchantId, int pageIndex, int pageSize) {
        // Appends page pageIndex to the list; it is called only from the delayed load-more
        // runnable.
        LoadingDialog.show(MyGroupActivity.this);
        ApiFactory.createApi().getMyGroupList(merchantId, pageIndex, pageSize).enqueue(new BaseCallback<BaseBean<MyGroupPageBean>>() {
            @Override
            protected void onSuccess(BaseBean<MyGroupPageBean> data) {
                if (AppLike.DEBUG) {
                    Log.e(logTag + "更多我的拼团：", data.toString());
                }
                if (data.getCode().equals("0") && data.getData() != null && data.getData().getRecords() != null) {
                    // the adapter shares groupList, so only the new page is appended
                    groupAdapter.addData(data.getData().getRecords());
                    // Advanced only on success, so a failed page is asked for again on the next
                    // load-more.
                    MyGroupActivity.this.pageIndex++;
                    if (data.getData().getRecords().size() < pageSize) {
                        groupAdapter.loadMoreEnd();
                    } else {
                        groupAdapter.loadMoreComplete();
                    }
                } else {
                    // A non-zero code or a missing page is reported as a failed load-more, in the
                    // same way as a network error below.
                    groupAdapter.loadMoreFail();
                }
            }

            @Override
            protected void handleError(ApiError apiError) {
                super.handleError(apiError);
                groupAdapter.loadMoreFail();
                ToastUtil.showToast(apiError.getMessage());
            }
        });
    }

    @Override
    public void onRefresh() {
        // The reload runs 500 ms after the pull and only if the spinner is still showing; it hides
        // the spinner and then restarts from page 1.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //刷新结束，隐藏刷新进度条
                if (swipeMyCutting.isRefreshing()) {
                    swipeMyCutting.setRefreshing(false);
                    pageIndex = 1;
                    loadGroups(AppLike.merchantDistrictId, pageIndex, pageSize);
                }
            }
        }, refreshDelayMs);
    }
}
