/*
 * Binds TakeOutOrderFragment's radio group, list and swipe layout for ButterKnife: the constructor
 * looks each one up by id in the fragment's inflated view and assigns the package-private field,
 * failing on a missing view or a wrong type. unbind sets all three to null and refuses a second
 * call, since the first one clears the target.
 */
package com.torroren.ygzj.core.code;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torroren.ygzj.R;

public class TakeOutOrderFragment_ViewBinding implements Unbinder {
    private TakeOutOrderFragment target;

    public TakeOutOrderFragment_ViewBinding(TakeOutOrderFragment target, View source) {
        this.target = target;

        target.rgOrderItem = Utils.findRequiredViewAsType(source, R.id.rg_order_item, "field 'rgOrderItem'", RadioGroup.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.srlSwipe = Utils.findRequiredViewAsType(source, R.id.srl_swipe, "field 'srlSwipe'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        TakeOutOrderFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rgOrderItem = null;
        target.rvList = null;
        target.srlSwipe = null;
    }
}
