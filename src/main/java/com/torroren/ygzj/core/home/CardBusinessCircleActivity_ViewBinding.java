/*
 * Connects the title bar and grid of CardBusinessCircleActivity to its layout by id, and clears
 * both fields on unbind.
 */
package com.torroren.ygzj.core.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;

public class CardBusinessCircleActivity_ViewBinding implements Unbinder {
  private CardBusinessCircleActivity target;

  /**
   * Each lookup requires the id to exist and to hold the given view type.
   */
  public CardBusinessCircleActivity_ViewBinding(CardBusinessCircleActivity target, View source) {
    this.target = target;

    target.switchCardTitle = Utils.findRequiredViewAsType(source, R.id.switch_card_title, "field 'switchCardTitle'", SuperTextView.class);
    target.rvBusinessCircle = Utils.findRequiredViewAsType(source, R.id.rv_business_circle, "field 'rvBusinessCircle'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CardBusinessCircleActivity target = this.target;
    // Unbinding twice throws, because target is set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchCardTitle = null;
    target.rvBusinessCircle = null;
  }
}
