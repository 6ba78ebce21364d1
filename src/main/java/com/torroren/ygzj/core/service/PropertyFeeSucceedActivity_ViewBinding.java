/*
 * Binds PropertyFeeSucceedActivity's seven view fields to views in its layout by id when
 * ButterKnife.bind runs, and unbind resets them to null. Each lookup is required, so a missing id
 * or a wrong view type fails at bind time, with the field name in the error.
 */
package com.torroren.ygzj.core.service;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;

public class PropertyFeeSucceedActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind, which refuses to run twice.
   */
  private PropertyFeeSucceedActivity target;

  public PropertyFeeSucceedActivity_ViewBinding(PropertyFeeSucceedActivity target,
      View source) {
    this.target = target;

    // Ids come from the success layout; the description string names the field in the error text.
    target.paySucceedTitle = Utils.findRequiredViewAsType(source, R.id.pay_succeed_title, "field 'paySucceedTitle'", SuperTextView.class);
    target.tvProResult = Utils.findRequiredViewAsType(source, R.id.tv_pro_result, "field 'tvProResult'", TextView.class);
    target.imgProRecharge = Utils.findRequiredViewAsType(source, R.id.img_pro_recharge, "field 'imgProRecharge'", ImageView.class);
    target.tvProRecharge = Utils.findRequiredViewAsType(source, R.id.tv_pro_recharge, "field 'tvProRecharge'", TextView.class);
    target.payResult = Utils.findRequiredViewAsType(source, R.id.pay_result, "field 'payResult'", Button.class);
    target.llPropertyFeeResult = Utils.findRequiredViewAsType(source, R.id.ll_property_fee_result, "field 'llPropertyFeeResult'", LinearLayout.class);
    target.tvCountTime = Utils.findRequiredViewAsType(source, R.id.tv_count_time, "field 'tvCountTime'", TextView.class);
  }

  @Override
  public void unbind() {
    PropertyFeeSucceedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw instead of touching the fields again.
    this.target = null;

    target.paySucceedTitle = null;
    target.tvProResult = null;
    target.imgProRecharge = null;
    target.tvProRecharge = null;
    target.payResult = null;
    target.llPropertyFeeResult = null;
    target.tvCountTime = null;
  }
}
