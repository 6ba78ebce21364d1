/*
 * Binds the six views of the car-binding screen onto its activity's fields and releases them
 * again. The constructor looks up each id in the source tree and throws if a view is missing or
 * has another type. unbind may run only once, since it clears the target reference and then nulls
 * each field. No click listeners are set here; the activity registers its own.
 */
package com.torroren.ygzj.core.home.park;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.jungly.gridpasswordview.GridPasswordView;
import com.kw.lib.ui.keyboardview.XKeyboardView;
import com.torroren.ygzj.R;

public class BindCarActivity_ViewBinding implements Unbinder {
  private BindCarActivity target;

  public BindCarActivity_ViewBinding(BindCarActivity target, View source) {
    this.target = target;

    target.exchangeTitle = Utils.findRequiredViewAsType(source, R.id.exchange_title, "field 'exchangeTitle'", SuperTextView.class);
    target.gpvPlateNumber = Utils.findRequiredViewAsType(source, R.id.gpvPlateNumber, "field 'gpvPlateNumber'", GridPasswordView.class);
    target.gpvPlateNumber2 = Utils.findRequiredViewAsType(source, R.id.gpvPlateNumber2, "field 'gpvPlateNumber2'", GridPasswordView.class);
    target.chNewEnergyCar = Utils.findRequiredViewAsType(source, R.id.ch_newEnergyCar, "field 'chNewEnergyCar'", CheckBox.class);
    target.viewKeyboard = Utils.findRequiredViewAsType(source, R.id.view_keyboard, "field 'viewKeyboard'", XKeyboardView.class);
    target.btSubmitCar = Utils.findRequiredViewAsType(source, R.id.bt_submitCar, "field 'btSubmitCar'", Button.class);
  }

  @Override
  public void unbind() {
    BindCarActivity target = this.target;
    // A second unbind call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.exchangeTitle = null;
    target.gpvPlateNumber = null;
    target.gpvPlateNumber2 = null;
    target.chNewEnergyCar = null;
    target.viewKeyboard = null;
    target.btSubmitCar = null;
  }
}
