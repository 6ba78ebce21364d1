/*
 * Supplies one inflated view per hot activity to a pager adapter base, loading each activity's
 * image into the item_hot_cover view with rounded corners and a placeholder. The layout given to
 * the constructor must hold a view with that id, since newView inflates itemLayoutId and loads
 * into the view it finds there; the same list reference is kept here and also passed to the base
 * class.
 */
package com.torroren.ygzj.core.home.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.torroren.ygzj.R;
import com.torroren.ygzj.base.adapter.AbstractViewPagerAdapter;
import com.torroren.ygzj.core.home.entity.HotActivityBean;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class HotDialogAdapter extends AbstractViewPagerAdapter<HotActivityBean> {

    private Context context;
    private List<HotActivityBean> hotActivities;
    protected int itemLayoutId;
    @Override
    public View newView(int position) {
        View view = View.inflate(context, itemLayoutId, null);
        final ImageView imageView = view.findViewById(R.id.item_hot_cover);
        String url = "";
        // A null or empty image both leave url as the empty string.
        if (!TextUtils.isEmpty(hotActivities.get(position).getImg())) {
            url = hotActivities.get(position).getImg();
        }
        // Corner radius 30 and margin 0, applied to all four corners of the loaded image.
        Glide.with(context).load(url)
                .placeholder(R.drawable.place_holder)
                .bitmapTransform(new RoundedCornersTransformation(context, 30, 0, RoundedCornersTransformation.CornerType.ALL))
                .crossFade()
                .into(imageView);
        return view;
    }


    /**
     * This is the only constructor. It sets the context, the item layout and the activities that
     * newView reads.
     */
    public HotDialogAdapter(Context context, @LayoutRes int itemLayoutId, List<HotActivityBean> hotActivities) {
        super(hotActivities);
        this.context = context;
        this.itemLayoutId = itemLayoutId;
        this.hotActivities = hotActivities;
    }
}
