/*
 * Binds LimitAreaActivity's views by id and sends clicks on the category selector and the back
 * button to its onViewClicked. unbind clears the fields and removes both click listeners.
 */
package com.torroren.ygzj.core.home.limit;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.torroren.ygzj.R;

public class LimitAreaActivity_ViewBinding implements Unbinder {
  private LimitAreaActivity target;

  private View viewSortSelect;

  private View viewBack;

  public LimitAreaActivity_ViewBinding(final LimitAreaActivity target, View source) {
    this.target = target;

    View view;
    target.searching = Utils.findRequiredViewAsType(source, R.id.searching, "field 'searching'", SearchView.class);
    target.limitTabSwitch = Utils.findRequiredViewAsType(source, R.id.limit_tab_switch, "field 'limitTabSwitch'", XTabLayout.class);
    // The sort selector is both a field and a click target. It is found once, cast to TextView,
    // and kept in viewSortSelect for unbind.
    view = Utils.findRequiredView(source, R.id.limit_sort_select, "field 'limitSortSelect' and method 'onViewClicked'");
    target.limitSortSelect = Utils.castView(view, R.id.limit_sort_select, "field 'limitSortSelect'", TextView.class);
    viewSortSelect = view;
    // ButterKnife's debouncing listener drops rapid repeated clicks before it calls onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.limitPager = Utils.findRequiredViewAsType(source, R.id.limit_pager, "field 'limitPager'", ViewPager.class);
    target.vShow = Utils.findRequiredView(source, R.id.v_show, "field 'vShow'");
    // The back button is only a click target and has no field on the activity.
    view = Utils.findRequiredView(source, R.id.img_limitBack, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    LimitAreaActivity target = this.target;
    // A second unbind throws, because target is cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searching = null;
    target.limitTabSwitch = null;
    target.limitSortSelect = null;
    target.limitPager = null;
    target.vShow = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous listeners.
    viewSortSelect.setOnClickListener(null);
    viewSortSelect = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
