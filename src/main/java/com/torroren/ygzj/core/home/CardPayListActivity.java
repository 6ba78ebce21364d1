/*
 * Lists the cards passed in the "UserCards" extra and lets the user tick which ones pay, starting
 * from the "PayCards" extra. Each row shows image, name, balance, face value, card number,
 * discount, and the most the card can cover, worked out from remaining balance, spending limit and
 * discount rate. Tapping a row toggles its tick and updates payCards, which the adapter reads back
 * on every bind. The title's right button adds every unticked card and, when all cards are picked,
 * returns the list with result code 110. The left button closes without setting a result.
 */
package com.torroren.ygzj.core.home;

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

    SuperTextView payCardTitle;
    RecyclerView rvPayCard;
    protected final String logTag = CardPayListActivity.class.getSimpleName();
    /**
     * Replaced in initView by the "UserCards" extra. This list is the adapter's data.
     */
    private List<ScanResultBean.MemberCardListBean> userCards = new ArrayList<>();
    /**
     * Replaced by the "PayCards" extra. Membership tests here use the bean's equals.
     */
    private List<ScanResultBean.MemberCardListBean> payCards = new ArrayList<>();
    private BaseQuickAdapter<ScanResultBean.MemberCardListBean, BaseViewHolder> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_pay_list);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Both extras must be ArrayLists of cards, or the cast fails.
        userCards = (ArrayList<ScanResultBean.MemberCardListBean>) getIntent().getExtras().getSerializable("UserCards");
        payCards =  (ArrayList<ScanResultBean.MemberCardListBean>) getIntent().getExtras().getSerializable("PayCards");
        payCardTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
            }
        });

        payCardTitle.setRightTvClickListener(new SuperTextView.OnRightTvClickListener() {
            @Override
            public void onClickListener() {
                //添加所有尚未选中的card
                for(ScanResultBean.MemberCardListBean cardListBean : userCards){
                    // Adds cards with no balance too, since the zero-amount check runs only on row
                    // taps.
                    if(!payCards.contains(cardListBean)){
                        payCards.add(cardListBean);
                    }
                }

                // Returns only when the counts match. Otherwise the screen stays open with
                // payCards enlarged.
                if(payCards.size() == userCards.size()){
                    Intent intent = new Intent();
                    intent.putExtra("UserCards", (Serializable) payCards);
                    setResult(110, intent);
                    finish();
                }

                Log.e(logTag, "选择后的悦卡列表："+ String.valueOf(payCards.size()) + "-->" + payCards.toString()
                        + "\n选择前的悦卡列表：" + String.valueOf(userCards.size()) + "-->" + userCards.toString());
            }
        });

        adapter = new BaseQuickAdapter<ScanResultBean.MemberCardListBean, BaseViewHolder>(R.layout.item_card_pay, userCards) {

            @Override
            protected void convert(BaseViewHolder baseViewHolder, ScanResultBean.MemberCardListBean cardListBean) {
                convertItem(baseViewHolder, cardListBean);
            }

            protected void convertItem(final BaseViewHolder holder, final ScanResultBean.MemberCardListBean card) {

                Glide.with(CardPayListActivity.this)
                        .load(TextUtils.isEmpty(card.getCardTemplate().getDetailImgUrl()) ? "" : card.getCardTemplate().getDetailImgUrl())
                        .placeholder(R.drawable.empty_card)
                        .bitmapTransform(new RoundedCornersTransformation(CardPayListActivity.this, 15, 0, RoundedCornersTransformation.CornerType.ALL))
                        .crossFade()
                        .into((ImageView) holder.getView(R.id.pay_card_cover));

                holder.setText(R.id.pay_card_name, card.getCardTemplate().getTitle() == null ? "" : card.getCardTemplate().getTitle());

                //剩余余额
                holder.setText(R.id.pay_card_balance, "卡余额：¥" + (card.getRemain() == null ? 0.00 : card.getRemain()));

                //卡面值
                holder.setText(R.id.pay_card_total, "卡面值：¥" + (card.getAmount() == null ? 0 : card.getAmount()));

                //卡号
                holder.setText(R.id.pay_card_no, "卡号：" + (TextUtils.isEmpty(card.getCardNo()) ? "" : card.getCardNo()));

                //卡折扣率
                SuperTextView cardDiscount = holder.getView(R.id.sp_card_discount);
                // The rate string is read as a number out of 100 and shown out of 10: "85" shows
                // 折扣：8.5. A null rate shows 0.0, and text that is not a number throws
                // NumberFormatException.
                double discount = (card.getDiscountRate() != null) ? Double.parseDouble(card.getDiscountRate())/ 10 : 0.00;
                cardDiscount.setCenterString("折扣：" + new DecimalFormat("0.0").format(discount));

                //该卡内可以抵扣的费用
                double cardLeft = (card.getRemain() != null) ? card.getRemain() : 0.00;

                //限额为零即不限额
                double discountNum = (card.getDiscountRate() != null) ? Double.parseDouble(card.getDiscountRate()) : 100;
                // A limit above zero caps use. For remain 50, limit 40, used 10 and rate "80":
                // min(50, 30) is 30, then 3000 / 80 is 37.5, shown as 最多可抵扣¥37.5.
                if(card.getCardTemplate().getLimitAmount() > 0){
                    double leftAmount = card.getCardTemplate().getLimitAmount() -
                            (card.getUseAmount() != null ? card.getUseAmount() : 0.00);

                    // Multiplying by 100 before dividing by the rate turns the spendable money
                    // into the undiscounted price it can pay for.
                    double cardMoney = Math.min(cardLeft, leftAmount) * 100;
                    BigDecimal big = BigDecimal.valueOf(cardMoney / discountNum);
                    //double包含的数据精度不够，将其转化为BigDecimal成双精度
                    double countMoney = big.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

                    cardDiscount.setRightString("最多可抵扣¥" + countMoney);
                }else{
                    // With no limit only the balance counts, and a null rate divides by 100, so
                    // remain 50 covers ¥50.0.
                    double cardMoney = cardLeft * 100;
                    BigDecimal big = BigDecimal.valueOf(cardMoney / discountNum);
                    double countMoney = big.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

                    cardDiscount.setRightString("最多可抵扣¥" + countMoney);
                }

                // Holders are reused, so the tick is set again from payCards on every bind.
                if(payCards.contains(card)){
                    holder.setChecked(R.id.rb_card_check, true);
                }else {
                    holder.setChecked(R.id.rb_card_check, false);
                }

                //checkbox本身会有点击事件，也就是图片选中态改变，holder.setOnCheckedChangeListener更改选中状态（勾选）不会在list中加减，
                // 也会再次调用convertItem方法，会执行if..else...
                // 为了解决这个问题，采用了设置checkbox的setClickable(false);点击checkbox本身没有反应，交给下面的点击事件处理
                final CheckBox checkBox = holder.getView(R.id.rb_card_check);
                checkBox.setClickable(false);

                // The balance is copied into a final local so the click listener can use it.
                final double remainAmount = cardLeft;
                // The whole row handles toggling, because the checkbox itself ignores clicks.
                holder.setOnClickListener(R.id.item_cardPay, new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        // The current tick, last set by convert from payCards, decides which way
                        // the toggle goes.
                        if(checkBox.isChecked()){
                            //已选中-->取消选中
                            holder.setChecked(R.id.rb_card_check, false);

                            if(payCards.contains(card)){
                                payCards.remove(card);
                            }


                        }else{
                            //未选中-->选中
                            holder.setChecked(R.id.rb_card_check, true);

                            if(!payCards.contains(card)){
                                //在这里进行一次过滤，判断此卡是否满足被添加到paycards集合中
                                if(card.getCardTemplate().getLimitAmount() > 0){

                                    double leftAmount = card.getCardTemplate().getLimitAmount() -
                                            (card.getUseAmount() == null ? 0.00 : card.getUseAmount());

                                    if (Math.min(remainAmount, leftAmount) > 0){
                                        payCards.add(card);
                                    }

                                }else{
                                    if(remainAmount > 0){
                                        payCards.add(card);
                                    }

                                }

                            }
                        }



                    }
                });

            }
        };

        // Shown instead of the rows when userCards is empty. The layout params make it fill the
        // list.
        View view = getLayoutInflater().inflate(R.layout.rv_ticket_empty, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adapter.setEmptyView(view);

        rvPayCard.setLayoutManager(new OKLinearLayoutManager(this));
        // The list's own size does not change with its contents, so RecyclerView can skip relayout
        // of itself on adapter changes.
        rvPayCard.setHasFixedSize(true);
        rvPayCard.setAdapter(adapter);

        ((SimpleItemAnimator)rvPayCard.getItemAnimator()).setSupportsChangeAnimations(false);
        rvPayCard.addItemDecoration(new SpaceItemDecoration(0, 15));

    }
}
