/*
 * Shows the user's giftable cards in a two-column grid, loaded from the server page by page. The
 * user can tick any number of cards, and the ticked list is handed to GiveHiCardActivity. onResume
 * restarts paging at page 1 through loadFirstPage, which replaces the list. The adapter's
 * load-more callback runs loadMorePage after a short delay to append the next page. Both loaders
 * share pageNum and move it forward only after a successful page. selectedCards survives reloads,
 * is matched to the shown cards through GiveCardBean.equals, and its size is the confirm button's
 * text.
 */
package com.torroren.ygzj.core.code;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.BindView;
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
import com.torroren.ygzj.common.WeakHandler;
import com.torroren.ygzj.core.user.entity.GiveCardBean;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.widgets.SpaceItemDecoration;
import com.torroren.ygzj.widgets.LoadingDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 可赠送悦卡列表
 **/
public class GiveCardListActivity extends BaseActivity {

    protected final String TAG = GiveCardListActivity.class.getSimpleName();

    @BindView(R.id.give_card_title)
    SuperTextView giveCardTitle;
    @BindView(R.id.rv_hi_card)
    RecyclerView rvHiCard;
    @BindView(R.id.bt_card_to_give)
    Button btCardToGive;

    /**
     * Built over cardList; each row takes its checked state from selectedCards rather than from
     * the row's own view.
     */
    private BaseQuickAdapter<GiveCardBean, BaseViewHolder> adapter;
    /**
     * The next page to request. onResume resets it to 1 and each successful load adds one, so once
     * page 1 has loaded it holds 2.
     */
    private int pageNum = 1;
    private int pageSize = 10; // 分页加载，每页10条
    /**
     * Milliseconds a load-more request waits before loadMorePage is called.
     */
    private final int loadMoreDelay = 200;

    private List<GiveCardBean> cardList = new ArrayList<>(); // 可赠送的悦卡
    /**
     * Cards keep the order they were tapped in, and a card is never added twice because add only
     * runs after a failed contains check.
     */
    private List<GiveCardBean> selectedCards = new ArrayList<>(); // 已选择的悦卡

    private WeakHandler<GiveCardListActivity> handler = new WeakHandler<>(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_give_card_list);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        giveCardTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
            }
        });

        // 悦卡列表Adapter
        adapter = new BaseQuickAdapter<GiveCardBean, BaseViewHolder>(R.layout.item_grid_give_card, cardList) {
            @Override
            protected void convert(BaseViewHolder helper, GiveCardBean item) {
                bindCardItem(helper, item);
            }

            // Fills one grid cell. Cells are recycled, so the tick is worked out again from
            // selectedCards on every bind instead of being trusted from the reused CheckBox. A
            // missing image URL, card number or amount becomes an empty string.
            protected void bindCardItem(final BaseViewHolder helper, final GiveCardBean card) {
                GiveCardBean.CardTemplateBean cardTemplate = card.getCardTemplate();
                String url = TextUtils.isEmpty(cardTemplate.getImgUrl()) ? "" : cardTemplate.getImgUrl();
                Glide.with(mContext).load(url)
                        .placeholder(R.drawable.empty_card)
                        .bitmapTransform(new RoundedCornersTransformation(mContext,
                                10, 0, RoundedCornersTransformation.CornerType.ALL))
                        .crossFade().into((ImageView) helper.getView(R.id.item_spc_cover));
                helper.setText(R.id.tv_card_no, "" + (TextUtils.isEmpty(card.getCardNo()) ? "" : card.getCardNo()));
                helper.setText(R.id.tv_card_value, "" + (TextUtils.isEmpty(card.getAmount()) ? "" : card.getAmount()));
                // The click listener reads this CheckBox to decide whether a tap selects or
                // deselects the card.
                final CheckBox checkBox = helper.<CheckBox>getView(R.id.rb_give_card_check);
                helper.setChecked(R.id.rb_give_card_check, selectedCards.contains(card));
                // A tap on the ll_item_give_card view changes both the shown tick and the card's
                // membership in selectedCards, so the two stay in step.
                helper.setOnClickListener(R.id.ll_item_give_card, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (checkBox.isChecked()) { // 选中，点击取消选中并在已选悦卡中去除
                            helper.setChecked(R.id.rb_give_card_check, false);
                            if (selectedCards.contains(card)) {
                                selectedCards.remove(card);
                            }
                        } else { // 未选中，点击选中并在已选悦卡中添加上，已存在则不添加
                            helper.setChecked(R.id.rb_give_card_check, true);
                            if (!selectedCards.contains(card)) {
                                selectedCards.add(card);
                            }
                        }
                        // The button's text is only the count, so three ticked cards show "3".
                        btCardToGive.setText("" + selectedCards.size() + "");
                    }
                });
            }
        };
        // Two cards per row.
        rvHiCard.setLayoutManager(new GridLayoutManager(this, 2));
        adapter.onAttachedToRecyclerView(rvHiCard);

        rvHiCard.addItemDecoration(new SpaceItemDecoration(15, 25));
        rvHiCard.setNestedScrollingEnabled(false);
        rvHiCard.setAdapter(adapter);
        // 开启加载更多
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMorePage(pageNum, pageSize);
                    }
                }, loadMoreDelay);
            }
        });

        btCardToGive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing ticked, the tap does nothing. The list travels as a Serializable
                // extra under "cardList", and GiveHiCardActivity reads it back under that key as
                // an ArrayList.
                if (!selectedCards.isEmpty()) { // 如果有选中的悦卡，前往赠送页面
                    startActivity(new Intent(GiveCardListActivity.this, GiveHiCardActivity.class)
                            .putExtra("cardList", (Serializable) selectedCards));
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to this screen, including the return from the gift screen, reloads from
        // page 1 so the list matches the server's current state.
        pageNum = 1;
        loadFirstPage(pageNum, pageSize);
    }

    // 首次/刷新加载悦卡
    private void loadFirstPage(final int page, final int rows) {
        LoadingDialog.show(GiveCardListActivity.this);
        ApiFactory.getApi().getGiveCardList(page, rows)
                .enqueue(new BaseCallback<BaseBean<List<GiveCardBean>>>() {
                    @Override
                    protected void onSuccess(BaseBean<List<GiveCardBean>> data) {
                        if (AppLike.DEBUG) Log.e(TAG + "首次可赠送悦卡：", data.toString());
                        // Only code "0" with non-null data changes anything. Any other successful
                        // response leaves the list and paging as they were and shows no message.
                        if (data.getCode().equals("0") && data.getData() != null) {
                            cardList.clear();
                            cardList.addAll(data.getData());
                            adapter.setNewData(cardList);
                            // Cards given away or no longer listed leave the selection.
                            if (selectedCards.retainAll(cardList)) {
                                btCardToGive.setText("" + selectedCards.size() + "");
                            }
                            // After page 1, pageNum becomes 2 for the first load-more.
                            pageNum++;
                            // A short page ends paging. With rows at 10, receiving 7 cards calls
                            // loadMoreEnd, while receiving 10 calls loadMoreComplete so another
                            // page may be asked for.
                            if (cardList.size() < rows) {
                                adapter.loadMoreEnd();
                            } else {
                                adapter.loadMoreComplete();
                            }
                        }
                    }

                    @Override
                    protected void onError(ApiError error) {
                        // pageNum is not moved forward on error, so the next attempt asks for the
                        // same page again.
                        super.onError(error);
                        ToastUtil.showToast(error.getMessage());
                    }
                });
    }

    // 非首次加载悦卡
    private void loadMorePage(final int page, final int size) {
        LoadingDialog.show(GiveCardListActivity.this);
        ApiFactory.getApi().getGiveCardList(page, size)
                .enqueue(new BaseCallback<BaseBean<List<GiveCardBean>>>() {
                    @Override
                    protected void onSuccess(BaseBean<List<GiveCardBean>> data) {
                        if (AppLike.DEBUG) Log.e(TAG + "更多可赠送悦卡：", data.toString());
                        if (data.getCode().equals("0") && data.getData() != null) {
                            adapter.addData(data.getData());
                            // For example, page 2 returning 4 of 10 cards ends paging, with
                            // pageNum left at 3.
                            pageNum++;
                            if (data.getData().size() < size) { // 本页不足一页，没有更多数据
                                adapter.loadMoreEnd();
                            } else {
                                adapter.loadMoreComplete();
                            }
                        }
                    }

                    @Override
                    protected void onError(ApiError error) {
                        super.onError(error);
                        ToastUtil.showToast(error.getMessage());
                    }
                });
    }

}
