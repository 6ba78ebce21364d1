/*
 * Lets the user enter a recharge amount, pick WeChat or Alipay, and pay. Clicking next validates
 * the input and chains three server calls. createRechargeOrder obtains an order id, and
 * updateRechargeOrder sends the amount with that id and yields a second id. Then requestWxPay or
 * requestAliPay, chosen by payType, fetches the prepay link. WeChat results come back through the
 * EventBus subscriber Event and Alipay results through payHandler on the main thread; either
 * success sets result code 111 and finishes. EventBus registration in onCreate is paired with
 * unregistration in onDestroy.
 */
package com.torroren.ygzj.core.home;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.torroren.ygzj.widgets.LoadingDialog;
import com.torroren.ygzj.widgets.NestRadioGroup;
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

public class RechargeActivity extends BaseActivity {

    /**
     * Each annotated view field is filled by ButterKnife.bind in onCreate and is null until that
     * call.
     */
    @BindView(R.id.recharge_title)
    SuperTextView rechargeTitle;
    @BindView(R.id.edt_recharge_amount)
    EditText edtRechargeAmount;
    @BindView(R.id.group_pay)
    NestRadioGroup groupPay;
    @BindView(R.id.recharge_next)
    Button rechargeNext;

    protected final String tag = RechargeActivity.class.getSimpleName();
    private final int pendingCode = 1;
    /**
     * Written only by the radio group listener and read by the next button; while it is still 0 no
     * order is created.
     */
    private int payType = 0;    //0-无；1-微信；2-支付宝
    /**
     * Handles the outcome of the request made in requestPermissions, matching its request code
     * 108; a denial only shows a toast, so the screen keeps working.
     */
    private PermissionListener permissionCallback = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            if (requestCode == 108) {
                Log.e("请求多个权限  onSucceed", grantPermissions.toString());
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            if (requestCode == 108) {
                ToastUtil.showToast("未全部授权，部分功能可能无法正常运行");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        // Must run after setContentView so the annotated views exist, and before initViews, which
        // uses them.
        ButterKnife.bind(this);
        // Registration lets Event receive the WeChat pay result posted as a String.
        EventBus.getDefault().register(this);

        initViews();
    }

    private void initViews() {
        // The title's left text acts as a back button.
        rechargeTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
            }
        });
        //输入框限制最多输入两位小数
        edtRechargeAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Calling setText below fires this watcher again with the corrected text, so every
                // rule is reapplied to the result. Example: typing 12.345 gives indexOf(".") = 2
                // and 6 - 1 - 2 = 3 digits after the point, so the text is cut to its first 2 + 3
                // = 5 characters, 12.34, with the cursor at the end.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        edtRechargeAmount.setText(s);
                        edtRechargeAmount.setSelection(s.length());
                    }
                }
                // Only text that is exactly a point matches; it becomes 0. with the cursor after
                // both characters, at index 2.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    edtRechargeAmount.setText(s);
                    edtRechargeAmount.setSelection(2);
                }

                // Rejects a leading zero unless a point follows it: 05 has 5 at index 1, so the
                // text is reset to 0 with the cursor at 1, while 0.5 passes unchanged.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        edtRechargeAmount.setText(s.subSequence(0, 1));
                        edtRechargeAmount.setSelection(1);
                        return;
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        groupPay.setOnCheckedChangeListener(new NestRadioGroup.CheckedChangeCallback() {
            @Override
            public void onCheckedChanged(NestRadioGroup group, int checkedId) {
                // Any other checked id leaves payType unchanged.
                switch (checkedId) {
                    case R.id.rb_WX:
                        payType = 1;
                        break;
                    case R.id.rb_ZFB:
                        payType = 2;
                        break;
                }
            }
        });
        rechargeNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: empty amount, then unchosen method; an order chain starts
                // only when CommonUtil.isFastDoubleClick returns false.
                String rechargeAmount = edtRechargeAmount.getText().toString().trim();
                if (TextUtils.isEmpty(rechargeAmount)) {
                    ToastUtil.showToast("请输入充值金额");
                } else if (payType == 0) {
                    ToastUtil.showToast("请选择充值方式");
                } else {
                    if (!CommonUtil.isFastDoubleClick()) {
                        createRechargeOrder(rechargeAmount, payType);
                    }
                }
            }
        });

        // Asks only on API 23 and above and only when phone state or external storage write access
        // is missing; requestPermissions applies its own check before asking.
        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED)
                || (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED)) {
            if (android.os.Build.VERSION.SDK_INT >= 23) {
                requestPermissions();
            }
        }
    }

    /**
     * 悦币充值下单
     *
     * @param amount
     * @param payType
     */
    private void createRechargeOrder(final String amount, final int payType) {
        // The amount and payType are not part of this request; they ride along as final parameters
        // into the success callback and are passed on to updateRechargeOrder.
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi().createRechargeOrder().enqueue(new BaseCallback<BaseBean>() {
            @Override
            protected void onSuccess(BaseBean data) {
                if (AppLike.DEBUG)
                    Log.e(tag + "悦币充值下单:", data.toString());
                if (data.getCode().equals("0")) {
                    if (data.getCode().equals("0")) {
                        if (data.getData() != null) {
                            try {
                                // The payload has no fixed type here, so it is serialized with
                                // Gson and reparsed as a JSONObject to read id; a missing id
                                // leaves orderId empty, and updateRechargeOrder is still called.
                                JSONObject contentData = new JSONObject(new GsonBuilder().create().toJson(data.getData()));
                                String orderId = "";    //订单号
                                if (contentData.has("id")) {
                                    orderId = contentData.getString("id");
                                }
                                updateRechargeOrder(amount, orderId, payType);
                            } catch (JSONException e) {
                                // A parse failure is printed, and the chain stops at this step.
                                e.printStackTrace();
                            }
                        }
                    } else {
                        ToastUtil.showToast(data.getMsg());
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
     * 修改充值订单
     *
     * @param amount
     * @param orderId
     * @param payType
     */
    private void updateRechargeOrder(final String amount, final String orderId, final int payType) {
        LoadingDialog.show(this);
        // The id read from this response, not the one from createRechargeOrder, is what the prepay
        // requests receive.
        ApiFactory.createYsqAppApi().updateRechargeOrder(amount, orderId).enqueue(new BaseCallback<BaseBean>() {
            @Override
            protected void onSuccess(BaseBean data) {
                if (AppLike.DEBUG)
                    Log.e(tag + "修改充值订单:", data.toString());
                if (data.getCode().equals("0")) {
                    if (data.getData() != null) {
                        try {
                            JSONObject contentData = new JSONObject(new GsonBuilder().create().toJson(data.getData()));
                            String ysqId = "";
                            if (contentData.has("id")) {
                                ysqId = contentData.getString("id");
                            }
                            // payType is the value captured when next was clicked, so changing the
                            // radio selection while requests are in flight does not change this
                            // branch; a value other than 1 or 2 starts no payment.
                            switch (payType) {
                                case 1:
                                    requestWxPay(ysqId);
                                    break;
                                case 2:
                                    requestAliPay(ysqId);
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    ToastUtil.showToast(data.getMsg());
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
     * 微信支付预付订单信息
     *
     * @param orderId 充值订单id
     */
    private void requestWxPay(String orderId) {
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi().getWxPrePayInfo(orderId).enqueue(new BaseCallback<BaseBean<PrePayBean>>() {
            @Override
            protected void onSuccess(BaseBean<PrePayBean> data) {
                if (AppLike.DEBUG)
                    Log.e(tag + "微信预付订单信息：", data.toString());
                if (data.getCode().equals("0")) {
                    // Nothing happens when the prepay data or its link string is missing.
                    if (data.getData() != null && data.getData().getLinkStr() != null) {
                        String linkStr = data.getData().getLinkStr();
                        // The link string holds JSON whose fields are copied one to one into the
                        // WeChat PayReq.
                        WXPay wxpayData = new GsonBuilder().create().fromJson(linkStr, WXPay.class);
                        PayReq req = new PayReq();
                        req.appId = wxpayData.getAppid();
                        req.partnerId = wxpayData.getPartnerid();
                        req.prepayId = wxpayData.getPrepayid();
                        req.packageValue = wxpayData.getPackageX();
                        req.nonceStr = wxpayData.getNoncestr();
                        req.timeStamp = wxpayData.getTimestamp();
                        req.sign = wxpayData.getSign();
                        // sendReq hands the request to WeChat through the shared api object in
                        // AppLike; the outcome arrives later as a String event handled by Event.
                        AppLike.api.sendReq(req);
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
     * 支付宝支付预付订单信息
     *
     * @param orderId 充值订单id
     */
    private void requestAliPay(String orderId) {
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi().getAliPrePayInfo(orderId).enqueue(new BaseCallback<BaseBean<PrePayBean>>() {
            @Override
            protected void onSuccess(BaseBean<PrePayBean> data) {
                if (AppLike.DEBUG)
                    Log.e(tag + "支付宝预付订单信息：", data.toString());
                if (data.getCode().equals("0")) {
                    if (data.getData() != null && data.getData().getLinkStr() != null) {
                        final String payLink = data.getData().getLinkStr();
                        //在子线程中调起支付宝支付，结果交给payHandler处理
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(RechargeActivity.this);
                                // payV2 blocks until the Alipay flow ends, which is why it runs on
                                // its own thread; the result map is posted with what = 1, the only
                                // case payHandler handles.
                                Map<String, String> result = alipay.payV2(payLink, true);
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
     * 支付宝支付结果返回Handler
     */
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Built on the main thread when the activity is constructed, so the Alipay result is
            // handled there and the toasts and finish run on the UI thread.
            switch (msg.what) {
                case 1: {
                    Map<String, String> statusMap = (Map<String, String>) msg.obj;
                    // ZFBPay wraps the result map; status 9000 returns result 111 and closes the
                    // screen, 6001 shows a cancel toast, and any other status shows a failure
                    // toast.
                    ZFBPay payResult = new ZFBPay(statusMap);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        //退出本页面
                        Intent intent = new Intent();
                        setResult(111, intent);
                        finish();
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        ToastUtil.showToast("支付取消");
                    } else {
                        ToastUtil.showToast("支付失败");
                    }
                    break;
                }
            }
        }
    };

    /**
     * 微信支付-支付结果
     *
     * @param code
     */
    @Subscribe(priority = 1, threadMode = ThreadMode.POSTING)
    public void Event(String code) {
        // With priority 1 and POSTING mode this runs on the posting thread ahead of lower-priority
        // subscribers, and cancelEventDelivery, allowed only in POSTING mode, stops every String
        // it receives from reaching them. Any code other than WX_PAY_SUCCEED leaves the screen
        // open.
        Log.e(tag + "微信支付回调结果：", "结果码" + code);
        EventBus.getDefault().cancelEventDelivery(code);
        if (TextUtils.equals(code, "WX_PAY_SUCCEED")) {
            //退出本页面
            Intent intent = new Intent();
            setResult(111, intent);
            finish();
        }
    }

    /**
     * 用户授权
     */
    private void requestPermissions() {
        // Asks only when camera or storage access is missing, then requests the phone and storage
        // groups under code 108; results go to permissionCallback, and a rationale dialog is shown
        // when one is called for.
        if ((!AndPermission.hasPermission(this, Permission.CAMERA))
                || (!AndPermission.hasPermission(this, Permission.STORAGE))) {
            AndPermission.with(this)
                    .requestCode(108)
                    .permission(Permission.PHONE, Permission.STORAGE)
                    .callback(permissionCallback)
                    .rationale(new RationaleListener() {
                        @Override
                        public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
                            AndPermission.rationaleDialog(RechargeActivity.this, rationale).show();
                        }
                    })
                    .start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; the guard skips unregistering when this object
        // is not registered.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }
}
