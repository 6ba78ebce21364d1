/*
 * Base RecyclerView adapter that inflates every item from one layout id and hands each bound item
 * to the subclass's convertItem. onCreateViewHolder goes through createHolder, which is where
 * context and inflater are first set, then down to inflateItemView and wrapHolder, so
 * inflateItemView relies on a holder having been created through that path. Binding goes from
 * onBindViewHolder through bindItem to convertItem.
 */
package com.torroren.ygzj.core.home.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class RvAdapter<T, K extends RvHolder> extends RecyclerView.Adapter {

    protected Context context;
    protected LayoutInflater inflater;

    protected int layoutId;
    protected List<T> items;

    public RvAdapter(@LayoutRes int layoutId, List<T> items) {
        // A null list is replaced by an empty one, so getItemCount returns 0 instead of failing.
        this.items = items == null? new ArrayList<T>() : items;
        if (layoutId != 0) {
            this.layoutId = layoutId;
        }
    }

    public K createHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        inflater = LayoutInflater.from(context);
        return createDefaultHolder(parent, viewType);
    }

    protected K createDefaultHolder(ViewGroup parent, int viewType) {
        return createHolderFromLayout(parent, layoutId);
    }

    protected K createHolderFromLayout(ViewGroup parent, int layoutId) {
        return wrapHolder(inflateItemView(layoutId, parent));
    }

    protected K wrapHolder(View view) {
        // Builds a plain RvHolder; the cast to K is unchecked, so a subclass whose K is a narrower
        // holder type overrides this to create that type.
        return (K) new RvHolder(view);
    }

    protected abstract void convertItem(K baseHolder, T item);

    protected View inflateItemView(int layoutId, ViewGroup parent) {
        return inflater.inflate(layoutId, parent, false);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((K) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void bindItem(K holder, int position) {
        // Looks the item up by the holder's layout position, not by the position argument passed
        // to onBindViewHolder.
        convertItem(holder, items.get(holder.getLayoutPosition()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
