/*
 * Looks up the usage record screen's title bar, tab strip and pager by id and writes them into the
 * activity's fields. A missing or mistyped view fails in the constructor; unbind clears the fields
 * and may be called only once.
 */
package com.torroren.ygzj.core.code;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.androidkun.xtablayout.XTabLayout;
import com.torroren.ygzj.R;

public class UsageRecordActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind, which marks the binding as spent.
   */
  private UsageRecordActivity target;

  public UsageRecordActivity_ViewBinding(UsageRecordActivity target, View source) {
    this.target = target;

    target.usageRecordTitle = Utils.findRequiredViewAsType(source, R.id.usage_record_title, "field 'usageRecordTitle'", SuperTextView.class);
    target.tabSwitch = Utils.findRequiredViewAsType(source, R.id.tab_switch, "field 'tabSwitch'", XTabLayout.class);
    target.usageRecordPager = Utils.findRequiredViewAsType(source, R.id.usage_record_pager, "field 'usageRecordPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    UsageRecordActivity target = this.target;
    // Guards against a second unbind, which would otherwise null fields that were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.usageRecordTitle = null;
    target.tabSwitch = null;
    target.usageRecordPager = null;
  }
}
