/*
 * Shows usage records on two tabs, 悦币 and 悦卡, each backed by its own fragment in a ViewPager. An
 * XTabLayout linked to the pager provides the tabs, and the title bar's left text closes the
 * screen.
 */
package com.torroren.ygzj.core.user.wallet;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.ButterKnife;

import com.allen.library.SuperTextView;
import com.androidkun.xtablayout.XTabLayout;
import com.torroren.ygzj.R;
import com.torroren.ygzj.base.BaseActivity;
import com.torroren.ygzj.common.adapter.IndexPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 悦币悦卡使用记录
 */
public class UsageRecordActivity extends BaseActivity {

    SuperTextView usageRecordTitle;
    XTabLayout tabSwitch;
    ViewPager usageRecordPager;

    protected final String TAG = UsageRecordActivity.class.getSimpleName();
    private FrgYueCoin frgYueCoin;
    private FrgYueCard frgYueCard;

    private IndexPagerAdapter pagerAdapter;

    /**
     * fragments and titles are paired by index, so both lists must keep the same order and length.
     */
    private List<Fragment> fragments;
    private List<String> titles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usage_record);
        ButterKnife.bind(this);

        initViews();
    }

    private void initViews() {
        titles = new ArrayList<>();
        fragments = new ArrayList<>();
        titles.add("悦币");
        titles.add("悦卡");
        frgYueCoin = new FrgYueCoin();
        frgYueCard = new FrgYueCard();
        fragments.add(frgYueCoin);
        fragments.add(frgYueCard);

        pagerAdapter = new IndexPagerAdapter(getSupportFragmentManager(), titles, fragments);
        usageRecordPager.setAdapter(pagerAdapter);
        // The tab layout is linked only after the adapter is set, so the tabs can be built from
        // it.
        tabSwitch.setupWithViewPager(usageRecordPager);

        // The title's left text acts as the back button and finishes the activity.
        usageRecordTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
            }
        });
    }

}
