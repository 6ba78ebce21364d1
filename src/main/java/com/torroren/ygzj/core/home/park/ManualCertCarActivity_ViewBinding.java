/*
 * Binds ManualCertCarActivity's title, five EditText inputs, two buttons and root layout by id
 * into the activity's fields. Clicks on both buttons are sent to onViewClicked through debounced
 * listeners. unbind nulls every bound field and removes the two listeners. The activity reference
 * is cleared first, so a second call throws IllegalStateException.
 */
package com.torroren.ygzj.core.home.park;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;

public class ManualCertCarActivity_ViewBinding implements Unbinder {

    private ManualCertCarActivity activity;

    /**
     * These button views are held only so unbind can detach the listeners set on them.
     */
    private View btUpCertificationView;

    private View btUpManualView;

    public ManualCertCarActivity_ViewBinding(final ManualCertCarActivity activity, View source) {
        this.activity = activity;
        // Each findRequiredViewAsType call throws if the id is missing or the view is of another
        // type; the quoted text names the field in that message.
        activity.manualCertTitle =
                Utils.findRequiredViewAsType(source, R.id.manual_cert_title,
                        "field 'manualCertTitle'", SuperTextView.class);
        activity.edtCarNo =
                Utils.findRequiredViewAsType(source, R.id.edt_car_no, "field 'edtCarNo'",
                        EditText.class);
        activity.edtCarOwner =
                Utils.findRequiredViewAsType(source, R.id.edt_car_owner, "field 'edtCarOwner'",
                        EditText.class);
        activity.edtCarVin =
                Utils.findRequiredViewAsType(source, R.id.edt_car_vin, "field 'edtCarVin'",
                        EditText.class);
        activity.edtCarEngine =
                Utils.findRequiredViewAsType(source, R.id.edt_car_engine, "field 'edtCarEngine'",
                        EditText.class);
        activity.edtCarModel =
                Utils.findRequiredViewAsType(source, R.id.edt_car_model, "field 'edtCarModel'",
                        EditText.class);
        // Each button is fetched once as a plain View and then cast, so the same reference serves
        // the field, the listener and unbind.
        View view =
                Utils.findRequiredView(source, R.id.bt_up_certification,
                        "field 'btUpCertification' and method 'onViewClicked'");
        activity.btUpCertification =
                Utils.castView(view, R.id.bt_up_certification, "field 'btUpCertification'",
                        Button.class);
        btUpCertificationView = view;
        // The debouncing listener drops a click that arrives while another debounced click is
        // still pending.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                activity.onViewClicked(clickedView);
            }
        });
        view =
                Utils.findRequiredView(source, R.id.bt_up_manual,
                        "field 'btUpManual' and method 'onViewClicked'");
        activity.btUpManual = Utils.castView(view, R.id.bt_up_manual, "field 'btUpManual'", Button.class);
        btUpManualView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                activity.onViewClicked(clickedView);
            }
        });
        // llRoot is bound last and gets no listener; it only takes focus when the inputs are
        // locked.
        activity.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ManualCertCarActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing activity first means a repeated unbind hits the null check and throws.
            this.activity = null;
            activity.manualCertTitle = null;
            activity.edtCarNo = null;
            activity.edtCarOwner = null;
            activity.edtCarVin = null;
            activity.edtCarEngine = null;
            activity.edtCarModel = null;
            activity.btUpCertification = null;
            activity.btUpManual = null;
            activity.llRoot = null;
            // Detaching the listeners releases the anonymous listeners that capture the activity.
            btUpCertificationView.setOnClickListener(null);
            this.btUpCertificationView = null;
            btUpManualView.setOnClickListener(null);
            this.btUpManualView = null;
        }
    }
}
