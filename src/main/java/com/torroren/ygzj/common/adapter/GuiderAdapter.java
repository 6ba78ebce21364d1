/*
 * Supplies pager pages that are each an ImageView stretched with FIT_XY and filled through Glide,
 * loading the page's drawable resource id as a bitmap.
 */
package com.torroren.ygzj.common.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.torroren.ygzj.base.adapter.AbstractViewPagerAdapter;

import java.util.List;

/**
 * 闪频界面的适配器
 *
 */
public class GuiderAdapter extends AbstractViewPagerAdapter<Integer> {
    private Context context;
    private List<Integer> resIds;

    public GuiderAdapter(Context context, List<Integer> resIds) {
        super(resIds);

        this.context = context;
        this.resIds = resIds;
    }

    @Override
    public View newView(int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        // The same list given to the base class is indexed here, so position matches the base's
        // page count.
        Glide.with(context)
                .load(resIds.get(position))
                .asBitmap()
                .into(imageView);
        return imageView;
    }
}
