/*
 * Connects HiCardPayActivity's layout views to its fields and routes clicks on the submit,
 * decrease and increase views to onViewClicked. The constructor looks up each view by id in
 * source, so it needs the content view to be set already. unbind reverses this by clearing every
 * field and every listener.
 */
package com.torroren.ygzj.core.home.hicard;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;
import com.torroren.ygzj.widgets.NestRadioGroup;

public class HiCardPayActivity_ViewBinding implements Unbinder {
    /**
     * The target and the three clickable views are kept so that unbind can clear their fields and
     * detach their listeners.
     */
    private HiCardPayActivity target;
    private View viewPaySubmit;
    private View viewGoodsDel;
    private View viewGoodsAdd;

    public HiCardPayActivity_ViewBinding(final HiCardPayActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails, using the given description, when the id is missing from
        // source or the view has another type.
        target.hiCardPayTitle = Utils.findRequiredViewAsType(source, R.id.hi_card_pay_title, "field 'hiCardPayTitle'", SuperTextView.class);
        target.payCardPicture = Utils.findRequiredViewAsType(source, R.id.pay_card_picture, "field 'payCardPicture'", ImageView.class);
        target.payCardName = Utils.findRequiredViewAsType(source, R.id.pay_card_name, "field 'payCardName'", TextView.class);
        target.cardOriginalPrice = Utils.findRequiredViewAsType(source, R.id.card_original_price, "field 'cardOriginalPrice'", TextView.class);
        target.cardDiscount = Utils.findRequiredViewAsType(source, R.id.card_discount, "field 'cardDiscount'", TextView.class);
        target.tvGoodsNumber = Utils.findRequiredViewAsType(source, R.id.tv_goods_number, "field 'tvGoodsNumber'", TextView.class);
        target.goodsPayTotal = Utils.findRequiredViewAsType(source, R.id.goods_pay_total, "field 'goodsPayTotal'", SuperTextView.class);
        target.rbWX = Utils.findRequiredViewAsType(source, R.id.rb_WX, "field 'rbWX'", RadioButton.class);
        target.rbZFB = Utils.findRequiredViewAsType(source, R.id.rb_ZFB, "field 'rbZFB'", RadioButton.class);
        target.groupPay = Utils.findRequiredViewAsType(source, R.id.group_pay, "field 'groupPay'", NestRadioGroup.class);
        // The submit button is both a field and a click target, so it is found once and then cast
        // for the field.
        view = Utils.findRequiredView(source, R.id.bt_pay_submit, "field 'btPaySubmit' and method 'onViewClicked'");
        target.btPaySubmit = Utils.castView(view, R.id.bt_pay_submit, "field 'btPaySubmit'", Button.class);
        viewPaySubmit = view;
        // A DebouncingOnClickListener ignores a further click that arrives before its re-enable
        // runs on the main thread. This adds to the isFastDoubleClick guard in onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_goods_del, "method 'onViewClicked'");
        viewGoodsDel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_goods_add, "method 'onViewClicked'");
        viewGoodsAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        HiCardPayActivity target = this.target;
        // A second call to unbind throws, because target is cleared first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.hiCardPayTitle = null;
        target.payCardPicture = null;
        target.payCardName = null;
        target.cardOriginalPrice = null;
        target.cardDiscount = null;
        target.tvGoodsNumber = null;
        target.goodsPayTotal = null;
        target.rbWX = null;
        target.rbZFB = null;
        target.groupPay = null;
        target.btPaySubmit = null;

        // Clearing the listeners removes the closures that hold the activity, so the views no
        // longer keep it reachable.
        viewPaySubmit.setOnClickListener(null);
        viewPaySubmit = null;
        viewGoodsDel.setOnClickListener(null);
        viewGoodsDel = null;
        viewGoodsAdd.setOnClickListener(null);
        viewGoodsAdd = null;
    }
}
