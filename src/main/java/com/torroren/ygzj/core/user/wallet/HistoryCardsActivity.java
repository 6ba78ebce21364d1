/*
 * Lists the user's history cards page by page and opens the detail screen for a tapped card. Each
 * onResume and each pull-to-refresh resets pageNum to 1, and loadCards then replaces the whole
 * list. The adapter's load-more callback calls loadMoreCards to append the next page. Both loaders
 * share the pageNum field: it advances after each successful page, and a page shorter than
 * pageSize ends further loading. Each row shows the card image, name, balance, face value, number
 * and a status badge, and a tap starts HistoryCardDetailActivity with the card id in the "Data"
 * extra.
 */
package com.torroren.ygzj.core.user.wallet;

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

public class HistoryCardsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private String tag = HistoryCardsActivity.class.getSimpleName();
    SuperTextView historyCardsTitle;
    RecyclerView rvHistoryCard;
    /**
     * Next page to request, counted from 1; reset on resume and on refresh, and advanced by both
     * loaders after a successful page.
     */
    private int pageNum = 1;
    /**
     * Page size sent to the server; a returned page with fewer items marks the end of the list.
     */
    private int pageSize = 10;
    /**
     * Milliseconds between the adapter's load-more request and the network call.
     */
    private final int loadDelay = 200;
    /**
     * The backing list given to the adapter; loadCards clears and refills it in place.
     */
    private List<HistoryCardBean> cards = new ArrayList<>();
    private BaseQuickAdapter<HistoryCardBean, BaseViewHolder> adapter;
    SwipeRefreshLayout swipeHistoryCard;
    /**
     * Handler that runs the delayed load-more and refresh work.
     */
    private WeakHandler<HistoryCardsActivity> handler = new WeakHandler<>(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_cards);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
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
        // convert is called by the adapter for each row it binds and hands the work to bindCard.
        adapter = new BaseQuickAdapter<HistoryCardBean, BaseViewHolder>(R.layout.item_history_card, cards) {

            @Override
            protected void convert(BaseViewHolder helper, HistoryCardBean item) {
                bindCard(helper, item);
            }

            // card is final so the click listener below can capture it.
            protected void bindCard(BaseViewHolder helper, final HistoryCardBean card) {

                // A missing template or image URL falls back to an empty string instead of passing
                // null to Glide.
                String imgUrl = "";
                if (card.getCardTemplate() != null && card.getCardTemplate().getImgUrl() != null) {
                    imgUrl = card.getCardTemplate().getImgUrl();
                }
                Glide.with(mContext)
                        .load(imgUrl)
                        .placeholder(R.drawable.empty_card)
                        .bitmapTransform(new RoundedCornersTransformation(mContext, 15,
                                0, RoundedCornersTransformation.CornerType.ALL))
                        .crossFade()
                        .into((ImageView) helper.getView(R.id.pay_card_cover));
                helper.setText(R.id.pay_card_name, card.getCardTemplate() != null &&
                        card.getCardTemplate().getTitle() != null
                        ? card.getCardTemplate().getTitle() : "");
                // A null remain, amount or card number prints as empty text after its label.
                helper.setText(R.id.pay_card_balance, "卡余额：" + (card.getRemain() != null ? card.getRemain() : ""));
                helper.setText(R.id.pay_card_total, "卡面值：" + (card.getAmount() != null ? card.getAmount() : ""));
                helper.setText(R.id.pay_card_no, "NO." + (card.getCardNo() != null ? card.getCardNo() : ""));
//        状态；0：已使用，1：已过期，2：转送中，3：已退款
                if (card.getStatus() != null)
                    switch (card.getStatus()) {
                        // Statuses "0" used, "1" expired and "3" refunded each set their own
                        // badge, and any other value hides it; a null status skips the switch, so
                        // the badge is not touched for that row.
                        case "0":
                            helper.setVisible(R.id.pay_card_statue, true);
                            helper.setImageResource(R.id.pay_card_statue, R.drawable.card_isused);
                            break;
                        case "1":
                            helper.setVisible(R.id.pay_card_statue, true);
                            helper.setImageResource(R.id.pay_card_statue, R.drawable.card_hasout);
                            break;
                        // Status "2" takes its badge from the present status, "1" for giving and
                        // "2" for already given; other present status values set no image.
                        case "2":
                            helper.setVisible(R.id.pay_card_statue, true);
//                转送状态；1：赠送中，2：已赠送
                            if (card.getPresentStatus() != null)
                                switch (card.getPresentStatus()) {
                                    case "1":
                                        helper.setVisible(R.id.pay_card_statue, true);
                                        helper.setImageResource(R.id.pay_card_statue, R.drawable.card_giving);
                                        break;
                                    case "2":
                                        helper.setVisible(R.id.pay_card_statue, true);
                                        helper.setImageResource(R.id.pay_card_statue, R.drawable.card_hasgave);
                                        break;
                                }
                            break;
                        case "3":
                            helper.setVisible(R.id.pay_card_statue, true);
                            helper.setImageResource(R.id.pay_card_statue, R.drawable.card_isreturn);
                            break;
                        default:
                            helper.setVisible(R.id.pay_card_statue, false);
                            break;
                    }

                // Opens the detail screen with this card's id in the "Data" extra that
                // HistoryCardDetailActivity reads.
                helper.setOnClickListener(R.id.cl_history_card, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, HistoryCardDetailActivity.class);
                        intent.putExtra("Data", card.getId());
                        startActivity(intent);
                    }
                });
            }
        };
        rvHistoryCard.setLayoutManager(new OKLinearLayoutManager(this));
        rvHistoryCard.setHasFixedSize(true);
        rvHistoryCard.setAdapter(adapter);
        ((SimpleItemAnimator) rvHistoryCard.getItemAnimator()).setSupportsChangeAnimations(false);
        // Turning off change animations above stops RecyclerView from cross-fading a row when its
        // data is rebound.
        rvHistoryCard.addItemDecoration(new SpaceItemDecoration(0, getResources().getDimensionPixelSize(R.dimen.inner_side_margin)));
        // Shown by the adapter when the list is empty; full-size layout params are set because
        // inflating with a null parent leaves the view without any.
        View emptyView = getLayoutInflater().inflate(R.layout.rv_ticket_empty, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adapter.setEmptyView(emptyView);
//        开启列表加载动画
        adapter.openLoadAnimation(2);
        // When the adapter asks for more rows, the next page is fetched after loadDelay, reading
        // pageNum when the runnable runs, e.g. after a first page of 10 it requests page 2.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMoreCards(pageNum, pageSize);
                    }
                }, loadDelay);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the screen starts again from page 1 and replaces the list.
        pageNum = 1;
        loadCards(pageNum, pageSize);
    }

    /**
     * Fetches one page and replaces the whole list with it; the parameter shadows the field, so
     * the increment names the field explicitly. Example: 10 items with pageSize 10 keep load-more
     * open and move pageNum to 2, while 7 items end it.
     */
    private void loadCards(int pageNum, final int pageSize) {
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi().getHistoryCards(pageNum, pageSize).enqueue(new BaseCallback<BaseBean<List<HistoryCardBean>>>() {
            @Override
            protected void onSuccess(BaseBean<List<HistoryCardBean>> data) {
                if (AppLike.DEBUG)
                    Log.e(tag + "获取历史悦卡:", data.toString());
                if (data.getCode().equals("0") && data.getData() != null) {
                    cards.clear();
                    cards.addAll(data.getData());
                    adapter.setNewData(cards);
                    HistoryCardsActivity.this.pageNum++;
                    if (data.getData().size() < pageSize) {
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
     * Appends the next page to the adapter. A code other than "0", null data or an API error marks
     * load-more as failed, and pageNum is left unchanged, so the next load-more asks for the same
     * page again.
     */
    private void loadMoreCards(int pageNum, final int pageSize) {
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi().getHistoryCards(pageNum, pageSize).enqueue(new BaseCallback<BaseBean<List<HistoryCardBean>>>() {
            @Override
            protected void onSuccess(BaseBean<List<HistoryCardBean>> data) {
                if (AppLike.DEBUG)
                    Log.e(tag + "获取更多历史悦卡:", data.toString());
                if (data.getCode().equals("0") && data.getData() != null) {
                    adapter.addData(data.getData());
                    HistoryCardsActivity.this.pageNum++;
                    if (data.getData().size() < pageSize) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreComplete();
                    }
                } else {
                    adapter.loadMoreFail();
                }
            }

            @Override
            protected void handleError(ApiError apiError) {
                super.handleError(apiError);
                ToastUtil.showToast(apiError.getMessage());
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
                    pageNum = 1;
                    loadCards(pageNum, pageSize);

                }
            }
        }, 200);
    }
}
