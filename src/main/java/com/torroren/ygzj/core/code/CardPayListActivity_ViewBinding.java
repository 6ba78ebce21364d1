/*
 * Fills the title bar and card list fields of a CardPayListActivity from a source view using
 * required id lookups, and clears them on unbind. The activity reference is dropped before the
 * fields, so calling unbind twice throws instead of clearing again.
 */
package com.torroren.ygzj.core.code;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;

public class CardPayListActivity_ViewBinding implements Unbinder {
  private CardPayListActivity activity;

  public CardPayListActivity_ViewBinding(CardPayListActivity activity, View source) {
    this.activity = activity;

    activity.payCardTitle = Utils.findRequiredViewAsType(source, R.id.pay_card_title, "field 'payCardTitle'", SuperTextView.class);
    activity.rvPayCard = Utils.findRequiredViewAsType(source, R.id.rv_pay_card, "field 'rvPayCard'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CardPayListActivity activity = this.activity;
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.payCardTitle = null;
    activity.rvPayCard = null;
  }
}
