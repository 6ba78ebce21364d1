/*
 * Connects CreditsGoodsActivity's annotated view fields and click handler to its inflated layout.
 * The constructor looks up each view by id, casts it to the field's type and assigns it to the
 * activity, then attaches debouncing listeners that forward clicks to onViewClicked. unbind
 * reverses this by clearing the fields and listeners, and it may be called only once.
 */
package com.torroren.ygzj.core.home.creditmall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torroren.ygzj.R;
import com.torroren.ygzj.widgets.RichText;

public class CreditsGoodsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a second unbind is detected.
   */
  private CreditsGoodsActivity target;

  /**
   * The clickable views are kept so that unbind can remove their listeners.
   */
  private View btGoodsLetsGoView;

  private View goodsBackView;

  private View canuseShopView;

  @UiThread
  public CreditsGoodsActivity_ViewBinding(final CreditsGoodsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // description names the field in that error.
    target.goodsCover = Utils.findRequiredViewAsType(source, R.id.goods_cover, "field 'goodsCover'", ImageView.class);
    target.creditsGoodsName = Utils.findRequiredViewAsType(source, R.id.credits_goods_name, "field 'creditsGoodsName'", TextView.class);
    target.tvGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tvGoodsPrice'", TextView.class);
    target.tvGoodsOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_original_price, "field 'tvGoodsOriginalPrice'", TextView.class);
    target.goodsInventory = Utils.findRequiredViewAsType(source, R.id.goods_inventory, "field 'goodsInventory'", TextView.class);
    target.goodsLimit = Utils.findRequiredViewAsType(source, R.id.goods_limit, "field 'goodsLimit'", TextView.class);
    target.goodsLimitDate = Utils.findRequiredViewAsType(source, R.id.goods_limit_date, "field 'goodsLimitDate'", TextView.class);
    target.goodsMember = Utils.findRequiredViewAsType(source, R.id.goods_member, "field 'goodsMember'", TextView.class);
    target.canuseShopName = Utils.findRequiredViewAsType(source, R.id.canuse_shop_name, "field 'canuseShopName'", TextView.class);
    target.goodsTips = Utils.findRequiredViewAsType(source, R.id.goods_tips, "field 'goodsTips'", RichText.class);
    target.rvGoodsInfoAbout = Utils.findRequiredViewAsType(source, R.id.rv_goods_info_about, "field 'rvGoodsInfoAbout'", RecyclerView.class);
    target.creditsGoodsScro = Utils.findRequiredViewAsType(source, R.id.credits_goods_scro, "field 'creditsGoodsScro'", NestedScrollView.class);
    target.llCreditGoodsInfo = Utils.findRequiredViewAsType(source, R.id.ll_credit_goods_info, "field 'llCreditGoodsInfo'", LinearLayout.class);
    // The button is both a field and a click target, so it is found once as a plain view, then
    // cast for the field and kept for its listener.
    view = Utils.findRequiredView(source, R.id.bt_goods_lets_go, "field 'btGoodsLetsGo' and method 'onViewClicked'");
    target.btGoodsLetsGo = Utils.castView(view, R.id.bt_goods_lets_go, "field 'btGoodsLetsGo'", Button.class);
    btGoodsLetsGoView = view;
    // Butter Knife's debouncing listener ignores further clicks until the current one has been
    // handled, which comes on top of the activity's own fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvGoodsType = Utils.findRequiredViewAsType(source, R.id.tv_goods_type, "field 'tvGoodsType'", TextView.class);
    // The back and merchant-list views have no field in the activity; only their listeners are
    // bound.
    view = Utils.findRequiredView(source, R.id.goods_back, "method 'onViewClicked'");
    goodsBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.to_view_canuse_shop, "method 'onViewClicked'");
    canuseShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreditsGoodsActivity target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the activity release its references to the views.
    target.goodsCover = null;
    target.creditsGoodsName = null;
    target.tvGoodsPrice = null;
    target.tvGoodsOriginalPrice = null;
    target.goodsInventory = null;
    target.goodsLimit = null;
    target.goodsLimitDate = null;
    target.goodsMember = null;
    target.canuseShopName = null;
    target.goodsTips = null;
    target.rvGoodsInfoAbout = null;
    target.creditsGoodsScro = null;
    target.llCreditGoodsInfo = null;
    target.btGoodsLetsGo = null;
    target.tvGoodsType = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so the views
    // no longer reach it.
    btGoodsLetsGoView.setOnClickListener(null);
    btGoodsLetsGoView = null;
    goodsBackView.setOnClickListener(null);
    goodsBackView = null;
    canuseShopView.setOnClickListener(null);
    canuseShopView = null;
  }
}
