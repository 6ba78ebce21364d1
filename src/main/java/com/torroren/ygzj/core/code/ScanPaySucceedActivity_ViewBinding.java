/*
 * Binds ScanPaySucceedActivity's views by resolving nine fields from source. The ad image, the
 * home button and the my-order view each get a debounced listener that calls the activity's
 * onViewClicked, which dispatches on the clicked view's id. The clickable views are kept in this
 * object so unbind can remove their listeners after clearing the activity's fields.
 */
package com.torroren.ygzj.core.code;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;

public class ScanPaySucceedActivity_ViewBinding implements Unbinder {
    private ScanPaySucceedActivity target;

    /**
     * Held only to detach listeners in unbind; where the activity has a matching field, both refer
     * to the same view.
     */
    private View viewPayAdv;
    private View viewToHomePage;
    private View viewToMyOrder;

    public ScanPaySucceedActivity_ViewBinding(final ScanPaySucceedActivity target, View source) {
        this.target = target;

        View view;
        target.paySucceedTitle = Utils.findRequiredViewAsType(source, R.id.pay_succeed_title, "field 'paySucceedTitle'", SuperTextView.class);
        target.payMoney = Utils.findRequiredViewAsType(source, R.id.payMoney, "field 'payMoney'", TextView.class);
        target.payDiscountMoney = Utils.findRequiredViewAsType(source, R.id.pay_discount_money, "field 'payDiscountMoney'", TextView.class);
        target.payTime = Utils.findRequiredViewAsType(source, R.id.payTime, "field 'payTime'", TextView.class);
        target.payToWho = Utils.findRequiredViewAsType(source, R.id.payToWho, "field 'payToWho'", TextView.class);
        // The lookup description names both the field and the method, so a missing view reports
        // which binding needed it.
        view = Utils.findRequiredView(source, R.id.payAdv, "field 'payAdv' and method 'onViewClicked'");
        target.payAdv = Utils.castView(view, R.id.payAdv, "field 'payAdv'", ImageView.class);
        viewPayAdv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.vpRecommendCard = Utils.findRequiredViewAsType(source, R.id.vp_recommend_card, "field 'vpRecommendCard'", ViewPager.class);
        target.rvRecommendGoods = Utils.findRequiredViewAsType(source, R.id.rv_recommend_goods, "field 'rvRecommendGoods'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.to_home_page, "field 'toHomePage' and method 'onViewClicked'");
        target.toHomePage = Utils.castView(view, R.id.to_home_page, "field 'toHomePage'", Button.class);
        viewToHomePage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The my-order view is bound for clicks only; the activity has no field for it, and its
        // onViewClicked case for this id does nothing.
        view = Utils.findRequiredView(source, R.id.to_my_order, "method 'onViewClicked'");
        viewToMyOrder = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        ScanPaySucceedActivity target = this.target;
        // Calling unbind twice fails here, since target is nulled on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.paySucceedTitle = null;
        target.payMoney = null;
        target.payDiscountMoney = null;
        target.payTime = null;
        target.payToWho = null;
        target.payAdv = null;
        target.vpRecommendCard = null;
        target.rvRecommendGoods = null;
        target.toHomePage = null;

        // Detaching the listeners drops their captured reference to the activity, so the views no
        // longer keep it reachable.
        viewPayAdv.setOnClickListener(null);
        viewPayAdv = null;
        viewToHomePage.setOnClickListener(null);
        viewToHomePage = null;
        viewToMyOrder.setOnClickListener(null);
        viewToMyOrder = null;
    }
}
