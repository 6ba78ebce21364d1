/*
 * LinearLayoutManager that catches the IndexOutOfBoundsException RecyclerView can throw while
 * laying out children, logs it and lets that layout pass end instead of crashing.
 */
package com.torroren.ygzj.common;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

/**
 * LinearLayoutManager，吞掉数据变化后布局时 RecyclerView 偶发的 IndexOutOfBoundsException。
 */
public class OKLinearLayoutManager extends LinearLayoutManager {

    public OKLinearLayoutManager(Context context) {
        super(context);
    }

    public OKLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e("OKLinearLayoutManager", "onLayoutChildren", e);
        }
    }
}
