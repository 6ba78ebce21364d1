/*
 * Runs both SMS-code login and WeChat phone binding on one screen, chosen by the LOGIN_TYPE intent
 * extra. initView reads the current login bean and the type, adjusts the UI for binding mode and
 * builds the resend timer. Taps arrive in Clicked from the ButterKnife binding, which sends a
 * code, submits login or switches to password login. submitLogin calls loginByCode for type 1 or
 * bindWechatAndLogin for type 3. Both callbacks store the returned user, save the token header and
 * then either post success on EventBus or open a profile screen.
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
import android.widget.TextView;

import butterknife.ButterKnife;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.R;
import com.torroren.ygzj.util.CommonUtil;
import com.torroren.ygzj.util.KeyboardUtils;
import com.torroren.ygzj.util.ParamsSignUtil;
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
import com.torroren.ygzj.widgets.ResendCodeTimer;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;

import org.greenrobot.eventbus.EventBus;

/**
 * 手机验证码登录
 */
public class PhoneActivity extends BaseActivity {

    /**
     * Package-visible so the binding class in this package can assign them. They are null after
     * unbind.
     */
    SuperTextView phoneLoginTitle;
    EditText edtPhone;
    EditText edtCode;
    TextView tvGetCode;
    Button btLogin;
    CheckBox chAgreement;
    TextView tvLoginLogo;
    Button btToPasswordLogin;

    protected final String tag = PhoneActivity.class.getSimpleName();
    private ResendCodeTimer countDownTimer;//验证码发送动画倒计时
    private int loginType;//1=验证码登录；2=密码登录；3=微信绑定手机登录
    /**
     * Snapshot of AppLike.getLoginBean() taken once in initView. Binding mode reads the WeChat
     * profile from it, so it must be non-null for type 3.
     */
    private UserBean userBean;
    private String phoneNumber;//手机号码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone);
        // Binding must come before initView, which uses the bound views.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        userBean = AppLike.getLoginBean();
        // A missing extra defaults to 1, code login. For any type other than 1 or 3, submitLogin
        // sends no request.
        loginType = getIntent().getIntExtra("LOGIN_TYPE", 1);//1=验证码登录；2=密码登录；3=微信绑定手机登录
        // Binding mode hides the logo and the switch-to-password button with INVISIBLE, so they
        // still take up their layout space, and retitles the screen.
        if (loginType == 3) {
            tvLoginLogo.setVisibility(View.INVISIBLE);
            btToPasswordLogin.setVisibility(View.INVISIBLE);
            phoneLoginTitle.setCenterString("绑定手机号");
        }
        // Built once over the get-code view and reused. sendVerifyCode starts it and onDestroy
        // cancels it.
        countDownTimer = new ResendCodeTimer(tvGetCode, 60000, 1000);
        countDownTimer.setColors(R.drawable.base_centdg_bg, R.drawable.red_corner_bg, R.color.lightRedColor, R.color.white);
        phoneLoginTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
            }
        });

        chAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Ticking opens the agreement screen every time and leaves the box ticked.
                // Unticking only clears it.
                if (isChecked) {
                    chAgreement.setChecked(true);

                    startActivity(new Intent(PhoneActivity.this, AgreementActivity.class));
                } else {
                    chAgreement.setChecked(false);
                }
            }
        });

    }

    /**
     * Public because the binding calls it for the get-code, login and switch buttons. Any other id
     * falls through the switch and is ignored.
     */
    public void Clicked(View view) {
        switch (view.getId()) {
            case R.id.tv_getCode://发送验证码

                // CommonUtil.isFastDoubleClick filters repeated taps on top of the binding's own
                // debouncing.
                if (!CommonUtil.isFastDoubleClick()) {
                    sendVerifyCode();
                }
                break;
            case R.id.bt_login://登录

                KeyboardUtils.hideKeyboard(edtCode);//收起软键盘
                // An unticked agreement box stops login before the double-tap check runs.
                if (!chAgreement.isChecked()) {
                    ToastUtil.showToast("请阅读并同意用户注册协议");

                    return;
                }
                if (!CommonUtil.isFastDoubleClick()) {
                    submitLogin();
                }
                break;
            case R.id.bt_toPasswordLogin://去密码登录

                // Passes LOGIN_TYPE 2 and finishes this screen, so Back does not return to it.
                startActivity(new Intent(PhoneActivity.this, PassWordLoginActivity.class).putExtra("LOGIN_TYPE", 2));
                finish();
                break;
        }

    }

    /**
     * 验证码登录
     */
    private void loginByCode(String merchantDistrictId, String phone, String platform, String code) {
        LoadingDialog.show(PhoneActivity.this);
        ApiFactory.createAppApi().codeLogin(merchantDistrictId, phone, platform, code).enqueue(new BaseCallback<BaseBean<UserBean>>() {
            @Override
            protected void onSuccess(BaseBean<UserBean> baseBean) {
                if (AppLike.DEBUG)
                    Log.e(tag + "验证码登录：", baseBean.toString());
                // On success code "0" the user is stored and the next screen chosen. Any other
                // code shows the server message and leaves this screen open.
                if (baseBean.getCode().equals("0")) {
                    UserBean userBean = baseBean.getData();

                    //把当前用户数据保存到内存userBean里
                    AppLike.setLoginBean(userBean);
                    // With AppLike.loginBean set and no version change, success is broadcast.
                    // Otherwise the profile picks the screen: a head image with an empty address
                    // opens FirstUserDataActivity; no head image opens SetUserHeadActivity; image,
                    // nickname, nonzero gender and address all present open UserWantActivity.
                    if (AppLike.loginBean != null && !CommonUtil.isVersionChanged(PhoneActivity.this)) {
                        EventBus.getDefault().post(new LoginResultEventBean(0, "登录成功"));
                    } else {
                        //判断必要的登录参数是否有值
                        if (userBean.getHeadImg() != null && !TextUtils.isEmpty(userBean.getHeadImg())) {
                            if (userBean.getNickName() != null && !TextUtils.isEmpty(userBean.getNickName()) && userBean.getGender() != 0 && userBean.getAddress() != null && !TextUtils.isEmpty(userBean.getAddress())) {
                                //跳转到想完善的资料页面，选填
                                startActivity(new Intent(PhoneActivity.this, UserWantActivity.class));
                            } else {
                                //跳转到完善头像，昵称，性别，地址页面
                                startActivity(new Intent(PhoneActivity.this, FirstUserDataActivity.class));
                            }
                        } else {
                            //跳转到设置头像页面
                            startActivity(new Intent(PhoneActivity.this, SetUserHeadActivity.class));
                        }
                    }
                    // Finishes after any success code, whichever screen was started.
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
                // Saves the token header under APP_TOKEN. When the header is absent, Headers.get
                // yields null and that null is passed on.
                SpUtil.putUserDataString(PhoneActivity.this, "APP_TOKEN", headers.get("token"));
            }

            @Override
            protected void handleError(ApiError apiError) {
                super.handleError(apiError);

                ToastUtil.showToast(apiError.getMessage());
            }
        });
    }

    /**
     * 登录
     */
    private void bindWechatAndLogin(String merchantDistrictId, String mob, String deviceType, String captchaCode, String headImg, String nickname, String wxOpenId, String wxUnionId) {
        LoadingDialog.show(PhoneActivity.this);
        // Sends the typed phone and code along with the head image, nickname, open id and union id
        // taken from the stored login bean.
        ApiFactory.createAppApi().wxBindLogin(merchantDistrictId, mob, deviceType, captchaCode, headImg, nickname, wxOpenId, wxUnionId).enqueue(new BaseCallback<BaseBean<UserBean>>() {
            @Override
            protected void onSuccess(BaseBean<UserBean> baseBean) {
                if (AppLike.DEBUG)
                    Log.e(tag + "微信绑定手机登录：", baseBean.toString());
                if (baseBean.getCode().equals("0")) {
                    UserBean userBean = baseBean.getData();

                    //把当前用户数据保存到内存userBean里
                    AppLike.setLoginBean(userBean);
                    // Unlike loginByCode, this screen finishes only on the EventBus branch. After
                    // it starts a profile screen it stays in the back stack.
                    if (AppLike.loginBean != null && !CommonUtil.isVersionChanged(PhoneActivity.this)) {
                        EventBus.getDefault().post(new LoginResultEventBean(0, "登录成功"));
                        finish();
                    } else {
                        //判断必要的登录参数是否有值
                        if (userBean.getHeadImg() != null && !TextUtils.isEmpty(userBean.getHeadImg())) {
                            if (userBean.getNickName() != null && !TextUtils.isEmpty(userBean.getNickName()) && userBean.getGender() != 0 && userBean.getAddress() != null && !TextUtils.isEmpty(userBean.getAddress())) {
                                //跳转到想完善的资料页面，选填
                                startActivity(new Intent(PhoneActivity.this, UserWantActivity.class));
                            } else {
                                //跳转到完善头像，昵称，性别，地址页面
                                startActivity(new Intent(PhoneActivity.this, FirstUserDataActivity.class));
                            }
                        } else {
                            //跳转到设置头像页面
                            startActivity(new Intent(PhoneActivity.this, SetUserHeadActivity.class));
                        }
                    }
                } else {
                    ToastUtil.showToast(baseBean.getMsg());
                }
            }

            @Override
            protected void onHeaders(Headers headers) {
                super.onHeaders(headers);
                if (AppLike.DEBUG)
                    Log.e("响应体头部：", headers.toString());
                SpUtil.putUserDataString(PhoneActivity.this, "APP_TOKEN", headers.get("token"));
            }

            @Override
            protected void handleError(ApiError apiError) {
                super.handleError(apiError);

                ToastUtil.showToast(apiError.getMessage());
            }
        });
    }

    private void submitLogin() {
        phoneNumber = edtPhone.getText().toString().trim();
        String code = edtCode.getText().toString().trim();
        // An empty or invalid phone, or an empty code, returns with no toast and no request.
        if (!TextUtils.isEmpty(phoneNumber) && CommonUtil.isPhoneNumber(phoneNumber)) {
            if (TextUtils.isEmpty(code)) {
                return;
            }
            // Type 1 passes the code as typed to loginByCode. Type 3 goes to the WeChat binding
            // call instead.
            if (loginType == 1) {

                loginByCode(AppLike.merchantDistrictId, phoneNumber, "ANDROID", code);
            }
            if (loginType == 3) {
                //绑定手机号+拉取微信用户信息再调用登录接口

                bindWechatAndLogin(AppLike.merchantDistrictId, phoneNumber, "ANDROID", code, userBean.getHeadImg(), userBean.getNickName(), userBean.getWxOpenId(), userBean.getWxUnionId());
            }
        }
    }

    /**
     * 发送验证码
     */
    private void sendVerifyCode() {
        phoneNumber = edtPhone.getText().toString().trim();
        // An empty or malformed phone does nothing, and the countdown does not start.
        if (!TextUtils.isEmpty(phoneNumber) && CommonUtil.isPhoneNumber(phoneNumber)) {
            Map<String, String> params = new HashMap<>();
            params.put("mobile", phoneNumber);
            // The mobile number goes into a map that ParamsSignUtil turns into the header map sent
            // with the request.
            Map<String, String> map = ParamsSignUtil.getSignHeaders(params);
            // The countdown starts before the request is sent and keeps running even if sending
            // fails.
            countDownTimer.start();
            ApiFactory.createAppApi().sendCode(map, phoneNumber).enqueue(new BaseCallback<BaseBean>() {
                @Override
                protected void onSuccess(BaseBean baseBean) {
                    if (AppLike.DEBUG)
                        Log.e("发送验证码：", baseBean.toString());
                    if (baseBean.getCode().equals("0")) {
                        ToastUtil.showToast("验证码发送成功，请注意查收");
                    } else {
                        ToastUtil.showToast(baseBean.getMsg());
                    }
                }

                @Override
                protected void handleError(ApiError apiError) {
                    super.handleError(apiError);

                    ToastUtil.showToast(apiError.getMessage());
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so it does not outlive the screen. Nulling the field lets the null
        // check skip it on a later call.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
