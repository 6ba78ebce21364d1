/*
 * Binds three views of the favorites screen into MyFavoriteActivity's fields: the constructor
 * finds each one by id in the source view and casts it to the field's type, and unbind sets them
 * back to null.
 */
package com.torroren.ygzj.core.code;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;

public class MyFavoriteActivity_ViewBinding implements Unbinder {

  private MyFavoriteActivity target;

  public MyFavoriteActivity_ViewBinding(MyFavoriteActivity target, View source) {
    this.target = target;

    target.myFavoriteTitle = Utils.findRequiredViewAsType(source, R.id.my_favorite_title, "field 'myFavoriteTitle'", SuperTextView.class);
    target.rvFavorite = Utils.findRequiredViewAsType(source, R.id.rv_favorite, "field 'rvFavorite'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyFavoriteActivity target = this.target;
    // A second unbind fails here, because the first call already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myFavoriteTitle = null;
    target.rvFavorite = null;
    target.swipeLayout = null;
  }
}
