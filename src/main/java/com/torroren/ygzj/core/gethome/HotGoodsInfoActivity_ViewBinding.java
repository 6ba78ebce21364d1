/*
 * Binds the views of HotGoodsInfoActivity's layout into the activity's fields and routes clicks on
 * four of them (add to cart, buy, home and the cart row) to the activity's single onViewClicked
 * method. The constructor looks up every view by id from the source view and stores it on the
 * target. It also keeps those four clickable views in its own fields so that unbind can later
 * detach their listeners. unbind nulls every bound field and listener, and it may run only once
 * per binding: a second call throws IllegalStateException.
 */
package com.torroren.ygzj.core.gethome;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;

public class HotGoodsInfoActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared, which is what the guard
   * in unbind checks.
   */
  private HotGoodsInfoActivity target;

  /**
   * These four fields exist only so unbind can remove click listeners; the other views are reached
   * through the target's fields and need no listener cleanup.
   */
  private View tvAddCartView;
  private View tvBuyView;
  private View ivHomeView;
  private View rlToCartView;

  public HotGoodsInfoActivity_ViewBinding(final HotGoodsInfoActivity target, View source) {
    this.target = target;

    // Reused for each clickable view, because each one needs both a typed field on the target and
    // a listener on the raw view.
    View view;
    target.spTitle = Utils.findRequiredViewAsType(source, R.id.sp_title, "field 'spTitle'", SuperTextView.class);
    target.imgHotGoodsCover = Utils.findRequiredViewAsType(source, R.id.img_hot_goods_cover, "field 'imgHotGoodsCover'", ImageView.class);
    target.tvHotgoodsName = Utils.findRequiredViewAsType(source, R.id.tv_hotgoods_name, "field 'tvHotgoodsName'", TextView.class);
    target.tvHotgoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_hotgoods_price, "field 'tvHotgoodsPrice'", TextView.class);
    target.tvHotgoodsSale = Utils.findRequiredViewAsType(source, R.id.tv_hotgoods_sale, "field 'tvHotgoodsSale'", TextView.class);
    target.rvGoodsSort = Utils.findRequiredViewAsType(source, R.id.rv_goods_sort, "field 'rvGoodsSort'", RecyclerView.class);
    target.itemShopCover = Utils.findRequiredViewAsType(source, R.id.item_shop_cover, "field 'itemShopCover'", ImageView.class);
    target.itemShopName = Utils.findRequiredViewAsType(source, R.id.item_shop_name, "field 'itemShopName'", TextView.class);
    target.itemShopTime = Utils.findRequiredViewAsType(source, R.id.item_shop_time, "field 'itemShopTime'", TextView.class);
    target.tvShoppingCarCount = Utils.findRequiredViewAsType(source, R.id.tv_badge, "field 'tvShoppingCarCount'", TextView.class);
    target.wvImages = Utils.findRequiredViewAsType(source, R.id.wv_images, "field 'wvImages'", WebView.class);
    // The description names both the field and the method, so a missing id reports every binding
    // that depends on it.
    view = Utils.findRequiredView(source, R.id.tv_addcart, "field 'tvAddCart' and method 'onViewClicked'");
    target.tvAddCart = Utils.castView(view, R.id.tv_addcart, "field 'tvAddCart'", TextView.class);
    tvAddCartView = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous one has
    // been handled, so rapid taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All four listeners call the same method; the activity tells them apart by the clicked
        // view's id.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buy, "field 'tvBuy' and method 'onViewClicked'");
    target.tvBuy = Utils.castView(view, R.id.tv_buy, "field 'tvBuy'", TextView.class);
    tvBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_home, "field 'ivHome' and method 'onViewClicked'");
    target.ivHome = Utils.castView(view, R.id.iv_home, "field 'ivHome'", ImageView.class);
    ivHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // ivCart gets no listener; taps on the cart area are handled through rlTocart.
    target.ivCart = Utils.findRequiredViewAsType(source, R.id.iv_cart, "field 'ivCart'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_tocart, "field 'rlTocart' and method 'onViewClicked'");
    target.rlTocart = Utils.castView(view, R.id.rl_tocart, "field 'rlTocart'", RelativeLayout.class);
    rlToCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    HotGoodsInfoActivity target = this.target;
    // Guards against a second unbind, which would otherwise call setOnClickListener on views that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so even a partial unbind leaves this binding marked as finished.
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

    // Removing the listeners lets the views drop the anonymous listeners, which hold a reference
    // to the activity.
    tvAddCartView.setOnClickListener(null);
    tvAddCartView = null;
    tvBuyView.setOnClickListener(null);
    tvBuyView = null;
    ivHomeView.setOnClickListener(null);
    ivHomeView = null;
    rlToCartView.setOnClickListener(null);
    rlToCartView = null;
  }
}
