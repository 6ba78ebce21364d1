/*
 * Hosts the user's orders as two tabs, shop orders and delivery orders, each backed by its own
 * fragment. initView builds two parallel lists of titles and fragments and hands both to one pager
 * adapter. It then links the tab strip to the pager, so the tabs take the adapter's titles.
 */
package com.torroren.ygzj.core.user.order;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;

import butterknife.ButterKnife;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;
import com.torroren.ygzj.base.BaseActivity;
import com.torroren.ygzj.common.adapter.IndexPagerAdapter;
import com.torroren.ygzj.widgets.MyTabLayout;
import com.torroren.ygzj.widgets.NoSrcollViewPage;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends BaseActivity {
    protected final String logTag = MyOrderActivity.class.getSimpleName();
    SuperTextView myOrderTitle;

    MyTabLayout tabSwitch;
    NoSrcollViewPage myOrderPager;
    private List<String> tabTitles;
    private List<Fragment> fragments;
    private IndexPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {

        // 返回按钮
        myOrderTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
            }
        });

        // The two lists are paired by index, so the title at position 0 belongs to the fragment at
        // position 0; adding to one without the other mismatches the tabs.
        tabTitles = new ArrayList<>();
        fragments = new ArrayList<>();

        tabTitles.add("到店订单");
        tabTitles.add("配送订单");

        fragments.add(new ToShopOrderFragmentSecond());
        fragments.add(new TakeOutOrderFragmentThree());

        pagerAdapter = new IndexPagerAdapter(getSupportFragmentManager(), tabTitles, fragments);
        myOrderPager.setAdapter(pagerAdapter);

        // In fixed mode the two tabs share the strip width equally instead of scrolling.
        tabSwitch.setTabMode(TabLayout.MODE_FIXED);
        // This runs after setAdapter so that the tabs are created from the adapter's page titles.
        tabSwitch.setupWithViewPager(myOrderPager);

    }

}
