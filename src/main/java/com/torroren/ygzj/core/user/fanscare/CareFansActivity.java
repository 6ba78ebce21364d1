/*
 * Shows a two-tab screen with the user's follow list and fans list, switched by a tab bar linked
 * to a view pager. onCreate inflates the layout and binds the views with ButterKnife. Only then
 * does setupViews wire the back action and the tabs.
 */
package com.torroren.ygzj.core.user.fanscare;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.ButterKnife;

import com.allen.library.SuperTextView;
import com.androidkun.xtablayout.XTabLayout;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.R;
import com.torroren.ygzj.base.BaseActivity;
import com.torroren.ygzj.common.adapter.IndexPagerAdapter;
import com.torroren.ygzj.core.friend.FrgFriendFans;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：关注、粉丝
 */
public class CareFansActivity extends BaseActivity {

    protected final String tag = CareFansActivity.class.getSimpleName();

    SuperTextView careFansTitle;
    XTabLayout tabSwitch;
    ViewPager shopPager;

    private List<String> titles;
    private List<Fragment> fragments;
    private IndexPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_care_fans);
        // This must run before setupViews, because the three view fields stay null until the
        // binding fills them.
        ButterKnife.bind(this);

        setupViews();
    }

    private void setupViews() {
        careFansTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                CareFansActivity.this.finish();
            }
        });

        // The titles and fragments lists are matched by index: title 0 labels FrgMyCare and title
        // 1 labels the fans fragment. Adding or reordering a tab means changing both lists
        // together.
        titles = new ArrayList<>();
        fragments = new ArrayList<>();
        titles.add("我的关注");
        titles.add("我的粉丝");
        fragments.add(new FrgMyCare());
        fragments.add(new FrgFriendFans(AppLike.loginBean.getId()));

        pagerAdapter = new IndexPagerAdapter(getSupportFragmentManager(),titles,fragments);
        shopPager.setAdapter(pagerAdapter);
        tabSwitch.setupWithViewPager(shopPager);
    }
}
