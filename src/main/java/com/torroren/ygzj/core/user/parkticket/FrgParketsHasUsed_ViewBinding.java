/*
 * Binds the RecyclerView from the ticket list layout onto FrgParketsHasUsed and clears it again.
 * The constructor does the lookup, and unbind() undoes it and may run only once.
 */
package com.torroren.ygzj.core.user.parkticket;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torroren.ygzj.R;

public class FrgParketsHasUsed_ViewBinding implements Unbinder {
  private FrgParketsHasUsed target;

  public FrgParketsHasUsed_ViewBinding(FrgParketsHasUsed target, View source) {
    this.target = target;

    // Fails at bind time if rv_parket is missing from the layout or is not a RecyclerView.
    target.rvParket = Utils.findRequiredViewAsType(source, R.id.rv_parket, "field 'rvParket'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FrgParketsHasUsed target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any repeated unbind() throw.
    this.target = null;

    target.rvParket = null;
  }
}
