/*
 * Shows the delivery address screen: onCreate sets the layout and binds the title bar, address
 * list and add-address row. It then makes the title's left text close the screen. Nothing here
 * loads addresses or reacts to the add row.
 */
package com.torroren.ygzj.core.code;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;
import com.torroren.ygzj.base.BaseActivity;

/**
 * 收件地址
 */

public class DeliveryAddressActivity extends BaseActivity {

    protected final String logTag = DeliveryAddressActivity.class.getSimpleName();

    SuperTextView spTitle;
    RecyclerView rvList;
    LinearLayout llAddNewAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_address);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        spTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
            }
        });
    }
}
