/*
 * Assigns the title bar, recycler and swipe layout found by id in source to NoticeListActivity's
 * fields. No click handlers are set up here. unbind clears the three fields, and a second call
 * throws IllegalStateException.
 */
package com.torroren.ygzj.core.home;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;

public class NoticeListActivity_ViewBinding implements Unbinder {
  private NoticeListActivity target;

  public NoticeListActivity_ViewBinding(NoticeListActivity target, View source) {
    this.target = target;

    // Each lookup throws when its id is absent from source or the view has a different type.
    target.noticeListTitle = Utils.findRequiredViewAsType(source, R.id.notice_list_title, "field 'noticeListTitle'", SuperTextView.class);
    target.noticeRecycler = Utils.findRequiredViewAsType(source, R.id.notice_recycler, "field 'noticeRecycler'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    NoticeListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind hit the check above instead of clearing fields
    // again.
    this.target = null;

    target.noticeListTitle = null;
    target.noticeRecycler = null;
    target.swipeLayout = null;
  }
}
