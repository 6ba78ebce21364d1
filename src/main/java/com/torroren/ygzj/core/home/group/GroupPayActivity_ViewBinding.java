/*
 * Connects GroupPayActivity's view fields and submit click to the inflated layout, then undoes
 * that link. The constructor looks up each view id in the source view and assigns it to the
 * matching field, and it gives the submit button a debounced listener that forwards to
 * onViewClicked. unbind clears every field and the listener, and it may be called only once.
 */
package com.torroren.ygzj.core.home.group;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;
import com.torroren.ygzj.widgets.NestRadioGroup;

public class GroupPayActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; the check on this field is what detects a second unbind.
     */
    private GroupPayActivity target;

    /**
     * Kept so unbind can remove the click listener after the activity's field is cleared.
     */
    private View btPaySubmitView;

    public GroupPayActivity_ViewBinding(final GroupPayActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is absent or the view has another type, and the quoted
        // field name goes into that error message.
        target.groupPayTitle = Utils.findRequiredViewAsType(source, R.id.group_pay_title, "field 'groupPayTitle'", SuperTextView.class);
        target.tvGroupActivityName = Utils.findRequiredViewAsType(source, R.id.tv_group_activity_name, "field 'tvGroupActivityName'", TextView.class);
        target.payGoodsPicture = Utils.findRequiredViewAsType(source, R.id.pay_goods_picture, "field 'payGoodsPicture'", ImageView.class);
        target.payGoodsName = Utils.findRequiredViewAsType(source, R.id.pay_goods_name, "field 'payGoodsName'", TextView.class);
        target.payGoodsDiscount = Utils.findRequiredViewAsType(source, R.id.pay_goods_discount, "field 'payGoodsDiscount'", TextView.class);
        target.payGoodsOriginalPrice = Utils.findRequiredViewAsType(source, R.id.pay_goods_original_price, "field 'payGoodsOriginalPrice'", TextView.class);
        target.tvGroupNumber = Utils.findRequiredViewAsType(source, R.id.tv_group_number, "field 'tvGroupNumber'", TextView.class);
        target.payPractical = Utils.findRequiredViewAsType(source, R.id.pay_practical, "field 'payPractical'", SuperTextView.class);
        target.rbWX = Utils.findRequiredViewAsType(source, R.id.rb_WX, "field 'rbWX'", RadioButton.class);
        target.rbZFB = Utils.findRequiredViewAsType(source, R.id.rb_ZFB, "field 'rbZFB'", RadioButton.class);
        target.groupPay = Utils.findRequiredViewAsType(source, R.id.group_pay, "field 'groupPay'", NestRadioGroup.class);
        // The button is found as a plain View first so it can be kept in btPaySubmitView and given
        // a listener, then cast to Button for the field.
        view = Utils.findRequiredView(source, R.id.bt_pay_submit, "field 'btPaySubmit' and method 'onViewClicked'");
        target.btPaySubmit = Utils.castView(view, R.id.bt_pay_submit, "field 'btPaySubmit'", Button.class);
        btPaySubmitView = view;
        // The debouncing listener drops clicks that come in right after another one, before
        // onViewClicked applies its own double-click check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        GroupPayActivity target = this.target;
        // A second unbind throws, because the target was already set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.groupPayTitle = null;
        target.tvGroupActivityName = null;
        target.payGoodsPicture = null;
        target.payGoodsName = null;
        target.payGoodsDiscount = null;
        target.payGoodsOriginalPrice = null;
        target.tvGroupNumber = null;
        target.payPractical = null;
        target.rbWX = null;
        target.rbZFB = null;
        target.groupPay = null;
        target.btPaySubmit = null;

        // Removing the listener drops the button's reference to the activity that the anonymous
        // listener holds.
        btPaySubmitView.setOnClickListener(null);
        btPaySubmitView = null;
    }
}
