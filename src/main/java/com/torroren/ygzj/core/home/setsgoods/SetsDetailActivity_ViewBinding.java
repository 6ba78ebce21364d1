/*
 * Binds the detail screen's views by looking each id up in the source view and storing it, cast to
 * its type, in a field of the activity. It also wires the buy view so that a click calls the
 * activity's onViewClicked through a debouncing listener. Calling unbind clears those fields and
 * removes the listener, and a second unbind throws.
 */
package com.torroren.ygzj.core.home.setsgoods;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;
import com.torroren.ygzj.widgets.RichText;

public class SetsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; unbind sets it to null, and that null later marks the
   * bindings as cleared.
   */
  private SetsDetailActivity target;

  /**
   * Kept only so unbind can remove the click listener from the same view it was attached to.
   */
  private View viewSetsDetailBuy;

  public SetsDetailActivity_ViewBinding(final SetsDetailActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequiredViewAsType throws if the id is not in the source layout or has
    // another type, and the quoted text names the field in that error.
    target.setsDetailTitle = Utils.findRequiredViewAsType(source, R.id.sets_detail_title, "field 'setsDetailTitle'", SuperTextView.class);
    target.setsDetailCover = Utils.findRequiredViewAsType(source, R.id.sets_detail_cover, "field 'setsDetailCover'", ImageView.class);
    target.tvSetsDetailName = Utils.findRequiredViewAsType(source, R.id.tv_sets_detail_name, "field 'tvSetsDetailName'", TextView.class);
    target.tvSetsDetailLimit = Utils.findRequiredViewAsType(source, R.id.tv_sets_detail_limit, "field 'tvSetsDetailLimit'", TextView.class);
    target.tvSetsDetailInvent = Utils.findRequiredViewAsType(source, R.id.tv_sets_detail_invent, "field 'tvSetsDetailInvent'", TextView.class);
    target.tvSetsSave = Utils.findRequiredViewAsType(source, R.id.tv_sets_save, "field 'tvSetsSave'", TextView.class);
    target.rvSetsContain = Utils.findRequiredViewAsType(source, R.id.rv_sets_contain, "field 'rvSetsContain'", RecyclerView.class);
    target.tvSetsLimitDate = Utils.findRequiredViewAsType(source, R.id.tv_sets_limit_date, "field 'tvSetsLimitDate'", TextView.class);
    target.tvSetsTips = Utils.findRequiredViewAsType(source, R.id.tv_sets_tips, "field 'tvSetsTips'", RichText.class);
    target.rvSetsUseNotice = Utils.findRequiredViewAsType(source, R.id.rv_sets_use_notice, "field 'rvSetsUseNotice'", RecyclerView.class);
    target.scroSetsDetail = Utils.findRequiredViewAsType(source, R.id.scro_sets_detail, "field 'scroSetsDetail'", NestedScrollView.class);
    target.tvSetsDetailPrice = Utils.findRequiredViewAsType(source, R.id.tv_sets_detail_price, "field 'tvSetsDetailPrice'", TextView.class);
    target.tvSetsDetailOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_sets_detail_original_price, "field 'tvSetsDetailOriginalPrice'", TextView.class);
    // Only a plain View is needed here because this view just receives the click listener and is
    // not stored in the activity.
    view = Utils.findRequiredView(source, R.id.tv_sets_detail_buy, "method 'onViewClicked'");
    viewSetsDetailBuy = view;
    // The debouncing listener filters rapid repeat clicks before doClick, so one tap leads to one
    // onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Copying the field and then nulling it means any later unbind sees null and throws instead of
    // clearing twice.
    SetsDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.setsDetailTitle = null;
    target.setsDetailCover = null;
    target.tvSetsDetailName = null;
    target.tvSetsDetailLimit = null;
    target.tvSetsDetailInvent = null;
    target.tvSetsSave = null;
    target.rvSetsContain = null;
    target.tvSetsLimitDate = null;
    target.tvSetsTips = null;
    target.rvSetsUseNotice = null;
    target.scroSetsDetail = null;
    target.tvSetsDetailPrice = null;
    target.tvSetsDetailOriginalPrice = null;

    // Removing the listener drops the anonymous class's reference to the activity, so the view no
    // longer reaches it.
    viewSetsDetailBuy.setOnClickListener(null);
    viewSetsDetailBuy = null;
  }
}
