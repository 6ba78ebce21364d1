/*
 * Connects PayLiveFeeActivity to its layout. It fills the five text fields and routes clicks on
 * the three fee images to the activity's onViewClicked, which tells them apart by view id. The
 * clickable views are kept in fields so that unbind can detach their listeners, and unbind works
 * only once.
 */
package com.torroren.ygzj.core.service;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;

public class PayLiveFeeActivity_ViewBinding implements Unbinder {
  private PayLiveFeeActivity target;

  private View viewDianFee;

  private View viewWaterFee;

  private View viewWuyeFee;

  public PayLiveFeeActivity_ViewBinding(final PayLiveFeeActivity target, View source) {
    this.target = target;

    target.payFeeTitle = Utils.findRequiredViewAsType(source, R.id.pay_fee_title, "field 'payFeeTitle'", SuperTextView.class);
    target.tvDianFee = Utils.findRequiredViewAsType(source, R.id.tv_dian_fee, "field 'tvDianFee'", TextView.class);
    target.tvWaterFee = Utils.findRequiredViewAsType(source, R.id.tv_water_fee, "field 'tvWaterFee'", TextView.class);
    target.tvWuyeDueDate = Utils.findRequiredViewAsType(source, R.id.tv_wuye_due_date, "field 'tvWuyeDueDate'", TextView.class);
    target.tvWuyeFee = Utils.findRequiredViewAsType(source, R.id.tv_wuye_fee, "field 'tvWuyeFee'", TextView.class);
    View view;
    // The description names the method the click feeds. The lookup throws if the id is absent, so
    // each of the three images must exist in the layout.
    view = Utils.findRequiredView(source, R.id.img_dian_fee, "method 'onViewClicked'");
    viewDianFee = view;
    // The debouncing listener drops a click that follows another too closely, so a fast double tap
    // does not trigger onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_water_fee, "method 'onViewClicked'");
    viewWaterFee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_wuye_fee, "method 'onViewClicked'");
    viewWuyeFee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    PayLiveFeeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.payFeeTitle = null;
    target.tvDianFee = null;
    target.tvWaterFee = null;
    target.tvWuyeDueDate = null;
    target.tvWuyeFee = null;

    // Removing the listeners stops the views from calling into the activity after unbinding; the
    // view fields are then nulled.
    viewDianFee.setOnClickListener(null);
    viewDianFee = null;
    viewWaterFee.setOnClickListener(null);
    viewWaterFee = null;
    viewWuyeFee.setOnClickListener(null);
    viewWuyeFee = null;
  }
}
