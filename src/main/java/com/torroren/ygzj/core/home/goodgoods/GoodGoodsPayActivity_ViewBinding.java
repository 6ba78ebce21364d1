/*
 * Binds the goods payment screen. It fills the activity's display fields and the NestRadioGroup of
 * payment options, and wires the card number selector and the submit button to the activity's
 * onViewClicked(View). Those two views are stored both in the activity's fields and here, so
 * unbind() can remove their listeners after nulling every bound field. unbind() may run only once;
 * a second call throws.
 */
package com.torroren.ygzj.core.home.goodgoods;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;
import com.torroren.ygzj.widgets.NestRadioGroup;

public class GoodGoodsPayActivity_ViewBinding implements Unbinder {
  private GoodGoodsPayActivity target;

  /**
   * Kept apart from target.cardSelectNumber because unbind() nulls the activity field before it
   * detaches the listener through this reference.
   */
  private View cardSelectView;

  private View submitView;

  public GoodGoodsPayActivity_ViewBinding(GoodGoodsPayActivity target, View source) {
    this.target = target;

    target.payGoodsTitle = Utils.findRequiredViewAsType(source, R.id.pay_goods_title, "field 'payGoodsTitle'", SuperTextView.class);
    target.payGoodsPicture = Utils.findRequiredViewAsType(source, R.id.pay_goods_picture, "field 'payGoodsPicture'", ImageView.class);
    target.payGoodsName = Utils.findRequiredViewAsType(source, R.id.pay_goods_name, "field 'payGoodsName'", TextView.class);
    target.payGoodsDiscount = Utils.findRequiredViewAsType(source, R.id.pay_goods_discount, "field 'payGoodsDiscount'", TextView.class);
    target.payGoodsOriginalPrice = Utils.findRequiredViewAsType(source, R.id.pay_goods_original_price, "field 'payGoodsOriginalPrice'", TextView.class);
    target.goodsPayTotal = Utils.findRequiredViewAsType(source, R.id.goods_pay_total, "field 'goodsPayTotal'", SuperTextView.class);
    target.groupPay = Utils.findRequiredViewAsType(source, R.id.group_pay, "field 'groupPay'", NestRadioGroup.class);
    View view;
    // findRequiredView fetches the view untyped so the same instance can both get a listener and
    // be cast to TextView for the field; castView throws if it is not a TextView.
    view = Utils.findRequiredView(source, R.id.card_select_number, "field 'cardSelectNumber' and method 'onViewClicked'");
    target.cardSelectNumber = Utils.castView(view, R.id.card_select_number, "field 'cardSelectNumber'", TextView.class);
    cardSelectView = view;
    // Both click listeners forward to onViewClicked, which has to tell card selection from submit
    // by the clicked view's id. Debouncing drops rapid repeat taps, such as a double tap on
    // submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // rbYC is bound between the two clickable views but gets no listener here.
    target.rbYC = Utils.findRequiredViewAsType(source, R.id.rb_YC, "field 'rbYC'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.bt_pay_submit, "field 'btPaySubmit' and method 'onViewClicked'");
    target.btPaySubmit = Utils.castView(view, R.id.bt_pay_submit, "field 'btPaySubmit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    GoodGoodsPayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.payGoodsTitle = null;
    target.payGoodsPicture = null;
    target.payGoodsName = null;
    target.payGoodsDiscount = null;
    target.payGoodsOriginalPrice = null;
    target.goodsPayTotal = null;
    target.groupPay = null;
    target.cardSelectNumber = null;
    target.rbYC = null;
    target.btPaySubmit = null;

    cardSelectView.setOnClickListener(null);
    cardSelectView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
