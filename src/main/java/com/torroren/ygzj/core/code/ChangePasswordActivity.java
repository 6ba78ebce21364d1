/*
 * Changes either the pay password or the login password, chosen by the "From" extra. initView
 * adjusts the input fields for the chosen mode. onViewClicked validates the three entries and
 * sends them to changePayPassword or changeLoginPassword. Both send Md5Util hashes of the new and
 * old password, and on success return to SecurityActivity and close this screen. The
 * forgot-password button hands the same mode on to ResetPasswordActivity.
 */
package com.torroren.ygzj.core.code;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.R;
import com.torroren.ygzj.util.CommonUtil;
import com.torroren.ygzj.util.KeyboardUtils;
import com.torroren.ygzj.util.Md5Util;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.base.BaseActivity;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.core.user.entity.UserBean;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.widgets.LoadingDialog;

/**
 * 修改支付密码或登录密码
 */

public class ChangePasswordActivity extends BaseActivity {

    protected final String logTag = ChangePasswordActivity.class.getSimpleName();
    /**
     * Mode from the "From" extra; only the pay-password and login-password values enable a branch,
     * and any other value leaves the save button validating without sending anything.
     */
    private String fromType = "";

    SuperTextView changePasswordTitle;
    EditText inputOldPassword;
    EditText setNewPassword;
    EditText confirmPassword;
    TextView changeTips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        fromType = getIntent().getExtras().getString("From", "");
        if (TextUtils.equals(fromType, "支付密码")) {
            // Limits all three fields to 6 characters; together with the minimum of 6 checked on
            // save, a pay password must be exactly 6 characters long.
            inputOldPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
            setNewPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
            confirmPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        }

        if (TextUtils.equals(fromType, "登录密码")) {
            changeTips.setVisibility(View.GONE);
            changePasswordTitle.setCenterString("修改登录密码");
            // Switches the fields to masked plain-text input, since the layout's own input type is
            // kept only in pay-password mode.
            inputOldPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            inputOldPassword.setHint("请输入旧密码");
            setNewPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            setNewPassword.setHint("请输入新密码");
            confirmPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            confirmPassword.setHint("请确认新密码");
        }

        changePasswordTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
            }
        });
    }

    /**
     * Receives clicks for the save and forgot-password buttons.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // 保存新密码
            case R.id.bt_save_password:
                // The keyboard is hidden before any check, so it closes even when validation then
                // fails.
                KeyboardUtils.hideKeyboard(confirmPassword);
                if (CommonUtil.isFastDoubleClick()) {
                    break;
                }
                // Entries are trimmed before checking, so " 12345 " counts as 5 characters and is
                // rejected as too short.
                String outPassword = inputOldPassword.getText().toString().trim();
                String newPassword = setNewPassword.getText().toString().trim();
                String newPassword2 = confirmPassword.getText().toString().trim();
                // 判断
                if (TextUtils.isEmpty(outPassword)) {
                    ToastUtil.showToast("请输入旧密码");
                    return;
                }
                if (TextUtils.isEmpty(newPassword)) {
                    ToastUtil.showToast("请设置新密码");
                    return;
                } else {
                    if (newPassword.length() < 6) {
                        ToastUtil.showToast("密码长度不能小于6位");
                        return;
                    }
                }
                if (TextUtils.isEmpty(newPassword2)) {
                    ToastUtil.showToast("请再输入一次");
                    return;
                } else {
                    if (newPassword2.length() < 6) {
                        ToastUtil.showToast("密码长度不能小于6位");
                        return;
                    }
                }
                if (!TextUtils.equals(newPassword, newPassword2)) {
                    ToastUtil.showToast("两次密码输入不一致！");
                    return;
                }

                if (TextUtils.equals(fromType, "支付密码")) {
                    // 支付密码的修改
                    changePayPassword(outPassword, newPassword);
                }
                if (TextUtils.equals(fromType, "登录密码")) {
                    // 登录密码的修改
                    changeLoginPassword(outPassword, newPassword);
                }
                break;
            case R.id.forgot_password:
                startActivity(new Intent(this, ResetPasswordActivity.class).putExtra("CODE_TYPE", 2).putExtra("From", fromType));
                break;
        }
    }

    /**
     * 修改支付密码
     */
    private void changePayPassword(String orpassword, String nepassword) {
        // The new password's hash is the first argument and the old one's the second.
        LoadingDialog.show(this);
        ApiFactory.getInstance()
                .updatePayPassword(Md5Util.md5(nepassword), Md5Util.md5(orpassword))
                .enqueue(new BaseCallback<BaseBean>() {
                    @Override
                    protected void onSuccess(BaseBean response) {
                        if (AppLike.DEBUG) {
                            Log.e(logTag + "修改支付密码:", response.toString());
                        }
                        // On code "0" the screen returns to SecurityActivity and finishes; any
                        // other code shows the response's getErrorMsg text and keeps the screen
                        // open.
                        if (response.getCode().equals("0")) {
                            ToastUtil.showToast("支付密码修改成功");
                            Intent intent = new Intent(ChangePasswordActivity.this, SecurityActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        } else {
                            ToastUtil.showToast(response.getErrorMsg());
                        }
                    }

                    @Override
                    protected void handleError(ApiError error) {
                        super.handleError(error);
                        ToastUtil.showToast(error.getMessage());
                    }
                });
    }

    /**
     * 修改登录密码
     */
    private void changeLoginPassword(String orpassword, String nepassword) {
        // Same order as the pay-password request: new password hash first, old second.
        LoadingDialog.show(this);
        ApiFactory.getInstance()
                .updateLoginPassword(Md5Util.md5(nepassword), Md5Util.md5(orpassword))
                .enqueue(new BaseCallback<BaseBean<UserBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<UserBean> response) {
                        if (AppLike.DEBUG) {
                            Log.e(logTag + "修改登录密码:", response.toString());
                        }
                        if (response.getCode().equals("0")) {
                            // The user data returned by the server replaces the stored login data
                            // before the screen leaves; a failure shows getMsg instead.
                            AppLike.loginBean = response.getData();
                            AppLike.setLoginBean(AppLike.loginBean);
                            ToastUtil.showToast("登录密码修改成功");
                            Intent intent = new Intent(ChangePasswordActivity.this, SecurityActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        } else {
                            ToastUtil.showToast(response.getMsg());
                        }
                    }

                    @Override
                    protected void handleError(ApiError error) {
                        super.handleError(error);
                        ToastUtil.showToast(error.getMessage());
                    }
                });
    }

}
