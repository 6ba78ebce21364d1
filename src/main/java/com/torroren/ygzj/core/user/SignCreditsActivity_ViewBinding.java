/*
 * Binds six views of SignCreditsActivity to its fields. It also attaches click listeners to the
 * sign-in and credits-mall buttons; both call onViewClicked, which tells them apart by view id.
 * The two clickable views are kept in fields only so unbind can remove their listeners. A missing
 * or mistyped id throws while binding.
 */
package com.torroren.ygzj.core.user;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;

public class SignCreditsActivity_ViewBinding implements Unbinder {
  private SignCreditsActivity target;

  /**
   * Kept after binding so unbind can detach its listener. The activity itself has no field for
   * this view.
   */
  private View signCreditsView;
  private View creditsMallView;

  public SignCreditsActivity_ViewBinding(final SignCreditsActivity target, View source) {
    this.target = target;

    target.signCreditsTitle = Utils.findRequiredViewAsType(source, R.id.sign_credits_title, "field 'signCreditsTitle'", SuperTextView.class);
    target.tvBaiWei = Utils.findRequiredViewAsType(source, R.id.tv_bai_wei, "field 'tvBaiWei'", TextView.class);
    target.tvShiWei = Utils.findRequiredViewAsType(source, R.id.tv_shi_wei, "field 'tvShiWei'", TextView.class);
    target.tvGeWei = Utils.findRequiredViewAsType(source, R.id.tv_ge_wei, "field 'tvGeWei'", TextView.class);
    target.rvSignDays = Utils.findRequiredViewAsType(source, R.id.rv_sign_days, "field 'rvSignDays'", RecyclerView.class);
    target.tvSignCreditsRule = Utils.findRequiredViewAsType(source, R.id.tv_sign_credits_rule, "field 'tvSignCreditsRule'", TextView.class);
    View view;
    signCreditsView = view = Utils.findRequiredView(source, R.id.tv_to_sign_credits, "method 'onViewClicked'");
    // DebouncingOnClickListener drops clicks that arrive before its posted reset runs, so a rapid
    // double tap is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_to_credits_mall, "method 'onViewClicked'");
    creditsMallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SignCreditsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.signCreditsTitle = null;
    target.tvBaiWei = null;
    target.tvShiWei = null;
    target.tvGeWei = null;
    target.rvSignDays = null;
    target.tvSignCreditsRule = null;

    // Detaching the listeners stops a late click from reaching an activity whose fields are
    // already null.
    signCreditsView.setOnClickListener(null);
    signCreditsView = null;
    creditsMallView.setOnClickListener(null);
    creditsMallView = null;
  }
}
