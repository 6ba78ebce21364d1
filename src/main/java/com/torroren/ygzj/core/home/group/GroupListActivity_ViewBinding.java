/*
 * Binds the title bar, grid and refresh layout of the group list screen into GroupListActivity
 * fields, and clears them again in unbind.
 */
package com.torroren.ygzj.core.home.group;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;

public class GroupListActivity_ViewBinding implements Unbinder {
  private GroupListActivity target;

  /**
   * The constructor fails if any of the three ids is missing from source or has a different view
   * class.
   */
  public GroupListActivity_ViewBinding(GroupListActivity target, View source) {
    this.target = target;

    target.groupListTitle = Utils.findRequiredViewAsType(source, R.id.group_list_title, "field 'groupListTitle'", SuperTextView.class);
    target.rvGroupList = Utils.findRequiredViewAsType(source, R.id.rv_group_list, "field 'rvGroupList'", RecyclerView.class);
    target.swipeGroup = Utils.findRequiredViewAsType(source, R.id.swipe_group, "field 'swipeGroup'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    GroupListActivity target = this.target;
    // A second call throws, because the target was set to null on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupListTitle = null;
    target.rvGroupList = null;
    target.swipeGroup = null;
  }
}
