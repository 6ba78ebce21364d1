/*
 * Builds a three-column grid of ten placeholder rows, each with a check control, and keeps the
 * ticked rows in selectedCircles. The adapter sets each row's tick from that list on every bind,
 * so ticks survive row recycling. Each row's listener keeps the list in step with every toggle. On
 * leaving, selectedPositions turns the ticked views into grid positions.
 */
package com.torroren.ygzj.core.home;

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
 * Grid of selectable business circles. On back or title-left click the ticked positions return
 * with result code 110 under "selectBCircles".
 */
public class CardBusinessCircleActivity extends BaseActivity {

    SuperTextView switchCardTitle;
    RecyclerView rvBusinessCircle;
    protected final String logTag = CardBusinessCircleActivity.class.getSimpleName();
    /**
     * Placeholder views used as row items. Rows are told apart by object identity, since View does
     * not override equals.
     */
    private List<TextView> circleList;
    private BaseQuickAdapter<TextView, BaseViewHolder> adapter;
    //选中的商圈
    private ArrayList<TextView> selectedCircles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_business_circle_ativity);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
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
            protected void convert(BaseViewHolder baseViewHolder, TextView textView) {
                convertItem(baseViewHolder, textView);
            }

            protected void convertItem(final BaseViewHolder helper, final TextView circle) {

                // The old listener is detached before the check state is set. A recycled holder
                // still has the listener of the circle it showed before, and setChecked would
                // otherwise fire it and change that other circle.
                helper.setOnCheckedChangeListener(R.id.item_want_goodsName, (CompoundButton.OnCheckedChangeListener) null);
                // The check state comes from selectedCircles, not from the reused view.
                helper.setChecked(R.id.item_want_goodsName, selectedCircles.contains(circle));
                helper.setOnCheckedChangeListener(R.id.item_want_goodsName, new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        //checkbox选中为true,和RadioButton不一样
                        if (isChecked) {
                            helper.setChecked(R.id.item_want_goodsName, true);
                            // Keeps one entry per circle even if the event repeats for a circle
                            // already in the list.
                            if (!selectedCircles.contains(circle)) {
                                selectedCircles.add(circle);
                            }
                            Log.e(TAG + "已勾选", "取消勾选");
                        } else {
                            if (selectedCircles.contains(circle)) {
                                selectedCircles.remove(circle);
                            }
                            helper.setChecked(R.id.item_want_goodsName, false);
                            Log.e(TAG + "未勾选", "立即勾选");
                        }
                    }
                });
            }
        };

        // Three columns, so the ten placeholders fill three full rows and one row with a single
        // item.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        rvBusinessCircle.setLayoutManager(gridLayoutManager);
        adapter.onAttachedToRecyclerView(rvBusinessCircle);
        rvBusinessCircle.addItemDecoration(new SpaceItemDecoration(15, 20));
        rvBusinessCircle.setAdapter(adapter);

    }


    @Override
    protected void onResume() {
        super.onResume();
        //用占位的TextView填充商圈列表

        if (circleList.isEmpty()) {
            // Filled only on the first resume. Later resumes keep the same instances, so the
            // identity-based selection still matches.
            for (int i = 0; i < 10; i++) {
                TextView textView = new TextView(this);
                circleList.add(textView);
            }
        }

        adapter.setNewData(circleList);
    }

    /**
     * Replaces the default back action so the selection is returned. super is not called; finish
     * ends the screen.
     */
    @Override
    public void onBackPressed() {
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
        // Positions follow tick order, not grid order: ticking the fourth circle and then the
        // first gives [3, 0].
        ArrayList<Integer> positions = new ArrayList<>();
        for (TextView circle : selectedCircles) {
            positions.add(circleList.indexOf(circle));
        }
        return positions;
    }
}
