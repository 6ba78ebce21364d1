/*
 * Shows one goods order and pays for it through WeChat or Alipay. The order id comes from the
 * "Data" intent extra, and onResume reloads the order detail into the views. The pay button, wired
 * in GoodPayActivity_ViewBinding, goes through onViewClicked and pay to requestWxPay or
 * requestAliPay, picked by payType from the radio group. The Alipay result comes back through the
 * handler after a background PayTask call. The WeChat result arrives as a String on the default
 * EventBus. A success on either path opens BuyGoodsSucceedActivity with the same order id, and the
 * EventBus registration from onCreate is removed in onDestroy.
 */
package com.torroren.ygzj.core.code;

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
import android.view.View;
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
import com.torroren.ygzj.base.BaseActivity;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.common.entity.WXPay;
import com.torroren.ygzj.common.entity.ZFBPay;
import com.torroren.ygzj.core.home.BuyGoodsSucceedActivity;
import com.torroren.ygzj.core.home.entity.PrePayBean;
import com.torroren.ygzj.core.home.shoppingcar.entity.GoodsOrderInfoBean;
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

import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoodPayActivity extends BaseActivity {
    /**
     * These view fields are filled by GoodPayActivity_ViewBinding when ButterKnife.bind runs in
     * onCreate, and are set back to null by its unbind.
     */
    SuperTextView payGoodsTitle;
    ImageView payGoodsPicture;
    TextView payGoodsName;
    TextView payGoodsDiscount;
    TextView payGoodsOriginalPrice;
    SuperTextView goodsPayTotal;
    NestRadioGroup groupPay;
    TextView tvPayTotal;
    /**
     * Used as the prefix of the log tags below, e.g. "GoodPayActivity商品订单详情：".
     */
    protected final String TAG = GoodPayActivity.class.getSimpleName();

    /**
     * Sent to both pre-pay requests and passed on to the success screen; when it stays empty,
     * onResume loads no detail.
     */
    private String orderId = "";//订单Id
    /**
     * 1 selects WeChat and 2 selects Alipay, matching the radio ids mapped in initView; pay() does
     * nothing for any other value.
     */
    private int payType = 1;//支付类型
    private final int defaultPayType = 1;//默认：微信支付

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind so the bound ids can be found in the
        // inflated layout.
        setContentView(R.layout.activity_good_pay);
        ButterKnife.bind(this);
        // The registration lasts until onDestroy, so a WeChat result posted while this screen is
        // paused behind the payment app is still delivered.
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        // Falls back to "" when the extras have no "Data" key, which turns off the detail load in
        // onResume.
        orderId = getIntent().getExtras().getString("Data", "");
        payGoodsTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
            }
        });
        groupPay.setOnCheckedChangeListener(new NestRadioGroup.CheckedChangeCallback() {

            @Override
            public void onCheckedChanged2(NestRadioGroup group, int checkedId) {
                // Any checked id other than the two payment buttons leaves payType unchanged.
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
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, including the return from a payment app, so the shown amounts
        // are fetched again each time.
        if (!TextUtils.isEmpty(orderId)) {
            loadOrderDetail(orderId);
        }
    }

    /**
     * 商品订单明细
     *
     * @param orderNo
     */
    private void loadOrderDetail(String orderNo) {
        // The loading dialog is shown before the call and is not dismissed in this method.
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi().getGoodsOrderInfo(orderNo).enqueue(new BaseCallback<BaseBean<GoodsOrderInfoBean>>() {
            @Override
            protected void onSuccess(BaseBean<GoodsOrderInfoBean> response) {
                if (AppLike.DEBUG)
                    Log.e(TAG + "商品订单详情：", response.toString());
                // Only a "0" code with non-null data changes the screen; any other reply leaves
                // the views as they were.
                if (response.getCode().equals("0") && response.getData() != null) {
                    // Only the first order item is displayed; a null or empty list leaves the
                    // goods views untouched.
                    if ((response.getData().getOrderItemList() != null) && !response.getData().getOrderItemList().isEmpty()) {
                        List<GoodsOrderInfoBean.OrderItemListBean> orderItemList = response.getData().getOrderItemList();
                        GoodsOrderInfoBean.OrderItemListBean orderItemListBean = orderItemList.get(0);
                        Glide.with(GoodPayActivity.this)
                                .load(TextUtils.isEmpty(orderItemListBean.getSkuMainImages()) ? "" : orderItemListBean.getSkuMainImages())
                                .placeholder(R.drawable.place_holder)
                                .bitmapTransform(new RoundedCornersTransformation(GoodPayActivity.this, 15, 0, RoundedCornersTransformation.CornerType.ALL))
                                .crossFade()
                                .into(payGoodsPicture);
                        payGoodsName.setText(orderItemListBean.getSkuTitle() != null ? orderItemListBean.getSkuTitle() : "");
                        // A null price prints as "¥0"; a discount price of "59.9" prints as
                        // "¥59.9".
                        payGoodsDiscount.setText("¥" + (orderItemListBean.getSkuDiscountPrice() == null ? "0" : orderItemListBean.getSkuDiscountPrice()));
                        payGoodsOriginalPrice.setText("¥" + (orderItemListBean.getSkuOriginalPrice() == null ? "0" : orderItemListBean.getSkuOriginalPrice()));
                        // setPaintFlags replaces the whole flag set, so the original price is
                        // drawn anti-aliased with a line through it.
                        payGoodsOriginalPrice.setPaintFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
                        // The payable amount appears in two places; "128" gives "¥128" here and
                        // "实付款：¥128" on the bottom bar.
                        goodsPayTotal.setRightString("¥" + (response.getData().getPayableAmount() != null ? response.getData().getPayableAmount() : "0"));
                        tvPayTotal.setText("实付款：¥" + (response.getData().getPayableAmount() != null ? response.getData().getPayableAmount() : "0"));
                    }
                }
            }

            @Override
            protected void handleError(ApiError error) {
                // The base handling runs first, then the server's message is shown as a toast.
                super.handleError(error);
                ToastUtil.showToast(error.getMessage());
            }
        });
    }

    /**
     * Called by the bound pay button; that listener already debounces, and the isFastDoubleClick
     * check drops another tap that CommonUtil counts as a quick repeat.
     */
    public void onViewClicked(View view) {
        if (payType == 0) {
            ToastUtil.showToast("请选择支付方式");
            return;//请选择支付方式
        }
        if (!CommonUtil.isFastDoubleClick()) {//防止重复点击
            pay(orderId);
        }
    }

    /**
     * 支付（微信支付、支付宝支付）
     */
    private void pay(String orderNo) {
        // On Android M and above, a missing phone-state or storage permission starts a request,
        // but the payment below proceeds in the same call without waiting for the result.
        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) ||
                (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions();//获取权限
            }
        }
        // The switch reads payType at the moment of the tap, so changing the radio selection later
        // affects only later taps.
        switch (payType) {
            case 1://微信支付
                requestWxPay(orderNo);
                break;
            case 2://支付宝支付
                requestAliPay(orderNo);
                break;
        }
    }

    /**
     * 请求微信支付（购买商品）
     */
    private void requestWxPay(String orderNo) {
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi().getGoodsWxPrePay(orderNo).enqueue(new BaseCallback<BaseBean<PrePayBean>>() {
            @Override
            protected void onSuccess(BaseBean<PrePayBean> response) {
                if (AppLike.DEBUG)
                    Log.e(TAG + "微信预付订单信息：", response.toString());
                // The pre-pay reply needs a "0" code, data and a non-null linkStr; if any is
                // missing, nothing is sent to WeChat.
                if (response.getCode().equals("0") && response.getData() != null && response.getData().getLinkStr() != null) {
                    String linkStr = response.getData().getLinkStr();
                    GsonBuilder gsonb = new GsonBuilder();
                    Gson gson = gsonb.create();
                    // linkStr is a JSON object that Gson maps into WXPay; each field is then
                    // copied by hand into the SDK's PayReq, with getPackageX feeding packageValue.
                    WXPay wxPay = gson.fromJson(linkStr, WXPay.class);
                    PayReq request = new PayReq();//创建请求对象
                    request.appId = wxPay.getAppid();
                    request.partnerId = wxPay.getPartnerid();
                    request.prepayId = wxPay.getPrepayid();
                    request.packageValue = wxPay.getPackageX();
                    request.nonceStr = wxPay.getNoncestr();
                    request.timeStamp = wxPay.getTimestamp();
                    request.sign = wxPay.getSign();
                    // Hands the request to the WeChat API object held in AppLike; the outcome
                    // comes back later through Event, not through this callback.
                    AppLike.api.sendReq(request);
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
     * 请求支付宝支付（购买商品）
     */
    private void requestAliPay(String orderNo) {
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi().getGoodsAliPrePay(orderNo).enqueue(new BaseCallback<BaseBean<PrePayBean>>() {
            @Override
            protected void onSuccess(BaseBean<PrePayBean> response) {
                if (AppLike.DEBUG)
                    Log.e(TAG + "支付宝预付订单信息：", response.toString());
                if (response.getCode().equals("0") && response.getData() != null && response.getData().getLinkStr() != null) {
                    String linkStr = response.getData().getLinkStr();
                    // payV2 blocks until Alipay finishes, so it runs on its own thread, and the
                    // result map is posted to the handler as message 1 for handling on the main
                    // thread.
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(GoodPayActivity.this);
                            Map<String, String> result = alipay.payV2(linkStr, true);
                            Message msg = handler.obtainMessage(1, result);
                            handler.sendMessage(msg);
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
     * 支付宝支付异步回调 handler
     */
    Handler handler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    @SuppressWarnings("unchecked")
                    ZFBPay payResult = new ZFBPay((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Intent buySuccessIntent = new Intent(GoodPayActivity.this, BuyGoodsSucceedActivity.class);
                        buySuccessIntent.putExtra("Data", orderId);//订单Id
                        startActivity(buySuccessIntent);
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        ToastUtil.showToast("支付取消");
                    } else {
                        ToastUtil.showToast("支付失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 微信支付 订阅响应
     *
     * @param resultCode 支付结果码
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(String resultCode) {
        // Every String posted to the default EventBus reaches this method; only "WX_PAY_SUCCEED"
        // leads anywhere, and other strings are only logged.
        Log.e(TAG + "微信支付回调结果：", "结果码" + resultCode);
        if (TextUtils.equals(resultCode, "WX_PAY_SUCCEED")) {
            Intent buySuccessIntent = new Intent(this, BuyGoodsSucceedActivity.class);
            buySuccessIntent.putExtra("Data", orderId);//订单Id
            startActivity(buySuccessIntent);
        }
    }

    /**
     * Both callbacks react only to request code 108, the code used in requestPermissions.
     */
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            // Granted permissions are only logged; nothing in this screen waits for this callback.
            if (requestCode == 108) {
                Log.e("请求多个权限" + "  onSucceed", grantedPermissions.toString());
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            if (requestCode == 108) {
                ToastUtil.showToast("未全部授权，部分功能可能无法正常运行");
            }
        }
    };

    /**
     * 权限请求
     */
    private void requestPermissions() {
        // A request starts only when one of the two checked permissions is missing; otherwise this
        // method does nothing.
        if (!AndPermission.hasPermission(this, Permission.CAMERA)
                || !AndPermission.hasPermission(this, Permission.STORAGE)) {
            AndPermission.with(this)
                    .requestCode(108)
                    .permission(Permission.PHONE, Permission.STORAGE)
                    .callback(permissionListener)
                    // Rationale : 在用户拒绝授权后监听用户提示权限使用的回调,同意这个回调之后会继续请求用户去授权
                    .rationale(new RationaleListener() {
                        @Override
                        public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                            // AndPermission builds the rationale dialog, and confirming it
                            // continues the same request.
                            AndPermission.rationaleDialog(GoodPayActivity.this, rationale).show();
                        }
                    })
                    .start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check lets onDestroy run even when registration in onCreate did not happen.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
