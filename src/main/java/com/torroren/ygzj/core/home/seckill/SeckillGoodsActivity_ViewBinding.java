/*
 * Connects SeckillGoodsActivity's view fields and click handling to the inflated layout. The
 * constructor finds each view by id under source, casts it to the field's type and assigns it.
 * Five views also get a debouncing click listener that forwards to onViewClicked. unbind reverses
 * this by clearing the fields and listeners, and it may run only once.
 */
package com.torroren.ygzj.core.home.seckill;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torroren.ygzj.R;
import com.torroren.ygzj.widgets.RichText;

public class SeckillGoodsActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as already cleared.
     */
    private SeckillGoodsActivity target;

    /**
     * Clickable views are kept here so unbind can detach their listeners, including the back,
     * phone, shop and cancel-shop views that have no field in the activity.
     */
    private View viewSeckillGoodsLetsGo;
    private View viewSeckillGoodsBack;
    private View viewRightShopPhone;
    private View viewRightToShop;
    private View viewToViewCancelShop;

    public SeckillGoodsActivity_ViewBinding(final SeckillGoodsActivity target, View source) {
        this.target = target;

        View view;
        // If the id is missing from the layout or is the wrong type, this throws with the quoted
        // field description, so a layout change fails when the screen opens.
        target.seckillGoodsCover = Utils.findRequiredViewAsType(source, R.id.seckill_goods_cover, "field 'seckillGoodsCover'", ImageView.class);
        target.seckillGoodsName = Utils.findRequiredViewAsType(source, R.id.seckill_goods_name, "field 'seckillGoodsName'", TextView.class);
        target.seckillGoodsPriceRang = Utils.findRequiredViewAsType(source, R.id.seckill_goods_price_rang, "field 'seckillGoodsPriceRang'", TextView.class);
        target.seckillGoodsInventory = Utils.findRequiredViewAsType(source, R.id.seckill_goods_inventory, "field 'seckillGoodsInventory'", TextView.class);
        target.seckillGoodsLimit = Utils.findRequiredViewAsType(source, R.id.seckill_goods_limit, "field 'seckillGoodsLimit'", TextView.class);
        target.seckillGoodsDate = Utils.findRequiredViewAsType(source, R.id.seckill_goods_date, "field 'seckillGoodsDate'", TextView.class);
        target.rightShopCover = Utils.findRequiredViewAsType(source, R.id.right_shop_cover, "field 'rightShopCover'", ImageView.class);
        target.rightShopName = Utils.findRequiredViewAsType(source, R.id.right_shop_name, "field 'rightShopName'", TextView.class);
        target.rightTime = Utils.findRequiredViewAsType(source, R.id.right_time, "field 'rightTime'", TextView.class);
        target.rightAddress = Utils.findRequiredViewAsType(source, R.id.right_address, "field 'rightAddress'", TextView.class);
        target.seckillGoodsTips = Utils.findRequiredViewAsType(source, R.id.seckill_goods_tips, "field 'seckillGoodsTips'", RichText.class);
        target.rvSeckillGoodsHotAbout = Utils.findRequiredViewAsType(source, R.id.rv_seckill_goods_hot_about, "field 'rvSeckillGoodsHotAbout'", RecyclerView.class);
        // The buy button is both a field and a click target, so it is found once and then cast and
        // given a listener.
        view = Utils.findRequiredView(source, R.id.seckill_goods_lets_go, "field 'seckillGoodsLetsGo' and method 'onViewClicked'");
        target.seckillGoodsLetsGo = Utils.castView(view, R.id.seckill_goods_lets_go, "field 'seckillGoodsLetsGo'", Button.class);
        viewSeckillGoodsLetsGo = view;
        // DebouncingOnClickListener filters rapid repeat clicks before calling onViewClicked, in
        // addition to the activity's own isFastDoubleClick checks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.cancelShopName = Utils.findRequiredViewAsType(source, R.id.cancel_shop_name, "field 'cancelShopName'", TextView.class);
        target.llGoodsMoreShop = Utils.findRequiredViewAsType(source, R.id.ll_goods_more_shop, "field 'llGoodsMoreShop'", LinearLayout.class);
        target.llGoodsOneShop = Utils.findRequiredViewAsType(source, R.id.ll_goods_one_shop, "field 'llGoodsOneShop'", LinearLayout.class);
        // The back, phone, shop and cancel-shop views are only click targets, so they are found
        // without a type cast.
        view = Utils.findRequiredView(source, R.id.seckill_goods_back, "method 'onViewClicked'");
        viewSeckillGoodsBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.right_shop_phone, "method 'onViewClicked'");
        viewRightShopPhone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.right_to_shop, "method 'onViewClicked'");
        viewRightToShop = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.to_view_cancel_shop, "method 'onViewClicked'");
        viewToViewCancelShop = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        SeckillGoodsActivity target = this.target;
        // A second unbind fails with this exception rather than clearing views that are already
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every view field releases the activity's references to the layout once unbound.
        target.seckillGoodsCover = null;
        target.seckillGoodsName = null;
        target.seckillGoodsPriceRang = null;
        target.seckillGoodsInventory = null;
        target.seckillGoodsLimit = null;
        target.seckillGoodsDate = null;
        target.rightShopCover = null;
        target.rightShopName = null;
        target.rightTime = null;
        target.rightAddress = null;
        target.seckillGoodsTips = null;
        target.rvSeckillGoodsHotAbout = null;
        target.seckillGoodsLetsGo = null;
        target.cancelShopName = null;
        target.llGoodsMoreShop = null;
        target.llGoodsOneShop = null;

        // Listeners are removed before the stored views are dropped, so the views no longer call
        // back into the target.
        viewSeckillGoodsLetsGo.setOnClickListener(null);
        viewSeckillGoodsLetsGo = null;
        viewSeckillGoodsBack.setOnClickListener(null);
        viewSeckillGoodsBack = null;
        viewRightShopPhone.setOnClickListener(null);
        viewRightShopPhone = null;
        viewRightToShop.setOnClickListener(null);
        viewRightToShop = null;
        viewToViewCancelShop.setOnClickListener(null);
        viewToViewCancelShop = null;
    }
}
