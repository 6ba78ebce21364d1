/*
 * Looks up the title bar, sign-in list and swipe-refresh layout of MySignInActivity by id and
 * stores them in its fields. ButterKnife.bind in the activity creates this binding, and a missing
 * or wrongly typed id throws at that point.
 */
package com.torroren.ygzj.core.user;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;

public class MySignInActivity_ViewBinding implements Unbinder {
  private MySignInActivity target;

  public MySignInActivity_ViewBinding(MySignInActivity target, View source) {
    this.target = target;

    target.mySignTitle = Utils.findRequiredViewAsType(source, R.id.my_sign_title, "field 'mySignTitle'", SuperTextView.class);
    target.rvSignIn = Utils.findRequiredViewAsType(source, R.id.rv_sign_in, "field 'rvSignIn'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MySignInActivity target = this.target;
    // unbind clears the three fields once. A second call throws because target was already set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mySignTitle = null;
    target.rvSignIn = null;
    target.swipeLayout = null;
  }
}
