/*
 * Builds the activity list screen from a title bar and a ViewPager. Tapping the title bar's left
 * text closes the screen. The pager has three tabs, each backed by its own fragment. Tab titles
 * and fragments are added in matching order, because IndexPagerAdapter receives them as two
 * parallel lists.
 */
package com.torroren.ygzj.core.home.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.ButterKnife;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;
import com.torroren.ygzj.base.BaseActivity;
import com.torroren.ygzj.common.adapter.IndexPagerAdapter;
import com.torroren.ygzj.widgets.MyTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动列表页
 */

public class ActivityListActivity extends BaseActivity {
    protected final String TAG = ActivityListActivity.class.getSimpleName();
    ViewPager activityPager;
    SuperTextView activityTitle;
    MyTabLayout tabClass;
    private List<String> tabTitles;
    private List<Fragment> fragments;
    private IndexPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        ButterKnife.bind(this);
        initView();

    }

    private void initView() {
        /**
         * 初始化TitleBar
         */
        activityTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
            }
        });
        /**
         * 初始化TabLayout和ViewPager
         */
        tabTitles = new ArrayList<>();
        fragments = new ArrayList<>();

        // The two lists must stay the same length and order, so a new tab needs its title and its
        // fragment added at the same position.
        tabTitles.add("精选");
        tabTitles.add("全民拼团");
        tabTitles.add("疯狂砍价");

        fragments.add(new FrgActivityChoice());
        fragments.add(new FrgActivityGroup());
        fragments.add(new FrgActivityCutting());

        // The support fragment manager is used because the pages are support-library Fragments.
        pagerAdapter = new IndexPagerAdapter(getSupportFragmentManager(), tabTitles, fragments);
        activityPager.setAdapter(pagerAdapter);
        // Linking the tab layout comes last, after the pager already has its adapter and therefore
        // its pages.
        tabClass.setupWithViewPager(activityPager);
    }
}
