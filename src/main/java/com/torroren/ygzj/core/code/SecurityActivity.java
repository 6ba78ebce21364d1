/*
 * Shows the account-security screen. After binding views it refreshes AppLike.loginBean and makes
 * the title's left control close the screen. onViewClicked opens ChangePasswordActivity for either
 * the login password or the payment password, and the From extra tells the two cases apart.
 */
package com.torroren.ygzj.core.code;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.R;
import com.torroren.ygzj.base.BaseActivity;

/**
 * 帐户安全
 */
public class SecurityActivity extends BaseActivity {
    protected final String logTag = SecurityActivity.class.getSimpleName();

    /**
     * Package-visible so view binding can assign them; they stay null until ButterKnife.bind runs
     * in onCreate.
     */
    SuperTextView securityTitle;
    SuperTextView securityResetPassword;
    SuperTextView securityResetPay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security);
        ButterKnife.bind(this);
        // Runs after binding because it dereferences securityTitle immediately.
        initData();
    }

    private void initData() {
        AppLike.loginBean = AppLike.getLoginBean();
        securityTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
            }
        });
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.security_reset_password:
                // The From extra is the literal label string, the only value that distinguishes a
                // login-password change from a payment-password change.
                startActivity(new Intent(this, ChangePasswordActivity.class).putExtra("From", "登录密码"));
                break;
            case R.id.security_reset_pay:
                startActivity(new Intent(this, ChangePasswordActivity.class).putExtra("From", "支付密码"));
                break;
        }
    }
}
