/*
 * Binds the goods detail screen's views to the activity. The constructor looks up sixteen display
 * views by resource id and stores them in the activity's fields. It then wires eight clickable
 * views so that every click calls the activity's single Clicked(View) handler. The clickable views
 * are kept in this object's own fields, not the activity's, so unbind() can later detach their
 * listeners. The expected order is to construct once with the inflated root and then call unbind()
 * exactly once; a second unbind() throws.
 */
package com.torroren.ygzj.core.home.goodgoods;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torroren.ygzj.R;
import com.torroren.ygzj.widgets.RichText;

public class GoodGoodsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() treats a null value here as a sign it was
   * already called.
   */
  private GoodGoodsDetailActivity target;

  /**
   * Each of these eight fields holds one clickable view so unbind() can clear its listener; the
   * activity itself gets no field for these views.
   */
  private View goodsBackView;

  private View rightToShopView;

  private View toViewCancelShopView;

  private View rightShopPhoneView;

  private View tvToShoppingcarView;

  private View tvAddShoppingcarView;

  private View btGoodsBuyView;

  private View tvShareGoodView;

  public GoodGoodsDetailActivity_ViewBinding(GoodGoodsDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is absent from the layout or
    // the view is not of the given class, so a layout change fails at bind time rather than as a
    // later null.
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
    // Reused temporary for each clickable view before it is saved in its own field and given a
    // listener.
    View view;
    view = Utils.findRequiredView(source, R.id.goods_back, "method 'Clicked'");
    goodsBackView = view;
    // DebouncingOnClickListener filters rapid repeat taps, so a double tap does not call Clicked
    // twice. All eight listeners forward to the same method, which must branch on the id of v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Clicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_to_shop, "method 'Clicked'");
    rightToShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Clicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.to_view_cancel_shop, "method 'Clicked'");
    toViewCancelShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Clicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_shop_phone, "method 'Clicked'");
    rightShopPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Clicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_to_shoppingcar, "method 'Clicked'");
    tvToShoppingcarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Clicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_shoppingcar, "method 'Clicked'");
    tvAddShoppingcarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Clicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_goods_buy, "method 'Clicked'");
    btGoodsBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Clicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_good, "method 'Clicked'");
    tvShareGoodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Clicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copy to a local, then null the field before clearing, so a second unbind() hits the check
    // below instead of clearing again.
    GoodGoodsDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields lets the view tree be collected even if the activity
    // outlives it; any code touching these fields afterwards sees null.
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

    // Each listener is removed because the anonymous listener holds the activity through the
    // captured target, which would otherwise stay reachable from the view.
    goodsBackView.setOnClickListener(null);
    goodsBackView = null;
    rightToShopView.setOnClickListener(null);
    rightToShopView = null;
    toViewCancelShopView.setOnClickListener(null);
    toViewCancelShopView = null;
    rightShopPhoneView.setOnClickListener(null);
    rightShopPhoneView = null;
    tvToShoppingcarView.setOnClickListener(null);
    tvToShoppingcarView = null;
    tvAddShoppingcarView.setOnClickListener(null);
    tvAddShoppingcarView = null;
    btGoodsBuyView.setOnClickListener(null);
    btGoodsBuyView = null;
    tvShareGoodView.setOnClickListener(null);
    tvShareGoodView = null;
  }
}
