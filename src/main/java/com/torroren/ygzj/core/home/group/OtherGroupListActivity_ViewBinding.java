/*
 * Binds the three view fields of OtherGroupListActivity to views in the inflated layout by id, and
 * nulls them again on unbind. The constructor fills the fields, and unbind clears them once.
 */
package com.torroren.ygzj.core.home.group;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;

public class OtherGroupListActivity_ViewBinding implements Unbinder {
    private OtherGroupListActivity target;

    public OtherGroupListActivity_ViewBinding(OtherGroupListActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, and the
        // quoted field name appears in that error message.
        target.otherGroupListTitle = Utils.findRequiredViewAsType(source, R.id.other_group_list_title, "field 'otherGroupListTitle'", SuperTextView.class);
        target.rvOtherGroupList = Utils.findRequiredViewAsType(source, R.id.rv_other_group_list, "field 'rvOtherGroupList'", RecyclerView.class);
        target.swipeOtherGroup = Utils.findRequiredViewAsType(source, R.id.swipe_other_group, "field 'swipeOtherGroup'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        OtherGroupListActivity target = this.target;
        // A second unbind throws, because the first one cleared the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.otherGroupListTitle = null;
        target.rvOtherGroupList = null;
        target.swipeOtherGroup = null;
    }
}
