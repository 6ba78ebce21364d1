/*
 * Shows the result screen after a successful property-fee payment and keeps the order id passed as
 * "Data"; the title's back control and the result button both just close it.
 */
package com.torroren.ygzj.core.service;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;
import com.torroren.ygzj.base.BaseActivity;

/**
 * 缴物业费充值成功界面
 */
public class PropertyFeeSucceedActivity extends BaseActivity {
    protected final String tag = PropertyFeeSucceedActivity.class.getSimpleName();

    SuperTextView paySucceedTitle;
    TextView tvProResult;
    ImageView imgProRecharge;
    TextView tvProRecharge;
    Button payResult;
    LinearLayout llPropertyFeeResult;
    TextView tvCountTime;

    /**
     * Starts at 30 seconds and is not changed anywhere in this class.
     */
    private int countdownSeconds = 30;
    private String orderId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_property_fee_succeed);
        ButterKnife.bind(this);

        initViews();
    }

    private void initViews() {
        // Requires extras on the launching intent; a missing "Data" string falls back to an empty
        // order id.
        orderId = getIntent().getExtras().getString("Data", "");

        // Both the back control and the result button finish this screen, which returns to
        // whatever screen is below, since the payment screen has already closed itself.
        paySucceedTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                PropertyFeeSucceedActivity.this.finish();
            }
        });

        payResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PropertyFeeSucceedActivity.this.finish();
            }
        });
    }
}
