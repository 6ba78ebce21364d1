/*
 * Shows the user's giftable cards in a two-column grid, lets the user tick any number of them, and
 * passes the ticked cards to GiveHiCardActivity under the "cardList" extra. ButterKnife injects
 * the views in onCreate, and then initView wires the title back button, the adapter, the paging
 * listener and the give button. Every onResume restarts from page 1 through loadCards, which
 * replaces the list and prunes the selection. Reaching the end of the list triggers loadMoreCards
 * after a short delay, which appends the next page. The shared page counter advances only on
 * successful responses, so a failed page is asked for again on the next load-more.
 */
package com.torroren.ygzj.core.user.wallet;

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
 */
public class GiveCardListActivity extends BaseActivity{

    protected final String tag = GiveCardListActivity.class.getSimpleName();
    SuperTextView giveCardTitle;
    RecyclerView rvHiCard;
    Button btCardToGive;

    private BaseQuickAdapter<GiveCardBean, BaseViewHolder> adapter;
    /**
     * Next page to request. It starts at 1, is reset to 1 in onResume and grows by one after each
     * successful load, so after the first page it holds 2.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Milliseconds between the load-more request and the actual fetch.
     */
    private final int loadDelay = 200;
    private List<GiveCardBean> cards = new ArrayList<>();
    /**
     * Cards the user has ticked. Membership uses List.contains, so it depends on GiveCardBean
     * equality, and btCardToGive shows this list's size.
     */
    private List<GiveCardBean> selectedCards = new ArrayList<>();
    /**
     * Runs the delayed load-more fetch.
     */
    private WeakHandler<GiveCardListActivity> handler = new WeakHandler<>(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_give_card_list);
        // Must run before initView, which uses the injected views.
        ButterKnife.bind(this);
        initView();
    }

    private void initView(){
        giveCardTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                GiveCardListActivity.this.finish();
            }
        });
        // The adapter is backed by the cards field itself, so clearing and refilling cards before
        // setNewData keeps both on the same list.
        adapter = new BaseQuickAdapter<GiveCardBean, BaseViewHolder>(R.layout.item_grid_give_card, cards) {
            @Override
            protected void convert(BaseViewHolder helper, GiveCardBean item) {
                bindItem(helper, item);
            }

            protected void bindItem(final BaseViewHolder holder, final GiveCardBean card) {
                GiveCardBean.CardTemplateBean templateBean = card.getCardTemplate();
                // A null or empty image URL becomes an empty string before it reaches Glide.
                String imgUrl = TextUtils.isEmpty(templateBean.getImgUrl())?"":templateBean.getImgUrl();
                Glide.with(mContext)
                        .load(imgUrl)
                        .placeholder(R.drawable.empty_card)
                        .bitmapTransform(new RoundedCornersTransformation(mContext, 10, 0, RoundedCornersTransformation.CornerType.ALL))
                        .crossFade()
                        .into((ImageView) holder.getView(R.id.item_spc_cover));
                holder.setText(R.id.tv_card_no, "" + (TextUtils.isEmpty(card.getCardNo())?"":card.getCardNo()));
                holder.setText(R.id.tv_card_value, "" + (!TextUtils.isEmpty(card.getAmount())? card.getAmount():""));
                final CheckBox checkBox = holder.getView(R.id.rb_give_card_check);
                // Item views are recycled, so the box state is restored from selectedCards on
                // every bind rather than kept in the view.
                holder.setChecked(R.id.rb_give_card_check, selectedCards.contains(card));
                holder.setOnClickListener(R.id.ll_item_give_card, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The current box state decides the toggle, and the contains checks keep
                        // selectedCards free of duplicates even if the box and the list disagree.
                        if (checkBox.isChecked()){
                            holder.setChecked(R.id.rb_give_card_check, false);
                            if (selectedCards.contains(card)) selectedCards.remove(card);
                        }else {
                            holder.setChecked(R.id.rb_give_card_check, true);
                            if (!selectedCards.contains(card)) selectedCards.add(card);
                        }
                        // The button label is the number of selected cards: ticking three and
                        // unticking one leaves "2".
                        btCardToGive.setText("" + selectedCards.size() + "");
                    }
                });
            }
        };
        rvHiCard.setLayoutManager(new GridLayoutManager(this, 2));
        adapter.onAttachedToRecyclerView(rvHiCard);
        rvHiCard.addItemDecoration(new SpaceItemDecoration(15, 25));
        rvHiCard.setNestedScrollingEnabled(false);
        rvHiCard.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The fetch runs loadDelay ms later and reads page only then, so it uses whatever
                // value the last successful load left.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMoreCards(page, pageSize);
                    }
                }, loadDelay);
            }
        });
        btCardToGive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens when no card is ticked. The ArrayList is sent whole as a
                // Serializable extra and read back under the same key in GiveHiCardActivity.
                if (!selectedCards.isEmpty()){
                    startActivity(new Intent(GiveCardListActivity.this, GiveHiCardActivity.class)
                            .putExtra("cardList", (Serializable) selectedCards));
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to this screen, for example after giving cards, reloads from the first page
        // so that cards no longer held drop out.
        page = 1;
        loadCards(page, pageSize);
    }

    private void loadCards(final int page, final int pageSize){
        LoadingDialog.show(this);
        // The list changes only when the response has code "0" and non-null data; any other
        // response leaves it as it was.
        ApiFactory.createYsqAppApi().getGiveCardList(page, pageSize).enqueue(new BaseCallback<BaseBean<List<GiveCardBean>>>() {
            @Override
            protected void onSuccess(BaseBean<List<GiveCardBean>> bean) {
                if (AppLike.DEBUG) Log.e(tag + "首次可赠送悦卡：", bean.toString());
                if (bean.getCode().equals("0") && bean.getData() != null){
                    // Replaces instead of appending, since this is always the first page.
                    GiveCardListActivity.this.cards.clear();
                    GiveCardListActivity.this.cards.addAll(bean.getData());
                    adapter.setNewData(GiveCardListActivity.this.cards);
                    // Cards given away or no longer listed leave the selection.
                    if (selectedCards.retainAll(cards)) {
                        btCardToGive.setText("" + selectedCards.size() + "");
                    }
                    GiveCardListActivity.this.page ++;
                    // A short first page means nothing more is left: with pageSize 10, getting 6
                    // cards ends paging, while getting 10 allows a load-more for page 2.
                    if (cards.size() < pageSize){
                        adapter.loadMoreEnd();
                    }else {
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
     * Appends the next page. The end-of-data rule matches loadCards but uses this response's size,
     * not the whole list's.
     */
    private void loadMoreCards(final int page, final int pageSize){
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi().getGiveCardList(page, pageSize).enqueue(new BaseCallback<BaseBean<List<GiveCardBean>>>() {
            @Override
            protected void onSuccess(BaseBean<List<GiveCardBean>> bean) {
                if (AppLike.DEBUG) Log.e(tag + "更多可赠送悦卡：", bean.toString());
                if (bean.getCode().equals("0") && bean.getData() != null){
                    adapter.addData(bean.getData());
                    GiveCardListActivity.this.page ++;
                    if (bean.getData().size() < pageSize){
                        adapter.loadMoreEnd();
                    }else {
                        adapter.loadMoreComplete();
                    }
                }else {
                    // A non-zero code or missing data marks the load-more as failed and leaves
                    // page unchanged, so a retry asks for the same page.
                    adapter.loadMoreFail();
                }
            }

            @Override
            protected void handleError(ApiError error) {
                super.handleError(error);
                adapter.loadMoreFail();
                ToastUtil.showToast(error.getMessage());
            }
        });
    }
}
