/*
 * Connects MyGoodsInfoActivity's view fields to the views of its inflated layout and routes refund
 * clicks into the activity. The constructor looks up each required view by resource id and assigns
 * it straight into the activity's package-visible fields. It keeps the refund view so that unbind
 * can detach its listener later. unbind clears every field and may be called only once per
 * binding.
 */
package com.torroren.ygzj.core.user.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;

public class MyGoodsInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private MyGoodsInfoActivity target;

  /**
   * Kept only so that unbind can remove the click listener from the same view instance.
   */
  private View refundView;

  public MyGoodsInfoActivity_ViewBinding(final MyGoodsInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception whose message names the field, so a layout
    // missing any of these ids fails at bind time instead of on first use.
    target.orderGoodsInfoTitle = Utils.findRequiredViewAsType(source, R.id.order_goods_info_title, "field 'orderGoodsInfoTitle'", SuperTextView.class);
    target.orderGoodsInfoStatue = Utils.findRequiredViewAsType(source, R.id.order_goods_info_statue, "field 'orderGoodsInfoStatue'", TextView.class);
    target.orderGoodsInfoTips = Utils.findRequiredViewAsType(source, R.id.order_goods_info_tips, "field 'orderGoodsInfoTips'", TextView.class);
    target.imgQrcode = Utils.findRequiredViewAsType(source, R.id.img_qrcode, "field 'imgQrcode'", ImageView.class);
    target.imgOutState = Utils.findRequiredViewAsType(source, R.id.img_out_state, "field 'imgOutState'", ImageView.class);
    target.tvQrcodeUsable = Utils.findRequiredViewAsType(source, R.id.tv_qrcode_usable, "field 'tvQrcodeUsable'", TextView.class);
    target.tvQrcode = Utils.findRequiredViewAsType(source, R.id.tv_qrcode, "field 'tvQrcode'", TextView.class);
    target.tvQrcodeDate = Utils.findRequiredViewAsType(source, R.id.tv_qrcode_date, "field 'tvQrcodeDate'", TextView.class);
    target.tvQrcodeInstructions = Utils.findRequiredViewAsType(source, R.id.tv_qrcode_instructions, "field 'tvQrcodeInstructions'", TextView.class);
    target.tvOrderGoodsType = Utils.findRequiredViewAsType(source, R.id.tv_order_goods_type, "field 'tvOrderGoodsType'", TextView.class);
    target.itemItemGoodsCover = Utils.findRequiredViewAsType(source, R.id.item_item_goods_cover, "field 'itemItemGoodsCover'", ImageView.class);
    target.itemItemGoodsName = Utils.findRequiredViewAsType(source, R.id.item_item_goods_name, "field 'itemItemGoodsName'", TextView.class);
    target.itemItemGoodsSort = Utils.findRequiredViewAsType(source, R.id.item_item_goods_sort, "field 'itemItemGoodsSort'", TextView.class);
    target.itemItemGoodsDiscount = Utils.findRequiredViewAsType(source, R.id.item_item_goods_discount, "field 'itemItemGoodsDiscount'", TextView.class);
    target.itemItemGoodsOriginalPrice = Utils.findRequiredViewAsType(source, R.id.item_item_goods_original_price, "field 'itemItemGoodsOriginalPrice'", TextView.class);
    target.itemItemGoodsCount = Utils.findRequiredViewAsType(source, R.id.item_item_goods_count, "field 'itemItemGoodsCount'", TextView.class);
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);
    target.tvOrderGoodsTime = Utils.findRequiredViewAsType(source, R.id.tv_order_goods_time, "field 'tvOrderGoodsTime'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    // The refund view is fetched untyped once, so the same instance can be cast into the field and
    // also receive the listener.
    view = Utils.findRequiredView(source, R.id.tv_order_refund, "field 'tvOrderRefund' and method 'onViewClicked'");
    target.tvOrderRefund = Utils.castView(view, R.id.tv_order_refund, "field 'tvOrderRefund'", TextView.class);
    refundView = view;
    // The debouncing listener drops rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llOrderGoodsBottom = Utils.findRequiredViewAsType(source, R.id.ll_order_goods_bottom, "field 'llOrderGoodsBottom'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyGoodsInfoActivity target = this.target;
    // A second unbind throws instead of silently clearing an already released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the binding from keeping the activity's views reachable.
    target.orderGoodsInfoTitle = null;
    target.orderGoodsInfoStatue = null;
    target.orderGoodsInfoTips = null;
    target.imgQrcode = null;
    target.imgOutState = null;
    target.tvQrcodeUsable = null;
    target.tvQrcode = null;
    target.tvQrcodeDate = null;
    target.tvQrcodeInstructions = null;
    target.tvOrderGoodsType = null;
    target.itemItemGoodsCover = null;
    target.itemItemGoodsName = null;
    target.itemItemGoodsSort = null;
    target.itemItemGoodsDiscount = null;
    target.itemItemGoodsOriginalPrice = null;
    target.itemItemGoodsCount = null;
    target.tvOrderNo = null;
    target.tvOrderGoodsTime = null;
    target.tvPrice = null;
    target.tvOrderRefund = null;
    target.llOrderGoodsBottom = null;

    // Removing the listener breaks the path from the refund view back to the activity through the
    // anonymous click handler.
    refundView.setOnClickListener(null);
    refundView = null;
  }
}
