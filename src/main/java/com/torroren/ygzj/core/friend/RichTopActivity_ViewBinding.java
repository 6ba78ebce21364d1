/*
 * Connects RichTopActivity's single and grouped view fields to the inflated layout when
 * ButterKnife.bind runs in onCreate, and clears them again in unbind. Each of the three grouped
 * fields is a list built in rank order, first to third, which showTopThree relies on when it
 * indexes them by position. No click listeners are set, so unbind only has to null fields.
 */
package com.torroren.ygzj.core.friend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;

public class RichTopActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind then throws.
   */
  private RichTopActivity target;

  @UiThread
  public RichTopActivity_ViewBinding(RichTopActivity target, View source) {
    this.target = target;

    // A missing id or a wrong view type throws while binding, naming the field in the message.
    target.richTopTitle = Utils.findRequiredViewAsType(source, R.id.rich_top_title, "field 'richTopTitle'", SuperTextView.class);
    target.tvMyRich = Utils.findRequiredViewAsType(source, R.id.tv_myRich, "field 'tvMyRich'", TextView.class);
    target.rvRichTop = Utils.findRequiredViewAsType(source, R.id.rv_rich_top, "field 'rvRichTop'", RecyclerView.class);
    // Utils.listOf keeps argument order, so element 0 is rich_top1 and element 2 is rich_top3.
    target.imgRichs = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.rich_top1, "field 'imgRichs'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.rich_top2, "field 'imgRichs'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.rich_top3, "field 'imgRichs'", ImageView.class));
    target.tvTopNames = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tv_top1Name, "field 'tvTopNames'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_top2Name, "field 'tvTopNames'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_top3Name, "field 'tvTopNames'", TextView.class));
    target.tvTopLikes = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tv_top1Like, "field 'tvTopLikes'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_top2Like, "field 'tvTopLikes'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_top3Like, "field 'tvTopLikes'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    RichTopActivity target = this.target;
    // Guards against a second unbind after the fields have already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its view references; the three lists are dropped
    // whole rather than emptied.
    target.richTopTitle = null;
    target.tvMyRich = null;
    target.rvRichTop = null;
    target.imgRichs = null;
    target.tvTopNames = null;
    target.tvTopLikes = null;
  }
}
