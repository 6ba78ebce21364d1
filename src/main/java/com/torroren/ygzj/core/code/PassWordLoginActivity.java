/*
 * Logs the user in with a phone number and password for the current merchant district. The button
 * handler hides the keyboard and checks agreement consent, phone format and a non-empty password
 * before calling login. A successful reply stores the user in AppLike. If the app version has not
 * changed, it posts a login event and closes. Otherwise it opens the first onboarding screen whose
 * data is missing. The token from the response headers is saved to user preferences.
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

import butterknife.ButterKnife;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.R;
import com.torroren.ygzj.util.CommonUtil;
import com.torroren.ygzj.util.KeyboardUtils;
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
import com.torroren.ygzj.widgets.LoadingDialog;

import okhttp3.Headers;

import org.greenrobot.eventbus.EventBus;

public class PassWordLoginActivity extends BaseActivity {

    SuperTextView phoneLoginTitle;
    EditText edtPhone;
    EditText edtCode;
    Button btLogin;
    CheckBox chAgreement;



    /**
     * Holds the last trimmed phone number entered when the login button was pressed.
     */
    private String phone;
    protected final String TAG = PassWordLoginActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_login);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        phoneLoginTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener(){
            @Override
            public void onClickListener() {
                finish();
            }
        });
        chAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean ischeck) {
                // Checking the box opens the agreement screen each time. Unchecking only clears
                // it.
                if (ischeck) {
                    chAgreement.setChecked(true);
                    startActivity(new Intent(PassWordLoginActivity.this,AgreementActivity.class));
                } else {
                    chAgreement.setChecked(false);
                }
            }
        });
        btLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //关闭键盘
                KeyboardUtils.hideSoftInput(edtCode);
                //判断协议
                if (!chAgreement.isChecked()){
                    ToastUtil.showToast("请阅读并同意用户注册协议");
                    return;
                }
                //获取数据，验证
                phone = edtPhone.getText().toString().trim();
                String verifyCode = edtCode.getText().toString().trim();

                // CommonUtil.isPhoneNumber decides the accepted format. An empty value is rejected
                // before it is called.
                if (TextUtils.isEmpty(phone) || !CommonUtil.isPhoneNumber(phone)){
                    ToastUtil.showToast("请输入正确的手机号");
                    return;
                }
                // An empty password returns without any message to the user.
                if (TextUtils.isEmpty(verifyCode)){

                    return;
                }
                //网络请求
                if (!CommonUtil.isFastDoubleClick()){
                    // The password typed in edtCode is passed as the password argument, with
                    // "ANDROID" as the client type.
                    login(AppLike.merchantDistrictId,phone,"ANDROID",verifyCode);
                }
            }
        });
    }

    private void login(String districtId, String phone, String clientType, String password) {
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi().loginByPassword(districtId,phone,clientType,password).enqueue(new BaseCallback<BaseBean<UserBean>>() {
            @Override
            protected void onSuccess(BaseBean<UserBean> data) {
                if (AppLike.DEBUG){
                    Log.e(TAG +"账号密码登录:",data.toString());
                }
                if (data.getCode().equals("0")) {
                    //登录成功
                    UserBean user = data.getData();
                    AppLike.setLoginBean(user);
                    // The event is posted and the screen closed only when the stored login bean is
                    // non-null and the version is unchanged. Every other case falls through to
                    // onboarding, and the login screen stays open underneath.
                    if (AppLike.loginBean != null && !CommonUtil.isVersionChanged(PassWordLoginActivity.this)){
                        EventBus.getDefault().post(new LoginResultEventBean(0,"登录成功"));
                        finish();
                    } else {
                        // Onboarding order: no head image goes to SetUserHeadActivity. A head
                        // image with a missing nickname, zero gender or missing address goes to
                        // FirstUserDataActivity. All fields present goes to UserWantActivity.
                        if (user.getHeadImg() != null && !TextUtils.isEmpty(user.getHeadImg())){
                            if (user.getNickName() != null && !TextUtils.isEmpty(user.getNickName())
                                    && user.getGender() != 0 && user.getAddress() != null && !TextUtils.isEmpty(user.getAddress())){
                                startActivity(new Intent(PassWordLoginActivity.this, UserWantActivity.class));
                            } else {
                                startActivity(new Intent(PassWordLoginActivity.this, FirstUserDataActivity.class));
                            }
                        } else {
                            startActivity(new Intent(PassWordLoginActivity.this, SetUserHeadActivity.class));
                        }
                    }
                } else {
                    //登录失败
                    ToastUtil.showToast(data.getMsg());
                }
            }

            @Override
            protected void onHeaders(Headers headers) {
                super.onHeaders(headers);
                // 只记录头部名称，不记录令牌值
                Log.e("响应体头部：",headers.names().toString());
                // Saves the "token" header under the key "APP_TOKEN". The header's value is
                // written here and not logged.
                SpUtil.putUserDataString(PassWordLoginActivity.this,"APP_TOKEN",headers.get("token"));
            }

            @Override
            protected void handleError(ApiError apiError) {
                super.handleError(apiError);
                ToastUtil.showToast(apiError.getMessage());
            }
        });
    }
}
