/*
 * Binds the recharge screen's views to fields of PayFeeRechargeActivity and releases them again.
 * The constructor looks up each view by id inside the given source view and assigns it to the
 * matching field, and unbind clears those fields. unbind works once per binding: it clears the
 * stored target, so a second call throws.
 */
package com.torroren.ygzj.core.service;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;
import com.torroren.ygzj.widgets.NestRadioGroup;

public class PayFeeRechargeActivity_ViewBinding implements Unbinder {
  private PayFeeRechargeActivity target;

  public PayFeeRechargeActivity_ViewBinding(PayFeeRechargeActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not of the requested
    // class; the quoted text names the field in that error.
    target.payFeeRechargeTitle = Utils.findRequiredViewAsType(source, R.id.pay_fee_recharge_title, "field 'payFeeRechargeTitle'", SuperTextView.class);
    target.payfeeAccountNo = Utils.findRequiredViewAsType(source, R.id.payfee_account_no, "field 'payfeeAccountNo'", TextView.class);
    target.payfeeMeterNo = Utils.findRequiredViewAsType(source, R.id.payfee_meter_no, "field 'payfeeMeterNo'", TextView.class);
    target.payfeeCustomerName = Utils.findRequiredViewAsType(source, R.id.payfee_customer_name, "field 'payfeeCustomerName'", TextView.class);
    target.payfeeRoomNo = Utils.findRequiredViewAsType(source, R.id.payfee_room_no, "field 'payfeeRoomNo'", TextView.class);
    target.payfeeBalance = Utils.findRequiredViewAsType(source, R.id.payfee_balance, "field 'payfeeBalance'", TextView.class);
    target.edtRechargeAmount = Utils.findRequiredViewAsType(source, R.id.edt_recharge_amount, "field 'edtRechargeAmount'", EditText.class);
    target.groupPay = Utils.findRequiredViewAsType(source, R.id.group_pay, "field 'groupPay'", NestRadioGroup.class);
    target.payfeeRecharge = Utils.findRequiredViewAsType(source, R.id.payfee_recharge, "field 'payfeeRecharge'", Button.class);
  }

  @Override
  public void unbind() {
    PayFeeRechargeActivity target = this.target;
    // A null target means unbind already ran, so a repeated call fails instead of quietly doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.payFeeRechargeTitle = null;
    target.payfeeAccountNo = null;
    target.payfeeMeterNo = null;
    target.payfeeCustomerName = null;
    target.payfeeRoomNo = null;
    target.payfeeBalance = null;
    target.edtRechargeAmount = null;
    target.groupPay = null;
    target.payfeeRecharge = null;
  }
}
