/*
 * Shows a points-mall order waiting for payment and starts the payment with WeChat or Alipay. The
 * order id comes from the launching intent; each onResume reloads the order detail and fills the
 * views, and the radio group records the chosen method in payType. The submit button, wired by
 * CreditsPayActivity_ViewBinding, leads through onViewClicked and pay to a prepay request for the
 * chosen method. WeChat reports back through a String posted on EventBus to Event, and Alipay
 * through a worker thread that hands its result to payHandler. Both success paths open
 * ExchangeResultActivity with the same order id and close this page.
 */
package com.torroren.ygzj.core.home.creditmall;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.allen.library.SuperTextView;
import com.bumptech.glide.Glide;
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
import com.torroren.ygzj.core.home.creditmall.entity.CreditOrderDetailBean;
import com.torroren.ygzj.core.home.entity.PrePayBean;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.ApiError;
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

public class CreditsPayActivity extends BaseActivity {

    /*----------------------------------------变量----------------------------------------*/

    protected final String TAG = CreditsPayActivity.class.getSimpleName();//当前类名

    //支付宝支付结果消息
    private final int payMessageWhat = 1;

    /**
     * Stays empty if the intent has no "Data" string, and then onResume never loads the detail.
     * Otherwise the same id is sent to both prepay requests and forwarded to
     * ExchangeResultActivity.
     */
    private String orderId = "";//积分兑换商品详情id
    /**
     * Written only by the radio group listener and never reset to 0 here, so after the first
     * choice the check in onViewClicked always passes.
     */
    private int payType = 0;//支付方式：0:未选择支付方式；1:微信；2:支付宝

    /*--------------------------------------返回键标题--------------------------------------*/

    SuperTextView creditsExchangeTitle;

    /*----------------------------------------支付信息----------------------------------------*/
    ImageView payCreditCover;//封面

    /**
     * These view fields have no binding annotations; CreditsPayActivity_ViewBinding assigns them
     * when ButterKnife.bind runs in onCreate, so they are null before that call.
     */
    TextView creditGoodsName;//标题
    TextView creditGoodsDiscount;//现价
    TextView creditGoodsOriginalPrice;//原价

    TextView tvCreditGoodsPoint;//所需积分
    TextView tvCreditGoodsAmount;//兑换金额

    /*----------------------------------------支付方式分组----------------------------------------*/

    NestRadioGroup groupPay;

    /*----------------------------------------支付金额----------------------------------------*/

    TextView tvCreditsPayTotal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credits_pay);
        // Binding must come before initView, which attaches listeners to creditsExchangeTitle and
        // groupPay.
        ButterKnife.bind(this);
        // Registering here lets Event receive the WeChat result while the activity lives;
        // onDestroy undoes it.
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        // Requires the intent to carry extras at all, since getExtras returns null otherwise. The
        // id defaults to an empty string when the key is absent.
        orderId = getIntent().getExtras().getString("Data", "");

        /*---------------------------------------返回键标题---------------------------------------*/

        creditsExchangeTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
            }
        });

        /*---------------------------------------支付方式分组---------------------------------------*/

        groupPay.setOnCheckedChangeListener(new NestRadioGroup.CheckedChangeCallback() {
            @Override
            public void onCheckedChanged(NestRadioGroup group, int checkedId) {
                // Any other checked id leaves payType as it was.
                switch (checkedId) {
                    case R.id.rb_WX: {
                        payType = 1;
                        break;
                    }
                    case R.id.rb_ZFB: {
                        payType = 2;
                        break;
                    }
                }
            }
        });
    }

    /*-------------------------------------页面可见时刷新订单详情-------------------------------------*/

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the shown detail is fetched again after
        // leaving for another app or screen.
        if (!TextUtils.isEmpty(orderId)) {
            loadOrderDetail(orderId);
        }
    }

    /*---------------------------------------请求订单详情---------------------------------------*/

    private void loadOrderDetail(String orderId) {

        LoadingDialog.show(this);

        ApiFactory.createApi().creditOrderDetail(orderId).enqueue(new BaseCallback<BaseBean<CreditOrderDetailBean>>() {
            @Override
            protected void onSuccess(BaseBean<CreditOrderDetailBean> baseBean) {
                if (AppLike.DEBUG) {
                    Log.e(TAG + "积分商城兑换订单详情：", baseBean.toString());
                }
                // Only code "0" with non-null data updates the views. Any other code is ignored
                // apart from the debug log, and the previous content stays in place.
                if (baseBean.getCode().equals("0")) {
                    if (baseBean.getData() != null) {
                        showOrderDetail(baseBean.getData());
                    }
                }
            }

            @Override
            protected void handleError(ApiError error) {
                // After the base handling, the error message is also shown as a toast.
                super.handleError(error);
                ToastUtil.showToast(error.getMessage());
            }
        });

    }

    private void showOrderDetail(CreditOrderDetailBean creditOrderDetailBean) {
        // With no sku the views keep their layout defaults or the values from an earlier load.
        if (creditOrderDetailBean.getSku() != null) {

            // A null or empty image address is turned into an empty string before Glide loads it
            // into the cover view.
            CreditOrderDetailBean.SkuBean skuBean = creditOrderDetailBean.getSku();

            //商品封面
            Glide.with(this)
                    .load(TextUtils.isEmpty(skuBean.getMainImages()) ? "" : skuBean.getMainImages())
                    .placeholder(R.drawable.place_holder)
                    .crossFade()
                    .into(payCreditCover);

            //商品标题
            creditGoodsName.setText(skuBean.getTitle() != null ? skuBean.getTitle() : "");

            //现价 + 积分
            creditGoodsDiscount.setText("¥" + skuBean.getDiscountPrice() + "+" + skuBean.getPoint() + "积分");

            //原价
            creditGoodsOriginalPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            // Prices are shown as the strings the server sent, not reformatted. For example,
            // discountPrice "9.9" and point "100" give "¥9.9+100积分" above and "支付金额：¥9.9" below,
            // while an empty originalPrice shows a struck-through "¥0".
            creditGoodsOriginalPrice.setText("¥" + (TextUtils.isEmpty(skuBean.getOriginalPrice()) ?
                    "0" : skuBean.getOriginalPrice()));

            //所需积分
            tvCreditGoodsPoint.setText(TextUtils.isEmpty(skuBean.getPoint()) ? "0" : skuBean.getPoint());

            //兑换金额
            tvCreditGoodsAmount.setText(TextUtils.isEmpty(skuBean.getDiscountPrice()) ? "0" : skuBean.getDiscountPrice());

            //支付金额
            tvCreditsPayTotal.setText("支付金额：¥" +
                    (!TextUtils.isEmpty(skuBean.getDiscountPrice()) ? skuBean.getDiscountPrice() : "0"));
        }
    }

    /*----------------------------------------支付----------------------------------------*/

    public void onViewClicked() {
        // The method check runs before the double-click check, so a click with no method chosen
        // always shows the toast.
        if (payType == 0) {
            ToastUtil.showToast("请选择支付方式");
            return;
        }
        // Ignored when isFastDoubleClick reports a repeat, on top of the debouncing listener set
        // in the view binding.
        if (!CommonUtil.isFastDoubleClick()) {
            pay();
        }
    }

    private void pay() {
        //Android 6.0 申请权限
        if ((ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Runs only on Android 6.0 or later and only when the phone-state or external-storage
            // permission is missing. The request is asynchronous, so the switch below starts
            // payment in the same call whatever the user answers.
            requestPermissions();
        }
        switch (payType) {
            case 1:// 微信
                payWeChat(orderId);
                break;
            case 2:// 支付宝
                payAlipay(orderId);
                break;
            default:// 默认
                ToastUtil.showToast("请选择支付方式");
                break;
        }
    }

    /*----------------------------------------微信预付订单----------------------------------------*/
    private void payWeChat(String orderId) {

        LoadingDialog.show(this);

        ApiFactory.createApi().getWxPrePayInfo(orderId).enqueue(new BaseCallback<BaseBean<PrePayBean>>() {
            @Override
            protected void onSuccess(BaseBean<PrePayBean> baseBean) {
                if (AppLike.DEBUG) {
                    Log.e(TAG + "微信预付订单信息：", baseBean.toString());
                }
                // Payment starts only for code "0" with non-null data and non-null linkStr, which
                // holds the WeChat order parameters as JSON. Any other response ends silently
                // apart from the debug log.
                if (baseBean.getCode().equals("0")) {
                    if (baseBean.getData() != null) {
                        if (baseBean.getData().getLinkStr() != null) {
                            String mPayInfo = baseBean.getData().getLinkStr();
                            Gson gson = new GsonBuilder().create();
                            //解析后台数据
                            WXPay wxPay = gson.fromJson(mPayInfo, WXPay.class);
                            // Each parsed WXPay field is copied into the matching PayReq field.
                            // The request is then handed to AppLike.api, and the outcome arrives
                            // later through Event rather than in this callback.
                            PayReq request = new PayReq();
                            request.appId = wxPay.getAppid();
                            request.partnerId = wxPay.getPartnerid();
                            request.prepayId = wxPay.getPrepayid();
                            request.packageValue = wxPay.getPackageX();
                            request.nonceStr = wxPay.getNoncestr();
                            request.timeStamp = wxPay.getTimestamp();
                            request.sign = wxPay.getSign();
                            AppLike.api.sendReq(request);
                        }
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

    /*----------------------------------------支付宝预付订单----------------------------------------*/
    private void payAlipay(String orderId) {
        LoadingDialog.show(this);

        ApiFactory.createApi().getAliPrePayInfo(orderId).enqueue(new BaseCallback<BaseBean<PrePayBean>>() {
            @Override
            protected void onSuccess(BaseBean<PrePayBean> baseBean) {
                if (AppLike.DEBUG) {
                    Log.e(TAG + "支付宝预付订单信息：", baseBean.toString());
                }
                // Same acceptance rule as the WeChat path: code "0", non-null data and non-null
                // linkStr, which here is passed to the Alipay SDK unchanged.
                if (baseBean.getCode().equals("0")) {
                    if (baseBean.getData() != null) {
                        if (baseBean.getData().getLinkStr() != null) {
                            // Declared final so the anonymous Runnable below can capture it.
                            final String mPayInfo = baseBean.getData().getLinkStr();
                            Runnable payRunnable = new Runnable() {

                                @Override
                                public void run() {
                                    PayTask alipay = new PayTask(CreditsPayActivity.this);
                                    // payV2 blocks until the Alipay flow ends, which is why it
                                    // runs on its own thread.
                                    Map<String, String> result = alipay.payV2(mPayInfo, true);

                                    // The result map travels as msg.obj with what set to
                                    // payMessageWhat, so the handling happens on the handler's
                                    // thread and can touch views.
                                    Message msg = payHandler.obtainMessage(payMessageWhat, result);
                                    payHandler.sendMessage(msg);
                                }
                            };

                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        }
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
     * Created with the no-argument constructor while the activity is being constructed on the main
     * thread, so it is tied to the main looper and handleMessage runs there.
     */
    private Handler payHandler = new Handler() {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                // This case label compiles only because payMessageWhat is a final int initialised
                // with a constant. Making it non-final or computed would break this switch.
                case payMessageWhat: {

                    ZFBPay payResult = new ZFBPay((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // On success the activity finishes after starting the result page, the
                        // same as the WeChat path in Event.
                        Intent intent = new Intent(CreditsPayActivity.this, ExchangeResultActivity.class);
                        intent.putExtra("Data", orderId);
                        startActivity(intent);
                        finish();
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        ToastUtil.showToast("支付取消");
                    } else {
                        // Reached for every status other than 9000 and 6001, including a null
                        // status, since TextUtils.equals accepts null arguments.
                        ToastUtil.showToast("支付失败");
                    }
                    break;
                }

                default:
                    break;
            }
        }
    };

    /*-------------------------------------申请多个权限-------------------------------------*/
    private PermissionListener permissionListener = new PermissionListener() {
        // Request code 108 matches the one set in requestPermissions; granted permissions are only
        // logged.
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            // 权限申请成功回调。
            if (requestCode == 108) {
                Log.e("请求多个权限  onSucceed", grantPermissions.toString());
            }
        }

        // Denials only show a warning toast and do not stop payment.
        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // 权限申请失败回调，提示用户部分功能可能无法使用。
            if (requestCode == 108) {
                ToastUtil.showToast("未全部授权，部分功能可能无法正常运行");
            }
        }
    };

    private void requestPermissions() {
        // Starts a request only if the camera or storage group is not held, and then asks for the
        // phone and storage groups under code 108.
        if (!AndPermission.hasPermission(this, Permission.CAMERA) ||
                !AndPermission.hasPermission(this, Permission.STORAGE)) {
            AndPermission.with(this)
                    .requestCode(108)
                    .permission(Permission.PHONE, Permission.STORAGE)
                    .callback(permissionListener)
                    .rationale(new RationaleListener() {
                        // Called when the system wants a rationale; the library's dialog lets the
                        // user continue or cancel the request.
                        @Override
                        public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
                            // 这里使用一个Dialog询问用户是否继续授权。
                            AndPermission.rationaleDialog(CreditsPayActivity.this, rationale).show();
                        }
                    })
                    .start();
        }
    }

    /*-------------------------------------EventBus事件总线-------------------------------------*/

    /**
     * 在主线程接收微信支付回调结果，支付成功时跳转到兑换结果页
     *
     * @param messageEvent 支付结果码
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(String messageEvent) {
        // Because it subscribes to String, every String posted on the default bus reaches here on
        // the main thread. Only "WX_PAY_SUCCEED" leads to the result page; anything else is only
        // logged.
        Log.e(TAG + "微信支付回调结果：", "结果码" + messageEvent);
        if (TextUtils.equals(messageEvent, "WX_PAY_SUCCEED")) {
            Intent intent = new Intent(CreditsPayActivity.this, ExchangeResultActivity.class);
            intent.putExtra("Data", orderId);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销 EventBus
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
