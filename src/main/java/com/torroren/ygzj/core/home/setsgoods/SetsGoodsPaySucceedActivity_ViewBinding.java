/*
 * Connects the payment-success screen's fields to views in its layout, wires both buttons to
 * onViewClicked, and undoes all of this in unbind. The constructor looks up each view by id in
 * source and fails if a view is missing or has the wrong type. It keeps the two button views so
 * that unbind can detach their listeners later. unbind may run only once; a second call throws.
 */
package com.torroren.ygzj.core.home.setsgoods;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;

/**
 * @描述: 套餐购买成功
 */
public class SetsGoodsPaySucceedActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a null value marks bindings that are already released.
   */
  private SetsGoodsPaySucceedActivity target;

  public SetsGoodsPaySucceedActivity_ViewBinding(final SetsGoodsPaySucceedActivity target,
      View source) {
    this.target = target;

    target.setsGoodsPayResultTitle = Utils.findRequiredViewAsType(source, R.id.sets_goods_pay_result_title, "field 'setsGoodsPayResultTitle'", SuperTextView.class);
    target.payResult = Utils.findRequiredViewAsType(source, R.id.pay_result, "field 'payResult'", TextView.class);
    target.tvSucceedSetsName = Utils.findRequiredViewAsType(source, R.id.tv_succeed_sets_name, "field 'tvSucceedSetsName'", TextView.class);
    target.llSucceedSetsInfo = Utils.findRequiredViewAsType(source, R.id.ll_succeed_sets_info, "field 'llSucceedSetsInfo'", LinearLayout.class);
    target.rvRecommendGoods = Utils.findRequiredViewAsType(source, R.id.rv_recommend_goods, "field 'rvRecommendGoods'", RecyclerView.class);
    target.vpRecommendCard = Utils.findRequiredViewAsType(source, R.id.vp_recommend_card, "field 'vpRecommendCard'", ViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.to_home_page, "field 'toHomePage' and method 'onViewClicked'");
    target.toHomePage = Utils.castView(view, R.id.to_home_page, "field 'toHomePage'", Button.class);
    homePageView = view;
    // Uses a debouncing listener so that rapid repeated taps do not run onViewClicked again within
    // the same short window.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.to_my_order, "field 'toMyOrder' and method 'onViewClicked'");
    target.toMyOrder = Utils.castView(view, R.id.to_my_order, "field 'toMyOrder'", Button.class);
    myOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SetsGoodsPaySucceedActivity target = this.target;
    // Guards against a second unbind, because the fields below have already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.setsGoodsPayResultTitle = null;
    target.payResult = null;
    target.tvSucceedSetsName = null;
    target.llSucceedSetsInfo = null;
    target.rvRecommendGoods = null;
    target.vpRecommendCard = null;
    target.toHomePage = null;
    target.toMyOrder = null;

    // Removing the listeners drops the references the anonymous listeners keep to the activity.
    homePageView.setOnClickListener(null);
    homePageView = null;
    myOrderView.setOnClickListener(null);
    myOrderView = null;
  }

  /**
   * Kept only so that unbind can remove the click listeners set in the constructor.
   */
  private View homePageView;
  private View myOrderView;
}
