/*
 * Connects SelectSetsActivity's two view fields to the views with ids select_sets_title and
 * rv_sets found in the given root view, and clears both fields again on unbind.
 */
package com.torroren.ygzj.core.home.setsgoods;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;

public class SelectSetsActivity_ViewBinding implements Unbinder {
    private SelectSetsActivity target;

    public SelectSetsActivity_ViewBinding(SelectSetsActivity target, View source) {
        this.target = target;

        target.selectSetsTitle = Utils.findRequiredViewAsType(source, R.id.select_sets_title, "field 'selectSetsTitle'", SuperTextView.class);
        target.rvSets = Utils.findRequiredViewAsType(source, R.id.rv_sets, "field 'rvSets'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SelectSetsActivity target = this.target;
        // unbind nulls target on the first call, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.selectSetsTitle = null;
        target.rvSets = null;
    }
}
