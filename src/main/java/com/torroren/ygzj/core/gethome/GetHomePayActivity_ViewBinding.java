/*
 * Binds the views of a pickup-or-delivery payment screen to fields of a GetHomePayActivity by
 * looking each resource id up under a given root view. Only the number selector and the submit
 * button get click listeners, and both forward to the activity's onViewClicked. unbind, allowed
 * once, nulls every bound field and removes both listeners.
 */
package com.torroren.ygzj.core.gethome;

import android.support.v7.widget.RecyclerView;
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

/**
 * Keeps the activity and the two clickable views between construction and unbind.
 */
public class GetHomePayActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null means the bindings are gone.
   */
  private GetHomePayActivity target;

  private View selectNumberView;

  private View paySubmitView;

  /**
   * Throws from the first required id missing from source or bound to a view of another type, so
   * every id listed here must exist in the layout.
   */
  public GetHomePayActivity_ViewBinding(final GetHomePayActivity target, View source) {
    this.target = target;

    View view;
    target.spTitle = Utils.findRequiredViewAsType(source, R.id.sp_title, "field 'spTitle'", SuperTextView.class);
    target.rvCarGoods = Utils.findRequiredViewAsType(source, R.id.rv_carGoods, "field 'rvCarGoods'", RecyclerView.class);
    target.rbPickup = Utils.findRequiredViewAsType(source, R.id.rb_pickup, "field 'rbPickup'", RadioButton.class);
    target.llPickup = Utils.findRequiredViewAsType(source, R.id.ll_pickup, "field 'llPickup'", LinearLayout.class);
    target.rbSendhome = Utils.findRequiredViewAsType(source, R.id.rb_sendhome, "field 'rbSendhome'", RadioButton.class);
    target.llSendhome = Utils.findRequiredViewAsType(source, R.id.ll_sendhome, "field 'llSendhome'", LinearLayout.class);
    target.groupPick = Utils.findRequiredViewAsType(source, R.id.group_pick, "field 'groupPick'", NestRadioGroup.class);
    // Unlike in the second screen's binding, the address row is bound here as a plain field with
    // no click listener.
    target.llTohomeAddress = Utils.findRequiredViewAsType(source, R.id.ll_tohome_address, "field 'llTohomeAddress'", LinearLayout.class);
    // The view is fetched once, then cast, saved and given a listener, so all three refer to the
    // same object.
    view = Utils.findRequiredView(source, R.id.card_select_number, "field 'cardSelectNumber' and method 'onViewClicked'");
    target.cardSelectNumber = Utils.castView(view, R.id.card_select_number, "field 'cardSelectNumber'", TextView.class);
    selectNumberView = view;
    // The debouncing listener drops repeat clicks until the main thread re-enables clicks, so
    // onViewClicked runs once per tap burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Both clickable views reach this one handler, which must identify the source from
        // clickedView.
        target.onViewClicked(clickedView);
      }
    });
    target.rbYC = Utils.findRequiredViewAsType(source, R.id.rb_YC, "field 'rbYC'", RadioButton.class);
    target.llPayCard = Utils.findRequiredViewAsType(source, R.id.ll_pay_card, "field 'llPayCard'", LinearLayout.class);
    target.rbWX = Utils.findRequiredViewAsType(source, R.id.rb_WX, "field 'rbWX'", RadioButton.class);
    target.llWxPay = Utils.findRequiredViewAsType(source, R.id.ll_wxPay, "field 'llWxPay'", LinearLayout.class);
    target.rbZFB = Utils.findRequiredViewAsType(source, R.id.rb_ZFB, "field 'rbZFB'", RadioButton.class);
    target.llZfbPay = Utils.findRequiredViewAsType(source, R.id.ll_zfbPay, "field 'llZfbPay'", LinearLayout.class);
    target.groupPay = Utils.findRequiredViewAsType(source, R.id.group_pay, "field 'groupPay'", NestRadioGroup.class);
    target.tvPayTotal = Utils.findRequiredViewAsType(source, R.id.tv_pay_total, "field 'tvPayTotal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_pay_submit, "field 'btPaySubmit' and method 'onViewClicked'");
    target.btPaySubmit = Utils.castView(view, R.id.bt_pay_submit, "field 'btPaySubmit'", Button.class);
    paySubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    GetHomePayActivity target = this.target;
    // Guards against a second unbind, which would otherwise fail on the already-null view fields
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields keeps the activity from holding its views after unbind.
    target.spTitle = null;
    target.rvCarGoods = null;
    target.rbPickup = null;
    target.llPickup = null;
    target.rbSendhome = null;
    target.llSendhome = null;
    target.groupPick = null;
    target.llTohomeAddress = null;
    target.cardSelectNumber = null;
    target.rbYC = null;
    target.llPayCard = null;
    target.rbWX = null;
    target.llWxPay = null;
    target.rbZFB = null;
    target.llZfbPay = null;
    target.groupPay = null;
    target.tvPayTotal = null;
    target.btPaySubmit = null;

    // The listeners capture the activity, so removing them lets the views drop that reference.
    selectNumberView.setOnClickListener(null);
    selectNumberView = null;
    paySubmitView.setOnClickListener(null);
    paySubmitView = null;
  }
}
