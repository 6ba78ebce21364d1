/*
 * Connects a SignCreditsActivity to its layout. The constructor fills the title, the three digit
 * views, the rules list and the rules text from source, and routes clicks on the sign-in and
 * credits-mall views to onViewClicked. unbind clears those fields and listeners and can run once;
 * calling it again throws IllegalStateException.
 */
package com.torroren.ygzj.core.code;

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
   * The two clickable views have no activity field, so these references are the only way unbind
   * can detach their listeners.
   */
  private View viewTvToSignCredits;

  private View viewTvToCreditsMall;

  public SignCreditsActivity_ViewBinding(final SignCreditsActivity target, View source) {
    this.target = target;

    View view;
    target.signCreditsTitle = Utils.findRequiredViewAsType(source, R.id.sign_credits_title, "field 'signCreditsTitle'", SuperTextView.class);
    target.tvBaiWei = Utils.findRequiredViewAsType(source, R.id.tv_bai_wei, "field 'tvBaiWei'", TextView.class);
    target.tvShiWei = Utils.findRequiredViewAsType(source, R.id.tv_shi_wei, "field 'tvShiWei'", TextView.class);
    target.tvGeWei = Utils.findRequiredViewAsType(source, R.id.tv_ge_wei, "field 'tvGeWei'", TextView.class);
    target.rvSignDays = Utils.findRequiredViewAsType(source, R.id.rv_sign_days, "field 'rvSignDays'", RecyclerView.class);
    target.tvSignCreditsRule = Utils.findRequiredViewAsType(source, R.id.tv_sign_credits_rule, "field 'tvSignCreditsRule'", TextView.class);
    // The lookup fails at bind time if the layout lacks this id. The description names only the
    // method because no field receives the view.
    view = Utils.findRequiredView(source, R.id.tv_to_sign_credits, "method 'onViewClicked'");
    viewTvToSignCredits = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_to_credits_mall, "method 'onViewClicked'");
    viewTvToCreditsMall = view;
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
    // Nulling target before the rest marks the binding as used, so the check above rejects any
    // later call.
    this.target = null;

    target.signCreditsTitle = null;
    target.tvBaiWei = null;
    target.tvShiWei = null;
    target.tvGeWei = null;
    target.rvSignDays = null;
    target.tvSignCreditsRule = null;

    viewTvToSignCredits.setOnClickListener(null);
    viewTvToSignCredits = null;
    viewTvToCreditsMall.setOnClickListener(null);
    viewTvToCreditsMall = null;
  }
}
