/*
 * Same SDK entry pattern as the login activity: the launch intent or a new intent goes to
 * AppLike.api.handleIntent, which calls back onResp here. Success is reported only by posting
 * "WX_PAY_SUCCEED" on the default EventBus, and cancellation and communication errors show a
 * toast.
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
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives pay results. Only COMMAND_PAY_BY_WX responses are acted on; other types are
 * ignored.
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    private final String logTag = WXPayEntryActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            AppLike.api.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The new intent replaces the stored one and is dispatched again, and finishing is left to
     * onResp.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        AppLike.api.handleIntent(intent, this);
    }

    /**
     * Requests are only logged, and the activity stays open.
     */
    @Override
    public void onReq(BaseReq req) {
        Log.e(logTag, "微信发送请求");
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    EventBus.getDefault().post("WX_PAY_SUCCEED");
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    ToastUtil.showToast("支付取消");
                    break;
                // ERR_COMM shows the SDK's errStr text as the toast. Any other error code shows
                // nothing but still reaches finish below.
                case BaseResp.ErrCode.ERR_COMM:
                    ToastUtil.showToast(resp.errStr);
                    break;
                default:
                    break;
            }
            finish();
        }
    }
}
