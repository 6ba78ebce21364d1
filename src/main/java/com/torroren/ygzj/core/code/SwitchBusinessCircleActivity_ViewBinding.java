/*
 * Connects SwitchBusinessCircleActivity's two view fields to views in its layout and clears them
 * again on unbind.
 */
package com.torroren.ygzj.core.code;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;

public class SwitchBusinessCircleActivity_ViewBinding implements Unbinder {
  private SwitchBusinessCircleActivity target;

  public SwitchBusinessCircleActivity_ViewBinding(SwitchBusinessCircleActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the quoted field, when the id is
    // missing from source or the view has another type.
    target.switchBcircleTitle = Utils.findRequiredViewAsType(source, R.id.switch_Bcircle_title, "field 'switchBcircleTitle'", SuperTextView.class);
    target.rvBcircle = Utils.findRequiredViewAsType(source, R.id.rv_Bcircle, "field 'rvBcircle'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SwitchBusinessCircleActivity target = this.target;
    // unbind can succeed only once; target is nulled first, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchBcircleTitle = null;
    target.rvBcircle = null;
  }
}
