/*
 * Connects a ShopCarPayActivity to its inflated layout. The constructor looks up six views in the
 * source view and stores them in the activity's fields. Clicks on the card-number text and the
 * submit button go to the activity's onViewClicked. unbind reverses this by nulling those fields
 * and detaching both listeners, and it works only once per binding.
 */
package com.torroren.ygzj.core.home.shoppingcar;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;
import com.torroren.ygzj.widgets.NestRadioGroup;

public class ShopCarPayActivity_ViewBinding implements Unbinder {
    /**
     * Set at construction and cleared by unbind, which treats null here as a sign it has already
     * run.
     */
    private ShopCarPayActivity target;

    /**
     * Kept so unbind can still remove the click listeners after the activity's own fields are
     * nulled.
     */
    private View cardSelectNumberView;
    private View btPaySubmitView;

    public ShopCarPayActivity_ViewBinding(final ShopCarPayActivity target, View source) {
        this.target = target;

        View view;
        target.shopCarPayTitle = Utils.findRequiredViewAsType(source, R.id.shop_car_pay_title, "field 'shopCarPayTitle'", SuperTextView.class);
        target.rvCarGoods = Utils.findRequiredViewAsType(source, R.id.rv_carGoods, "field 'rvCarGoods'", RecyclerView.class);
        // The description names both the field and the method, so an error about this view
        // mentions both uses.
        view = Utils.findRequiredView(source, R.id.card_select_number, "field 'cardSelectNumber' and method 'onViewClicked'");
        target.cardSelectNumber = Utils.castView(view, R.id.card_select_number, "field 'cardSelectNumber'", TextView.class);
        this.cardSelectNumberView = view;
        // Both listeners call the same onViewClicked, passing the clicked view as the argument.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rbYC = Utils.findRequiredViewAsType(source, R.id.rb_YC, "field 'rbYC'", RadioButton.class);
        target.groupPay = Utils.findRequiredViewAsType(source, R.id.group_pay, "field 'groupPay'", NestRadioGroup.class);
        view = Utils.findRequiredView(source, R.id.bt_pay_submit, "field 'btPaySubmit' and method 'onViewClicked'");
        target.btPaySubmit = Utils.castView(view, R.id.bt_pay_submit, "field 'btPaySubmit'", Button.class);
        btPaySubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

    }

    @Override
    public void unbind() {
        ShopCarPayActivity target = this.target;
        // A second unbind throws instead of touching views that are already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.shopCarPayTitle = null;
        target.rvCarGoods = null;
        target.cardSelectNumber = null;
        target.rbYC = null;
        target.groupPay = null;
        target.btPaySubmit = null;

        // Removing the listeners stops later clicks from calling into an activity whose view
        // fields are now null.
        cardSelectNumberView.setOnClickListener(null);
        cardSelectNumberView = null;

        btPaySubmitView.setOnClickListener(null);
        btPaySubmitView = null;
    }
}
