/*
 * Supplies one inflated card view per item to a pager adapter base, loading each item's main image
 * into the item_spc_cover view with rounded corners and a placeholder. newView inflates
 * itemLayoutId and then looks up that id, so the layout passed to the three-argument constructor
 * must contain an ImageView with it.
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
import com.torroren.ygzj.core.home.hicard.entity.HiCardBean;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class HiCardAdapter extends AbstractViewPagerAdapter<HiCardBean> {

    private Context context;
    private List<HiCardBean> hiCards;
    protected int itemLayoutId;

    public HiCardAdapter(Context context, List<HiCardBean> hiCards) {
        super(hiCards);
        this.context = context;
        this.hiCards = hiCards;
    }

    public HiCardAdapter(Context context, @LayoutRes int itemLayoutId, List<HiCardBean> hiCards){
        this(context, hiCards);
        // A zero argument is skipped, leaving itemLayoutId at its field default of zero, the same
        // value the two-argument constructor leaves.
        if (itemLayoutId != 0) {
            this.itemLayoutId = itemLayoutId;
        }
    }

    @Override
    public View newView(int position) {
        View view = View.inflate(context, itemLayoutId, null);
        final ImageView imageView = view.findViewById(R.id.item_spc_cover);
        String url = "";
        // TextUtils.isEmpty treats null and an empty string alike, so either one falls back to the
        // empty url.
        if (!TextUtils.isEmpty(hiCards.get(position).getMainImages())) {
            url = hiCards.get(position).getMainImages();
        }
        Glide.with(context).load(url)
                .placeholder(R.drawable.empty_card)
                .bitmapTransform(new RoundedCornersTransformation(context, 15, 0, RoundedCornersTransformation.CornerType.ALL))
                .crossFade()
                .into(imageView);
        return view;
    }
}
