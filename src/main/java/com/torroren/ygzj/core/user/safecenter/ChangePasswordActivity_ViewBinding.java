/*
 * Assigns the five form fields from their view ids, and routes clicks on the save and
 * forgot-password views to onViewClicked through DebouncingOnClickListener, which ignores rapid
 * repeat clicks. Unbind nulls the fields and removes both click listeners.
 */
package com.torroren.ygzj.core.user.safecenter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  /**
   * Kept so that unbind can remove its click listener.
   */
  private View savePasswordView;

  private View forgotPasswordView;

  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    this.target = target;

    View view;
    target.changePasswordTitle = Utils.findRequiredViewAsType(source, R.id.change_password_title, "field 'changePasswordTitle'", SuperTextView.class);
    target.changeTips = Utils.findRequiredViewAsType(source, R.id.change_tips, "field 'changeTips'", TextView.class);
    target.inputOldPassword = Utils.findRequiredViewAsType(source, R.id.input_old_password, "field 'inputOldPassword'", EditText.class);
    target.setNewPassword = Utils.findRequiredViewAsType(source, R.id.set_new_password, "field 'setNewPassword'", EditText.class);
    target.confirmPassword = Utils.findRequiredViewAsType(source, R.id.confirm_password, "field 'confirmPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_save_password, "method 'onViewClicked'");
    savePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.forgot_password, "method 'onViewClicked'");
    forgotPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // A second unbind throws, because the first one drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.changePasswordTitle = null;
    target.changeTips = null;
    target.inputOldPassword = null;
    target.setNewPassword = null;
    target.confirmPassword = null;

    // Removing the listeners releases the closures, which hold the target activity.
    savePasswordView.setOnClickListener(null);
    savePasswordView = null;
    forgotPasswordView.setOnClickListener(null);
    forgotPasswordView = null;
  }
}
