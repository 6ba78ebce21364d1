/*
 * Connects DeliveryAddressActivity to its layout: the constructor finds the title bar, address
 * list and add-address row by id and stores them in the activity. unbind clears them again and may
 * run only once.
 */
package com.torroren.ygzj.core.code;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;

public class DeliveryAddressActivity_ViewBinding implements Unbinder {
    private DeliveryAddressActivity target;

    public DeliveryAddressActivity_ViewBinding(DeliveryAddressActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or the view has another type.
        target.spTitle = Utils.findRequiredViewAsType(source, R.id.sp_title, "field 'spTitle'", SuperTextView.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.llAddNewAddress = Utils.findRequiredViewAsType(source, R.id.ll_add_new_address, "field 'llAddNewAddress'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        DeliveryAddressActivity target = this.target;
        // Calling unbind a second time throws, since target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.spTitle = null;
        target.rvList = null;
        target.llAddNewAddress = null;
    }
}
