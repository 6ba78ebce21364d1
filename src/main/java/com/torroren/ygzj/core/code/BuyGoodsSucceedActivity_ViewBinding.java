/*
 * Connects a BuyGoodsSucceedActivity to its layout. The constructor stores the title bar, hi card
 * pager and goods list in the activity's fields, and routes clicks on the home and my-order
 * buttons to onViewClicked. The two buttons are kept so unbind can remove their listeners before
 * nulling the activity's fields. A second unbind throws because target is already null.
 */
package com.torroren.ygzj.core.code;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;

public class BuyGoodsSucceedActivity_ViewBinding implements Unbinder {
  private BuyGoodsSucceedActivity target;

  /**
   * Held only so unbind can detach this button's click listener.
   */
  private View toHomePageView;

  private View toMyOrderView;

  public BuyGoodsSucceedActivity_ViewBinding(final BuyGoodsSucceedActivity target, View source) {
    this.target = target;

    View view;
    target.paySucceedTitle = Utils.findRequiredViewAsType(source, R.id.pay_succeed_title, "field 'paySucceedTitle'", SuperTextView.class);
    target.vpRecommendCard = Utils.findRequiredViewAsType(source, R.id.vp_recommend_card, "field 'vpRecommendCard'", ViewPager.class);
    target.rvRecommendGoods = Utils.findRequiredViewAsType(source, R.id.rv_recommend_goods, "field 'rvRecommendGoods'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.to_home_page, "method 'onViewClicked'");
    toHomePageView = view;
    // A debouncing listener, so a burst of quick taps runs onViewClicked once instead of opening
    // the destination twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.to_my_order, "method 'onViewClicked'");
    toMyOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BuyGoodsSucceedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.paySucceedTitle = null;
    target.vpRecommendCard = null;
    target.rvRecommendGoods = null;

    // Listeners are cleared before the references are dropped, so the buttons stop calling into
    // the released activity.
    toHomePageView.setOnClickListener(null);
    toHomePageView = null;
    toMyOrderView.setOnClickListener(null);
    toMyOrderView = null;
  }
}
