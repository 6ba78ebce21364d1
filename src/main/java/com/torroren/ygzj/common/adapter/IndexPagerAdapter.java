/*
 * Serves pages from a fixed fragment list with titles matched by index, and tells a
 * PageChangeListener whenever a page's fragment is created.
 */
package com.torroren.ygzj.common.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class IndexPagerAdapter extends FragmentStatePagerAdapter {
    private List<String> titles;
    private List<Fragment> fragments;
    PageChangeListener listener;

    public IndexPagerAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }


    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // instantiateItem runs whenever the pager creates a page, including neighbours it
        // preloads, so onPageSelected can fire for pages that are not on screen.
        setListener(listener);
        if (listener != null) {
            listener.onPageSelected(position);
        }
        return super.instantiateItem(container, position);
    }

    public void setListener(PageChangeListener listener) {
        this.listener = listener;
    }

    public static interface PageChangeListener {
        void onPageSelected(int position);
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager treat every page as removed on
        // notifyDataSetChanged and recreate them all.
        return POSITION_NONE;
    }
}
