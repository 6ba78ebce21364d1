/*
 * Finds the fragment's RecyclerView and SwipeRefreshLayout in its inflated view by id and stores
 * them in the fragment's fields; unbind sets those fields back to null.
 */
package com.torroren.ygzj.core.home.hishop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torroren.ygzj.R;

public class FrgHiShopLimit_ViewBinding implements Unbinder {
    private FrgHiShopLimit target;

    @UiThread
    public FrgHiShopLimit_ViewBinding(FrgHiShopLimit target, View source) {
        this.target = target;

        target.rvShopTicket = Utils.findRequiredViewAsType(source, R.id.rv_shop_ticket, "field 'rvShopTicket'", RecyclerView.class);
        target.swipeShopTicket = Utils.findRequiredViewAsType(source, R.id.swipe_shop_ticket, "field 'swipeShopTicket'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FrgHiShopLimit target = this.target;
        // A second unbind throws, so unbind may run only once for each binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields are, which is how a repeated call is detected.
        this.target = null;

        target.rvShopTicket = null;
        target.swipeShopTicket = null;
    }
}
