/*
 * Binds the address-edit screen's views into its activity fields and sends taps on the address
 * text and the save button to the activity's onViewClicked; unbind undoes all of it.
 */
package com.torroren.ygzj.core.gethome;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;

public class AddressEditActivity_ViewBinding implements Unbinder {
  private AddressEditActivity target;

  private View tvAddressView;

  private View btSaveView;

  /**
   * Each lookup throws if the layout lacks the id or the view has a different type, so the layout
   * must contain every view named here.
   */
  public AddressEditActivity_ViewBinding(final AddressEditActivity target, View source) {
    this.target = target;

    View view;
    target.spTitle = Utils.findRequiredViewAsType(source, R.id.sp_title, "field 'spTitle'", SuperTextView.class);
    target.edtReceiver = Utils.findRequiredViewAsType(source, R.id.edt_receiver, "field 'edtReceiver'", EditText.class);
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edtPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'onViewClicked'");
    target.tvAddress = Utils.castView(view, R.id.tv_address, "field 'tvAddress'", TextView.class);
    // Kept as a plain view apart from the typed activity field, so unbind can still remove its
    // listener after the activity field is nulled.
    tvAddressView = view;
    // Both listeners pass along the tapped view, so onViewClicked has to tell the address text
    // from the save button by id; the debouncing base drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edtDetailAddress = Utils.findRequiredViewAsType(source, R.id.tv_detail_address, "field 'edtDetailAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_save, "method 'onViewClicked'");
    btSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddressEditActivity target = this.target;
    // Because target is cleared on the first call, a second unbind throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spTitle = null;
    target.edtReceiver = null;
    target.edtPhone = null;
    target.tvAddress = null;
    target.edtDetailAddress = null;

    tvAddressView.setOnClickListener(null);
    tvAddressView = null;
    btSaveView.setOnClickListener(null);
    btSaveView = null;
  }
}
