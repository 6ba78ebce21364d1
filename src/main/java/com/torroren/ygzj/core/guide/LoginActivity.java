/*
 * Login screen offering WeChat, verification-code and password login. The WeChat path sends an
 * auth request through the WeChat SDK. An "is_auth_login" string event then starts
 * requestAccessToken, which chains to requestUserInfo and then loginWithWechat on the app's own
 * API. The server's answer decides which onboarding screen comes next. A LoginResultEventBean with
 * code 0, or a resume whose "process" extra is 0, reloads the stored user and closes this screen.
 * EventBus registration in onCreate is undone in onDestroy.
 */
package com.torroren.ygzj.core.guide;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.R;
import com.torroren.ygzj.base.BaseActivity;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.core.user.entity.LoginResultEventBean;
import com.torroren.ygzj.core.user.entity.UserBean;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.network.callback.HttpUtils;
import com.torroren.ygzj.network.callback.StringCallback;
import com.torroren.ygzj.util.CommonUtil;
import com.torroren.ygzj.util.SpUtil;
import com.torroren.ygzj.util.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import okhttp3.Headers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

    SuperTextView pgLoginTitle;
    Button wxLogin;
    Button chcodeLogin;
    Button pawdLogin;
    private String logTag = LoginActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        initTitleBar();
        // Registration lets both Event subscribers receive posts while this screen is alive.
        EventBus.getDefault().register(this);
    }

    private void initTitleBar() {
        pgLoginTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
            }
        });
    }

    /**
     * Receives clicks for the three login buttons. The code path passes CODE_TYPE 1 with
     * LOGIN_TYPE 1, and the password path passes LOGIN_TYPE 2. The WeChat path later sends
     * LOGIN_TYPE 3 to the phone screen.
     */
    public void Clicked(View view) {
        switch (view.getId()) {
            case R.id.wx_login:
                // Only sends the auth request. This class continues the WeChat flow when an
                // "is_auth_login" string event arrives.
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo_test";
                AppLike.api.sendReq(req);
                break;
            case R.id.chcode_login:
                startActivity(new Intent(this, PhoneActivity.class).putExtra("CODE_TYPE", 1).putExtra("LOGIN_TYPE", 1));
                break;
            case R.id.pawd_login:
                startActivity(new Intent(this, PassWordLoginActivity.class).putExtra("LOGIN_TYPE", 2));
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("onResume", "onResume++++++++");
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            // A missing "process" extra defaults to 1, so only an explicit 0 closes the screen on
            // resume.
            int process = intent.getExtras().getInt("process", 1);
            if (process == 0) {
                AppLike.loginBean = AppLike.getLoginBean();
                finish();
            }
        }
    }

    //请求获取access token
    public void requestAccessToken() {
        // Builds the token exchange from AppLike's app id and app secret and from AppLike.CODE.
        // AppLike.CODE must already hold the auth code when the event fires.
        String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + AppLike.WX_APPID +
                "&secret=" + AppLike.WX_APPSecret +
                "&code=" + AppLike.CODE +
                "&grant_type=authorization_code";
        HttpUtils.get(url, new StringCallback() {
            @Override
            public void onResult(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    // getString throws JSONException when a key is absent, for example in an error
                    // reply, so the chain stops inside the catch.
                    String openid = object.getString("openid");
                    String accessToken = object.getString("access_token");
                    // An empty openid also stops the chain before the user-info request.
                    if (!openid.equals("")) {
                        requestUserInfo(accessToken, openid);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取用户信息
     *
     * @param accessToken
     * @param openId
     */
    private void requestUserInfo(String accessToken, String openId) {
        String url = "https://api.weixin.qq.com/sns/userinfo?access_token=" + accessToken + "&openid=" + openId;
        HttpUtils.get(url, new StringCallback() {
            @Override
            public void onResult(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    String openid = object.getString("openid");
                    String unionId = object.getString("unionid");
                    String headImgUrl = object.getString("headimgurl");
                    String nickname = object.getString("nickname");
                    // All four fields are required. The platform is sent as the fixed "ANDROID"
                    // together with AppLike's district id.
                    loginWithWechat(AppLike.merchantDistrictId, "ANDROID", openid, headImgUrl, nickname, unionId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 微信授权登录
     *
     * @param openId      openId
     * @param headImg     头像地址
     * @param nickName    用户昵称
     * @param unionId     联合Id
     * @param merchantDId 商圈ID
     * @param platform    系统平台
     */
    private void loginWithWechat(String merchantDId, String platform, String openId, String headImg, String nickName, String unionId) {
        ApiFactory.createAppApi().wechatLogin(merchantDId, platform, openId, headImg, nickName, unionId).enqueue(new BaseCallback<BaseBean<UserBean>>() {
            @Override
            protected void onSuccess(BaseBean<UserBean> userBaseBean) {
                if (AppLike.DEBUG) {
                    Log.e("微信登录：", userBaseBean.toString());
                }
                // On code "0" the user is stored and then routed in order. A missing mobile number
                // goes to phone binding. An existing login with no version change just closes. A
                // missing head image opens the avatar screen. A missing nickname, gender or
                // address opens the profile form. Otherwise the user goes to UserWantActivity.
                if (userBaseBean.getCode().equals("0")) {
                    UserBean userBean = userBaseBean.getData();
                    AppLike.setLoginBean(userBean);
                    if (TextUtils.isEmpty(userBean.getMobile())) {
                        startActivity(new Intent(LoginActivity.this, PhoneActivity.class).putExtra("CODE_TYPE", 1).putExtra("LOGIN_TYPE", 3));
                    } else if (AppLike.loginBean != null && !CommonUtil.isVersionChanged(LoginActivity.this)) {
                        finish();
                    } else if (userBean.getHeadImg() == null || TextUtils.isEmpty(userBean.getHeadImg())) {
                        startActivity(new Intent(LoginActivity.this, SetUserHeadActivity.class));
                    } else if (userBean.getNickName() == null || TextUtils.isEmpty(userBean.getNickName()) || userBean.getGender() == 0 || userBean.getAddress() == null || TextUtils.isEmpty(userBean.getAddress())) {
                        startActivity(new Intent(LoginActivity.this, FirstUserDataActivity.class));
                    } else {
                        startActivity(new Intent(LoginActivity.this, UserWantActivity.class));
                    }
                } else {
                    ToastUtil.showToast(userBaseBean.getMsg());
                }
            }

            @Override
            protected void onHeaders(Headers headers) {
                Log.e("响应体头部：", headers.toString());
                // The "token" response header is saved under APP_TOKEN in user preferences,
                // replacing any earlier value.
                SpUtil.putUserDataString(LoginActivity.this, "APP_TOKEN", headers.get("token"));
            }

            @Override
            protected void handleError(ApiError error) {
                super.handleError(error);
                ToastUtil.showToast(error.getMessage());
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(String event) {
        // Only the exact string "is_auth_login" starts the token request; other strings, empty or
        // not, are ignored.
        if (!TextUtils.isEmpty(event)) {
            if (event.equals("is_auth_login"))
                requestAccessToken();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(LoginResultEventBean message) {
        // On code 0 the stored user is reloaded into AppLike.loginBean and the screen closes.
        // Other codes leave it open.
        if (message.getCode() == 0) {
            AppLike.loginBean = AppLike.getLoginBean();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The isRegistered check avoids unregistering an object that is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
