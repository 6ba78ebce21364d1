/*
 * Entry activity that receives WeChat SDK results: onCreate and onNewIntent pass the intent to
 * AppLike.api.handleIntent, which calls back onReq or onResp on this handler. A successful login
 * stores the authorization code in the shared static AppLike.CODE and then posts the string
 * "is_auth_login" on the default EventBus, so other subscribers can pick up the code. Login
 * failures show a toast. Every onReq and onResp path finishes the activity.
 */
package com.torroren.ygzj.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.base.BaseActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    /**
     * Compared against resp.getType() in onResp to choose the login or share branch.
     */
    private static final int RETURN_MSG_TYPE_LOGIN = 1;
    private static final int RETURN_MSG_TYPE_SHARE = 2;

    private String logTag = WXEntryActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If handleIntent throws, the error is only printed and onCreate still completes.
        try {
            AppLike.api.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent; the activity finishes right
        // after handing it on.
        setIntent(intent);
        AppLike.api.handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
        Log.e(logTag, "微信发送请求");
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        switch (resp.getType()) {
            case RETURN_MSG_TYPE_SHARE:
                finish();
                break;
            // Mini-program results are only logged, and then this branch finishes the activity.
            case ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM:
                String extraData =((WXLaunchMiniProgram.Resp) resp).extMsg;
                Log.e(logTag, "微信小程序请求"+extraData);
                finish();
                break;
            // resp is cast to SendAuth.Resp only when errCode is ERR_OK. The code is written to
            // AppLike.CODE before the event is posted, so it is already set when any subscriber to
            // "is_auth_login" runs.
            case RETURN_MSG_TYPE_LOGIN:
                switch (resp.errCode) {
                    case BaseResp.ErrCode.ERR_OK:
                        SendAuth.Resp authResp = (SendAuth.Resp) resp;
                        AppLike.CODE = authResp.code;
                        Log.e(logTag, "微信code=" + AppLike.CODE);
                        EventBus.getDefault().post("is_auth_login");
                        break;
                    // Cancel, denied and unsupported each get their own toast, and any other error
                    // code falls to the generic toast.
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        ToastUtil.showToast("登录取消");
                        break;
                    case BaseResp.ErrCode.ERR_AUTH_DENIED:
                        ToastUtil.showToast("登录被拒绝");
                        break;
                    case BaseResp.ErrCode.ERR_UNSUPPORT:
                        ToastUtil.showToast("登录不支持");
                        break;
                    default:
                        ToastUtil.showToast("登录返回");
                        break;
                }
                // Runs once after the inner switch, whatever errCode was.
                finish();
                break;
            default:
                finish();
                break;
        }
    }
}
