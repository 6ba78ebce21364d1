/*
 * Binds PhoneActivity's views by id and sends taps on the get-code, login and switch-to-password
 * views to the activity's Clicked method. The constructor fills the activity's fields, wraps the
 * three clickable views in debouncing listeners and keeps its own references to them. unbind nulls
 * all eight activity fields and detaches those three listeners. It may be called once only; a
 * second call throws because target is already null.
 */
package com.torroren.ygzj.core.guide;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;

public class PhoneActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. A null value marks the binding as cleared.
     */
    private PhoneActivity target;

    /**
     * Kept only so unbind can remove the click listener after the activity's field has been
     * nulled.
     */
    private View tvGetCodeView;

    private View btLoginView;

    private View btToPasswordLoginView;

    public PhoneActivity_ViewBinding(final PhoneActivity target, View source) {
        this.target = target;

        View view;
        target.phoneLoginTitle = Utils.findRequiredViewAsType(source, R.id.phone_login_title, "field 'phoneLoginTitle'", SuperTextView.class);
        target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edtPhone'", EditText.class);
        target.edtCode = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edtCode'", EditText.class);
        // Clickable views use findRequiredView and then castView, so the same view object gets
        // both the field and the listener. The description string names both for the missing-view
        // error.
        view = Utils.findRequiredView(source, R.id.tv_getCode, "field 'tvGetCode' and method 'Clicked'");
        target.tvGetCode = Utils.castView(view, R.id.tv_getCode, "field 'tvGetCode'", TextView.class);
        tvGetCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.Clicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_login, "field 'btLogin' and method 'Clicked'");
        target.btLogin = Utils.castView(view, R.id.bt_login, "field 'btLogin'", Button.class);
        btLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.Clicked(v);
            }
        });
        // The agreement box and logo get no listener here. The activity attaches the box's change
        // listener itself in initView.
        target.chAgreement = Utils.findRequiredViewAsType(source, R.id.ch_agreement, "field 'chAgreement'", CheckBox.class);
        target.tvLoginLogo = Utils.findRequiredViewAsType(source, R.id.tv_login_logo, "field 'tvLoginLogo'", TextView.class);
        view = Utils.findRequiredView(source, R.id.bt_toPasswordLogin, "field 'btToPasswordLogin' and method 'Clicked'");
        target.btToPasswordLogin = Utils.castView(view, R.id.bt_toPasswordLogin, "field 'btToPasswordLogin'", Button.class);
        btToPasswordLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.Clicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        PhoneActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.phoneLoginTitle = null;
        target.edtPhone = null;
        target.edtCode = null;
        target.tvGetCode = null;
        target.btLogin = null;
        target.chAgreement = null;
        target.tvLoginLogo = null;
        target.btToPasswordLogin = null;

        // Removing the listeners drops the anonymous classes' references to the activity.
        tvGetCodeView.setOnClickListener(null);
        tvGetCodeView = null;
        btLoginView.setOnClickListener(null);
        btLoginView = null;
        btToPasswordLoginView.setOnClickListener(null);
        btToPasswordLoginView = null;
    }
}
