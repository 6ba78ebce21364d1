/*
 * Loads a Hi card order by id, shows its first item, lets the user change the quantity, and starts
 * payment through WeChat or Alipay. The order id comes from the intent in initListeners. Every
 * onResume fetches the order, and showOrder draws it. The plus and minus buttons send a new
 * quantity, and the server's reply replaces order and is drawn again. Choosing a radio button sets
 * payType; submit then asks the server for prepay data and hands it to the WeChat SDK, or to
 * Alipay's PayTask on a worker thread. Success arrives through payHandler (Alipay) or the EventBus
 * String subscriber (WeChat), and either one opens BuyCardSucceedActivity.
 */
package com.torroren.ygzj.core.home.hicard;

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
import android.widget.ImageView;
import android.widget.RadioButton;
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
import com.torroren.ygzj.core.home.hicard.entity.HiCardOrderBean;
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

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 悦卡下单支付
 */
public class HiCardPayActivity extends BaseActivity {

    /**
     * Prefix for the Log.e tags; it is combined with a step name such as the order-detail or
     * prepay label.
     */
    protected final String logTag = HiCardPayActivity.class.getSimpleName();

    /**
     * The view fields are package-private because HiCardPayActivity_ViewBinding assigns them
     * directly during ButterKnife.bind and sets them to null in unbind.
     */
    SuperTextView hiCardPayTitle;
    ImageView payCardPicture;
    TextView payCardName;
    TextView cardOriginalPrice;
    TextView cardDiscount;
    TextView tvGoodsNumber;
    SuperTextView goodsPayTotal;
    RadioButton rbWX;
    RadioButton rbZFB;
    NestRadioGroup groupPay;
    Button btPaySubmit;

    /**
     * Latest order returned by the server; it stays null until the first successful load or
     * update. The quantity buttons read the first item's id from it.
     */
    private HiCardOrderBean order;

    /**
     * 0 means no method chosen, 1 means WeChat and 2 means Alipay. The radio listener sets it, and
     * both onViewClicked and pay branch on it.
     */
    private int payType = 0;
    private final int defaultPayType = 1;


    /**
     * Empty by default so that onResume skips the fetch when no id was passed.
     */
    private String orderId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hi_card_pay);
        // Binding must come before initListeners, because the listeners are attached to the bound
        // views.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initListeners();
    }

    private void initListeners() {
        // The launching intent must carry extras; the order id is read from key "Data", and a
        // missing key leaves it empty.
        orderId = getIntent().getExtras().getString("Data", "");

        hiCardPayTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                HiCardPayActivity.this.finish();
            }
        });

        groupPay.setOnCheckedChangeListener(new NestRadioGroup.CheckedChangeCallback() {
            @Override
            public void onCheckedChanged(NestRadioGroup group, int checkedId) {
                // The submit button is enabled only after a radio button is picked; any other
                // checked id leaves both payType and the button unchanged.
                switch (checkedId) {
                    case R.id.rb_WX:
                        payType = 1;
                        btPaySubmit.setEnabled(true);
                        break;
                    case R.id.rb_ZFB:
                        payType = 2;
                        btPaySubmit.setEnabled(true);
                        break;
                }
            }

        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the order is fetched again each time the screen returns to the
        // foreground, for example after the user comes back from a payment app.
        if (!TextUtils.isEmpty(orderId)) {
            loadOrder(orderId);
        }
    }

    /**
     * 悦卡 订单详情
     */
    private void loadOrder(String orderId) {
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi().getHiCardOrder(orderId)
                .enqueue(new BaseCallback<BaseBean<HiCardOrderBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<HiCardOrderBean> data) {
                        if (AppLike.DEBUG)
                            Log.e(logTag + "悦卡订单详情：", data.toString());
                        // Code "0" means success; any other code shows the server's message. A
                        // success with null data leaves the screen as it was.
                        if (data.getCode().equals("0")) {
                            if (data.getData() != null) {
                                order = data.getData();
                                showOrder(order);
                            }

                        } else {
                            ToastUtil.showToast(data.getMsg());
                        }
                    }

                    @Override
                    protected void handleError(ApiError apiError) {
                        super.handleError(apiError);
                        ToastUtil.showToast(apiError.getMessage());
                    }
                });
    }

    private void showOrder(HiCardOrderBean data) {
        // With no items there is nothing to draw, and the previous contents stay on screen.
        if (data.getOrderItemList() == null || data.getOrderItemList().isEmpty()) {
            return;
        }
        // Only the first item is shown, and the quantity buttons also change only this item.
        HiCardOrderBean.OrderItemListBean orderItem = data.getOrderItemList().get(0);

        // 商品img:
        Glide.with(this).load(orderItem.getSkuMainImages() != null ? orderItem.getSkuMainImages() : "")
                .bitmapTransform(new RoundedCornersTransformation(this, 10, 0, RoundedCornersTransformation.CornerType.ALL))
                .placeholder(R.drawable.empty_card)
                .crossFade()
                .into(payCardPicture);

        // 商品名称:
        payCardName.setText(orderItem.getSkuTitle() != null ? orderItem.getSkuTitle() : "");

        // 卡面值：
        cardOriginalPrice.setText("卡面值：\u00A5" + (orderItem.getSkuOriginalPrice() != null ? orderItem.getSkuOriginalPrice() : "0"));
        // Each missing value has its own fallback: prices show "0", the count shows "1" and the
        // pay button shows "0.00".
        cardDiscount.setText("\u00A5" + (orderItem.getSkuDiscountPrice() != null ? orderItem.getSkuDiscountPrice() : "0"));
        // 商品数量:
        tvGoodsNumber.setText(orderItem.getNum() != null ? orderItem.getNum() : "1");
        // 合计金额:
        goodsPayTotal.setRightString("\u00A5" + (orderItem.getTotalAmount() != null ? orderItem.getTotalAmount() : "0"));
        // 直接支付、立即支付金额:
        btPaySubmit.setText("\u00A5" + (orderItem.getTotalAmount() != null ? orderItem.getTotalAmount() : "0.00") + "立即支付");
    }


    /**
     * The binding routes clicks from the submit, decrease and increase views here. The quantity
     * cases read the current count back from tvGoodsNumber, which showOrder filled from the
     * server.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_pay_submit:
                if (payType == 0) {
                    ToastUtil.showToast("请选择支付方式");
                    return;
                }
                // A fast repeat tap is dropped so that a second prepay request is not started.
                if (!CommonUtil.isFastDoubleClick()) {
                    pay();
                }
                break;
            case R.id.tv_goods_del:
                // For example, a displayed "3" sends 2; a displayed "1" sends nothing, so the
                // quantity never goes below 1.
                int goodsNumber = Integer.parseInt(tvGoodsNumber.getText().toString().trim());
                if (goodsNumber > 1) {
                    goodsNumber = goodsNumber - 1;
                    // The new count is not drawn here; it appears only when the server's reply
                    // reaches showOrder.
                    if (order != null)
                        changeGoodsNumber(orderId, order.getOrderItemList().get(0).getId(), goodsNumber);
                }
                break;
            case R.id.tv_goods_add:
                goodsNumber = Integer.parseInt(tvGoodsNumber.getText().toString().trim());
                goodsNumber = goodsNumber + 1;
                if (order != null)
                    changeGoodsNumber(orderId, order.getOrderItemList().get(0).getId(), goodsNumber);
                break;
            default:
        }
    }

    /**
     * 悦卡 修改订单(商品数量)
     */
    private void changeGoodsNumber(String orderId, String orderItemId, int num) {
        LoadingDialog.show(this);
        // The reply replaces order and is drawn again, the same way loadOrder handles its reply,
        // so the server decides the count and totals shown.
        ApiFactory.createYsqAppApi().updateHiCardOrder(orderId, orderItemId, num)
                .enqueue(new BaseCallback<BaseBean<HiCardOrderBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<HiCardOrderBean> data) {
                        if (AppLike.DEBUG)
                            Log.e(logTag + "修改悦卡订单：", data.toString());
                        if (data.getCode().equals("0")) {
                            if (data.getData() != null) {
                                order = data.getData();
                                showOrder(order);
                            }
                        } else {
                            ToastUtil.showToast(data.getMsg());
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
     * 按所选支付方式调起支付
     */
    private void pay() {
        // On API 23 and above, a missing phone-state or storage permission starts a request, but
        // the payment below is dispatched at once without waiting for the result.
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions();
            }
        }
        // The default case is reached only while payType is still 0.
        switch (payType) {
            case 1: // 微信支付：
                payWeChat(orderId);
                break;
            case 2: // 支付宝支付：
                payAlipay(orderId);
                break;
            default:
                ToastUtil.showToast("请选择支付方式");
        }

    }

    /**
     * 微信支付接口：
     */
    private void payWeChat(String orderId) {
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi().getWxPrePayInfo(orderId)
                .enqueue(new BaseCallback<BaseBean<PrePayBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<PrePayBean> data) {
                        if (AppLike.DEBUG)
                            Log.e(logTag + "微信预付订单信息：", data.toString());
                        if (data.getCode().equals("0") && data.getData() != null) {
                            if (data.getData().getLinkStr() != null) {
                                String orderInfo = data.getData().getLinkStr();
                                // linkStr is a JSON string. Gson parses it into WXPay, whose
                                // fields are copied one by one into PayReq. AppLike.api sends the
                                // request, and the result comes back later through Event.
                                WXPay weChat = new GsonBuilder().create().fromJson(orderInfo, WXPay.class);
                                PayReq request = new PayReq();
                                request.appId = weChat.getAppid();
                                request.partnerId = weChat.getPartnerid();
                                request.prepayId = weChat.getPrepayid();
                                request.packageValue = weChat.getPackageX();
                                request.nonceStr = weChat.getNoncestr();
                                request.timeStamp = weChat.getTimestamp();
                                request.sign = weChat.getSign();
                                AppLike.api.sendReq(request);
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
     * Created with the no-argument Handler constructor during activity construction, so it uses
     * the main thread's Looper. This lets the worker thread's Alipay result start activities and
     * show toasts.
     */
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // msg.obj is the Map returned by payV2; what 1 is the only message that is
                    // handled.
                    ZFBPay payResult = new ZFBPay((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Finishing after starting the success screen removes the paid order page
                        // from the back stack.
                        Intent intent = new Intent(HiCardPayActivity.this, BuyCardSucceedActivity.class);
                        startActivity(intent);
                        finish();
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        // Status "6001" shows the cancel toast; any other status besides "9000"
                        // shows the failure toast.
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
     * 支付宝支付接口
     */
    private void payAlipay(String orderId) {
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi().getAliPrePayInfo(orderId)

                .enqueue(new BaseCallback<BaseBean<PrePayBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<PrePayBean> data) {
                        if (AppLike.DEBUG)
                            Log.e(logTag + "支付宝预付订单信息：", data.toString());
                        if (data.getCode().equals("0") && data.getData() != null) {
                            if (data.getData().getLinkStr() != null) {
                                // Declared final so that the Runnable below can capture it.
                                final String payInfo = data.getData().getLinkStr();
                                Runnable payRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        // payV2 blocks until the Alipay flow returns, so it runs
                                        // on a new thread. Its result map is posted to payHandler
                                        // as what 1.
                                        PayTask alipay = new PayTask(HiCardPayActivity.this);
                                        Map<String, String> result = alipay.payV2(payInfo, true);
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
                    protected void handleError(ApiError apiError) {
                        super.handleError(apiError);
                        ToastUtil.showToast(apiError.getMessage());
                    }
                });
    }

    /**
     * 权限监听
     */
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            // 108 is the request code used in requestPermissions; a grant is only logged.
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

    private void requestPermissions() {
        // A request is started when either of these two checks fails. A denial only shows a toast,
        // and the rationale dialog appears when the library asks for a rationale.
        if (!AndPermission.hasPermission(HiCardPayActivity.this, Permission.CAMERA) || !AndPermission.hasPermission(HiCardPayActivity.this, Permission.STORAGE)) {
            AndPermission.with(this)
                    .requestCode(108)
                    .permission(Permission.PHONE, Permission.STORAGE)
                    .callback(permissionListener)
                    .rationale(new RationaleListener() {
                        @Override
                        public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                            AndPermission.rationaleDialog(HiCardPayActivity.this, rationale).show();
                        }
                    })
                    .start();
        }
    }

    /**
     * 微信支付回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(String string) { //在ui线程执行
        // Receives every String posted to the default EventBus while this activity is registered.
        // Only "WX_PAY_SUCCEED" acts; any other value is just logged.
        Log.e(logTag + "微信支付回调结果：", "结果码" + string);
        if (TextUtils.equals(string, "WX_PAY_SUCCEED")) {
            startActivity(new Intent(HiCardPayActivity.this, BuyCardSucceedActivity.class));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the registration in onCreate, so String events no longer reach
        // a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {//加上判断
            EventBus.getDefault().unregister(this);//解除注册
        }
    }
}
