/*
 * Binds the title view and the record list of ParkRecordActivity by resource id, and nulls both
 * fields in unbind.
 */
package com.torroren.ygzj.core.home.park;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;

public class ParkRecordActivity_ViewBinding implements Unbinder {
  private ParkRecordActivity target;

  public ParkRecordActivity_ViewBinding(ParkRecordActivity target, View source) {
    this.target = target;

    target.parkRecordTitle = Utils.findRequiredViewAsType(source, R.id.park_record_title, "field 'parkRecordTitle'", SuperTextView.class);
    target.rvParkRecord = Utils.findRequiredViewAsType(source, R.id.rv_park_record, "field 'rvParkRecord'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ParkRecordActivity target = this.target;
    // Throws on a second unbind, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parkRecordTitle = null;
    target.rvParkRecord = null;
  }
}
