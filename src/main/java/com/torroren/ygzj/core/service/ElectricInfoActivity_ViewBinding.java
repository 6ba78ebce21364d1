/*
 * Connects ElectricInfoActivity to its inflated layout the way ButterKnife.bind expects. The
 * constructor looks up each required view by id and assigns it to the activity's package-private
 * field. It also routes the query and recharge buttons to the single onViewClicked handler through
 * debouncing listeners. unbind undoes both steps, and it throws if called a second time.
 */
package com.torroren.ygzj.core.service;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;

public class ElectricInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private ElectricInfoActivity target;

  /**
   * The button views are kept only so that unbind can detach their listeners later.
   */
  private View electricityQueryView;

  private View toRechargeView;

  public ElectricInfoActivity_ViewBinding(final ElectricInfoActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequiredViewAsType throws if the id is missing from the layout or has the
    // wrong type, and the quoted description names the field in that error.
    target.elecInfoTitle = Utils.findRequiredViewAsType(source, R.id.elec_info_title, "field 'elecInfoTitle'", SuperTextView.class);
    target.infoAccountNo = Utils.findRequiredViewAsType(source, R.id.info_account_no, "field 'infoAccountNo'", TextView.class);
    target.infoMeterNo = Utils.findRequiredViewAsType(source, R.id.info_meter_no, "field 'infoMeterNo'", TextView.class);
    target.infoCustomerName = Utils.findRequiredViewAsType(source, R.id.info_customer_name, "field 'infoCustomerName'", TextView.class);
    target.infoRoomNo = Utils.findRequiredViewAsType(source, R.id.info_room_no, "field 'infoRoomNo'", TextView.class);
    target.infoContact = Utils.findRequiredViewAsType(source, R.id.info_contact, "field 'infoContact'", TextView.class);
    target.infoPhone = Utils.findRequiredViewAsType(source, R.id.info_phone, "field 'infoPhone'", TextView.class);
    target.infoElecData = Utils.findRequiredViewAsType(source, R.id.info_elec_data, "field 'infoElecData'", TextView.class);
    target.infoPrice = Utils.findRequiredViewAsType(source, R.id.info_price, "field 'infoPrice'", TextView.class);
    target.infoBalance = Utils.findRequiredViewAsType(source, R.id.info_balance, "field 'infoBalance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_electricity_query, "method 'onViewClicked'");
    electricityQueryView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // starts the next screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_to_recharge, "method 'onViewClicked'");
    toRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ElectricInfoActivity target = this.target;
    // A second unbind fails fast here instead of hitting the already-nulled button references
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.elecInfoTitle = null;
    target.infoAccountNo = null;
    target.infoMeterNo = null;
    target.infoCustomerName = null;
    target.infoRoomNo = null;
    target.infoContact = null;
    target.infoPhone = null;
    target.infoElecData = null;
    target.infoPrice = null;
    target.infoBalance = null;

    // Clearing the listeners stops the buttons from holding the activity through the anonymous
    // listener objects.
    electricityQueryView.setOnClickListener(null);
    electricityQueryView = null;
    toRechargeView.setOnClickListener(null);
    toRechargeView = null;
  }
}
