package com.torroren.ygzj.core.code;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;
import com.torroren.ygzj.widgets.NestRadioGroup;

/**
 * Connects a ScanPayActivity to its layout by resolving fifteen required views into the activity's
 * fields. Three of them get click listeners: the card-number selector, the recharge button and the
 * submit button. All three call the activity's single onViewClicked, which has to tell them apart
 * by view id. Those three views are also stored here so unbind can detach their listeners. unbind
 * clears every field the constructor set and may be called only once.
 */
public class ScanPayActivity_ViewBinding implements Unbinder {
    private ScanPayActivity target;

    /**
     * Kept apart from the activity's fields because unbind nulls those first and still needs these
     * references to remove the click listeners.
     */
    private View viewCardSelectNumber;
    private View viewToRecharge;
    private View viewBtScanPaySubmit;

    public ScanPayActivity_ViewBinding(final ScanPayActivity target, View source) {
        this.target = target;

        View view;
        target.scanPayTitle = Utils.findRequiredViewAsType(source, R.id.scan_pay_title, "field 'scanPayTitle'", SuperTextView.class);
        target.scanPayMerchantCover = Utils.findRequiredViewAsType(source, R.id.scan_pay_merchant_cover, "field 'scanPayMerchantCover'", ImageView.class);
        target.scanPayMerchantName = Utils.findRequiredViewAsType(source, R.id.scan_pay_merchant_name, "field 'scanPayMerchantName'", TextView.class);
        target.scanPayMerchantAddress = Utils.findRequiredViewAsType(source, R.id.scan_pay_merchant_address, "field 'scanPayMerchantAddress'", TextView.class);
        target.edtInputPrice = Utils.findRequiredViewAsType(source, R.id.edt_input_price, "field 'edtInputPrice'", EditText.class);
        target.payDiscount = Utils.findRequiredViewAsType(source, R.id.pay_discount, "field 'payDiscount'", SuperTextView.class);
        target.payPractical = Utils.findRequiredViewAsType(source, R.id.pay_practical, "field 'payPractical'", SuperTextView.class);
        view = Utils.findRequiredView(source, R.id.card_select_number, "field 'cardSelectNumber' and method 'onViewClicked'");
        target.cardSelectNumber = Utils.castView(view, R.id.card_select_number, "field 'cardSelectNumber'", TextView.class);
        viewCardSelectNumber = view;
        // DebouncingOnClickListener drops repeated clicks that arrive before the main thread
        // re-enables it, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The two radio buttons and their NestRadioGroup are bound only as fields with no listener
        // here, so any selection handling belongs to the activity.
        target.rbYC = Utils.findRequiredViewAsType(source, R.id.rb_YC, "field 'rbYC'", RadioButton.class);
        target.yueBiBalance = Utils.findRequiredViewAsType(source, R.id.yue_bi_balance, "field 'yueBiBalance'", TextView.class);
        view = Utils.findRequiredView(source, R.id.to_recharge, "field 'toRecharge' and method 'onViewClicked'");
        target.toRecharge = Utils.castView(view, R.id.to_recharge, "field 'toRecharge'", Button.class);
        viewToRecharge = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rbYB = Utils.findRequiredViewAsType(source, R.id.rb_YB, "field 'rbYB'", RadioButton.class);
        target.groupPay = Utils.findRequiredViewAsType(source, R.id.group_pay, "field 'groupPay'", NestRadioGroup.class);
        target.tvScanPayPractical = Utils.findRequiredViewAsType(source, R.id.tv_scan_pay_practical, "field 'tvScanPayPractical'", TextView.class);
        // Same pattern as the selector: one lookup serves both the field cast and the listener, so
        // viewBtScanPaySubmit and target.btScanPaySubmit are the same object.
        view = Utils.findRequiredView(source, R.id.bt_scan_pay_submit, "field 'btScanPaySubmit' and method 'onViewClicked'");
        target.btScanPaySubmit = Utils.castView(view, R.id.bt_scan_pay_submit, "field 'btScanPaySubmit'", Button.class);
        viewBtScanPaySubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        ScanPayActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // this.target is nulled before anything else is cleared, so any later unbind call fails at
        // the check above.
        this.target = null;

        target.scanPayTitle = null;
        target.scanPayMerchantCover = null;
        target.scanPayMerchantName = null;
        target.scanPayMerchantAddress = null;
        target.edtInputPrice = null;
        target.payDiscount = null;
        target.payPractical = null;
        target.cardSelectNumber = null;
        target.rbYC = null;
        target.yueBiBalance = null;
        target.toRecharge = null;
        target.rbYB = null;
        target.groupPay = null;
        target.tvScanPayPractical = null;
        target.btScanPaySubmit = null;

        // Listeners are detached as well as the references cleared, because each anonymous
        // listener captures target and would otherwise keep the activity reachable from its views.
        viewCardSelectNumber.setOnClickListener(null);
        viewCardSelectNumber = null;
        viewToRecharge.setOnClickListener(null);
        viewToRecharge = null;
        viewBtScanPaySubmit.setOnClickListener(null);
        viewBtScanPaySubmit = null;
    }
}
