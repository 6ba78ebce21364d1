/*
 * Hosts three ticket lists as tabs over a ViewPager: not used, used and expired. Each tab is a
 * fragment and gets its title from the list at the same index. The tab layout is wired to the
 * pager, so selecting a tab and swiping stay in step. Tapping the left side of the title bar
 * closes the screen.
 */
package com.torroren.ygzj.core.user.parkticket;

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

public class MyParkTicketActivity extends BaseActivity {
    SuperTextView myParkTicketTitle;
    XTabLayout ticketTabSwitch;
    ViewPager vpParkTicketPager;

    private List<String> titles;
    private List<Fragment> fragments;
    private IndexPagerAdapter pagerAdapter;
    protected final String tag = MyParkTicketActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_park_tiket);
        // Binding has to come before setupViews, because it assigns the three view fields that
        // setupViews uses.
        ButterKnife.bind(this);
        setupViews();
    }

    private void setupViews() {
        myParkTicketTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
            }
        });

        // Titles and fragments must be added in the same order and number, because the pager
        // adapter pairs title i with fragment i.
        titles = new ArrayList<>();
        fragments = new ArrayList<>();

        titles.add("未使用");
        titles.add("已使用");
        titles.add("已过期");

        fragments.add(new FrgParketsNotUsed());
        fragments.add(new FrgParketsHasUsed());
        fragments.add(new FrgParketsHasOut());

        pagerAdapter = new IndexPagerAdapter(getSupportFragmentManager(), titles, fragments);
        vpParkTicketPager.setAdapter(pagerAdapter);

        ticketTabSwitch.setupWithViewPager(vpParkTicketPager);
    }
}
