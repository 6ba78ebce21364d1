/*
 * Fills the grid fragment's two view fields from the inflated layout by id and type, and clears
 * them again on unbind.
 */
package com.torroren.ygzj.core.home.goodgoods;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torroren.ygzj.R;

public class FrgGoodGoodsHot_ViewBinding implements Unbinder {
    private FrgGoodGoodsHot target;

    /**
     * Fails at once if either view is missing from the layout or has the wrong type, so the
     * fragment never starts with a null grid or refresh view.
     */
    public FrgGoodGoodsHot_ViewBinding(FrgGoodGoodsHot target, View source) {
        this.target = target;

        target.rvGoodsHot = Utils.findRequiredViewAsType(source, R.id.rv_goods_hot, "field 'rvGoodsHot'", RecyclerView.class);
        target.swipeGoodsHot = Utils.findRequiredViewAsType(source, R.id.swipe_goods_hot, "field 'swipeGoodsHot'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        FrgGoodGoodsHot target = this.target;
        // A second unbind throws instead of doing nothing, because the target was set to null on
        // the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvGoodsHot = null;
        target.swipeGoodsHot = null;
    }
}
