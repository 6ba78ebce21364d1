/*
 * Runs the payment screen that follows a QR scan. It loads the merchant, member cards and wallet
 * for the scanned code, lets the user type an amount and pick a payment method, works out the
 * saving and the amount to pay, and then submits the order after a payment password. init reads
 * the scan extras, wires the listeners and calls loadMerchantInfo. On success, showMerchant stores
 * scanResult and picks a default method. After that, every amount edit or radio change recomputes
 * through calculateCardDeduction or calculateWalletPayment, which rewrite the shared fields
 * inputPrice, practicalPayAmount, deductionCards and payCards that submitPayment later sends.
 * Results from the password sheet, card picker and recharge screen come back through
 * onActivityResult.
 */
package com.torroren.ygzj.core.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.bumptech.glide.Glide;
import com.google.gson.GsonBuilder;
import com.lkp.numbercodeview.bottomsheet.BottomSheetNumberCodeViewActivity;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.R;
import com.torroren.ygzj.util.Md5Util;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.util.CommonUtil;
import com.torroren.ygzj.base.BaseActivity;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.core.home.entity.ScanResultBean;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.widgets.NestRadioGroup;
import com.torroren.ygzj.widgets.LoadingDialog;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 悦商圈扫码支付
 */
public class ScanPayActivity extends BaseActivity {

    /**
     * Prefix for log tags in this screen.
     */
    protected final String logTag = ScanPayActivity.class.getSimpleName();

    @BindView(R.id.scan_pay_title)
    SuperTextView scanPayTitle;
    @BindView(R.id.scan_pay_merchant_cover)
    ImageView scanPayMerchantCover;
    @BindView(R.id.scan_pay_merchant_name)
    TextView scanPayMerchantName;
    @BindView(R.id.scan_pay_merchant_address)
    TextView scanPayMerchantAddress;
    @BindView(R.id.card_select_number)
    TextView cardSelectNumber;
    @BindView(R.id.rb_YB)
    RadioButton rbYB;
    @BindView(R.id.to_recharge)
    Button toRecharge;
    @BindView(R.id.yue_bi_balance)
    TextView yueBiBalance;
    @BindView(R.id.rb_YC)
    RadioButton rbYC;
    @BindView(R.id.group_pay)
    NestRadioGroup groupPay;
    @BindView(R.id.pay_discount)
    SuperTextView payDiscount;
    @BindView(R.id.pay_practical)
    SuperTextView payPractical;
    @BindView(R.id.edt_input_price)
    EditText edtInputPrice;
    @BindView(R.id.bt_scan_pay_submit)
    Button btScanPaySubmit;
    @BindView(R.id.tv_scan_pay_practical)
    TextView tvScanPayPractical;

    /**
     * payPassword is set only from the password sheet result. inputPrice is re-read from the
     * amount field by each calculation. practicalPayAmount is the string sent as "practicalPay".
     */
    private String payPassword = "", inputPrice = "0", practicalPayAmount = "0";
    /**
     * Tell card-picker and recharge results apart in onActivityResult; the password sheet uses the
     * literal 1001 instead.
     */
    private int cardListRequestCode = 11, rechargeRequestCode = 12;
    /**
     * -1 means no method chosen yet, which the submit tap checks before anything else.
     */
    private int payType = -1;//支付方式 0-悦呗折扣，1-悦打折，2微信支付，3支付宝支付
    /**
     * An empty scheme makes loadMerchantInfo use the encode-only lookup.
     */
    private String scheme = "";
    private String encode = "";
    /**
     * Null until a load succeeds; both calculations return early while it is null.
     */
    private ScanResultBean scanResult;//商户和当前用户的相关信息
    /**
     * Each map holds cardNo, memberCardId, deductionPrice (face value covered) and practicalPay
     * (card money spent); it is sent as JSON under "yueCards".
     */
    private List<Map> deductionCards = new ArrayList<>();//悦打折参与抵扣的每张卡的明细，提交给后台
    /**
     * Filled from the server list in showMerchant and replaced by the card picker's result, so it
     * may be a chosen subset.
     */
    private List<ScanResultBean.MemberCardListBean> userCards = new ArrayList<>();//当前用户的所有悦打折卡
    /**
     * Kept in the same order as deductionCards, so payCards.get(0) names the card when only one
     * entry exists.
     */
    private List<ScanResultBean.MemberCardListBean> payCards = new ArrayList<>();//当前用户的支持支付的卡列表(打折限额判断之后的)

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_pay);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // getExtras() must be non-null, so the screen has to be started with extras; a missing key
        // yields "".
        scheme = getIntent().getExtras().getString("scheme", "");
        encode = getIntent().getExtras().getString("encode", "");

        scanPayTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
            }
        });

        // Every choice sets payType and enables submit, but only the wallet and card choices
        // recompute; the WeChat and Alipay choices leave the last amounts on screen.
        groupPay.setOnCheckedChangeListener(new NestRadioGroup.CheckedChangeCallback() {
            @Override
            public void onCheckedChanged(NestRadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_YB:
                        payType = 0;
                        btScanPaySubmit.setEnabled(true);
                        calculateWalletPayment();
                        break;
                    case R.id.rb_YC:
                        payType = 1;
                        btScanPaySubmit.setEnabled(true);
                        // Uses userCards, which after the card picker holds only the cards the
                        // user chose.
                        calculateCardDeduction(userCards);
                        break;
                    case R.id.rb_WX:
                        payType = 2;
                        btScanPaySubmit.setEnabled(true);
                        break;
                    case R.id.rb_ZFB:
                        payType = 3;
                        btScanPaySubmit.setEnabled(true);
                        break;
                }
            }
        });

        edtInputPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //只允许输入小数点后两位
                if (s.toString().contains(".")) {
                    // Cuts to two decimals, e.g. "12.345": length 6, dot at 2, 6-1-2=3 > 2, so the
                    // text becomes "12.34". setText fires this watcher again with the shortened
                    // text, and the cursor is moved to the end.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        edtInputPrice.setText(s);
                        edtInputPrice.setSelection(s.length());
                    }
                }
                //首位输入小数点时前面补0；以0开头时后面只能跟小数点
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    edtInputPrice.setText(s);
                    edtInputPrice.setSelection(2);
                }
                // A leading zero may only be followed by a dot: "05" is reset to "0", while "0.5"
                // is kept.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        edtInputPrice.setText(s.subSequence(0, 1));
                        edtInputPrice.setSelection(1);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                //计算所有的悦呗抵扣金额
                if (payType == 0) {
                    btScanPaySubmit.setEnabled(true);
                    calculateWalletPayment();
                    if (TextUtils.isEmpty(s)) {
                        btScanPaySubmit.setEnabled(false);
                        payDiscount.setRightString("¥ 0");
                        payPractical.setRightString("¥0");
                        tvScanPayPractical.setText("实付款：¥0");
                    }
                }
                // Same reset for card mode; the two ifs cannot both run because payType holds one
                // value.
                if (payType == 1) {
                    btScanPaySubmit.setEnabled(true);
                    calculateCardDeduction(userCards);
                    if (TextUtils.isEmpty(s)) {
                        btScanPaySubmit.setEnabled(false);
                        payDiscount.setRightString("¥ 0");
                        payPractical.setRightString("¥0");
                        tvScanPayPractical.setText("实付款：¥0");
                    }
                }
            }
        });
        loadMerchantInfo(scheme, encode);
    }

    //根据返回的扫码信息，加载数据
    private void loadMerchantInfo(String scheme, String encode) {
        // An empty scheme uses getScanInfo(encode); otherwise the scheme-based lookup gets both
        // values.
        LoadingDialog.show(this);
        (TextUtils.isEmpty(scheme)
                ? ApiFactory.createYsqAppApi().getScanInfo(encode)
                : ApiFactory.createYsqAppApi().getScanInfoByScheme(encode, scheme))
                .enqueue(new BaseCallback<BaseBean<ScanResultBean>>() {
            @Override
            protected void onSuccess(BaseBean<ScanResultBean> bean) {
                if (AppLike.DEBUG) {
                    Log.e(logTag + "商户信息：", bean.toString());
                }
                // A response without data shows the server message and leaves scanResult and the
                // screen unchanged.
                if (bean.getData() != null) {
                    scanResult = bean.getData();
                    showMerchant(scanResult);
                } else {
                    ToastUtil.showToast(bean.getMsg());
                }
            }

            @Override
            protected void handleError(ApiError error) {
                // Runs the base error handling before showing the error text.
                super.handleError(error);
                ToastUtil.showToast(error.getMessage());
            }
        });
    }

    /**
     * 扫码成功之后显示商户信息，并计算默认的卡和悦呗支付信息
     *
     * @param bean
     */
    private void showMerchant(ScanResultBean bean) {
        // The merchant object is used without a null check; a null logo is passed to Glide as "".
        ScanResultBean.MerchantBean merchant = bean.getMerchant();
        //商户logo
        Glide.with(getApplicationContext())
                .load(merchant.getMerchantLogo() != null ? merchant.getMerchantLogo() : "")
                .placeholder(R.drawable.place_holder)
                .bitmapTransform(new RoundedCornersTransformation(getApplicationContext(), 15, 0, RoundedCornersTransformation.CornerType.ALL))
                .crossFade()
                .into(scanPayMerchantCover);
        //商户信息
        scanPayMerchantName.setText(TextUtils.isEmpty(merchant.getMerchantName()) ? "" : merchant.getMerchantName());
        scanPayMerchantAddress.setText(!TextUtils.isEmpty(merchant.getContactAddress()) ? merchant.getContactAddress() : "");

        //计算是悦打折还是悦呗支付
        if (bean.getMemberCardList() != null) {
            userCards.clear();
            userCards.addAll(bean.getMemberCardList());
            if (userCards.isEmpty()) {
                cardSelectNumber.setText("暂无可用悦卡");
                payType = 0;
                btScanPaySubmit.setEnabled(true);
                calculateWalletPayment();//如果扫码后默认显示的是悦呗支付
                rbYB.setChecked(true);
            } else {
                payType = 1;
                btScanPaySubmit.setEnabled(true);
                calculateCardDeduction(userCards);//如果扫码成功显示的是悦打折支付
                rbYC.setChecked(true);
            }
        }

        //悦呗信息展示
        if (bean.getMemberWallet() != null) {
            ScanResultBean.MemberWalletBean memberWallet = bean.getMemberWallet();
            if (memberWallet.getYueCoin() != null) {
                yueBiBalance.setText("¥" + memberWallet.getYueCoin());
                toRecharge.setVisibility(View.GONE);
            } else {
                yueBiBalance.setText("余额不足");
                toRecharge.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 悦打折折扣计算
     * 第一张卡支付完，如果还有剩余款项，则按照第二张开支付，令此类推
     * 如果发现有一张卡的进而，大于剩余的金额，则按照剩余的金额计算折扣额度，然后跳出循环
     *
     * @param cards
     */
    private void calculateCardDeduction(List<ScanResultBean.MemberCardListBean> cards) {
        // Reads the amount fresh; with an empty field nothing on screen changes.
        inputPrice = edtInputPrice.getText().toString().trim();
        if (TextUtils.isEmpty(inputPrice)) return;
        if (scanResult == null) return;
        // The null and empty checks use the server list in scanResult, not the cards argument, and
        // both disable submit.
        if (scanResult.getMemberCardList() == null) {
            cardSelectNumber.setText("暂无可用悦卡");
            ToastUtil.showToast("暂无可用悦卡");
            btScanPaySubmit.setEnabled(false);
            return;
        }
        if (scanResult.getMemberCardList().isEmpty()) {
            cardSelectNumber.setText("暂无可用悦卡");
            ToastUtil.showToast("暂无可用悦卡");
            btScanPaySubmit.setEnabled(false);
            return;
        }

        //创建好需要传给后台的参数
        payCards.clear();
        deductionCards.clear();
        double remain;
        double regularDiscountRate;
        double discountRule;
        double deductionPrice;
        double price = 0;
        double discountPrice = 0;
        double practicalPrice = 0;
        double beforePrice = 0;
        double beforeDiscountPrice = 0;
        double beforePracticalPrice = 0;
        double valueDiff = 0;
        double inputMoney = Double.parseDouble(inputPrice);

        // Cards are walked in list order. Each adds a face value, the part of the bill it covers,
        // equal to the money taken from the card times 100 over its rate. The loop stops once the
        // summed face value reaches the amount, and the last card may be used only in part.
        for (ScanResultBean.MemberCardListBean card : cards) {
            remain = card.getRemain();
            // The rate is a percentage; null counts as 100, where face value equals the money
            // taken.
            regularDiscountRate = card.getDiscountRate() != null ? Double.parseDouble(card.getDiscountRate()) : 100;
            HashMap<String, Object> cardDetail = new HashMap<>();
            if (card.getCardTemplate().getLimitAmount() > 0) {
                //限额计算,如果当前卡的剩余可折扣额度为零，则直接进行下一个悦卡循环
                //可折扣额度 = 当前卡的余额 和 卡张种的可折扣金额减去用户已用额度之间的差
                double discountAmount = BigDecimal.valueOf(Math.min(remain, card.getCardTemplate().getLimitAmount() - (card.getUseAmount() == null ? 0 : card.getUseAmount()))).
                        setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

                // A card with exactly zero spendable money adds nothing and the loop moves on.
                if (discountAmount != 0) {
                    //悦打折支付的原价格--提交给後臺
                    discountRule = discountAmount * 100 / regularDiscountRate;

                    Log.e("限额卡：", "用于打折额度--->" + discountAmount + "；优惠面值--->" + BigDecimal.valueOf(discountRule).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
                    //当前卡的总原始价格
                    price += BigDecimal.valueOf(discountRule).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    //当前折扣后的价格优惠金额
                    deductionPrice = discountRule - discountAmount;
                    discountPrice += BigDecimal.valueOf(deductionPrice).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    //当前卡的折扣后实付款项
                    practicalPrice += discountAmount;
                    cardDetail.put("cardNo", card.getCardNo());
                    cardDetail.put("memberCardId", card.getId());
                    // The "deductionPrice" key gets the face value (25), not the saving, and
                    // "practicalPay" gets the card money (20).
                    cardDetail.put("deductionPrice", BigDecimal.valueOf(discountRule).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
                    cardDetail.put("practicalPay", discountAmount);
                    //每张卡的详细情况拼接，循环完后放入最终的悦打折参数列表中
                    deductionCards.add(cardDetail);
                    payCards.add(card);
                    Log.e(logTag, "总面值：" + price + "总优惠抵扣金额:" + discountPrice + "打折后实付总价格" + practicalPrice);
                    Log.e(logTag + "限额情况下，未超总额信息：", deductionCards.toString());
                    //刚刚好抵扣完，结束计算
                    if (price == inputMoney) {
                        break;
                    }
                    //抵扣完一次，之后金额偏大
                    if (price > inputMoney) {
                        //还原面值累计
                        beforePrice = price - BigDecimal.valueOf(discountRule).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                        //还原优惠折扣金额
                        beforeDiscountPrice = discountPrice - BigDecimal.valueOf(deductionPrice).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                        //还原折扣后的价格
                        beforePracticalPrice = practicalPrice - discountAmount;
                        //删除刚加入的这张卡的数据，按剩余金额重新计算
                        deductionCards.remove(deductionCards.size() - 1);
                        payCards.remove(payCards.size() - 1);
                        cardDetail.clear();
                        //计算还需抵扣的剩余金额
                        valueDiff = BigDecimal.valueOf(inputMoney - beforePrice).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                        Log.e(logTag, "限额超出的差价：" + valueDiff);
                        price = beforePrice + valueDiff;
                        //超额部分的打折价格
                        deductionPrice = BigDecimal.valueOf(regularDiscountRate * valueDiff / 100).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                        //超额部分实付等于0
                        if (deductionPrice == 0) {
                            discountPrice = beforeDiscountPrice + 0;
                            practicalPrice = beforePracticalPrice + valueDiff;
                            cardDetail.put("cardNo", card.getCardNo());
                            cardDetail.put("memberCardId", card.getId());
                            cardDetail.put("deductionPrice", valueDiff);
                            cardDetail.put("practicalPay", valueDiff);
                        } else {
                            //超额的优惠金额
                            discountPrice = beforeDiscountPrice + BigDecimal.valueOf(valueDiff - deductionPrice).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                            practicalPrice = beforePracticalPrice + BigDecimal.valueOf(deductionPrice).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                            cardDetail.put("cardNo", card.getCardNo());
                            cardDetail.put("memberCardId", card.getId());
                            cardDetail.put("deductionPrice", valueDiff);
                            cardDetail.put("practicalPay", deductionPrice);
                        }

                        //每张卡的详细情况拼接，循环完成，放入最终的悦打折参数列表中
                        deductionCards.add(cardDetail);
                        payCards.add(card);
                        Log.e(logTag, "总面值：" + price + "总优惠抵扣金额:" + discountPrice + "打折后实付总价格" + practicalPrice);
                        Log.e(logTag + "限额情况下，超额信息：", deductionCards.toString());
                        // No later card is looked at once a card has been used in part.
                        break;
                    }
                }
            } else {
                //不限额情况下的，直接将剩余的金额计算出折扣，计算总优惠金额
                discountRule = remain * 100 / regularDiscountRate;
                //悦打折计算出的所需总价格
                price += BigDecimal.valueOf(discountRule).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                deductionPrice = discountRule - remain;
                discountPrice += BigDecimal.valueOf(deductionPrice).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                Log.e("限额卡：", "用于打折额度--->" + remain + "；优惠面值--->" + BigDecimal.valueOf(discountRule).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
                cardDetail.put("cardNo", card.getCardNo());
                cardDetail.put("memberCardId", card.getId());
                cardDetail.put("deductionPrice", BigDecimal.valueOf(discountRule).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
                cardDetail.put("practicalPay", remain);
                //每张卡的详细情况拼接，循环完成，放入最终的悦打折参数列表中
                deductionCards.add(cardDetail);
                payCards.add(card);
                practicalPrice += remain;
                Log.e(logTag, "总面值：" + price + "总优惠抵扣金额:" + discountPrice + "打折后实付总价格" + practicalPrice);
                Log.e(logTag + "不限额情况下，未超总额信息：", deductionCards.toString());

                //这张卡的面值刚刚需要的面值，则结束计算
                if (price == inputMoney) {
                    break;
                }
                //这张卡的面值已经超出需要的面值，则还原这张卡，计算剩余部分这张卡能抵扣的优惠额
                if (price > inputMoney) {
                    beforePrice = price - BigDecimal.valueOf(discountRule).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    beforeDiscountPrice = discountPrice - BigDecimal.valueOf(deductionPrice).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    beforePracticalPrice = practicalPrice - remain;
                    deductionCards.remove(deductionCards.size() - 1);
                    payCards.remove(payCards.size() - 1);
                    cardDetail.clear();
                    valueDiff = BigDecimal.valueOf(inputMoney - beforePrice).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    Log.e(logTag, "不限额超出的差价：" + valueDiff);
                    price = beforePrice + valueDiff;
                    deductionPrice = BigDecimal.valueOf(regularDiscountRate * valueDiff / 100).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    if (deductionPrice == 0) {
                        discountPrice = beforeDiscountPrice + 0;
                        cardDetail.put("cardNo", card.getCardNo());
                        cardDetail.put("memberCardId", card.getId());
                        cardDetail.put("deductionPrice", valueDiff);
                        cardDetail.put("practicalPay", valueDiff);
                        practicalPrice = beforePracticalPrice + valueDiff;
                    } else {
                        discountPrice = beforeDiscountPrice + BigDecimal.valueOf(valueDiff - deductionPrice).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                        practicalPrice = beforePracticalPrice + BigDecimal.valueOf(deductionPrice).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                        cardDetail.put("cardNo", card.getCardNo());
                        cardDetail.put("memberCardId", card.getId());
                        cardDetail.put("deductionPrice", valueDiff);
                        cardDetail.put("practicalPay", deductionPrice);
                    }

                    //每张卡的详细情况拼接，循环完成，放入最终的悦打折参数列表中
                    deductionCards.add(cardDetail);
                    payCards.add(card);

                    Log.e(logTag, "总面值：" + price + "总优惠抵扣金额:" + discountPrice + "打折后实付总价格" + practicalPrice);

                    Log.e(logTag + "不限额情况下，超额信息：", deductionCards.toString());
                    break;
                }
            }
        }

        //余额不足
        if (price < inputMoney) {
            ToastUtil.showToast("悦卡余额不足");
            cardSelectNumber.setText("悦卡余额不足");
            payDiscount.setRightString("¥ 0.00");
            payPractical.setRightString("¥ 0.00");
            payType = 0;
            btScanPaySubmit.setEnabled(true);
            calculateWalletPayment();//余额不足时改为悦呗支付
            rbYB.setChecked(true);
            return;
        }

        //UI展示,卡的选择张数，
        if (deductionCards.size() == 1) {
            cardSelectNumber.setText(payCards.get(0).getCardTemplate().getTitle() + "支付");
        } else {
            cardSelectNumber.setText("已选" + deductionCards.size() + "张卡支付");
        }
        //优惠总折扣额
        payDiscount.setRightString("¥ " + discountPrice);
        //折扣后的总实付款项
        payPractical.setRightString("¥" + BigDecimal.valueOf(practicalPrice).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());

        // Rounded, then turned into text through double, so 16 becomes "16.0"; this string is sent
        // as "practicalPay".
        practicalPayAmount = BigDecimal.valueOf(practicalPrice).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "";
        tvScanPayPractical.setText("实付款：¥" + practicalPayAmount);
    }

    /**
     * 计算悦呗支付的的折扣优惠和实际付款金额
     */
    private void calculateWalletPayment() {
        // Empty input returns without touching the labels.
        inputPrice = edtInputPrice.getText().toString().trim();
        if (TextUtils.isEmpty(inputPrice)) return;
        // Without scan data or a wallet, nothing is recomputed.
        if (scanResult != null && scanResult.getMemberWallet() != null) {
            ScanResultBean.MemberWalletBean memberWallet = scanResult.getMemberWallet();
            double yueCoin = 0;
            if (memberWallet.getYueCoin() != null) {
                yueCoin = memberWallet.getYueCoin();
            }
            double discountPrice, practicalPrice;
            double price = Double.parseDouble(inputPrice);
            // The merchant discount is a percentage of the amount to pay. With discount "90" and
            // input 100, discountPrice is 90.00 (the amount due), practicalPrice is 10.00 (the
            // saving), and price becomes 90. The names run the other way round from the card
            // calculation.
            discountPrice = BigDecimal.valueOf(Double.parseDouble(scanResult.getMerchant().getDiscount()) * price / 100).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            // A rounded amount due of zero, e.g. discount "0", keeps price at the full input with
            // no saving.
            if (discountPrice != 0) {
                practicalPrice = BigDecimal.valueOf(price - discountPrice).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                price = discountPrice;
            } else {
                practicalPrice = 0;
            }
            //余额不足
            if (yueCoin < price) {
                ToastUtil.showToast("可用悦币余额不足");
                yueBiBalance.setText("¥" + yueCoin + " 余额不足");
                toRecharge.setVisibility(View.VISIBLE);
                btScanPaySubmit.setEnabled(false);
            } else {
                yueBiBalance.setText("¥" + yueCoin);
                toRecharge.setVisibility(View.GONE);
            }
            //优惠总折扣额
            payDiscount.setRightString("¥ " + practicalPrice);
            //折扣后的总实付款项
            payPractical.setRightString("¥" + price);
            // The amount due becomes the "practicalPay" sent on submit.
            practicalPayAmount = price + "";
            tvScanPayPractical.setText("实付款：¥" + practicalPayAmount);
            Log.e(logTag + "悦币折扣：", "总优惠抵扣金额:" + practicalPrice + "打折后实付总价格" + price);
        }
    }


    /**
     * One handler for recharge, card re-selection and submit.
     */
    @OnClick({R.id.card_select_number, R.id.to_recharge, R.id.bt_scan_pay_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.to_recharge://去充值
                // The recharge screen's result code 111 with this request code triggers a reload
                // in onActivityResult.
                startActivityForResult(new Intent(this, RechargeActivity.class), rechargeRequestCode);
                break;
            case R.id.card_select_number://点击重新选卡
                // Passes every current card and the ones used in the last calculation; the picker
                // is expected to return result code 110 with "UserCards".
                Intent intent = new Intent(this, CardPayListActivity.class);
                intent.putExtra("UserCards", (Serializable) userCards);
                intent.putExtra("PayCards", (Serializable) payCards);
                startActivityForResult(intent, cardListRequestCode);
                break;
            case R.id.bt_scan_pay_submit:
                // Checks run in order: method chosen, amount not empty, then the fast-double-click
                // guard; only then is the password prompt shown.
                if (payType == -1) {
                    ToastUtil.showToast("请选择支付方式");
                    return;
                }
                if (TextUtils.isEmpty(edtInputPrice.getText().toString().trim())) {
                    return;
                }
                if (!CommonUtil.isFastDoubleClick()) {
                    showPaymentMethodPrompt();
                }
                break;
        }
    }

    /**
     * 提交支付信息
     */
    private void submitPayment(ScanResultBean scanResult, final int payType) {
        // Nothing is sent when no scan data has loaded.
        if (scanResult != null) {
            Map<String, Object> map = new HashMap<>();
            // "price" is the raw input text and "practicalPay" is the last computed amount.
            // deductionCards is sent as "yueCards" whatever the payType, holding whatever the last
            // card calculation left in it.
            map.put("appType", 0);
            map.put("merchantId", scanResult.getMerchant().getId());
            map.put("orderNo", scanResult.getOrderNo());
            map.put("payType", payType);
            map.put("practicalPay", practicalPayAmount);
            map.put("price", inputPrice);
            // The password is sent as its MD5 hash.
            map.put("pwdVal", Md5Util.md5(payPassword));
            map.put("yueCards", new GsonBuilder().create().toJson(deductionCards));
            LoadingDialog.show(this);
            ApiFactory.createYsqAppApi().scanCodePay(map)
                    .enqueue(new BaseCallback<BaseBean>() {
                        @Override
                        protected void onSuccess(BaseBean bean) {
                            if (AppLike.DEBUG) {
                                Log.e(logTag + "商管云支付：", bean.toString());
                            }
                            // Code "0" opens the success screen with the order number and closes
                            // this one; any other code shows the server message.
                            if (bean.getCode().equals("0")) {
                                Intent intent = new Intent(ScanPayActivity.this, ScanPaySucceedActivity.class);
                                intent.putExtra("orderNo", scanResult.getOrderNo());
                                startActivity(intent);
                                finish();
                            } else {
                                ToastUtil.showToast(bean.getMsg());
                            }
                        }

                        @Override
                        protected void handleError(ApiError error) {
                            super.handleError(error);
                            ToastUtil.showToast(error.getMessage());
                        }
                    });
        }
    }

    /**
     * 显示支付密码输入框
     */
    private void showPaymentMethodPrompt() {
        // Only wallet (0) and card (1) payments open the password sheet; WeChat (2), Alipay (3)
        // and unknown values only show the choose-a-method toast.
        switch (payType) {
            case 0:
            case 1:
                // The entered code is expected back in onActivityResult under request code 1001
                // with the extra "KeyDataNumber".
                BottomSheetNumberCodeViewActivity.show(this, true);
                break;
            case 2:
            case 3:
            default:
                ToastUtil.showToast("请选择支付方式");
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches first on the result code and then checks the request code: RESULT_OK with 1001
        // is the password, 110 the card picker, 111 the recharge screen.
        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == 1001) {//输入支付密码
                    // data is read without a null check; an empty password sends nothing.
                    payPassword = data.getStringExtra("KeyDataNumber");
                    if (!TextUtils.isEmpty(payPassword)) {//密码输入成功
                        submitPayment(scanResult, payType);
                    }
                }
                break;
            case 110://确认选卡后返回的用户选卡结果
                if (requestCode == cardListRequestCode) {
                    // A null list changes nothing. An empty list replaces userCards but keeps the
                    // old label and amounts.
                    if (data.getExtras().getSerializable("UserCards") != null) {
                        userCards.clear();
                        userCards.addAll((ArrayList<ScanResultBean.MemberCardListBean>) data.getExtras()
                                .getSerializable("UserCards"));
                        Log.e("用户选卡结果：", userCards.toString());
                        if (!userCards.isEmpty()) {
                            if (userCards.size() == 1) {
                                cardSelectNumber.setText(userCards.get(0).getCardTemplate().getTitle() + "支付");
                            } else {
                                cardSelectNumber.setText("已选悦商圈联名卡" + userCards.size() + "张");
                            }
                            // Recomputes using only the chosen cards, in the order the picker
                            // returned them.
                            calculateCardDeduction(userCards);
                        }
                    }
                }
                break;
            case 111://充值后再一次请求数据
                if (requestCode == rechargeRequestCode) {
                    // Fetches fresh wallet and card data; showMerchant then replaces userCards
                    // with the server list, dropping any picker selection.
                    loadMerchantInfo(scheme, encode);
                }
                break;
        }
    }

}
