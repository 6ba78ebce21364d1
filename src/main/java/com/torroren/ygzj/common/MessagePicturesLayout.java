/*
 * Custom ViewGroup that lays out up to nine thumbnails in a three-column grid. Nine ImageViews are
 * created once and reused: setPictures shows and loads the first n, hides the rest and requests a
 * layout, and then onMeasure and onLayout size and place only those n as square cells. A tap on
 * any thumbnail passes that view, the index-keyed visible views and the original uris to the
 * callback.
 */
package com.torroren.ygzj.common;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.torroren.ygzj.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 打卡消息的九宫格图片：每行 3 张缩略图，最多 9 张；点击缩略图回调 PictureClickListener，
 * 交给图片查看器展示原图。
 */
public class MessagePicturesLayout extends ViewGroup implements View.OnClickListener {
    public static final int MAX_DISPLAY_COUNT = 9;
    private static final int COLUMNS = 3;

    /**
     * 缩略图之间的间距（px）
     */
    private final int space;
    private final List<ImageView> imageViews = new ArrayList<>();
    /**
     * 当前显示的缩略图，按图片下标存放，与 pictures 一一对应
     */
    private final SparseArray<ImageView> visibleImages = new SparseArray<>();
    private final List<Uri> pictures = new ArrayList<>();
    private PictureClickListener callback;

    public MessagePicturesLayout(Context context) {
        this(context, null);
    }

    public MessagePicturesLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 4 dp converted to pixels; at density 2.0 that is 8 px.
        space = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < MAX_DISPLAY_COUNT; i++) {
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setVisibility(GONE);
            image.setOnClickListener(this);
            addView(image);
            imageViews.add(image);
        }
    }

    public void setCallback(PictureClickListener callback) {
        this.callback = callback;
    }

    /**
     * pictures 是原图地址，thumbnails 是对应的缩略图地址（缺少时用原图）。超过 9 张只显示前 9 张。
     */
    public void setPictures(List<Uri> pictures, List<Uri> thumbnails) {
        this.pictures.clear();
        visibleImages.clear();
        if (pictures != null) {
            this.pictures.addAll(pictures);
        }
        for (int i = 0; i < MAX_DISPLAY_COUNT; i++) {
            ImageView image = imageViews.get(i);
            if (i < this.pictures.size()) {
                Uri thumb = thumbnails != null && i < thumbnails.size() ? thumbnails.get(i) : this.pictures.get(i);
                image.setVisibility(VISIBLE);
                // The visible views always occupy indices 0 to n-1, which onMeasure and onLayout
                // rely on when they walk imageViews by position.
                visibleImages.put(i, image);
                Glide.with(getContext())
                        .load(thumb)
                        .placeholder(R.drawable.place_holder)
                        .centerCrop()
                        .into(image);
            } else {
                image.setVisibility(GONE);
                // Clearing the drawable drops the image that a reused view showed for an earlier
                // message.
                image.setImageDrawable(null);
            }
        }
        setVisibility(this.pictures.isEmpty() ? GONE : VISIBLE);
        requestLayout();
    }

    private int cellSize(int width) {
        // Three cells and two gaps share the inner width. With width 1080, no padding and space 8,
        // that is (1080 - 16) / 3 = 354 px, and a width that is too narrow yields 0 rather than a
        // negative size.
        return Math.max(0, (width - getPaddingLeft() - getPaddingRight() - space * (COLUMNS - 1)) / COLUMNS);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            // With no width limit, the screen width is used instead of 0.
            width = getResources().getDisplayMetrics().widthPixels;
        }
        int cell = cellSize(width);
        int count = visibleImages.size();
        int rows = (count + COLUMNS - 1) / COLUMNS;
        int childSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            imageViews.get(i).measure(childSpec, childSpec);
        }
        // Example: 4 pictures give (4 + 2) / 3 = 2 rows and a height of 2 * 354 + 8 = 716 px plus
        // padding; no pictures give only the padding.
        int height = getPaddingTop() + getPaddingBottom() + (rows > 0 ? rows * cell + (rows - 1) * space : 0);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cellSize(r - l);
        for (int i = 0; i < visibleImages.size(); i++) {
            // Index 4 lands in column 1, row 1, so with the sizes above its left and top are both
            // 354 + 8 = 362.
            int left = getPaddingLeft() + (i % COLUMNS) * (cell + space);
            int top = getPaddingTop() + (i / COLUMNS) * (cell + space);
            imageViews.get(i).layout(left, top, left + cell, top + cell);
        }
    }

    @Override
    public void onClick(View v) {
        if (callback != null) {
            // The live pictures list and SparseArray are passed rather than copies, so a later
            // setPictures changes what the callback holds.
            callback.onPictureClick((ImageView) v, visibleImages, pictures);
        }
    }

    /**
     * 缩略图点击回调：imageView 为被点的缩略图，imageViews 为按下标存放的全部缩略图，uris 为原图地址
     */
    public interface PictureClickListener {
        void onPictureClick(ImageView imageView, SparseArray<ImageView> imageViews, List<Uri> uris);
    }
}
