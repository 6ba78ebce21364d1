/*
 * Binds FragmentCircleSecond's list and swipe layout from its inflated view, and clears them again
 * on unbind.
 */
package com.torroren.ygzj.core.circle;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torroren.ygzj.R;

public class FragmentCircleSecond_ViewBinding implements Unbinder {
    private FragmentCircleSecond target;

    public FragmentCircleSecond_ViewBinding(FragmentCircleSecond target, View view) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from the layout or the view has
        // another type, naming the field in the message.
        target.noticeRecycler = Utils.findRequiredViewAsType(view, R.id.notice_recycler, "field 'noticeRecycler'", RecyclerView.class);
        target.swipeLayout = Utils.findRequiredViewAsType(view, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        FragmentCircleSecond target = this.target;
        // A null target means unbind already ran, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.noticeRecycler = null;
        target.swipeLayout = null;
    }
}
