/*
 * Finds the title bar and grid of a CardBusinessCircleActivity by id in a source view and stores
 * them in the activity's fields. The lookups are required ones, so a missing view makes the
 * binding throw. unbind clears the fields and the held activity, and a second unbind call throws.
 */
package com.torroren.ygzj.core.code;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;

public class CardBusinessCircleActivity_ViewBinding implements Unbinder {
  private CardBusinessCircleActivity activity;

  public CardBusinessCircleActivity_ViewBinding(CardBusinessCircleActivity activity, View source) {
    this.activity = activity;

    activity.switchCardTitle = Utils.findRequiredViewAsType(source, R.id.switch_card_title, "field 'switchCardTitle'", SuperTextView.class);
    activity.rvBusinessCircle = Utils.findRequiredViewAsType(source, R.id.rv_business_circle, "field 'rvBusinessCircle'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CardBusinessCircleActivity activity = this.activity;
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.switchCardTitle = null;
    activity.rvBusinessCircle = null;
  }
}
