/*
 * Assigns SysMsgDetailActivity's four view fields from layout ids and nulls them again on unbind.
 */
package com.torroren.ygzj.core.code;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;

public class SysMsgDetailActivity_ViewBinding implements Unbinder {
  private SysMsgDetailActivity target;

  public SysMsgDetailActivity_ViewBinding(SysMsgDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field when its id is not found in
    // source or the view is not of the given class.
    target.sysMsgTopTitle = Utils.findRequiredViewAsType(source, R.id.sys_msg_top_title, "field 'sysMsgTopTitle'", SuperTextView.class);
    target.sysMsgTitle = Utils.findRequiredViewAsType(source, R.id.sys_msg_title, "field 'sysMsgTitle'", TextView.class);
    target.sysMsgDate = Utils.findRequiredViewAsType(source, R.id.sys_msg_date, "field 'sysMsgDate'", SuperTextView.class);
    target.sysMsgContent = Utils.findRequiredViewAsType(source, R.id.sys_msg_content, "field 'sysMsgContent'", TextView.class);
  }

  @Override
  public void unbind() {
    SysMsgDetailActivity target = this.target;
    // A second unbind throws here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the activity no longer holds its views after unbinding.
    target.sysMsgTopTitle = null;
    target.sysMsgTitle = null;
    target.sysMsgDate = null;
    target.sysMsgContent = null;
  }
}
