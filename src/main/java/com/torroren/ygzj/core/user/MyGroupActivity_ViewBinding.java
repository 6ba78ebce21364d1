/*
 * Attaches the title bar, the list and the swipe-refresh layout of a MyGroupActivity layout to the
 * activity's fields, and clears them later. ButterKnife.bind in MyGroupActivity.onCreate builds
 * this object; the constructor finds each view by id under the source view and checks its type, so
 * a missing or wrongly typed view fails at once.
 */
package com.torroren.ygzj.core.user;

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

    target.myCuttingTitle = Utils.findRequiredViewAsType(source, R.id.my_cutting_title, "field 'myCuttingTitle'", SuperTextView.class);
    target.rvMyCutting = Utils.findRequiredViewAsType(source, R.id.rv_my_cutting, "field 'rvMyCutting'", RecyclerView.class);
    target.swipeMyCutting = Utils.findRequiredViewAsType(source, R.id.swipe_my_cutting, "field 'swipeMyCutting'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyGroupActivity target = this.target;
    // unbind() works once: the first call nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myCuttingTitle = null;
    target.rvMyCutting = null;
    target.swipeMyCutting = null;
  }
}
