/*
 * Binds HiCardListActivity's three view fields to their layout ids when ButterKnife.bind runs,
 * throwing if an id is missing or the view has another type. unbind sets the fields back to null,
 * and a second call throws IllegalStateException.
 */
package com.torroren.ygzj.core.home.hicard;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;

public class HiCardListActivity_ViewBinding implements Unbinder {
  private HiCardListActivity target;

  public HiCardListActivity_ViewBinding(HiCardListActivity target, View source) {
    this.target = target;

    target.hiCardTitle = Utils.findRequiredViewAsType(source, R.id.hi_card_title, "field 'hiCardTitle'", SuperTextView.class);
    target.tvCardSelect = Utils.findRequiredViewAsType(source, R.id.tv_card_select, "field 'tvCardSelect'", TextView.class);
    target.rvHiCard = Utils.findRequiredViewAsType(source, R.id.rv_hi_card, "field 'rvHiCard'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HiCardListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a repeated unbind fail.
    this.target = null;

    target.hiCardTitle = null;
    target.tvCardSelect = null;
    target.rvHiCard = null;
  }
}
