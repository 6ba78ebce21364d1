/*
 * Shows the user's bargaining entries as a paged list that reloads from page 1 on every resume and
 * pull-to-refresh, and appends the next page when the adapter asks for more. loadHelpList refills
 * helpItems and rebinds it, while loadMoreHelpList appends through the adapter. Both advance the
 * shared pageIndex after a successful reply and tell the adapter whether another page may follow.
 * Each row's label, button, state image and tap target come from the entry's status string. The
 * view fields are set by ButterKnife in onCreate, so that call has to come before initViews.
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
import com.torroren.ygzj.base.BaseActivity;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.common.OKLinearLayoutManager;
import com.torroren.ygzj.common.WeakHandler;
import com.torroren.ygzj.core.home.GoodPayActivity;
import com.torroren.ygzj.core.home.cutting.CuttingDetailActivity;
import com.torroren.ygzj.core.user.entity.MyHelpPageBean;
import com.torroren.ygzj.core.user.order.MyGoodsInfoActivity;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.widgets.LoadingDialog;
import com.torroren.ygzj.widgets.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class MyCuttingActivity extends BaseActivity
        implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Package-private so MyCuttingActivity_ViewBinding can assign them; they stay null until
     * ButterKnife.bind runs in onCreate.
     */
    SuperTextView helpAreaTitle;
    RecyclerView rvHelpArea;
    SwipeRefreshLayout swipeHelpArea;

    protected final String logTag = MyCuttingActivity.class.getSimpleName();
    /**
     * pageIndex is the next page to ask for. It starts at 1, is reset to 1 before each full
     * reload, and goes up by one after each successful load. After the first page of 10 rows it is
     * 2, so the next load-more asks for page 2.
     */
    private int pageIndex = 1, pageSize = 10;
    /**
     * Delay in milliseconds before a queued refresh or load-more request runs.
     */
    private final int refreshDelayMs = 500;
    /**
     * Used only to post the delayed refresh and load-more runnables.
     */
    private WeakHandler<MyCuttingActivity> handler = new WeakHandler<>(this);

    private BaseQuickAdapter<MyHelpPageBean.ItemMyHelp, BaseViewHolder> helpAdapter;
    /**
     * Backing list given to the adapter when it is built; loadHelpList clears and refills this
     * same list and passes it back to setNewData.
     */
    private List<MyHelpPageBean.ItemMyHelp> helpItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_cutting);
        // Has to run before initViews, which dereferences the bound view fields straight away.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        helpAreaTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
            }
        });
        // The refresh spinner cycles through these four colours while it is showing.
        swipeHelpArea.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeHelpArea.setOnRefreshListener(this);
        //使用适配器
        helpAdapter = new BaseQuickAdapter<MyHelpPageBean.ItemMyHelp, BaseViewHolder>(R.layout.item_seckill_goods, helpItems) {
            @Override
            protected void convert(BaseViewHolder helper, MyHelpPageBean.ItemMyHelp item) {
                renderItem(helper, item);
            }

            protected void renderItem(BaseViewHolder helper, final MyHelpPageBean.ItemMyHelp item) {
                MyHelpPageBean.ItemMyHelp.SkuBean skuBean = item.getSku();
                // A null main image or title falls back to an empty string, so neither Glide nor
                // setText receives null.
                Glide.with(mContext).load(skuBean.getMainImages() != null ? skuBean.getMainImages() : "").placeholder(R.drawable.place_holder).crossFade()
                        .into((ImageView) helper.getView(R.id.item_skgoods_cover));
                helper.setText(R.id.item_skgoods_title, skuBean.getTitle() != null ? skuBean.getTitle() : "");
                TextView originalTv = helper.getView(R.id.skgoods_original_price);
                // Strike-through marks the original price as the old price. The anti-alias flag is
                // set with it because setPaintFlags replaces every flag on the paint.
                originalTv.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                // Empty or null prices show nothing rather than a bare ¥ sign; for example, a
                // price of "12.5" is shown as "¥12.5".
                originalTv.setText(TextUtils.isEmpty(skuBean.getOriginalPrice()) ? "" : "¥" + skuBean.getOriginalPrice());
                helper.setText(R.id.skgoods_discount, !TextUtils.isEmpty(skuBean.getDiscountPrice()) ? "¥" + skuBean.getDiscountPrice() : "");

                // Only codes 0, 1, 3, 4 and 5 are handled. Each handled case sets the status text,
                // shows either the buy button or the state image, and sets what a tap on the whole
                // row opens.
                switch (item.getStatus()) {
                    case "0"://助力中
                        helper.setText(R.id.skgoods_stock, "砍价进行中");
                        helper.setVisible(R.id.item_help_goods_buy, false);
                        helper.setVisible(R.id.item_help_goods_state, true);
                        helper.setImageResource(R.id.item_help_goods_state, R.mipmap.helping);
                        // An entry still in progress opens the bargain detail screen keyed by
                        // helpId.
                        helper.setOnClickListener(R.id.rl_item_seckill_goods, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(MyCuttingActivity.this, CuttingDetailActivity.class)
                                        .putExtra("Data", item.getHelpId()));
                            }
                        });
                        break;
                    case "1"://砍价成功，待支付
                        helper.setText(R.id.skgoods_stock, "砍价成功，待支付");
                        helper.setVisible(R.id.item_help_goods_buy, true);
                        helper.setText(R.id.item_help_goods_buy, "立即支付");
                        helper.setVisible(R.id.item_help_goods_state, false);
                        // A successful but unpaid entry goes to payment when it has an order
                        // number. Without one, the tap falls back to the detail screen by helpId.
                        helper.setOnClickListener(R.id.rl_item_seckill_goods, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (item.getOrderNo() != null) {
                                    startActivity(new Intent(MyCuttingActivity.this, GoodPayActivity.class)
                                            .putExtra("Data", item.getOrderNo()));
                                } else {
                                    startActivity(new Intent(MyCuttingActivity.this, CuttingDetailActivity.class)
                                            .putExtra("Data", item.getHelpId()));
                                }
                            }
                        });
                        break;
                    case "4"://砍价失败
                        helper.setText(R.id.skgoods_stock, "砍价失败");
                        helper.setVisible(R.id.item_help_goods_buy, false);
                        helper.setVisible(R.id.item_help_goods_state, true);
                        // A failed entry shows the finished-state image and still opens the detail
                        // screen.
                        helper.setImageResource(R.id.item_help_goods_state, R.mipmap.help_over);
                        helper.setOnClickListener(R.id.rl_item_seckill_goods, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(MyCuttingActivity.this, CuttingDetailActivity.class)
                                        .putExtra("Data", item.getHelpId()));
                            }
                        });
                        break;
                    case "5"://已下单，未支付
                        helper.setText(R.id.skgoods_stock, "已下单，未支付");
                        helper.setVisible(R.id.item_help_goods_buy, true);
                        helper.setText(R.id.item_help_goods_buy, "立即支付");
                        helper.setVisible(R.id.item_help_goods_state, false);
                        // An order is already placed, so the tap goes straight to payment with
                        // orderNo.
                        helper.setOnClickListener(R.id.rl_item_seckill_goods, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(MyCuttingActivity.this, GoodPayActivity.class)
                                        .putExtra("Data", item.getOrderNo()));
                            }
                        });

                        break;
                    case "3"://砍价成功，可使用
                        helper.setText(R.id.skgoods_stock, "砍价成功");
                        helper.setVisible(R.id.item_help_goods_buy, true);
                        helper.setText(R.id.item_help_goods_buy, "立即使用");
                        helper.setVisible(R.id.item_help_goods_state, false);
                        // A usable result opens the goods info screen keyed by goodsId rather than
                        // helpId.
                        helper.setOnClickListener(R.id.rl_item_seckill_goods, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(MyCuttingActivity.this, MyGoodsInfoActivity.class)
                                        .putExtra("Data", item.getGoodsId()));
                            }
                        });
                        break;
                }
            }
        };

        rvHelpArea.setLayoutManager(new OKLinearLayoutManager(this));
        rvHelpArea.setHasFixedSize(true);
        // The empty view is inflated with a null parent, so it gets explicit MATCH_PARENT params
        // to fill the list area when there are no rows.
        View emptyView = getLayoutInflater().inflate(R.layout.rv_goods_empty, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        helpAdapter.setEmptyView(emptyView);
        rvHelpArea.setAdapter(helpAdapter);
        ((SimpleItemAnimator) rvHelpArea.getItemAnimator()).setSupportsChangeAnimations(false);
        rvHelpArea.addItemDecoration(new SpaceItemDecoration(0, 15));
        helpAdapter.openLoadAnimation(2);
        //上拉加载
        helpAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more waits refreshDelayMs (500 ms) and then asks for pageIndex, which the
                // last successful load has already moved on.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMoreHelpList(AppLike.merchantDistrictId, pageIndex, pageSize);
                    }
                }, refreshDelayMs);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reset here so each return to this screen fetches the list again from the first page.
        pageIndex = 1;
        loadHelpList(AppLike.merchantDistrictId, pageIndex, pageSize);
    }

    /**
     * Loads one page and replaces the whole list with it; the callers always pass page 1.
     */
    private void loadHelpList(String community, int page, int rows) {
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi().getMyHelpPage(community, page, rows)
                .enqueue(new BaseCallback<BaseBean<MyHelpPageBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<MyHelpPageBean> o) {
                        if (AppLike.DEBUG) {
                            Log.e(logTag + "我的助力：", o.toString());
                        }
                        // A reply is applied only when its code is "0" and it carries data. A null
                        // records list changes nothing, and the load-more state is left as it was.
                        if (o.getCode().equals("0") && o.getData() != null) {
                            if (o.getData().getRecords() != null) {
                                helpItems.clear();
                                helpItems.addAll(o.getData().getRecords());
                                // The list is cleared and refilled before it is handed back, so
                                // the adapter keeps the same list object.
                                helpAdapter.setNewData(helpItems);
                                pageIndex++;
                                // A short page ends paging. With rows 10, a reply of 7 records
                                // calls loadMoreEnd, while exactly 10 calls loadMoreComplete and
                                // allows one more request, which may come back empty.
                                if (o.getData().getRecords().size() < rows) {//服务器端一共要返回这么多条数据
                                    helpAdapter.loadMoreEnd();
                                } else {
                                    helpAdapter.loadMoreComplete();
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
     * Loads the page after the current one and appends it through the adapter. A non-"0" code,
     * missing data or an API error marks the load-more as failed.
     */
    private void loadMoreHelpList(String community, int page, int rows) {
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi().getMyHelpPage(community, page, rows)
                .enqueue(new BaseCallback<BaseBean<MyHelpPageBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<MyHelpPageBean> o) {
                        if (AppLike.DEBUG) {
                            Log.e(logTag + "更多我的助力：", o.toString());
                        }
                        if (o.getCode().equals("0") && o.getData() != null) {
                            if (o.getData().getRecords() != null) {
                                helpAdapter.addData(o.getData().getRecords());
                                // pageIndex advances only on success, so a failed load-more asks
                                // for the same page again next time.
                                pageIndex++;
                                if (o.getData().getRecords().size() < rows) {//服务器端一共要返回这么多条数据
                                    helpAdapter.loadMoreEnd();
                                } else {
                                    helpAdapter.loadMoreComplete();
                                }
                            }
                        } else {
                            helpAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    protected void handleError(ApiError error) {
                        super.handleError(error);
                        helpAdapter.loadMoreFail();
                        ToastUtil.showToast(error.getMessage());
                    }
                });
    }

    @Override
    public void onRefresh() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (swipeHelpArea.isRefreshing()) {
                    swipeHelpArea.setRefreshing(false);
                    pageIndex = 1;
                    loadHelpList(AppLike.merchantDistrictId, pageIndex, pageSize);
                }
            }
        }, refreshDelayMs);
    }
}
