/*
 * Connects the home fragment to its layout: ten view fields are looked up by id and assigned. Six
 * views get click listeners that all forward to the fragment's OnCliced, so that one method has to
 * tell them apart by the clicked view. Each clickable view is also kept in a private field here,
 * because unbind needs it to remove the listener even when the fragment has no field for that
 * view. Unbind reverses all of this and may run only once.
 */
package com.torroren.ygzj.core.home;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torroren.ygzj.R;

public class FragmentHome_ViewBinding implements Unbinder {
    private FragmentHome target;

    /**
     * Views holding listeners, kept only so unbind can detach them; the last four have no matching
     * fragment field.
     */
    private View onlyJinqiaoView;
    private View activityView;
    private View itemHomeYzhhView;
    private View itemHomePpydView;
    private View itemHomeXszkView;
    private View itemHomeMszqView;

    public FragmentHome_ViewBinding(final FragmentHome target, View source) {
        this.target = target;

        // Reused holder for each view that needs both a cast into a field and a listener.
        View view;
        target.homeMerchantName = Utils.findRequiredViewAsType(source, R.id.home_merchantName, "field 'homeMerchantName'", TextView.class);
        target.homeMsg = Utils.findRequiredViewAsType(source, R.id.home_msg, "field 'homeMsg'", TextView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.llDot = Utils.findRequiredViewAsType(source, R.id.ll_dot, "field 'llDot'", LinearLayout.class);
        target.homeNotice = Utils.findRequiredViewAsType(source, R.id.home_notice, "field 'homeNotice'", TextView.class);
        // Fetched as a plain View first so the same object can be cast into the fragment field and
        // also receive the click listener.
        view = Utils.findRequiredView(source, R.id.ll_only_jinqiao, "field 'llOnlyJinqiao' and method 'OnCliced'");
        target.llOnlyJinqiao = Utils.castView(view, R.id.ll_only_jinqiao, "field 'llOnlyJinqiao'", LinearLayout.class);
        onlyJinqiaoView = view;
        // The debouncing wrapper ignores a repeat click that arrives before the previous one has
        // finished, so a quick double tap reaches OnCliced once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnCliced(v);
            }
        });
        target.rvRecommendGoods = Utils.findRequiredViewAsType(source, R.id.rv_recommend_goods, "field 'rvRecommendGoods'", RecyclerView.class);
        target.rvActivity = Utils.findRequiredViewAsType(source, R.id.rv_activity, "field 'rvActivity'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.ll_activity, "field 'llActivity' and method 'OnCliced'");
        target.llActivity = Utils.castView(view, R.id.ll_activity, "field 'llActivity'", LinearLayout.class);
        activityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnCliced(v);
            }
        });
        target.homeNotice2 = Utils.findRequiredViewAsType(source, R.id.home_notice2, "field 'homeNotice2'", TextView.class);
        // These four items have no field in the fragment; the id is used only to attach the shared
        // click handler.
        view = Utils.findRequiredView(source, R.id.item_home_yzhh, "method 'OnCliced'");
        itemHomeYzhhView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnCliced(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_home_ppyd, "method 'OnCliced'");
        itemHomePpydView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnCliced(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_home_xszk, "method 'OnCliced'");
        itemHomeXszkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnCliced(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_home_mszq, "method 'OnCliced'");
        itemHomeMszqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnCliced(v);
            }
        });
    }

    @Override
    public void unbind() {
        FragmentHome target = this.target;
        // Throws on a second call because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields means the fragment no longer refers to views of the layout being
        // released.
        target.homeMerchantName = null;
        target.homeMsg = null;
        target.viewPager = null;
        target.llDot = null;
        target.homeNotice = null;
        target.llOnlyJinqiao = null;
        target.rvRecommendGoods = null;
        target.rvActivity = null;
        target.llActivity = null;
        target.homeNotice2 = null;

        // Removing each listener drops the anonymous class's reference to the fragment, which the
        // view would otherwise keep.
        onlyJinqiaoView.setOnClickListener(null);
        onlyJinqiaoView = null;
        activityView.setOnClickListener(null);
        activityView = null;
        itemHomeYzhhView.setOnClickListener(null);
        itemHomeYzhhView = null;
        itemHomePpydView.setOnClickListener(null);
        itemHomePpydView = null;
        itemHomeXszkView.setOnClickListener(null);
        itemHomeXszkView = null;
        itemHomeMszqView.setOnClickListener(null);
        itemHomeMszqView = null;
    }
}
