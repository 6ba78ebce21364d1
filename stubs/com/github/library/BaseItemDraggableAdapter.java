package com.github.library;

import java.util.List;

/**
 * Stand-in for the BaseRecyclerViewAdapterHelper library's BaseItemDraggableAdapter (not served
 * by any registry), written from the app's calls. The app uses none of its drag or swipe calls
 * (rows swipe through EasySwipeMenuLayout in their layout), so it adds nothing to BaseQuickAdapter.
 */
public abstract class BaseItemDraggableAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    public BaseItemDraggableAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }
}
