/*
 * Shows the security center with entries for changing the login password and the pay password.
 * Each entry opens ChangePasswordActivity with a "From" extra of "登录密码" or "支付密码" to say which
 * password is meant. initView reloads AppLike.loginBean from AppLike.getLoginBean, which a login
 * reset updates, and makes the title's left text close the screen.
 */
package com.torroren.ygzj.core.user.safecenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.R;
import com.torroren.ygzj.base.BaseActivity;

public class SecurityActivity extends BaseActivity {
    protected final String tag = SecurityActivity.class.getSimpleName();
    SuperTextView securityTitle;
    SuperTextView securityResetPassword;
    SuperTextView securityResetPay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security);
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        // The shared login data is reloaded each time this screen is created.
        AppLike.loginBean = AppLike.getLoginBean();

        securityTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
            }
        });
    }

    /**
     * Only the two ids wired by SecurityActivity_ViewBinding reach this method; any other id does
     * nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.security_reset_password:
                startActivity(new Intent(this, ChangePasswordActivity.class).putExtra("From", "登录密码"));
                break;
            case R.id.security_reset_pay:
                startActivity(new Intent(this, ChangePasswordActivity.class).putExtra("From", "支付密码"));
                break;
        }
    }
}
