/*
 * Binds the views of the group detail layout into fields of GroupDetailActivity and sends clicks
 * from eight views to the activity's single onViewClicked method. The constructor finds each view
 * by id inside source and assigns it, so it must run after the layout is in place. The views that
 * take clicks are also kept in private fields, because unbind needs them to detach the listeners.
 * unbind may run only once: it clears the target, nulls every bound field on the activity and
 * removes all eight listeners.
 */
package com.torroren.ygzj.core.home.group;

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
import com.torroren.ygzj.common.AutoPollRecyclerView;

public class GroupDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null value means the bindings were already cleared.
   */
  private GroupDetailActivity target;

  /**
   * Each of these eight fields is the view that received a click listener, kept only so unbind can
   * remove that listener later.
   */
  private View viewShopCare;

  private View viewStartGroup;

  private View viewGoodsBuy;

  private View viewGoodsBack;

  private View viewShareGood;

  /**
   * goods_back, tv_share_good, tv_more_groups, right_shop_phone and right_to_shop have no field on
   * the activity, so these private fields are the only references to them.
   */
  private View viewMoreGroups;

  private View viewShopPhone;

  private View viewToShop;

  /**
   * target receives the views; source is the root view searched for every id; target is final
   * because the click listeners capture it.
   */
  public GroupDetailActivity_ViewBinding(final GroupDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or the view is not of the given class, and
    // the quoted text names the field in that error.
    target.groupGoodsCover = Utils.findRequiredViewAsType(source, R.id.group_goods_cover, "field 'groupGoodsCover'", ImageView.class);
    target.tvGroupCountTime = Utils.findRequiredViewAsType(source, R.id.tv_group_count_time, "field 'tvGroupCountTime'", TextView.class);
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'goodsName'", TextView.class);
    target.groupGoodsDiscount = Utils.findRequiredViewAsType(source, R.id.group_goods_discount, "field 'groupGoodsDiscount'", TextView.class);
    target.groupGoodsOriginalPrice = Utils.findRequiredViewAsType(source, R.id.group_goods_original_price, "field 'groupGoodsOriginalPrice'", TextView.class);
    target.groupGoodsStd = Utils.findRequiredViewAsType(source, R.id.group_goods_std, "field 'groupGoodsStd'", TextView.class);
    target.groupGoodsInvent = Utils.findRequiredViewAsType(source, R.id.group_goods_invent, "field 'groupGoodsInvent'", TextView.class);
    target.groupGoodsView = Utils.findRequiredViewAsType(source, R.id.group_goods_view, "field 'groupGoodsView'", TextView.class);
    target.groupGoodsJoin = Utils.findRequiredViewAsType(source, R.id.group_goods_join, "field 'groupGoodsJoin'", TextView.class);
    target.rvGroupMember = Utils.findRequiredViewAsType(source, R.id.rv_group_member, "field 'rvGroupMember'", RecyclerView.class);
    target.tvGroupGap = Utils.findRequiredViewAsType(source, R.id.tv_group_gap, "field 'tvGroupGap'", TextView.class);
    target.tvOtherGroupCount = Utils.findRequiredViewAsType(source, R.id.tv_other_group_count, "field 'tvOtherGroupCount'", TextView.class);
    target.rvOtherGroups = Utils.findRequiredViewAsType(source, R.id.rv_other_groups, "field 'rvOtherGroups'", AutoPollRecyclerView.class);
    target.rightShopCover = Utils.findRequiredViewAsType(source, R.id.right_shop_cover, "field 'rightShopCover'", ImageView.class);
    target.rightShopName = Utils.findRequiredViewAsType(source, R.id.right_shop_name, "field 'rightShopName'", TextView.class);
    target.rightAddress = Utils.findRequiredViewAsType(source, R.id.right_address, "field 'rightAddress'", TextView.class);
    // One lookup serves both the field and the click binding: castView checks the type for the
    // field, and the same view object gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_shop_care, "field 'tvShopCare' and method 'onViewClicked'");
    target.tvShopCare = Utils.castView(view, R.id.tv_shop_care, "field 'tvShopCare'", TextView.class);
    viewShopCare = view;
    // The debouncing listener filters rapid repeated clicks before it calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener calls the same onViewClicked with the clicked view, so the activity must
        // tell the buttons apart by v's id.
        target.onViewClicked(v);
      }
    });
    target.tvGroupRule = Utils.findRequiredViewAsType(source, R.id.tv_group_rule, "field 'tvGroupRule'", TextView.class);
    target.tvGroupNotice = Utils.findRequiredViewAsType(source, R.id.tv_group_notice, "field 'tvGroupNotice'", TextView.class);
    target.rvGroupGoodsInfo = Utils.findRequiredViewAsType(source, R.id.rv_group_goods_info, "field 'rvGroupGoodsInfo'", RecyclerView.class);
    target.llGroupMember = Utils.findRequiredViewAsType(source, R.id.ll_group_member, "field 'llGroupMember'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_start_group, "field 'btStartGroup' and method 'onViewClicked'");
    target.btStartGroup = Utils.castView(view, R.id.bt_start_group, "field 'btStartGroup'", Button.class);
    viewStartGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_goods_buy, "field 'btGoodsBuy' and method 'onViewClicked'");
    target.btGoodsBuy = Utils.castView(view, R.id.bt_goods_buy, "field 'btGoodsBuy'", Button.class);
    viewGoodsBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.imgActivityTheme = Utils.findRequiredViewAsType(source, R.id.img_activity_theme, "field 'imgActivityTheme'", ImageView.class);
    target.llGroupGoodsInfo = Utils.findRequiredViewAsType(source, R.id.ll_group_goods_info, "field 'llGroupGoodsInfo'", LinearLayout.class);
    target.llOtherGrouplist = Utils.findRequiredViewAsType(source, R.id.ll_other_grouplist, "field 'llOtherGrouplist'", LinearLayout.class);
    // This view is bound only for its click, so the lookup message names just the method.
    view = Utils.findRequiredView(source, R.id.goods_back, "method 'onViewClicked'");
    viewGoodsBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_good, "method 'onViewClicked'");
    viewShareGood = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more_groups, "method 'onViewClicked'");
    viewMoreGroups = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_shop_phone, "method 'onViewClicked'");
    viewShopPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_to_shop, "method 'onViewClicked'");
    viewToShop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field is nulled first, so a second call reaches the
    // exception below instead of clearing again.
    GroupDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields leaves the activity without references to the old views.
    target.groupGoodsCover = null;
    target.tvGroupCountTime = null;
    target.goodsName = null;
    target.groupGoodsDiscount = null;
    target.groupGoodsOriginalPrice = null;
    target.groupGoodsStd = null;
    target.groupGoodsInvent = null;
    target.groupGoodsView = null;
    target.groupGoodsJoin = null;
    target.rvGroupMember = null;
    target.tvGroupGap = null;
    target.tvOtherGroupCount = null;
    target.rvOtherGroups = null;
    target.rightShopCover = null;
    target.rightShopName = null;
    target.rightAddress = null;
    target.tvShopCare = null;
    target.tvGroupRule = null;
    target.tvGroupNotice = null;
    target.rvGroupGoodsInfo = null;
    target.llGroupMember = null;
    target.btStartGroup = null;
    target.btGoodsBuy = null;
    target.imgActivityTheme = null;
    target.llGroupGoodsInfo = null;
    target.llOtherGrouplist = null;

    // Each listener captures the target activity, so it is removed before the view reference is
    // dropped.
    viewShopCare.setOnClickListener(null);
    viewShopCare = null;
    viewStartGroup.setOnClickListener(null);
    viewStartGroup = null;
    viewGoodsBuy.setOnClickListener(null);
    viewGoodsBuy = null;
    viewGoodsBack.setOnClickListener(null);
    viewGoodsBack = null;
    viewShareGood.setOnClickListener(null);
    viewShareGood = null;
    viewMoreGroups.setOnClickListener(null);
    viewMoreGroups = null;
    viewShopPhone.setOnClickListener(null);
    viewShopPhone = null;
    viewToShop.setOnClickListener(null);
    viewToShop = null;
  }
}
