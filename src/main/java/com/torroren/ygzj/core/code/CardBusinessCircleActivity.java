/*
 * Shows a three-column grid of check boxes, one per plain TextView object, and reports the ticked
 * ones back by position. setupViews builds the adapter over circleList, and onResume pads that
 * list to ten entries and passes it back to the adapter. Each row's check listener adds its item
 * to selectedCircles or removes it. The title's left button and the back key both turn
 * selectedCircles into positions through selectedPositions and finish with the same result.
 */
package com.torroren.ygzj.core.code;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.allen.library.SuperTextView;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.torroren.ygzj.R;
import com.torroren.ygzj.base.BaseActivity;
import com.torroren.ygzj.widgets.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of business circles the user can tick; the ticked positions go back to the caller under
 * "selectBCircles" with result code 110.
 */
public class CardBusinessCircleActivity extends BaseActivity {
    protected final String logTag = CardBusinessCircleActivity.class.getSimpleName();
    SuperTextView switchCardTitle;
    RecyclerView rvBusinessCircle;
    private BaseQuickAdapter<TextView, BaseViewHolder> adapter;
    private List<TextView> circleList;
    /**
     * Holds the item objects themselves, and the contains checks keep any item from being added
     * twice. TextView does not override equals, so lookups here and in circleList compare by
     * identity.
     */
    private ArrayList<TextView> selectedCircles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_business_circle_ativity);
        // Binding must come first, because setupViews reads switchCardTitle and rvBusinessCircle
        // straight away.
        ButterKnife.bind(this);
        setupViews();
    }

    private void setupViews() {
        switchCardTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                Intent intent = new Intent();
                intent.putExtra("selectBCircles", selectedPositions());
                setResult(110, intent);
                finish();
            }
        });
        circleList = new ArrayList<>();
        adapter = new BaseQuickAdapter<TextView, BaseViewHolder>(R.layout.item_grid_goods, circleList) {
            @Override
            protected void convert(BaseViewHolder helper, TextView item) {
                bindCheckBox(helper, item);
            }

            protected void bindCheckBox(BaseViewHolder holder, TextView item) {
                // The new listener is attached before the stored state is restored below. When
                // that restore fires the listener, it sees the current item, and the state it sees
                // already matches selectedCircles, so nothing changes. If the restore ran first, a
                // recycled row could fire the previous item's listener.
                holder.setOnCheckedChangeListener(R.id.item_want_goodsName, new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            holder.setChecked(R.id.item_want_goodsName, true);
                            if (!selectedCircles.contains(item)) {
                                selectedCircles.add(item);
                            }
                            Log.e(TAG + "已勾选", "取消勾选");
                        } else {
                            if (selectedCircles.contains(item)) {
                                selectedCircles.remove(item);
                            }
                            holder.setChecked(R.id.item_want_goodsName, false);
                            Log.e(TAG + "未勾选", "立即勾选");
                        }
                    }
                });
                // A recycled row gets its tick from selectedCircles, not from whatever the view
                // showed before.
                holder.setChecked(R.id.item_want_goodsName, selectedCircles.contains(item));
            }
        };
        // Three columns, so the ten items from onResume fill rows of 3, 3, 3 and 1.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        rvBusinessCircle.setLayoutManager(layoutManager);
        adapter.onAttachedToRecyclerView(rvBusinessCircle);
        rvBusinessCircle.addItemDecoration(new SpaceItemDecoration(15, 20));
        rvBusinessCircle.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is filled up to ten TextViews on resume; items already in it are kept.
        for (int i = circleList.size(); i < 10; i++) {
            TextView circle = new TextView(this);
            circleList.add(circle);
        }
        // The adapter is given back the same list it was built with, so the entries just added are
        // shown.
        adapter.setNewData(circleList);
    }

    @Override
    public void onBackPressed() {
        // This gives the same result as the title's left button, so leaving either way reports the
        // ticks.
        Intent intent = new Intent();
        intent.putExtra("selectBCircles", selectedPositions());
        setResult(110, intent);
        finish();
    }

    /**
     * Grid positions of the ticked circles. The result carries these, as a view can't be put in
     * an intent.
     */
    private ArrayList<Integer> selectedPositions() {
        // Order follows the order of ticking, not grid order. If the circles at positions 4 and
        // then 1 are ticked, the result is [4, 1].
        ArrayList<Integer> positions = new ArrayList<>();
        for (TextView circle : selectedCircles) {
            positions.add(circleList.indexOf(circle));
        }
        return positions;
    }
}
