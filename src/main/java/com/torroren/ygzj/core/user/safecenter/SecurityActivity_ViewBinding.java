/*
 * Connects SecurityActivity's three SuperTextView fields to the layout ids security_title,
 * security_reset_password and security_reset_pay. Both reset entries get a
 * DebouncingOnClickListener that forwards to onViewClicked, so closely repeated taps do not start
 * ChangePasswordActivity twice. The title gets no listener here; its left-text click is set in
 * SecurityActivity.initView. unbind may run only once: it clears the target and its fields,
 * detaches both listeners and releases the stored views.
 */
package com.torroren.ygzj.core.user.safecenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;

public class SecurityActivity_ViewBinding implements Unbinder {
    private SecurityActivity target;

    /**
     * The clicked views are held separately from the activity fields so their listeners can still
     * be removed after those fields are nulled.
     */
    private View viewResetPassword;
    private View viewResetPay;

    public SecurityActivity_ViewBinding(final SecurityActivity target, View source) {
        this.target = target;

        View view;
        target.securityTitle = Utils.findRequiredViewAsType(source, R.id.security_title, "field 'securityTitle'", SuperTextView.class);
        // Each entry is found once as a plain View, then cast to SuperTextView for the field; the
        // same view is also the click source.
        view = Utils.findRequiredView(source, R.id.security_reset_password, "field 'securityResetPassword' and method 'onViewClicked'");
        target.securityResetPassword = Utils.castView(view, R.id.security_reset_password, "field 'securityResetPassword'", SuperTextView.class);
        viewResetPassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.security_reset_pay, "field 'securityResetPay' and method 'onViewClicked'");
        target.securityResetPay = Utils.castView(view, R.id.security_reset_pay, "field 'securityResetPay'", SuperTextView.class);
        viewResetPay = view;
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
        // Unbinding twice throws an IllegalStateException.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.securityTitle = null;
        target.securityResetPassword = null;
        target.securityResetPay = null;

        // Listeners are removed so the views no longer call back into the released activity.
        viewResetPassword.setOnClickListener(null);
        viewResetPassword = null;
        viewResetPay.setOnClickListener(null);
        viewResetPay = null;
    }
}
