/*
 * Connects the add-address layout to AddNewAddressActivity. The constructor looks up each required
 * view by id, stores it in the activity's matching field, and routes clicks on the address field
 * and the save button to onViewClicked. unbind reverses this by clearing the fields and listeners,
 * and it may run only once.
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

public class AddNewAddressActivity_ViewBinding implements Unbinder {
    private AddNewAddressActivity target;

    private View tvAddressView;
    private View btSaveView;

    /**
     * Utils.findRequired* throws if an id is absent from source or its view has another type, and
     * the description string names the field or method in that error.
     */
    public AddNewAddressActivity_ViewBinding(final AddNewAddressActivity target, View source) {
        this.target = target;

        target.spTitle = Utils.findRequiredViewAsType(source, R.id.sp_title, "field 'spTitle'", SuperTextView.class);
        target.edtReceiver = Utils.findRequiredViewAsType(source, R.id.edt_receiver, "field 'edtReceiver'", EditText.class);
        target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edtPhone'", EditText.class);
        View view;
        // Both clickable views are kept in fields so unbind can remove their listeners later.
        tvAddressView = view = Utils.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'onViewClicked'");
        target.tvAddress = Utils.castView(view, R.id.tv_address, "field 'tvAddress'", TextView.class);
        // DebouncingOnClickListener ignores rapid repeat taps, so one quick double tap does not
        // open the picker or submit twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The detail-address EditText uses the id tv_detail_address, despite the tv_ prefix.
        target.edtDetailAddress = Utils.findRequiredViewAsType(source, R.id.tv_detail_address, "field 'edtDetailAddress'", EditText.class);
        btSaveView = view = Utils.findRequiredView(source, R.id.bt_save, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        AddNewAddressActivity target = this.target;
        // A second call finds target null and throws, so each binding is unbound at most once.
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
