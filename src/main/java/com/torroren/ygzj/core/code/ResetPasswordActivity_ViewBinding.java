/*
 * Wires a ResetPasswordActivity to its layout. The constructor looks up each required view under
 * source and assigns it into the activity's fields. It also attaches click listeners to the
 * get-code text and the reset button, and both call the activity's onViewClicked. unbind reverses
 * this and may run at most once, after which the activity's view fields are null.
 */
package com.torroren.ygzj.core.code;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;

public class ResetPasswordActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; null marks the binding as already released.
     */
    private ResetPasswordActivity target;
    private View viewResetGetCode;
    private View viewBtReset;

    public ResetPasswordActivity_ViewBinding(final ResetPasswordActivity target, View source) {
        this.target = target;

        View view;
        target.resetPasswordTitle = Utils.findRequiredViewAsType(source, R.id.reset_password_title, "field 'resetPasswordTitle'", SuperTextView.class);
        target.resetTips = Utils.findRequiredViewAsType(source, R.id.reset_tips, "field 'resetTips'", TextView.class);
        target.resetPhone = Utils.findRequiredViewAsType(source, R.id.reset_phone, "field 'resetPhone'", EditText.class);
        target.resetCode = Utils.findRequiredViewAsType(source, R.id.reset_code, "field 'resetCode'", EditText.class);
        // Looked up as a plain View first so one reference can be cast into the field and also
        // kept for listener removal in unbind; the lookup fails with an exception naming the field
        // if the id is absent.
        view = Utils.findRequiredView(source, R.id.reset_getCode, "field 'resetGetCode' and method 'onViewClicked'");
        target.resetGetCode = Utils.castView(view, R.id.reset_getCode, "field 'resetGetCode'", TextView.class);
        viewResetGetCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.resetNewPassword = Utils.findRequiredViewAsType(source, R.id.reset_new_password, "field 'resetNewPassword'", EditText.class);
        target.resetConfirmPassword = Utils.findRequiredViewAsType(source, R.id.reset_confirm_password, "field 'resetConfirmPassword'", EditText.class);
        // The reset button has no field on the activity, only a listener, so viewBtReset is the
        // sole reference to it here.
        view = Utils.findRequiredView(source, R.id.bt_reset, "method 'onViewClicked'");
        viewBtReset = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        ResetPasswordActivity target = this.target;
        // A second unbind call fails here instead of dereferencing the listener views that the
        // first call already nulled.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.resetPasswordTitle = null;
        target.resetTips = null;
        target.resetPhone = null;
        target.resetCode = null;
        target.resetGetCode = null;
        target.resetNewPassword = null;
        target.resetConfirmPassword = null;

        viewResetGetCode.setOnClickListener(null);
        viewResetGetCode = null;
        viewBtReset.setOnClickListener(null);
        viewBtReset = null;
    }
}
