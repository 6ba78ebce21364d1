/*
 * Binds LoginActivity's title view and three login buttons from the layout by id, and sends every
 * button tap to the activity's Clicked method. The constructor stores each view in the activity's
 * package-visible fields and keeps its own reference to each button so it can detach the listener
 * later. unbind clears the activity fields and removes the listeners. It may run once only: a
 * second call finds target null and throws.
 */
package com.torroren.ygzj.core.guide;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. A null value means the bindings have already been
     * cleared.
     */
    private LoginActivity target;

    /**
     * These three views are kept so unbind can remove their click listeners after the activity's
     * own fields are nulled.
     */
    private View wxLoginView;

    private View chcodeLoginView;

    private View pawdLoginView;

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        target.pgLoginTitle = Utils.findRequiredViewAsType(source, R.id.pg_login_title, "field 'pgLoginTitle'", SuperTextView.class);
        view = Utils.findRequiredView(source, R.id.wx_login, "field 'wxLogin' and method 'Clicked'");
        target.wxLogin = Utils.castView(view, R.id.wx_login, "field 'wxLogin'", Button.class);
        wxLoginView = view;
        // All three buttons share one Clicked(View) handler, so the activity has to tell them
        // apart by the view passed in. The debouncing wrapper drops extra taps that arrive before
        // the first one has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.Clicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.chcode_login, "field 'chcodeLogin' and method 'Clicked'");
        target.chcodeLogin = Utils.castView(view, R.id.chcode_login, "field 'chcodeLogin'", Button.class);
        chcodeLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.Clicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.pawd_login, "field 'pawdLogin' and method 'Clicked'");
        target.pawdLogin = Utils.castView(view, R.id.pawd_login, "field 'pawdLogin'", Button.class);
        pawdLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.Clicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pgLoginTitle = null;
        target.wxLogin = null;
        target.chcodeLogin = null;
        target.pawdLogin = null;

        wxLoginView.setOnClickListener(null);
        wxLoginView = null;
        chcodeLoginView.setOnClickListener(null);
        chcodeLoginView = null;
        pawdLoginView.setOnClickListener(null);
        pawdLoginView = null;
    }
}
