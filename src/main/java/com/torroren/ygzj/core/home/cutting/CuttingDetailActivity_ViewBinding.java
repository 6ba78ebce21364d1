/*
 * Connects a CuttingDetailActivity to views inside a given root view. The constructor finds each
 * required view by id, casts it, stores it in the activity's field and, for clickable views,
 * installs a listener that forwards to target.onViewClicked. The eight clickable views are also
 * kept in private fields here so unbind can later remove their listeners. unbind reverses this
 * work exactly once, clearing the activity's view fields and the listeners; a second call throws.
 */
package com.torroren.ygzj.core.home.cutting;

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
import com.torroren.ygzj.widgets.SaleProgressView;

public class CuttingDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a repeated call.
   */
  private CuttingDetailActivity target;

  /**
   * Kept only so unbind can clear the listener; the seven view fields below serve the same
   * purpose.
   */
  private View cuttingMemberView;

  private View tvShopCareView;

  private View btGoodsBuyView;

  private View btStartCuttingView;

  private View goodsBackView;

  private View tvShareGoodView;

  private View rightShopPhoneView;

  private View rightToShopView;

  /**
   * Binds in order. If any required id is absent from source, Utils throws IllegalStateException
   * with the quoted description in its message, for example field 'goodsName', and the fields
   * bound before it stay assigned.
   */
  public CuttingDetailActivity_ViewBinding(final CuttingDetailActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: the cast result goes to the activity field and the raw view
    // to this object's field.
    View view;
    // findRequiredViewAsType finds and casts the view in one step. It throws IllegalStateException
    // if the view is missing or is not of the given class.
    target.cuttingGoodsCover = Utils.findRequiredViewAsType(source, R.id.cutting_goods_cover, "field 'cuttingGoodsCover'", ImageView.class);
    target.tvCuttingCountTime = Utils.findRequiredViewAsType(source, R.id.tv_cutting_count_time, "field 'tvCuttingCountTime'", TextView.class);
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'goodsName'", TextView.class);
    target.cuttingGoodsDiscount = Utils.findRequiredViewAsType(source, R.id.cutting_goods_discount, "field 'cuttingGoodsDiscount'", TextView.class);
    target.cuttingGoodsOriginalPrice = Utils.findRequiredViewAsType(source, R.id.cutting_goods_original_price, "field 'cuttingGoodsOriginalPrice'", TextView.class);
    target.cuttingGoodsStd = Utils.findRequiredViewAsType(source, R.id.cutting_goods_std, "field 'cuttingGoodsStd'", TextView.class);
    target.cuttingGoodsInvent = Utils.findRequiredViewAsType(source, R.id.cutting_goods_invent, "field 'cuttingGoodsInvent'", TextView.class);
    target.cuttingGoodsView = Utils.findRequiredViewAsType(source, R.id.cutting_goods_view, "field 'cuttingGoodsView'", TextView.class);
    target.cuttingGoodsJoin = Utils.findRequiredViewAsType(source, R.id.cutting_goods_join, "field 'cuttingGoodsJoin'", TextView.class);
    target.startCuttingOwner = Utils.findRequiredViewAsType(source, R.id.start_cutting_owner, "field 'startCuttingOwner'", ImageView.class);
    // Clickable views are found and cast in two steps so the untyped view can be kept for the
    // listener. The description names both the field and the method, so a failure message points
    // at either.
    view = Utils.findRequiredView(source, R.id.cutting_member, "field 'cuttingMember' and method 'onViewClicked'");
    target.cuttingMember = Utils.castView(view, R.id.cutting_member, "field 'cuttingMember'", TextView.class);
    cuttingMemberView = view;
    // DebouncingOnClickListener ignores clicks that arrive while an earlier debounced click is
    // still pending, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All eight listeners call the same method with the clicked view, so onViewClicked must
        // tell them apart, for example by v.getId().
        target.onViewClicked(v);
      }
    });
    // The cast type is the app's own SaleProgressView, so the layout must declare that class, or a
    // subclass of it, at help_progress.
    target.helpProgress = Utils.findRequiredViewAsType(source, R.id.help_progress, "field 'helpProgress'", SaleProgressView.class);
    target.tvCuttingPrice = Utils.findRequiredViewAsType(source, R.id.tv_cutting_price, "field 'tvCuttingPrice'", TextView.class);
    target.rvCuttingTop = Utils.findRequiredViewAsType(source, R.id.rv_cutting_top, "field 'rvCuttingTop'", RecyclerView.class);
    target.rightShopCover = Utils.findRequiredViewAsType(source, R.id.right_shop_cover, "field 'rightShopCover'", ImageView.class);
    target.rightShopName = Utils.findRequiredViewAsType(source, R.id.right_shop_name, "field 'rightShopName'", TextView.class);
    target.rightAddress = Utils.findRequiredViewAsType(source, R.id.right_address, "field 'rightAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_shop_care, "field 'tvShopCare' and method 'onViewClicked'");
    target.tvShopCare = Utils.castView(view, R.id.tv_shop_care, "field 'tvShopCare'", TextView.class);
    tvShopCareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCuttingRule = Utils.findRequiredViewAsType(source, R.id.tv_cutting_rule, "field 'tvCuttingRule'", TextView.class);
    target.tvCuttingNotice = Utils.findRequiredViewAsType(source, R.id.tv_cutting_notice, "field 'tvCuttingNotice'", TextView.class);
    target.rvCuttingGoodsInfo = Utils.findRequiredViewAsType(source, R.id.rv_cutting_goods_info, "field 'rvCuttingGoodsInfo'", RecyclerView.class);
    target.llCuttingGoodsInfo = Utils.findRequiredViewAsType(source, R.id.ll_cutting_goods_info, "field 'llCuttingGoodsInfo'", LinearLayout.class);
    target.llCuttingProgress = Utils.findRequiredViewAsType(source, R.id.ll_cutting_progress, "field 'llCuttingProgress'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_goods_buy, "field 'btGoodsBuy' and method 'onViewClicked'");
    target.btGoodsBuy = Utils.castView(view, R.id.bt_goods_buy, "field 'btGoodsBuy'", Button.class);
    btGoodsBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_start_cutting, "field 'btStartCutting' and method 'onViewClicked'");
    target.btStartCutting = Utils.castView(view, R.id.bt_start_cutting, "field 'btStartCutting'", Button.class);
    btStartCuttingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.imgActivityTheme = Utils.findRequiredViewAsType(source, R.id.img_activity_theme, "field 'imgActivityTheme'", ImageView.class);
    target.llCuttingTop = Utils.findRequiredViewAsType(source, R.id.ll_cutting_top, "field 'llCuttingTop'", LinearLayout.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    // This view and the next three have no activity field. Only the listener is installed and the
    // view kept for unbind, so the description names only the method.
    view = Utils.findRequiredView(source, R.id.goods_back, "method 'onViewClicked'");
    goodsBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_good, "method 'onViewClicked'");
    tvShareGoodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_shop_phone, "method 'onViewClicked'");
    rightShopPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_to_shop, "method 'onViewClicked'");
    rightToShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local first so the instance field can be nulled before the clearing below runs.
    CuttingDetailActivity target = this.target;
    // A second call finds target null and throws, so unbind must be called once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor assigned, so the activity no longer holds the views after
    // unbinding.
    target.cuttingGoodsCover = null;
    target.tvCuttingCountTime = null;
    target.goodsName = null;
    target.cuttingGoodsDiscount = null;
    target.cuttingGoodsOriginalPrice = null;
    target.cuttingGoodsStd = null;
    target.cuttingGoodsInvent = null;
    target.cuttingGoodsView = null;
    target.cuttingGoodsJoin = null;
    target.startCuttingOwner = null;
    target.cuttingMember = null;
    target.helpProgress = null;
    target.tvCuttingPrice = null;
    target.rvCuttingTop = null;
    target.rightShopCover = null;
    target.rightShopName = null;
    target.rightAddress = null;
    target.tvShopCare = null;
    target.tvCuttingRule = null;
    target.tvCuttingNotice = null;
    target.rvCuttingGoodsInfo = null;
    target.llCuttingGoodsInfo = null;
    target.llCuttingProgress = null;
    target.btGoodsBuy = null;
    target.btStartCutting = null;
    target.imgActivityTheme = null;
    target.llCuttingTop = null;
    target.llRoot = null;

    // Each listener captures the activity through the final target parameter, so removing the
    // listener stops the view from referencing the activity. These fields are non-null here
    // because a constructor that returned normally has set all of them.
    cuttingMemberView.setOnClickListener(null);
    cuttingMemberView = null;
    tvShopCareView.setOnClickListener(null);
    tvShopCareView = null;
    btGoodsBuyView.setOnClickListener(null);
    btGoodsBuyView = null;
    btStartCuttingView.setOnClickListener(null);
    btStartCuttingView = null;
    goodsBackView.setOnClickListener(null);
    goodsBackView = null;
    tvShareGoodView.setOnClickListener(null);
    tvShareGoodView = null;
    rightShopPhoneView.setOnClickListener(null);
    rightShopPhoneView = null;
    rightToShopView.setOnClickListener(null);
    rightToShopView = null;
  }
}
