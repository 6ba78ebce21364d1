/*
 * Connects a YoungContentDialog to its inflated layout with ButterKnife. The constructor finds
 * each view by id, stores it in the dialog's fields and hooks both buttons to onViewClicked.
 * unbind reverses this by nulling the fields and removing the click listeners, and it can run only
 * once per binding.
 */
package com.torroren.ygzj.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torroren.ygzj.R;

public class YoungContentDialog_ViewBinding implements Unbinder {
  private YoungContentDialog target;

  /**
   * The button views are kept here as well, so unbind can still reach them after it nulls the
   * dialog's fields.
   */
  private View dialogCancelButtonView;

  private View dialogConfirmButtonView;

  @UiThread
  public YoungContentDialog_ViewBinding(YoungContentDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has the wrong
    // type, so a layout change fails at bind time.
    target.accountNo = Utils.findRequiredViewAsType(source, R.id.account_no, "field 'accountNo'", TextView.class);
    target.meterNo = Utils.findRequiredViewAsType(source, R.id.meter_no, "field 'meterNo'", TextView.class);
    target.customerName = Utils.findRequiredViewAsType(source, R.id.customer_name, "field 'customerName'", TextView.class);
    target.roomNo = Utils.findRequiredViewAsType(source, R.id.room_no, "field 'roomNo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dialog_cancel_button, "field 'dialogCancelButton' and method 'onViewClicked'");
    target.dialogCancelButton = Utils.castView(view, R.id.dialog_cancel_button, "field 'dialogCancelButton'", Button.class);
    dialogCancelButtonView = view;
    // The debouncing listener ignores further clicks until the first has been handled, so a fast
    // double tap fires the listener once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_confirm_button, "field 'dialogConfirmButton' and method 'onViewClicked'");
    target.dialogConfirmButton = Utils.castView(view, R.id.dialog_confirm_button, "field 'dialogConfirmButton'", Button.class);
    dialogConfirmButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    YoungContentDialog target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accountNo = null;
    target.meterNo = null;
    target.customerName = null;
    target.roomNo = null;
    target.dialogCancelButton = null;
    target.dialogConfirmButton = null;

    // Removing the listeners stops a later click from calling onViewClicked on a dialog whose
    // fields are now null.
    dialogCancelButtonView.setOnClickListener(null);
    dialogCancelButtonView = null;
    dialogConfirmButtonView.setOnClickListener(null);
    dialogConfirmButtonView = null;
  }
}
