/*
 * Binds the address list screen's title, list and add-address row into the activity, and sends
 * taps on the row to the activity's no-argument onClick; unbind releases them.
 */
package com.torroren.ygzj.core.gethome;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;

public class ChangeAddressActivity_ViewBinding implements Unbinder {
  private ChangeAddressActivity target;

  private View llAddNewAddressView;

  /**
   * A missing or wrongly typed view throws here, so the layout must contain all three ids.
   */
  public ChangeAddressActivity_ViewBinding(final ChangeAddressActivity target, View source) {
    this.target = target;

    View view;
    target.spTitle = Utils.findRequiredViewAsType(source, R.id.sp_title, "field 'spTitle'", SuperTextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_add_new_address, "field 'llAddNewAddress' and method 'onClick'");
    target.llAddNewAddress = Utils.castView(view, R.id.ll_add_new_address, "field 'llAddNewAddress'", LinearLayout.class);
    llAddNewAddressView = view;
    // The tapped view is not passed on, because onClick takes no arguments. The debouncing base
    // drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    ChangeAddressActivity target = this.target;
    // target is cleared on the first call, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spTitle = null;
    target.rvList = null;
    target.llAddNewAddress = null;

    llAddNewAddressView.setOnClickListener(null);
    llAddNewAddressView = null;
  }
}
