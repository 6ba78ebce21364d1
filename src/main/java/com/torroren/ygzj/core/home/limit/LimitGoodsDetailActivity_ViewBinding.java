/*
 * Binds the views of a limited-time goods detail screen onto its activity's fields and routes five
 * clickable views to the activity's single Clicked(View) handler. The constructor looks up each
 * view in the given source tree and fills twenty-one typed fields on the target. It also keeps its
 * own references to the five clickable views so that unbind can later detach their listeners.
 * unbind must run at most once, after the constructor: it nulls the target's view fields and
 * removes each listener, so the views no longer refer back to the activity.
 */
package com.torroren.ygzj.core.home.limit;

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

public class LimitGoodsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as already
   * released, so a second unbind call throws.
   */
  private LimitGoodsDetailActivity target;

  /**
   * The five view fields below are held only so unbind can clear their click listeners; of these
   * five views, only the buy button is also stored on the target.
   */
  private View viewGoodsBuy;

  private View viewGoodsBack;

  private View viewToCancelShop;

  private View viewRightToShop;

  private View viewRightShopPhone;

  public LimitGoodsDetailActivity_ViewBinding(final LimitGoodsDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view has another type, and the
    // quoted field name goes into the message, so a layout without one of these ids fails at bind
    // time rather than later as a null field.
    target.goodsCover = Utils.findRequiredViewAsType(source, R.id.goods_cover, "field 'goodsCover'", ImageView.class);
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'goodsName'", TextView.class);
    target.goodsPriceRang = Utils.findRequiredViewAsType(source, R.id.goods_price_rang, "field 'goodsPriceRang'", TextView.class);
    target.goodsInventory = Utils.findRequiredViewAsType(source, R.id.goods_inventory, "field 'goodsInventory'", TextView.class);
    target.goodsLimit = Utils.findRequiredViewAsType(source, R.id.goods_limit, "field 'goodsLimit'", TextView.class);
    target.rvGoodsSort = Utils.findRequiredViewAsType(source, R.id.rv_goods_sort, "field 'rvGoodsSort'", RecyclerView.class);
    target.goodsLimitDate = Utils.findRequiredViewAsType(source, R.id.goods_limit_date, "field 'goodsLimitDate'", TextView.class);
    target.cancelShopName = Utils.findRequiredViewAsType(source, R.id.cancel_shop_name, "field 'cancelShopName'", TextView.class);
    target.llGoodsMoreShop = Utils.findRequiredViewAsType(source, R.id.ll_goods_more_shop, "field 'llGoodsMoreShop'", LinearLayout.class);
    target.llGoodsOneShop = Utils.findRequiredViewAsType(source, R.id.ll_goods_one_shop, "field 'llGoodsOneShop'", LinearLayout.class);
    target.rightShopCover = Utils.findRequiredViewAsType(source, R.id.right_shop_cover, "field 'rightShopCover'", ImageView.class);
    target.rightShopName = Utils.findRequiredViewAsType(source, R.id.right_shop_name, "field 'rightShopName'", TextView.class);
    target.rightTime = Utils.findRequiredViewAsType(source, R.id.right_time, "field 'rightTime'", TextView.class);
    target.rightAddress = Utils.findRequiredViewAsType(source, R.id.right_address, "field 'rightAddress'", TextView.class);
    target.goodsTips = Utils.findRequiredViewAsType(source, R.id.goods_tips, "field 'goodsTips'", RichText.class);
    target.rvGoodsHotAbout = Utils.findRequiredViewAsType(source, R.id.rv_goods_hot_about, "field 'rvGoodsHotAbout'", RecyclerView.class);
    target.goodsScro = Utils.findRequiredViewAsType(source, R.id.goods_scro, "field 'goodsScro'", NestedScrollView.class);
    target.goodsPrice = Utils.findRequiredViewAsType(source, R.id.goods_price, "field 'goodsPrice'", TextView.class);
    target.tvGoodLimitTime = Utils.findRequiredViewAsType(source, R.id.tv_good_limit_time, "field 'tvGoodLimitTime'", TextView.class);
    target.llLimitGoodPrice = Utils.findRequiredViewAsType(source, R.id.ll_limit_good_price, "field 'llLimitGoodPrice'", LinearLayout.class);
    // The buy button is fetched untyped first so the same view can be cast into btGoodsBuy and
    // also given a click listener; the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.bt_goods_buy, "field 'btGoodsBuy' and method 'Clicked'");
    target.btGoodsBuy = Utils.castView(view, R.id.bt_goods_buy, "field 'btGoodsBuy'", Button.class);
    viewGoodsBuy = view;
    // DebouncingOnClickListener drops a repeated click that arrives before the previous one has
    // been handled, so a quick double tap calls Clicked only once. All five listeners pass the
    // tapped view, so Clicked must tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Clicked(v);
      }
    });
    // No field on the target receives this view; it is bound only to route its clicks to Clicked.
    view = Utils.findRequiredView(source, R.id.goods_back, "method 'Clicked'");
    viewGoodsBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Clicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_to_shop, "method 'Clicked'");
    viewRightToShop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Clicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.to_view_cancel_shop, "method 'Clicked'");
    viewToCancelShop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Clicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_shop_phone, "method 'Clicked'");
    viewRightShopPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Clicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies the target to a local before clearing the field, so the nulling below still has an
    // object to write to.
    LimitGoodsDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference keeps the activity from holding on to its view tree after
    // unbinding.
    target.goodsCover = null;
    target.goodsName = null;
    target.goodsPriceRang = null;
    target.goodsInventory = null;
    target.goodsLimit = null;
    target.rvGoodsSort = null;
    target.goodsLimitDate = null;
    target.cancelShopName = null;
    target.llGoodsMoreShop = null;
    target.llGoodsOneShop = null;
    target.rightShopCover = null;
    target.rightShopName = null;
    target.rightTime = null;
    target.rightAddress = null;
    target.goodsTips = null;
    target.rvGoodsHotAbout = null;
    target.goodsScro = null;
    target.goodsPrice = null;
    target.tvGoodLimitTime = null;
    target.llLimitGoodPrice = null;
    target.btGoodsBuy = null;

    // Listeners are removed before the references are dropped. Each anonymous listener captures
    // target, so leaving them on the views would keep the activity reachable through them.
    viewGoodsBuy.setOnClickListener(null);
    viewGoodsBuy = null;
    viewGoodsBack.setOnClickListener(null);
    viewGoodsBack = null;
    viewRightToShop.setOnClickListener(null);
    viewRightToShop = null;
    viewToCancelShop.setOnClickListener(null);
    viewToCancelShop = null;
    viewRightShopPhone.setOnClickListener(null);
    viewRightShopPhone = null;
  }
}
