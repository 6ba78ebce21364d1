/*
 * Wires CreditsPayActivity to its layout. The constructor looks up each required view in source by
 * id, assigns it to the matching activity field, and gives the submit button a click listener that
 * calls onViewClicked. unbind clears those fields and detaches the listener, and it may run only
 * once.
 */
package com.torroren.ygzj.core.home.creditmall;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;
import com.torroren.ygzj.widgets.NestRadioGroup;

public class CreditsPayActivity_ViewBinding implements Unbinder {
  private CreditsPayActivity target;

  private View submitView;

  public CreditsPayActivity_ViewBinding(final CreditsPayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
    // absent or the view has another type, so layout ids and field types must stay in step.
    target.creditsExchangeTitle = Utils.findRequiredViewAsType(source, R.id.credits_exchange_title, "field 'creditsExchangeTitle'", SuperTextView.class);
    target.payCreditCover = Utils.findRequiredViewAsType(source, R.id.pay_credit_cover, "field 'payCreditCover'", ImageView.class);
    target.creditGoodsName = Utils.findRequiredViewAsType(source, R.id.credit_goods_name, "field 'creditGoodsName'", TextView.class);
    target.creditGoodsDiscount = Utils.findRequiredViewAsType(source, R.id.credit_goods_discount, "field 'creditGoodsDiscount'", TextView.class);
    target.creditGoodsOriginalPrice = Utils.findRequiredViewAsType(source, R.id.credit_goods_original_price, "field 'creditGoodsOriginalPrice'", TextView.class);
    target.tvCreditGoodsPoint = Utils.findRequiredViewAsType(source, R.id.tv_credit_goods_point, "field 'tvCreditGoodsPoint'", TextView.class);
    target.tvCreditGoodsAmount = Utils.findRequiredViewAsType(source, R.id.tv_credit_goods_amount, "field 'tvCreditGoodsAmount'", TextView.class);
    target.groupPay = Utils.findRequiredViewAsType(source, R.id.group_pay, "field 'groupPay'", NestRadioGroup.class);
    target.tvCreditsPayTotal = Utils.findRequiredViewAsType(source, R.id.tv_credits_pay_total, "field 'tvCreditsPayTotal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_credits_pay_submit, "method 'onViewClicked'");
    // Kept so unbind can remove the listener.
    submitView = view;
    // The debouncing listener drops clicks that follow too closely after one another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CreditsPayActivity target = this.target;
    // A second unbind throws because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.creditsExchangeTitle = null;
    target.payCreditCover = null;
    target.creditGoodsName = null;
    target.creditGoodsDiscount = null;
    target.creditGoodsOriginalPrice = null;
    target.tvCreditGoodsPoint = null;
    target.tvCreditGoodsAmount = null;
    target.groupPay = null;
    target.tvCreditsPayTotal = null;

    // Removing the listener stops later clicks from reaching the activity after unbinding.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
