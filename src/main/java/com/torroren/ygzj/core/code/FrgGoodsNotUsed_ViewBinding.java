/*
 * Looks up the swipe layout and list by id in the inflated view and assigns them to the fragment's
 * fields. unbind nulls those fields and drops the target reference.
 */
package com.torroren.ygzj.core.code;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torroren.ygzj.R;

public class FrgGoodsNotUsed_ViewBinding implements Unbinder {
    private FrgGoodsNotUsed target;

    public FrgGoodsNotUsed_ViewBinding(FrgGoodsNotUsed target, View source) {
        this.target = target;

        target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
        target.rvMyGoods = Utils.findRequiredViewAsType(source, R.id.rv_my_goods, "field 'rvMyGoods'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        FrgGoodsNotUsed target = this.target;
        // A second unbind finds the target already cleared and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipe = null;
        target.rvMyGoods = null;
    }
}
