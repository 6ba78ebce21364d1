/*
 * Connects the card detail activity's view fields to the views of its inflated layout and later
 * clears them again. The constructor runs when ButterKnife.bind(this) is called in the activity's
 * onCreate: it looks up each id under source and casts the view to the field's type. unbind drops
 * the activity reference and nulls each of those fields, and it may be called only once.
 */
package com.torroren.ygzj.core.user.wallet;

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
     * The bound activity; unbind sets it to null, which is how a second unbind is detected.
     */
    private HistoryCardDetailActivity target;

    public HistoryCardDetailActivity_ViewBinding(HistoryCardDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the quoted field when the id is not
        // found under source or the view has a different type, so each id here must exist in the
        // activity's layout.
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
        HistoryCardDetailActivity target = this.target;
        // A second call finds target already null and throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped first, so this object stops pointing at the activity even
        // before the fields are reset.
        this.target = null;

        // Each field assigned in the constructor is reset here, one for one; a field added there
        // needs a matching line here.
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
