/*
 * Looks up MyCuttingActivity's title bar, list and swipe layout by id inside the given source view
 * and assigns them to the activity's fields; a missing view or one of the wrong type makes the
 * lookup throw. unbind sets those fields back to null.
 */
package com.torroren.ygzj.core.user;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;

public class MyCuttingActivity_ViewBinding implements Unbinder {
  private MyCuttingActivity target;

  public MyCuttingActivity_ViewBinding(MyCuttingActivity target, View source) {
    this.target = target;

    target.helpAreaTitle = Utils.findRequiredViewAsType(source, R.id.help_area_title, "field 'helpAreaTitle'", SuperTextView.class);
    target.rvHelpArea = Utils.findRequiredViewAsType(source, R.id.rv_help_area, "field 'rvHelpArea'", RecyclerView.class);
    target.swipeHelpArea = Utils.findRequiredViewAsType(source, R.id.swipe_help_area, "field 'swipeHelpArea'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyCuttingActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.helpAreaTitle = null;
    target.rvHelpArea = null;
    target.swipeHelpArea = null;
  }
}
