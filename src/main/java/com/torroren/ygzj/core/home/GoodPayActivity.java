/*
 * Shows one goods order and lets the user pay for it through WeChat or Alipay. The order id comes
 * from the launching intent's "Data" extra. Each onResume refetches the order and fills the views
 * from its first item and its payable amount. The submit button goes through onViewClicked and
 * startPay, which fetch a prepay payload from the server for the chosen channel. WeChat results
 * arrive as an EventBus String in Event, and Alipay results come from a worker thread through
 * handler; success on either opens BuyGoodsSucceedActivity with the same order id.
 */
package com.torroren.ygzj.core.home;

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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.allen.library.SuperTextView;
import com.bumptech.glide.Glide;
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
import com.torroren.ygzj.core.home.shoppingcar.entity.GoodsOrderInfoBean;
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

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *   商品支付界面
 */

public class GoodPayActivity extends BaseActivity {

    protected final String TAG = GoodPayActivity.class.getSimpleName();

    /**
     * This and the view fields below are assigned by GoodPayActivity_ViewBinding when
     * ButterKnife.bind runs in onCreate, so they are null before that call.
     */
    SuperTextView payGoodsTitle;

    ImageView payGoodsPicture;

    TextView payGoodsName;

    TextView payGoodsDiscount;

    TextView payGoodsOriginalPrice;

    SuperTextView goodsPayTotal;

    NestRadioGroup groupPay;

    TextView tvPayTotal;

    Button btPaySubmit;

    /**
     * The what code for messages the Alipay worker thread posts to handler; handleMessage acts
     * only on this value.
     */
    private static final int ALI_PAY_FLAG = 1;

    /**
     * Read once in initView and reused for both prepay requests and the success screen; while it
     * is empty, onResume skips loading the order.
     */
    private String orderId = "";
    /**
     * 1 means WeChat and 2 means Alipay, kept in step with the radio group by the listener in
     * initView; startPay sends no request for any other value.
     */
    private int payType = 1;       //默认微信支付

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_pay);
        // Binding must follow setContentView so the views exist, and must precede initView, which
        // uses them right away.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this); // 订阅
        initView();
    }

    //初始化控件
    private void initView() {
        // getExtras() is dereferenced directly, so the launching intent must carry extras; the ""
        // default only covers a missing "Data" key.
        orderId = getIntent().getExtras().getString("Data", "");
        payGoodsTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
            }
        });

        // Only the two known radio ids change payType; any other checked id leaves the previous
        // choice in place.
        groupPay.setOnCheckedChangeListener(new NestRadioGroup.CheckedChangeCallback() {
            @Override
            public void onCheckedChanged(NestRadioGroup group, int checkedId) {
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
        // Runs on every return to the screen, so the order is fetched again after coming back from
        // a payment app or the success screen.
        if(!TextUtils.isEmpty(orderId)){
            loadOrderDetail(orderId);
        }
    }

    // 加载订单详情
    private void loadOrderDetail(String orderId) {
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi().getGoodsOrderInfo(orderId).enqueue(new BaseCallback<BaseBean<GoodsOrderInfoBean>>() {
            @Override
            protected void onSuccess(BaseBean<GoodsOrderInfoBean> bean) {
                if(AppLike.DEBUG) Log.e(TAG + "商品订单详情：" , bean.toString());
                // Views change only when the code is "0" and the order has a non-empty item list;
                // otherwise the screen keeps whatever it showed before. Only the first item is
                // displayed, even when the order holds several.
                if(bean.getCode().equals("0") && bean.getData() != null && bean.getData().getOrderItemList() != null){
                    if(!bean.getData().getOrderItemList().isEmpty()){
                        GoodsOrderInfoBean.OrderItemListBean item = bean.getData().getOrderItemList().get(0);
                        // Rounds all four corners with radius 15 and margin 0, showing
                        // place_holder until the image loads.
                        Glide.with(GoodPayActivity.this)
                                .load(TextUtils.isEmpty(item.getSkuMainImages()) ? "" : item.getSkuMainImages())
                                .placeholder(R.drawable.place_holder) //设置图片加载的占位符
                                .bitmapTransform(new RoundedCornersTransformation(GoodPayActivity.this, 15, 0, RoundedCornersTransformation.CornerType.ALL))
                                .crossFade() //设置淡入淡出的动画
                                .into(payGoodsPicture); //图片最终要展示的地方

                        payGoodsName.setText(item.getSkuTitle() != null? item.getSkuTitle() : "");
                        // A missing price is shown as "¥0" rather than leaving the view blank.
                        payGoodsDiscount.setText("¥" + (item.getSkuDiscountPrice() == null ? "0" : item.getSkuDiscountPrice()));
                        payGoodsOriginalPrice.setText("¥" + (item.getSkuOriginalPrice() == null ? "0" : item.getSkuOriginalPrice()));
                        // setPaintFlags replaces every existing flag, so the text ends up with
                        // exactly strike-through plus anti-aliasing.
                        payGoodsOriginalPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //中间划线
                        // The payable amount feeds three views. For "25.80" they read "¥25.80",
                        // "实付款：¥25.80" and "¥25.80立即支付". When it is null, the first two show "¥0"
                        // and the button shows "¥0.00".
                        goodsPayTotal.setRightString("¥" + (bean.getData().getPayableAmount() != null ? bean.getData().getPayableAmount() : "0")); //支付款
                        tvPayTotal.setText("实付款：¥" + (bean.getData().getPayableAmount() != null ? bean.getData().getPayableAmount() : "0")); //实付款
                        btPaySubmit.setText("¥" + (bean.getData().getPayableAmount() != null ? bean.getData().getPayableAmount() : "0.00") + "立即支付"); //实付款
                    }
                }
            }

            @Override
            protected void handleError(ApiError apiError) {
                super.handleError(apiError);
                ToastUtil.showToast(apiError.getMessage());
            }
        });

    }

    /**
     * Wired to the submit button by GoodPayActivity_ViewBinding. A payment starts only when
     * CommonUtil.isFastDoubleClick returns false, so rapid repeated taps do not each send a prepay
     * request.
     */
    public void onViewClicked(View view) {
        if(payType == 0){
            ToastUtil.showToast("请选择支付方式");
            return;
        }

        if (!CommonUtil.isFastDoubleClick()) {
            startPay(orderId);
        }

    }

    //开始付款动作
    private void startPay(String orderId) {
        //缺少权限时申请权限（6.0及以上）
        if ((ContextCompat.checkSelfPermission(GoodPayActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(GoodPayActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) && Build.VERSION.SDK_INT >= 23) {
            // Nothing here waits for the permission result; the switch below runs right after this
            // call, so the prepay request goes out whatever the user answers.
            requestPermissions();
        }

        switch (payType){
            case 1:
                requestWechatPay(orderId);
                break;
            case 2:
                requestAlipayPay(orderId);
                break;
        }
    }

    /**
     * 微信预付订单
     */
    private void requestWechatPay(String orderId) {
        LoadingDialog.show(this);
        // The server returns the WeChat parameters as a JSON string in linkStr. Each field is
        // copied into a PayReq and handed to AppLike.api, and the outcome comes back later through
        // Event.
        ApiFactory.createYsqAppApi().getWxPrePayInfo(orderId)
                .enqueue(new BaseCallback<BaseBean<PrePayBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<PrePayBean> bean) {
                        if (AppLike.DEBUG) Log.e(TAG + "微信预付订单信息：", bean.toString());
                        if (bean.getCode().equals("0") && bean.getData() != null && bean.getData().getLinkStr() != null) {
                            String payInfo = bean.getData().getLinkStr();
                            WXPay wxPay = new GsonBuilder().create().fromJson(payInfo, WXPay.class);
                            PayReq req = new PayReq();
                            req.appId = wxPay.getAppid();
                            req.partnerId = wxPay.getPartnerid();//商户号
                            req.prepayId = wxPay.getPrepayid();
                            req.packageValue = wxPay.getPackageX(); //扩展字段
                            req.nonceStr = wxPay.getNoncestr();
                            req.timeStamp = wxPay.getTimestamp();
                            req.sign = wxPay.getSign();
                            /**调用微信支付*/
                            AppLike.api.sendReq(req);
                        }
                    }

                    @Override
                    protected void handleError(ApiError apiError) {
                        super.handleError(apiError);
                        ToastUtil.showToast(apiError.getMessage());
                    }
                });
    }

    /**
     * 支付宝预付订单
     */
    private void requestAlipayPay(String orderId) {
        LoadingDialog.show(this);
        // Here linkStr is used unchanged as the Alipay order string and is passed straight to
        // PayTask.payV2.
        ApiFactory.createYsqAppApi().getAliPrePayInfo(orderId)
                .enqueue(new BaseCallback<BaseBean<PrePayBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<PrePayBean> bean) {
                        if (AppLike.DEBUG) Log.e(TAG + "支付宝预付订单信息：", bean.toString());
                        if (bean.getCode().equals("0") && bean.getData() != null && bean.getData().getLinkStr() != null) {
                            String payInfo = bean.getData().getLinkStr();
                            final String orderInfo = payInfo;   // 订单信息
                            Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
                                /* 注意此方法内部会访问网络，请放在子线程中调用。
                                 */
                                    PayTask alipay = new PayTask(GoodPayActivity.this);
                                    // payV2 blocks until the user leaves the Alipay flow, which is
                                    // why it runs on payThread; true asks the SDK to show its
                                    // loading indicator.
                                    Map<String, String> result = alipay.payV2(orderInfo, true);//支付宝返回的支付结果

                                    // The result map is sent to handler so the status check and
                                    // any UI work run on the main thread, not on payThread.
                                    Message msg = handler.obtainMessage(ALI_PAY_FLAG, result); //支付宝支付结果
                                    handler.sendMessage(msg);
                                }

                            };
                            // 必须异步调用
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        }

                    }

                    @Override
                    protected void handleError(ApiError apiError) {
                        super.handleError(apiError);
                        ToastUtil.showToast(apiError.getMessage());
                    }
                });
    }

    /**
     * Created without an explicit Looper while the activity is constructed on the main thread, so
     * handleMessage runs on the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ALI_PAY_FLAG:
                    // msg.obj is the Map from payV2 that the worker thread packed under
                    // ALI_PAY_FLAG; ZFBPay exposes its resultStatus for the checks below.
                    ZFBPay payResult = new ZFBPay((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // The success screen is started on top of this activity, which is not
                        // finished.
                        Intent intent = new Intent(GoodPayActivity.this, BuyGoodsSucceedActivity.class);
                        intent.putExtra("Data", orderId);
                        startActivity(intent);
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        // 判断resultStatus 为“6001”则代表支付取消
                        ToastUtil.showToast("支付取消");
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        ToastUtil.showToast("支付失败");
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Receives every String posted to the default EventBus while this activity is registered,
     * delivered on the main thread. Each one is logged, but only "WX_PAY_SUCCEED" opens the
     * success screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(String str) {
        Log.e(TAG + "微信支付回调结果：" , "结果码" + str);
        if (TextUtils.equals(str, "WX_PAY_SUCCEED")) { //微信支付成功时，跳转购买成功界面
            Intent intent = new Intent(this, BuyGoodsSucceedActivity.class);
            intent.putExtra("Data", orderId);
            startActivity(intent);
        }
    }

    /**
     * Does nothing when both the CAMERA and STORAGE permissions are already held. Otherwise it
     * requests the PHONE and STORAGE groups under code 108 and shows a rationale dialog before
     * asking again.
     */
    private void requestPermissions() {
        if (!AndPermission.hasPermission(this, Permission.CAMERA)
                || !AndPermission.hasPermission(this, Permission.STORAGE)) {
            AndPermission.with(this)
                    .requestCode(108)
                    .permission(Permission.PHONE, Permission.STORAGE)
                    .callback(permissionListener)
                    // rationale作用是：用户拒绝一次权限，再次申请时先征求用户同意，再打开授权对话框，避免用户勾选不再提示。
                    .rationale(new RationaleListener() {
                        @Override
                        public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                            AndPermission.rationaleDialog(GoodPayActivity.this, rationale).show();
                        }
                    })
                    .start();
        }
    }

    /**
     * Neither outcome retries the payment: success only logs the granted permissions, and failure
     * only shows a toast.
     */
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            // 权限申请成功回调。
            // 这里的requestCode就是申请时设置的requestCode，用来区分多个不同的请求。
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The isRegistered check means unregister is called only for a subscriber that is
        // currently registered.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }
}
