/*
 * Binds the pay-success screen's title, list, price and order text views into the activity, and
 * sends taps on the home button and the order link to onViewClicked; unbind releases them.
 */
package com.torroren.ygzj.core.gethome;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;

public class BuyGetHomeGoodsSucceedActivity_ViewBinding implements Unbinder {
  private BuyGetHomeGoodsSucceedActivity target;

  private View toHomePageView;

  private View tvToOrderpageView;

  /**
   * Every lookup throws if its id is missing or has the wrong type. A layout without any one of
   * these seven views therefore fails as soon as it is bound.
   */
  public BuyGetHomeGoodsSucceedActivity_ViewBinding(final BuyGetHomeGoodsSucceedActivity target,
      View source) {
    this.target = target;

    View view;
    target.paySucceedTitle = Utils.findRequiredViewAsType(source, R.id.pay_succeed_title, "field 'paySucceedTitle'", SuperTextView.class);
    target.rvRecommendGoods = Utils.findRequiredViewAsType(source, R.id.rv_recommend_goods, "field 'rvRecommendGoods'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.to_home_page, "field 'toHomePage' and method 'onViewClicked'");
    target.toHomePage = Utils.castView(view, R.id.to_home_page, "field 'toHomePage'", Button.class);
    // The raw view is stored apart from the typed activity field, so that unbind can still clear
    // the listener after that field is nulled.
    toHomePageView = view;
    // The activity separates the two clickable views by the id of the tapped view it is given. The
    // debouncing base drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvOrderPayType = Utils.findRequiredViewAsType(source, R.id.tv_order_pay_type, "field 'tvOrderPayType'", TextView.class);
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_to_orderpage, "field 'tvToOrderpage' and method 'onViewClicked'");
    target.tvToOrderpage = Utils.castView(view, R.id.tv_to_orderpage, "field 'tvToOrderpage'", TextView.class);
    tvToOrderpageView = view;
    // Same handler as the home button. onViewClicked opens the order details when it sees this
    // view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    BuyGetHomeGoodsSucceedActivity target = this.target;
    // The first unbind clears target, so any further call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.paySucceedTitle = null;
    target.rvRecommendGoods = null;
    target.toHomePage = null;
    target.tvOrderPayType = null;
    target.tvOrderNumber = null;
    target.tvToOrderpage = null;
    target.tvPrice = null;

    // Listeners are removed so the views no longer hold a reference to the activity.
    toHomePageView.setOnClickListener(null);
    toHomePageView = null;
    tvToOrderpageView.setOnClickListener(null);
    tvToOrderpageView = null;
  }
}
