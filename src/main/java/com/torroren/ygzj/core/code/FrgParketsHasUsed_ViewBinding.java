/*
 * Binder for FrgParketsHasUsed that looks up R.id.rv_parket in the given view, assigns it to the
 * fragment's rvParket, and on unbind clears that field and its own target.
 */
package com.torroren.ygzj.core.code;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torroren.ygzj.R;

public class FrgParketsHasUsed_ViewBinding implements Unbinder {
  private FrgParketsHasUsed target;

  @UiThread
  public FrgParketsHasUsed_ViewBinding(FrgParketsHasUsed target, View source) {
    this.target = target;

    // Fails with a message naming the field if the layout lacks this id.
    target.rvParket = Utils.findRequiredViewAsType(source, R.id.rv_parket, "field 'rvParket'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FrgParketsHasUsed target = this.target;
    // Guards against unbinding twice: target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvParket = null;
  }
}
