/*
 * Fills MsgListActivity's four view fields from the source root by id, throwing when a view is
 * missing or of the wrong type. unbind nulls the fields and throws on a second call. The fields
 * must be set before initViews runs, because it uses all four.
 */
package com.torroren.ygzj.core.user;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;

public class MsgListActivity_ViewBinding implements Unbinder {
  private MsgListActivity target;

  public MsgListActivity_ViewBinding(MsgListActivity target, View source) {
    this.target = target;

    target.msgListTitle = Utils.findRequiredViewAsType(source, R.id.msg_list_title, "field 'msgListTitle'", SuperTextView.class);
    target.tvSysMsg = Utils.findRequiredViewAsType(source, R.id.tv_sys_msg, "field 'tvSysMsg'", TextView.class);
    target.llSysMsg = Utils.findRequiredViewAsType(source, R.id.ll_sys_msg, "field 'llSysMsg'", LinearLayout.class);
    target.rvMsg = Utils.findRequiredViewAsType(source, R.id.rv_msg, "field 'rvMsg'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MsgListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.msgListTitle = null;
    target.tvSysMsg = null;
    target.llSysMsg = null;
    target.rvMsg = null;
  }
}
