/*
 * Connects CarCertificationActivity to its layout. It looks up the title bar and demo image by id,
 * assigns them to the activity's fields, and routes clicks on the demo image and both upload
 * buttons to onViewClicked. unbind reverses this by clearing the fields and listeners, and it may
 * be called only once.
 */
package com.torroren.ygzj.core.home.park;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;

public class CarCertificationActivity_ViewBinding implements Unbinder {

    private CarCertificationActivity activity;

    /**
     * These three views are kept only so unbind can remove the listeners set on them.
     */
    private View imgCarDemoView;

    private View btUpDrivingLicenseView;

    private View btUpDrivingManualView;

    public CarCertificationActivity_ViewBinding(final CarCertificationActivity activity, View source) {
        this.activity = activity;
        activity.carCertificationTitle =
                Utils.findRequiredViewAsType(source, R.id.car_certification_title,
                        "field 'carCertificationTitle'", SuperTextView.class);
        // findRequiredView throws if the id is absent from the layout; the quoted text names the
        // field and method in that error.
        View view =
                Utils.findRequiredView(source, R.id.img_car_demo, "field 'imgCarDemo' and method 'onViewClicked'");
        activity.imgCarDemo = Utils.castView(view, R.id.img_car_demo, "field 'imgCarDemo'", ImageView.class);
        imgCarDemoView = view;
        // ButterKnife's debouncing listener drops a click that arrives while another debounced
        // click is still pending.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                activity.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_up_driving_license, "method 'onViewClicked'");
        btUpDrivingLicenseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                activity.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_up_driving_manual, "method 'onViewClicked'");
        btUpDrivingManualView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                activity.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        CarCertificationActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing activity first makes a second unbind hit the null check and throw instead
            // of touching cleared views.
            this.activity = null;
            activity.carCertificationTitle = null;
            activity.imgCarDemo = null;
            // Removing the listeners releases the anonymous listeners that capture the activity.
            imgCarDemoView.setOnClickListener(null);
            this.imgCarDemoView = null;
            btUpDrivingLicenseView.setOnClickListener(null);
            this.btUpDrivingLicenseView = null;
            btUpDrivingManualView.setOnClickListener(null);
            this.btUpDrivingManualView = null;
        }
    }
}
