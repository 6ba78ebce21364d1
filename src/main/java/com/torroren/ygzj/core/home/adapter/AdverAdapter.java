/*
 * Supplies one ImageView per advertisement to a pager adapter base, loading each item's image with
 * Glide behind a placeholder and a cross-fade. The list reference given to the constructor goes
 * both to the base class and to the field that newView indexes by position.
 */
package com.torroren.ygzj.core.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.torroren.ygzj.R;
import com.torroren.ygzj.base.adapter.AbstractViewPagerAdapter;
import com.torroren.ygzj.core.home.entity.AdverData;

import java.util.List;

public class AdverAdapter extends AbstractViewPagerAdapter<AdverData> {
    private Context context;
    private List<AdverData> adverList;

    public AdverAdapter(Context context, List<AdverData> adverList) {
        super(adverList);
        this.context = context;
        this.adverList = adverList;
    }

    @Override
    public View newView(int position) {
        ImageView imageView = new ImageView(context);
        // FIT_XY stretches the image to fill the view without keeping its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        // A null image becomes an empty string, so load is never given null.
        String url = "";
        if(adverList.get(position).getImg() != null){
            url = adverList.get(position).getImg();
        }

        Glide.with(context).load(url)
                .placeholder(R.drawable.place_holder)
                .crossFade()
                .into(imageView);

        return imageView;
    }
}
