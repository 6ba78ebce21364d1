/*
 * Connects FloatHotGoodsDialog2 to its inflated layout with ButterKnife. The constructor finds
 * each required view in source by id, casts it to the field's type and stores it in the dialog.
 * Taps on the remove, add and close views go to the dialog's onClick through a
 * DebouncingOnClickListener. unbind undoes this by nulling every bound field and detaching the
 * three listeners, and it may run only once per binding.
 */
package com.torroren.ygzj.widgets;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torroren.ygzj.R;

public class FloatHotGoodsDialog2_ViewBinding implements Unbinder {
  private FloatHotGoodsDialog2 target;

  /**
   * These views are kept so that unbind can detach their listeners after the dialog's fields are
   * nulled.
   */
  private View delView;
  private View addView;
  private View closeView;

  public FloatHotGoodsDialog2_ViewBinding(final FloatHotGoodsDialog2 target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the quoted field if the id is absent
    // from source or the view has another type.
    target.payGoodsPicture = Utils.findRequiredViewAsType(source, R.id.pay_goods_picture, "field 'payGoodsPicture'", ImageView.class);
    target.payGoodsName = Utils.findRequiredViewAsType(source, R.id.pay_goods_name, "field 'payGoodsName'", TextView.class);
    target.goodsDiscount = Utils.findRequiredViewAsType(source, R.id.goods_discount, "field 'goodsDiscount'", TextView.class);
    target.goodsSale = Utils.findRequiredViewAsType(source, R.id.goods_sale, "field 'goodsSale'", TextView.class);
    target.rvGoodsSort = Utils.findRequiredViewAsType(source, R.id.rv_goods_sort, "field 'rvGoodsSort'", RecyclerView.class);
    target.tvPayTotal = Utils.findRequiredViewAsType(source, R.id.tv_pay_total, "field 'tvPayTotal'", TextView.class);
    // The view is looked up once and then cast, so the same instance fills the field and receives
    // the click listener.
    view = Utils.findRequiredView(source, R.id.iv_goods_del, "field 'ivGoodsDel' and method 'onClick'");
    target.ivGoodsDel = Utils.castView(view, R.id.iv_goods_del, "field 'ivGoodsDel'", ImageView.class);
    delView = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvGoodsNumber = Utils.findRequiredViewAsType(source, R.id.tv_goods_number, "field 'tvGoodsNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_goods_add, "field 'ivGoodsAdd' and method 'onClick'");
    target.ivGoodsAdd = Utils.castView(view, R.id.iv_goods_add, "field 'ivGoodsAdd'", ImageView.class);
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llShopCarBottom = Utils.findRequiredViewAsType(source, R.id.ll_shop_car_bottom, "field 'llShopCarBottom'", LinearLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_close, "field 'imgClose' and method 'onClick'");
    target.imgClose = Utils.castView(view, R.id.img_close, "field 'imgClose'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    FloatHotGoodsDialog2 target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.payGoodsPicture = null;
    target.payGoodsName = null;
    target.goodsDiscount = null;
    target.goodsSale = null;
    target.rvGoodsSort = null;
    target.tvPayTotal = null;
    target.ivGoodsDel = null;
    target.tvGoodsNumber = null;
    target.ivGoodsAdd = null;
    target.llShopCarBottom = null;
    target.llContent = null;
    target.imgClose = null;

    // The listeners hold the dialog, so detaching them stops these views from keeping it
    // reachable.
    delView.setOnClickListener(null);
    delView = null;
    addView.setOnClickListener(null);
    addView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
