/*
 * Binds the checkout screen's views by looking each id up in the source view and storing it, cast
 * to its type, in a field of SetsGoodsPayActivity. It also sets the submit view so that a click
 * calls onViewClicked through a debouncing listener. unbind clears those fields and removes the
 * listener, and a second unbind throws.
 */
package com.torroren.ygzj.core.home.setsgoods;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;
import com.torroren.ygzj.widgets.NestRadioGroup;

public class SetsGoodsPayActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, which then marks the bindings as cleared.
   */
  private SetsGoodsPayActivity target;

  /**
   * Kept so unbind can detach the listener from the submit view.
   */
  private View viewPaySubmit;

  public SetsGoodsPayActivity_ViewBinding(final SetsGoodsPayActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout or has another type; the quoted text names the
    // field in that error.
    target.setsGoodsPayTitle = Utils.findRequiredViewAsType(source, R.id.sets_goods_pay_title, "field 'setsGoodsPayTitle'", SuperTextView.class);
    target.setsDetailCover = Utils.findRequiredViewAsType(source, R.id.sets_detail_cover, "field 'setsDetailCover'", ImageView.class);
    target.tvOrderSetsName = Utils.findRequiredViewAsType(source, R.id.tv_order_sets_name, "field 'tvOrderSetsName'", TextView.class);
    target.tvOrderSetsPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_sets_price, "field 'tvOrderSetsPrice'", TextView.class);
    target.rvSetsGoodsInfoList = Utils.findRequiredViewAsType(source, R.id.rv_sets_goods_info_list, "field 'rvSetsGoodsInfoList'", RecyclerView.class);
    target.setsTotal = Utils.findRequiredViewAsType(source, R.id.sets_total, "field 'setsTotal'", SuperTextView.class);
    target.groupPay = Utils.findRequiredViewAsType(source, R.id.group_pay, "field 'groupPay'", NestRadioGroup.class);
    target.chSetsGoodsAgreement = Utils.findRequiredViewAsType(source, R.id.ch_sets_goods_agreement, "field 'chSetsGoodsAgreement'", CheckBox.class);
    target.tvPayTotal = Utils.findRequiredViewAsType(source, R.id.tv_pay_total, "field 'tvPayTotal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_pay_submit, "method 'onViewClicked'");
    viewPaySubmit = view;
    // Filters rapid repeat taps, which onViewClicked also guards against with its own fast-click
    // check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Nulling the field after copying it makes any repeated unbind throw.
    SetsGoodsPayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.setsGoodsPayTitle = null;
    target.setsDetailCover = null;
    target.tvOrderSetsName = null;
    target.tvOrderSetsPrice = null;
    target.rvSetsGoodsInfoList = null;
    target.setsTotal = null;
    target.groupPay = null;
    target.chSetsGoodsAgreement = null;
    target.tvPayTotal = null;

    // Clearing the listener removes the view's reference to the activity through the anonymous
    // listener.
    viewPaySubmit.setOnClickListener(null);
    viewPaySubmit = null;
  }
}
