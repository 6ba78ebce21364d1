/*
 * Connects ScanPaySucceedActivity's layout to its fields and routes taps on the ad image, the home
 * button and the my-order view to its onViewClicked. The constructor looks up each view by id and
 * assigns it to the activity. unbind reverses this, nulling the fields and removing the three
 * click listeners. The quoted field descriptions appear in the error raised when a required view
 * is missing or has the wrong type.
 */
package com.torroren.ygzj.core.home;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;

public class ScanPaySucceedActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind call finds null and throws.
   */
  private ScanPaySucceedActivity target;

  /**
   * The three clickable views are kept here so unbind can remove their click listeners.
   */
  private View payAdvView;

  private View toHomePageView;

  private View toMyOrderView;

  public ScanPaySucceedActivity_ViewBinding(final ScanPaySucceedActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from the layout or the view is not of the requested
    // type.
    target.paySucceedTitle = Utils.findRequiredViewAsType(source, R.id.pay_succeed_title, "field 'paySucceedTitle'", SuperTextView.class);
    target.payMoney = Utils.findRequiredViewAsType(source, R.id.payMoney, "field 'payMoney'", TextView.class);
    target.payDiscountMoney = Utils.findRequiredViewAsType(source, R.id.pay_discount_money, "field 'payDiscountMoney'", TextView.class);
    target.payTime = Utils.findRequiredViewAsType(source, R.id.payTime, "field 'payTime'", TextView.class);
    target.payToWho = Utils.findRequiredViewAsType(source, R.id.payToWho, "field 'payToWho'", TextView.class);
    // The ad image is looked up once and serves both as the payAdv field and as a click source.
    view = Utils.findRequiredView(source, R.id.payAdv, "field 'payAdv' and method 'onViewClicked'");
    target.payAdv = Utils.castView(view, R.id.payAdv, "field 'payAdv'", ImageView.class);
    payAdvView = view;
    // The debouncing listener drops a second tap that arrives in quick succession, so a double tap
    // does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.vpRecommendCard = Utils.findRequiredViewAsType(source, R.id.vp_recommend_card, "field 'vpRecommendCard'", ViewPager.class);
    target.rvRecommendGoods = Utils.findRequiredViewAsType(source, R.id.rv_recommend_goods, "field 'rvRecommendGoods'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.to_home_page, "field 'toHomePage' and method 'onViewClicked'");
    target.toHomePage = Utils.castView(view, R.id.to_home_page, "field 'toHomePage'", Button.class);
    toHomePageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The my-order view only gets a click listener; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.to_my_order, "method 'onViewClicked'");
    toMyOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ScanPaySucceedActivity target = this.target;
    // Guards against calling unbind twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.paySucceedTitle = null;
    target.payMoney = null;
    target.payDiscountMoney = null;
    target.payTime = null;
    target.payToWho = null;
    target.payAdv = null;
    target.vpRecommendCard = null;
    target.rvRecommendGoods = null;
    target.toHomePage = null;

    // Listeners are removed so the views no longer call back into the activity after unbinding.
    payAdvView.setOnClickListener(null);
    payAdvView = null;
    toHomePageView.setOnClickListener(null);
    toHomePageView = null;
    toMyOrderView.setOnClickListener(null);
    toMyOrderView = null;
  }
}
