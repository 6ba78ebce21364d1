/*
 * Connects MySignInActivity's three view fields to views in the inflated layout and later clears
 * them. The constructor finds each view by id and casts it to the field's type; unbind nulls the
 * fields, and a second call throws IllegalStateException.
 */
package com.torroren.ygzj.core.code;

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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call fail the null check above.
    this.target = null;

    target.mySignTitle = null;
    target.rvSignIn = null;
    target.swipeLayout = null;
  }
}
