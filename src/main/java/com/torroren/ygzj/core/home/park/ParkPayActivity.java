/*
 * Runs the parking-fee payment screen for a single plate number. onCreate reads the plate from the
 * intent and fetches its fee. A fee without a previous payment time then triggers a lookup of
 * usable coupons, and the chosen coupon is subtracted from the displayed amount. Each onResume
 * restarts a per-second exit countdown on payHandler; when it hits zero, further payment is
 * refused. On submit, a server order is created and either finishes at once as free or goes
 * through WeChat Pay (result arrives as an EventBus string) or Alipay (result arrives as a
 * payHandler message). Every success opens ParkPaySucceedActivity with the last countdown text.
 */
package com.torroren.ygzj.core.home.park;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.torroren.ygzj.core.home.park.entity.ItemParketBean;
import com.torroren.ygzj.core.home.park.entity.ParkPayFeeBean;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 停车缴费
 */
public class ParkPayActivity extends BaseActivity {

    /**
     * Each view field below stays null until ButterKnife.bind runs in onCreate, so nothing may
     * touch them before that call.
     */
    @BindView(R.id.park_title)
    SuperTextView parkTitle;
    @BindView(R.id.ll_car_parket)
    LinearLayout llCarParket;
    @BindView(R.id.tv_car_no)
    TextView tvCarNo;
    @BindView(R.id.tv_park_start_time)
    TextView tvParkStartTime;
    @BindView(R.id.tv_park_duration)
    TextView tvParkDuration;
    @BindView(R.id.tv_park_fee)
    TextView tvParkFee;
    @BindView(R.id.tv_park_ticket)
    TextView tvParkTicket;
    @BindView(R.id.tv_park_discount)
    TextView tvParkDiscount;
    @BindView(R.id.group_pay)
    NestRadioGroup groupPay;
    @BindView(R.id.rb_WX)
    RadioButton rbWX;
    @BindView(R.id.rb_ZFB)
    RadioButton rbZFB;
    @BindView(R.id.tv_park_need_pay)
    TextView tvParkNeedPay;
    @BindView(R.id.bt_pay_submit)
    Button btPaySubmit;
    @BindView(R.id.tv_park_pay_time)
    TextView tvParkPayTime;

    /**
     * Prefix for the Log.e output; the network callbacks log only when AppLike.DEBUG is set, but
     * the WeChat event and the coupon-picker result always log.
     */
    protected final String tag = ParkPayActivity.class.getSimpleName();
    // 车牌号
    private String carNo = "";
    // 停车费用信息
    private ParkPayFeeBean parkFeeBean = null;
    // 可用停车券列表
    private List<ItemParketBean> ticketList = new ArrayList<>();
    // 默认选中的停车券
    private ItemParketBean selectedTicket = null;
    // 停车券请求码
    private int ticketRequestCode = 18;
    // 选中的停车券 的索引位置
    private int selectedTicketIndex = 0;
    // 支付方式 0：默认，1：微信支付，2：支付宝支付
    private int payType = 0;

    /**
     * 初始状态 ： 1：在缴费有效时间范围内
     */
    private final int initialStatus = 1;

    /**
     * 该状态 ： 2：已过缴费有效时间
     */
    private final int payOvertimeStatus = 2;

    // 停车订单缴费状态
    private int payTimeoutState = initialStatus;

    /**
     * There is at most one instance at a time. It is created in queryFreeExitTime, reposted on
     * payHandler every second, and set back to null when it expires or in onDestroy.
     */
    private CountdownTask countdownTask;
    /**
     * Holds the latest formatted remaining time, such as "2分5秒". It is passed as the "time" extra
     * to the success screen and stays empty if no countdown tick has run yet.
     */
    private String remainTimeText = "";

    /**
     * AndPermission calls this when a rationale should be shown; it just displays the library's
     * stock rationale dialog.
     */
    private RationaleListener mRationaleListener = new RationaleListener() {
        @Override
        public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
            AndPermission.rationaleDialog(ParkPayActivity.this, rationale).show();
        }
    };


    // 回调监听。
    private PermissionListener listener = new PermissionListener() {
        // Only request code 108, used by requestPermissions, is acted on, and a grant is only
        // logged.
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
            // 权限申请成功回调。
            if (requestCode == 108) {
                Log.e("请求多个权限  onSucceed", grantPermissions.toString());
            }
        }

        // A denial for request 108 only shows a toast; payment is not blocked by it.
        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            // 权限申请失败回调。
            if (requestCode == 108) {
                ToastUtil.showToast("未全部授权，部分功能可能无法正常运行");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: the layout must be set and the views bound before initView writes
        // text into them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_pay);
        // Registration lets Event receive the WeChat Pay result string; onDestroy undoes it.
        ButterKnife.bind(this);
        // EventBus
        EventBus.getDefault().register(this);

        initView();
    }

    private void initView() {
        // Assumes the starting intent carries extras. Without them getExtras() returns null and
        // this line throws; a missing "Data" key gives an empty plate.
        carNo = getIntent().getExtras().getString("Data", "");
        if (!TextUtils.isEmpty(carNo)) {
            tvCarNo.setText(carNo);
            // With an empty plate, no fee is queried, so parkFeeBean stays null and the submit
            // button does nothing beyond its pay-type and timeout checks.
            queryParkInfo(AppLike.merchantDistrictId, carNo);
        }

        parkTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
            }
        });

        // 支付方式 选择监听
        groupPay.setOnCheckedChangeListener(new NestRadioGroup.CheckedChangeCallback() {
            @Override
            public void onCheckedChanged(NestRadioGroup nestRadioGroup, int i) {
                // Maps the checked radio id to payType. payType stays 0 until the user picks one,
                // and submit refuses to continue while it is 0.
                switch (i) {
                    case R.id.rb_WX:
                        // 微信支付
                        payType = 1;
                        break;
                    case R.id.rb_ZFB:
                        // 支付宝支付
                        payType = 2;
                        break;
                }
            }
        });
    }

    @Override
    protected void onResume() {
        // This runs on every resume, including returns from the coupon picker or a payment app, so
        // the free-exit time is fetched again each time.
        super.onResume();
        // 查询停车场出场免费时间
        queryFreeExitTime(AppLike.merchantDistrictId);
    }

    /**
     * 查询停车场出场免费时间
     */
    private void queryFreeExitTime(String merchantDistrictId) {
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi()
                .getParkFreeTime(merchantDistrictId)
                .enqueue(new BaseCallback<BaseBean>() {
                    @Override
                    protected void onSuccess(BaseBean res) {
                        if (AppLike.DEBUG)
                            Log.e(tag + "获取停车场出场免费时间：", res.toString());
                        // A non-"0" code is ignored silently; only a "0" code with null data shows
                        // the server message.
                        if (res.getCode().equals("0")) {
                            if (res.getData() != null) {
                                try {
                                    // The untyped data is serialized back to JSON by Gson and
                                    // reparsed with org.json, so single keys can be read without a
                                    // bean class.
                                    JSONObject jobject = new JSONObject(new GsonBuilder().create().toJson(res.getData()));
                                    // 停车场缴费完成后允许出场的时间 单位秒
                                    Long afterPayFreeTime = jobject.has("afterPayFreeTime") ? Long.valueOf(jobject.getString("afterPayFreeTime")) : Long.valueOf("");

                                    // The task is built only when none exists. Later resumes reuse
                                    // it with its current remaining seconds, so the server value
                                    // only seeds a new countdown. A missing afterPayFreeTime makes
                                    // Long.valueOf("") throw NumberFormatException, which the
                                    // catch swallows, and no countdown starts.
                                    if (countdownTask == null)
                                        countdownTask = new CountdownTask(afterPayFreeTime);
                                    // Removing before posting keeps a single tick chain. Without
                                    // it, each resume would add another chain and the countdown
                                    // would run two or more seconds per second.
                                    payHandler.removeCallbacks(countdownTask);
                                    payHandler.post(countdownTask);
                                } catch (JSONException | NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                ToastUtil.showToast(res.getMsg());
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
     * 根据车牌查询停车信息
     */
    private void queryParkInfo(String merchantDistrictId, String plateNumber) {
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi()
                .getParkPayFee(merchantDistrictId, plateNumber)
                .enqueue(new BaseCallback<BaseBean<ParkPayFeeBean>>() {
                    @Override
                    protected void onSuccess(final BaseBean<ParkPayFeeBean> res) {
                        if (AppLike.DEBUG)
                            Log.e(tag + "车牌停车信息：", res.toString());

                        if (res.getCode().equals("0")) {
                            if (res.getData() != null) {
                                // Kept as a field because the coupon math in queryCoupons and
                                // onActivityResult and the order id in onViewClicked all read it
                                // later.
                                parkFeeBean = res.getData();
                                // 展示停车缴费信息
                                showParkFee(parkFeeBean);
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
     * 展示停车缴费信息
     */
    private void showParkFee(ParkPayFeeBean res) {
        // 入场时间
        tvParkStartTime.setText(res.getEntranceTime() != null ? res.getEntranceTime() : "");

        // 停车时长
        if (res.getStayedTime() != null && res.getStayedTime() > 0) {
            // Splits whole seconds into hours, minutes and seconds. For 3725: h = 1, m = (3725 -
            // 3600) / 60 = 2, s = 3725 - 3600 - 120 = 5, shown as "1时2分5秒". A null or zero stay
            // leaves the previous text.
            long h = res.getStayedTime() / 3600;
            long m = (res.getStayedTime() - h * 3600) / 60;
            long s = (res.getStayedTime() - h * 3600 - m * 60);

            String parkDurationStr = h + "时" + m + "分" + s + "秒";
            tvParkDuration.setText(parkDurationStr);
        }

        // 停车费用
        tvParkFee.setText(res.getRemainingFee() != null ? "¥" + res.getRemainingFee() : "");
        // 需支付；默认不使用停车券
        tvParkNeedPay.setText(res.getRemainingFee() != null ? "¥" + res.getRemainingFee() : "");
        // 立即支付
        btPaySubmit.setText("¥" + (res.getRemainingFee() != null ? res.getRemainingFee() : "0.00") + "立即支付");


        // 当停车缴费完成时，停车券默认不展示； getLastPayTime 该停车订单上次缴费时间值
        if (res.getLastPayTime() != null) {
            // A non-null last payment time hides the coupon row and skips the coupon query, so
            // ticketList stays empty and no coupon is sent with the order.
            llCarParket.setVisibility(View.GONE);
        } else {
            llCarParket.setVisibility(View.VISIBLE);
            // The coupon query is keyed on getParkingFee, while all displayed amounts and the
            // discount math use getRemainingFee.
            if (res.getParkingFee() != null)
                // 查询可用停车券列表
                queryCoupons(AppLike.merchantDistrictId, res.getParkingFee());
        }
    }


    /**
     * 查询可用停车券列表
     */
    private void queryCoupons(String applicableMerchant, String activeMoney) {
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi()
                .getUsableParkTickets(applicableMerchant, activeMoney)
                .enqueue(new BaseCallback<BaseBean<List<ItemParketBean>>>() {
                    @Override
                    protected void onSuccess(final BaseBean<List<ItemParketBean>> res) {
                        if (AppLike.DEBUG)
                            Log.e(tag + "可用停车券：", res.toString());

                        if (res.getCode().equals("0")) {
                            if (res.getData() != null && !res.getData().isEmpty()) {
                                // Replaces the list contents rather than appending, so repeated
                                // queries do not duplicate coupons.
                                ticketList.clear();
                                ticketList.addAll(res.getData());
                                // Every coupon whose defaultSelect is "1" overwrites the selection
                                // and the labels. With several flagged coupons, the last one in
                                // the list wins.
                                for (ItemParketBean i : ticketList) {
                                    if (i.getDefaultSelect().equals("1")) {
                                        selectedTicket = i;
                                        // indexOf finds the first element equal to this one; the
                                        // picker later receives this index as "selectIndex".
                                        selectedTicketIndex = ticketList.indexOf(selectedTicket);
                                        tvParkTicket.setText(i.getCouponTemplate().getTitle());
                                        tvParkDiscount.setText(i.getCouponTemplate() != null ? "-¥" + i.getCouponTemplate().getReductionMount() : "");

                                        // 当前停车费用 和 停车券面值 做对比
                                        double parkFee = Double.parseDouble(parkFeeBean.getRemainingFee());
                                        double discount = Double.parseDouble(i.getCouponTemplate().getReductionMount());
                                        // If the fee does not exceed the coupon value, the amount
                                        // shown is zero. Otherwise it is the difference: a fee of
                                        // "10" and a reduction of "3" show "¥7.0", because a
                                        // double is concatenated into the text.
                                        if (parkFee <= discount) {
                                            tvParkNeedPay.setText("¥0");
                                            btPaySubmit.setText("¥0.00立即支付");
                                        } else {
                                            tvParkNeedPay.setText("¥" + (parkFee - discount));
                                            btPaySubmit.setText("¥" + (parkFee - discount) + "立即支付");
                                        }
                                    }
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

    @OnClick({R.id.bt_pay_submit, R.id.tv_park_ticket})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_park_ticket:
                // The picker opens only when coupons were loaded, starting at the current
                // selection. Its answer comes back to onActivityResult under ticketRequestCode.
                if (!ticketList.isEmpty())
                    startActivityForResult(new Intent(ParkPayActivity.this, PickParketActivity.class).putExtra("selectIndex", selectedTicketIndex), ticketRequestCode);
                else
                    ToastUtil.showToast("暂无可用停车券");
                break;
            case R.id.bt_pay_submit:
                // 支付方式
                if (payType == 0) {
                    ToastUtil.showToast("请选择支付方式");
                    return;
                }

                // The rest runs only when CommonUtil.isFastDoubleClick returns false.
                if (!CommonUtil.isFastDoubleClick()) {

                    // 支付超时
                    if (payTimeoutState == payOvertimeStatus) {
                        ToastUtil.showToast("支付超时，请重新去缴费离场");
                        finish();
                    } else if (parkFeeBean != null) {
                        // 缴费停车单下单
                        if (null != selectedTicket)
                            submitParkOrder(parkFeeBean.getId(), selectedTicket.getId());
                        else
                            submitParkOrder(parkFeeBean.getId(), "");
                    }
                }
                break;
        }
    }

    /**
     * 缴费停车单下单
     */
    private void submitParkOrder(String parkOrderId, String parkTicketId) {
        // Creates the server payment order, sending an empty coupon id when none is selected. The
        // returned status decides whether a payment app is needed.
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi()
                .createParkPayOrder(parkOrderId, parkTicketId)
                .enqueue(new BaseCallback<BaseBean>() {
                    @Override
                    protected void onSuccess(final BaseBean res) {
                        if (AppLike.DEBUG)
                            Log.e(tag + "停车缴费下单：", res.toString());

                        if (res.getCode().equals("0")) {
                            if (res.getData() != null) {
                                try {
                                    JSONObject jobject = new JSONObject(new GsonBuilder().create().toJson(res.getData()));
                                    // 缴费停车单 id
                                    String orderId = jobject.has("id") ? jobject.getString("id") : "";
                                    // Missing keys become empty strings, and an empty status
                                    // matches neither branch below, so nothing happens.
                                    String status = jobject.has("status") ? jobject.getString("status") : "";

                                    // 扣款状态 0：需要支付，1：免支付
                                    if (TextUtils.equals(status, "0")) {
                                        // Status "0" goes on to the chosen payment channel with
                                        // the order id returned here, not the parking record id.
                                        payOrder(orderId);
                                    } else if (TextUtils.equals(status, "1")) {
                                        // 停车订单缴费成功
                                        Intent intent = new Intent(ParkPayActivity.this, ParkPaySucceedActivity.class);
                                        // A free order, with status "1", skips payment and goes
                                        // straight to the success screen with the current
                                        // countdown text.
                                        intent.putExtra("time", remainTimeText);
                                        startActivity(intent);
                                        finish();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            // A failure code shows the server message; a success code with null
                            // data does nothing.
                            ToastUtil.showToast(res.getMsg());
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
     * A missing phone-state or storage permission triggers a request on API 23+. The request is
     * asynchronous, so the switch below runs at once and does not wait for the user's answer.
     */
    private void payOrder(String orderId) {
        if ((ContextCompat.checkSelfPermission(ParkPayActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(ParkPayActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions();
            }
        }
        // payType is 1 or 2 here, because onViewClicked returns early on 0.
        switch (payType) {
            case 1:
                // 微信支付
                payWeChat(orderId);
                break;
            case 2:
                // 支付宝支付
                payAlipay(orderId);
                break;
        }
    }

    /**
     * 微信支付
     */
    private void payWeChat(String parkingOrderId) {
        // Fetches the WeChat prepay data for the order and hands it to the WeChat SDK; the outcome
        // is handled in Event, not here.
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi()
                .getWxPrePayInfo(parkingOrderId)
                .enqueue(new BaseCallback<BaseBean<PrePayBean>>() {
                    @Override
                    protected void onSuccess(final BaseBean<PrePayBean> res) {
                        if (AppLike.DEBUG)
                            Log.e(tag + "微信预付订单信息：", res.toString());

                        if (res.getCode().equals("0")) {
                            if (res.getData() != null) {
                                if (res.getData().getLinkStr() != null) {
                                    String wxStr = res.getData().getLinkStr();
                                    // linkStr holds a JSON object whose fields are copied one by
                                    // one into the SDK's PayReq before AppLike.api sends it.
                                    WXPay wxPay = new GsonBuilder().create().fromJson(wxStr, WXPay.class);
                                    PayReq payReq = new PayReq();
                                    payReq.appId = wxPay.getAppid();
                                    payReq.partnerId = wxPay.getPartnerid();
                                    payReq.prepayId = wxPay.getPrepayid();
                                    payReq.packageValue = wxPay.getPackageX();
                                    payReq.nonceStr = wxPay.getNoncestr();
                                    payReq.timeStamp = wxPay.getTimestamp();
                                    payReq.sign = wxPay.getSign();
                                    AppLike.api.sendReq(payReq);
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
     * 支付宝支付
     */
    private void payAlipay(String parkingOrderId) {
        // Fetches the Alipay order string and runs the Alipay SDK on a worker thread; the result
        // returns through payHandler.
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi()
                .getAliPrePayInfo(parkingOrderId)
                .enqueue(new BaseCallback<BaseBean<PrePayBean>>() {
                    @Override
                    protected void onSuccess(final BaseBean<PrePayBean> res) {
                        if (AppLike.DEBUG)
                            Log.e(tag + "支付宝预付订单信息：", res.toString());

                        if (res.getCode().equals("0")) {
                            if (res.getData() != null) {
                                if (res.getData().getLinkStr() != null) {
                                    final String linkStr = res.getData().getLinkStr();

                                    // PayTask.payV2 blocks until the Alipay flow ends, so it runs
                                    // inside this runnable on its own thread.
                                    Runnable payRunnable = new Runnable() {
                                        @Override
                                        public void run() {
                                            // 构造PayTask 对象
                                            PayTask alipay = new PayTask(ParkPayActivity.this);
                                            // 调用支付接口，获取支付结果
                                            Map<String, String> result = alipay.payV2(linkStr, true);

                                            // 1：支付宝支付结果消息
                                            Message msg = payHandler.obtainMessage(1, result);
                                            // Message what = 1 carries the result map back to the
                                            // main thread, where payHandler can touch views and
                                            // start activities.
                                            payHandler.sendMessage(msg);
                                        }
                                    };
                                    // 必须异步调用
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
     * Built on the main thread when the activity is constructed, so its messages and the
     * CountdownTask runnables posted to it all run on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // Wraps the raw Alipay result map; only resultStatus drives the branches
                    // below, and resultInfo is read but not used.
                    ZFBPay payResult = new ZFBPay((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 9000 订单支付成功，6001 用户中途取消
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 停车订单缴费成功
                        Intent intent = new Intent(ParkPayActivity.this, ParkPaySucceedActivity.class);
                        intent.putExtra("time", remainTimeText);
                        startActivity(intent);
                        finish();
                    } else {
                        if (TextUtils.equals(resultStatus, "6001")) {
                            ToastUtil.showToast("支付取消");
                        } else {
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

    /**
     * Requests the permissions through AndPermission with code 108, so the result reaches the
     * listener field; nothing is asked when both checks already pass.
     */
    private void requestPermissions() {
        if (!com.yanzhenjie.permission.AndPermission.hasPermission(this, Permission.CAMERA)
                || !com.yanzhenjie.permission.AndPermission.hasPermission(this, Permission.STORAGE)
        ) {
            com.yanzhenjie.permission.AndPermission.with(this)
                    .requestCode(108)
                    .permission(Permission.PHONE, Permission.STORAGE)
                    .callback(listener)
                    .rationale(mRationaleListener)
                    .start();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a picker result with result code 110 for ticketRequestCode is handled; any other
        // result, including a cancel, keeps the current coupon.
        if (resultCode == 110 && requestCode == ticketRequestCode) {
            // The picker returns the coupon as the Serializable "Parket" and its position as
            // "index". A null coupon leaves the selection unchanged.
            if (null != data.getExtras().getSerializable("Parket")) {
                selectedTicket = (ItemParketBean) data.getExtras().getSerializable("Parket");
                Log.e(tag, "接收的位置" + data.getExtras().getInt("index", 0));
                selectedTicketIndex = data.getExtras().getInt("index", 0);
                tvParkTicket.setText(selectedTicket.getCouponTemplate().getTitle());
                tvParkDiscount.setText(selectedTicket.getCouponTemplate() != null ? "-¥" + selectedTicket.getCouponTemplate().getReductionMount() : "");

                // Same comparison as in queryCoupons, except the zero case here shows "¥0.00". Fee
                // "12.5" with reduction "5" shows "¥7.5".
                double parkFee = Double.parseDouble(parkFeeBean.getRemainingFee());
                double discount = Double.parseDouble(selectedTicket.getCouponTemplate().getReductionMount());

                if (parkFee <= discount) {
                    tvParkNeedPay.setText("¥0.00");
                    btPaySubmit.setText("¥0.00立即支付");
                } else {
                    tvParkNeedPay.setText("¥" + (parkFee - discount));
                    btPaySubmit.setText("¥" + (parkFee - discount) + "立即支付");
                }
            }
        }
    }

    /**
     * 订阅事件源
     *
     * @param wxpayCode 支付结果代码
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(String wxpayCode) {
        // Any String posted to the default EventBus reaches this method; only "WX_PAY_SUCCEED"
        // acts, and every other code is just logged.
        Log.e(tag + "微信支付回调结果：", "结果码" + wxpayCode);

        if (TextUtils.equals(wxpayCode, "WX_PAY_SUCCEED")) {
            // 停车订单缴费成功
            Intent intent = new Intent(ParkPayActivity.this, ParkPaySucceedActivity.class);
            intent.putExtra("time", remainTimeText);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering keeps EventBus from holding and calling into the finished activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        // Stopping the countdown here keeps payHandler from running ticks that write to this
        // activity's views after it is destroyed.
        if (payHandler != null) {
            if (countdownTask != null) {
                payHandler.removeCallbacks(countdownTask);
                countdownTask = null;
            }
        }
    }

    /**
     * A self-reposting runnable that updates the countdown text once per second on payHandler and
     * marks the order as timed out when it runs out.
     */
    private class CountdownTask implements Runnable {
        long remainingSeconds = 0;

        public CountdownTask(long timestamp) {
            // 剩余时间 单位秒
            this.remainingSeconds = timestamp;
        }

        @Override
        public void run() {
            // For 125 seconds remaining: min = 2, sec = 125 - 120 = 5, giving "2分5秒". The value
            // drops by one after each display, so the last text shown is "0分1秒".
            if (remainingSeconds > 0) {
                // 计算分与秒
                long min = remainingSeconds / 60;
                long sec = remainingSeconds - min * 60;

                remainTimeText = min + "分" + sec + "秒";
                tvParkPayTime.setText("您确定现在是否缴费离场？如是，请在" + remainTimeText + "内支付并离场；如否，请点击返回按钮关闭支付");
                remainingSeconds--;
            } else {
                // 过了缴费时间限制后移除倒计时
                if (payHandler != null)
                    if (countdownTask != null) {
                        // At zero the task removes itself and clears the field, so the next
                        // onResume builds a fresh task; payTimeoutState stays at timed out
                        // regardless.
                        payHandler.removeCallbacks(countdownTask);
                        countdownTask = null;
                    }

                // 支付超时
                payTimeoutState = payOvertimeStatus;
                return;
            }

            // Rescheduling happens only on the positive branch, because the expired branch returns
            // before reaching this line, so the chain ends by itself.
            payHandler.postDelayed(this, 1000);
        }
    }
}
