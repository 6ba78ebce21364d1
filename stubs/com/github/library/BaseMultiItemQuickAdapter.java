package com.github.library;

import android.util.SparseIntArray;
import android.view.ViewGroup;

import com.github.library.entity.MultiItemEntity;

import java.util.List;

/**
 * Stand-in for the BaseRecyclerViewAdapterHelper library's BaseMultiItemQuickAdapter (not served
 * by any registry), written from the app's calls: each item's getItemType() picks the layout
 * registered with addItemType().
 */
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(0, data);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    int getDefItemViewType(int dataPosition) {
        return mData.get(dataPosition).getItemType();
    }

    @Override
    K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createHolder(mLayoutInflater.inflate(layouts.get(viewType), parent, false));
    }
}
