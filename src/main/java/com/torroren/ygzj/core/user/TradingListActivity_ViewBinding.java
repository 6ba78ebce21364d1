/*
 * Binds three views of the trading list screen into TradingListActivity's fields by id and clears
 * them again on unbind. Each lookup fails with the quoted field name if an id is absent or has the
 * wrong type.
 */
package com.torroren.ygzj.core.user;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;

public class TradingListActivity_ViewBinding implements Unbinder {
  private TradingListActivity target;

  public TradingListActivity_ViewBinding(TradingListActivity target, View source) {
    this.target = target;

    target.tradingTitle = Utils.findRequiredViewAsType(source, R.id.trading_title, "field 'tradingTitle'", SuperTextView.class);
    target.rvTrading = Utils.findRequiredViewAsType(source, R.id.rv_trading, "field 'rvTrading'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    TradingListActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tradingTitle = null;
    target.rvTrading = null;
    target.swipeLayout = null;
  }
}
