/*
 * Binds FragmentService's banner ImageView and routes clicks from the banner, the fee-payment
 * image and the circle-service image to its onViewClicked. Each clicked view is kept in a field so
 * unbind can detach its listener. unbind nulls the target first, so calling it a second time
 * throws.
 */
package com.torroren.ygzj.core.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torroren.ygzj.R;

public class FragmentService_ViewBinding implements Unbinder {
    private FragmentService target;
    
    /**
     * These three references exist only so unbind can remove the listeners it set.
     */
    private View serviceHotView;
    private View payFeeView;
    private View circleServiceView;
    
    @UiThread
    public FragmentService_ViewBinding(final FragmentService target, View source) {
        this.target = target;
        
        View view;
        // One lookup serves both as the serviceHot field and as a click source, so the id must
        // resolve to an ImageView.
        view = Utils.findRequiredView(source, R.id.service_hot, "field 'serviceHot' and method 'onViewClicked'");
        target.serviceHot = Utils.castView(view, R.id.service_hot, "field 'serviceHot'", ImageView.class);
        serviceHotView = view;
        // DebouncingOnClickListener suppresses repeated clicks that arrive in quick succession
        // before forwarding the click to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_pay_fee, "method 'onViewClicked'");
        payFeeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_circle_service, "method 'onViewClicked'");
        circleServiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }
    
    @Override
    @CallSuper
    public void unbind() {
        FragmentService target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        
        target.serviceHot = null;
        
        // Removing each listener stops later clicks from reaching a fragment whose bindings have
        // been cleared.
        serviceHotView.setOnClickListener(null);
        serviceHotView = null;
        payFeeView.setOnClickListener(null);
        payFeeView = null;
        circleServiceView.setOnClickListener(null);
        circleServiceView = null;
    }
}
