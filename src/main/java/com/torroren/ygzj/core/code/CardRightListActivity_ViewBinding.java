/*
 * Connects CardRightListActivity to its layout: the constructor looks up the title bar, search
 * box, list and refresh layout by id and stores them in the activity's fields. unbind clears those
 * fields and may run only once.
 */
package com.torroren.ygzj.core.code;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;

public class CardRightListActivity_ViewBinding implements Unbinder {
    private CardRightListActivity target;

    public CardRightListActivity_ViewBinding(CardRightListActivity target, View source) {
        this.target = target;

        // Each lookup fails with an exception if the id is absent from source or the view has
        // another type, so the layout must contain all four views.
        target.cardRightTitle = Utils.findRequiredViewAsType(source, R.id.card_right_title, "field 'cardRightTitle'", SuperTextView.class);
        target.searching = Utils.findRequiredViewAsType(source, R.id.searching, "field 'searching'", SearchView.class);
        target.rvCardRight = Utils.findRequiredViewAsType(source, R.id.rv_card_right, "field 'rvCardRight'", RecyclerView.class);
        target.swipeCardRight = Utils.findRequiredViewAsType(source, R.id.swipe_card_right, "field 'swipeCardRight'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        CardRightListActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cardRightTitle = null;
        target.searching = null;
        target.rvCardRight = null;
        target.swipeCardRight = null;
    }
}
