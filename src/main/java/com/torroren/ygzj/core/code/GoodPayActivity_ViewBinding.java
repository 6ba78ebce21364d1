/*
 * Connects GoodPayActivity's view fields and pay button to the inflated layout in the form
 * ButterKnife.bind uses. The constructor looks up each view by id, casts it to the field's type,
 * and routes clicks on the submit button to onViewClicked. unbind clears the same fields and the
 * listener, and a second call throws.
 */
package com.torroren.ygzj.core.code;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;
import com.torroren.ygzj.widgets.NestRadioGroup;

public class GoodPayActivity_ViewBinding implements Unbinder {
    private GoodPayActivity target;

    /**
     * Kept only so unbind can remove the click listener from the submit button.
     */
    private View viewPaySubmit;

    public GoodPayActivity_ViewBinding(final GoodPayActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.payGoodsTitle = Utils.findRequiredViewAsType(source, R.id.pay_goods_title, "field 'payGoodsTitle'", SuperTextView.class);
        target.payGoodsPicture = Utils.findRequiredViewAsType(source, R.id.pay_goods_picture, "field 'payGoodsPicture'", ImageView.class);
        target.payGoodsName = Utils.findRequiredViewAsType(source, R.id.pay_goods_name, "field 'payGoodsName'", TextView.class);
        target.payGoodsDiscount = Utils.findRequiredViewAsType(source, R.id.pay_goods_discount, "field 'payGoodsDiscount'", TextView.class);
        target.payGoodsOriginalPrice = Utils.findRequiredViewAsType(source, R.id.pay_goods_original_price, "field 'payGoodsOriginalPrice'", TextView.class);
        target.goodsPayTotal = Utils.findRequiredViewAsType(source, R.id.goods_pay_total, "field 'goodsPayTotal'", SuperTextView.class);
        target.groupPay = Utils.findRequiredViewAsType(source, R.id.group_pay, "field 'groupPay'", NestRadioGroup.class);
        target.tvPayTotal = Utils.findRequiredViewAsType(source, R.id.tv_pay_total, "field 'tvPayTotal'", TextView.class);
        view = Utils.findRequiredView(source, R.id.bt_pay_submit, "method 'onViewClicked'");
        viewPaySubmit = view;
        // The debouncing listener drops taps that come in quick succession, before onViewClicked
        // applies its own double-click check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        GoodPayActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first is what makes a later unbind throw instead of running twice.
        this.target = null;

        target.payGoodsTitle = null;
        target.payGoodsPicture = null;
        target.payGoodsName = null;
        target.payGoodsDiscount = null;
        target.payGoodsOriginalPrice = null;
        target.goodsPayTotal = null;
        target.groupPay = null;
        target.tvPayTotal = null;

        viewPaySubmit.setOnClickListener(null);
        viewPaySubmit = null;
    }
}
