/*
 * Connects HiCardDetailActivity's view fields to the views in its layout, and clears them again.
 * ButterKnife.bind(this) in the activity builds this object. Its constructor looks up each id
 * under the source view and casts it to the field's type. unbind then sets every one of those
 * fields back to null, and the fields must not be used after that.
 */
package com.torroren.ygzj.core.home.hicard;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;
import com.torroren.ygzj.widgets.RichText;

public class HiCardDetailActivity_ViewBinding implements Unbinder {
  private HiCardDetailActivity target;

  public HiCardDetailActivity_ViewBinding(HiCardDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // type; the quoted field name appears in that error message.
    target.cardDetailTitle = Utils.findRequiredViewAsType(source, R.id.card_detail_title, "field 'cardDetailTitle'", SuperTextView.class);
    target.cardDetailCover = Utils.findRequiredViewAsType(source, R.id.card_detail_cover, "field 'cardDetailCover'", ImageView.class);
    target.cardDetailName = Utils.findRequiredViewAsType(source, R.id.card_detail_name, "field 'cardDetailName'", TextView.class);
    target.cardDetailAmount = Utils.findRequiredViewAsType(source, R.id.card_detail_amount, "field 'cardDetailAmount'", TextView.class);
    target.cardLimitDate = Utils.findRequiredViewAsType(source, R.id.card_limit_date, "field 'cardLimitDate'", TextView.class);
    target.cardViewMore = Utils.findRequiredViewAsType(source, R.id.card_view_more, "field 'cardViewMore'", SuperTextView.class);
    target.rvCard = Utils.findRequiredViewAsType(source, R.id.rv_card, "field 'rvCard'", RecyclerView.class);
    target.cardDetailTips = Utils.findRequiredViewAsType(source, R.id.card_detail_tips, "field 'cardDetailTips'", RichText.class);
    target.tvCardPrice = Utils.findRequiredViewAsType(source, R.id.tv_card_price, "field 'tvCardPrice'", TextView.class);
    target.btCardBuy = Utils.findRequiredViewAsType(source, R.id.bt_card_buy, "field 'btCardBuy'", Button.class);
    target.cardScro = Utils.findRequiredViewAsType(source, R.id.card_scro, "field 'cardScro'", NestedScrollView.class);
    target.cardLimitCircle = Utils.findRequiredViewAsType(source, R.id.card_limit_circle, "field 'cardLimitCircle'", TextView.class);
  }

  @Override
  public void unbind() {
    HiCardDetailActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.cardDetailTitle = null;
    target.cardDetailCover = null;
    target.cardDetailName = null;
    target.cardDetailAmount = null;
    target.cardLimitDate = null;
    target.cardViewMore = null;
    target.rvCard = null;
    target.cardDetailTips = null;
    target.tvCardPrice = null;
    target.btCardBuy = null;
    target.cardScro = null;
    target.cardLimitCircle = null;
  }
}
