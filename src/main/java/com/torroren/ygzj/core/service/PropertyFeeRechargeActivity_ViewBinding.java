/*
 * Connects PropertyFeeRechargeActivity's view fields to the inflated layout: the constructor finds
 * each view by id, checks its type and assigns it, and unbind clears them again. ButterKnife.bind
 * in the activity's onCreate uses this class, so every id here must exist in the layout or binding
 * fails.
 */
package com.torroren.ygzj.core.service;

import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;
import com.torroren.ygzj.widgets.NestRadioGroup;

public class PropertyFeeRechargeActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, and that null marks the bindings as cleared.
   */
  private PropertyFeeRechargeActivity target;

  public PropertyFeeRechargeActivity_ViewBinding(PropertyFeeRechargeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, and the
    // description string names the field in the message.
    target.payFeeRechargeTitle = Utils.findRequiredViewAsType(source, R.id.pay_fee_recharge_title, "field 'payFeeRechargeTitle'", SuperTextView.class);
    target.payfeeAccountNo = Utils.findRequiredViewAsType(source, R.id.payfee_account_no, "field 'payfeeAccountNo'", TextView.class);
    target.payfeeCustomerName = Utils.findRequiredViewAsType(source, R.id.payfee_customer_name, "field 'payfeeCustomerName'", TextView.class);
    target.payfeeRoomNo = Utils.findRequiredViewAsType(source, R.id.payfee_room_no, "field 'payfeeRoomNo'", TextView.class);
    target.payfeePrice = Utils.findRequiredViewAsType(source, R.id.payfee_price, "field 'payfeePrice'", TextView.class);
    target.payfeeDateDue = Utils.findRequiredViewAsType(source, R.id.payfee_date_due, "field 'payfeeDateDue'", TextView.class);
    target.payfeeAmount = Utils.findRequiredViewAsType(source, R.id.payfee_amount, "field 'payfeeAmount'", TextView.class);
    target.payfeePeriod = Utils.findRequiredViewAsType(source, R.id.payfee_period, "field 'payfeePeriod'", TextView.class);
    target.groupPay = Utils.findRequiredViewAsType(source, R.id.group_pay, "field 'groupPay'", NestRadioGroup.class);
    target.payfeeRecharge = Utils.findRequiredViewAsType(source, R.id.payfee_recharge, "field 'payfeeRecharge'", Button.class);
    target.rgWuyeFee = Utils.findRequiredViewAsType(source, R.id.rg_wuye_fee, "field 'rgWuyeFee'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    PropertyFeeRechargeActivity target = this.target;
    // A second unbind call fails rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field lets the activity drop its references to the views.
    target.payFeeRechargeTitle = null;
    target.payfeeAccountNo = null;
    target.payfeeCustomerName = null;
    target.payfeeRoomNo = null;
    target.payfeePrice = null;
    target.payfeeDateDue = null;
    target.payfeeAmount = null;
    target.payfeePeriod = null;
    target.groupPay = null;
    target.payfeeRecharge = null;
    target.rgWuyeFee = null;
  }
}
