/*
 * Connects HotGoodsInfoActivitySecond's view fields to the views in its layout by id and routes
 * clicks on six of them to its onViewClicked. The constructor looks each view up in source, casts
 * it to the field's type and stores it on the activity. Clickable views are also kept in this
 * object's own fields so that unbind can remove their listeners. unbind reverses the work: it
 * nulls every view field on the activity and detaches the listeners, and it may run only once.
 */
package com.torroren.ygzj.core.gethome;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;

public class HotGoodsInfoActivitySecond_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets this to null, which marks the bindings as cleared.
   */
  private HotGoodsInfoActivitySecond target;

  /**
   * Clickable views kept only so unbind can remove their listeners.
   */
  private View addCartView;
  private View buyView;
  private View homeView;
  private View toCartView;
  private View shopPhoneView;
  private View shopView;

  public HotGoodsInfoActivitySecond_ViewBinding(final HotGoodsInfoActivitySecond target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field when the id is missing or the
    // view is of another type, so the layout and the fields must stay in step.
    target.spTitle = Utils.findRequiredViewAsType(source, R.id.sp_title, "field 'spTitle'", SuperTextView.class);
    target.imgHotGoodsCover = Utils.findRequiredViewAsType(source, R.id.img_hot_goods_cover, "field 'imgHotGoodsCover'", ImageView.class);
    target.tvHotgoodsName = Utils.findRequiredViewAsType(source, R.id.tv_hotgoods_name, "field 'tvHotgoodsName'", TextView.class);
    target.tvHotgoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_hotgoods_price, "field 'tvHotgoodsPrice'", TextView.class);
    target.tvHotgoodsSale = Utils.findRequiredViewAsType(source, R.id.tv_hotgoods_sale, "field 'tvHotgoodsSale'", TextView.class);
    target.rvGoodsSort = Utils.findRequiredViewAsType(source, R.id.rv_goods_sort, "field 'rvGoodsSort'", RecyclerView.class);
    target.itemShopCover = Utils.findRequiredViewAsType(source, R.id.item_shop_cover, "field 'itemShopCover'", ImageView.class);
    target.itemShopName = Utils.findRequiredViewAsType(source, R.id.item_shop_name, "field 'itemShopName'", TextView.class);
    target.itemShopTime = Utils.findRequiredViewAsType(source, R.id.item_shop_time, "field 'itemShopTime'", TextView.class);
    // The view with id tv_badge fills tvShoppingCarCount, which showCartCount writes.
    target.tvShoppingCarCount = Utils.findRequiredViewAsType(source, R.id.tv_badge, "field 'tvShoppingCarCount'", TextView.class);
    target.wvImages = Utils.findRequiredViewAsType(source, R.id.wv_images, "field 'wvImages'", WebView.class);
    // For clickable views the view is found first, then cast into the field, then remembered and
    // given a listener; the description string names both the field and the click method for error
    // messages.
    view = Utils.findRequiredView(source, R.id.tv_addcart, "field 'tvAddCart' and method 'onViewClicked'");
    target.tvAddCart = Utils.castView(view, R.id.tv_addcart, "field 'tvAddCart'", TextView.class);
    addCartView = view;
    // DebouncingOnClickListener filters rapid repeat taps before passing the clicked view to
    // onViewClicked, which then switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buy, "field 'tvBuy' and method 'onViewClicked'");
    target.tvBuy = Utils.castView(view, R.id.tv_buy, "field 'tvBuy'", TextView.class);
    buyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_home, "field 'ivHome' and method 'onViewClicked'");
    target.ivHome = Utils.castView(view, R.id.iv_home, "field 'ivHome'", ImageView.class);
    homeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // ivCart and rlBottom are bound without click handling; taps on the cart area reach
    // onViewClicked through rl_tocart instead.
    target.ivCart = Utils.findRequiredViewAsType(source, R.id.iv_cart, "field 'ivCart'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_tocart, "field 'rlTocart' and method 'onViewClicked'");
    target.rlTocart = Utils.castView(view, R.id.rl_tocart, "field 'rlTocart'", RelativeLayout.class);
    toCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_shop_phone, "field 'tvShopPhone' and method 'onViewClicked'");
    target.tvShopPhone = Utils.castView(view, R.id.tv_shop_phone, "field 'tvShopPhone'", TextView.class);
    shopPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shop, "field 'llShop' and method 'onViewClicked'");
    target.llShop = Utils.castView(view, R.id.ll_shop, "field 'llShop'", LinearLayout.class);
    shopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    HotGoodsInfoActivitySecond target = this.target;
    // A second call throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so from here on the object counts as unbound.
    this.target = null;

    target.spTitle = null;
    target.imgHotGoodsCover = null;
    target.tvHotgoodsName = null;
    target.tvHotgoodsPrice = null;
    target.tvHotgoodsSale = null;
    target.rvGoodsSort = null;
    target.itemShopCover = null;
    target.itemShopName = null;
    target.itemShopTime = null;
    target.tvShoppingCarCount = null;
    target.wvImages = null;
    target.tvAddCart = null;
    target.tvBuy = null;
    target.ivHome = null;
    target.ivCart = null;
    target.rlTocart = null;
    target.rlBottom = null;
    target.tvShopPhone = null;
    target.llShop = null;

    // Removing the listeners drops their references to the activity, so the views no longer call
    // back into it.
    addCartView.setOnClickListener(null);
    addCartView = null;
    buyView.setOnClickListener(null);
    buyView = null;
    homeView.setOnClickListener(null);
    homeView = null;
    toCartView.setOnClickListener(null);
    toCartView = null;
    shopPhoneView.setOnClickListener(null);
    shopPhoneView = null;
    shopView.setOnClickListener(null);
    shopView = null;
  }
}
