/*
 * Wraps the library's multi-type list adapter so subclasses declare their item layouts once and
 * bind each item as type T rather than as Object.
 */
package com.torroren.ygzj.core.friend.adapter;

import com.github.library.BaseMultiItemQuickAdapter;
import com.github.library.BaseViewHolder;
import com.github.library.entity.MultiItemEntity;

import java.util.List;

/**
 * 为了实现多种item布局，对BaseMultiItemQuickAdapter进行了封装
 */
public abstract class MultiItemAdapter<T extends MultiItemEntity> extends BaseMultiItemQuickAdapter {

    public MultiItemAdapter(List data) {
        super(data);
        // Runs inside this constructor, before any subclass constructor body or field initializer,
        // so initItemTypes must not depend on subclass fields.
        initItemTypes();
    }

    protected abstract void initItemTypes();

    protected abstract void bindItem(BaseViewHolder helper, T item);

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // This cast is unchecked, so an item of another type fails with ClassCastException when
        // bindItem is reached.
        bindItem(helper, (T) item);
    }

}
