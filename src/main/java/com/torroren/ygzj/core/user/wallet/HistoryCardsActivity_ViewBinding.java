/*
 * Connects the history-cards screen's title bar, card list and pull-to-refresh container to its
 * activity fields. The constructor fills the three fields from the inflated view tree, and unbind
 * clears them again.
 */
package com.torroren.ygzj.core.user.wallet;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;

public class HistoryCardsActivity_ViewBinding implements Unbinder {
  private HistoryCardsActivity target;

  public HistoryCardsActivity_ViewBinding(HistoryCardsActivity target, View source) {
    this.target = target;

    target.historyCardsTitle = Utils.findRequiredViewAsType(source, R.id.history_cards_title, "field 'historyCardsTitle'", SuperTextView.class);
    target.rvHistoryCard = Utils.findRequiredViewAsType(source, R.id.rv_history_card, "field 'rvHistoryCard'", RecyclerView.class);
    target.swipeHistoryCard = Utils.findRequiredViewAsType(source, R.id.swipe_history_card, "field 'swipeHistoryCard'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    HistoryCardsActivity target = this.target;
    // Clearing the target first makes a second unbind fail fast with an IllegalStateException
    // instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.historyCardsTitle = null;
    target.rvHistoryCard = null;
    target.swipeHistoryCard = null;
  }
}
