/*
 * Binds the newest-goods fragment's grid and refresh views from the layout by id and type, and
 * clears them again on unbind.
 */
package com.torroren.ygzj.core.home.goodgoods;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torroren.ygzj.R;

public class FrgGoodGoodsNew_ViewBinding implements Unbinder {
    private FrgGoodGoodsNew target;

    /**
     * Each lookup throws if its view is missing or of another type, so the fragment's fields are
     * non-null after binding.
     */
    public FrgGoodGoodsNew_ViewBinding(FrgGoodGoodsNew target, View source) {
        this.target = target;

        target.rvGoodsNew = Utils.findRequiredViewAsType(source, R.id.rv_goods_new, "field 'rvGoodsNew'", RecyclerView.class);
        target.swipeGoodsNew = Utils.findRequiredViewAsType(source, R.id.swipe_goods_new, "field 'swipeGoodsNew'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        FrgGoodGoodsNew target = this.target;
        // Calling unbind twice throws, since the first call already cleared the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvGoodsNew = null;
        target.swipeGoodsNew = null;
    }
}
