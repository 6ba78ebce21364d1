/*
 * Runs the property-fee payment screen. It shows the room's fee details passed in the launching
 * intent. When the user picks 3, 6 or 12 months, it asks the server for the amount and the new end
 * date, and it records the payment channel as payType (0 for WeChat, 1 for Alipay). The pay button
 * checks both choices, creates an order, keeps its id in orderId, then fetches prepay data for the
 * chosen channel. A WeChat result comes back later as an EventBus string and an Alipay result
 * comes from a worker thread through payHandler; on success either path opens
 * PropertyFeeSucceedActivity with orderId and closes this screen.
 */
package com.torroren.ygzj.core.service;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.allen.library.SuperTextView;
import com.google.gson.GsonBuilder;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.R;
import com.torroren.ygzj.base.BaseActivity;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.common.entity.WXPay;
import com.torroren.ygzj.common.entity.ZFBPay;
import com.torroren.ygzj.core.home.entity.PrePayBean;
import com.torroren.ygzj.core.service.entity.PropertyAmountBean;
import com.torroren.ygzj.core.service.entity.PropertyInfoBean;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.util.CommonUtil;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.widgets.LoadingDialog;
import com.torroren.ygzj.widgets.NestRadioGroup;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 缴物业费充值界面
 */
public class PropertyFeeRechargeActivity extends BaseActivity {
    /**
     * Prefix for every log tag written here, so this screen's log lines can be filtered together.
     */
    protected final String tag = PropertyFeeRechargeActivity.class.getSimpleName();

    /**
     * PropertyFeeRechargeActivity_ViewBinding fills these views when ButterKnife.bind runs; they
     * are package-private so that class can assign them, and they stay null until then.
     */
    SuperTextView payFeeRechargeTitle;
    TextView payfeeAccountNo;
    TextView payfeeCustomerName;
    TextView payfeeRoomNo;
    TextView payfeePrice;
    TextView payfeeDateDue;
    TextView payfeeAmount;
    TextView payfeePeriod;
    NestRadioGroup groupPay;
    Button payfeeRecharge;
    RadioGroup rgWuyeFee;

    /**
     * Fee details taken from the intent; loadPropertyAmount and createPropertyOrder both read it,
     * so both rely on it being non-null.
     */
    private PropertyInfoBean propertyInfo;
    /**
     * Last amount reply received for the chosen month count.
     */
    private PropertyAmountBean propertyAmount;

    /**
     * 0 means no duration has been chosen; rgWuyeFee sets it to 3, 6 or 12, and the pay button
     * checks it before an order is created.
     */
    private int selectedMonths = 0;
    /**
     * -1 means no channel yet; 0 is WeChat and 1 is Alipay, and createPropertyOrder uses the value
     * to pick the payment call.
     */
    private int payType = -1;//判断选择的缴费方式

    private final int fixedCode = 1;
    /**
     * Id of the last order created; it stays empty until createPropertyOrder succeeds, and both
     * result paths pass it as "Data" to the success screen.
     */
    private String orderId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_property_fee_recharge);
        // Binding must happen before initViews, which sets listeners on the bound views.
        ButterKnife.bind(this);

        // Registers for the WeChat result string delivered to Event; onDestroy undoes this.
        EventBus.getDefault().register(this);

        initViews();
    }

    private void initViews() {
        // Assumes the launching intent has extras; a missing "Data" entry leaves the detail fields
        // at their layout defaults, though later requests still read propertyInfo.
        propertyInfo = (PropertyInfoBean) getIntent().getExtras().getSerializable("Data");
        if (propertyInfo != null) {
            fillPropertyInfo(propertyInfo);
        }

        payFeeRechargeTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                PropertyFeeRechargeActivity.this.finish();
            }
        });

        // Each duration choice starts an amount request and records the month count; the request
        // is asynchronous, so setting selectedMonths after the call makes no difference, and
        // reselecting sends a fresh request.
        rgWuyeFee.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rd_3m:
                        //获取缴物业费所需金额
                        loadPropertyAmount(3);
                        selectedMonths = 3;
                        break;
                    case R.id.rd_6m:
                        //获取缴物业费所需金额
                        loadPropertyAmount(6);
                        selectedMonths = 6;
                        break;
                    case R.id.rd_12m:
                        //获取缴物业费所需金额
                        loadPropertyAmount(12);
                        selectedMonths = 12;
                        break;
                    default:
                        break;
                }
            }
        });

        // Only these two ids change payType; any other id keeps the previous value.
        groupPay.setOnCheckedChangeListener(new NestRadioGroup.CheckedChangeCallback() {
            @Override
            public void onCheckedChanged(NestRadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_WX:
                        payType = 0;
                        break;
                    case R.id.rb_ZFB:
                        payType = 1;
                        break;
                }
            }
        });

        payfeeRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Duration is checked first, then channel, so a user who has chosen neither sees
                // only the duration message.
                if (selectedMonths == 0) {
                    ToastUtil.showToast("请选择缴费时长");
                    return;
                }

                if (payType == -1) {
                    ToastUtil.showToast("请选择支付方式");
                    return;
                }

                // Order creation is skipped whenever CommonUtil.isFastDoubleClick returns true, so
                // a quick second tap does not start another order.
                if (!CommonUtil.isFastDoubleClick()) {
                    //创建物业订单
                    createPropertyOrder(selectedMonths);
                }
            }
        });

        // The permission prompt runs only on Android 6.0 (API 23) and later, and only when
        // phone-state or external-storage write access is missing.
        if ((ContextCompat.checkSelfPermission(this, Manifest.permission
                .READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission
                .WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //请求SD卡读写和电话权限
            requestPermissions();
        }
    }

    //填充物业费用数据
    private void fillPropertyInfo(PropertyInfoBean propertyInfo) {
        // Each null field is shown as an empty string rather than the text "null".
        payfeeAccountNo.setText(propertyInfo.getNewDoorno() == null ? "" : propertyInfo.getNewDoorno());
        payfeeCustomerName.setText(propertyInfo.getCustomerName() == null ? "" : propertyInfo.getCustomerName());
        payfeeRoomNo.setText(propertyInfo.getTheRoomName() == null ? "" : propertyInfo.getTheRoomName());
        // The unit suffix is joined only to a non-null price: unitPrice "2.5" shows as "2.5元/平方",
        // and null shows nothing.
        payfeePrice.setText(propertyInfo.getUnitPrice() == null ? "" : propertyInfo.getUnitPrice() + "元/平方");
        payfeeDateDue.setText(propertyInfo.getFeeDueTime() == null ? "" : propertyInfo.getFeeDueTime());
    }

    //获取缴物业费所需金额
    private void loadPropertyAmount(int theMonth) {
        // Sends the month count with the room area, unit price and due date, and the server
        // returns the amount and the new period end.
        Map<String, Object> params = new HashMap<>();
        params.put("theMonth", theMonth);
        params.put("roomArea", propertyInfo.getRoomArea());//总面积
        params.put("unitPrice", propertyInfo.getUnitPrice());//物业费单价
        params.put("feeDueTime", propertyInfo.getFeeDueTime());//到期时间

        LoadingDialog.show(this);
        ApiFactory.createApi()
                .getPropertyAmount(params)
                .enqueue(new BaseCallback<BaseBean<PropertyAmountBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<PropertyAmountBean> response) {
                        // The full response is logged only when AppLike.DEBUG is set.
                        if (AppLike.DEBUG) Log.e(tag + "缴物业充值金额及计费周期：", response.toString());
                        String code = response.getCode();
                        // Code "0" is success; any other code shows the server's message and
                        // leaves the previous amount on screen.
                        if (code.equals("0")) {
                            if (response.getData() != null) {
                                propertyAmount = response.getData();
                                // A null price shows "0" and a null end time shows nothing.
                                payfeeAmount.setText(response.getData().getPrice() == null ? "0" : response.getData().getPrice());
                                payfeePeriod.setText(response.getData().getEndTime() == null ? "" : response.getData().getEndTime());
                            }
                        } else {
                            ToastUtil.showToast(response.getMsg());
                        }
                    }

                    @Override
                    protected void handleError(ApiError error) {
                        // The base error handling runs first, then the error message is shown as a
                        // toast; the other requests here handle errors the same way.
                        super.handleError(error);
                        ToastUtil.showToast(error.getMessage());
                    }
                });
    }

    //创建物业订单
    private void createPropertyOrder(int theMonth) {
        // The order is keyed by door number and month count; the fetched amount is not part of
        // this request.
        Map<String, Object> params = new HashMap<>();
        params.put("newDoorno", propertyInfo.getNewDoorno());
        params.put("theMonth", theMonth);

        LoadingDialog.show(this);
        ApiFactory.createApi()
                .createPropertyOrder(params)
                .enqueue(new BaseCallback<BaseBean>() {
                    @Override
                    protected void onSuccess(BaseBean response) {
                        if (AppLike.DEBUG) Log.e(tag + "缴物业费下单：", response.toString());
                        if (response.getCode().equals("0")) {
                            if (response.getData() != null) {
                                // The response is untyped, so data is read as a Map and the order
                                // id is taken from its "id" key.
                                Map data = (Map) response.getData();
                                orderId = (String) data.get("id");
                                // With no id the flow stops silently: no payment starts and no
                                // message is shown.
                                if (TextUtils.isEmpty(orderId)) {
                                    return;
                                }

                                // payType is read when the reply arrives, so a channel change made
                                // while the request was pending takes effect.
                                if (payType == 0) {
                                    //微信支付
                                    payWithWechat(orderId);
                                } else if (payType == 1) {
                                    //支付宝支付
                                    payWithAlipay(orderId);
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

    //微信支付
    private void payWithWechat(String orderId) {
        LoadingDialog.show(this);
        ApiFactory.createApi()
                .getWxPrePayInfo(orderId)
                .enqueue(new BaseCallback<BaseBean<PrePayBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<PrePayBean> response) {
                        if (AppLike.DEBUG) Log.e(tag + "微信预付订单信息：", response.toString());
                        // On a non-"0" code, missing data or a missing link string nothing happens
                        // and no message is shown.
                        if (response.getCode().equals("0") && response.getData() != null
                                && response.getData().getLinkStr() != null) {
                            String linkStr = response.getData().getLinkStr();
                            // linkStr holds a JSON object whose fields are copied one by one into
                            // the WeChat PayReq.
                            WXPay wxPay = new GsonBuilder().create().fromJson(linkStr, WXPay.class);

                            // sendReq only hands the request to WeChat; the payment outcome comes
                            // back later through Event, not here.
                            final PayReq req = new PayReq();
                            req.appId = wxPay.getAppid();
                            req.partnerId = wxPay.getPartnerid();
                            req.prepayId = wxPay.getPrepayid();
                            req.packageValue = wxPay.getPackageX();
                            req.nonceStr = wxPay.getNoncestr();
                            req.timeStamp = wxPay.getTimestamp();
                            req.sign = wxPay.getSign();

                            //向微信发送支付请求
                            AppLike.api.sendReq(req);
                        }
                    }

                    @Override
                    protected void handleError(ApiError error) {
                        super.handleError(error);
                        ToastUtil.showToast(error.getMessage());
                    }
                });
    }

    //支付宝支付
    private void payWithAlipay(String orderId) {
        LoadingDialog.show(this);
        ApiFactory.createApi()
                .getAliPrePayInfo(orderId)
                .enqueue(new BaseCallback<BaseBean<PrePayBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<PrePayBean> response) {
                        if (AppLike.DEBUG) Log.e(tag + "支付宝预付订单信息：", response.toString());
                        if (response.getCode().equals("0") && response.getData() != null
                                && response.getData().getLinkStr() != null) {

                            final String payInfo = response.getData().getLinkStr();//拿到预付订单支付串信息

                            // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new
                            // thread; its second argument asks the SDK to show its own loading
                            // indicator.
                            Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    PayTask task = new PayTask(PropertyFeeRechargeActivity.this);
                                    Map<String, String> result = task.payV2(payInfo, true);
                                    // The result map travels to payHandler with what set to 1, so
                                    // it is handled on the main thread, where startActivity and
                                    // toasts are used.
                                    Message msg = payHandler.obtainMessage(1, result);
                                    payHandler.sendMessage(msg);
                                }
                            };

                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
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
     * Created during field initialisation on the main thread, so it uses the main looper and
     * handles results on the UI thread.
     */
    private Handler payHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Wraps the raw Alipay result map to read its status.
                    ZFBPay payResult = new ZFBPay((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Status "9000" opens the success screen with orderId and closes this one,
                    // "6001" reports a cancel, and every other status reports failure.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        startActivity(new Intent(PropertyFeeRechargeActivity.this, PropertyFeeSucceedActivity.class)
                                .putExtra("Data", orderId));
                        finish();
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        ToastUtil.showToast("支付取消");
                    } else {
                        ToastUtil.showToast("支付失败");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * EventBus calls this on the main thread for every posted String event while the activity is
     * registered; only "WX_PAY_SUCCEED" acts, and any other string is only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(String string) {
        // This log is written whether or not AppLike.DEBUG is set.
        Log.e(tag + "微信支付回调结果：", "结果码" + string);

        if (TextUtils.equals(string, "WX_PAY_SUCCEED")) {
            startActivity(new Intent(PropertyFeeRechargeActivity.this, PropertyFeeSucceedActivity.class)
                    .putExtra("Data", orderId));
            finish();
        }
    }

    /**
     * 动态权限申请
     */
    private PermissionListener permissionListener = new PermissionListener() {
        // Both callbacks act only for request code 108, the code used in requestPermissions; a
        // denial only shows a warning, and the screen keeps working.
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            // 权限申请成功回调。

            // 这里的requestCode就是申请时设置的requestCode。
            if (requestCode == 108) {
                Log.e("请求多个权限  onSucceed", grantPermissions.toString());
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // 权限申请失败回调。
            if (requestCode == 108) {
                ToastUtil.showToast("未全部授权，部分功能可能无法正常运行");
            }
        }
    };

    /**
     * Asks through AndPermission for the phone and storage groups under code 108, with results
     * going to permissionListener; after an earlier denial, the rationale dialog appears first and
     * lets the user continue or cancel.
     */
    private void requestPermissions() {
        if (!AndPermission.hasPermission(this, Permission.CAMERA) || !AndPermission.hasPermission(this, Permission.STORAGE)) {
            AndPermission.with(this)
                    .requestCode(108)
                    .permission(Permission.PHONE, Permission.STORAGE)
                    .callback(permissionListener)

                    // rationale作用是：用户拒绝一次权限，再次申请时先征求用户同意，再打开授权对话框。
                    .rationale(new RationaleListener() {
                        @Override
                        public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
                            // 这里使用一个Dialog询问用户是否继续授权。
                            AndPermission.rationaleDialog(PropertyFeeRechargeActivity.this, rationale).show();
                        }
                    })
                    .start();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregisters so EventBus no longer holds or calls this finished activity; the check skips
        // the call when it is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
