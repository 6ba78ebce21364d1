/*
 * Electricity top-up screen. It shows the meter account passed in the "Data" extra, checks that an
 * amount and a payment method were chosen, then creates a server order and pays it through WeChat
 * or Alipay. The order id returned by createOrder goes to createWxOrder or createAliPayOrder
 * depending on payType. Alipay delivers its result to payHandler from a worker thread. WeChat
 * reports through a String event on EventBus, which depends on the registration made in onCreate
 * and removed in onDestroy. On success, both paths open FeeRechargeSucceedActivity and finish this
 * screen.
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
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.allen.library.SuperTextView;
import com.google.gson.Gson;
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
import com.torroren.ygzj.core.service.entity.ElectricInfoBean;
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

/**
 * 缴电费充值
 */
public class PayFeeRechargeActivity extends BaseActivity {
    
    @BindView(R.id.pay_fee_recharge_title)
    SuperTextView payFeeRechargeTitle;
    @BindView(R.id.payfee_account_no)
    TextView payfeeAccountNo;
    @BindView(R.id.payfee_meter_no)
    TextView payfeeMeterNo;
    @BindView(R.id.payfee_customer_name)
    TextView payfeeCustomerName;
    @BindView(R.id.payfee_room_no)
    TextView payfeeRoomNo;
    @BindView(R.id.payfee_balance)
    TextView payfeeBalance;
    @BindView(R.id.edt_recharge_amount)
    EditText edtRechargeAmount;
    @BindView(R.id.group_pay)
    NestRadioGroup groupPay;
    @BindView(R.id.payfee_recharge)
    Button payfeeRecharge;
    
    protected final String tag = PayFeeRechargeActivity.class.getSimpleName();
    /**
     * Sent as the "GoodsType" extra to the success screen on both payment paths.
     */
    private final int goodsType = 1;
    /**
     * Read once from the launching intent. Its instrument number is the meter sent with the order,
     * and its new door number is passed to the success screen.
     */
    private ElectricInfoBean electricInfo;
    /**
     * -1 means nothing chosen yet. The recharge button refuses to continue until the radio group
     * has set 0 or 1.
     */
    private int payType = -1;//0:微信支付，1:支付宝支付
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_fee_recharge);
        ButterKnife.bind(this);
        // Registering here, before any payment can start, lets the Event subscriber receive the
        // WeChat result.
        EventBus.getDefault().register(this);
        setupViews();
    }
    
    
    private void setupViews() {
        // A missing "Data" entry leaves electricInfo null. The fields then stay blank and the
        // recharge button stops after its checks without creating an order.
        electricInfo = (ElectricInfoBean) getIntent().getExtras().getSerializable("Data");
        if (electricInfo != null) {
            showElectricInfo(electricInfo);
        }
    
        payFeeRechargeTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                PayFeeRechargeActivity.this.finish();
            }
        });
        //充值金额输入
        edtRechargeAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            
                // Limits the amount to two decimals. For "12.345" the dot is at index 2 and 6-1-2
                // = 3 digits follow, so the text is cut to subSequence(0, 5) = "12.34".
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString()
                                .subSequence(0,
                                        s.toString().indexOf(".") + 3);
                        // setText re-enters this watcher with the shortened text, which then
                        // passes the check, and the cursor is moved to the end.
                        edtRechargeAmount.setText(s);
                        edtRechargeAmount.setSelection(s.length());
                    }
                }
                //以点开头时在前面补0
                if (s.toString().trim().substring(0).equals(".")) {
                    // A lone "." becomes "0." with the cursor placed after the dot.
                    s = "0" + s;
                    edtRechargeAmount.setText(s);
                    edtRechargeAmount.setSelection(2);
                }
            
                //如果第一个数字为0，第二个不为点，就不允许输入
                if (s.toString().startsWith("0") &&
                        s.toString().trim().length() > 1) {
                    // Stops a second digit after a leading zero: "05" is cut back to "0", while
                    // "0.5" is kept because its second character is the dot.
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
        //支付方式选择
        groupPay.setOnCheckedChangeListener(new NestRadioGroup.CheckedChangeCallback() {
            @Override
            public void onCheckedChanged(NestRadioGroup group, int checkedId) {
                // Only the two radio ids change payType, and any other id keeps the previous
                // value.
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
        //充值
        payfeeRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String amount = edtRechargeAmount.getText().toString().trim();
                if (TextUtils.isEmpty(amount)) {
                    ToastUtil.showToast("请输入充值金额");
                    return;
                }
                if (payType == -1) {
                    ToastUtil.showToast("请选择支付方式");
                    return;
                }
                // A tap that CommonUtil.isFastDoubleClick flags as a repeat is dropped before an
                // order request is sent.
                if (CommonUtil.isFastDoubleClick()) {
                
                    return;
                }
                if (electricInfo != null) {
                    createOrder(amount, electricInfo.getInstrumentNo(), payType);
                }
            }
        });
        // Permissions are requested only when either one is missing and the device runs API 23 or
        // newer, where runtime permissions apply.
        if (ContextCompat.checkSelfPermission(PayFeeRechargeActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(PayFeeRechargeActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= 23) {
                checkPermissions();
            }
        }
    }
    
    private void showElectricInfo(ElectricInfoBean info) {
        payfeeAccountNo.setText(info.getNewDoorno() == null ? "" : info.getNewDoorno());//新账号
        payfeeMeterNo.setText(info.getInstrumentNo() == null ? "" : info.getInstrumentNo());
        payfeeCustomerName.setText(info.getCustomerName() == null ? "" : info.getCustomerName());
        payfeeRoomNo.setText(info.getTheRoomName() == null ? "" : info.getTheRoomName());
        payfeeBalance.setText(info.getBalance() == null ? "" : info.getBalance());
        if (info.getBalance() != null) {
            // A negative balance prefills the amount field with its absolute value: "-35.5" gives
            // 35.5. A zero or positive balance clears the field.
            double balance = Double.parseDouble(info.getBalance());
            if (balance < 0) {
                edtRechargeAmount.setText(Math.abs(balance) + "");
            } else {
                edtRechargeAmount.setText("");
            }
        }
    }
    
    /**
     * 申请创建服务订单
     *
     * @param amount    充值金额
     * @param meterNum  表号
     * @param payMethod 支付方式(0:微信支付，1:支付宝支付)
     */
    private void createOrder(String amount, String meterNum, int payMethod) {
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi().createElectricOrder(amount, meterNum)
                .enqueue(new BaseCallback<BaseBean>() {
                    @Override
                    protected void onSuccess(BaseBean response) {
                        if (AppLike.DEBUG) {
                            Log.e(tag + "缴电费下单：", response.toString());
                        }
                        // A code other than "0" shows the server message. A "0" response with no
                        // data or an empty id stops without any feedback.
                        if (response.getCode().equals("0")) {
                            if (response.getData() != null) {
                                // The untyped data is read as a string map, and its "id" entry is
                                // the order id that both prepay requests need.
                                String orderId = ((Map<String, String>) response.getData()).get("id");
                                if (!TextUtils.isEmpty(orderId)) {
                                    // The branch reads the payType field at response time rather
                                    // than the payMethod argument, so the radio choice current at
                                    // that moment decides the channel.
                                    if (payType == 0) {
                                        //微信
                                        createWxOrder(orderId);
                                    } else if (payType == 1) {
                                        //支付宝
                                        createAliPayOrder(orderId);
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
     * 申请微信预付订单信息
     *
     * @param orderId 订单编号
     */
    private void createWxOrder(String orderId) {
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi().getWxPrePayInfo(orderId)
                .enqueue(new BaseCallback<BaseBean<PrePayBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<PrePayBean> response) {
                        if (AppLike.DEBUG) {
                            Log.e(tag + "微信预付订单信息：", response.toString());
                        }
                        if (response.getCode().equals("0")) {
                            if (response.getData() != null && response.getData()
                                    .getLinkStr() != null) {
                                // The link string is JSON that Gson maps onto WXPay. Its fields
                                // fill a PayReq sent through the shared AppLike.api, and the
                                // outcome arrives later through Event.
                                String json = response.getData().getLinkStr();
                                Gson gson = new GsonBuilder().create();
                                WXPay wxBean = gson.fromJson(json, WXPay.class);
                                PayReq request = new PayReq();
                                request.appId = wxBean.getAppid();
                                request.partnerId = wxBean.getPartnerid();
                                request.prepayId = wxBean.getPrepayid();
                                request.packageValue = wxBean.getPackageX();
                                request.nonceStr = wxBean.getNoncestr();
                                request.timeStamp = wxBean.getTimestamp();
                                request.sign = wxBean.getSign();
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
     * 申请支付宝预付订单信息
     *
     * @param orderId 订单编号
     */
    private void createAliPayOrder(String orderId) {
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi().getAliPrePayInfo(orderId)
                .enqueue(new BaseCallback<BaseBean<PrePayBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<PrePayBean> response) {
                        if (AppLike.DEBUG) {
                            Log.e(tag + "支付宝预付订单信息：", response.toString());
                        }
                        if (response.getCode().equals("0")) {
                            if (response.getData() != null && response.getData()
                                    .getLinkStr() != null) {
                                // The Alipay order string is passed unchanged to PayTask.
                                final String orderInfo = response.getData().getLinkStr();
                                Runnable payRunnable = new Runnable() {
                                    
                                    @Override
                                    public void run() {
                                        // Runs on a separate thread and hands the payV2 result map
                                        // back through payHandler as message 1.
                                        PayTask alipay = new PayTask(PayFeeRechargeActivity.this);
                                        Map<String, String> result = alipay.payV2(orderInfo, true);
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
     * Created during field initialisation on the main thread, so handleMessage runs there and may
     * start activities and show toasts.
     */
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // Wraps the payV2 result map. Only its status string decides between the
                    // success screen and the two toasts.
                    ZFBPay payBean = new ZFBPay((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payBean.getResult();//同步返回需要验证的信息
                    String resultStatus = payBean.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        //支付成功
                        startActivity(new Intent(PayFeeRechargeActivity.this,
                                FeeRechargeSucceedActivity.class)
                                .putExtra("GoodsType", goodsType)
                                .putExtra("Data", electricInfo.getNewDoorno()));
                        PayFeeRechargeActivity.this.finish();//关闭当前页支付页
                    } else {
                        if (TextUtils.equals(resultStatus, "6001")) {
                            //支付取消
                            ToastUtil.showToast("支付取消");
                        }
                        else {
                            // 其他值判断为支付失败
                            ToastUtil.showToast("支付失败");
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    
    //接收微信支付结果事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(String msg) {
        // Receives every String posted on the default EventBus while this activity is registered.
        // Only "WX_PAY_SUCCEED" triggers navigation, and other strings are only logged.
        Log.e(tag + "微信支付回调结果：", "结果码" + msg);
        if (TextUtils.equals(msg, "WX_PAY_SUCCEED")) {
            //支付成功
            startActivity(new Intent(this, FeeRechargeSucceedActivity.class)
                    .putExtra("GoodsType", goodsType)
                    .putExtra("Data", electricInfo.getNewDoorno()));
            finish();//关闭当前页支付页
        }
    }
    
    /**
     * Requests the phone and storage groups under code 108, but only when the camera or storage
     * group is missing. AndPermission shows the rationale dialog whenever it asks for one.
     */
    private void checkPermissions() {
        if (!AndPermission.hasPermission(this, Permission.CAMERA)
                || !AndPermission.hasPermission(this, Permission.STORAGE)) {
            AndPermission.with(this)
                    .requestCode(108)
                    .permission(Permission.PHONE, Permission.STORAGE)
                    .callback(permissionListener)
                    .rationale(new RationaleListener() {
                        @Override
                        public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                            AndPermission.rationaleDialog(PayFeeRechargeActivity.this, rationale)
                                    .show();
                        }
                    })
                    .start();
        }
    }
    
    /**
     * Results for code 108 are only logged on grant or shown as a toast on denial, and nothing
     * else on the screen depends on them.
     */
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            // 权限申请成功回调。
            // 这里的requestCode就是申请时设置的requestCode。
            // 和onActivityResult()的requestCode一样，用来区分多个不同的请求。
            if (requestCode == 108) {
                Log.e("请求多个权限  onSucceed", grantedPermissions.toString());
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
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销订阅者
        if (EventBus.getDefault().isRegistered(this)) {
            // The isRegistered check prevents unregister from running for a subscriber that is not
            // registered.
            EventBus.getDefault().unregister(this);
        }
    }
}
