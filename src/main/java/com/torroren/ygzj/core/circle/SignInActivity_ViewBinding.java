/*
 * Binds seven SignInActivity view fields from the layout and sends clicks on the cancel, sign-in
 * and shop-row views to the activity's onViewClicked. Unbind nulls the fields and detaches those
 * click listeners.
 */
package com.torroren.ygzj.core.circle;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;
import com.torroren.ygzj.common.YoungGridView;

public class SignInActivity_ViewBinding implements Unbinder {
    private SignInActivity target;

    /**
     * The three clickable views are kept here so unbind can remove their listeners after the
     * activity's fields have been nulled.
     */
    private View tvCancelView;
    private View tvSignInView;
    private View toSignShopView;

    public SignInActivity_ViewBinding(final SignInActivity target, View source) {
        this.target = target;

        View view;
        // The view is looked up first and cast separately, because the uncast view is also needed
        // to attach the click listener.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        tvCancelView = view;
        // ButterKnife's debouncing listener filters rapid repeat clicks before it forwards to
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sign_in, "field 'tvSignIn' and method 'onViewClicked'");
        target.tvSignIn = Utils.castView(view, R.id.tv_sign_in, "field 'tvSignIn'", TextView.class);
        tvSignInView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These four views need no click handling, so they are found and cast in one call.
        target.signContent = Utils.findRequiredViewAsType(source, R.id.sign_content, "field 'signContent'", EditText.class);
        target.countSignContent = Utils.findRequiredViewAsType(source, R.id.count_sign_content, "field 'countSignContent'", TextView.class);
        target.signPhoto = Utils.findRequiredViewAsType(source, R.id.sign_photo, "field 'signPhoto'", YoungGridView.class);
        target.countSignPhoto = Utils.findRequiredViewAsType(source, R.id.count_sign_photo, "field 'countSignPhoto'", TextView.class);
        view = Utils.findRequiredView(source, R.id.to_sign_shop, "field 'toSignShop' and method 'onViewClicked'");
        target.toSignShop = Utils.castView(view, R.id.to_sign_shop, "field 'toSignShop'", SuperTextView.class);
        toSignShopView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        SignInActivity target = this.target;
        // A second unbind call throws, because the target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCancel = null;
        target.tvSignIn = null;
        target.signContent = null;
        target.countSignContent = null;
        target.signPhoto = null;
        target.countSignPhoto = null;
        target.toSignShop = null;

        // Removing the listeners stops these views from calling into the activity after unbinding.
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
        tvSignInView.setOnClickListener(null);
        tvSignInView = null;
        toSignShopView.setOnClickListener(null);
        toSignShopView = null;
    }
}
