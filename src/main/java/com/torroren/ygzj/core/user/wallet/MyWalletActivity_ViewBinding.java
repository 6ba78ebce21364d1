/*
 * Connects MyWalletActivity to its layout. The constructor looks up each required view in source
 * and casts it into the activity's fields. It gives four views click listeners that all forward to
 * onViewClicked. unbind undoes this exactly once, clearing the fields and detaching the listeners.
 */
package com.torroren.ygzj.core.user.wallet;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torroren.ygzj.R;

public class MyWalletActivity_ViewBinding implements Unbinder {
  private MyWalletActivity target;

  /**
   * The views that hold click listeners are kept so that unbind can detach them.
   */
  private View imgWalletMenuView;
  private View tvShowMoreView;
  private View rechargeView;
  private View tvShopBackView;

  public MyWalletActivity_ViewBinding(MyWalletActivity target, View source) {
    this.target = target;

    target.yueCoin = Utils.findRequiredViewAsType(source, R.id.yue_coin, "field 'yueCoin'", TextView.class);
    target.rvMyCard = Utils.findRequiredViewAsType(source, R.id.rv_my_card, "field 'rvMyCard'", RecyclerView.class);
    View view;
    // The menu icon is both a field and a click target, so it is found once, cast, stored and then
    // given a listener.
    view = Utils.findRequiredView(source, R.id.img_wallet_menu, "field 'imgWalletMenu' and method 'onViewClicked'");
    target.imgWalletMenu = Utils.castView(view, R.id.img_wallet_menu, "field 'imgWalletMenu'", ImageView.class);
    imgWalletMenuView = view;
    // The DebouncingOnClickListener forwards the click to onViewClicked, which chooses the action
    // from the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_show_more, "field 'tvShowMore' and method 'onViewClicked'");
    target.tvShowMore = Utils.castView(view, R.id.tv_show_more, "field 'tvShowMore'", TextView.class);
    tvShowMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The recharge row and the back button are only click targets, so no activity field is set for
    // them.
    view = Utils.findRequiredView(source, R.id.ll_user_to_recharge, "method 'onViewClicked'");
    rechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shop_back, "method 'onViewClicked'");
    tvShopBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    MyWalletActivity target = this.target;
    // A second call throws, since target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.yueCoin = null;
    target.rvMyCard = null;
    target.imgWalletMenu = null;
    target.tvShowMore = null;

    // Detaching the listeners stops later clicks from reaching the unbound activity.
    imgWalletMenuView.setOnClickListener(null);
    imgWalletMenuView = null;
    tvShowMoreView.setOnClickListener(null);
    tvShowMoreView = null;
    rechargeView.setOnClickListener(null);
    rechargeView = null;
    tvShopBackView.setOnClickListener(null);
    tvShopBackView = null;
  }
}
