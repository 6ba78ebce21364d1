/*
 * Full-screen image browser: it reads the address list and the start index from the intent and
 * hands them to an ImagePagerAdapter on the ViewPager.
 */
package com.torroren.ygzj.common;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.torroren.ygzj.R;
import com.torroren.ygzj.base.BaseActivity;
import com.torroren.ygzj.common.adapter.ImagePagerAdapter;

import java.util.ArrayList;

/**
 * 全屏翻看图片：图片地址列表放在 "IMAGE_URLS"，打开时显示的下标放在 "IMAGE_INDEX"（默认 0）。
 */
public class ImagePagerActivity extends BaseActivity {
    private static final String EXTRA_IMAGE_URLS = "IMAGE_URLS";
    private static final String EXTRA_IMAGE_INDEX = "IMAGE_INDEX";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager);

        ArrayList<String> urls = getIntent().getStringArrayListExtra(EXTRA_IMAGE_URLS);
        int index = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);

        ViewPager pager = findViewById(R.id.image_pager);
        // A missing list becomes an empty one, so the adapter always gets a non-null list.
        pager.setAdapter(new ImagePagerAdapter(getSupportFragmentManager(), urls == null ? new ArrayList<String>() : urls));
        // ViewPager clamps an out-of-range index to the existing pages.
        pager.setCurrentItem(index);
    }
}
