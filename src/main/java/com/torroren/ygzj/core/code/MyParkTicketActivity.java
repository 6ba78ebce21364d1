/*
 * Shows a titled screen with three tabs, each backed by its own fragment in a swipeable pager.
 * initView builds two parallel lists, one of titles and one of fragments, and hands both to the
 * pager adapter. It then links the tab bar to the pager, and the title bar's left button closes
 * the screen.
 */
package com.torroren.ygzj.core.code;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allen.library.SuperTextView;
import com.androidkun.xtablayout.XTabLayout;
import com.torroren.ygzj.R;
import com.torroren.ygzj.base.BaseActivity;
import com.torroren.ygzj.common.adapter.IndexPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyParkTicketActivity extends BaseActivity {


    protected final String TAG = MyParkTicketActivity.class.getSimpleName();
    @BindView(R.id.my_park_ticket_title)
    SuperTextView myParkTicketTitle;
    @BindView(R.id.ticket_tab_switch)
    XTabLayout ticketTabSwitch;
    @BindView(R.id.vp_park_ticket_pager)
    ViewPager vpParkTicketPager;

    private List<String> titles;
    private List<Fragment> fragments;
    private IndexPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_park_tiket);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        myParkTicketTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
            }
        });
        // Titles and fragments are matched by position, so both lists must keep the same length
        // and order: title i labels fragment i.
        titles = new ArrayList<>();
        fragments = new ArrayList<>();
        titles.add("");
        titles.add("");
        titles.add("");
        fragments.add(new FrgParketsNotUsed());
        fragments.add(new FrgParketsHasUsed());
        fragments.add(new FrgParketsHasOut());

        pagerAdapter = new IndexPagerAdapter(getSupportFragmentManager(), titles, fragments);
        vpParkTicketPager.setAdapter(pagerAdapter);
        // Runs after setAdapter, so the tab bar can build its tabs from the pages the adapter
        // already holds.
        ticketTabSwitch.setupWithViewPager(vpParkTicketPager);
    }
}
