/*
 * Looks up the title bar and the pay-card list by id in the given root view and assigns them to
 * the activity's fields. On unbind it clears those fields again, and unbind may run only once per
 * binding.
 */
package com.torroren.ygzj.core.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;

public class CardPayListActivity_ViewBinding implements Unbinder {
    private CardPayListActivity target;

    public CardPayListActivity_ViewBinding(CardPayListActivity target, View source) {
        this.target = target;

        target.payCardTitle = Utils.findRequiredViewAsType(source, R.id.pay_card_title, "field 'payCardTitle'", SuperTextView.class);
        target.rvPayCard = Utils.findRequiredViewAsType(source, R.id.rv_pay_card, "field 'rvPayCard'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        CardPayListActivity target = this.target;
        // A second unbind finds target already null and throws, so each binding must be paired
        // with exactly one unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.payCardTitle = null;
        target.rvPayCard = null;
    }
}
