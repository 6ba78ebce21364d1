/*
 * Finds the title bar, list and refresh layout of HelpAreaActivity by id in the given root view
 * and stores them in the activity's fields. unbind sets those fields and its own target to null,
 * so a second unbind call throws IllegalStateException.
 */
package com.torroren.ygzj.core.home.help;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;

public class HelpAreaActivity_ViewBinding implements Unbinder {
  private HelpAreaActivity target;

  public HelpAreaActivity_ViewBinding(HelpAreaActivity target, View source) {
    this.target = target;

    // The quoted field name goes into the error raised when the layout has no view with that id.
    target.helpAreaTitle = Utils.findRequiredViewAsType(source, R.id.help_area_title, "field 'helpAreaTitle'", SuperTextView.class);
    target.rvHelpArea = Utils.findRequiredViewAsType(source, R.id.rv_help_area, "field 'rvHelpArea'", RecyclerView.class);
    target.swipeHelpArea = Utils.findRequiredViewAsType(source, R.id.swipe_help_area, "field 'swipeHelpArea'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    HelpAreaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.helpAreaTitle = null;
    target.rvHelpArea = null;
    target.swipeHelpArea = null;
  }
}
