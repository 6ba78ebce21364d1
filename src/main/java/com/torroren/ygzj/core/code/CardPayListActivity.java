/*
 * Lists the member cards passed in under "UserCards" and lets the user tap rows to put cards into
 * payCards, which starts as the "PayCards" extra. Each row shows the card's image, name, balance,
 * face value, number and discount. It also shows the most the card can deduct, worked out from its
 * balance, any template limit and its rate. A row tap toggles the box and updates payCards, but a
 * card is added only if it still has money to use. The title's right button returns payCards with
 * result code 110, and the left one closes with no result.
 */
package com.torroren.ygzj.core.code;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.allen.library.SuperTextView;
import com.bumptech.glide.Glide;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.torroren.ygzj.R;
import com.torroren.ygzj.base.BaseActivity;
import com.torroren.ygzj.common.OKLinearLayoutManager;
import com.torroren.ygzj.core.home.entity.ScanResultBean;
import com.torroren.ygzj.widgets.SpaceItemDecoration;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class CardPayListActivity extends BaseActivity {

    protected final String logTag = CardPayListActivity.class.getSimpleName();
    SuperTextView payCardTitle;
    RecyclerView rvPayCard;
    private BaseQuickAdapter<ScanResultBean.MemberCardListBean, BaseViewHolder> adapter;
    private List<ScanResultBean.MemberCardListBean> userCards = new ArrayList<>();
    private List<ScanResultBean.MemberCardListBean> payCards = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_pay_list);
        ButterKnife.bind(this);
        setupViews();
    }

    private void setupViews() {
        // Both extras are cast to ArrayList, so the caller must put ArrayList instances. A missing
        // extras bundle throws here. A missing key leaves a null list, which the later loops and
        // contains calls would dereference.
        userCards = (ArrayList<ScanResultBean.MemberCardListBean>) getIntent().getExtras().getSerializable("UserCards");
        payCards = (ArrayList<ScanResultBean.MemberCardListBean>) getIntent().getExtras().getSerializable("PayCards");
        payCardTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
            }
        });
        payCardTitle.setRightTvClickListener(new SuperTextView.OnRightTvClickListener() {
            @Override
            public void onClickListener() {
                // Every card in userCards that payCards lacks is added, so afterwards payCards
                // holds all the user cards plus anything else it had before.
                for (ScanResultBean.MemberCardListBean card : userCards) {
                    if (!payCards.contains(card)) {
                        payCards.add(card);
                    }
                }

                // The sizes match only if payCards held no card outside userCards, as judged by
                // the bean's equals. Otherwise nothing is returned and the screen stays open.
                if (payCards.size() == userCards.size()) {
                    Intent intent = new Intent();
                    intent.putExtra("UserCards", (Serializable) payCards);
                    setResult(110, intent);
                    finish();
                }
                // This log runs even after finish, because finish does not return from this
                // method.
                Log.e(logTag, "选择后的悦卡列表：" + payCards.size() + "-->" + payCards.toString()
                        + "\n选择前的悦卡列表：" + userCards.size() + "-->" + userCards.toString());
            }
        });
        adapter = new BaseQuickAdapter<ScanResultBean.MemberCardListBean, BaseViewHolder>(R.layout.item_card_pay, userCards) {
            @Override
            protected void convert(BaseViewHolder helper, ScanResultBean.MemberCardListBean item) {
                bindCard(helper, item);
            }

            protected void bindCard(final BaseViewHolder holder, final ScanResultBean.MemberCardListBean card) {

                // A null image URL is loaded as an empty string. The image gets rounded corners
                // with radius 15 and no margin, on all four corners.
                Glide.with(CardPayListActivity.this)
                        .load(TextUtils.isEmpty(card.getCardTemplate().getDetailImgUrl()) ? "" : card.getCardTemplate().getDetailImgUrl())
                        .placeholder(R.drawable.empty_card)
                        .bitmapTransform(new RoundedCornersTransformation(CardPayListActivity.this, 15, 0, RoundedCornersTransformation.CornerType.ALL))
                        .crossFade()
                        .into((ImageView) holder.getView(R.id.pay_card_cover));

                holder.setText(R.id.pay_card_name, card.getCardTemplate().getTitle() == null ? "" : card.getCardTemplate().getTitle());
                // A null remain shows as 0.0, and a remain of 50 shows as ¥50.0.
                holder.setText(R.id.pay_card_balance, "卡余额：¥" + (card.getRemain() == null ? 0.0 : card.getRemain().doubleValue()));
                // Casting 0 to Object keeps the conditional's type Object, so no numeric promotion
                // happens and a missing amount prints as a plain 0.
                holder.setText(R.id.pay_card_total, "卡面值：¥" + (card.getAmount() == null ? (Object) 0 : card.getAmount()));
                holder.setText(R.id.pay_card_no, "卡号：" + (!TextUtils.isEmpty(card.getCardNo()) ? card.getCardNo() : ""));

                SuperTextView spCardDiscount = (SuperTextView) holder.getView(R.id.sp_card_discount);
                //折扣
                double discountRate = card.getDiscountRate() != null ? Double.parseDouble(card.getDiscountRate()) / 10.0 : 0;
                spCardDiscount.setCenterString("折扣：" + new DecimalFormat("0.0").format(discountRate));

                //最多抵扣
                double max;
                double moneyRemain = card.getRemain() != null ? card.getRemain() : 0;//剩余金额
                // A card without a rate counts as no discount (100). A rate of 0 makes max Infinity.
                double cardRate = card.getDiscountRate() != null ? Double.parseDouble(card.getDiscountRate()) : 100;

                // With a positive template limit, the balance is capped by what is left of the
                // limit after past use, then scaled by 100/rate. For example, balance 80, limit
                // 100 and used 30 give min(80, 70) = 70, and at rate 85 that is 7000 / 85, rounded
                // to 82.35.
                if (card.getCardTemplate().getLimitAmount() > 0) {
                    double useMoney = card.getUseAmount() != null ? card.getUseAmount() : 0;//已抵扣金额
                    double limitAmount = card.getCardTemplate().getLimitAmount() - useMoney;//还可抵扣金额
                    max = Math.min(moneyRemain, limitAmount) * 100 / cardRate;
                    // BigDecimal.valueOf rounds the double half up to two decimal places.
                    max = BigDecimal.valueOf(max).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    spCardDiscount.setRightString("最多可抵扣¥" + max);
                } else {
                    // Without a limit only the balance counts, so balance 50 at rate 80 gives 50 *
                    // 100 / 80 = 62.5.
                    max = moneyRemain * 100 / cardRate;
                    max = BigDecimal.valueOf(max).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    spCardDiscount.setRightString("最多可抵扣¥" + max);
                }

                // The tick is reset from payCards on every bind, so a recycled row never keeps the
                // previous card's tick.
                if (payCards.contains(card)) {
                    holder.setChecked(R.id.rb_card_check, true);
                } else {
                    holder.setChecked(R.id.rb_card_check, false);
                }

                final CheckBox checkBox = (CheckBox) holder.getView(R.id.rb_card_check);
                // The box ignores direct taps, so every change goes through the row listener
                // below.
                checkBox.setClickable(false);
                final double finalRemain = moneyRemain;
                holder.setOnClickListener(R.id.item_cardPay, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Unticking always removes the card. Ticking sets the box even when the
                        // card turns out not to qualify and is not added.
                        if (checkBox.isChecked()) {
                            holder.setChecked(R.id.rb_card_check, false);
                            if (payCards.contains(card)) {
                                payCards.remove(card);
                            }
                        } else {
                            holder.setChecked(R.id.rb_card_check, true);
                            if (!payCards.contains(card)) {
                                // With a limit, the card is added only if min(balance, limit minus
                                // used) is positive. For example, balance 20, limit 50 and used 50
                                // give 0, so the box is ticked but payCards is unchanged.
                                if (card.getCardTemplate().getLimitAmount() > 0) {
                                    double useMoney = card.getUseAmount() == null ? 0. : card.getUseAmount();
                                    double remainMoney = Math.min(finalRemain, card.getCardTemplate().getLimitAmount() - useMoney);
                                    if (remainMoney > 0) {
                                        payCards.add(card);
                                    }
                                } else {
                                    // Without a limit, a balance of zero or below keeps the card
                                    // out.
                                    if (finalRemain > 0) {
                                        payCards.add(card);
                                    }
                                }
                            }
                        }
                    }
                });
            }
        };
        // The view is inflated without a parent, so full-size layout params are set by hand before
        // it becomes the adapter's empty view.
        View emptyView = getLayoutInflater().inflate(R.layout.rv_ticket_empty, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adapter.setEmptyView(emptyView);
        rvPayCard.setLayoutManager(new OKLinearLayoutManager(this));
        rvPayCard.setHasFixedSize(true);
        rvPayCard.setAdapter(adapter);
        ((SimpleItemAnimator) rvPayCard.getItemAnimator()).setSupportsChangeAnimations(false);
        rvPayCard.addItemDecoration(new SpaceItemDecoration(0, 15));
    }
}
