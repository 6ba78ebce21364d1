/*
 * Connects GoodPayActivity's view fields to the views with matching ids in source and routes
 * clicks on the submit button to onViewClicked. A constructor call does the binding, and a single
 * later unbind undoes it by clearing the fields and the click listener.
 */
package com.torroren.ygzj.core.home;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;
import com.torroren.ygzj.widgets.NestRadioGroup;

public class GoodPayActivity_ViewBinding implements Unbinder {
  private GoodPayActivity target;

  /**
   * Kept only so unbind can remove the click listener from the submit button.
   */
  private View submitView;

  public GoodPayActivity_ViewBinding(final GoodPayActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is missing or the view has another type; the quoted field
    // name appears in that error.
    target.payGoodsTitle = Utils.findRequiredViewAsType(source, R.id.pay_goods_title, "field 'payGoodsTitle'", SuperTextView.class);
    target.payGoodsPicture = Utils.findRequiredViewAsType(source, R.id.pay_goods_picture, "field 'payGoodsPicture'", ImageView.class);
    target.payGoodsName = Utils.findRequiredViewAsType(source, R.id.pay_goods_name, "field 'payGoodsName'", TextView.class);
    target.payGoodsDiscount = Utils.findRequiredViewAsType(source, R.id.pay_goods_discount, "field 'payGoodsDiscount'", TextView.class);
    target.payGoodsOriginalPrice = Utils.findRequiredViewAsType(source, R.id.pay_goods_original_price, "field 'payGoodsOriginalPrice'", TextView.class);
    target.goodsPayTotal = Utils.findRequiredViewAsType(source, R.id.goods_pay_total, "field 'goodsPayTotal'", SuperTextView.class);
    target.groupPay = Utils.findRequiredViewAsType(source, R.id.group_pay, "field 'groupPay'", NestRadioGroup.class);
    target.tvPayTotal = Utils.findRequiredViewAsType(source, R.id.tv_pay_total, "field 'tvPayTotal'", TextView.class);
    // The submit button is found once and then used both as the btPaySubmit field and as the click
    // source.
    view = Utils.findRequiredView(source, R.id.bt_pay_submit, "field 'btPaySubmit' and method 'onViewClicked'");
    target.btPaySubmit = Utils.castView(view, R.id.bt_pay_submit, "field 'btPaySubmit'", Button.class);
    submitView = view;
    // The debouncing listener drops clicks that arrive while an earlier one is still being
    // dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    GoodPayActivity target = this.target;
    // A second unbind call fails here because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.payGoodsTitle = null;
    target.payGoodsPicture = null;
    target.payGoodsName = null;
    target.payGoodsDiscount = null;
    target.payGoodsOriginalPrice = null;
    target.goodsPayTotal = null;
    target.groupPay = null;
    target.tvPayTotal = null;
    target.btPaySubmit = null;

    // Detaching the listener stops the button from keeping a reference to the activity through
    // target.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
