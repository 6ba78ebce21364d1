/*
 * Signs a user in with a phone number and password, then picks the next screen from the returned
 * profile. onCreate inflates the layout, lets ButterKnife fill the view fields, and then initView
 * attaches the listeners. The login button checks the agreement box, the phone and the password
 * before it calls login. login's callback stores the user and saves the token header, then either
 * posts success over EventBus or opens a profile-completion screen. The activity finishes after a
 * success code but stays open on a server error code or a failed request.
 */
package com.torroren.ygzj.core.guide;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.R;
import com.torroren.ygzj.util.CommonUtil;
import com.torroren.ygzj.util.KeyboardUtils;
import com.torroren.ygzj.util.Md5Util;
import com.torroren.ygzj.util.SpUtil;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.base.BaseActivity;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.core.user.entity.LoginResultEventBean;
import com.torroren.ygzj.core.user.entity.UserBean;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.widgets.LoadingDialog;

import okhttp3.Headers;

import org.greenrobot.eventbus.EventBus;

/**
 * 密码登录
 */
public class PassWordLoginActivity extends BaseActivity {

    /**
     * Package-visible rather than private, so the ButterKnife binding class in this package can
     * assign them.
     */
    SuperTextView phoneLoginTitle;
    EditText edtPhone;
    EditText edtCode;
    Button btLogin;
    CheckBox chAgreement;

    protected final String tag = PassWordLoginActivity.class.getSimpleName();
    private String phoneNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_login);
        // Must run before initView, which dereferences the bound views and would throw while they
        // are still null.
        ButterKnife.bind(this);
        initView();

    }

    private void initView() {
        phoneLoginTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
            }
        });

        chAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Ticking the box opens the agreement screen every time and leaves the box ticked.
                // Unticking only clears it.
                if (isChecked) {
                    chAgreement.setChecked(true);

                    startActivity(new Intent(PassWordLoginActivity.this, AgreementActivity.class));
                } else {
                    chAgreement.setChecked(false);
                }
            }
        });

        btLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtils.hideKeyboard(edtCode);//收起软键盘
                // The agreement check comes first, so an unticked box blocks login even when the
                // phone and password are valid.
                if (!chAgreement.isChecked()) {
                    ToastUtil.showToast("请阅读并同意用户注册协议");

                    return;
                }
                phoneNumber = edtPhone.getText().toString().trim();
                String code = edtCode.getText().toString().trim();
                // A blank or malformed phone shows the phone hint. A valid phone with an empty
                // password returns with no message and no request.
                if (!TextUtils.isEmpty(phoneNumber) && CommonUtil.isPhoneNumber(phoneNumber)) {
                    if (!TextUtils.isEmpty(code)) {

                        if (!CommonUtil.isFastDoubleClick()) {
                            // The password is sent as the digest returned by Md5Util.md5, together
                            // with AppLike.merchantDistrictId and the fixed platform value
                            // ANDROID.
                            login(AppLike.merchantDistrictId, phoneNumber, "ANDROID", Md5Util.md5(code));
                        }
                    }
                } else {

                    ToastUtil.showToast("请输入正确的手机号");
                }
            }
        });

    }

    /**
     * 登录
     */
    private void login(String merchantDistrictId, String mob, String deviceType, String password) {
        LoadingDialog.show(PassWordLoginActivity.this);
        ApiFactory.createAppApi().passwordLogin(merchantDistrictId, mob, deviceType, password).enqueue(new BaseCallback<BaseBean<UserBean>>() {
            @Override
            protected void onSuccess(BaseBean<UserBean> baseBean) {
                if (AppLike.DEBUG)
                    Log.e(tag + "账号密码登录:", baseBean.toString());
                // A code of "0" means success. Any other code shows the server's message and keeps
                // the screen open. getCode() must not return null, or equals throws.
                if (baseBean.getCode().equals("0")) {
                    UserBean userBean = baseBean.getData();

                    //把当前用户数据保存到内存userBean里
                    AppLike.setLoginBean(userBean);
                    // If AppLike.loginBean is set and CommonUtil.isVersionChanged reports no
                    // change, a LoginResultEventBean is posted. Otherwise the profile picks the
                    // screen: no head image opens SetUserHeadActivity; a head image with a missing
                    // nickname, a gender of 0 or a missing address opens FirstUserDataActivity; a
                    // complete profile opens UserWantActivity. Example: head image set, nickname
                    // set, gender 0 leads to FirstUserDataActivity.
                    if (AppLike.loginBean != null && !CommonUtil.isVersionChanged(PassWordLoginActivity.this)) {
                        EventBus.getDefault().post(new LoginResultEventBean(0, "登录成功"));
                    } else {
                        //判断必要的登录参数是否有值
                        if (userBean.getHeadImg() != null && !TextUtils.isEmpty(userBean.getHeadImg())) {
                            if (userBean.getNickName() != null && !TextUtils.isEmpty(userBean.getNickName()) && userBean.getGender() != 0 && userBean.getAddress() != null && !TextUtils.isEmpty(userBean.getAddress())) {
                                //跳转到想完善的资料页面，选填
                                startActivity(new Intent(PassWordLoginActivity.this, UserWantActivity.class));
                            } else {
                                //跳转到完善头像，昵称，性别，地址页面
                                startActivity(new Intent(PassWordLoginActivity.this, FirstUserDataActivity.class));
                            }
                        } else {
                            //跳转到设置头像页面
                            startActivity(new Intent(PassWordLoginActivity.this, SetUserHeadActivity.class));
                        }
                    }
                    // Runs for every success code, after whichever branch above was taken.
                    finish();
                } else {
                    ToastUtil.showToast(baseBean.getMsg());
                }
            }

            @Override
            protected void onHeaders(Headers headers) {
                super.onHeaders(headers);
                if (AppLike.DEBUG)
                    Log.e("响应体头部：", headers.toString());
                // Stores the response's token header under APP_TOKEN. okhttp's Headers.get returns
                // null when the header is absent, and that null is what gets passed on.
                SpUtil.putUserDataString(PassWordLoginActivity.this, "APP_TOKEN", headers.get("token"));
            }

            @Override
            protected void handleError(ApiError apiError) {
                super.handleError(apiError);

                // A failed request keeps the screen open and only shows the error text.
                ToastUtil.showToast(apiError.getMessage());
            }
        });
    }

}
