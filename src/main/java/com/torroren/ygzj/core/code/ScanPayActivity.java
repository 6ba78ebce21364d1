/*
 * Lets a user pay a scanned merchant either from their wallet balance or by spending one or more
 * member cards, and submits the order once a PIN is entered. The launching intent supplies scheme
 * and encode, which loadMerchantInfo uses to fetch scanResult; showMerchantInfo then picks a
 * default payment mode. After that, each price edit or radio change reruns calculateCardDeduction
 * or refreshWalletPayment. Both methods write the shared fields priceInput and practicalPayText,
 * and the card method also rebuilds yueCardDetails and payCards. Submitting opens a number-pad
 * sheet, and its result in onActivityResult triggers submitOrder, which sends those shared fields
 * to the server.
 */
package com.torroren.ygzj.core.code;

import android.app.Activity;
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
import com.torroren.ygzj.base.BaseActivity;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.core.home.entity.ScanResultBean;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.util.CommonUtil;
import com.torroren.ygzj.util.Md5Util;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.widgets.LoadingDialog;
import com.torroren.ygzj.widgets.NestRadioGroup;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 扫码支付
 */
public class ScanPayActivity extends BaseActivity {

    /**
     * Log tag prefix; several log calls append a descriptive label to it.
     */
    protected final String TAG = ScanPayActivity.class.getSimpleName();
    @BindView(R.id.scan_pay_title)
    SuperTextView scanPayTitle;
    @BindView(R.id.scan_pay_merchant_cover)
    ImageView scanPayMerchantCover;
    @BindView(R.id.scan_pay_merchant_name)
    TextView scanPayMerchantName;
    @BindView(R.id.scan_pay_merchant_address)
    TextView scanPayMerchantAddress;
    @BindView(R.id.edt_input_price)
    EditText edtInputPrice;
    @BindView(R.id.payDiscount)
    SuperTextView payDiscount;
    @BindView(R.id.payPractical)
    SuperTextView payPractical;
    @BindView(R.id.rb_YB)
    RadioButton rbYB;
    @BindView(R.id.rb_YC)
    RadioButton rbYC;
    @BindView(R.id.groupPay)
    NestRadioGroup groupPay;
    @BindView(R.id.bt_scan_pay_submit)
    Button btScanPaySubmit;
    @BindView(R.id.to_recharge)
    Button toRecharge;
    @BindView(R.id.yueBiBalance)
    TextView yueBiBalance;
    @BindView(R.id.card_select_number)
    TextView cardSelectNumber;
    @BindView(R.id.tv_scan_pay_practical)
    TextView tvScanPayPractical;
    /**
     * Filled from the number-pad result in onActivityResult and hashed in submitOrder; stays empty
     * until a PIN is entered.
     */
    private String payPassword = "";
    /**
     * Trimmed text of the price field, re-read at the start of both calculation methods and sent
     * as "price" by submitOrder.
     */
    private String priceInput = "0";
    /**
     * Discounted amount to charge, written by whichever calculation ran last and sent as
     * "practicalPay".
     */
    private String practicalPayText = "0";
    /**
     * onActivityResult matches these request codes together with the custom result codes 110 and
     * 111.
     */
    private int cardSelectRequestCode = 11;
    private int rechargeRequestCode = 12;
    /**
     * -1 means nothing chosen, 0 wallet, 1 member cards, and 2 and 3 the other two radio options;
     * showPasswordInput lets only 0 and 1 proceed to payment.
     */
    private int payType = -1;

    /**
     * An empty scheme makes loadMerchantInfo look the merchant up by code alone.
     */
    private String scheme = "";
    private String encode = "";
    /**
     * One map per card consumed, with cardNo, memberCardId, deductionPrice (face value taken) and
     * practicalPay (money charged); it runs parallel to payCards and is serialized to JSON in
     * submitOrder.
     */
    private List<Map> yueCardDetails = new ArrayList<>();
    /**
     * Cards considered for payment: at first the whole member card list from the scan result,
     * later replaced by the card picker's selection.
     */
    private List<ScanResultBean.MemberCardListBean> userCards = new ArrayList<>();
    /**
     * Subset of userCards that the last card calculation actually drew from, in the same order as
     * yueCardDetails.
     */
    private List<ScanResultBean.MemberCardListBean> payCards = new ArrayList<>();
    /**
     * Null until a merchant load succeeds; both calculation methods return early while it is null.
     */
    private ScanResultBean scanResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_pay);
        // Binding has to run before initView, because initView attaches listeners to the bound
        // views.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Requires the launching intent to carry extras; a missing key falls back to an empty
        // string.
        scheme = getIntent().getExtras().getString("scheme", "");
        encode = getIntent().getExtras().getString("encode", "");
        scanPayTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
            }
        });
        // Every option sets payType and enables submit, but only the wallet and card options
        // recompute amounts right away.
        groupPay.setOnCheckedChangeListener(new NestRadioGroup.CheckedChangeCallback() {
            @Override
            public void onCheckedChanged(NestRadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_YB:
                        payType = 0;
                        btScanPaySubmit.setEnabled(true);
                        refreshWalletPayment();
                        break;
                    case R.id.rb_YC:
                        payType = 1;
                        btScanPaySubmit.setEnabled(true);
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
                //只允许输入两位小数
                if (s.toString().contains(".")) {
                    // Trims input to two decimals, e.g. "12.345": length 6, dot at 2, 6-1-2=3 > 2,
                    // so the text becomes subSequence(0,5) = "12.34". setText fires this watcher
                    // again with the shorter text.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        edtInputPrice.setText(s);
                        edtInputPrice.setSelection(s.length());
                    }
                }
                //第一字符不能输入小数点
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    edtInputPrice.setText(s);
                    edtInputPrice.setSelection(2);
                }
                // Blocks leading zeros: "05" has "5" at index 1, so the field is reset to "0";
                // "0.5" is left unchanged.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        edtInputPrice.setText(s.subSequence(0, 1));
                        edtInputPrice.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recompute for the current mode first. The calculations return early on empty
                // text, so the empty case then resets the summary labels to zero and disables
                // submit. Payment types 2 and 3 get no recalculation here.
                if (payType == 0) {
                    btScanPaySubmit.setEnabled(true);
                    refreshWalletPayment();
                    if (TextUtils.isEmpty(s)) {
                        btScanPaySubmit.setEnabled(false);
                        payDiscount.setRightString("¥ 0");
                        payPractical.setRightString("¥0");
                        tvScanPayPractical.setText("实付款："+"¥0");
                    }
                }
                if (payType == 1) {
                    btScanPaySubmit.setEnabled(true);
                    calculateCardDeduction(userCards);
                    if (TextUtils.isEmpty(s)) {
                        btScanPaySubmit.setEnabled(false);
                        payDiscount.setRightString("¥ 0");
                        payPractical.setRightString("¥0");
                        tvScanPayPractical.setText("实付款："+"¥0");
                    }
                }
            }
        });
        // Varargs order matters: index 0 is the scheme and index 1 the code.
        loadMerchantInfo(scheme, encode);
    }

    /**
     * 获取商户信息
     *
     * @param encode
     */
    private void loadMerchantInfo(String... encode) {
        // Here encode[0] is the scheme and encode[1] the code, as passed by initView and
        // onActivityResult.
        LoadingDialog.show(this);
        //无 scheme 为基础码，否则为活码
        (TextUtils.isEmpty(encode[0])
                ? ApiFactory.getApi().getMerchantByCode(encode[1])
                : ApiFactory.getApi().getMerchantByScheme(encode[1], encode[0]))
                .enqueue(new BaseCallback<BaseBean<ScanResultBean>>() {
            @Override
            protected void onSuccess(BaseBean<ScanResultBean> data) {
                if (AppLike.DEBUG) Log.e(TAG + "商户信息：", data.toString());
                // A response without data only shows the server message and leaves any earlier
                // scanResult in place.
                if (data.getData() != null) {
                    // This is the only place scanResult is assigned, so card and wallet
                    // calculations do nothing until a load has succeeded.
                    scanResult = data.getData();
                    showMerchantInfo(scanResult);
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
     * 展示商户信息
     *
     * @param scanResult
     */
    private void showMerchantInfo(ScanResultBean scanResult) {
        // Assumes the response always includes a merchant; a null merchant would throw on the next
        // line.
        ScanResultBean.MerchantBean merchant = scanResult.getMerchant();
        // A null logo loads an empty string, so the placeholder stays, drawn with rounded corners
        // of radius 15.
        Glide.with(getApplicationContext())
                .load(merchant.getMerchantLogo() != null ? merchant.getMerchantLogo() : "")
                .placeholder(R.drawable.place_holder)
                .bitmapTransform(new RoundedCornersTransformation(getApplicationContext(), 15, 0, RoundedCornersTransformation.CornerType.ALL))
                .crossFade()
                .into(scanPayMerchantCover);
        scanPayMerchantName.setText(TextUtils.isEmpty(merchant.getMerchantName()) ? "" : merchant.getMerchantName());
        scanPayMerchantAddress.setText(!TextUtils.isEmpty(merchant.getContactAddress()) ? merchant.getContactAddress() : "");
        //默认全部悦卡支付
        if (scanResult.getMemberCardList() != null) {
            userCards.clear();
            userCards.addAll(scanResult.getMemberCardList());
            if (userCards.isEmpty()) {
                cardSelectNumber.setText("暂无可用悦卡");
                payType = 0;
                btScanPaySubmit.setEnabled(true);
                refreshWalletPayment();
                rbYB.setChecked(true);
            } else {
                payType = 1;
                btScanPaySubmit.setEnabled(true);
                calculateCardDeduction(userCards);
                rbYC.setChecked(true);
            }
        }
        // Runs after the payment calculation above, so this balance text replaces what
        // refreshWalletPayment wrote; a null coin value shows the recharge button.
        if (scanResult.getMemberWallet() != null) {
            ScanResultBean.MemberWalletBean memberWallet = scanResult.getMemberWallet();
            //展示用户悦币钱包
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
     * 根据用户所选悦卡，计算优惠打折价格
     * 根据商管云判断：不同的悦卡对应不同的折现和额度，折现可能不同
     *
     * @param cards
     */
    private void calculateCardDeduction(List<ScanResultBean.MemberCardListBean> cards) {
        priceInput = edtInputPrice.getText().toString().trim();
        // Early exits leave all labels and lists from the previous run untouched.
        if (TextUtils.isEmpty(priceInput)) return;
        if (scanResult == null) return;
        // Emptiness is checked on the scan result's full card list, not on the cards argument. An
        // empty argument with a non-empty full list just falls through to the insufficient-balance
        // branch below.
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
        // Both lists are rebuilt from scratch on every run, so each entry reflects only the
        // current price and card order.
        payCards.clear();
        yueCardDetails.clear();
        // Cards are consumed greedily in list order: each card's spendable money is converted to
        // the face value it covers, until the running face-value sum reaches the entered price.
        double inputPrice = Double.parseDouble(priceInput);
        double deductionDHPrice = 0;//用于记录实际使用的悦当面值和
        double deductionPrice = 0;//用于记录实际使用的悦卡优惠拔除金额和
        double totalPractical = 0;//打折后实付总价格
        for (ScanResultBean.MemberCardListBean card : cards) {//遍历用户的所有可用悦卡，计算可扣金额
            double cardBalance = card.getRemain();//账户还拥有的余额
            // The rate is a percentage of face value paid, e.g. "80" means 80 paid per 100
            // covered; a non-numeric rate would make parseDouble throw.
            double discountRate = Double.parseDouble(card.getDiscountRate());//折现率
            Map cardItem = new HashMap();
            // Limited card: spendable money is the smaller of balance and limit minus amount
            // already used (null used counts as 0). E.g. balance 100, limit 30, used 10 gives 20,
            // rounded to 2 decimals.
            if (card.getCardTemplate().getLimitAmount() > 0) {//限额卡
                // 限额内剩余额度与实际余额，取较小者
                double canUsePrice = BigDecimal.valueOf(Math.min(cardBalance, card.getCardTemplate().getLimitAmount().doubleValue() - (card.getUseAmount() == null ? 0 : card.getUseAmount().doubleValue()))).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();//限额
                // A card with nothing left to spend adds no entry and no totals.
                if (canUsePrice != 0) {//可用余额为零时，不在计算
                    // Face value this money covers, e.g. 20 at rate 80 gives 20*100/80 = 25.
                    double deductionPriceItem = canUsePrice * 100 / discountRate;//这张悦卡可以打折冲抵的悦当面额记录值
                    Log.e("限额卡：", "用于打折额度--->" + canUsePrice + "；优惠面值--->" + BigDecimal.valueOf(deductionPriceItem).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
                    deductionDHPrice += BigDecimal.valueOf(deductionPriceItem).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();//记录需要从用户余额拔除的悦当面值
                    // The discount is face value minus money spent, e.g. 25 - 20 = 5.
                    deductionPrice += BigDecimal.valueOf(deductionPriceItem - canUsePrice).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();//本次悦卡抵扣优惠金额
                    totalPractical += canUsePrice;
                    cardItem.put("cardNo", card.getCardNo());
                    cardItem.put("memberCardId", card.getId());
                    cardItem.put("deductionPrice", BigDecimal.valueOf(deductionPriceItem).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());//悦卡扣取的悦当面值
                    cardItem.put("practicalPay", canUsePrice);//实际实付
                    yueCardDetails.add(cardItem);
                    payCards.add(card);
                    Log.e(TAG, "总面值：" + deductionDHPrice + "总优惠抵扣金额:" + deductionPrice + "打折后实付总价格" + totalPractical);
                    Log.e(TAG + "限额情况下，未超总额信息：", yueCardDetails.toString());
                    // Stops at an exact match; otherwise an overshoot is trimmed below and a
                    // shortfall moves on to the next card.
                    if (deductionDHPrice == inputPrice) {
                        break;
                    } else if (deductionDHPrice > inputPrice) {
                        //回退最后一次
                        double deductionDHPrice1 = deductionDHPrice - BigDecimal.valueOf(deductionPriceItem).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                        // With the line above and the next line, this takes the last card's share
                        // back out of the three totals, so the card can be re-added for only the
                        // shortfall.
                        double deductionPrice1 = deductionPrice - BigDecimal.valueOf(deductionPriceItem - canUsePrice).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                        double totalPractical1 = totalPractical - canUsePrice;
                        // Drops the just-added entry from both parallel lists; the same map is
                        // cleared and filled again.
                        yueCardDetails.remove(yueCardDetails.size() - 1);
                        payCards.remove(payCards.size() - 1);
                        cardItem.clear();
                        //该卡 只需要打折部分悦当面值 使用
                        double subPractical = inputPrice - deductionDHPrice1;
                        // Shortfall in face value still needed from this card, rounded to cents.
                        double subPractical0 = BigDecimal.valueOf(subPractical).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                        Log.e(TAG, "限额超出的差价：" + subPractical0);
                        // After this, the face-value sum equals the entered price up to rounding.
                        deductionDHPrice = deductionDHPrice1 + subPractical0;
                        // Money charged for the shortfall at this card's rate, e.g. shortfall 50
                        // at rate 80 gives 40.00.
                        double remain = BigDecimal.valueOf(discountRate * subPractical0 / 100).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                        // When the shortfall is so small that the charge rounds to 0, the
                        // shortfall is charged at face value with no discount.
                        if (remain == 0) {
                            deductionPrice = deductionPrice1 + 0;
                            totalPractical = totalPractical1 + subPractical0;
                            cardItem.put("cardNo", card.getCardNo());
                            cardItem.put("memberCardId", card.getId());
                            cardItem.put("deductionPrice", subPractical0);//悦卡扣取的悦当金额 打折用 悦币面值
                            cardItem.put("practicalPay", subPractical0);//实际实付
                        } else {
                            // The discount for the partial card is the shortfall minus its charge,
                            // e.g. 50 - 40 = 10.
                            deductionPrice = deductionPrice1 + BigDecimal.valueOf(subPractical0 - remain).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                            totalPractical = totalPractical1 + BigDecimal.valueOf(remain).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                            cardItem.put("cardNo", card.getCardNo());
                            cardItem.put("memberCardId", card.getId());
                            cardItem.put("deductionPrice", subPractical0);//悦卡扣取的悦当金额 打折用 悦币面值
                            cardItem.put("practicalPay", remain);//实际实付
                        }
                        yueCardDetails.add(cardItem);
                        payCards.add(card);
                        Log.e(TAG, "总面值：" + deductionDHPrice + "总优惠抵扣金额:" + deductionPrice + "打折后实付总价格" + totalPractical);
                        Log.e(TAG + "限额情况下，超额信息：", yueCardDetails.toString());
                        // Once a card is trimmed, the price is fully covered, so no later card is
                        // touched.
                        break;
                    }
                }
            } else {//非限额卡，有多少钱扣多少
                // Unlimited card: the whole balance is converted, e.g. balance 40 at rate 80
                // covers face value 50 with a discount of 10.
                double deductionPriceItem = cardBalance * 100 / discountRate;//这张悦卡可以打折冲抵的悦当面额记录值
                deductionDHPrice += BigDecimal.valueOf(deductionPriceItem).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                deductionPrice += BigDecimal.valueOf(deductionPriceItem - cardBalance).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();//本次悦卡抵扣优惠金额
                Log.e("限额卡：", "用于打折额度--->" + cardBalance + "；优惠面值--->" + BigDecimal.valueOf(deductionPriceItem).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
                cardItem.put("cardNo", card.getCardNo());
                cardItem.put("memberCardId", card.getId());
                cardItem.put("deductionPrice", BigDecimal.valueOf(deductionPriceItem).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());//悦卡扣取的悦当金额
                cardItem.put("practicalPay", cardBalance);//实际实付
                yueCardDetails.add(cardItem);
                payCards.add(card);
                totalPractical += cardBalance;
                Log.e(TAG, "总面值：" + deductionDHPrice + "总优惠抵扣金额:" + deductionPrice + "打折后实付总价格" + totalPractical);
                Log.e(TAG + "不限额情况下，未超总额信息：", yueCardDetails.toString());
                // Same stop, trim and continue rules as the limited branch, with the balance in
                // place of the limited amount.
                if (deductionDHPrice == inputPrice) {
                    break;
                } else if (deductionDHPrice > inputPrice) {
                    //回退最后一次
                    double deductionDHPrice1 = deductionDHPrice - BigDecimal.valueOf(deductionPriceItem).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    // Undoes this card's discount; the next line undoes its money, before it is
                    // re-added for only the shortfall.
                    double deductionPrice1 = deductionPrice - BigDecimal.valueOf(deductionPriceItem - cardBalance).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    double totalPractical1 = totalPractical - cardBalance;
                    yueCardDetails.remove(yueCardDetails.size() - 1);
                    payCards.remove(payCards.size() - 1);
                    cardItem.clear();
                    //该卡 只需要打折部分悦当面值 使用
                    double subPractical = inputPrice - deductionDHPrice1;
                    // Worked case: price 100, first card covers 50 for 40. This card would cover
                    // 100, so the shortfall is 50, charged 40. Totals: discount 20, paid 80.
                    double subPractical0 = BigDecimal.valueOf(subPractical).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    Log.e(TAG, "不限额超出的差价：" + subPractical0);
                    deductionDHPrice = deductionDHPrice1 + subPractical0;
                    // Charge for the shortfall at this card's rate, rounded to cents.
                    double remain = BigDecimal.valueOf(discountRate * subPractical0 / 100).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    if (remain == 0) {
                        deductionPrice = deductionPrice1 + 0;
                        cardItem.put("cardNo", card.getCardNo());
                        cardItem.put("memberCardId", card.getId());
                        cardItem.put("deductionPrice", subPractical0);//悦卡扣取的悦当金额 打折用 悦币面值
                        cardItem.put("practicalPay", subPractical0);//实际实付
                        totalPractical = totalPractical1 + subPractical0;
                    } else {
                        deductionPrice = deductionPrice1 + BigDecimal.valueOf(subPractical0 - remain).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                        totalPractical = totalPractical1 + BigDecimal.valueOf(remain).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                        cardItem.put("cardNo", card.getCardNo());
                        cardItem.put("memberCardId", card.getId());
                        cardItem.put("deductionPrice", subPractical0);//悦卡扣取的悦当金额 打折用 悦币面值
                        cardItem.put("practicalPay", remain);//实际实付
                    }
                    yueCardDetails.add(cardItem);
                    payCards.add(card);
                    Log.e(TAG, "总面值：" + deductionDHPrice + "总优惠抵扣金额:" + deductionPrice + "打折后实付总价格" + totalPractical);
                    Log.e(TAG + "不限额情况下，超额信息：", yueCardDetails.toString());
                    break;
                }
            }
        }
        // Cards cannot cover the price, so the screen switches to wallet mode and recomputes
        // there, which overwrites the zeroed labels when the wallet is present.
        if (deductionDHPrice < inputPrice) {
            ToastUtil.showToast("悦卡余额不足");
            cardSelectNumber.setText("悦卡余额不足");
            payDiscount.setRightString("¥ 0.00");
            payPractical.setRightString("¥ 0.00");
            payType = 0;
            btScanPaySubmit.setEnabled(true);
            refreshWalletPayment();
            rbYB.setChecked(true);
        } else {
            // A single entry is named by its card title; several entries show a count.
            if (yueCardDetails.size() == 1)
                cardSelectNumber.setText(payCards.get(0).getCardTemplate().getTitle() + "支付");
            else
                cardSelectNumber.setText("已选" + yueCardDetails.size() + "张卡支付");
            payDiscount.setRightString("¥ " + deductionPrice);
            payPractical.setRightString("¥" + BigDecimal.valueOf(totalPractical).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
            // Only this branch updates practicalPayText for card mode, rounded to cents.
            practicalPayText = BigDecimal.valueOf(totalPractical).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "";
            tvScanPayPractical.setText("实付款："+"¥" + practicalPayText);
        }
    }

    /**
     * 计算悦币钱包的折现情况
     */
    private void refreshWalletPayment() {
        priceInput = edtInputPrice.getText().toString().trim();
        // Same early exits as the card calculation; nothing is reset when they trigger.
        if (TextUtils.isEmpty(priceInput)) return;
        if (scanResult == null) return;
        if (scanResult.getMemberWallet() == null) return;
        ScanResultBean.MemberWalletBean memberWallet = scanResult.getMemberWallet();//余额
        // A null coin balance is treated as 0, so any positive price counts as unaffordable.
        double yueCoin = memberWallet.getYueCoin() != null ? memberWallet.getYueCoin() : 0;
        double price = Double.parseDouble(priceInput);//商品总价格
        // The merchant discount is a percentage, e.g. discount "90" on price 50 gives 45.00 to
        // pay.
        double practicalPay = BigDecimal.valueOf(Double.parseDouble(scanResult.getMerchant().getDiscount()) * price / 100).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();//实付价格(打折后)
        double deductionPrice = 0;
        // When the discounted amount rounds to 0 (e.g. discount "0"), no discount applies and the
        // full price is charged.
        if (practicalPay != 0) {
            deductionPrice = BigDecimal.valueOf(price - practicalPay).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            price = practicalPay;
        }
        // Disabling here overrides the enable done by callers just before this call, so an
        // unaffordable amount cannot be submitted.
        if (yueCoin < price) {
            ToastUtil.showToast("可用悦币余额不足");
            yueBiBalance.setText("¥" + yueCoin + " 余额不足");
            toRecharge.setVisibility(View.VISIBLE);
            btScanPaySubmit.setEnabled(false);
        } else {
            yueBiBalance.setText("¥" + yueCoin);
            toRecharge.setVisibility(View.GONE);
        }
        payDiscount.setRightString("¥ " + deductionPrice);
        payPractical.setRightString("¥" + price);
        // practicalPayText mirrors the charged amount for submitOrder.
        practicalPayText = price + "";
        tvScanPayPractical.setText("实付款："+"¥" + practicalPayText);
        Log.e(TAG + "悦币折扣：", "总优惠抵扣金额:" + deductionPrice + "打折后实付总价格" + price);
    }

    @OnClick({R.id.card_select_number, R.id.to_recharge, R.id.bt_scan_pay_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Hands the picker both the full card list and the cards last consumed; its selection
            // returns with result code 110.
            case R.id.card_select_number: //悦卡多卡支付
                Intent intent = new Intent(this, com.torroren.ygzj.core.home.CardPayListActivity.class);
                intent.putExtra("UserCards", (Serializable) userCards);
                intent.putExtra("PayCards", (Serializable) payCards);
                startActivityForResult(intent, cardSelectRequestCode);
                break;
            case R.id.to_recharge: //悦币去充值
                // A completed recharge returns result code 111, which reloads merchant and wallet
                // data.
                startActivityForResult(new Intent(this, RechargeActivity.class), rechargeRequestCode);
                break;
            case R.id.bt_scan_pay_submit:
                if (payType == -1) {
                    ToastUtil.showToast("请选择支付方式");
                    return;
                }
                // An empty price is ignored silently, and rapid repeat taps are dropped before the
                // PIN sheet opens.
                if (TextUtils.isEmpty(edtInputPrice.getText().toString().trim())) return;
                if (CommonUtil.isFastDoubleClick()) return;
                showPasswordInput();
                break;
        }
    }

    private void submitOrder(ScanResultBean scanResult, int payType) {
        // Does nothing while no merchant data has loaded.
        if (scanResult == null) return;
        Map map = new HashMap();
        map.put("appType", 0);//交易来源
        map.put("merchantId", scanResult.getMerchant().getId());//交易商户id
        map.put("orderNo", scanResult.getOrderNo());//交易单号
        map.put("payType", payType);//交易方式 0悦币支付 1会员卡支付 2微信支付 3支付宝支付
        // Both amounts come from the most recent calculation run and the current field text.
        map.put("practicalPay", practicalPayText);//实付金额
        map.put("price", priceInput);//商品总金额
        map.put("pwdVal", Md5Util.md5(payPassword));//MD5结果

        //悦卡价格集合json
        map.put("yueCards", new GsonBuilder().create().toJson(yueCardDetails));
        // yueCards carries the per-card maps built by calculateCardDeduction, as a JSON array
        // string.
        LoadingDialog.show(this);
        ApiFactory.getApi().submitScanPay(map).enqueue(new BaseCallback<BaseBean>() {
            @Override
            protected void onSuccess(BaseBean data) {
                if (AppLike.DEBUG) Log.e(TAG + "商管云支付：", data.toString());
                // Server code "0" means paid: the success screen gets the order number and this
                // screen closes. Any other code only shows the message.
                if (data.getCode().equals("0")) {
                    Intent intent = new Intent(ScanPayActivity.this, ScanPaySucceedActivity.class);
                    intent.putExtra("orderNo", scanResult.getOrderNo());
                    startActivity(intent);
                    finish();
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
     * 展示支付密码输入框 密码用于验证当前钱包
     */
    private void showPasswordInput() {
        // Only wallet and card payments open the number pad. onActivityResult then expects
        // RESULT_OK with request code 1001 and the digits under "KeyDataNumber".
        switch (payType) {
            case 0://悦币钱包支付
            case 1://悦卡钱包支付
                //吊起软件盘输入密码
                BottomSheetNumberCodeViewActivity.show(this, true);
                break;
            default:
                ToastUtil.showToast("请选择支付方式");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatch is by result code first, then by request code.
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (requestCode == 1001) {
                    payPassword = data.getStringExtra("KeyDataNumber");
                    // An empty PIN does not submit.
                    if (!TextUtils.isEmpty(payPassword))
                        submitOrder(scanResult, payType);
                }
                break;
            // The picker replies with custom result code 110 and its selection under "UserCards".
            case 110://多卡返回
                if (requestCode == cardSelectRequestCode) {//用户多卡选卡结果
                    // A null selection is ignored. An empty one clears userCards without
                    // recalculating, so the old totals stay on screen.
                    if (data.getExtras().getSerializable("UserCards") == null) return;
                    userCards.clear();
                    userCards.addAll((ArrayList<ScanResultBean.MemberCardListBean>) data.getExtras().getSerializable("UserCards"));
                    Log.e("用户选卡结果：", userCards.toString());
                    if (!userCards.isEmpty()) {
                        if (userCards.size() == 1) {
                            cardSelectNumber.setText(userCards.get(0).getCardTemplate().getTitle() + "支付");
                        } else {
                            cardSelectNumber.setText("已选悦商圈联名卡" + userCards.size() + "张");
                        }
                        calculateCardDeduction(userCards);
                    }
                }
                break;
            // Recharge replies with 111; reloading runs showMerchantInfo again, which reselects
            // the default payment mode.
            case 111://悦币钱包充值
                if (requestCode == rechargeRequestCode) {
                    loadMerchantInfo(scheme, encode);
                }
                break;
        }
    }

}
