/*
 * View holder that caches child views by id in a SparseArray, so after the first successful
 * lookup, later findView calls for the same id skip findViewById. Each setter goes through
 * findView and returns the holder, so calls can be chained.
 */
package com.torroren.ygzj.core.home.adapter;

import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.LinkedHashSet;

public class RvHolder extends RecyclerView.ViewHolder {
    public View rootView;
    private final SparseArray<View> views = new SparseArray<>();
    private final LinkedHashSet<Integer> trackedIds = new LinkedHashSet<>();
    private final LinkedHashSet<Integer> trackedIdsExtra = new LinkedHashSet<>();

    public RvHolder(View itemView) {
        super(itemView);
        this.rootView = itemView;
    }

    public <T extends View> T findView(@IdRes int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            // A missing id stores null, so the next call for that id searches the view tree again.
            view = rootView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public RvHolder setText(int viewId, CharSequence text) {
        // The cast throws ClassCastException if the view with this id is not a TextView.
        TextView textView = (TextView) findView(viewId);
        textView.setText(text);
        return this;
    }

    public RvHolder setChecked(@IdRes int viewId, boolean checked) {
        View view = findView(viewId);
        // Only these three view types react, and any other view is left unchanged; an ImageView
        // uses its selected state in place of a checked state.
        if (view instanceof CompoundButton) {
            ((CompoundButton) view).setChecked(checked);
        } else if (view instanceof CheckedTextView) {
            ((CheckedTextView) view).setChecked(checked);
        } else if (view instanceof ImageView) {
            view.setSelected(checked);
        }
        return this;
    }


    public RvHolder setOnClick(int viewId, View.OnClickListener listener) {
        findView(viewId).setOnClickListener(listener);
        return this;
    }
}
