/*
 * Copies fourteen views of the set detail screen out of a root view into fields of a
 * MySetDetailActivity, and later clears them again. The constructor does every lookup at once, so
 * the activity may use these fields only after binding and before unbind.
 * Utils.findRequiredViewAsType throws an exception naming the field when an id is absent from the
 * layout or its view has another type. A layout edit that drops or retypes one of these ids
 * therefore breaks binding as soon as the screen is created.
 */
package com.torroren.ygzj.core.user;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;

public class MySetDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the activity. It is set to null there, which marks this binding
   * as spent.
   */
  private MySetDetailActivity target;

  public MySetDetailActivity_ViewBinding(MySetDetailActivity target, View source) {
    this.target = target;

    target.mySetsInfoTitle = Utils.findRequiredViewAsType(source, R.id.my_sets_info_title, "field 'mySetsInfoTitle'", SuperTextView.class);
    target.mySetsInfoStatue = Utils.findRequiredViewAsType(source, R.id.my_sets_info_statue, "field 'mySetsInfoStatue'", TextView.class);
    target.mySetsInfoTips = Utils.findRequiredViewAsType(source, R.id.my_sets_info_tips, "field 'mySetsInfoTips'", TextView.class);
    target.mySetsInfoCover = Utils.findRequiredViewAsType(source, R.id.my_sets_info_cover, "field 'mySetsInfoCover'", ImageView.class);
    target.tvMySetsInfoName = Utils.findRequiredViewAsType(source, R.id.tv_my_sets_info_name, "field 'tvMySetsInfoName'", TextView.class);
    target.mySetsInfoPrice = Utils.findRequiredViewAsType(source, R.id.my_sets_info_price, "field 'mySetsInfoPrice'", TextView.class);
    target.mySetsInfoOriginalPrice = Utils.findRequiredViewAsType(source, R.id.my_sets_info_original_price, "field 'mySetsInfoOriginalPrice'", TextView.class);
    target.rvMySetsInfo = Utils.findRequiredViewAsType(source, R.id.rv_my_sets_info, "field 'rvMySetsInfo'", RecyclerView.class);
    target.tvSetsLimitDate = Utils.findRequiredViewAsType(source, R.id.tv_sets_limit_date, "field 'tvSetsLimitDate'", TextView.class);
    target.tvSetsTips = Utils.findRequiredViewAsType(source, R.id.tv_sets_tips, "field 'tvSetsTips'", TextView.class);
    target.imgSetsDetailPicture = Utils.findRequiredViewAsType(source, R.id.img_sets_detail_picture, "field 'imgSetsDetailPicture'", ImageView.class);
    target.tvMySetsDetailOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_my_sets_detail_order_no, "field 'tvMySetsDetailOrderNo'", TextView.class);
    target.tvMySetsDetailCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_my_sets_detail_create_time, "field 'tvMySetsDetailCreateTime'", TextView.class);
    target.rvSetsUseNotice = Utils.findRequiredViewAsType(source, R.id.rv_sets_use_notice, "field 'rvSetsUseNotice'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MySetDetailActivity target = this.target;
    // A second unbind call finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the view references the activity holds. Every field set in the
    // constructor has a matching line here, so adding a new binding needs both lines.
    target.mySetsInfoTitle = null;
    target.mySetsInfoStatue = null;
    target.mySetsInfoTips = null;
    target.mySetsInfoCover = null;
    target.tvMySetsInfoName = null;
    target.mySetsInfoPrice = null;
    target.mySetsInfoOriginalPrice = null;
    target.rvMySetsInfo = null;
    target.tvSetsLimitDate = null;
    target.tvSetsTips = null;
    target.imgSetsDetailPicture = null;
    target.tvMySetsDetailOrderNo = null;
    target.tvMySetsDetailCreateTime = null;
    target.rvSetsUseNotice = null;
  }
}
