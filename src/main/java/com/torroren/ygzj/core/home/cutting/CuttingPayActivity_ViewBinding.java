/*
 * Finds the thirteen views of CuttingPayActivity by id in the given root view and assigns each to
 * the activity field of the same name, so they can be used right after ButterKnife.bind returns.
 * unbind reverses this by nulling every field and the stored target.
 */
package com.torroren.ygzj.core.home.cutting;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;
import com.torroren.ygzj.widgets.NestRadioGroup;

public class CuttingPayActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; set to null by unbind to mark the bindings as cleared.
   */
  private CuttingPayActivity target;

  /**
   * Each lookup is required and typed, so a missing id or a view of another class fails here, and
   * the quoted field name appears in the error message.
   */
  public CuttingPayActivity_ViewBinding(CuttingPayActivity target, View source) {
    this.target = target;

    target.cutPayTitle = Utils.findRequiredViewAsType(source, R.id.cut_pay_title, "field 'cutPayTitle'", SuperTextView.class);
    target.tvMerchantName = Utils.findRequiredViewAsType(source, R.id.tv_merchant_name, "field 'tvMerchantName'", TextView.class);
    target.payGoodsPicture = Utils.findRequiredViewAsType(source, R.id.pay_goods_picture, "field 'payGoodsPicture'", ImageView.class);
    target.payGoodsName = Utils.findRequiredViewAsType(source, R.id.pay_goods_name, "field 'payGoodsName'", TextView.class);
    target.payGoodsDiscount = Utils.findRequiredViewAsType(source, R.id.pay_goods_discount, "field 'payGoodsDiscount'", TextView.class);
    target.payGoodsOriginalPrice = Utils.findRequiredViewAsType(source, R.id.pay_goods_original_price, "field 'payGoodsOriginalPrice'", TextView.class);
    target.payGoodsStd = Utils.findRequiredViewAsType(source, R.id.pay_goods_std, "field 'payGoodsStd'", TextView.class);
    target.payDiscount = Utils.findRequiredViewAsType(source, R.id.pay_discount, "field 'payDiscount'", SuperTextView.class);
    target.payPractical = Utils.findRequiredViewAsType(source, R.id.pay_practical, "field 'payPractical'", SuperTextView.class);
    // These are the same rb_WX and rb_ZFB ids that the activity's checked-change switch compares
    // against.
    target.rbWX = Utils.findRequiredViewAsType(source, R.id.rb_WX, "field 'rbWX'", RadioButton.class);
    target.rbZFB = Utils.findRequiredViewAsType(source, R.id.rb_ZFB, "field 'rbZFB'", RadioButton.class);
    target.groupPay = Utils.findRequiredViewAsType(source, R.id.group_pay, "field 'groupPay'", NestRadioGroup.class);
    target.btPaySubmit = Utils.findRequiredViewAsType(source, R.id.bt_pay_submit, "field 'btPaySubmit'", Button.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is cleared before the views are released, so a
    // repeated call fails on the null check instead of running again.
    CuttingPayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to views from the bound layout.
    target.cutPayTitle = null;
    target.tvMerchantName = null;
    target.payGoodsPicture = null;
    target.payGoodsName = null;
    target.payGoodsDiscount = null;
    target.payGoodsOriginalPrice = null;
    target.payGoodsStd = null;
    target.payDiscount = null;
    target.payPractical = null;
    target.rbWX = null;
    target.rbZFB = null;
    target.groupPay = null;
    target.btPaySubmit = null;
  }
}
