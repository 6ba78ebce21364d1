/*
 * Looks up the address screen's title bar, list and add-address row in the inflated layout and
 * stores them in the activity's fields. Taps on the add row go to the activity's onClick through a
 * debouncing listener. unbind reverses this once: it nulls the fields and removes the listener.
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

public class DeliveryAddressActivity_ViewBinding implements Unbinder {
    private DeliveryAddressActivity target;

    /**
     * Kept so unbind can detach the click listener after the activity's own field has been
     * cleared.
     */
    private View addNewAddressView;

    public DeliveryAddressActivity_ViewBinding(final DeliveryAddressActivity target, View source) {
        this.target = target;

        View view;
        target.spTitle = Utils.findRequiredViewAsType(source, R.id.sp_title, "field 'spTitle'", SuperTextView.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        // The lookup and the cast are split because this one view serves both as a field and as a
        // click source.
        view = Utils.findRequiredView(source, R.id.ll_add_new_address, "field 'llAddNewAddress' and method 'onClick'");
        target.llAddNewAddress = Utils.castView(view, R.id.ll_add_new_address, "field 'llAddNewAddress'", LinearLayout.class);
        addNewAddressView = view;
        // The debouncing listener ignores a repeat tap that arrives before the first one has been
        // handled, so rapid taps do not open the add screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        DeliveryAddressActivity target = this.target;
        // The target is cleared first, so a second unbind call fails here instead of running on a
        // released activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.spTitle = null;
        target.rvList = null;
        target.llAddNewAddress = null;

        addNewAddressView.setOnClickListener(null);
        addNewAddressView = null;
    }
}
