/*
 * Shows the user's past cards in a paged list that supports pull-to-refresh and load-more, and
 * opens HistoryCardDetailActivity with a card's id when its row is tapped. The shared field
 * pageIndex always holds the next page to request. onResume and onRefresh set it to 1 and call
 * loadHistoryCards, which replaces the whole list. The adapter's load-more callback calls
 * loadMoreHistoryCards, which appends the results. Both loaders raise pageIndex only when a page
 * is accepted, and both use the page length to tell the adapter whether more pages remain.
 */
package com.torroren.ygzj.core.code;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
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
import com.torroren.ygzj.core.user.entity.HistoryCardBean;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.widgets.LoadingDialog;
import com.torroren.ygzj.widgets.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 历史悦卡
 */
public class HistoryCardsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Prefix for the debug log lines written when a response arrives.
     */
    private String tag = HistoryCardsActivity.class.getSimpleName();
    /**
     * 1-based number of the next page to fetch. For example, the first load requests page 1 and
     * leaves 2, and each accepted load-more then requests 2, 3 and so on.
     */
    private int pageIndex = 1;
    /**
     * Page length sent with every request; a reply shorter than this ends load-more.
     */
    private int pageSize = 10;

    /**
     * These three views are null until ButterKnife.bind fills them through
     * HistoryCardsActivity_ViewBinding in onCreate.
     */
    SuperTextView historyCardsTitle;
    RecyclerView rvHistoryCard;
    SwipeRefreshLayout swipeHistoryCard;

    private BaseQuickAdapter<HistoryCardBean, BaseViewHolder> adapter;
    /**
     * Delay in milliseconds used by both the refresh and the load-more posts.
     */
    private final int refreshDelay = 200;
    /**
     * Backing list handed to the adapter; loadHistoryCards clears and refills this same instance.
     */
    private List<HistoryCardBean> historyCards = new ArrayList<>();
    private WeakHandler<HistoryCardsActivity> handler = new WeakHandler<>(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_cards);
        // Must come before initView, which uses the bound view fields right away.
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        // The title's left text acts as a back button that closes the screen.
        historyCardsTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
            }
        });

        swipeHistoryCard.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        swipeHistoryCard.setOnRefreshListener(this);

        // The adapter renders historyCards with the item_history_card layout; convert hands each
        // row to bindCard.
        adapter = new BaseQuickAdapter<HistoryCardBean, BaseViewHolder>(R.layout.item_history_card, historyCards) {

            @Override
            protected void convert(BaseViewHolder helper, HistoryCardBean item) {
                bindCard(helper, item);
            }

            // Fills one row. A null template, title, remain, amount or card number is shown as an
            // empty string after its label, so a null remain shows only the balance label.
            protected void bindCard(final BaseViewHolder helper, final HistoryCardBean card) {

                // A null template or null image URL turns into an empty string, so Glide is never
                // given a null URL.
                String imgUrl = card.getCardTemplate() != null ? (card.getCardTemplate().getImgUrl() != null ? card.getCardTemplate().getImgUrl() : "") : "";
                // Loads the cover with a placeholder and rounds all corners with radius 15 and
                // margin 0.
                Glide.with(mContext)
                        .load(imgUrl)
                        .placeholder(R.drawable.empty_card)
                        .bitmapTransform(new RoundedCornersTransformation(mContext, 15, 0, RoundedCornersTransformation.CornerType.ALL))
                        .crossFade()
                        .into((ImageView) helper.getView(R.id.pay_card_cover));

                helper.setText(R.id.pay_card_name, card.getCardTemplate() != null ? (card.getCardTemplate().getTitle() != null ? card.getCardTemplate().getTitle() : "") : "");
                helper.setText(R.id.pay_card_balance, "卡余额：" + (card.getRemain() != null ? card.getRemain() : ""));
                helper.setText(R.id.pay_card_total, "卡面值：" + (card.getAmount() != null ? card.getAmount() : ""));
                helper.setText(R.id.pay_card_no, "NO." + (card.getCardNo() != null ? card.getCardNo() : ""));

                // The status code picks the status icon: "0", "1" and "3" each set a fixed image,
                // "2" chooses its image by presentStatus, and any other value hides the icon. A
                // null status leaves the icon as it was.
                if (card.getStatus() != null) {
                    switch (card.getStatus()) {
                        case "0":
                            //已使用
                            helper.setVisible(R.id.pay_card_statue, true);
                            helper.setImageResource(R.id.pay_card_statue, R.drawable.card_isused);
                            break;

                        case "1":
                            //已过期
                            helper.setVisible(R.id.pay_card_statue, true);
                            helper.setImageResource(R.id.pay_card_statue, R.drawable.card_hasout);
                            break;

                        case "2":
                            //赠送状态
                            helper.setVisible(R.id.pay_card_statue, true);
                            // Only presentStatus "1" and "2" set an image; for other values the
                            // icon is made visible and keeps its current image.
                            if (card.getPresentStatus() != null) {
                                switch (card.getPresentStatus()) {
                                    case "1":
                                        //赠送中
                                        helper.setVisible(R.id.pay_card_statue, true);
                                        helper.setImageResource(R.id.pay_card_statue, R.drawable.card_giving);
                                        break;

                                    case "2":
                                        //已被赠送
                                        helper.setVisible(R.id.pay_card_statue, true);
                                        helper.setImageResource(R.id.pay_card_statue, R.drawable.card_hasgave);
                                        break;
                                }
                            }
                            break;

                        case "3":
                            //已退卡
                            helper.setVisible(R.id.pay_card_statue, true);
                            helper.setImageResource(R.id.pay_card_statue, R.drawable.card_isreturn);
                            break;

                        default:
                            //其他状态不显示状态图标
                            helper.setVisible(R.id.pay_card_statue, false);
                            break;
                    }
                }

                //添加事件：跳转至卡详情
                helper.setOnClickListener(R.id.cl_history_card, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, HistoryCardDetailActivity.class);
                        intent.putExtra("Data", card.getId());
                        startActivity(intent);
                    }
                });
            }
        };

        rvHistoryCard.setLayoutManager(new OKLinearLayoutManager(this));
        rvHistoryCard.setHasFixedSize(true);
        // After the adapter is attached, the next line casts the default item animator to
        // SimpleItemAnimator and turns off change animations, so rows that are updated in place
        // are not cross-faded.
        rvHistoryCard.setAdapter(adapter);
        ((SimpleItemAnimator) rvHistoryCard.getItemAnimator()).setSupportsChangeAnimations(false);
        // Adds spacing between rows, taken from the inner_side_margin dimension.
        rvHistoryCard.addItemDecoration(
                new SpaceItemDecoration(0, getResources().getDimensionPixelSize(R.dimen.inner_side_margin)));

        //自定义空布局
        View view = getLayoutInflater().inflate(R.layout.rv_ticket_empty, null);
        // The view was inflated with no parent and so has no layout params; setting MATCH_PARENT
        // lets it fill the list area.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The adapter shows this view in place of rows while the list is empty.
        adapter.setEmptyView(view);

        adapter.openLoadAnimation(2);
        // On load-more, the fetch waits refreshDelay ms. It reads pageIndex when the delayed task
        // runs, not when the request is made.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMoreHistoryCards(pageIndex, pageSize);
                    }
                }, refreshDelay);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, including the return from the detail screen, so the list always
        // restarts from page 1.
        pageIndex = 1;
        loadHistoryCards(pageIndex, pageSize);
    }

    /**
     * 获取历史悦卡
     */
    private void loadHistoryCards(final int curPage, final int pageSize) {
        LoadingDialog.show(this);
        ApiFactory.createAppApi().getHistoryCards(curPage, pageSize)
                .enqueue(new BaseCallback<BaseBean<List<HistoryCardBean>>>() {
                    @Override
                    protected void onSuccess(BaseBean<List<HistoryCardBean>> data) {
                        if (AppLike.DEBUG) {
                            Log.e(tag + "获取历史悦卡:", data.toString());
                        }

                        // The list changes only when the code is "0" and data is non-null;
                        // otherwise the current rows and pageIndex stay as they are.
                        if ((data.getCode().equals("0")) && (data.getData() != null)) {
                            // Refilling the same list the adapter holds and then calling
                            // setNewData replaces all rows with page 1.
                            historyCards.clear();
                            historyCards.addAll(data.getData());
                            adapter.setNewData(historyCards);
                            // After page 1 is accepted this becomes 2, so the first load-more asks
                            // for page 2.
                            pageIndex++;

                            // For example, 7 items (fewer than 10) call loadMoreEnd and no more
                            // pages are requested. Exactly 10 calls loadMoreComplete, so a final
                            // full page leads to one more request, which returns fewer items and
                            // then ends.
                            if (data.getData().size() < pageSize) {
                                adapter.loadMoreEnd();
                            } else {
                                adapter.loadMoreComplete();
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
     * 获取更多历史悦卡
     */
    private void loadMoreHistoryCards(final int curPage, final int pageSize) {
        LoadingDialog.show(this);
        ApiFactory.createAppApi().getHistoryCards(curPage, pageSize)
                .enqueue(new BaseCallback<BaseBean<List<HistoryCardBean>>>() {
                    @Override
                    protected void onSuccess(BaseBean<List<HistoryCardBean>> data) {
                        if (AppLike.DEBUG) {
                            Log.e(tag + "获取更多历史悦卡:", data.toString());
                        }

                        if ((data.getCode().equals("0")) && (data.getData() != null)) {
                            // Appends the new page after the rows already shown.
                            adapter.addData(data.getData());
                            pageIndex++;

                            if (data.getData().size() < pageSize) {
                                adapter.loadMoreEnd();
                            } else {
                                adapter.loadMoreComplete();
                            }
                        } else {
                            // A rejected reply marks load-more as failed. Because pageIndex is
                            // left unchanged, a retry asks for the same page again.
                            adapter.loadMoreFail();
                        }
                    }

                    @Override
                    protected void handleError(ApiError error) {
                        super.handleError(error);
                        ToastUtil.showToast(error.getMessage());
                        // A network or API error is handled the same way: a toast, then
                        // loadMoreFail, with pageIndex unchanged.
                        adapter.loadMoreFail();
                    }
                });
    }

    @Override
    public void onRefresh() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (swipeHistoryCard.isRefreshing()) {
                    swipeHistoryCard.setRefreshing(false);
                    pageIndex = 1;
                    loadHistoryCards(pageIndex, pageSize);
                }
            }
        }, refreshDelay);
    }
}
