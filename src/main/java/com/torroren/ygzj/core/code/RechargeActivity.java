/*
 * Runs a recharge screen where the user types an amount, picks WeChat Pay or Alipay and pays
 * through a chain of requests. Pressing next calls createOrder, whose returned id goes to
 * modifyOrder together with the amount, and that response's id goes to wechatPrepay or
 * alipayPrepay according to payType. WeChat success arrives later as a String event on EventBus,
 * and Alipay success arrives as a message on payHandler. Both paths end with result code 111 and
 * finish. The activity registers with EventBus in onCreate and unregisters in onDestroy.
 */
package com.torroren.ygzj.core.code;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.allen.library.SuperTextView;
import com.google.gson.GsonBuilder;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.R;
import com.torroren.ygzj.util.CommonUtil;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.base.BaseActivity;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.common.entity.WXPay;
import com.torroren.ygzj.common.entity.ZFBPay;
import com.torroren.ygzj.core.home.entity.PrePayBean;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.widgets.NestRadioGroup;
import com.torroren.ygzj.widgets.LoadingDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 悦币充值
 * @packgename com.torroren.ygzj.core.code
 */
public class RechargeActivity extends BaseActivity {

    @BindView(R.id.recharge_title)
    SuperTextView rechargeTitle;
    @BindView(R.id.edt_recharge_amount)
    EditText edtRechargeAmount;
    @BindView(R.id.group_pay)
    NestRadioGroup groupPay;
    @BindView(R.id.recharge_next)
    Button rechargeNext;

    protected final String logTag = RechargeActivity.class.getSimpleName();
    /**
     * Holds 0 until a radio button is chosen, then 1 for WeChat or 2 for Alipay; the next button
     * refuses to create an order while it is still 0.
     */
    private int payType = 0;//支付方式

    /**
     * Final with a constant initializer, so it is a compile-time constant and can serve as a case
     * label in modifyOrder's switch.
     */
    private final int wxPayType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        ButterKnife.bind(this);
        // Must be registered before any WeChat payment starts, because the payment outcome is
        // delivered to the Event subscriber.
        EventBus.getDefault().register(this);
        initListeners();
    }

    /**
     * 绑定listener
     */
    private void initListeners() {
        rechargeTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
            }
        });
        // Keeps the amount in a decimal form by rewriting the text as it is typed; each setText
        // fires this watcher again, but the rewritten text already passes every check, so the
        // recursion stops after one pass.
        edtRechargeAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //保留小数点两位
                if (s.toString().contains(".")) {
                    // Counts the digits after the point: for "12.345" the point is at index 2, so
                    // 6 - 1 - 2 = 3 > 2 and the text is cut to indexes 0..4, giving "12.34" with
                    // the cursor at the end.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        edtRechargeAmount.setText(s);
                        edtRechargeAmount.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0." and the cursor is placed after it at index 2.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    edtRechargeAmount.setText(s);
                    edtRechargeAmount.setSelection(2);
                }

                // A leading zero may only be followed by a point: "05" is cut back to "0", while
                // "0.5" is left alone.
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        edtRechargeAmount.setText(s.subSequence(0, 1));
                        edtRechargeAmount.setSelection(1);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        groupPay.setOnCheckedChangeListener(new NestRadioGroup.CheckedChangeCallback() {
            @Override
            public void onCheckedChanged2(NestRadioGroup group, int checkedId) {
                // Any other checked id leaves payType unchanged.
                switch (checkedId) {
                    case R.id.rb_WX://微信
                        payType = wxPayType;
                        break;
                    case R.id.rb_ZFB://支付宝
                        payType = 2;
                        break;
                }

            }
        });

        rechargeNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String amount = edtRechargeAmount.getText().toString().trim();
                if (TextUtils.isEmpty(amount)) {
                    ToastUtil.showToast("请输入充值金额");
                    return;
                }
                if (payType == 0) {
                    ToastUtil.showToast("请选择充值方式");
                    return;
                }
                // Only the amount's emptiness and a chosen method are checked here; the amount
                // string is sent as typed, and a rapid second tap is dropped so that a duplicate
                // order is not created.
                if (!CommonUtil.isFastDoubleClick()) {
                    createOrder(amount, payType);
                }
            }
        });

        // On API 23 and above, asks for runtime permissions when either phone state or external
        // storage has not yet been granted.
        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions();
        }
    }

    /**
     * 第一步先创建订单 再修改
     **/
    private void createOrder(final String amount, final int type) {
        LoadingDialog.show(this);
        // The order is created without any parameters; its amount is attached afterwards in
        // modifyOrder.
        ApiFactory.getInstanceApi().createRechargeOrder().enqueue(new BaseCallback<BaseBean>() {
            @Override
            protected void onSuccess(BaseBean response) {
                if (AppLike.DEBUG) {
                    Log.e(logTag + "悦币充值下单:", response.toString());
                }
                if (response.getCode().equals("0")) {
                    if (response.getCode().equals("0")) {
                        if (response.getData() != null) {
                            try {
                                // The data payload is serialised back to JSON so its "id" field
                                // can be read; when "id" is missing, an empty order id is passed
                                // on.
                                JSONObject object = new JSONObject(new GsonBuilder().create().toJson(response.getData()));
                                String orderId = "";
                                if (object.has("id")) {
                                    orderId = object.getString("id");
                                }
                                modifyOrder(amount, orderId, type);
                            } catch (JSONException e) {
                                // A parse failure only prints the stack trace, so the chain stops
                                // here without a toast.
                                e.printStackTrace();
                            }
                        }
                    }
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

    /**
     * 第二步修改订单 再预付
     **/
    private void modifyOrder(final String amount, String orderNo, final int payChannel) {

        LoadingDialog.show(this);
        // Sends the typed amount with the id from createOrder.
        ApiFactory.getInstanceApi().modifyRechargeOrder(amount, orderNo).enqueue(new BaseCallback<BaseBean>() {
            @Override
            protected void onSuccess(BaseBean response) {
                if (AppLike.DEBUG) {
                    Log.e(logTag + "修改充值订单:", response.toString());
                }
                if (response.getCode().equals("0")) {
                    if (response.getData() != null) {
                        try {
                            JSONObject object = new JSONObject(new GsonBuilder().create().toJson(response.getData()));
                            // This local shadows the orderNo parameter, so the prepay step
                            // receives the id from this response rather than the one passed in.
                            String orderNo = "";
                            if (object.has("id")) {
                                orderNo = object.getString("id");
                            }
                            // A payChannel other than 1 or 2 ends the chain without a prepay
                            // request.
                            switch (payChannel) {
                                case wxPayType://微信
                                    wechatPrepay(orderNo);
                                    break;
                                case 2://支付宝
                                    alipayPrepay(orderNo);
                                    break;
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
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

    /**
     * 预付微信 再支付
     **/
    private void wechatPrepay(final String orderNo) {
        LoadingDialog.show(this);
        ApiFactory.getInstanceApi().getWxPrePayInfo(orderNo).enqueue(new BaseCallback<BaseBean<PrePayBean>>() {
            @Override
            protected void onSuccess(BaseBean<PrePayBean> response) {
                if (AppLike.DEBUG) {
                    Log.e(logTag + "微信预付订单信息：", response.toString());
                }

                if (response.getCode().equals("0")) {

                    // A non-"0" code or a missing link string ends the flow with no toast.
                    if (response.getData() != null && response.getData().getLinkStr() != null) {
                        String gsonStr = response.getData().getLinkStr();
                        // The link string is a JSON object whose fields are copied one by one into
                        // the WeChat SDK's PayReq.
                        WXPay wxPay = new GsonBuilder().create().fromJson(gsonStr, WXPay.class);

                        PayReq request = new PayReq();
                        request.appId = wxPay.getAppid();
                        request.partnerId = wxPay.getPartnerid();
                        request.prepayId = wxPay.getPrepayid();
                        request.packageValue = wxPay.getPackageX();
                        request.nonceStr = wxPay.getNoncestr();
                        request.timeStamp = wxPay.getTimestamp();
                        request.sign = wxPay.getSign();
                        // Hands the request to the WeChat API held by AppLike; the outcome does
                        // not come back here but through the String event handled in Event.
                        AppLike.api.sendReq(request);
                    }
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
     * 预付宝 再支付
     **/
    private void alipayPrepay(final String orderNo) {
        LoadingDialog.show(this);
        ApiFactory.getInstanceApi().getAliPrePayInfo(orderNo).enqueue(new BaseCallback<BaseBean<PrePayBean>>() {
            @Override
            protected void onSuccess(BaseBean<PrePayBean> response) {

                if (AppLike.DEBUG) {
                    Log.e(logTag + "支付宝预付订单信息：", response.toString());
                }

                if (response.getCode().equals("0")) {

                    if (response.getData() != null && response.getData().getLinkStr() != null) {
                        // The link string is passed unchanged to the Alipay SDK as its order info.
                        final String payInfo = response.getData().getLinkStr();
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(RechargeActivity.this);
                                // payV2 waits until the payment finishes and returns its result
                                // map, so it runs on a separate thread rather than the UI thread;
                                // the second argument lets the SDK show its loading UI.
                                Map<String, String> result = alipay.payV2(payInfo, true);
                                // Uses what = 1, the only case handled by payHandler, and passes
                                // the result map as obj.
                                Message msg = payHandler.obtainMessage(1, result);
                                payHandler.sendMessage(msg);
                            }
                        };

                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }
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
     * Created while the activity is being constructed on the main thread, so it is bound to the
     * main looper and its handleMessage can touch the UI and finish the activity.
     */
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    @SuppressWarnings("unchecked")
                    ZFBPay payResult = new ZFBPay((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        //支付成功
                        Intent intent = new Intent();
                        // The caller receives result code 111 with an empty intent; the WeChat
                        // success path uses the same code.
                        setResult(111, intent);
                        finish();
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        // The status "6001" shows a cancel message and leaves the screen open so
                        // the user can try again.
                        ToastUtil.showToast("支付取消");
                    } else {
                        ToastUtil.showToast("支付失败");
                    }
                    break;
            }
        }
    };


    /**
     * Receives every String posted on EventBus; priority 1 runs it before lower-priority
     * subscribers, and POSTING mode is required for the cancelEventDelivery call below.
     */
    @Subscribe(priority = 1, threadMode = ThreadMode.POSTING)
    public void Event(String o) {
        Log.e(logTag + "微信支付回调结果：", "结果码" + o);
        // Cancels delivery of every String event that reaches this method, not only the success
        // string, so lower-priority subscribers never receive it.
        EventBus.getDefault().cancelEventDelivery(o);
        // Only "WX_PAY_SUCCEED" closes the screen; any other string is logged and ignored.
        if (TextUtils.equals(o, "WX_PAY_SUCCEED")) {
            //支付成功
            Intent intent = new Intent();
            setResult(111, intent);
            finish();
        }
    }




    //所需权限
    private void requestPermissions() {
        // The request is skipped only when both the camera and the storage permissions are already
        // held.
        if (!AndPermission.hasPermission(this, Permission.CAMERA)
                || !AndPermission.hasPermission(this, Permission.STORAGE)) {
            // Request code 108 links this request to the checks in permissionCallback; the
            // rationale dialog appears when the system asks for an explanation before asking
            // again.
            AndPermission.with(this)
                    .requestCode(108)
                    .permission(
                            Permission.PHONE,
                            Permission.STORAGE)
                    .callback(permissionCallback)
                    .rationale(new RationaleListener() {
                        @Override
                        public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                            AndPermission.rationaleDialog(RechargeActivity.this, rationale).show();
                        }
                    })
                    .start();
        }
    }

    private PermissionListener permissionCallback = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantedPermissions) {
            //成功允许
            if (requestCode == 108) {
                Log.e("请求多个权限  onSucceed", grantedPermissions.toString());

            }
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            //拒绝了
            if (requestCode == 108) {
                // Denial only shows a warning; the recharge flow itself does not check these
                // permissions.
                ToastUtil.showToast("未全部授权，部分功能可能无法正常运行");
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The guard keeps unregister from running when this instance is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
