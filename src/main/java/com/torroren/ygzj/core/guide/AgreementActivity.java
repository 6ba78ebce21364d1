/*
 * Shows the user agreement screen: it loads the layout, binds views, sets the title bar text and
 * fills the body from the agreement_content string resource. Tapping the title bar's left text
 * closes the screen.
 */
package com.torroren.ygzj.core.guide;

import android.os.Bundle;
import android.widget.TextView;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;
import com.torroren.ygzj.base.BaseActivity;

import butterknife.ButterKnife;

/**
 * 用户协议
 */
public class AgreementActivity extends BaseActivity {

    SuperTextView agreementTitle;
    TextView tvAgreementContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        // Runs after setContentView because binding looks up views in the layout just set.
        ButterKnife.bind(this);

        agreementTitle.setCenterString("用户协议");
        agreementTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
            }
        });
        tvAgreementContent.setText(R.string.agreement_content);
    }
}
