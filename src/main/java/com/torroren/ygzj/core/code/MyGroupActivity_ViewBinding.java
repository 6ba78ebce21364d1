/*
 * Implements ButterKnife's Unbinder for MyGroupActivity: the constructor finds the title, list and
 * refresh views in the source view and assigns them to the activity's fields, and unbind clears
 * them.
 */
package com.torroren.ygzj.core.code;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;

public class MyGroupActivity_ViewBinding implements Unbinder {
  private MyGroupActivity target;

  public MyGroupActivity_ViewBinding(MyGroupActivity target, View source) {
    this.target = target;

    // Fails if the id is not found or is of another type; the string names the field in that
    // error.
    target.myCuttingTitle = Utils.findRequiredViewAsType(source, R.id.my_cutting_title, "field 'myCuttingTitle'", SuperTextView.class);
    target.rvMyCutting = Utils.findRequiredViewAsType(source, R.id.rv_my_cutting, "field 'rvMyCutting'", RecyclerView.class);
    target.swipeMyCutting = Utils.findRequiredViewAsType(source, R.id.swipe_my_cutting, "field 'swipeMyCutting'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyGroupActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myCuttingTitle = null;
    target.rvMyCutting = null;
    target.swipeMyCutting = null;
  }
}
