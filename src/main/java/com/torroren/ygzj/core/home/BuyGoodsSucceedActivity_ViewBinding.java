/*
 * Connects BuyGoodsSucceedActivity to its layout. The constructor assigns five required views to
 * the activity's fields and wires the home and my-order buttons to onViewClicked. Each button is
 * found as a required view, so a layout without either id fails at bind time. unbind clears target
 * first, which makes a second call throw, then nulls the fields and detaches both listeners.
 */
package com.torroren.ygzj.core.home;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;

public class BuyGoodsSucceedActivity_ViewBinding implements Unbinder {
    private BuyGoodsSucceedActivity target;

    /**
     * Kept only so unbind can remove the click listeners it set on these two views.
     */
    private View toHomePageView;
    private View toMyOrderView;

    public BuyGoodsSucceedActivity_ViewBinding(final BuyGoodsSucceedActivity target, View source) {
        this.target = target;

        target.paySucceedTitle = Utils.findRequiredViewAsType(source, R.id.pay_succeed_title, "field 'paySucceedTitle'", SuperTextView.class);
        target.vpRecommendCard = Utils.findRequiredViewAsType(source, R.id.vp_recommend_card, "field 'vpRecommendCard'", ViewPager.class);
        target.rvRecommendGoods = Utils.findRequiredViewAsType(source, R.id.rv_recommend_goods, "field 'rvRecommendGoods'", RecyclerView.class);
        target.tvPayAmount = Utils.findRequiredViewAsType(source, R.id.tv_pay_amount, "field 'tvPayAmount'", TextView.class);
        target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
        
        View view;
        view = Utils.findRequiredView(source, R.id.to_home_page, "method 'onViewClicked'");
        toHomePageView = view;
        // ButterKnife's debouncing listener ignores clicks that arrive before its re-enable is
        // posted to the main thread, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.to_my_order, "method 'onViewClicked'");
        toMyOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        BuyGoodsSucceedActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so any later unbind call fails fast instead of touching
        // released views.
        this.target = null;

        target.paySucceedTitle = null;
        target.vpRecommendCard = null;
        target.rvRecommendGoods = null;
        target.tvPayAmount = null;
        target.tvGoodsName = null;

        // Detaching the listeners drops their reference to the activity held through the final
        // target.
        toHomePageView.setOnClickListener(null);
        toHomePageView = null;
        toMyOrderView.setOnClickListener(null);
        toMyOrderView = null;
    }
}
