/*
 * Two-tab record screen. It builds tab titles and fragments in matching order, hands both lists to
 * IndexPagerAdapter and links the XTabLayout to the pager, so the first tab "悦币" shows FrgYueCoin
 * and the second tab "悦卡" shows FrgYueCard. The left title text closes the screen.
 */
package com.torroren.ygzj.core.code;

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
 * 使用记录列表
 */

public class UsageRecordActivity extends BaseActivity {

    SuperTextView usageRecordTitle;
    XTabLayout tabSwitch;
    ViewPager usageRecordPager;

    protected final String logTag = UsageRecordActivity.class.getSimpleName();
    /**
     * Tab labels; entry i names the page at fragments index i, so both lists must stay the same
     * length and order.
     */
    private List<String> titles ;
    /**
     * Pages shown by the pager, in the same order as titles.
     */
    private List<Fragment> fragments;
    private FrgYueCoin coinFragment;
    private FrgYueCard cardFragment;
    private IndexPagerAdapter pagerAdapter;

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
        coinFragment = new FrgYueCoin();
        cardFragment = new FrgYueCard();
        fragments.add(coinFragment);
        fragments.add(cardFragment);

        // The support fragment manager hosts the pages for this activity.
        pagerAdapter = new IndexPagerAdapter(getSupportFragmentManager(), titles, fragments);
        usageRecordPager.setAdapter(pagerAdapter);
        // Links the tab strip to the pager once the pager already has its adapter.
        tabSwitch.setupWithViewPager(usageRecordPager);

        usageRecordTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
            }
        });
    }
}
