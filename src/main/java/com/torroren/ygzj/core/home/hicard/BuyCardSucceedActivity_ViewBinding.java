/*
 * Fills the four view fields of BuyCardSucceedActivity from a root view and clears them again on
 * unbind.
 */
package com.torroren.ygzj.core.home.hicard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;

public class BuyCardSucceedActivity_ViewBinding implements Unbinder {
  private BuyCardSucceedActivity target;

  @UiThread
  public BuyCardSucceedActivity_ViewBinding(BuyCardSucceedActivity target, View source) {
    this.target = target;

    target.paySucceedTitle = Utils.findRequiredViewAsType(source, R.id.pay_succeed_title, "field 'paySucceedTitle'", SuperTextView.class);
    target.rvRecommendGoods = Utils.findRequiredViewAsType(source, R.id.rv_recommend_goods, "field 'rvRecommendGoods'", RecyclerView.class);
    target.vpRecommendCard = Utils.findRequiredViewAsType(source, R.id.vp_recommend_card, "field 'vpRecommendCard'", ViewPager.class);
    target.toHomePage = Utils.findRequiredViewAsType(source, R.id.to_home_page, "field 'toHomePage'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyCardSucceedActivity target = this.target;
    // target is nulled before the fields, so a second unbind call finds it null and throws instead
    // of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.paySucceedTitle = null;
    target.rvRecommendGoods = null;
    target.vpRecommendCard = null;
    target.toHomePage = null;
  }
}
