/*
 * Runs one screen that resets either the payment password or the login password, depending on the
 * "From" extra of the launching intent. initViews adjusts the fields for the chosen mode,
 * sendVerifyCode texts a code to the entered phone number, and the reset button checks the inputs
 * before calling the matching reset request. The phone and verifyCode fields are read into state
 * on a click and then used by the request methods. A successful reset returns to SecurityActivity.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.R;
import com.torroren.ygzj.util.CommonUtil;
import com.torroren.ygzj.util.KeyboardUtils;
import com.torroren.ygzj.util.Md5Util;
import com.torroren.ygzj.util.ParamsSignUtil;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.base.BaseActivity;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.core.user.entity.UserBean;
import com.torroren.ygzj.core.user.safecenter.SecurityActivity;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.widgets.ResendCodeTimer;
import com.torroren.ygzj.widgets.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * @description 重置支付密码 修改登录密码
 * @packgename com.torroren.ygzj.core.code
 */

public class ResetPasswordActivity extends BaseActivity {

    @BindView(R.id.reset_passwordTitle)
    SuperTextView resetPasswordTitle;
    @BindView(R.id.reset_phone)
    EditText resetPhone;
    @BindView(R.id.reset_code)
    EditText resetCode;
    @BindView(R.id.reset_new_password)
    EditText resetNewPassword;
    @BindView(R.id.reset_confirm_password)
    EditText resetConfirmPassword;
    @BindView(R.id.reset_getCode)
    TextView resetGetCode;
    @BindView(R.id.reset_tips)
    TextView resetTips;

    private ResendCodeTimer countDownButton;
    /**
     * Filled on each click from the text fields; the reset requests read these fields rather than
     * the views.
     */
    private String phone, verifyCode;
    protected final String logTag = ResetPasswordActivity.class.getSimpleName();
    /**
     * Holds either "支付密码" or "登录密码"; any other value shows the screen but makes the reset button
     * send no request.
     */
    private String fromType = "";//来自
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        ButterKnife.bind(this);
        initViews();
    }

    /**
     * 初始化视图 和 listener
     **/
    private void initViews() {
        //重置密码
        fromType = getIntent().getExtras().getString("From","");
        if (TextUtils.equals(fromType,"支付密码")) {
            // Limits both fields to six characters in pay-password mode; together with the minimum
            // length of six checked on submit, the pay password must be exactly six characters.
            resetNewPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
            resetConfirmPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        }

        //修改登录密码
        if (TextUtils.equals(fromType,"登录密码")) {
           resetTips.setVisibility(View.GONE);
           resetPasswordTitle.setCenterString("重置登录密码");
            // Login-password mode switches the fields to hidden text input and changes the hints.
            resetNewPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            resetNewPassword.setHint("请输入新密码");

            resetConfirmPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            resetConfirmPassword.setHint("请确认新密码");
        }

        // Drives the countdown shown on the get-code view, which is started in sendVerifyCode.
        countDownButton = new ResendCodeTimer(resetGetCode, 60000, 1000);
        countDownButton.setColors(R.drawable.base_centdg_bg, R.drawable.red_corner_bg, R.color.lightRedColor, R.color.white);
    }


    @OnClick({R.id.reset_getCode, R.id.bt_reset})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.reset_getCode://获取验证码
                // A rapid second tap shows a warning here, whereas for the reset button it is
                // dropped silently.
                if (CommonUtil.isFastDoubleClick()) {
                    ToastUtil.showToast("请不要重复点击");
                    return;
                }
                sendVerifyCode();
                break;

            case R.id.bt_reset://重置
                // The keyboard is hidden before any validation, so it closes even when validation
                // fails.
                KeyboardUtils.hideKeyboard(resetConfirmPassword);
                if (CommonUtil.isFastDoubleClick()) {
                    return;
                }
                // The phone number is re-read but not checked here; an empty phone is sent as it
                // is.
                phone = resetPhone.getText().toString().trim();
                verifyCode = resetCode.getText().toString().trim();
                String newPassword = resetNewPassword.getText().toString().trim();
                String confirmPassword = resetConfirmPassword.getText().toString().trim();

                if (TextUtils.isEmpty(verifyCode)) {
                    ToastUtil.showToast("请输入验证码");
                    return;
                }
                if (TextUtils.isEmpty(newPassword)) {
                    ToastUtil.showToast("请设置新密码");
                    return;
                }
                // Counts trimmed characters, so "12345" or "  12345 " fails while "123456" passes.
                if (newPassword.length()<6) {
                    ToastUtil.showToast("密码长度不能小于6位");
                    return;
                }
                if (TextUtils.isEmpty(confirmPassword)) {
                    ToastUtil.showToast("请再输入一次");
                    return;
                }
                if (confirmPassword.length()<6) {
                    ToastUtil.showToast("密码长度不能小于6位");
                    return;
                }
                if (!TextUtils.equals(newPassword, confirmPassword)) {
                    ToastUtil.showToast("两次密码输入不一致！");
                    return;
                }

                // Exactly one of the two requests runs, chosen by fromType; neither runs for any
                // other value.
                if (TextUtils.equals(fromType,"登录密码")) {
                    resetLoginPassword(newPassword);
                }

                if (TextUtils.equals(fromType,"支付密码")) {
                    resetPayPassword(newPassword);
                }
                break;
        }
    }

    /**获取验证码**/
    private void sendVerifyCode() {
        phone = resetPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast("请输入手机号码！");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        // The signature headers are built from the same mobile value that is sent as the request
        // parameter.
        Map<String, String> headersMap = ParamsSignUtil.getSignHeaders(map);
        // The countdown starts before the request is sent, so it keeps running even if the request
        // fails.
        countDownButton.start();

        ApiFactory.getInstanceApi().sendVerifyCode(headersMap, phone).enqueue(new BaseCallback<BaseBean>() {
            @Override
            protected void onSuccess(BaseBean response) {
                if (AppLike.DEBUG) {
                    Log.e(logTag + "发送验证码：", response.toString());
                }
                if (response.getCode().equals("0")) {
                    ToastUtil.showToast("验证码发送成功，请注意查收");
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

    /**设置新支付密码**/
    private void resetPayPassword(String newPassword) {
        LoadingDialog.show(this);
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("verifiCode", verifyCode);
        // The new password is sent as the result of Md5Util.md5, not as typed.
        map.put("newPassword", Md5Util.md5(newPassword));

        ApiFactory.getInstanceApi().resetPayPassword(map).enqueue(new BaseCallback<BaseBean>() {
            @Override
            protected void onSuccess(BaseBean response) {
                if (AppLike.DEBUG) {
                    Log.e(logTag + "设置新支付密码:", response.toString());
                }
                if (response.getCode().equals("0")) {
                    Intent intent = new Intent(ResetPasswordActivity.this, SecurityActivity.class);
                    // setFlags on the next line replaces all earlier flags, so the intent carries
                    // only FLAG_ACTIVITY_CLEAR_TOP, which brings an existing SecurityActivity
                    // forward and removes the activities above it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    ToastUtil.showToast("新支付密码设置成功");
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

    /**设置新登录密码**/
    private void resetLoginPassword(String newPassword) {
        LoadingDialog.show(this);
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("verifiCode", verifyCode);
        map.put("newPassword", Md5Util.md5(newPassword));

        ApiFactory.getInstanceApi().resetLoginPassword(map).enqueue(new BaseCallback<BaseBean<UserBean>>() {
            @Override
            protected void onSuccess(BaseBean<UserBean> response) {
                if (AppLike.DEBUG) {
                    Log.e(logTag + "设置新登录密码:", response.toString());
                }
                if (response.getCode().equals("0")) {
                    // The user data returned with the reset replaces the stored login data,
                    // through both the static field and setLoginBean.
                    AppLike.loginBean = response.getData();
                    AppLike.setLoginBean(AppLike.loginBean);
                    ToastUtil.showToast("新登录密码设置成功");
                    Intent intent = new Intent(ResetPasswordActivity.this, SecurityActivity.class);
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so it stops updating the get-code view once the screen is gone;
        // nulling the field makes a second onDestroy pass harmless.
        if (countDownButton != null) {
            countDownButton.cancel();
            countDownButton = null;
        }
    }
}
