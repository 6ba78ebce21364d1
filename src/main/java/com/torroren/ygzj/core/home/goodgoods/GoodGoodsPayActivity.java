/*
 * Drives checkout for a single goods order whose id arrives as the "Data" intent extra, offering
 * WeChat, Alipay or member-card (悦卡) payment. On create it requests the order detail and the
 * user's card list side by side. The order response fills the summary views and sets payAmount,
 * which the card deduction split reads later; the card list decides whether the card option stays
 * enabled. The radio group sets payType, and submit routes to one of three flows: a WeChat prepay
 * request answered through an EventBus String event, an Alipay PayTask on a worker thread answered
 * through the handler, or a password sheet whose result posts the precomputed card deductions.
 */
package com.torroren.ygzj.core.home.goodgoods;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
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
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.allen.library.SuperTextView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lkp.numbercodeview.bottomsheet.BottomSheetNumberCodeViewActivity;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.R;
import com.torroren.ygzj.util.CommonUtil;
import com.torroren.ygzj.util.Md5Util;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.base.BaseActivity;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.common.entity.WXPay;
import com.torroren.ygzj.common.entity.ZFBPay;
import com.torroren.ygzj.core.home.BuyGoodsSucceedActivity;
import com.torroren.ygzj.core.home.CardPayListActivity;
import com.torroren.ygzj.core.home.ScanPaySucceedActivity;
import com.torroren.ygzj.core.home.entity.PrePayBean;
import com.torroren.ygzj.core.home.entity.ScanResultBean;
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

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoodGoodsPayActivity extends BaseActivity {

    protected final String TAG = GoodGoodsPayActivity.class.getSimpleName();


    @BindView(R.id.pay_goods_picture)
    ImageView payGoodsPicture;
    @BindView(R.id.pay_goods_name)
    TextView payGoodsName;
    @BindView(R.id.pay_goods_discount)
    TextView payGoodsDiscount;
    @BindView(R.id.pay_goods_original_price)
    TextView payGoodsOriginalPrice;
    @BindView(R.id.group_pay)
    NestRadioGroup groupPay;
    @BindView(R.id.goods_pay_total)
    SuperTextView goodsPayTotal;
    @BindView(R.id.bt_pay_submit)
    Button btPaySubmit;
    @BindView(R.id.pay_goods_title)
    SuperTextView payGoodsTitle;
    @BindView(R.id.rb_YC)
    RadioButton rbYC;
    @BindView(R.id.card_select_number)
    TextView cardSelectNumber;
    /**
     * Order id taken from the "Data" extra; it is the key for the detail, card-list and prepay
     * requests, and it is forwarded to the success screens.
     */
    private String orderData = "";     // 购买详情Id
    /**
     * Starts at 1, so WeChat is the flow used if the user never touches the radio group; the radio
     * listener only ever writes 1, 2 or 3.
     */
    private int payType = 1;    // 支付类型 1微信 2 支付宝 3 悦卡
    private String goodsTitle;  // 商品自己名称
    /**
     * Copied from the order detail response; payAmount below holds the same value with a "0.00"
     * fallback, and only payAmount feeds the deduction math.
     */
    private String payableAmount; // 需要支付的钱
    /**
     * The what-code used to post the Alipay result from the worker thread and to recognise it
     * again in handler.handleMessage.
     */
    private static final int ALI_PAY_FLAG = 1;

    /**
     * Views must be bound and the EventBus subscription made before initView starts the requests,
     * because their callbacks write to the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_goods_pay);
        ButterKnife.bind(this);
        // Registers Event(String) so the WeChat result can reach this screen; onDestroy undoes it.
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        // getExtras() is dereferenced directly, so the launching intent must carry extras; a
        // missing or empty "Data" skips both requests and leaves the screen unfilled.
        orderData = getIntent().getExtras().getString("Data", "");
        if (!TextUtils.isEmpty(orderData)) {
            loadOrderDetail(orderData);
            loadMemberCards(orderData);
        }
        // The title bar's left text acts as a back button and simply closes the screen.
        payGoodsTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
            }
        });

        // Every choice re-enables submit, because calculateDeduction may have disabled it earlier
        // when card balances fell short.
        groupPay.setOnCheckedChangeListener(new NestRadioGroup.CheckedChangeCallback() {
            @Override
            public void onCheckedChanged(NestRadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_WX:
                        payType = 1;
                        btPaySubmit.setEnabled(true);
                        break;
                    case R.id.rb_ZFB:
                        payType = 2;
                        btPaySubmit.setEnabled(true);
                        break;
                    case R.id.rb_YC:
                        payType = 3;
                        btPaySubmit.setEnabled(true);
                        // Picking the card option recomputes the split over the current
                        // memberCards; if the order detail has not arrived yet, payAmount is still
                        // "0" and the split is made against a zero total.
                        calculateDeduction(memberCards);
                        break;
                }
            }
        });
    }

    /**
     * Holds the cards from the server at first, then is replaced by the user's picks returned from
     * CardPayListActivity, so calculateDeduction works on whatever this list holds at that moment.
     */
    private List<ScanResultBean.MemberCardListBean> memberCards = new ArrayList<>();

    /**
     * Fetches the user's cards for this order; an empty or missing list disables the card option
     * and shows that no card is available.
     */
    private void loadMemberCards(String orderData) {
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi().getUserCardList(orderData)
                .enqueue(new BaseCallback<BaseBean<ScanResultBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<ScanResultBean> response) {
                        if (AppLike.DEBUG) {
                            Log.e(TAG + "获取用户悦卡列表：", response.toString());
                        }
                        // Only code "0" is treated as success; any other code leaves the card
                        // option as it is and shows nothing.
                        if (response.getCode().equals("0")) {
                            if (response.getData() != null && response.getData().getMemberCardList() != null) {
                                // clear before addAll so that a repeated load replaces the list
                                // rather than appending duplicates.
                                memberCards.clear();
                                memberCards.addAll(response.getData().getMemberCardList());
                                if (memberCards.isEmpty()) {
                                    rbYC.setEnabled(false);
                                    cardSelectNumber.setText("暂无可用悦卡");
                                }
                            } else {
                                rbYC.setEnabled(false);
                                cardSelectNumber.setText("暂无可用悦卡");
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
     * Fetches the order and fills the picture, title, prices, total and button label from the
     * first order item only; any further items are not shown.
     */
    private void loadOrderDetail(String orderData) {
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi().getGoodsOrderInfo(orderData)
                .enqueue(new BaseCallback<BaseBean<GoodsOrderInfoBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<GoodsOrderInfoBean> response) {
                        if (AppLike.DEBUG) {
                            Log.e(TAG + "商品订单详情：", response.toString());
                        }
                        if (response.getCode().equals("0")) {
                            // All three checks are needed before get(0): a null body, a null item
                            // list and an empty list each skip the whole fill-in.
                            if (response.getData() != null && response.getData().getOrderItemList() != null && !response.getData().getOrderItemList().isEmpty()) {
                                GoodsOrderInfoBean.OrderItemListBean orderItemListBean = response.getData().getOrderItemList().get(0);
                                Glide.with(GoodGoodsPayActivity.this).load(TextUtils.isEmpty(orderItemListBean.getSkuMainImages()) ? "" : orderItemListBean.getSkuMainImages())
                                        .placeholder(R.drawable.place_holder).bitmapTransform(new RoundedCornersTransformation(GoodGoodsPayActivity.this, 15, 0, RoundedCornersTransformation.CornerType.ALL)).crossFade().into(payGoodsPicture);
                                goodsTitle = orderItemListBean.getSkuTitle();
                                payableAmount = response.getData().getPayableAmount();
                                payGoodsName.setText(orderItemListBean.getSkuTitle() != null ? orderItemListBean.getSkuTitle() : "");
                                payGoodsDiscount.setText("¥" + (orderItemListBean.getSkuDiscountPrice() == null ? "0" : orderItemListBean.getSkuDiscountPrice()));
                                payGoodsOriginalPrice.setText("¥" + (orderItemListBean.getSkuOriginalPrice() == null ? "0" : orderItemListBean.getSkuOriginalPrice()));
                                // Strikes through the original price so it reads as the
                                // pre-discount amount next to the discount price.
                                payGoodsOriginalPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                                goodsPayTotal.setRightString("¥" + (response.getData().getPayableAmount() != null ? response.getData().getPayableAmount() : "0"));
                                btPaySubmit.setText("¥" + (response.getData().getPayableAmount() != null ? response.getData().getPayableAmount() : "0.00") + "立即支付");
                                // payAmount must be a numeric string, because calculateDeduction
                                // passes it to Double.parseDouble; the "0.00" fallback keeps that
                                // parse valid when the server sends no amount.
                                payAmount = response.getData().getPayableAmount() != null ? response.getData().getPayableAmount() : "0.00";
                                // The order itself can forbid card payment; the option is then
                                // disabled whatever the card list returns.
                                if (!response.getData().isYueCardPay()) {
                                    rbYC.setEnabled(false);
                                    cardSelectNumber.setText("该商品不支持悦卡支付");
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
     * ButterKnife routes both the submit button and the card-selection text to this handler.
     */
    @OnClick({R.id.bt_pay_submit, R.id.card_select_number})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_pay_submit:
                if (payType == 0) {
                    ToastUtil.showToast("请选择支付方式");
                    return;
                }
                // isFastDoubleClick filters rapid repeat taps so one tap starts only one prepay
                // request or password sheet.
                if (!CommonUtil.isFastDoubleClick()) {
                    pay(orderData);
                }
                break;
            case R.id.card_select_number:
                Intent intent = new Intent(this, CardPayListActivity.class);
                // Both lists are ArrayList instances, so the Serializable cast holds; the picker
                // gets the full card list plus the cards the current split already uses.
                intent.putExtra("UserCards", (Serializable) memberCards);
                intent.putExtra("PayCards", (Serializable) payCards);
                // cardRequestCode (11) lets onActivityResult tell the picker's reply apart from
                // the password sheet's.
                startActivityForResult(intent, cardRequestCode);
                break;
        }
    }

    /**
     * Asks for missing phone-state or storage permissions on Android 6.0 and later, then starts
     * the chosen payment flow straight away without waiting for the grant.
     */
    private void pay(String orderId) {
        //通过检测手机状态判断是否授权
        if ((ContextCompat.checkSelfPermission(GoodGoodsPayActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(GoodGoodsPayActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions();
        }
        switch (payType) {
            case 1:
                payWechat(orderId);
                break;
            case 2:
                payAlipay(orderId);
                break;
            case 3:
                // 悦卡支付
                BottomSheetNumberCodeViewActivity.show(this, true);
                break;
        }
    }

    private int cardRequestCode = 11;

    /**
     * Dispatches on resultCode first: RESULT_OK carries the password for request 1001, and the
     * custom code 110 carries the card picker's selection for cardRequestCode.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_OK: {
                if (requestCode == 1001) {
                    // data is used without a null check, so these replies must always come back
                    // with an Intent.
                    String pwVal = data.getStringExtra("KeyDataNumber");
                    if (!TextUtils.isEmpty(pwVal)) {
                        payWithYueCard(orderData, pwVal);
                    }
                }
                break;
            }
            case 110: {
                if (requestCode == cardRequestCode) {
                    // A null "UserCards" extra keeps the previous selection and the previous split
                    // unchanged.
                    if (data.getExtras().getSerializable("UserCards") != null) {
                        memberCards.clear();
                        // The picker's list replaces memberCards entirely, so later splits only
                        // use the cards the user picked.
                        memberCards.addAll((ArrayList<ScanResultBean.MemberCardListBean>) data.getExtras().getSerializable("UserCards"));
                        Log.e("用户选卡结果：", memberCards.toString());
                        // With one card its template title is shown, with several the count, e.g.
                        // three cards shows "已选悦商圈联名卡3张"; calculateDeduction then overwrites this
                        // text with its own result.
                        if (!memberCards.isEmpty()) {
                            if (memberCards.size() == 1) {
                                cardSelectNumber.setText(memberCards.get(0).getCardTemplate().getTitle() + "支付");
                            } else {
                                cardSelectNumber.setText("已选悦商圈联名卡" + memberCards.size() + "张");
                            }
                            calculateDeduction(memberCards);
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * 微信支付
     */
    private void payWechat(String orderId) {
        LoadingDialog.show(this);
        // Requests a prepay record whose linkStr is a JSON object holding the fields of a WeChat
        // PayReq.
        ApiFactory.createYsqAppApi().getWxPrePayInfo(orderId).enqueue(new BaseCallback<BaseBean<PrePayBean>>() {
            @Override
            protected void onSuccess(BaseBean<PrePayBean> response) {
                if (AppLike.DEBUG) {
                    Log.e(TAG + "微信预付订单信息：", response.toString());
                }
                if (response.getCode().equals("0")) {
                    if (response.getData() != null && response.getData().getLinkStr() != null) {
                        String linkStr = response.getData().getLinkStr();
                        GsonBuilder builder = new GsonBuilder();
                        Gson gson = builder.create();
                        // Gson maps linkStr onto WXPay; each field is copied one to one into the
                        // PayReq, and sign must arrive already computed, since the request is sent
                        // unchanged.
                        WXPay wxPay = gson.fromJson(linkStr, WXPay.class);
                        PayReq request = new PayReq();
                        request.appId = wxPay.getAppid();
                        request.partnerId = wxPay.getPartnerid();
                        request.prepayId = wxPay.getPrepayid();
                        request.packageValue = wxPay.getPackageX();
                        request.nonceStr = wxPay.getNoncestr();
                        request.timeStamp = wxPay.getTimestamp();
                        request.sign = wxPay.getSign();
                        // Hands the request to the shared WeChat API object; the payment result
                        // does not return here but arrives later as a String event in Event.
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

    private void payAlipay(String orderId) {

        LoadingDialog.show(this);
        // Requests a prepay record whose linkStr is the order string handed to the Alipay SDK.
        ApiFactory.createYsqAppApi().getAliPrePayInfo(orderId).enqueue(new BaseCallback<BaseBean<PrePayBean>>() {
            @Override
            protected void onSuccess(BaseBean<PrePayBean> response) {
                if (AppLike.DEBUG) {
                    Log.e(TAG + "支付宝预付订单信息：", response.toString());
                }
                if (response.getCode().equals("0")) {
                    if (response.getData() != null && response.getData().getLinkStr() != null) {
                        final String linkStr = response.getData().getLinkStr();
                        // PayTask.payV2 blocks until the user finishes in the Alipay UI, so it
                        // runs on a new thread rather than the main thread.
                        final Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(GoodGoodsPayActivity.this);
                                Map<String, String> result = alipay.payV2(linkStr, true);
                                // The result map is wrapped in a message and posted to handler,
                                // which runs on the main thread and can therefore touch views and
                                // start activities.
                                Message msg = handler.obtainMessage(ALI_PAY_FLAG, result);
                                handler.sendMessage(msg);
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

    // 悦卡扣款的总额
    private String payAmount = "0";

    /**
     * One map per card to charge, with cardNo, memberCardId, deductionPrice and practicalPay;
     * payWithYueCard serialises this list to JSON as the "yueCards" parameter.
     */
    private List<Map> yueCardDeductions = new ArrayList<>();

    /**
     * The cards that have an entry in yueCardDeductions, in the same order; index 0 supplies the
     * title when only one card is used.
     */
    private List<ScanResultBean.MemberCardListBean> payCards = new ArrayList<>();

    /**
     * Splits payAmount across the given cards in list order, stopping once the covered total
     * reaches it. Each card covers balance × 100 / discountRate of the order and is charged its
     * balance. Example: total 100, card A with balance 50 at rate "80" covers 62.5 and is charged
     * 50; card B with balance 60 and no rate (treated as 100) would cover 60, overshooting to
     * 122.5, so B's entry is redone to cover 100 − 62.5 = 37.5 and is charged 37.5 × 100 / 100 =
     * 37.5.
     */
    private void calculateDeduction(List<ScanResultBean.MemberCardListBean> memberCards) {

        payCards.clear();
        yueCardDeductions.clear();
        // Throws NumberFormatException if payAmount is not numeric; both of its sources supply a
        // number string.
        double total = Double.parseDouble(payAmount);
        double totalDeduct = 0;
        for (ScanResultBean.MemberCardListBean card : memberCards) {
            double memberCardRemain = card.getRemain();
            // A missing discount rate counts as 100, meaning the card covers exactly what it is
            // charged.
            double memberCardDiscountRate = card.getDiscountRate() != null ? Double.parseDouble(card.getDiscountRate()) : 100;
            Map<String, Object> deduction = new HashMap<>();
            // A positive limitAmount caps what the card can spend: its usable balance becomes
            // min(remain, limitAmount − useAmount), with a null useAmount counted as 0.
            if (card.getCardTemplate().getLimitAmount() > 0) {
                // Example: remain 50, limitAmount 200, useAmount 180 gives min(50, 20) = 20,
                // rounded half-up to 2 decimals.
                double memberCardAmountRemain = BigDecimal.valueOf(Math.min(memberCardRemain, card.getCardTemplate().getLimitAmount() - (card.getUseAmount() == null ? 0 : card.getUseAmount()))).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                // A card whose limit is used up adds nothing and is skipped, so it never appears
                // in the deductions.
                if (memberCardAmountRemain == 0) {
                    continue;
                }
                // Order value covered by the card; at rate 80, 20 charged covers 20 × 100 / 80 =
                // 25.
                double cardDeduction = memberCardAmountRemain * 100 / memberCardDiscountRate;
                totalDeduct += BigDecimal.valueOf(cardDeduction).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                double difference = BigDecimal.valueOf(cardDeduction - memberCardAmountRemain).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                deduction.put("cardNo", card.getCardNo());
                deduction.put("memberCardId", card.getId());
                deduction.put("deductionPrice", BigDecimal.valueOf(cardDeduction).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
                deduction.put("practicalPay", memberCardAmountRemain);
                yueCardDeductions.add(deduction);
                payCards.add(card);
                Log.e(TAG + "限额情况下，未超总额信息：", yueCardDeductions.toString());

                // Exact equality of doubles ends the loop only when the rounded sums meet
                // precisely; otherwise the overshoot branch or the next card decides.
                if (totalDeduct == total) {
                    break;
                } else if (totalDeduct > total) {
                    // Backs out this card's rounded coverage to get the amount already covered by
                    // the earlier cards.
                    double lastDeduction = totalDeduct - BigDecimal.valueOf(cardDeduction).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    yueCardDeductions.remove(yueCardDeductions.size() - 1);
                    payCards.remove(payCards.size() - 1);
                    // The map being cleared is the same object just removed from the list, so it
                    // is refilled below and added back as this card's reduced entry.
                    deduction.clear();
                    // Order value this last card still has to cover, rounded to 2 decimals.
                    double totalDifference = BigDecimal.valueOf(total - lastDeduction).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    Log.e(TAG, "限额超出的差价：" + totalDifference);
                    // Sets the covered total to exactly the order total, so the balance check
                    // after the loop passes.
                    totalDeduct = lastDeduction + totalDifference;
                    // Converts the remaining coverage back to the charge on the card; at rate 80,
                    // covering 10 charges 8.
                    double totalDifferenceDis = BigDecimal.valueOf(memberCardDiscountRate * totalDifference / 100).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    // When the charge rounds to 0 the charge is set equal to the coverage, so the
                    // entry never has a zero practicalPay.
                    if (totalDifferenceDis == 0) {
                        deduction.put("cardNo", card.getCardNo());
                        deduction.put("memberCardId", card.getId());
                        deduction.put("deductionPrice", totalDifference);
                        deduction.put("practicalPay", totalDifference);
                    } else {
                        deduction.put("cardNo", card.getCardNo());
                        deduction.put("memberCardId", card.getId());
                        deduction.put("deductionPrice", totalDifference);
                        deduction.put("practicalPay", totalDifferenceDis);
                    }
                    yueCardDeductions.add(deduction);
                    payCards.add(card);
                    Log.e(TAG + "限额情况下，超额信息：", yueCardDeductions.toString());
                    break;
                }

            } else {
                // Without a limit, the card's whole balance is its usable amount; the rest mirrors
                // the limited branch above.
                double cardDeduction = memberCardRemain * 100 / memberCardDiscountRate;
                totalDeduct += BigDecimal.valueOf(cardDeduction).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                double difference = BigDecimal.valueOf(cardDeduction - memberCardRemain).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                deduction.put("cardNo", card.getCardNo());
                deduction.put("memberCardId", card.getId());
                deduction.put("deductionPrice", BigDecimal.valueOf(cardDeduction).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
                deduction.put("practicalPay", memberCardRemain);
                yueCardDeductions.add(deduction);
                payCards.add(card);
                Log.e(TAG + "不限额情况下，未超总额信息：", yueCardDeductions.toString());

                if (totalDeduct == total) {
                    break;
                } else if (totalDeduct > total) {
                    double lastDeduction = totalDeduct - BigDecimal.valueOf(cardDeduction).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    yueCardDeductions.remove(yueCardDeductions.size() - 1);
                    payCards.remove(payCards.size() - 1);
                    deduction.clear();
                    // Same overshoot handling as the limited branch, with the card's full balance
                    // as the basis.
                    double totalDifference = BigDecimal.valueOf(total - lastDeduction).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    Log.e(TAG, "不限额超出的差价：" + totalDifference);
                    totalDeduct = lastDeduction + totalDifference;
                    double totalDifferenceDis = BigDecimal.valueOf(totalDifference * memberCardDiscountRate / 100).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    if (totalDifferenceDis == 0) {
                        deduction.put("cardNo", card.getCardNo());
                        deduction.put("memberCardId", card.getId());
                        deduction.put("deductionPrice", totalDifference);
                        deduction.put("practicalPay", totalDifference);
                    } else {
                        deduction.put("cardNo", card.getCardNo());
                        deduction.put("memberCardId", card.getId());
                        deduction.put("deductionPrice", totalDifference);
                        deduction.put("practicalPay", totalDifferenceDis);
                    }
                    yueCardDeductions.add(deduction);
                    payCards.add(card);
                    Log.e(TAG + "不限额情况下，超额信息：", yueCardDeductions.toString());
                    break;
                }
            }
        }

        // Covered total below the order total means the selected cards cannot pay; submit is
        // disabled until the selection or payment method changes.
        if (totalDeduct < total) {
            ToastUtil.showToast("悦卡可用余额不足");
            cardSelectNumber.setText("悦卡可用余额不足");
            btPaySubmit.setEnabled(false);
        } else {
            btPaySubmit.setEnabled(true);
            // One entry shows that card's title; several show the count, e.g. two entries give
            // "已选2张卡支付".
            if (yueCardDeductions.size() == 1) {
                cardSelectNumber.setText(payCards.get(0).getCardTemplate().getTitle() + "支付");
            } else {
                cardSelectNumber.setText("已选" + yueCardDeductions.size() + "张卡支付");
            }
        }
    }

    /**
     * Posts the precomputed card split for this order together with the MD5 of the entered
     * password; calculateDeduction must have run first, or an empty "yueCards" list is sent.
     */
    private void payWithYueCard(final String orderNo, String pwVal) {
        Map<String, Object> params = new HashMap<>();
        // appType is sent as the fixed value 0.
        params.put("appType", 0);
        params.put("orderNo", orderNo);
        params.put("pwdVal", Md5Util.md5(pwVal));
        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        // The deduction list travels as one JSON string inside the parameter map rather than as
        // nested fields.
        String yueCards = gson.toJson(yueCardDeductions);
        params.put("yueCards", yueCards);
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi().yueCardPay(params).enqueue(new BaseCallback<BaseBean>() {
            @Override
            protected void onSuccess(BaseBean response) {
                if (AppLike.DEBUG) {
                    Log.e(TAG + "商管云支付：", response.toString());
                }
                // On success the card-payment success screen opens and this one closes, so back
                // navigation does not return to checkout.
                if (response.getCode().equals("0")) {
                    Intent intent = new Intent(GoodGoodsPayActivity.this, ScanPaySucceedActivity.class);
                    intent.putExtra("orderNo", orderNo);
                    startActivity(intent);
                    finish();
                } else {
                    // A server message of "密码错误" is replaced by a hint about where to reset the
                    // payment password; any other message is shown as sent.
                    if (TextUtils.equals(response.getMsg(), "密码错误")) {
                        ToastUtil.showToast("支付密码错误！如忘记密码请到个人-安全中心重置支付密码");
                    } else {
                        ToastUtil.showToast(response.getMsg());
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
     * Created during field initialisation on the main thread, so the handler runs its messages on
     * the main looper.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ALI_PAY_FLAG: {
                    // ZFBPay wraps the Alipay result map; only the status string decides the
                    // outcome here.
                    ZFBPay payResult = new ZFBPay((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 支付成功
                        Intent intent = new Intent(GoodGoodsPayActivity.this, BuyGoodsSucceedActivity.class);
                        // The success screen receives the same order id under "Data".
                        intent.putExtra("Data", orderData);
                        startActivity(intent);
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        if (TextUtils.equals(resultStatus, "6001")) {
                            ToastUtil.showToast("支付取消");
                        } else {
                            ToastUtil.showToast("支付失败");
                        }
                    }
                }

                default:
                    break;
            }
        }
    };

    /**
     * 微信返回结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(String result) {
        // Any String posted on the EventBus reaches here on the main thread; only "WX_PAY_SUCCEED"
        // acts, other strings are only logged.
        Log.e(TAG + "微信支付回调结果：", "结果码" + result);
        if (TextUtils.equals(result, "WX_PAY_SUCCEED")) {
            // 支付成功
            Intent intent = new Intent(GoodGoodsPayActivity.this, BuyGoodsSucceedActivity.class);
            // Mirrors the Alipay success path: the success screen receives the order id, and this
            // screen stays open.
            intent.putExtra("Data", orderData);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops String events from reaching a destroyed activity; the isRegistered
        // check keeps it from being run for an object that is not subscribed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Both callbacks only react to request code 108, the code used in requestPermissions.
     */
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantedPermissions) {

            if (requestCode == 108) {
                Log.e("请求多个权限  onSucceed", grantedPermissions.toString());

            }


        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            // A denial only warns the user; payment still goes ahead, since pay() does not wait
            // for this result.
            if (requestCode == 108) {
                ToastUtil.showToast("未全部授权，部分功能可能无法正常运行");
            }
        }
    };

    //判断权限集合
    private void requestPermissions() {

        // The request is made only when camera or storage access is missing; the permissions it
        // then requests are phone and storage.
        if (!AndPermission.hasPermission(this, Permission.CAMERA) || !AndPermission.hasPermission(this, Permission.STORAGE)) {

            AndPermission.with(this)
                    .requestCode(108)
                    .permission(
                            Permission.PHONE,
                            Permission.STORAGE)
                    .callback(permissionListener)
                    .rationale(new RationaleListener() {


                        @Override
                        public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                            // When the system asks for a rationale, AndPermission's own dialog is
                            // shown, letting the user continue or cancel the request.
                            AndPermission.rationaleDialog(GoodGoodsPayActivity.this, rationale).show();
                        }
                    })
                    .start();

        }
    }
}
