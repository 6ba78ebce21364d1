/*
 * Connects the list activity's six view fields to views in the inflated layout by id, and nulls
 * them again on unbind. It only assigns fields and sets no listeners, so the activity wires all
 * behaviour itself.
 */
package com.torroren.ygzj.core.home.goodgoods;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.androidkun.xtablayout.XTabLayout;
import com.torroren.ygzj.R;

public class GoodGoodsListActivity_ViewBinding implements Unbinder {
  private GoodGoodsListActivity target;

  public GoodGoodsListActivity_ViewBinding(GoodGoodsListActivity target, View source) {
    this.target = target;

    target.superTicketListTitle = Utils.findRequiredViewAsType(source, R.id.super_ticket_list_title, "field 'superTicketListTitle'", SuperTextView.class);
    target.searching = Utils.findRequiredViewAsType(source, R.id.searching, "field 'searching'", SearchView.class);
    target.ticketTabSwitch = Utils.findRequiredViewAsType(source, R.id.ticket_tab_switch, "field 'ticketTabSwitch'", XTabLayout.class);
    target.superTicketPager = Utils.findRequiredViewAsType(source, R.id.super_ticket_pager, "field 'superTicketPager'", ViewPager.class);
    target.ticketSortSelect = Utils.findRequiredViewAsType(source, R.id.ticket_sort_select, "field 'ticketSortSelect'", TextView.class);
    // vShow is bound as a plain View with no type check, because the activity only uses it as the
    // dropdown anchor.
    target.vShow = Utils.findRequiredView(source, R.id.v_show, "field 'vShow'");
  }

  @Override
  public void unbind() {
    GoodGoodsListActivity target = this.target;
    // A second unbind() throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.superTicketListTitle = null;
    target.searching = null;
    target.ticketTabSwitch = null;
    target.superTicketPager = null;
    target.ticketSortSelect = null;
    target.vShow = null;
  }
}
