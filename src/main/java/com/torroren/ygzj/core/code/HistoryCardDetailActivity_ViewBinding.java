/*
 * Looks up the card-detail screen's fifteen views inside a given root view and stores each in the
 * matching field of a HistoryCardDetailActivity, then sets all of them back to null when unbind is
 * called. The constructor must run before the activity touches any of these fields. unbind may be
 * called only once per instance.
 */
package com.torroren.ygzj.core.code;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;

public class HistoryCardDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields were filled; unbind sets it to null, and a null value marks
   * the bindings as already cleared.
   */
  private HistoryCardDetailActivity target;

  /**
   * Each lookup searches source by resource id and casts the result to the given class.
   * ButterKnife's Utils throws an IllegalStateException if the id is missing from the layout or
   * the view has another type, so a layout change that drops or retypes one of these views fails
   * here.
   */
  public HistoryCardDetailActivity_ViewBinding(HistoryCardDetailActivity target, View source) {
    this.target = target;

    // The quoted field description is used only to name the field in the failure message.
    target.cardDetailTitle = Utils.findRequiredViewAsType(source, R.id.card_detail_title, "field 'cardDetailTitle'", SuperTextView.class);
    target.cardDetailCover = Utils.findRequiredViewAsType(source, R.id.card_detail_cover, "field 'cardDetailCover'", ImageView.class);
    target.coverCardNo = Utils.findRequiredViewAsType(source, R.id.cover_card_no, "field 'coverCardNo'", TextView.class);
    target.cardDetailName = Utils.findRequiredViewAsType(source, R.id.card_detail_name, "field 'cardDetailName'", TextView.class);
    target.cardLimitDate = Utils.findRequiredViewAsType(source, R.id.card_limit_date, "field 'cardLimitDate'", TextView.class);
    target.cardState = Utils.findRequiredViewAsType(source, R.id.card_state, "field 'cardState'", TextView.class);
    target.cardUseScope = Utils.findRequiredViewAsType(source, R.id.card_use_scope, "field 'cardUseScope'", TextView.class);
    target.cardOrderNo = Utils.findRequiredViewAsType(source, R.id.card_order_no, "field 'cardOrderNo'", TextView.class);
    target.cardBuyTime = Utils.findRequiredViewAsType(source, R.id.card_buy_time, "field 'cardBuyTime'", TextView.class);
    target.cardBuyType = Utils.findRequiredViewAsType(source, R.id.card_buy_type, "field 'cardBuyType'", TextView.class);
    target.cardBuyMoney = Utils.findRequiredViewAsType(source, R.id.card_buy_money, "field 'cardBuyMoney'", TextView.class);
    target.tvCardToGive = Utils.findRequiredViewAsType(source, R.id.tv_card_to_give, "field 'tvCardToGive'", TextView.class);
    target.cardCounts = Utils.findRequiredViewAsType(source, R.id.card_counts, "field 'cardCounts'", TextView.class);
    target.cardGetInfo = Utils.findRequiredViewAsType(source, R.id.card_get_info, "field 'cardGetInfo'", TextView.class);
    target.llCardGetInfo = Utils.findRequiredViewAsType(source, R.id.ll_card_get_info, "field 'llCardGetInfo'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and cleared before the fields are reset, so a second unbind
    // hits the null check and throws instead of running twice.
    HistoryCardDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from keeping references to these views after
    // unbinding.
    target.cardDetailTitle = null;
    target.cardDetailCover = null;
    target.coverCardNo = null;
    target.cardDetailName = null;
    target.cardLimitDate = null;
    target.cardState = null;
    target.cardUseScope = null;
    target.cardOrderNo = null;
    target.cardBuyTime = null;
    target.cardBuyType = null;
    target.cardBuyMoney = null;
    target.tvCardToGive = null;
    target.cardCounts = null;
    target.cardGetInfo = null;
    target.llCardGetInfo = null;
  }
}
