/*
 * Connects a CreditsDetailActivity to its layout: the constructor looks up the required views by
 * id, stores them in the activity's fields and wires the tv_select_time view to onViewClicked.
 * unbind reverses this by nulling those fields and removing the click listener, and it may run
 * only once per binding.
 */
package com.torroren.ygzj.core.home.creditmall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;

public class CreditsDetailActivity_ViewBinding implements Unbinder {
  private CreditsDetailActivity target;

  /**
   * Kept so that unbind can remove the listener set on it.
   */
  private View selectTimeView;

  @UiThread
  public CreditsDetailActivity_ViewBinding(final CreditsDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view is not of the given type;
    // the quoted name goes into that message.
    target.creditsDetailTitle = Utils.findRequiredViewAsType(source, R.id.credits_detail_title, "field 'creditsDetailTitle'", SuperTextView.class);
    target.tvMyCredits = Utils.findRequiredViewAsType(source, R.id.tv_my_credits, "field 'tvMyCredits'", TextView.class);
    target.tvMonthCredits = Utils.findRequiredViewAsType(source, R.id.tv_month_credits, "field 'tvMonthCredits'", TextView.class);
    target.rvCreditsDetailRecord = Utils.findRequiredViewAsType(source, R.id.rv_credits_detail_record, "field 'rvCreditsDetailRecord'", RecyclerView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_select_time, "method 'onViewClicked'");
    selectTimeView = view;
    // DebouncingOnClickListener ignores further clicks that come in before it resets, so a quick
    // double tap opens only one date picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreditsDetailActivity target = this.target;
    // target is set to null on the first call, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.creditsDetailTitle = null;
    target.tvMyCredits = null;
    target.tvMonthCredits = null;
    target.rvCreditsDetailRecord = null;
    target.tvMonth = null;

    selectTimeView.setOnClickListener(null);
    selectTimeView = null;
  }
}
