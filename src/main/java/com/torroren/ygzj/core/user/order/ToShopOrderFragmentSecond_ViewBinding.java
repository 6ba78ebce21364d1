/*
 * Binds the views of an order screen's layout onto the fields of a ToShopOrderFragmentSecond and
 * clears them again. The constructor looks up six views by id in the given root view, and unbind()
 * is the matching teardown, which may run only once.
 */
package com.torroren.ygzj.core.user.order;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torroren.ygzj.R;

public class ToShopOrderFragmentSecond_ViewBinding implements Unbinder {
  private ToShopOrderFragmentSecond target;

  public ToShopOrderFragmentSecond_ViewBinding(ToShopOrderFragmentSecond target, View source) {
    this.target = target;

    // Each lookup throws at bind time if the id is missing from the layout or holds a view of a
    // different type, so a layout change shows up here and not later as a null field.
    target.rdItem1 = Utils.findRequiredViewAsType(source, R.id.rd_item1, "field 'rdItem1'", RadioButton.class);
    target.rdItem2 = Utils.findRequiredViewAsType(source, R.id.rd_item2, "field 'rdItem2'", RadioButton.class);
    target.rdItem3 = Utils.findRequiredViewAsType(source, R.id.rd_item3, "field 'rdItem3'", RadioButton.class);
    target.rgOrderItem = Utils.findRequiredViewAsType(source, R.id.rg_order_item, "field 'rgOrderItem'", RadioGroup.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.srlSwipe = Utils.findRequiredViewAsType(source, R.id.srl_swipe, "field 'srlSwipe'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ToShopOrderFragmentSecond target = this.target;
    // Clearing this.target before the fields makes a second unbind() fail here, rather than
    // nulling fields on a fragment that may already hold new bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields drops the fragment's references to the old view tree.
    target.rdItem1 = null;
    target.rdItem2 = null;
    target.rdItem3 = null;
    target.rgOrderItem = null;
    target.rvList = null;
    target.srlSwipe = null;
  }
}
