/*
 * Shows the payment screen for a group-buy order and starts WeChat or Alipay payment for it. The
 * pre-pay bean arrives as the "Data" extra and supplies the order id and payable amount; onResume
 * then reloads the order details from the server and fills the views. The submit button, wired in
 * GroupPayActivity_ViewBinding, calls pay, which fetches pre-pay data for the chosen channel.
 * WeChat data goes to AppLike.api, and its result comes back as an EventBus String event; Alipay
 * data is paid on a worker thread, and the result comes back through payHandler. A success on
 * either path opens BuyGoodsSucceedActivity with the order id, which is why onCreate registers
 * with EventBus and onDestroy unregisters.
 */
package com.torroren.ygzj.core.home.group;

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
import android.widget.RadioButton;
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
import com.torroren.ygzj.core.home.BuyGoodsSucceedActivity;
import com.torroren.ygzj.core.home.entity.PrePayBean;
import com.torroren.ygzj.core.home.group.entity.GroupPayOrderBean;
import com.torroren.ygzj.core.home.group.entity.GroupPrePayBean;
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

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>
 * 功能：订单支付
 *
 */
public class GroupPayActivity extends BaseActivity {
    /**
     * Prefix for the debug log tags in the network callbacks and the WeChat result handler.
     */
    protected final String tag = GroupPayActivity.class.getSimpleName();
    /**
     * These view fields are package-private so that GroupPayActivity_ViewBinding can assign them
     * in its constructor and set them back to null in unbind.
     */
    SuperTextView groupPayTitle;
    TextView tvGroupActivityName;
    ImageView payGoodsPicture;
    TextView payGoodsName;
    TextView payGoodsDiscount;
    TextView payGoodsOriginalPrice;
    TextView tvGroupNumber;
    SuperTextView payPractical;
    RadioButton rbWX;
    RadioButton rbZFB;
    NestRadioGroup groupPay;
    Button btPaySubmit;

    /**
     * Starts empty so that onResume skips loading until initData finds an id; the same value is
     * the pre-pay order id sent to both payment APIs and the "Data" extra on the success screen.
     */
    private String orderId = "";
    // 支付方式 1 微信 2 支付宝
    private int payType = 1;
    /**
     * The message "what" code the Alipay worker thread uses to post its result to payHandler.
     */
    private static final int ALI_PAY_FLAG = 1;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity, the main
     * thread, so handleMessage can safely start activities and show toasts even though the message
     * is sent from the payment thread.
     */
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // ALI_PAY_FLAG (1) is the only message kind sent; any other what value is ignored.
                case ALI_PAY_FLAG:
                    // msg.obj is the Map<String, String> that payV2 returned, so the unchecked
                    // cast matches what the worker thread sends; the return value of getResult is
                    // not used.
                    @SuppressWarnings("unchecked")
                    ZFBPay payResult = new ZFBPay((Map<String, String>) msg.obj);
                    payResult.getResult();

                    // TextUtils.equals is null-safe, so a null status fails both comparisons and
                    // falls through to the failure toast.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // The order id, not the pre-pay bean, is what the success screen receives
                        // under "Data".
                        Intent intent = new Intent(GroupPayActivity.this, BuyGoodsSucceedActivity.class);
                        intent.putExtra("Data", orderId);
                        startActivity(intent);
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        // 支付取消
                        ToastUtil.showToast("支付取消");
                    } else {
                        // 其他状态视为支付失败
                        ToastUtil.showToast("支付失败");
                    }
                    break;
            }
        }
    };
    /**
     * Kept after initData so loadOrder can show the payable amount; the order response itself does
     * not supply that amount.
     */
    private GroupPrePayBean prePayBean = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind so the bound views exist, and
        // registration comes before initData so a WeChat result event is not missed.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_pay);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initData();
    }

    private void initData() {
        // Requires the launching intent to carry extras holding a GroupPrePayBean under "Data"; a
        // null extras bundle would throw here.
        prePayBean = (GroupPrePayBean) getIntent().getExtras().getSerializable("Data");
        if (prePayBean != null) {
            // A null id becomes "", so onResume never requests an order for it.
            orderId = (prePayBean.getId() != null) ? prePayBean.getId() : "";
        }
        groupPayTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
            }
        });
        //  选择点击
        groupPay.setOnCheckedChangeListener(new NestRadioGroup.CheckedChangeCallback() {
            @Override
            public void onCheckedChanged(NestRadioGroup group, int checkedId) {
                // Any other checked id leaves payType as it was; if the user never touches the
                // group, payType stays 1 (WeChat).
                switch (checkedId) {
                    case R.id.rb_WX: // 微信支付
                        payType = 1;
                        break;
                    case R.id.rb_ZFB: // 支付宝支付
                        payType = 2;
                        break;
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the WeChat or Alipay app, so the shown
        // order data is refreshed each time.
        if (!TextUtils.isEmpty(orderId))
            loadOrder(orderId);
    }

    /**
     * <p>
     * 功能：获取拼团订单信息
     *
     * @param orderId 订单id
     */
    private void loadOrder(String orderId) {
        LoadingDialog.show(this);
        ApiFactory.createApi()
                .getGroupPayOrder(orderId)
                .enqueue(new BaseCallback<BaseBean<GroupPayOrderBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<GroupPayOrderBean> bean) {
                        if (AppLike.DEBUG) {
                            Log.e(tag + "拼团支付订单详情：", bean.toString());
                        }
                        String code;
                        code = bean.getCode();
                        // Only code "0" with a non-null order item fills the views; other codes
                        // leave the screen as it was, and the code must not be null.
                        if (code.equals("0")) {
                            if (bean.getData() != null && bean.getData().getOrderItem() != null) {
                                GroupPayOrderBean.OrderItemBean payOrder = bean.getData().getOrderItem();
                                // Draws the SKU image with all four corners rounded at radius 15
                                // and no margin, showing place_holder until it loads.
                                Glide.with(GroupPayActivity.this)
                                        .load(TextUtils.isEmpty(payOrder.getSkuMainImages()) ? "" : payOrder.getSkuMainImages())
                                        .placeholder(R.drawable.place_holder)
                                        .bitmapTransform(new RoundedCornersTransformation(GroupPayActivity.this, 15, 0, RoundedCornersTransformation.CornerType.ALL))
                                        .crossFade()
                                        .into(payGoodsPicture);
                                payGoodsName.setText((payOrder.getSkuTitle() == null) ? "" : payOrder.getSkuTitle());
                                // A missing price prints as "¥0" rather than "¥null".
                                payGoodsDiscount.setText("¥" + ((payOrder.getSkuDiscountPrice() == null) ? "0" : payOrder.getSkuDiscountPrice()));
                                payGoodsOriginalPrice.setText("¥" + ((payOrder.getSkuOriginalPrice() == null) ? "0" : payOrder.getSkuOriginalPrice()));
                                // This replaces the view's existing paint flags with anti-aliasing
                                // plus strike-through, marking the original price as struck out
                                // next to the discount price.
                                payGoodsOriginalPrice.setPaintFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
                                // 几人团
                                tvGroupNumber.setText((bean.getData().getGrouponNum() != null ? bean.getData().getGrouponNum() : "0") + "人团");
                                // 实付款
                                if (prePayBean != null) {
                                    // The amount comes from the pre-pay bean passed in, not from
                                    // this response; for example, a payable amount of "99.00"
                                    // shows as "¥99.00".
                                    payPractical.setRightString("¥" + (prePayBean.getPayableAmount() != null ? prePayBean.getPayableAmount() : "0"));
                                }
                                // 立即支付金额
                                btPaySubmit.setText("¥" + (prePayBean.getPayableAmount() != null ? prePayBean.getPayableAmount() : "0.00") + "立即支付");
                                // 商家名称
                                tvGroupActivityName.setText((bean.getData().getMerchantName() != null ? bean.getData().getMerchantName() : ""));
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
     * Called by the binding's debounced click listener; isFastDoubleClick adds a second gate so a
     * quick second tap does not start another payment.
     */
    public void onViewClicked(View view) {
        if (payType == 0) {
            ToastUtil.showToast("请选择支付方式");
            return;
        }
        if (!CommonUtil.isFastDoubleClick()) {
            //  调起支付
            pay(orderId);
        }
    }

    /**
     * <p>
     * 功能：支付
     *
     * @param prePayOrderId 预付订单id
     */
    private void pay(String prePayOrderId) {
        // The request is made only when either permission is missing and only on Android 6.0 or
        // later; it runs asynchronously, and the payment switch below does not wait for its
        // answer.
        if (ContextCompat.checkSelfPermission(GroupPayActivity.this,
                Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(GroupPayActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {  //6.0才用动态权限
                requestPermissions();
            }
        }
        // payType values other than 1 and 2 start no payment.
        switch (payType) {
            case 1: // 微信支付
                wxPay(prePayOrderId);
                break;
            case 2: // 支付宝支付
                aliPay(prePayOrderId);
                break;
        }
    }

    /**
     * <p>
     * 功能：微信支付
     *
     * @param prePayOrderId 预付订单id
     */
    private void wxPay(String prePayOrderId) {
        LoadingDialog.show(this);
        ApiFactory.createApi()
                .getWxPrePayInfo(prePayOrderId)
                .enqueue(new BaseCallback<BaseBean<PrePayBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<PrePayBean> bean) {
                        if (AppLike.DEBUG) {
                            Log.e(tag + "微信预付订单信息：", bean.toString());
                        }
                        String code;
                        code = bean.getCode();
                        // The link string is JSON that Gson maps into WXPay, whose fields are
                        // copied one by one into the PayReq expected by the WeChat SDK.
                        if (code.equals("0")) {
                            if (bean.getData() != null) {
                                if (bean.getData().getLinkStr() != null) {
                                    String str = bean.getData().getLinkStr();
                                    Gson gson = new GsonBuilder().create();
                                    WXPay wxPay = gson.fromJson(str, WXPay.class);
                                    PayReq request = new PayReq();
                                    request.appId = wxPay.getAppid();
                                    request.partnerId = wxPay.getPartnerid();
                                    request.prepayId = wxPay.getPrepayid();
                                    request.packageValue = wxPay.getPackageX();
                                    request.nonceStr = wxPay.getNoncestr();
                                    request.timeStamp = wxPay.getTimestamp();
                                    request.sign = wxPay.getSign();
                                    // The result does not come back here; it arrives later through
                                    // the EventBus handler Event.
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

    /**
     * <p>
     * 功能：支付宝支付
     *
     * @param prePayOrderId 预付订单id
     */
    private void aliPay(String prePayOrderId) {
        LoadingDialog.show(this);
        ApiFactory.createApi()
                .getAliPrePayInfo(prePayOrderId)
                .enqueue(new BaseCallback<BaseBean<PrePayBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<PrePayBean> bean) {
                        if (AppLike.DEBUG) {
                            Log.e(tag + "支付宝预付订单信息：", bean.toString());
                        }
                        String code;
                        code = bean.getCode();
                        if (code.equals("0")) {
                            if (bean.getData() != null) {
                                if (bean.getData().getLinkStr() != null) {
                                    // Declared final so the anonymous Runnable can capture it.
                                    final String str = bean.getData().getLinkStr();
                                    // payV2 blocks until the Alipay flow ends, so it runs on a new
                                    // thread and hands its result map to payHandler under what =
                                    // ALI_PAY_FLAG.
                                    Runnable payRunnable = new Runnable() {
                                        @Override
                                        public void run() {
                                            PayTask alipay = new PayTask(GroupPayActivity.this);
                                            Map<String, String> result = alipay.payV2(str, true);
                                            // obtainMessage stores ALI_PAY_FLAG as what and the
                                            // result map as obj, which is exactly what
                                            // handleMessage reads.
                                            Message msg = payHandler.obtainMessage(ALI_PAY_FLAG, result);
                                            payHandler.sendMessage(msg);
                                        }
                                    };
                                    // 在子线程中发起支付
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

    /*
     * <p>
     * 功能：微信支付回调结果
     *
     * @param result 结果码
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(String result) {
        // EventBus delivers any String posted on the default bus to this method on the main
        // thread; only "WX_PAY_SUCCEED" leads anywhere, and every other value is only logged.
        Log.e(tag + "微信支付回调结果：", "结果码" + result);
        if (TextUtils.equals(result, "WX_PAY_SUCCEED")) {
            Intent intent = new Intent(GroupPayActivity.this, BuyGoodsSucceedActivity.class);
            intent.putExtra("Data", orderId);
            startActivity(intent);
        }
    }

    //  动态权限监听器
    private PermissionListener permissionListener = new PermissionListener() {

        // Code 108 matches the request made in requestPermissions, so results for other request
        // codes are ignored.
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            // 权限申请成功回调。
            // 这里的requestCode就是申请时设置的requestCode。
            if (requestCode == 108) {
                // Only logs the granted list; a grant starts no payment by itself.
                Log.e("请求多个权限  onSucceed", grantedPermissions.toString());
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // 权限申请失败回调。
            if (requestCode == 108) {
                //  捕捉未授权状态，部分交互不能执行
                ToastUtil.showToast("未全部授权，部分功能可能无法正常运行");
            }
        }
    };
    //  请求权限
    private void requestPermissions() {
        //  电话权限
        if (!AndPermission.hasPermission(this, Permission.PHONE) ||
                !AndPermission.hasPermission(this, Permission.STORAGE)) {
            //  请求多个权限，请求码：108
            AndPermission.with(this)
                    .requestCode(108)
                    .permission(
                            Permission.PHONE,
                            Permission.STORAGE
                    )
                    .callback(permissionListener)
                    /*
                     * 拒绝权限弹窗提示用户要授权。
                     */
                    .rationale(new RationaleListener() {
                        @Override
                        public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                            // Shows the library's rationale dialog, from which the user can resume
                            // or cancel the pending request.
                            AndPermission.rationaleDialog(GroupPayActivity.this, rationale).show();
                        }
                    }).start();
        }
    }

    /**
     * EventBus must be unregistered here because registration happened in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Checking first means unregister runs only for a subscriber that is actually registered.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }
}
