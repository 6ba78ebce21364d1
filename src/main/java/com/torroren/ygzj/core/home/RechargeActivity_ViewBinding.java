/*
 * Connects RechargeActivity's four annotated view fields to the inflated layout and later clears
 * them. The constructor looks up each id in source and casts the view to the field's type, failing
 * with an error that names the field when the view is missing or of another type.
 */
package com.torroren.ygzj.core.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;
import com.torroren.ygzj.widgets.NestRadioGroup;

public class RechargeActivity_ViewBinding implements Unbinder {
  private RechargeActivity target;

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target, View source) {
    this.target = target;

    target.rechargeTitle = Utils.findRequiredViewAsType(source, R.id.recharge_title, "field 'rechargeTitle'", SuperTextView.class);
    target.edtRechargeAmount = Utils.findRequiredViewAsType(source, R.id.edt_recharge_amount, "field 'edtRechargeAmount'", EditText.class);
    target.groupPay = Utils.findRequiredViewAsType(source, R.id.group_pay, "field 'groupPay'", NestRadioGroup.class);
    target.rechargeNext = Utils.findRequiredViewAsType(source, R.id.recharge_next, "field 'rechargeNext'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeActivity target = this.target;
    // target is cleared before the fields, so unbind works once and any repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rechargeTitle = null;
    target.edtRechargeAmount = null;
    target.groupPay = null;
    target.rechargeNext = null;
  }
}
