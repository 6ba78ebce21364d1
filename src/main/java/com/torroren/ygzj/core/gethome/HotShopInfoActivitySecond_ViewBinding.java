/*
 * Binds the views of a HotShopInfoActivitySecond layout to the activity's fields. It sends clicks
 * on the phone text, the shop-car row and the settlement button to the single onViewClicked(View)
 * handler, which tells them apart by the view passed in. The constructor does every lookup against
 * the given root view, and ButterKnife throws if a required id is missing or has the wrong type.
 * The three clickable views stay in private fields so that unbind() can detach their listeners.
 * unbind() may run only once, and afterwards the activity's view fields are null.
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

public class HotShopInfoActivitySecond_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind(); a null value marks the binding as released and makes a second
     * unbind() throw.
     */
    private HotShopInfoActivitySecond target;

    /**
     * Only views that carry a click handler are kept here, because unbind() still needs them to
     * remove listeners after the target's fields are nulled.
     */
    private View viewTvShopPhone;
    private View viewRlShopCar;
    private View viewBtSettlement;

    public HotShopInfoActivitySecond_ViewBinding(final HotShopInfoActivitySecond target, View source) {
        this.target = target;

        View view;
        target.spTitle = Utils.findRequiredViewAsType(source, R.id.sp_title, "field 'spTitle'", SuperTextView.class);
        target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
        target.tvShopIntro = Utils.findRequiredViewAsType(source, R.id.tv_shop_intro, "field 'tvShopIntro'", TextView.class);
        target.tvShopAddress = Utils.findRequiredViewAsType(source, R.id.tv_shop_address, "field 'tvShopAddress'", TextView.class);
        target.tvShopTime = Utils.findRequiredViewAsType(source, R.id.tv_shop_time, "field 'tvShopTime'", TextView.class);
        // The phone view is both a field and a click source, so it is found once as a plain View,
        // cast for the field and kept for unbind(); the description string names both uses for the
        // error message.
        view = Utils.findRequiredView(source, R.id.tv_shop_phone, "field 'tvShopPhone' and method 'onViewClicked'");
        target.tvShopPhone = Utils.castView(view, R.id.tv_shop_phone, "field 'tvShopPhone'", TextView.class);
        viewTvShopPhone = view;
        // ButterKnife's debouncing listener drops rapid repeat clicks, so one tap does not reach
        // onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llShopInfo = Utils.findRequiredViewAsType(source, R.id.ll_shop_info, "field 'llShopInfo'", LinearLayout.class);
        target.imgShopIcon = Utils.findRequiredViewAsType(source, R.id.img_shop_icon, "field 'imgShopIcon'", ImageView.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.tvShoppingCarCount = Utils.findRequiredViewAsType(source, R.id.tv_shopping_car_count, "field 'tvShoppingCarCount'", TextView.class);
        target.tvPayTotal = Utils.findRequiredViewAsType(source, R.id.tv_pay_total, "field 'tvPayTotal'", TextView.class);
        // The shop-car row has no field in the activity; it is looked up only to attach the click
        // handler.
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
        HotShopInfoActivitySecond target = this.target;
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

        // Removing the listeners drops the views' references to the anonymous listeners, which
        // capture the target activity.
        viewTvShopPhone.setOnClickListener(null);
        viewTvShopPhone = null;
        viewRlShopCar.setOnClickListener(null);
        viewRlShopCar = null;
        viewBtSettlement.setOnClickListener(null);
        viewBtSettlement = null;
    }
}
