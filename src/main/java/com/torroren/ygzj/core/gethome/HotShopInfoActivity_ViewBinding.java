/*
 * Binds a HotShopInfoActivity layout in the same way as the Second variant: the constructor fills
 * the activity's view fields and throws through ButterKnife if a required id is missing. Here
 * tv_shop_phone is a plain field, and only the shop-car row and the settlement button forward
 * clicks to onViewClicked(View). unbind() clears the fields and detaches both listeners, and it
 * may be called only once.
 */
package com.torroren.ygzj.core.gethome;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;

public class HotShopInfoActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind(); a second unbind() sees null and throws instead of clearing again.
     */
    private HotShopInfoActivity target;

    /**
     * Kept only so unbind() can remove their click listeners after the target's fields are nulled.
     */
    private View viewRlShopCar;
    private View viewBtSettlement;

    public HotShopInfoActivity_ViewBinding(final HotShopInfoActivity target, View source) {
        this.target = target;

        View view;
        target.spTitle = Utils.findRequiredViewAsType(source, R.id.sp_title, "field 'spTitle'", SuperTextView.class);
        target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
        target.tvShopIntro = Utils.findRequiredViewAsType(source, R.id.tv_shop_intro, "field 'tvShopIntro'", TextView.class);
        target.tvShopAddress = Utils.findRequiredViewAsType(source, R.id.tv_shop_address, "field 'tvShopAddress'", TextView.class);
        target.tvShopTime = Utils.findRequiredViewAsType(source, R.id.tv_shop_time, "field 'tvShopTime'", TextView.class);
        target.tvShopPhone = Utils.findRequiredViewAsType(source, R.id.tv_shop_phone, "field 'tvShopPhone'", TextView.class);
        target.llShopInfo = Utils.findRequiredViewAsType(source, R.id.ll_shop_info, "field 'llShopInfo'", LinearLayout.class);
        target.imgShopIcon = Utils.findRequiredViewAsType(source, R.id.img_shop_icon, "field 'imgShopIcon'", ImageView.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.tvShoppingCarCount = Utils.findRequiredViewAsType(source, R.id.tv_shopping_car_count, "field 'tvShoppingCarCount'", TextView.class);
        target.tvPayTotal = Utils.findRequiredViewAsType(source, R.id.tv_pay_total, "field 'tvPayTotal'", TextView.class);
        // The shop-car row has no field in the activity; it is looked up only to hook up the
        // debounced click handler.
        view = Utils.findRequiredView(source, R.id.rl_shop_car, "method 'onViewClicked'");
        viewRlShopCar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_settlement, "method 'onViewClicked'");
        viewBtSettlement = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        HotShopInfoActivity target = this.target;
        // Guards against a double unbind, which would otherwise fail on the already nulled
        // listener views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.spTitle = null;
        target.tvShopName = null;
        target.tvShopIntro = null;
        target.tvShopAddress = null;
        target.tvShopTime = null;
        target.tvShopPhone = null;
        target.llShopInfo = null;
        target.imgShopIcon = null;
        target.rvList = null;
        target.tvShoppingCarCount = null;
        target.tvPayTotal = null;

        // Detaching the listeners drops the views' references to the anonymous listeners, which
        // capture the activity.
        viewRlShopCar.setOnClickListener(null);
        viewRlShopCar = null;
        viewBtSettlement.setOnClickListener(null);
        viewBtSettlement = null;
    }
}
