/*
 * Links SysMsgListActivity's sysMsgListTitle and rvSysMsg fields to the views with ids
 * sys_msg_list_title and rv_sys_msg in source, failing if either is missing or of another type.
 * unbind clears both fields and the stored target, so a second call throws IllegalStateException.
 */
package com.torroren.ygzj.core.user;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;

public class SysMsgListActivity_ViewBinding implements Unbinder {
  private SysMsgListActivity target;

  public SysMsgListActivity_ViewBinding(SysMsgListActivity target, View source) {
    this.target = target;

    target.sysMsgListTitle = Utils.findRequiredViewAsType(source, R.id.sys_msg_list_title, "field 'sysMsgListTitle'", SuperTextView.class);
    target.rvSysMsg = Utils.findRequiredViewAsType(source, R.id.rv_sys_msg, "field 'rvSysMsg'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SysMsgListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sysMsgListTitle = null;
    target.rvSysMsg = null;
  }
}
