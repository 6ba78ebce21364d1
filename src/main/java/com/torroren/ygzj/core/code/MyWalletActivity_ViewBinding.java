/*
 * Wires MyWalletActivity's layout into the activity: the constructor looks up each view by id in
 * the given root view, casts and stores the ones the activity keeps as fields, and routes clicks
 * on four views to the activity's single onViewClicked handler. unbind reverses this. It clears
 * the activity's view fields and detaches every click listener, and it may run only once per
 * binding.
 */
package com.torroren.ygzj.core.code;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torroren.ygzj.R;

public class MyWalletActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind. A null value here is how a second unbind call is detected.
     */
    private MyWalletActivity target;

    /**
     * Kept only so unbind can detach listeners. The recharge and back views are held here but have
     * no field on the activity.
     */
    private View viewImgWalletMenu;
    private View viewTvShowMore;
    private View viewLlUserToRecharge;
    private View viewTvShopBack;

    public MyWalletActivity_ViewBinding(final MyWalletActivity target, View source) {
        this.target = target;

        View view;
        // A missing view or a view of the wrong type fails at bind time, with the quoted field
        // name in the message.
        target.yueCoin = Utils.findRequiredViewAsType(source, R.id.yue_coin, "field 'yueCoin'", TextView.class);
        target.rvMyCard = Utils.findRequiredViewAsType(source, R.id.rv_my_card, "field 'rvMyCard'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.img_wallet_menu, "field 'imgWalletMenu' and method 'onViewClicked'");
        target.imgWalletMenu = Utils.castView(view, R.id.img_wallet_menu, "field 'imgWalletMenu'", ImageView.class);
        viewImgWalletMenu = view;
        // Debounced listener, so a rapid repeat click is dropped. Every view in this binding calls
        // the same onViewClicked, which must tell them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_show_more, "field 'tvShowMore' and method 'onViewClicked'");
        target.tvShowMore = Utils.castView(view, R.id.tv_show_more, "field 'tvShowMore'", TextView.class);
        viewTvShowMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Only the click is bound here. The view is not assigned to the activity.
        view = Utils.findRequiredView(source, R.id.ll_user_to_recharge, "method 'onViewClicked'");
        viewLlUserToRecharge = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_shop_back, "method 'onViewClicked'");
        viewTvShopBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MyWalletActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.yueCoin = null;
        target.rvMyCard = null;
        target.imgWalletMenu = null;
        target.tvShowMore = null;

        // Listeners are removed before the references are dropped, so the views no longer hold the
        // anonymous listeners, which in turn hold the activity.
        viewImgWalletMenu.setOnClickListener(null);
        viewImgWalletMenu = null;
        viewTvShowMore.setOnClickListener(null);
        viewTvShowMore = null;
        viewLlUserToRecharge.setOnClickListener(null);
        viewLlUserToRecharge = null;
        viewTvShopBack.setOnClickListener(null);
        viewTvShopBack = null;
    }
}
