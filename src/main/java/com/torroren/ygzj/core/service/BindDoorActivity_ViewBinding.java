/*
 * Assigns BindDoorActivity's title bar, number input and bind button from views looked up by id in
 * the given root, and fails at once when any of them is missing or has the wrong type. unbind
 * nulls all three fields and its own target.
 */
package com.torroren.ygzj.core.service;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;

public class BindDoorActivity_ViewBinding implements Unbinder {
  private BindDoorActivity target;

  public BindDoorActivity_ViewBinding(BindDoorActivity target, View source) {
    this.target = target;

    target.bindTitle = Utils.findRequiredViewAsType(source, R.id.bind_title, "field 'bindTitle'", SuperTextView.class);
    target.edtAccount = Utils.findRequiredViewAsType(source, R.id.edt_account, "field 'edtAccount'", EditText.class);
    target.btBindAccount = Utils.findRequiredViewAsType(source, R.id.bt_bind_account, "field 'btBindAccount'", Button.class);
  }

  @Override
  public void unbind() {
    BindDoorActivity target = this.target;
    // Because the target is cleared below, a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bindTitle = null;
    target.edtAccount = null;
    target.btBindAccount = null;
  }
}
