/*
 * Assigns the fragment's rvParket field from the view with id rv_parket under the given root, and
 * nulls that field on unbind. The first unbind drops the target, so a second unbind throws
 * IllegalStateException.
 */
package com.torroren.ygzj.core.user.parkticket;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torroren.ygzj.R;

public class FrgParketsNotUsed_ViewBinding implements Unbinder {
  private FrgParketsNotUsed target;

  public FrgParketsNotUsed_ViewBinding(FrgParketsNotUsed target, View source) {
    this.target = target;

    target.rvParket = Utils.findRequiredViewAsType(source, R.id.rv_parket, "field 'rvParket'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FrgParketsNotUsed target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvParket = null;
  }
}
