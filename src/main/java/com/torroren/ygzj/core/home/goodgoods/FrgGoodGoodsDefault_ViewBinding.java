/*
 * Assigns FrgGoodGoodsDefault's grid and swipe-refresh fields from the fragment's inflated view
 * and clears them on unbind. The fragment keeps the returned Unbinder and calls unbind in
 * onDestroyView.
 */
package com.torroren.ygzj.core.home.goodgoods;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torroren.ygzj.R;

public class FrgGoodGoodsDefault_ViewBinding implements Unbinder {
    private FrgGoodGoodsDefault target;

    public FrgGoodGoodsDefault_ViewBinding(FrgGoodGoodsDefault target, View source) {
        this.target = target;

        // Each lookup fails, naming the quoted field, if the id is absent or the view has another
        // type.
        target.rvGoodsDefault = Utils.findRequiredViewAsType(source, R.id.rv_goods_default, "field 'rvGoodsDefault'", RecyclerView.class);
        target.swipeGoodsDefault = Utils.findRequiredViewAsType(source, R.id.swipe_goods_default, "field 'swipeGoodsDefault'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        FrgGoodGoodsDefault target = this.target;
        // Unbinding twice throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvGoodsDefault = null;
        target.swipeGoodsDefault = null;
    }
}
