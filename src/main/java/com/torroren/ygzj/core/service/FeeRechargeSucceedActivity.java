/*
 * Shows a confirmation screen after a fee recharge. It reads the "Data" string and the "GoodsType"
 * int from the intent. Both the title's left text and the payResult button close the screen.
 */
package com.torroren.ygzj.core.service;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;
import com.torroren.ygzj.base.BaseActivity;
import com.torroren.ygzj.core.home.entity.RecommendGoodsBean;

import java.util.ArrayList;
import java.util.List;

public class FeeRechargeSucceedActivity extends BaseActivity {
	
    /**
     * ButterKnife.bind in onCreate fills these fields before initData uses them.
     */
    SuperTextView paySucceedTitle;
    TextView rechargeResult;
    Button payResult;
    RecyclerView rvRecommendGoods;

    protected final String tag = FeeRechargeSucceedActivity.class.getSimpleName();
    private int pageNo = 1, pageSize = 5;
    private String data = "";
    private int goodsType = 0;
    private List<RecommendGoodsBean> recommendGoods = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fee_recharge_suceed);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
    	data = getIntent().getExtras().getString("Data", "");
    	// getIntExtra gives 0 when "GoodsType" was not supplied.
    	goodsType = getIntent().getIntExtra("GoodsType", 0);
    	paySucceedTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
            }
        });
    	// The result button only closes the screen, exactly like the title's back action.
    	payResult.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
    }
}
