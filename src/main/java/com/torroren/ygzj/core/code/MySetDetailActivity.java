/*
 * Set-detail screen: onCreate inflates the layout and binds its fourteen annotated views, and
 * initView wires only the title bar's left button to close the activity. None of the other bound
 * views is filled by the code here, so each shows what the layout defines. New data binding would
 * go in initView, after ButterKnife.bind has assigned the fields.
 */
package com.torroren.ygzj.core.code;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;
import com.torroren.ygzj.base.BaseActivity;

public class MySetDetailActivity extends BaseActivity {

    /**
     * Every annotated field is assigned by ButterKnife.bind in onCreate, so it is null before that
     * call and needs a matching id and view type in the layout.
     */
    @BindView(R.id.my_sets_info_title)
    SuperTextView mySetsInfoTitle;
    @BindView(R.id.my_sets_info_statue)
    TextView mySetsInfoStatue;
    @BindView(R.id.my_sets_info_tips)
    TextView mySetsInfoTips;
    @BindView(R.id.my_sets_info_cover)
    ImageView mySetsInfoCover;
    @BindView(R.id.tv_my_sets_info_name)
    TextView tvMySetsInfoName;
    @BindView(R.id.my_sets_info_price)
    TextView mySetsInfoPrice;
    @BindView(R.id.my_sets_info_original_price)
    TextView mySetsInfoOriginalPrice;
    @BindView(R.id.rv_my_sets_info)
    RecyclerView rvMySetsInfo;
    @BindView(R.id.tv_sets_limit_date)
    TextView tvSetsLimitDate;
    @BindView(R.id.tv_sets_tips)
    TextView tvSetsTips;
    @BindView(R.id.img_sets_detail_picture)
    ImageView imgSetsDetailPicture;
    @BindView(R.id.tv_my_sets_detail_order_no)
    TextView tvMySetsDetailOrderNo;
    @BindView(R.id.tv_my_sets_detail_create_time)
    TextView tvMySetsDetailCreateTime;
    @BindView(R.id.rv_sets_use_notice)
    RecyclerView rvSetsUseNotice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_set_detail);
        ButterKnife.bind(this);
        initView();
    }

    private void initView(){
        mySetsInfoTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
            }
        });
    }
}
