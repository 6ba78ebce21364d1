/*
 * Binds the recharge-success screen's four views onto a FeeRechargeSucceedActivity: the title bar,
 * the result text, the recommendation list and the pay-result button. Each view is looked up by id
 * in the given root view, and unbind clears the same four fields.
 */
package com.torroren.ygzj.core.service;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;

public class FeeRechargeSucceedActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind, where a null value marks the bindings as already cleared.
     */
    private FeeRechargeSucceedActivity target;
    
    public FeeRechargeSucceedActivity_ViewBinding(FeeRechargeSucceedActivity target,
            View source) {
        this.target = target;
        
        // findRequiredViewAsType fails when the id is absent from the layout or the view is not of
        // the requested class, so the layout must contain all four ids with these types.
        target.paySucceedTitle = Utils.findRequiredViewAsType(source,
                R.id.pay_succeed_title, "field 'paySucceedTitle'",
                SuperTextView.class);
        target.rechargeResult = Utils.findRequiredViewAsType(source, R.id.recharge_result,
                "field 'rechargeResult'", TextView.class);
        target.rvRecommendGoods = Utils.findRequiredViewAsType(source, R.id.rv_recommend_goods,
                "field 'rvRecommendGoods'", RecyclerView.class);
        target.payResult = Utils.findRequiredViewAsType(source, R.id.pay_result, "field 'payResult'",
                Button.class);
    }
    
    @Override
    public void unbind() {
        FeeRechargeSucceedActivity target = this.target;
        // A second unbind call throws rather than silently clearing fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        
        target.paySucceedTitle = null;
        target.rechargeResult = null;
        target.rvRecommendGoods = null;
        target.payResult = null;
    }
}
