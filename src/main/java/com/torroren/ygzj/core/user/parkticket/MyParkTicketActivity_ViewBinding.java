/*
 * Assigns the activity's title bar, tab layout and pager from their view ids under the given root.
 * Unbind nulls all three fields.
 */
package com.torroren.ygzj.core.user.parkticket;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.androidkun.xtablayout.XTabLayout;
import com.torroren.ygzj.R;

public class MyParkTicketActivity_ViewBinding implements Unbinder {
  private MyParkTicketActivity target;

  public MyParkTicketActivity_ViewBinding(MyParkTicketActivity target, View source) {
    this.target = target;

    target.myParkTicketTitle = Utils.findRequiredViewAsType(source, R.id.my_park_ticket_title, "field 'myParkTicketTitle'", SuperTextView.class);
    target.ticketTabSwitch = Utils.findRequiredViewAsType(source, R.id.ticket_tab_switch, "field 'ticketTabSwitch'", XTabLayout.class);
    target.vpParkTicketPager = Utils.findRequiredViewAsType(source, R.id.vp_park_ticket_pager, "field 'vpParkTicketPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MyParkTicketActivity target = this.target;
    // Unbind drops the target first, so calling it again throws instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myParkTicketTitle = null;
    target.ticketTabSwitch = null;
    target.vpParkTicketPager = null;
  }
}
