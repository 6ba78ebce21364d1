/*
 * Connects PropertyInfoActivity's view fields to the views of an inflated layout, and clears them
 * again. The constructor looks up each id in source and assigns the result to the matching
 * package-private field. The quoted description names the field in the exception ButterKnife
 * throws when a required view is missing or has the wrong type. unbind nulls target before
 * clearing the fields, so a second call throws IllegalStateException instead of clearing twice.
 */
package com.torroren.ygzj.core.service;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;

public class PropertyInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value means the bindings are already
   * cleared.
   */
  private PropertyInfoActivity target;

  public PropertyInfoActivity_ViewBinding(PropertyInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from source or the view cannot be cast
    // to the requested class.
    target.propertyInfoTitle = Utils.findRequiredViewAsType(source, R.id.property_info_title, "field 'propertyInfoTitle'", SuperTextView.class);
    target.infoAccountNo = Utils.findRequiredViewAsType(source, R.id.info_account_no, "field 'infoAccountNo'", TextView.class);
    target.infoCustomerName = Utils.findRequiredViewAsType(source, R.id.info_customer_name, "field 'infoCustomerName'", TextView.class);
    target.infoContact = Utils.findRequiredViewAsType(source, R.id.info_contact, "field 'infoContact'", TextView.class);
    target.infoPhone = Utils.findRequiredViewAsType(source, R.id.info_phone, "field 'infoPhone'", TextView.class);
    target.infoRoomNo = Utils.findRequiredViewAsType(source, R.id.info_room_no, "field 'infoRoomNo'", TextView.class);
    target.infoRoomArea = Utils.findRequiredViewAsType(source, R.id.info_room_area, "field 'infoRoomArea'", TextView.class);
    target.infoPrice = Utils.findRequiredViewAsType(source, R.id.info_price, "field 'infoPrice'", TextView.class);
    target.infoDateDue = Utils.findRequiredViewAsType(source, R.id.info_date_due, "field 'infoDateDue'", TextView.class);
    target.btToRecharge = Utils.findRequiredViewAsType(source, R.id.bt_to_recharge, "field 'btToRecharge'", Button.class);
  }

  @Override
  public void unbind() {
    // The local copy lets the fields be cleared after this.target has been reset.
    PropertyInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.propertyInfoTitle = null;
    target.infoAccountNo = null;
    target.infoCustomerName = null;
    target.infoContact = null;
    target.infoPhone = null;
    target.infoRoomNo = null;
    target.infoRoomArea = null;
    target.infoPrice = null;
    target.infoDateDue = null;
    target.btToRecharge = null;
  }
}
