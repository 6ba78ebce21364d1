/*
 * Looks up the views of an order-and-payment screen by resource id under a given root view, stores
 * them in fields of a GetHomePayActivitySecond, and sends clicks on four of them to that
 * activity's one onViewClicked method. The constructor does all the binding at once. unbind
 * reverses it by nulling the activity's view fields and detaching the four listeners. unbind may
 * run only once per instance, after construction.
 */
package com.torroren.ygzj.core.gethome;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
 * Holds the activity from construction until unbind, plus the four clickable views, which are kept
 * only so unbind can remove their listeners.
 */
public class GetHomePayActivitySecond_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as already cleared.
   */
  private GetHomePayActivitySecond target;

  private View tohomeAddressView;

  private View selectNumberView;

  private View paySubmitView;

  private View noAddressView;

  /**
   * source is the root searched for every id. Each lookup throws if the id is absent or the view
   * has the wrong type, and the quoted text names the field in that message, so a layout missing
   * any of these ids stops binding at that line.
   */
  public GetHomePayActivitySecond_ViewBinding(final GetHomePayActivitySecond target,
                                              View source) {
    this.target = target;

    View view;
    target.spTitle = Utils.findRequiredViewAsType(source, R.id.sp_title, "field 'spTitle'", SuperTextView.class);
    target.rvCarGoods = Utils.findRequiredViewAsType(source, R.id.rv_carGoods, "field 'rvCarGoods'", RecyclerView.class);
    // A clickable view is fetched untyped first, so the one reference serves the typed field, the
    // copy saved for unbind and the listener.
    view = Utils.findRequiredView(source, R.id.ll_tohome_address, "field 'llTohomeAddress' and method 'onViewClicked'");
    target.llTohomeAddress = Utils.castView(view, R.id.ll_tohome_address, "field 'llTohomeAddress'", LinearLayout.class);
    tohomeAddressView = view;
    // ButterKnife's debouncing listener ignores further clicks on any debounced view until a
    // re-enable posted to the main thread runs, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All four clickable views pass the clicked view to this same method, so onViewClicked
        // must tell them apart from that argument.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_select_number, "field 'cardSelectNumber' and method 'onViewClicked'");
    target.cardSelectNumber = Utils.castView(view, R.id.card_select_number, "field 'cardSelectNumber'", TextView.class);
    selectNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The radio buttons and their rows are bound as plain fields with no listener here; any
    // reaction to them is set up elsewhere.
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
    target.tvAddressTitle = Utils.findRequiredViewAsType(source, R.id.tv_address_title, "field 'tvAddressTitle'", TextView.class);
    target.tvAddressDetail = Utils.findRequiredViewAsType(source, R.id.tv_address_detail, "field 'tvAddressDetail'", TextView.class);
    target.tvReceiver = Utils.findRequiredViewAsType(source, R.id.tv_receiver, "field 'tvReceiver'", TextView.class);
    target.tvMoblie = Utils.findRequiredViewAsType(source, R.id.tv_moblie, "field 'tvMoblie'", TextView.class);
    // The no-address row is wired to the same handler as the address row above it.
    view = Utils.findRequiredView(source, R.id.ll_no_address, "field 'llNoAddress' and method 'onViewClicked'");
    target.llNoAddress = Utils.castView(view, R.id.ll_no_address, "field 'llNoAddress'", LinearLayout.class);
    noAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvOrderGoodsprice = Utils.findRequiredViewAsType(source, R.id.tv_order_goodsprice, "field 'tvOrderGoodsprice'", TextView.class);
    target.tvOrderFreight = Utils.findRequiredViewAsType(source, R.id.tv_order_freight, "field 'tvOrderFreight'", TextView.class);
    target.etOrderRemark = Utils.findRequiredViewAsType(source, R.id.et_order_remark, "field 'etOrderRemark'", EditText.class);
    target.llFreight = Utils.findRequiredViewAsType(source, R.id.ll_freight, "field 'llFreight'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GetHomePayActivitySecond target = this.target;
    // A second call throws here, before the listener lines below could dereference view fields
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets the views be released even if the activity object
    // outlives its layout.
    target.spTitle = null;
    target.rvCarGoods = null;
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
    target.tvAddressTitle = null;
    target.tvAddressDetail = null;
    target.tvReceiver = null;
    target.tvMoblie = null;
    target.llNoAddress = null;
    target.tvOrderGoodsprice = null;
    target.tvOrderFreight = null;
    target.etOrderRemark = null;
    target.llFreight = null;

    // Each anonymous listener captures the activity, so clearing it stops the view from keeping
    // the activity reachable after unbind.
    tohomeAddressView.setOnClickListener(null);
    tohomeAddressView = null;
    selectNumberView.setOnClickListener(null);
    selectNumberView = null;
    paySubmitView.setOnClickListener(null);
    paySubmitView = null;
    noAddressView.setOnClickListener(null);
    noAddressView = null;
  }
}
