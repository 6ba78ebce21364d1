/*
 * Connects the park-payment screen's views to the fields of a ParkPayActivity and sends clicks on
 * the ticket text and the pay button to its onViewClicked method. The constructor finds each field
 * by resource id inside the source view, and unbind undoes all of it. The two clickable views are
 * kept in fields so their listeners can be removed later. Each binding can be unbound only once.
 */
package com.torroren.ygzj.core.home.park;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;
import com.torroren.ygzj.widgets.NestRadioGroup;

public class ParkPayActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets it to null, and that null is how a second unbind
   * call is detected.
   */
  private ParkPayActivity target;

  /**
   * Views that were given click listeners, held only so unbind can detach those listeners again.
   */
  private View ticketView;
  private View submitView;

  public ParkPayActivity_ViewBinding(ParkPayActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view has another type, and the
    // quoted text names the field in the message, so a layout mismatch fails here rather than as a
    // later null.
    target.parkTitle = Utils.findRequiredViewAsType(source, R.id.park_title, "field 'parkTitle'", SuperTextView.class);
    target.tvParkPayTime = Utils.findRequiredViewAsType(source, R.id.tv_park_pay_time, "field 'tvParkPayTime'", TextView.class);
    target.tvParkStartTime = Utils.findRequiredViewAsType(source, R.id.tv_park_start_time, "field 'tvParkStartTime'", TextView.class);
    target.tvParkDuration = Utils.findRequiredViewAsType(source, R.id.tv_park_duration, "field 'tvParkDuration'", TextView.class);
    target.tvParkFee = Utils.findRequiredViewAsType(source, R.id.tv_park_fee, "field 'tvParkFee'", TextView.class);
    // The view is found as a plain View first because the same instance is both cast into the
    // field below and given the click listener.
    view = Utils.findRequiredView(source, R.id.tv_park_ticket, "field 'tvParkTicket' and method 'onViewClicked'");
    target.tvParkTicket = Utils.castView(view, R.id.tv_park_ticket, "field 'tvParkTicket'", TextView.class);
    ticketView = view;
    // DebouncingOnClickListener ignores quick repeated taps, so a double tap reaches onViewClicked
    // once. The clicked view is passed on, so one handler receives both the ticket and the submit
    // clicks and can tell them apart by the view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvParkDiscount = Utils.findRequiredViewAsType(source, R.id.tv_park_discount, "field 'tvParkDiscount'", TextView.class);
    target.tvParkNeedPay = Utils.findRequiredViewAsType(source, R.id.tv_park_need_pay, "field 'tvParkNeedPay'", TextView.class);
    target.rbWX = Utils.findRequiredViewAsType(source, R.id.rb_WX, "field 'rbWX'", RadioButton.class);
    target.rbZFB = Utils.findRequiredViewAsType(source, R.id.rb_ZFB, "field 'rbZFB'", RadioButton.class);
    target.groupPay = Utils.findRequiredViewAsType(source, R.id.group_pay, "field 'groupPay'", NestRadioGroup.class);
    view = Utils.findRequiredView(source, R.id.bt_pay_submit, "field 'btPaySubmit' and method 'onViewClicked'");
    target.btPaySubmit = Utils.castView(view, R.id.bt_pay_submit, "field 'btPaySubmit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvCarNo = Utils.findRequiredViewAsType(source, R.id.tv_car_no, "field 'tvCarNo'", TextView.class);
    target.llCarParket = Utils.findRequiredViewAsType(source, R.id.ll_car_parket, "field 'llCarParket'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ParkPayActivity target = this.target;
    // Clearing target before anything else makes a repeated call throw here instead of running the
    // teardown twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parkTitle = null;
    target.tvParkPayTime = null;
    target.tvParkStartTime = null;
    target.tvParkDuration = null;
    target.tvParkFee = null;
    target.tvParkTicket = null;
    target.tvParkDiscount = null;
    target.tvParkNeedPay = null;
    target.rbWX = null;
    target.rbZFB = null;
    target.groupPay = null;
    target.btPaySubmit = null;
    target.tvCarNo = null;
    target.llCarParket = null;

    // Removing the listeners drops the anonymous classes that captured the activity, so these
    // views no longer keep it reachable.
    ticketView.setOnClickListener(null);
    ticketView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
