/*
 * Base RecyclerView adapter over a list of items. Creating a holder runs the steps createHolder,
 * createLayoutHolder, inflateHolder, wrapHolder and inflateView, each of which a subclass may
 * override. Binding looks up the item and hands it to the subclass's bindItem. Context and
 * inflater are captured only when the first holder is created, so inflation helpers must not be
 * called before that.
 */
package com.torroren.ygzj.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torroren.ygzj.common.MessagePicturesLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 云动消息中的图片适配器
 *
 */
public abstract class ImageWatchAtapter<T, K extends PictrueHolder> extends RecyclerView.Adapter {
    protected LayoutInflater inflater;
    protected Context context;
    protected List<T> items;
    protected int layoutRes;
    private MessagePicturesLayout.PictureClickListener callback;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((K) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ImageWatchAtapter(int layoutRes, List<T> items) {
        // A null list becomes an empty one, so getItemCount and addItems need no null checks.
        this.items = items == null ? new ArrayList<T>() : items;
        // Passing 0 keeps the field's default of 0.
        if (layoutRes != 0) this.layoutRes = layoutRes;
    }

    public K createHolder(ViewGroup parent, int viewType) {
        this.context = parent.getContext();
        this.inflater = LayoutInflater.from(context);
        return createLayoutHolder(parent, viewType);
    }

    protected K createLayoutHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, layoutRes);
    }

    protected K inflateHolder(ViewGroup parent, int layoutRes) {
        return wrapHolder(inflateView(layoutRes, parent));
    }

    protected K wrapHolder(View view) {
        // Builds a plain PictrueHolder; a subclass whose K is a subtype of PictrueHolder needs to
        // override this.
        return (K) new PictrueHolder(view);
    }

    protected View inflateView(int layoutRes, ViewGroup parent) {
        return inflater.inflate(layoutRes, parent, false);
    }

    public void bindHolder(K holder, int position) {
        // Reads the holder's current layout position rather than the position argument.
        T item = items.get(holder.getLayoutPosition());
        bindItem(holder, item);
    }

    protected abstract void bindItem(K holder, T item);

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<T> items) {
        this.items = items == null ? new ArrayList<T>() : items;
        notifyDataSetChanged();
    }

    public void addItems(List<T> list) {
        items.addAll(list);
        // Announces only the appended range: with 3 items and 2 added, this inserts at index 3
        // with count 2.
        notifyItemRangeInserted(items.size() - list.size(), list.size());
    }

    public ImageWatchAtapter setCallback(MessagePicturesLayout.PictureClickListener callback) {
        this.callback = callback;
        return this;
    }

}
