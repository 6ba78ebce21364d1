/*
 * Finds eight views of the home fragment's layout by id and assigns them to the fragment's fields.
 * Each required lookup fails at once if its id is missing or, for typed lookups, the view has a
 * different type. No listeners are attached here. unbind nulls every field and may run only once
 * per binding.
 */
package com.torroren.ygzj.core.gethome;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torroren.ygzj.R;

public class FragmentGetHome_ViewBinding implements Unbinder {
    private FragmentGetHome target;

    public FragmentGetHome_ViewBinding(FragmentGetHome target, View source) {
        this.target = target;

        target.searching = Utils.findRequiredViewAsType(source, R.id.searching, "field 'searching'", SearchView.class);
        target.rgOrderItem = Utils.findRequiredViewAsType(source, R.id.rg_order_item, "field 'rgOrderItem'", RadioGroup.class);
        target.tvSortSelect = Utils.findRequiredViewAsType(source, R.id.tv_sort_select, "field 'tvSortSelect'", TextView.class);
        // Fetched as a plain View with no type check, unlike the other fields.
        target.vShow = Utils.findRequiredView(source, R.id.v_show, "field 'vShow'");
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.tvShoppingCarCount = Utils.findRequiredViewAsType(source, R.id.tv_shopping_car_count, "field 'tvShoppingCarCount'", TextView.class);
        target.rlShopCar = Utils.findRequiredViewAsType(source, R.id.rl_shop_car, "field 'rlShopCar'", RelativeLayout.class);
        // Assigned last; every field is set before the constructor returns.
        target.tabClass = Utils.findRequiredViewAsType(source, R.id.tab_class, "field 'tabClass'", TabLayout.class);
    }

    @Override
    public void unbind() {
        FragmentGetHome target = this.target;
        // Calling unbind a second time throws, because the first call has already cleared the
        // target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls each view field so the fragment no longer holds views from its old layout.
        target.searching = null;
        target.rgOrderItem = null;
        target.tvSortSelect = null;
        target.vShow = null;
        target.rvList = null;
        target.tvShoppingCarCount = null;
        target.rlShopCar = null;
        target.tabClass = null;
    }
}
