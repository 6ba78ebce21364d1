/*
 * Connects CreditsMallActivity's view fields and header clicks to the inflated layout. The
 * constructor looks up each required view by id, assigns it to the activity's matching field and
 * wires the two header containers to onViewClicked through debouncing listeners. unbind undoes all
 * of this and can succeed only once.
 */
package com.torroren.ygzj.core.home.creditmall;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;
import com.torroren.ygzj.widgets.MyTabLayout;

public class CreditsMallActivity_ViewBinding implements Unbinder {
  private CreditsMallActivity target;

  /**
   * Kept so that unbind can remove this view's click listener.
   */
  private View creditsView;

  private View exchangeView;

  public CreditsMallActivity_ViewBinding(final CreditsMallActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type, so the layout must contain all six views.
    target.creditsTitle = Utils.findRequiredViewAsType(source, R.id.credits_title, "field 'creditsTitle'", SuperTextView.class);
    target.tvCredits = Utils.findRequiredViewAsType(source, R.id.tv_credits, "field 'tvCredits'", TextView.class);
    target.tvExchangeRecord = Utils.findRequiredViewAsType(source, R.id.tv_exchange_record, "field 'tvExchangeRecord'", TextView.class);
    target.rvCreditGoods = Utils.findRequiredViewAsType(source, R.id.rv_credit_goods, "field 'rvCreditGoods'", RecyclerView.class);
    target.tvExchangeRecord2 = Utils.findRequiredViewAsType(source, R.id.tv_exchange_record2, "field 'tvExchangeRecord2'", TextView.class);
    target.tabClass = Utils.findRequiredViewAsType(source, R.id.tab_class, "field 'tabClass'", MyTabLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_credits, "method 'onViewClicked'");
    creditsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_exchange, "method 'onViewClicked'");
    exchangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    CreditsMallActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.creditsTitle = null;
    target.tvCredits = null;
    target.tvExchangeRecord = null;
    target.rvCreditGoods = null;
    target.tvExchangeRecord2 = null;
    target.tabClass = null;

    // Removing the listeners drops the references that the anonymous listener classes hold to the
    // activity.
    creditsView.setOnClickListener(null);
    creditsView = null;
    exchangeView.setOnClickListener(null);
    exchangeView = null;
  }
}
