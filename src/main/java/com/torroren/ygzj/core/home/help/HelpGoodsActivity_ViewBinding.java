/*
 * Wires the views of a HelpGoodsActivity layout into that activity's fields and sends clicks from
 * six views to its onViewClicked method, then undoes both on unbind. The constructor looks up each
 * view by id in the source view and assigns nineteen activity fields. Six clickable views get a
 * DebouncingOnClickListener and are also kept in this class's private fields. unbind() may run
 * once after construction: it clears the activity's fields, detaches the six listeners and drops
 * its own references, so the activity no longer holds layout views after teardown.
 */
package com.torroren.ygzj.core.home.help;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;

public class HelpGoodsActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields get filled; it becomes null once unbind() has run, which is how a
     * second unbind is detected.
     */
    private HelpGoodsActivity target;

    // Views holding click listeners, kept so unbind() can detach them
    private View letsGoView;
    private View invitedView;
    private View backView;
    private View shopPhoneView;
    private View toShopView;
    private View viewCancelShopView;

    /**
     * Each lookup throws if the id is missing from source or the view has the wrong type, with the
     * quoted description naming the field or method involved, so the layout must contain every one
     * of these ids.
     */
    public HelpGoodsActivity_ViewBinding(final HelpGoodsActivity target, View source) {
        this.target = target;

        // Reused for each clickable view, holding the untyped view long enough to cast it into a
        // field where there is one and to attach a listener.
        View view;
        target.helpGoodsCover = Utils.findRequiredViewAsType(source, R.id.help_goods_cover, "field 'helpGoodsCover'", ImageView.class);
        target.helpGoodsSale = Utils.findRequiredViewAsType(source, R.id.help_goods_sale, "field 'helpGoodsSale'", SuperTextView.class);
        target.helpGoodsState = Utils.findRequiredViewAsType(source, R.id.help_goods_state, "field 'helpGoodsState'", TextView.class);
        target.helpGoodsTimeCount = Utils.findRequiredViewAsType(source, R.id.help_goods_time_count, "field 'helpGoodsTimeCount'", TextView.class);
        target.helpGoodsName = Utils.findRequiredViewAsType(source, R.id.help_goods_name, "field 'helpGoodsName'", TextView.class);
        target.helpGoodsLimit = Utils.findRequiredViewAsType(source, R.id.help_goods_limit, "field 'helpGoodsLimit'", TextView.class);
        target.helpGoodsDate = Utils.findRequiredViewAsType(source, R.id.help_goods_date, "field 'helpGoodsDate'", TextView.class);
        target.rightShopCover = Utils.findRequiredViewAsType(source, R.id.right_shop_cover, "field 'rightShopCover'", ImageView.class);
        target.rightShopName = Utils.findRequiredViewAsType(source, R.id.right_shop_name, "field 'rightShopName'", TextView.class);
        target.rightTime = Utils.findRequiredViewAsType(source, R.id.right_time, "field 'rightTime'", TextView.class);
        target.rightAddress = Utils.findRequiredViewAsType(source, R.id.right_address, "field 'rightAddress'", TextView.class);
        target.cancelShopName = Utils.findRequiredViewAsType(source, R.id.cancel_shop_name, "field 'cancelShopName'", TextView.class);
        target.helpGoodsTips = Utils.findRequiredViewAsType(source, R.id.help_goods_tips, "field 'helpGoodsTips'", TextView.class);
        target.rvHelpGoodsHotAbout = Utils.findRequiredViewAsType(source, R.id.rv_help_goods_hot_about, "field 'rvHelpGoodsHotAbout'", RecyclerView.class);
        target.helpGoodsScro = Utils.findRequiredViewAsType(source, R.id.help_goods_scro, "field 'helpGoodsScro'", NestedScrollView.class);
        // help_goods_lets_go is both a field and a click source, so it is found untyped first,
        // cast to Button for the field, then given the listener.
        view = Utils.findRequiredView(source, R.id.help_goods_lets_go, "field 'helpGoodsLetsGo' and method 'onViewClicked'");
        target.helpGoodsLetsGo = Utils.castView(view, R.id.help_goods_lets_go, "field 'helpGoodsLetsGo'", Button.class);
        letsGoView = view;
        // Every listener passes the clicked view itself to onViewClicked, so one activity method
        // serves all six views and can tell them apart by the view it receives; the debouncing
        // base class drops repeat clicks that arrive in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.llHelpGoodsOneShop = Utils.findRequiredViewAsType(source, R.id.ll_help_goods_one_shop, "field 'llHelpGoodsOneShop'", LinearLayout.class);
        target.llHelpGoodsMoreShop = Utils.findRequiredViewAsType(source, R.id.ll_help_goods_more_shop, "field 'llHelpGoodsMoreShop'", LinearLayout.class);
        // Same pattern as the lets-go button, but the invited view is cast to TextView for its
        // field.
        view = Utils.findRequiredView(source, R.id.help_goods_invited, "field 'helpGoodsInvited' and method 'onViewClicked'");
        target.helpGoodsInvited = Utils.castView(view, R.id.help_goods_invited, "field 'helpGoodsInvited'", TextView.class);
        invitedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Back, shop phone, to-shop and view-cancel-shop have no activity field; they are looked
        // up only to attach a listener, and the references kept here serve only unbind().
        view = Utils.findRequiredView(source, R.id.help_goods_back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.right_shop_phone, "method 'onViewClicked'");
        shopPhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.right_to_shop, "method 'onViewClicked'");
        toShopView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.to_view_cancel_shop, "method 'onViewClicked'");
        viewCancelShopView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        // Copying to a local and nulling this.target before clearing means a second unbind() hits
        // the null check and throws instead of touching the activity again.
        HelpGoodsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.helpGoodsCover = null;
        target.helpGoodsSale = null;
        target.helpGoodsState = null;
        target.helpGoodsTimeCount = null;
        target.helpGoodsName = null;
        target.helpGoodsLimit = null;
        target.helpGoodsDate = null;
        target.rightShopCover = null;
        target.rightShopName = null;
        target.rightTime = null;
        target.rightAddress = null;
        target.cancelShopName = null;
        target.helpGoodsTips = null;
        target.rvHelpGoodsHotAbout = null;
        target.helpGoodsScro = null;
        target.helpGoodsLetsGo = null;
        target.llHelpGoodsOneShop = null;
        target.llHelpGoodsMoreShop = null;
        target.helpGoodsInvited = null;

        // Listeners are removed before the references are dropped, so these views stop calling
        // into the activity even if they outlive the binding.
        letsGoView.setOnClickListener(null);
        letsGoView = null;
        invitedView.setOnClickListener(null);
        invitedView = null;
        backView.setOnClickListener(null);
        backView = null;
        shopPhoneView.setOnClickListener(null);
        shopPhoneView = null;
        toShopView.setOnClickListener(null);
        toShopView = null;
        viewCancelShopView.setOnClickListener(null);
        viewCancelShopView = null;
    }
}
