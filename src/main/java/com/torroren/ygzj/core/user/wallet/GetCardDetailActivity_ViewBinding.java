/*
 * Connects each of GetCardDetailActivity's fifteen view fields to a view in the inflated layout,
 * and releases them again. The constructor looks every view up by id with findRequiredViewAsType,
 * which fails with the quoted field description if a view is missing or has the wrong type, and
 * then assigns it to the target's field. unbind clears its own target reference before nulling the
 * fields, so a second unbind call finds nothing and throws.
 */
package com.torroren.ygzj.core.user.wallet;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;

public class GetCardDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this binding fills. Its becoming null marks the binding as already
   * cleared.
   */
  private GetCardDetailActivity target;

  public GetCardDetailActivity_ViewBinding(GetCardDetailActivity target, View source) {
    this.target = target;

    // Each lookup casts to the field's declared type, so changing a field's type also needs the
    // matching type here and in the layout.
    target.myCardDetailTitle = Utils.findRequiredViewAsType(source, R.id.my_card_detail_title, "field 'myCardDetailTitle'", SuperTextView.class);
    target.cardDetailCover = Utils.findRequiredViewAsType(source, R.id.card_detail_cover, "field 'cardDetailCover'", ImageView.class);
    target.coverCardNo = Utils.findRequiredViewAsType(source, R.id.cover_card_no, "field 'coverCardNo'", TextView.class);
    target.cardDetailName = Utils.findRequiredViewAsType(source, R.id.card_detail_name, "field 'cardDetailName'", TextView.class);
    target.tvCardToGive = Utils.findRequiredViewAsType(source, R.id.tv_card_to_give, "field 'tvCardToGive'", TextView.class);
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
  }

  @Override
  public void unbind() {
    GetCardDetailActivity target = this.target;
    // Guards against unbinding twice. The target is read into a local variable so the fields can
    // still be cleared after this.target is set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views once the binding is
    // released.
    target.myCardDetailTitle = null;
    target.cardDetailCover = null;
    target.coverCardNo = null;
    target.cardDetailName = null;
    target.tvCardToGive = null;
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
  }
}
