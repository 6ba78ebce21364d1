/*
 * Connects PhoneActivity's annotated fields and its Clicked handler to the views under a given
 * root, and undoes that later. The constructor looks up each required view by id, casts it to the
 * field's type and stores it on the target. The three clickable views also get a debouncing
 * listener that forwards to Clicked, and they are kept in private fields so unbind can remove
 * those listeners. unbind may run only once: it forgets the target, nulls every view field and
 * detaches the listeners.
 */
package com.torroren.ygzj.core.code;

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
  private PhoneActivity target;

  /**
   * Kept only so that unbind can detach this view's listener.
   */
  private View viewGetCode;

  private View viewLogin;

  private View viewToPasswordLogin;

  public PhoneActivity_ViewBinding(final PhoneActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the error Utils raises when the id is missing or
    // the view has the wrong type.
    target.phoneLoginTitle = Utils.findRequiredViewAsType(source, R.id.phone_login_title, "field 'phoneLoginTitle'", SuperTextView.class);
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edtPhone'", EditText.class);
    target.edtCode = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edtCode'", EditText.class);
    // A clickable view is looked up and cast in two steps, so the same View can be stored, given a
    // listener and kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_getCode, "field 'tvGetCode' and method 'Clicked'");
    target.tvGetCode = Utils.castView(view, R.id.tv_getCode, "field 'tvGetCode'", TextView.class);
    viewGetCode = view;
    // The debouncing listener drops clicks that come right after one it has just passed on, then
    // forwards to Clicked with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.Clicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_login, "field 'btLogin' and method 'Clicked'");
    target.btLogin = Utils.castView(view, R.id.bt_login, "field 'btLogin'", Button.class);
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.Clicked(clicked);
      }
    });
    target.chAgreement = Utils.findRequiredViewAsType(source, R.id.ch_agreement, "field 'chAgreement'", CheckBox.class);
    target.tvLoginLogo = Utils.findRequiredViewAsType(source, R.id.tv_login_logo, "field 'tvLoginLogo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_toPasswordLogin, "field 'btToPasswordLogin' and method 'Clicked'");
    target.btToPasswordLogin = Utils.castView(view, R.id.bt_toPasswordLogin, "field 'btToPasswordLogin'", Button.class);
    viewToPasswordLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.Clicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PhoneActivity target = this.target;
    // A second unbind throws, because the first one cleared the target.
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

    // The listeners are removed after the fields are cleared, which releases the anonymous
    // listeners and the target they hold.
    viewGetCode.setOnClickListener(null);
    viewGetCode = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewToPasswordLogin.setOnClickListener(null);
    viewToPasswordLogin = null;
  }
}
