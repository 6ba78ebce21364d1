/*
 * Connects a SecurityActivity to its layout. The constructor looks up the title and the two reset
 * rows inside source, stores them in the activity's fields, and routes clicks on both rows to the
 * activity's onViewClicked. unbind reverses this and may be called only once per binding, because
 * a second call finds target null and throws.
 */
package com.torroren.ygzj.core.code;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;

public class SecurityActivity_ViewBinding implements Unbinder {
  private SecurityActivity target;

  /**
   * Held here so unbind can still detach the listener after it has nulled the activity's own
   * field.
   */
  private View viewSecurityResetPassword;

  private View viewSecurityResetPay;

  public SecurityActivity_ViewBinding(final SecurityActivity target, View source) {
    this.target = target;

    View view;
    target.securityTitle = Utils.findRequiredViewAsType(source, R.id.security_title, "field 'securityTitle'", SuperTextView.class);
    view = Utils.findRequiredView(source, R.id.security_reset_password, "field 'securityResetPassword' and method 'onViewClicked'");
    target.securityResetPassword = Utils.castView(view, R.id.security_reset_password, "field 'securityResetPassword'", SuperTextView.class);
    viewSecurityResetPassword = view;
    // The debouncing listener suppresses immediately repeated clicks, so a quick double tap is not
    // handed to onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.security_reset_pay, "field 'securityResetPay' and method 'onViewClicked'");
    target.securityResetPay = Utils.castView(view, R.id.security_reset_pay, "field 'securityResetPay'", SuperTextView.class);
    viewSecurityResetPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SecurityActivity target = this.target;
    // Clearing target first makes any later unbind fail fast instead of nulling fields on an
    // activity that is no longer bound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.securityTitle = null;
    target.securityResetPassword = null;
    target.securityResetPay = null;

    viewSecurityResetPassword.setOnClickListener(null);
    viewSecurityResetPassword = null;
    viewSecurityResetPay.setOnClickListener(null);
    viewSecurityResetPay = null;
  }
}
