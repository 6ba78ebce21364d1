/*
 * Connects NotExchangeInfoActivity's view fields and click handler to its inflated layout. The
 * constructor looks up each required view by id, casts it into the matching field of target, and
 * wires the buy button and the goods info row to target.onViewClicked through debouncing
 * listeners. unbind reverses this: it drops the target, nulls every field it set and removes both
 * listeners, so the views stop referring to the activity.
 */
package com.torroren.ygzj.core.home.creditmall;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;

public class NotExchangeInfoActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which is how a second unbind is detected.
   */
  private NotExchangeInfoActivity target;

  /**
   * The two clickable views are kept so unbind can clear their listeners after the target's fields
   * are gone.
   */
  private View btBuyOrReexchangeView;

  private View goodsInfoView;

  public NotExchangeInfoActivity_ViewBinding(final NotExchangeInfoActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the given field when the id is absent or the view
    // has another type, so the layout must contain every one of these ids.
    target.exchangeOrderInfoTitle = Utils.findRequiredViewAsType(source, R.id.exchange_order_info_title, "field 'exchangeOrderInfoTitle'", SuperTextView.class);
    target.exchangeOrderInfoStatue = Utils.findRequiredViewAsType(source, R.id.exchange_order_info_statue, "field 'exchangeOrderInfoStatue'", TextView.class);
    target.exchangeOrderInfoTips = Utils.findRequiredViewAsType(source, R.id.exchange_order_info_tips, "field 'exchangeOrderInfoTips'", TextView.class);
    target.exchangeOrderName = Utils.findRequiredViewAsType(source, R.id.exchange_order_name, "field 'exchangeOrderName'", TextView.class);
    target.exchangeOrderNo = Utils.findRequiredViewAsType(source, R.id.exchange_order_no, "field 'exchangeOrderNo'", TextView.class);
    target.tvExchangePrice = Utils.findRequiredViewAsType(source, R.id.tv_exchange_price, "field 'tvExchangePrice'", TextView.class);
    View view;
    // Looked up once as a plain View, so the same instance both fills the button field and
    // receives the click listener.
    view = Utils.findRequiredView(source, R.id.bt_buy_or_reexchange, "field 'btBuyOrReexchange' and method 'onViewClicked'");
    target.btBuyOrReexchange = Utils.castView(view, R.id.bt_buy_or_reexchange, "field 'btBuyOrReexchange'", Button.class);
    btBuyOrReexchangeView = view;
    // ButterKnife's debouncing listener suppresses rapid repeated clicks before delegating to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.exchangeOrderGoodsPicture = Utils.findRequiredViewAsType(source, R.id.exchange_order_goods_picture, "field 'exchangeOrderGoodsPicture'", ImageView.class);
    target.exchangeOrderGoodsDiscount = Utils.findRequiredViewAsType(source, R.id.exchange_order_goods_discount, "field 'exchangeOrderGoodsDiscount'", TextView.class);
    target.exchangeOrderGoodsOriginalPrice = Utils.findRequiredViewAsType(source, R.id.exchange_order_goods_original_price, "field 'exchangeOrderGoodsOriginalPrice'", TextView.class);
    target.exchangeOrderGoodsTime = Utils.findRequiredViewAsType(source, R.id.exchange_order_goods_time, "field 'exchangeOrderGoodsTime'", TextView.class);
    // The goods info row has no field on the target; only its listener is wired, and the view is
    // held in goodsInfoView.
    view = Utils.findRequiredView(source, R.id.ll_not_exchange_goods_info, "method 'onViewClicked'");
    goodsInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    NotExchangeInfoActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.exchangeOrderInfoTitle = null;
    target.exchangeOrderInfoStatue = null;
    target.exchangeOrderInfoTips = null;
    target.exchangeOrderName = null;
    target.exchangeOrderNo = null;
    target.tvExchangePrice = null;
    target.btBuyOrReexchange = null;
    target.exchangeOrderGoodsPicture = null;
    target.exchangeOrderGoodsDiscount = null;
    target.exchangeOrderGoodsOriginalPrice = null;
    target.exchangeOrderGoodsTime = null;

    // The listeners are removed through the stored views because the target's button field is
    // already null at this point.
    btBuyOrReexchangeView.setOnClickListener(null);
    btBuyOrReexchangeView = null;
    goodsInfoView.setOnClickListener(null);
    goodsInfoView = null;
  }
}
