/*
 * Binds FragmentCircle's tab bar, sign-in button and pager from its inflated view, and clears them
 * on unbind.
 */
package com.torroren.ygzj.core.circle;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.torroren.ygzj.R;

public class FragmentCircle_ViewBinding implements Unbinder {
    private FragmentCircle target;

    public FragmentCircle_ViewBinding(FragmentCircle target, View view) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from the layout or the view has
        // another type, naming the field in the message.
        target.tabSwitch = Utils.findRequiredViewAsType(view, R.id.tab_switch, "field 'tabSwitch'", XTabLayout.class);
        target.toSignIn = Utils.findRequiredViewAsType(view, R.id.to_sign_in, "field 'toSignIn'", ImageView.class);
        target.circlePager = Utils.findRequiredViewAsType(view, R.id.circle_pager, "field 'circlePager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        FragmentCircle target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling target makes any later unbind throw, and nulling the fields lets the fragment
        // drop its view references after onDestroyView.
        this.target = null;

        target.tabSwitch = null;
        target.toSignIn = null;
        target.circlePager = null;
    }
}
