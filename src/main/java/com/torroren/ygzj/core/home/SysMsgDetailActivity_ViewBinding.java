/*
 * Connects the message detail screen's four view fields to their views by id inside the given root
 * view. Binding fails at that moment if an id is missing or has the wrong type. unbind nulls the
 * fields and the target, so a second call throws IllegalStateException.
 */
package com.torroren.ygzj.core.home;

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

    // findRequiredViewAsType casts to the given class, and the quoted field name appears in the
    // exception message if the view cannot be found.
    target.sysMsgTopTitle = Utils.findRequiredViewAsType(source, R.id.sys_msg_top_title, "field 'sysMsgTopTitle'", SuperTextView.class);
    target.sysMsgTitle = Utils.findRequiredViewAsType(source, R.id.sys_msg_title, "field 'sysMsgTitle'", TextView.class);
    target.sysMsgDate = Utils.findRequiredViewAsType(source, R.id.sys_msg_date, "field 'sysMsgDate'", SuperTextView.class);
    target.sysMsgContent = Utils.findRequiredViewAsType(source, R.id.sys_msg_content, "field 'sysMsgContent'", TextView.class);
  }

  @Override
  public void unbind() {
    SysMsgDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sysMsgTopTitle = null;
    target.sysMsgTitle = null;
    target.sysMsgDate = null;
    target.sysMsgContent = null;
  }
}
