/*
 * Changes either the pay password or the login password, depending on the "From" intent extra.
 * initViews adapts the form to that mode. onViewClicked hides the keyboard and validates the three
 * fields in order, showing a toast and stopping at the first failure. It then calls the request
 * for the matching mode, which sends the MD5 of the new password and of the old one. On success
 * the request opens SecurityActivity and closes this screen. The forgot-password tap instead opens
 * ResetPasswordActivity with the same mode.
 */
package com.torroren.ygzj.core.user.safecenter;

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
import com.torroren.ygzj.base.BaseActivity;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.core.user.entity.UserBean;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.util.CommonUtil;
import com.torroren.ygzj.util.KeyboardUtils;
import com.torroren.ygzj.util.Md5Util;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.widgets.LoadingDialog;

public class ChangePasswordActivity extends BaseActivity {
    SuperTextView changePasswordTitle;
    TextView changeTips;
    EditText inputOldPassword;
    EditText setNewPassword;
    EditText confirmPassword;
    protected final String tag = ChangePasswordActivity.class.getSimpleName();

    /**
     * Selects the mode. When the extra is absent it is "", so neither mode's setup runs and saving
     * sends no request.
     */
    private String fromType = "";//来自哪里

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        Bundle extras = getIntent().getExtras();
        fromType = extras.getString("From", "");

        if (TextUtils.equals(fromType, "支付密码")) {//设置支付密码6位限制
            // Each LengthFilter replaces any existing filters. Together with the minimum-length
            // checks, pay mode needs a new password of exactly 6 characters.
            inputOldPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
            setNewPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
            confirmPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        }
        if (TextUtils.equals(fromType, "登录密码")) {//修改登录密码
            changeTips.setVisibility(View.GONE);
            changePasswordTitle.setCenterString("修改登录密码");

            // Only login mode sets masked text input and its own hints here. In pay mode the
            // layout's settings stay as they are.
            inputOldPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            inputOldPassword.setHint("请输入旧密码");

            setNewPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            setNewPassword.setHint("请输入新密码");

            confirmPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            confirmPassword.setHint("请确认新密码");
        }

        changePasswordTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
            }
        });
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_save_password://提交密码
                // The keyboard is hidden before the double-click check, so even a tap that gets
                // ignored closes it.
                KeyboardUtils.hideKeyboard(confirmPassword);

                //快速点击判断
                if (CommonUtil.isFastDoubleClick()) {
                    return;
                }
                // Values are trimmed, so "  abc  " is checked as 3 characters.
                String oldPwd = inputOldPassword.getText().toString().trim();
                String newPwd = setNewPassword.getText().toString().trim();
                String confirmPwd = confirmPassword.getText().toString().trim();

                // The old password is only checked for being non-empty, never for length.
                if (TextUtils.isEmpty(oldPwd)) {//旧密码空校验
                    ToastUtil.showToast("请输入旧密码");
                    return;
                }

                if (TextUtils.isEmpty(newPwd)) {//新密码空校验
                    ToastUtil.showToast("请设置新密码");
                    return;
                }
                if (newPwd.length() < 6) {//密码长度校验
                    ToastUtil.showToast("密码长度不能小于6位");
                    return;
                }

                if (TextUtils.isEmpty(confirmPwd)) {//确认密码
                    ToastUtil.showToast("请再输入一次");
                    return;
                }

                // The length check comes before the match check. New "123456" with confirm "12345"
                // therefore shows the length message, not the mismatch one.
                if (confirmPwd.length() < 6) {//确认密码长度校验
                    ToastUtil.showToast("密码长度不能小于6位");
                    return;
                }

                if (!TextUtils.equals(newPwd, confirmPwd)) {//两次密码校验
                    ToastUtil.showToast("两次密码输入不一致！");
                    return;
                }

                // The two modes are mutually exclusive, so at most one request is sent.
                if (TextUtils.equals(fromType, "支付密码")) {//请求修改支付密码接口
                    changeSupportPassword(oldPwd, newPwd);
                }
                if (TextUtils.equals(fromType, "登录密码")) {//请求修改登录密码接口
                    changeLoginPassword(oldPwd, newPwd);
                }
                break;
            case R.id.forgot_password://忘记密码
                startActivity(new Intent(ChangePasswordActivity.this, ResetPasswordActivity.class)
                        .putExtra("CODE_TYPE", 2).putExtra("From", fromType));
                break;
        }
    }

    //修改支付密码
    private void changeSupportPassword(String oldPwd, String newPwd) {
        LoadingDialog.show(ChangePasswordActivity.this);
        // The new password's hash is the first argument and the old one's the second.
        ApiFactory.createYsqAppApi().updatePayPassword(Md5Util.md5(newPwd), Md5Util.md5(oldPwd)).enqueue(new BaseCallback<BaseBean>() {
            @Override
            protected void onSuccess(BaseBean baseBean) {
                if (AppLike.DEBUG) {
                    Log.e(tag + "修改支付密码:", baseBean.toString());
                }
                // Any code other than "0" shows the server message and leaves the form open.
                if (baseBean.getCode().equals("0")) {
                    ToastUtil.showToast("支付密码修改成功");
                    Intent intent = new Intent(ChangePasswordActivity.this, SecurityActivity.class);
                    // Returns to SecurityActivity with FLAG_ACTIVITY_CLEAR_TOP, which clears
                    // activities above an existing instance, and then finishes this one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtil.showToast(baseBean.getMsg());
                }
            }

            @Override
            protected void handleError(ApiError e) {
                super.handleError(e);
                ToastUtil.showToast(e.getMessage());
            }
        });
    }

    //修改登录密码
    private void changeLoginPassword(String oldPwd, String newPwd) {
        LoadingDialog.show(ChangePasswordActivity.this);
        ApiFactory.createYsqAppApi().updateLoginPassword(Md5Util.md5(newPwd), Md5Util.md5(oldPwd)).enqueue(new BaseCallback<BaseBean<UserBean>>() {
            @Override
            protected void onSuccess(BaseBean<UserBean> loginBeanBaseBean) {
                if (AppLike.DEBUG) {
                    Log.e(tag + "修改登录密码:", loginBeanBaseBean.toString());
                }
                if (loginBeanBaseBean.getCode().equals("0")) {
                    // The user data in the response replaces the stored login bean, both in the
                    // field and through setLoginBean.
                    AppLike.loginBean = loginBeanBaseBean.getData();
                    AppLike.setLoginBean(AppLike.loginBean);
                    ToastUtil.showToast("登录密码修改成功");
                    Intent intent = new Intent(ChangePasswordActivity.this, SecurityActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtil.showToast(loginBeanBaseBean.getMsg());
                }
            }

            @Override
            protected void handleError(ApiError e) {
                super.handleError(e);
                ToastUtil.showToast(e.getMessage());
            }
        });
    }
}
