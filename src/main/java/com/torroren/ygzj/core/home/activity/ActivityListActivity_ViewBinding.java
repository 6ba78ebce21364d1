/*
 * Connects the activity list screen's pager, title bar and tab layout fields to their views by id.
 * Binding throws if any id is missing or has the wrong type. unbind nulls the three fields and the
 * target reference, so calling it twice throws IllegalStateException.
 */
package com.torroren.ygzj.core.home.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;
import com.torroren.ygzj.widgets.MyTabLayout;

public class ActivityListActivity_ViewBinding implements Unbinder {
  private ActivityListActivity target;

  public ActivityListActivity_ViewBinding(ActivityListActivity target, View source) {
    this.target = target;

    target.activityPager = Utils.findRequiredViewAsType(source, R.id.activity_pager, "field 'activityPager'", ViewPager.class);
    target.activityTitle = Utils.findRequiredViewAsType(source, R.id.activity_title, "field 'activityTitle'", SuperTextView.class);
    target.tabClass = Utils.findRequiredViewAsType(source, R.id.tab_class, "field 'tabClass'", MyTabLayout.class);
  }

  @Override
  public void unbind() {
    ActivityListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes a repeated unbind fail at the check above
    // instead of touching the activity again.
    this.target = null;

    target.activityPager = null;
    target.activityTitle = null;
    target.tabClass = null;
  }
}
