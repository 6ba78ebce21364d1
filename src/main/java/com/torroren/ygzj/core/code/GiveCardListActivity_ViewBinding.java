/*
 * Connects GiveCardListActivity's @BindView fields to views in its inflated layout. The
 * constructor finds each required view by id and casts it to the field's type. unbind clears the
 * fields once and throws IllegalStateException on a second call, because target is already null by
 * then.
 */
package com.torroren.ygzj.core.code;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;

public class GiveCardListActivity_ViewBinding implements Unbinder {
  private GiveCardListActivity target;

  public GiveCardListActivity_ViewBinding(GiveCardListActivity target, View source) {
    this.target = target;

    // The description string names the field in the error raised when the view is missing or has
    // the wrong type.
    target.giveCardTitle = Utils.findRequiredViewAsType(source, R.id.give_card_title, "field 'giveCardTitle'", SuperTextView.class);
    target.rvHiCard = Utils.findRequiredViewAsType(source, R.id.rv_hi_card, "field 'rvHiCard'", RecyclerView.class);
    target.btCardToGive = Utils.findRequiredViewAsType(source, R.id.bt_card_to_give, "field 'btCardToGive'", Button.class);
  }

  @Override
  public void unbind() {
    GiveCardListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.giveCardTitle = null;
    target.rvHiCard = null;
    target.btCardToGive = null;
  }
}
