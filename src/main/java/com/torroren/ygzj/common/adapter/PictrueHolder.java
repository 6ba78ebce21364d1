/*
 * View holder that caches looked-up child views by id. It routes the base class's setters through
 * chained variants returning PictrueHolder, so calls can be strung together. setPictures and
 * setPictureCallback pass data to a MessagePicturesLayout found by id.
 */
package com.torroren.ygzj.common.adapter;

import android.net.Uri;
import android.util.SparseArray;
import android.view.View;

import com.github.library.BaseViewHolder;
import com.torroren.ygzj.common.MessagePicturesLayout;

import java.util.List;

/**
 * 云动消息的图片holder
 *
 */
public class PictrueHolder extends BaseViewHolder {

    /**
     * Cache of child views keyed by view id; a null lookup is treated as a miss and searched
     * again.
     */
    private final SparseArray<View> views = new SparseArray<>();

    @Override
    public BaseViewHolder setChecked(int id, boolean check) {
        // The chained variant calls super.setChecked, so this override does not recurse.
        return setCheckedChained(id, check);
    }

    @Override
    public BaseViewHolder setOnClickListener(int id, View.OnClickListener l) {
        return setOnClickListenerChained(id, l);
    }

    @Override
    public BaseViewHolder setText(int id, int strId) {
        return setTextResChained(id, strId);
    }

    @Override
    public BaseViewHolder setText(int id, CharSequence text) {
        return setTextChained(id, text);
    }

    public PictrueHolder(View view) {
        super(view);
    }

    @Override
    public <T extends View> T getView(int id) {
        // The view is then served from this holder's own cache, falling back to findViewById on
        // convertView.
        super.getView(id);
        View v = views.get(id);
        if (v == null) {
            v = convertView.findViewById(id);
            views.put(id, v);
        }
        return (T) v;
    }

    public PictrueHolder setTextChained(int id, CharSequence text) {
        super.setText(id, text);
        return this;
    }

    public PictrueHolder setTextResChained(int id, int strId) {
        super.setText(id, strId);
        return this;
    }

    public PictrueHolder setCheckedChained(int id, boolean check) {
        super.setChecked(id, check);
        return this;
    }

    public PictrueHolder setOnClickListenerChained(int id, View.OnClickListener l) {
        super.setOnClickListener(id, l);
        return this;
    }

    /**
     * The id must refer to a MessagePicturesLayout, otherwise the cast from getView fails.
     */
    public PictrueHolder setPictureCallback(int id, MessagePicturesLayout.PictureClickListener callback) {
        MessagePicturesLayout layout = getView(id);
        layout.setCallback(callback);
        return this;
    }

    /**
     * Pictures and thumbnails are handed to the layout as given.
     */
    public PictrueHolder setPictures(int id, List<Uri> pictures, List<Uri> thumbnails) {
        MessagePicturesLayout layout = getView(id);
        layout.setPictures(pictures, thumbnails);
        return this;
    }

}
