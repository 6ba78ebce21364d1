/*
 * Connects ElectricityUseQueryActivity to its inflated layout the way ButterKnife.bind expects. It
 * assigns the title, the two date texts, the list and the swipe layout to the activity's fields.
 * The date texts are also clickable and are routed to onViewClicked through debouncing listeners.
 * unbind clears the fields and listeners and throws if called twice.
 */
package com.torroren.ygzj.core.service;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;

public class ElectricityUseQueryActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated call is detected.
   */
  private ElectricityUseQueryActivity target;

  /**
   * The date views are kept so unbind can remove their click listeners.
   */
  private View dateFromView;

  private View dateToView;

  public ElectricityUseQueryActivity_ViewBinding(final ElectricityUseQueryActivity target,
      View source) {
    this.target = target;

    View view;
    target.elecListTitle = Utils.findRequiredViewAsType(source, R.id.elec_list_title, "field 'elecListTitle'", SuperTextView.class);
    // A single lookup serves both the field and the click handler. castView then checks that the
    // view really is a TextView before assigning it.
    view = Utils.findRequiredView(source, R.id.tv_date_from, "field 'tvDateFrom' and method 'onViewClicked'");
    target.tvDateFrom = Utils.castView(view, R.id.tv_date_from, "field 'tvDateFrom'", TextView.class);
    dateFromView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_date_to, "field 'tvDateTo' and method 'onViewClicked'");
    target.tvDateTo = Utils.castView(view, R.id.tv_date_to, "field 'tvDateTo'", TextView.class);
    dateToView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvElectricity = Utils.findRequiredViewAsType(source, R.id.rv_electricity, "field 'rvElectricity'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ElectricityUseQueryActivity target = this.target;
    // Guards against a second unbind, which would otherwise reach the nulled date views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.elecListTitle = null;
    target.tvDateFrom = null;
    target.tvDateTo = null;
    target.rvElectricity = null;
    target.swipeLayout = null;

    // Removing the listeners stops the date views from holding the activity through the anonymous
    // listener objects.
    dateFromView.setOnClickListener(null);
    dateFromView = null;
    dateToView.setOnClickListener(null);
    dateToView = null;
  }
}
