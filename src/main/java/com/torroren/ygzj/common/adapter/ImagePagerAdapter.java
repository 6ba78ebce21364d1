/*
 * Creates one ImageDetailFragment per image URL; the state-saving pager base destroys fragments
 * that leave the retained range.
 */
package com.torroren.ygzj.common.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.torroren.ygzj.common.ImageDetailFragment;

import java.util.ArrayList;
import java.util.List;

public class ImagePagerAdapter extends FragmentStatePagerAdapter {
    private List<String> imageUrls = new ArrayList<>();

    public ImagePagerAdapter(FragmentManager fm, List<String> imageUrls) {
        super(fm);
        this.imageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages rather than failing.
        return imageUrls == null ? 0 : imageUrls.size();
    }

    @Override
    public Fragment getItem(int position) {
        String url = imageUrls.get(position);
        return ImageDetailFragment.newInstance(url);
    }

}
