/*
 * Shows a ListView inside a popup and reports the tapped row index to a listener. The constructor
 * makes the popup its own row-click handler. setAdapter must run before setItems, because setItems
 * does nothing while no adapter is set. A tap closes the popup first and then passes the position
 * to the listener.
 */
package com.torroren.ygzj.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.torroren.ygzj.common.adapter.SpinnerAdapter;

import java.util.List;

/**
 * 下拉选择弹窗：列表由 SpinnerAdapter 显示，点中一项后关闭弹窗并回调 OnItemSelectedListener。
 */
public class SortPopupWindow extends PopupWindow implements AdapterView.OnItemClickListener {

    private ListView listView;
    private SpinnerAdapter adapter;
    private SpinnerAdapter.OnItemSelectedListener itemListener;

    public SortPopupWindow(Context context) {
        super(context);
        listView = new ListView(context);
        listView.setOnItemClickListener(this);
        setContentView(listView);
        // Wrap-content in both directions sizes the popup to the list's measured content.
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background is needed for a touch outside to dismiss the popup.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Being focusable lets the popup take key events, so Back closes it; with outside touch
        // enabled, a tap elsewhere closes it too.
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void setAdapter(SpinnerAdapter adapter) {
        this.adapter = adapter;
        listView.setAdapter(adapter);
    }

    public void setItemListener(SpinnerAdapter.OnItemSelectedListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * 刷新列表数据，selIndex 为选中位置
     */
    @SuppressWarnings("unchecked")
    public <T> void setItems(List<T> items, int selIndex) {
        // A null list or a missing adapter is ignored without error, so the rows already shown
        // stay in place.
        if (items != null && adapter != null) {
            adapter.setItems(items, selIndex);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 同 setItems
     */
    public <T> void setData(List<T> items, int selIndex) {
        setItems(items, selIndex);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The popup closes even when no listener is set; position is the row index in the adapter,
        // e.g. 0 for the first item.
        dismiss();
        if (itemListener != null) {
            itemListener.onItemSelected(position);
        }
    }
}
