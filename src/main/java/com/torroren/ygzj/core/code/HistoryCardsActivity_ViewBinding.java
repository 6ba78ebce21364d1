/*
 * Finds the history-card list screen's title bar, RecyclerView and SwipeRefreshLayout in a root
 * view and stores them in HistoryCardsActivity's fields. unbind sets them back to null and may run
 * only once.
 */
package com.torroren.ygzj.core.code;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;

public class HistoryCardsActivity_ViewBinding implements Unbinder {
  /**
   * A null value here means the views are already unbound.
   */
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
    // A second call throws here, because the target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.historyCardsTitle = null;
    target.rvHistoryCard = null;
    target.swipeHistoryCard = null;
  }
}
