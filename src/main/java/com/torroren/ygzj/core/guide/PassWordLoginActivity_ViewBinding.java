/*
 * Binds PassWordLoginActivity's title, phone and password fields, login button and agreement box
 * by id, and clears them on unbind. It attaches no listeners, since the activity sets its own in
 * initView, so binding must happen first. A second unbind throws because target is already null.
 */
package com.torroren.ygzj.core.guide;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;

public class PassWordLoginActivity_ViewBinding implements Unbinder {
    private PassWordLoginActivity target;

    public PassWordLoginActivity_ViewBinding(PassWordLoginActivity target, View source) {
        this.target = target;

        // Each lookup fails if the id is missing or the view has another type. The quoted string
        // names the field in that error.
        target.phoneLoginTitle = Utils.findRequiredViewAsType(source, R.id.phone_login_title, "field 'phoneLoginTitle'", SuperTextView.class);
        target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edtPhone'", EditText.class);
        target.edtCode = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edtCode'", EditText.class);
        target.btLogin = Utils.findRequiredViewAsType(source, R.id.bt_login, "field 'btLogin'", Button.class);
        target.chAgreement = Utils.findRequiredViewAsType(source, R.id.ch_agreement, "field 'chAgreement'", CheckBox.class);
    }

    @Override
    public void unbind() {
        PassWordLoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.phoneLoginTitle = null;
        target.edtPhone = null;
        target.edtCode = null;
        target.btLogin = null;
        target.chAgreement = null;
    }
}
