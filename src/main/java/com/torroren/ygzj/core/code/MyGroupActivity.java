/*
 * Shows the user's group-buy orders in a paged, pull-to-refresh list and turns each order's status
 * fields into a label, a badge image, an action button and a tap action. onResume and
 * pull-to-refresh reload the first page into groupList, while scrolling to the end asks for the
 * next page after a short delay and appends it. Both paths share the page counter, which each
 * successful load moves forward by one. Taps open the payment, goods info or group detail screens,
 * or ask the server to refund an expired order and remove that row on success.
 */
package com.torroren.ygzj.core.code;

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
import com.torroren.ygzj.core.home.group.GroupDetailActivity;
import com.torroren.ygzj.core.home.group.GroupPayActivity;
import com.torroren.ygzj.core.home.group.entity.GroupPrePayBean;
import com.torroren.ygzj.core.user.entity.MyGroupPageBean;
import com.torroren.ygzj.core.user.order.MyGoodsInfoActivity;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.widgets.SpaceItemDecoration;
import com.torroren.ygzj.widgets.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/*
 * 我的拼团
 */
public class MyGroupActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Used as the log prefix, and logging only happens when AppLike.DEBUG is set.
     */
    protected final String tag = MyGroupActivity.class.getSimpleName();
    /**
     * These three views are filled in by ButterKnife.bind in onCreate and stay null before that
     * call.
     */
    SuperTextView myCuttingTitle;
    RecyclerView rvMyCutting;
    SwipeRefreshLayout swipeMyCutting;

    private BaseQuickAdapter<MyGroupPageBean.GroupBean, BaseViewHolder> adapter;
    /**
     * Next page number to request. It is reset to 1 before a full reload and incremented after
     * each successful load; for example, onResume sets 1, its load succeeds and sets 2, and a
     * load-more then requests page 2 and sets 3.
     */
    private int page = 1;
    /**
     * Requested page size; a response with fewer records than this is treated as the last page.
     */
    private int pageSize = 10;
    /**
     * Delay in milliseconds before a load-more request is sent.
     */
    private final int loadMoreDelayMs = 500;
    //列表数据
    private List<MyGroupPageBean.GroupBean> groupList = new ArrayList<>();
    /**
     * Posts the delayed load-more and refresh runnables for this activity.
     */
    private WeakHandler<MyGroupActivity> handler = new WeakHandler<>(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, because the binding looks up the title, list and
        // refresh views in it, and setupViews then uses those fields.
        setContentView(R.layout.activity_my_group);
        ButterKnife.bind(this);
        setupViews();
    }

    private void setupViews() {
        // Tapping the left text of the title bar closes the screen.
        myCuttingTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
            }
        });

        swipeMyCutting.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // Pull-to-refresh calls back into onRefresh on this activity.
        swipeMyCutting.setOnRefreshListener(this);

        // The adapter is given groupList itself, so clearing or filling that list changes what the
        // adapter shows.
        adapter = new BaseQuickAdapter<MyGroupPageBean.GroupBean, BaseViewHolder>(R.layout.item_seckill_goods, groupList) {
            @Override
            protected void convert(final BaseViewHolder helper, final MyGroupPageBean.GroupBean item) {
                final MyGroupPageBean.GroupBean.SkuBean sku = item.getSku();
                Glide.with(mContext)
                        .load(sku.getMainImages() != null ? sku.getMainImages() : "")
                        .placeholder(R.drawable.place_holder)
                        .crossFade()
                        .into((ImageView) helper.getView(R.id.item_skgoods_cover));
                helper.setText(R.id.item_skgoods_title, sku.getTitle() != null ? sku.getTitle() : "");
                TextView helpGoodsOriginalPrice = (TextView) helper.getView(R.id.skgoods_original_price);
                // setPaintFlags replaces every paint flag, so strike-through and anti-aliasing are
                // set together to keep the struck-out price smooth.
                helpGoodsOriginalPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                helpGoodsOriginalPrice.setText(TextUtils.isEmpty(sku.getOriginalPrice()) ? "" : "¥" + sku.getOriginalPrice());
                helper.setText(R.id.skgoods_discount, TextUtils.isEmpty(sku.getDiscountPrice()) ? "" : "¥" + sku.getDiscountPrice());
                // For join-type orders the main price slot shows the original price, overwriting
                // the discount price set just above.
                if (item.isJoinType()) //参与拼团
                    helper.setText(R.id.skgoods_discount, TextUtils.isEmpty(sku.getOriginalPrice()) ? "" : "¥" + sku.getOriginalPrice());

                // The branches are tested in order and the first match wins, so a refunded order
                // (refund status "2") is labelled refunded whatever its other statuses say.
                if (TextUtils.equals(item.getOrderRefundStatus(), "2")) { //退款状态 2：已退款
                    helper.setText(R.id.skgoods_stock, "已退款");
                    helper.setVisible(R.id.item_help_goods_state, true);
                    helper.setImageResource(R.id.item_help_goods_state, R.mipmap.help_over);
                    helper.setVisible(R.id.item_help_goods_buy, false);
                    // An empty listener is set so that a recycled row stops running the tap action
                    // of the item it showed before.
                    helper.setOnClickListener(R.id.rl_item_seckill_goods, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                } else if (item.isExpireGrouponInfo() //拼团团购信息是否过期
                        || (item.isExpireGroupon() && !TextUtils.equals(item.getStatus(), "3"))) { //是否过期 拼团是否过期
                    // Reached when the group info is expired, or the group is expired and status
                    // is not "3"; tapping the row asks for a refund even though the button is
                    // hidden.
                    helper.setText(R.id.skgoods_stock, "已过期");
                    helper.setVisible(R.id.item_help_goods_state, true);
                    helper.setImageResource(R.id.item_help_goods_state, R.mipmap.help_over);
                    helper.setVisible(R.id.item_help_goods_buy, false);
                    helper.setOnClickListener(R.id.rl_item_seckill_goods, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            refundExpiredOrder(item.getOrderNo(), helper.getAdapterPosition());
                        }
                    });
                } else if (TextUtils.equals(item.getOrderStatus(), "5") || TextUtils.equals(item.getOrderStatus(), "3")) {
                    // Order status "5" or "3" is also labelled expired, with no tap action.
                    helper.setText(R.id.skgoods_stock, "已过期");
                    helper.setVisible(R.id.item_help_goods_state, true);
                    helper.setImageResource(R.id.item_help_goods_state, R.mipmap.help_over);
                    helper.setVisible(R.id.item_help_goods_buy, false);
                    helper.setOnClickListener(R.id.rl_item_seckill_goods, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                } else if (item.isJoinType() && TextUtils.equals(item.getOrderStatus(), "1")) { //参与拼团支付
                    // A paid join-type order (order status "1") offers the use button, and the tap
                    // opens goods info only when a goods id is present.
                    helper.setText(R.id.skgoods_stock, "已付款，待使用");
                    helper.setVisible(R.id.item_help_goods_buy, true);
                    helper.setText(R.id.item_help_goods_buy, "立即使用");
                    helper.setVisible(R.id.item_help_goods_state, false);
                    helper.setOnClickListener(R.id.rl_item_seckill_goods, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (item.getGoodsId() != null)
                                startActivity(new Intent(MyGroupActivity.this, MyGoodsInfoActivity.class)
                                        .putExtra("Data", item.getGoodsId()));
                        }
                    });
                } else if (TextUtils.equals(item.getStatus(), "0") && !TextUtils.equals(item.getOrderStatus(), "5")) { //待支付 / 拼团信息前面已过期
                    // Status "0" means waiting for payment; the tap starts the payment screen for
                    // this order.
                    helper.setText(R.id.skgoods_stock, "待支付");
                    helper.setVisible(R.id.item_help_goods_buy, true);
                    helper.setText(R.id.item_help_goods_buy, "立即支付");
                    helper.setVisible(R.id.item_help_goods_state, false);
                    helper.setOnClickListener(R.id.rl_item_seckill_goods, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The payment request carries the order number as its id and the
                            // discount price as the amount to pay.
                            GroupPrePayBean payBean = new GroupPrePayBean();
                            payBean.setId(item.getOrderNo());
                            payBean.setPayableAmount(item.getSku().getDiscountPrice());

                            startActivity(new Intent(MyGroupActivity.this, GroupPayActivity.class)
                                    .putExtra("Data", payBean));
                        }
                    });
                } else {
                    // Only statuses "1" to "6" are handled here; any other value sets no label,
                    // button or listener, so the row keeps whatever it last showed.
                    switch (item.getStatus()) {
                        case "2": //待使用
                            helper.setText(R.id.skgoods_stock, "待使用");
                            helper.setVisible(R.id.item_help_goods_buy, true);
                            helper.setText(R.id.item_help_goods_buy, "立即使用");
                            helper.setVisible(R.id.item_help_goods_state, false);
                            helper.setOnClickListener(R.id.rl_item_seckill_goods, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (item.getGoodsId() != null)
                                        startActivity(new Intent(MyGroupActivity.this, MyGoodsInfoActivity.class)
                                                .putExtra("Data", item.getGoodsId()));
                                }
                            });
                            break;
                        case "3": //已使用
                            helper.setText(R.id.skgoods_stock, "已使用");
                            helper.setVisible(R.id.item_help_goods_buy, false);
                            helper.setVisible(R.id.item_help_goods_state, true);
                            helper.setImageResource(R.id.item_help_goods_state, R.mipmap.help_over);
                            helper.setOnClickListener(R.id.rl_item_seckill_goods, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (item.getGoodsId() != null)
                                        startActivity(new Intent(MyGroupActivity.this, MyGoodsInfoActivity.class)
                                                .putExtra("Data", item.getGoodsId()));
                                }
                            });
                            break;
                        case "4":
                        case "6":
                            helper.setText(R.id.skgoods_stock, "已过期"); //显示已过期
                            helper.setVisible(R.id.item_help_goods_buy, false);
                            helper.setVisible(R.id.item_help_goods_state, true);
                            helper.setImageResource(R.id.item_help_goods_state, R.mipmap.help_over);
                            helper.setOnClickListener(R.id.rl_item_seckill_goods, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });
                            break;
                        case "5": //退款
                            helper.setText(R.id.skgoods_stock, "已退款");
                            helper.setVisible(R.id.item_help_goods_buy, false);
                            helper.setVisible(R.id.item_help_goods_state, true);
                            helper.setImageResource(R.id.item_help_goods_state, R.mipmap.help_over);
                            helper.setOnClickListener(R.id.rl_item_seckill_goods, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });
                            break;
                        // A group still in progress opens the group detail screen with the group
                        // info id.
                        case "1": //拼团火热进行中
                            helper.setText(R.id.skgoods_stock, "拼团火热进行中");
                            helper.setVisible(R.id.item_help_goods_buy, false);
                            helper.setVisible(R.id.item_help_goods_state, true);
                            helper.setImageResource(R.id.item_help_goods_state, R.mipmap.helping);
                            helper.setOnClickListener(R.id.rl_item_seckill_goods, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Passes the group info id, not the goods id used by the other
                                    // branches.
                                    startActivity(new Intent(MyGroupActivity.this, GroupDetailActivity.class)
                                            .putExtra("Data", item.getGrouponInfoId()));
                                }
                            });
                            break;
                    }
                }

                // Runs after all the branches and overrides them: an expired item whose order
                // status is "1" or "2", not refunded and not status "3", gets a refund button. For
                // example, status "2", order status "2" and isExpireGroupon true first match the
                // expired branch, then this block shows "申请退款".
                if ((item.isExpireGrouponInfo() || TextUtils.equals(item.getOrderStatus(), "5") || item.isExpireGroupon()) //是否过期
                        && (TextUtils.equals(item.getOrderStatus(), "1") || TextUtils.equals(item.getOrderStatus(), "2"))
                        && !TextUtils.equals(item.getOrderRefundStatus(), "2") && !TextUtils.equals(item.getStatus(), "3")) { //退款状态 2：已退款
                    helper.setText(R.id.skgoods_stock, "已过期");
                    // The badge is hidden here, even though its image is set on the next line.
                    helper.setVisible(R.id.item_help_goods_state, false);
                    helper.setImageResource(R.id.item_help_goods_state, R.mipmap.help_over);
                    helper.setVisible(R.id.item_help_goods_buy, true);
                    helper.setText(R.id.item_help_goods_buy, "申请退款");
                    helper.setOnClickListener(R.id.rl_item_seckill_goods, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position is read at tap time, so it matches the row's current
                            // place after earlier removals.
                            refundExpiredOrder(item.getOrderNo(), helper.getAdapterPosition());
                        }
                    });
                }
            }
        };

        rvMyCutting.setLayoutManager(new OKLinearLayoutManager(this));
        // Removing change animations stops rows from cross-fading when an item is updated.
        rvMyCutting.setHasFixedSize(true);
        rvMyCutting.setAdapter(adapter);
        ((SimpleItemAnimator) rvMyCutting.getItemAnimator()).setSupportsChangeAnimations(false);
        rvMyCutting.addItemDecoration(new SpaceItemDecoration(0, 15));

        adapter.openLoadAnimation(2);
        // Called when the list is scrolled to the end; the delayed request uses the current value
        // of page.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMoreGroups(AppLike.merchantDistrictId, page, pageSize);
                    }
                }, loadMoreDelayMs);
            }
        });
    }

    /**
     * 过期商品 申请退款
     */
    private void refundExpiredOrder(String orderNo, final int position) {
        LoadingDialog.show(this);

        ApiFactory.createApi().applyExpiredOrderRefund(orderNo).enqueue(new BaseCallback<BaseBean>() {
            @Override
            protected void onSuccess(BaseBean baseBean) {
                if (AppLike.DEBUG) Log.e(tag + "订单过期商品退款：", baseBean.toString());
                // Code "0" means the refund was accepted; the item is removed from the list before
                // notifyItemRemoved so the adapter and the list agree on the count.
                if (baseBean.getCode().equals("0")) {
                    groupList.remove(position);
                    ToastUtil.showToast("退款成功！");
                    adapter.notifyItemRemoved(position);
                } else
                    ToastUtil.showToast(baseBean.getMsg());
            }

            @Override
            protected void handleError(final ApiError error) {
                // The base callback handles the error first, then its message is shown as a toast.
                super.handleError(error);
                ToastUtil.showToast(error.getMessage());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs after onCreate, so this is the first load, and coming back from
        // payment or detail screens reloads from page 1.
        page = 1;
        loadMyGroups(AppLike.merchantDistrictId, page, pageSize);
    }

    /**
     * 刷新/加载第一页
     */
    private void loadMyGroups(String districtId, int pageNum, final int size) {
        LoadingDialog.show(this);

        ApiFactory.createApi().getMyGroupList(districtId, pageNum, size).enqueue(new BaseCallback<BaseBean<MyGroupPageBean>>() {
            @Override
            protected void onSuccess(BaseBean<MyGroupPageBean> baseBean) {
                if (AppLike.DEBUG) Log.e(tag + "我的拼团：", baseBean.toString());
                // A response counts only when its code is "0" and it carries records; otherwise
                // the list and page are left unchanged.
                if (baseBean.getCode().equals("0") && baseBean.getData() != null && baseBean.getData().getRecords() != null) {
                    // Clearing and refilling the same list keeps the instance the adapter was
                    // built with.
                    groupList.clear();
                    groupList.addAll(baseBean.getData().getRecords());
                    adapter.setNewData(groupList);
                    // After page 1 loads, page becomes 2, which the next load-more requests.
                    ++page;

                    // A short page ends loading: with size 10, seven records call loadMoreEnd and
                    // ten call loadMoreComplete, which allows another request.
                    if (baseBean.getData().getRecords().size() < size) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreComplete();
                    }
                }
            }

            @Override
            protected void handleError(final ApiError error) {
                super.handleError(error);
                ToastUtil.showToast(error.getMessage());
            }
        });
    }

    /**
     * 加载更多
     */
    private void loadMoreGroups(String districtId, int pageNum, final int size) {
        // Same request as loadMyGroups, but the records are appended instead of replacing the
        // list.
        LoadingDialog.show(this);

        ApiFactory.createApi().getMyGroupList(districtId, pageNum, size).enqueue(new BaseCallback<BaseBean<MyGroupPageBean>>() {
            @Override
            protected void onSuccess(BaseBean<MyGroupPageBean> baseBean) {
                if (AppLike.DEBUG) Log.e(tag + "更多我的拼团：", baseBean.toString());
                if (baseBean.getCode().equals("0") && baseBean.getData() != null && baseBean.getData().getRecords() != null) {
                    // groupList is the adapter's own data list, so addData appends the new page to it
                    adapter.addData(baseBean.getData().getRecords());
                    // Advanced only on success, so a failed request leaves page unchanged and the
                    // next load-more asks for the same page again.
                    ++page;

                    if (baseBean.getData().getRecords().size() < size) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreComplete();
                    }
                }
            }

            @Override
            protected void handleError(final ApiError error) {
                super.handleError(error);
                ToastUtil.showToast(error.getMessage());
            }
        });
    }

    @Override
    public void onRefresh() {
        // Waits 500 ms, then reloads the first page only if the spinner is still showing, and
        // stops the spinner before sending the request.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (swipeMyCutting.isRefreshing()) {
                    swipeMyCutting.setRefreshing(false);
                    page = 1;
                    loadMyGroups(AppLike.merchantDistrictId, page, pageSize);
                }
            }
        }, 500);
    }
}
