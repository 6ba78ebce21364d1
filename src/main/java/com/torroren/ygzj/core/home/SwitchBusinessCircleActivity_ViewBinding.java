/*
 * Assigns the title bar and list of SwitchBusinessCircleActivity from its layout by id, throwing
 * if either view is missing or of the wrong type; unbind nulls both fields.
 */
package com.torroren.ygzj.core.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;

public class SwitchBusinessCircleActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so calling unbind a second time throws IllegalStateException.
   */
  private SwitchBusinessCircleActivity target;

  public SwitchBusinessCircleActivity_ViewBinding(SwitchBusinessCircleActivity target,
      View source) {
    this.target = target;

    target.switchBcircleTitle = Utils.findRequiredViewAsType(source, R.id.switch_Bcircle_title, "field 'switchBcircleTitle'", SuperTextView.class);
    target.rvBcircle = Utils.findRequiredViewAsType(source, R.id.rv_Bcircle, "field 'rvBcircle'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SwitchBusinessCircleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchBcircleTitle = null;
    target.rvBcircle = null;
  }
}
