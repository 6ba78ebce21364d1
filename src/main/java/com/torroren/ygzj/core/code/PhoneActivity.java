/*
 * Drives a sign-in screen that takes a phone number and an SMS code. initView reads the login mode
 * from the LOGIN_TYPE extra (default 1) and the cached user from AppLike, and for mode 3 retitles
 * the screen and hides the logo and password-login button. Clicks go through Clicked:
 * requestVerifyCode sends a code and starts a 60-second resend countdown, while login checks the
 * input and calls loginWithCode for mode 1 or bindPhoneWithWeChat for mode 3. Both login callbacks
 * store the returned user and the token header. They then either post a LoginResultEventBean and
 * finish, or open a profile-completion screen. The countdown timer is shared state that onDestroy
 * cancels.
 */
package com.torroren.ygzj.core.code;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.torroren.ygzj.core.guide.AgreementActivity;
import com.torroren.ygzj.core.guide.FirstUserDataActivity;
import com.torroren.ygzj.core.user.entity.LoginResultEventBean;
import com.torroren.ygzj.core.user.entity.UserBean;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.widgets.ResendCodeTimer;
import com.torroren.ygzj.widgets.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;

import org.greenrobot.eventbus.EventBus;

/**
 * 手机号验证码快速登录界面
 */
public class PhoneActivity extends BaseActivity {

    /**
     * Used as the prefix of debug log tags in the login callbacks.
     */
    protected final String tag = PhoneActivity.class.getSimpleName();

    @BindView(R.id.phone_login_title)
    SuperTextView phoneLoginTitle;
    @BindView(R.id.edt_phone)
    EditText edtPhone;//手机号输入框
    @BindView(R.id.edt_code)
    EditText edtCode;//验证码输入框
    @BindView(R.id.tv_getCode)
    TextView tvGetCode;//获取验证码按钮
    @BindView(R.id.bt_login)
    Button btLogin;//登录按钮
    @BindView(R.id.ch_agreement)
    CheckBox chAgreement;
    @BindView(R.id.tv_login_logo)
    TextView tvLoginLogo;
    @BindView(R.id.bt_toPasswordLogin)
    Button btToPasswordLogin;

    /**
     * Created once in initView and restarted on every accepted code request, so a new request
     * while it is running restarts the same instance.
     */
    private ResendCodeTimer countDownTimer;
    /**
     * Read from the intent; login() only acts on 1 and 3, so any other value makes the login
     * button do nothing after validation.
     */
    private int loginType;
    /**
     * Overwritten from the phone field by both login() and requestVerifyCode(), so it holds
     * whichever of the two ran last.
     */
    private String phone;
    //微信信息
    private UserBean loginUser;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone);
        ButterKnife.bind(this);

        initView();

    }

    private void initView() {
        // Read only here, so a login bean that AppLike sets later is not seen by login() in mode
        // 3.
        loginUser = AppLike.getLoginBean();
        // Falls back to 1, plain code login, when the starting intent carries no LOGIN_TYPE extra.
        loginType = getIntent().getIntExtra("LOGIN_TYPE", 1);
        if (loginType == 3) {//微信登录后，绑定手机号
            tvLoginLogo.setVisibility(View.INVISIBLE);
            btToPasswordLogin.setVisibility(View.INVISIBLE);
            phoneLoginTitle.setCenterString("绑定手机号");
        }
        // 60000 ms total with a 1000 ms tick gives sixty one-second steps shown on tvGetCode.
        countDownTimer = new ResendCodeTimer(tvGetCode, 60000L, 1000L);
        countDownTimer.setColors(R.drawable.base_centdg_bg,R.drawable.red_corner_bg, R.color.lightRedColor, R.color.white);

        phoneLoginTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
            }
        });

        chAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ticking the box also opens the agreement screen, so every tick-on shows the
                // agreement; unticking only clears it.
                if (isChecked) {
                    chAgreement.setChecked(true);
                    startActivity(new Intent(PhoneActivity.this, AgreementActivity.class));
                } else {
                    chAgreement.setChecked(false);
                }
            }
        });
    }

    @OnClick({R.id.tv_getCode, R.id.bt_login, R.id.bt_toPasswordLogin})
    public void Clicked(View view) {
        switch (view.getId()) {
            //密码登录
            case R.id.bt_toPasswordLogin:
                // The password screen is opened with LOGIN_TYPE 2 and this screen finishes, so
                // Back does not return here.
                startActivity(new Intent(PhoneActivity.this, PassWordLoginActivity.class).putExtra("LOGIN_TYPE", 2));
                finish();
                break;

            case R.id.tv_getCode:
                // Adds a second guard on top of the debouncing listener that the binding class
                // attaches.
                if (CommonUtil.isFastDoubleClick()) {
                    return;
                }
                //获取验证码
                requestVerifyCode();
                break;

            case R.id.bt_login:
                // The keyboard is hidden first, so even a tap rejected by the checks below closes
                // it.
                KeyboardUtils.hideSoftInput(edtCode);//弹出输入法以后要隐藏
                if (!chAgreement.isChecked()) {
                    ToastUtil.showToast("请阅读并同意用户注册协议");
                    return;
                }
                if (CommonUtil.isFastDoubleClick()) {
                    return;
                }
                //验证码登录
                login();
                break;
        }
    }

    /**
     * 验证码登录
     */
    private void loginWithCode(String districtId, String phone, String device, String verifyCode) {
        // The dialog is shown before the asynchronous request; the user, token and navigation are
        // all handled in the callbacks below.
        LoadingDialog.show(PhoneActivity.this);
        ApiFactory.createYsqAppApi().loginByCode(districtId, phone, device, verifyCode)
                .enqueue(new BaseCallback<BaseBean<UserBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<UserBean> result) {
                        if (AppLike.DEBUG) {
                            Log.e(tag + "验证码登录：", result.toString());
                        }
                        // A code of "0" means success; any other code shows the server's message
                        // and leaves the screen open.
                        if (result.getCode().equals("0")) {
                            UserBean user = result.getData();
                            //保存用户信息
                            AppLike.setLoginBean(user);
                            //登录时校验版本是否更新
                            if ((AppLike.loginBean!=null)&&(!CommonUtil.isVersionChanged(PhoneActivity.this))) {
                                //同一版本下，直接登录成功
                                //发送登录成功事件
                                EventBus.getDefault().post(new LoginResultEventBean(0, "登录成功"));
                                finish();
                            } else {
                                //不同版本下，先补充资料
                                if ((user.getHeadImg()!=null)&&(!TextUtils.isEmpty(user.getHeadImg()))){
                                    // A user with a head image goes on to UserWantActivity only if
                                    // nickname, address and a nonzero gender are all present, so
                                    // gender 0 alone sends them to FirstUserDataActivity; a user
                                    // without a head image goes to SetUserHeadActivity instead.
                                    if ((user.getNickName()!=null)&&(!TextUtils.isEmpty(user.getNickName()))&&(user.getGender()!=0)&&(user.getAddress()!=null)&&(!TextUtils.isEmpty(user.getAddress()))){
                                        startActivity(new Intent(PhoneActivity.this, UserWantActivity.class));
                                    } else {
                                        startActivity(new Intent(PhoneActivity.this, FirstUserDataActivity.class));
                                    }
                                }else {
                                    startActivity(new Intent(PhoneActivity.this, SetUserHeadActivity.class));
                                }
                            }
                        } else {
                            ToastUtil.showToast(result.getMsg());//登录失败
                        }

                    }

                    @Override
                    protected void onHeaders(Headers headers) {
                        super.onHeaders(headers);
                        if (AppLike.DEBUG) {
                            Log.e("响应体头部：", headers.toString());
                        }
                        // The token is read from the response header named token and saved under
                        // APP_TOKEN; OkHttp's Headers.get returns null when that header is absent,
                        // and that null is passed on.
                        SpUtil.putUserDataString(PhoneActivity.this, "APP_TOKEN", headers.get("token"));
                    }

                    @Override
                    protected void handleError(ApiError error) {
                        super.handleError(error);
                        // The base class handles the error first, then its message is shown as a
                        // toast.
                        ToastUtil.showToast(error.getMessage());
                    }
                });
    }

    /**
     * 微信绑定手机登录
     */
    private void bindPhoneWithWeChat(String districtId, String phone, String device, String verifyCode,
                                     String openid, String nickname, String unionId, String uid) {
        // Follows the same flow as loginWithCode but also sends the fields of the cached user; its
        // success handling repeats that method's branch for branch, so a change to one should be
        // made to both.
        LoadingDialog.show(PhoneActivity.this);
        ApiFactory.createYsqAppApi().bindPhoneLogin(districtId, phone, device, verifyCode,
                openid, nickname, unionId, uid)
                .enqueue(new BaseCallback<BaseBean<UserBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<UserBean> result) {
                        if (AppLike.DEBUG) {
                            Log.e(tag + "微信绑定手机号登录：", result.toString());
                        }
                        if (result.getCode().equals("0")) {
                            UserBean user = result.getData();
                            //保存用户信息
                            AppLike.setLoginBean(user);
                            //登录时校验版本是否更新
                            if ((AppLike.loginBean!=null)&&(!CommonUtil.isVersionChanged(PhoneActivity.this))) {
                                //同一版本下，直接登录成功
                                //发送登录成功事件
                                EventBus.getDefault().post(new LoginResultEventBean(0, "登录成功"));
                                finish();
                            } else {
                                //不同版本下，先补充资料
                                if ((user.getHeadImg()!=null)&&(!TextUtils.isEmpty(user.getHeadImg()))){
                                    if ((user.getNickName()!=null)&&(!TextUtils.isEmpty(user.getNickName()))&&(user.getGender()!=0)&&(user.getAddress()!=null)&&(!TextUtils.isEmpty(user.getAddress()))){
                                        startActivity(new Intent(PhoneActivity.this, UserWantActivity.class));
                                    } else {
                                        startActivity(new Intent(PhoneActivity.this, FirstUserDataActivity.class));
                                    }
                                }else {
                                    startActivity(new Intent(PhoneActivity.this, SetUserHeadActivity.class));
                                }

                            }
                        } else {
                            ToastUtil.showToast(result.getMsg());//登录失败

                        }

                    }

                    @Override
                    protected void onHeaders(Headers headers) {
                        super.onHeaders(headers);
                        if (AppLike.DEBUG) {
                            Log.e("响应体头部：", headers.toString());
                        }
                        SpUtil.putUserDataString(PhoneActivity.this, "APP_TOKEN", headers.get("token"));
                    }

                    @Override
                    protected void handleError(ApiError error) {
                        super.handleError(error);
                        ToastUtil.showToast(error.getMessage());
                    }
                });
    }

    /*
     * 登录
     */
    private void login() {
        // Both inputs are trimmed, so input made only of spaces counts as empty.
        phone = edtPhone.getText().toString().trim();
        String verifyCode = edtCode.getText().toString().trim();
        //验证信息
        if (TextUtils.isEmpty(phone) || !CommonUtil.isPhoneNumber(phone)) {
            return;
        }
        if (TextUtils.isEmpty(verifyCode)) {
            return;
        }

        // Two separate checks: at most one matches, and mode 2 or any other value sends no
        // request.
        if (loginType == 1) {
            loginWithCode(AppLike.merchantDistrictId, phone, "ANDROID", verifyCode);
        }
        if (loginType == 3) {//微信登录后，绑定手机号
            // Fills the extra parameters from loginUser, which was captured in initView.
            bindPhoneWithWeChat(AppLike.merchantDistrictId, phone, "ANDROID", verifyCode, loginUser.getHeadImg(), loginUser.getNickName(),
                    loginUser.getWxOpenId(), loginUser.getWxUnionId());
        }
    }


    /*
     * 获取验证码
     */
    private void requestVerifyCode() {
        phone = edtPhone.getText().toString().trim();
        //验证数据
        if (TextUtils.isEmpty(phone) || !CommonUtil.isPhoneNumber(phone)) {
            return;
        }
        // The mobile number is signed into the request headers, and the same number is also passed
        // to sendVerifyCode.
        Map<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        // The countdown starts before the request is sent, so the button stays locked for 60
        // seconds even when sending fails.
        Map<String, String> headers = ParamsSignUtil.getSignHeaders(params);
        //开启验证码倒计时
        countDownTimer.start();
        //请求获取验证码
        ApiFactory.createYsqAppApi().sendVerifyCode(headers, phone)
                .enqueue(new BaseCallback<BaseBean>() {
                    @Override
                    protected void onSuccess(BaseBean result) {
                        if (AppLike.DEBUG) {
                            Log.e("发送验证码：", result.toString());
                        }
                        // Success is shown as a fixed toast; any other code shows the server's
                        // message.
                        if (result.getCode().equals("0")) {
                            ToastUtil.showToast("验证码发送成功，请注意查收");
                        } else {
                            ToastUtil.showToast(result.getMsg());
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
        // The null check lets onDestroy run even if initView never set the timer, and clearing the
        // field stops any later use of a cancelled timer.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
