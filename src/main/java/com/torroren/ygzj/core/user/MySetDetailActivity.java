/*
 * Shows the details of one of the user's set meals. onCreate inflates the layout, fills the view
 * fields through ButterKnife and wires the title bar's left text to close the screen; the shown
 * code sets no data on the other views.
 */
package com.torroren.ygzj.core.user;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;
import com.torroren.ygzj.base.BaseActivity;

/**
 * 我的套餐详情
 */
public class MySetDetailActivity extends BaseActivity {

    /**
     * Package-private so that ButterKnife's binding class in this package can assign them.
     */
    SuperTextView mySetsInfoTitle;
    ImageView mySetsInfoCover;
    TextView tvMySetsInfoName;
    TextView mySetsInfoPrice;
    TextView mySetsInfoOriginalPrice;
    TextView mySetsInfoTips;
    RecyclerView rvMySetsInfo;
    TextView tvSetsLimitDate;
    TextView mySetsInfoStatue;
    TextView tvMySetsDetailOrderNo;
    TextView tvMySetsDetailCreateTime;
    TextView tvSetsTips;
    RecyclerView rvSetsUseNotice;
    ImageView imgSetsDetailPicture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_set_detail);
        // Must run after setContentView, so the views exist, and before initTitleBar, which
        // dereferences mySetsInfoTitle.
        ButterKnife.bind(this);
        initTitleBar();
    }

    private void initTitleBar() {
        mySetsInfoTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
            }
        });
    }

}
