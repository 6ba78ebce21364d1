/*
 * Binds HiShopDetailActivity's view fields to the views in its layout and routes clicks on the
 * back and favorite views to onViewClicked. The constructor does every lookup at once. unbind
 * reverses that work, clearing each field and both click listeners so the activity's views are no
 * longer referenced from here.
 */
package com.torroren.ygzj.core.home.hishop;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.torroren.ygzj.R;

public class HiShopDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null here means the bindings were already cleared.
     */
    private HiShopDetailActivity target;

    /**
     * The two clickable views are kept only so unbind can remove the listeners installed on them.
     */
    private View viewShopBack;
    private View viewShopFavorite;

    public HiShopDetailActivity_ViewBinding(final HiShopDetailActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup throws with a message naming the field if the id is missing from the
        // layout, so the layout and these fields must stay in sync.
        view = Utils.findRequiredView(source, R.id.tv_shop_back, "field 'tvShopBack' and method 'onViewClicked'");
        target.tvShopBack = Utils.castView(view, R.id.tv_shop_back, "field 'tvShopBack'", TextView.class);
        viewShopBack = view;
        // DebouncingOnClickListener passes one click on and ignores further clicks that arrive
        // right after it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Views without click handlers are looked up and cast in a single step.
        target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_shop_favorite, "field 'tvShopFavorite' and method 'onViewClicked'");
        target.tvShopFavorite = Utils.castView(view, R.id.tv_shop_favorite, "field 'tvShopFavorite'", ImageView.class);
        viewShopFavorite = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.rightShopCover = Utils.findRequiredViewAsType(source, R.id.right_shop_cover, "field 'rightShopCover'", ImageView.class);
        target.rightShopName = Utils.findRequiredViewAsType(source, R.id.right_shop_name, "field 'rightShopName'", TextView.class);
        target.rightTime = Utils.findRequiredViewAsType(source, R.id.right_time, "field 'rightTime'", TextView.class);
        target.rightAddress = Utils.findRequiredViewAsType(source, R.id.right_address, "field 'rightAddress'", TextView.class);
        target.rightShopPhone = Utils.findRequiredViewAsType(source, R.id.right_shop_phone, "field 'rightShopPhone'", TextView.class);
        target.rightToShop = Utils.findRequiredViewAsType(source, R.id.right_to_shop, "field 'rightToShop'", TextView.class);
        target.epShopDescribe = Utils.findRequiredViewAsType(source, R.id.ep_shop_describe, "field 'epShopDescribe'", ExpandableTextView.class);
        target.shopTabSwitch = Utils.findRequiredViewAsType(source, R.id.shop_tab_switch, "field 'shopTabSwitch'", XTabLayout.class);
        target.shopPager = Utils.findRequiredViewAsType(source, R.id.shop_pager, "field 'shopPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        HiShopDetailActivity target = this.target;
        // A second call to unbind throws instead of silently succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before anything else makes any repeat call hit the check above.
        this.target = null;


        target.tvShopBack = null;
        target.tvShopName = null;
        target.tvShopFavorite = null;
        target.rightShopCover = null;
        target.rightShopName = null;
        target.rightTime = null;
        target.rightAddress = null;
        target.rightShopPhone = null;
        target.rightToShop = null;
        target.epShopDescribe = null;
        target.shopTabSwitch = null;
        target.shopPager = null;

        // Listeners are removed through the saved views rather than the activity fields, because
        // those fields were nulled just above.
        viewShopBack.setOnClickListener(null);
        viewShopBack = null;
        viewShopFavorite.setOnClickListener(null);
        viewShopFavorite = null;
    }
}
