/*
 * Binds the title bar, the goods grid and the submit button of the wants layout into the
 * activity's fields. Click handling is not set here, because the activity attaches its own
 * listeners in initView.
 */
package com.torroren.ygzj.core.code;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;

public class UserWantActivity_ViewBinding implements Unbinder {
  private UserWantActivity target;

  public UserWantActivity_ViewBinding(UserWantActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given type.
    target.userWantTitle = Utils.findRequiredViewAsType(source, R.id.user_want_title, "field 'userWantTitle'", SuperTextView.class);
    target.rvWantGoods = Utils.findRequiredViewAsType(source, R.id.rv_want_goods, "field 'rvWantGoods'", RecyclerView.class);
    target.userWantSubmit = Utils.findRequiredViewAsType(source, R.id.user_want_submit, "field 'userWantSubmit'", Button.class);
  }

  @Override
  public void unbind() {
    UserWantActivity target = this.target;
    // unbind works once; a second call throws, and the first nulls all three fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userWantTitle = null;
    target.rvWantGoods = null;
    target.userWantSubmit = null;
  }
}
