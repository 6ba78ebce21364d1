/*
 * Attaches the record screen's title bar, list and pull-to-refresh layout to
 * PayFeeRecordActivity's fields, and detaches them in unbind.
 */
package com.torroren.ygzj.core.service;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;

public class PayFeeRecordActivity_ViewBinding implements Unbinder {
  private PayFeeRecordActivity target;

  public PayFeeRecordActivity_ViewBinding(PayFeeRecordActivity target, View source) {
    this.target = target;

    // Throws with the field's name if the layout lacks this id or holds a view of another type.
    target.feeRecordTitle = Utils.findRequiredViewAsType(source, R.id.fee_record_title, "field 'feeRecordTitle'", SuperTextView.class);
    target.rvPayFee = Utils.findRequiredViewAsType(source, R.id.rv_payFee, "field 'rvPayFee'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    PayFeeRecordActivity target = this.target;
    // Only the first unbind succeeds; later calls throw because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.feeRecordTitle = null;
    target.rvPayFee = null;
    target.swipeLayout = null;
  }
}
