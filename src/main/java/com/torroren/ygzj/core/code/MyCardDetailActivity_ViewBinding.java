/*
 * ButterKnife binding for MyCardDetailActivity. The constructor looks up each of the seventeen
 * view ids in the source view and assigns the result to the matching activity field. unbind clears
 * the same fields so the activity no longer holds them. The two calls are meant as a pair: one
 * constructor call, then at most one unbind on that instance.
 */
package com.torroren.ygzj.core.code;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;

public class MyCardDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields were filled; null after unbind, which is how a repeated unbind is
   * detected.
   */
  private MyCardDetailActivity target;

  /**
   * ButterKnife.bind(this) in the activity's onCreate creates this with the activity and its
   * window content, after setContentView has inflated the layout.
   */
  public MyCardDetailActivity_ViewBinding(MyCardDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view there is not of the
    // stated class; the quoted field name appears in that error message.
    target.myCardDetailTitle = Utils.findRequiredViewAsType(source, R.id.my_card_detail_title, "field 'myCardDetailTitle'", SuperTextView.class);
    target.cardDetailCover = Utils.findRequiredViewAsType(source, R.id.card_detail_cover, "field 'cardDetailCover'", ImageView.class);
    target.coverCardNo = Utils.findRequiredViewAsType(source, R.id.cover_card_no, "field 'coverCardNo'", TextView.class);
    target.cardDetailName = Utils.findRequiredViewAsType(source, R.id.card_detail_name, "field 'cardDetailName'", TextView.class);
    target.cardDetailNo = Utils.findRequiredViewAsType(source, R.id.card_detail_no, "field 'cardDetailNo'", TextView.class);
    target.cardDetailAmount = Utils.findRequiredViewAsType(source, R.id.card_detail_amount, "field 'cardDetailAmount'", TextView.class);
    target.cardLimitDate = Utils.findRequiredViewAsType(source, R.id.card_limit_date, "field 'cardLimitDate'", TextView.class);
    target.cardUseScope = Utils.findRequiredViewAsType(source, R.id.card_use_scope, "field 'cardUseScope'", TextView.class);
    target.cardOrderNo = Utils.findRequiredViewAsType(source, R.id.card_order_no, "field 'cardOrderNo'", TextView.class);
    target.cardBuyTime = Utils.findRequiredViewAsType(source, R.id.card_buy_time, "field 'cardBuyTime'", TextView.class);
    target.cardBuyType = Utils.findRequiredViewAsType(source, R.id.card_buy_type, "field 'cardBuyType'", TextView.class);
    target.cardBuyMoney = Utils.findRequiredViewAsType(source, R.id.card_buy_money, "field 'cardBuyMoney'", TextView.class);
    target.cardViewMore = Utils.findRequiredViewAsType(source, R.id.card_view_more, "field 'cardViewMore'", SuperTextView.class);
    target.rvCard = Utils.findRequiredViewAsType(source, R.id.rv_card, "field 'rvCard'", RecyclerView.class);
    target.cardDetailTips = Utils.findRequiredViewAsType(source, R.id.card_detail_tips, "field 'cardDetailTips'", TextView.class);
    target.tvCardToGive = Utils.findRequiredViewAsType(source, R.id.tv_card_to_give, "field 'tvCardToGive'", TextView.class);
    // btRefundCard is bound like the others even though the activity code shown never reads it.
    target.btRefundCard = Utils.findRequiredViewAsType(source, R.id.bt_refund_card, "field 'btRefundCard'", Button.class);
  }

  @Override
  public void unbind() {
    MyCardDetailActivity target = this.target;
    // Calling unbind a second time throws IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later call fails the check above.
    this.target = null;

    // Every field assigned in the constructor is nulled here in the same order, so none still
    // points at a view after unbind.
    target.myCardDetailTitle = null;
    target.cardDetailCover = null;
    target.coverCardNo = null;
    target.cardDetailName = null;
    target.cardDetailNo = null;
    target.cardDetailAmount = null;
    target.cardLimitDate = null;
    target.cardUseScope = null;
    target.cardOrderNo = null;
    target.cardBuyTime = null;
    target.cardBuyType = null;
    target.cardBuyMoney = null;
    target.cardViewMore = null;
    target.rvCard = null;
    target.cardDetailTips = null;
    target.tvCardToGive = null;
    target.btRefundCard = null;
  }
}
