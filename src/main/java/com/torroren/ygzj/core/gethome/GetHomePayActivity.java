/*
 * Shows a shopping-cart order awaiting payment and pays it by WeChat, Alipay or the 悦卡 member
 * cards. onCreate reads the order number from the intent, then loads the order's items and total
 * and the user's cards in two parallel requests. The payType field, set by the pay radio group,
 * decides which payment path submitPay takes. Card payment works from shared state:
 * calculateCardDeduction fills selectedCards and deductionList from memberCards and payableAmount.
 * A password from the number-pad sheet then sends deductionList to the server. Success screens
 * open from the Alipay handler, from the WeChat EventBus event, or after a successful card
 * payment.
 */
package com.torroren.ygzj.core.gethome;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.allen.library.SuperTextView;
import com.bumptech.glide.Glide;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.google.gson.GsonBuilder;
import com.lkp.numbercodeview.bottomsheet.BottomSheetNumberCodeViewActivity;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.R;
import com.torroren.ygzj.base.BaseActivity;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.common.OKLinearLayoutManager;
import com.torroren.ygzj.common.entity.WXPay;
import com.torroren.ygzj.common.entity.ZFBPay;
import com.torroren.ygzj.core.home.BuyGoodsSucceedActivity;
import com.torroren.ygzj.core.home.CardPayListActivity;
import com.torroren.ygzj.core.home.ScanPaySucceedActivity;
import com.torroren.ygzj.core.home.entity.PrePayBean;
import com.torroren.ygzj.core.home.entity.ScanResultBean;
import com.torroren.ygzj.core.home.shoppingcar.entity.GoodsOrderInfoBean;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.util.CommonUtil;
import com.torroren.ygzj.util.Md5Util;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.widgets.LoadingDialog;
import com.torroren.ygzj.widgets.NestRadioGroup;
import com.torroren.ygzj.widgets.SpaceItemDecoration;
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

/**
 * All fields are touched only on the main thread: the Retrofit-style callbacks, the EventBus MAIN
 * subscriber and payHandler deliver there, and the Alipay worker thread only posts a message.
 */
public class GetHomePayActivity extends BaseActivity {

    protected final String tag = GetHomePayActivity.class.getSimpleName();

    @BindView(R.id.sp_title)
    SuperTextView spTitle;
    @BindView(R.id.rv_carGoods)
    RecyclerView rvCarGoods;
    @BindView(R.id.tv_pay_total)
    TextView tvPayTotal;
    @BindView(R.id.rb_ZFB)
    RadioButton rbZFB;
    @BindView(R.id.rb_WX)
    RadioButton rbWX;
    @BindView(R.id.rb_YC)
    RadioButton rbYC;
    @BindView(R.id.group_pay)
    NestRadioGroup groupPay;
    @BindView(R.id.ll_zfbPay)
    LinearLayout llZfbPay;
    @BindView(R.id.ll_wxPay)
    LinearLayout llWxPay;
    @BindView(R.id.card_select_number)
    TextView cardSelectNumber;
    @BindView(R.id.ll_pay_card)
    LinearLayout llPayCard;
    @BindView(R.id.bt_pay_submit)
    Button btPaySubmit;
    @BindView(R.id.rb_pickup)
    RadioButton rbPickup;
    @BindView(R.id.group_pick)
    NestRadioGroup groupPick;
    @BindView(R.id.ll_pickup)
    LinearLayout llPickup;
    @BindView(R.id.rb_sendhome)
    RadioButton rbSendhome;
    @BindView(R.id.ll_tohome_address)
    LinearLayout llTohomeAddress;
    @BindView(R.id.ll_sendhome)
    LinearLayout llSendhome;

    /**
     * Rows show each order item's image, title, discounted and original price, quantity and line
     * total; the adapter draws from orderItems.
     */
    private BaseQuickAdapter<GoodsOrderInfoBean.OrderItemListBean,BaseViewHolder> orderAdapter;
    private List<GoodsOrderInfoBean.OrderItemListBean> orderItems = new ArrayList<>();

    /**
     * Read from the "Data" extra and passed to every request below; it stays "" when the extra is
     * absent, and then nothing is loaded.
     */
    private String orderNo = "";
    private int payType = 0; //1：微信支付，2：支付宝支付，3：悦卡支付，0：未选择支付方式

    private List<ScanResultBean.MemberCardListBean> memberCards = new ArrayList<>();    //用户悦卡列表
    /**
     * Each map holds cardNo, memberCardId, deductionPrice (the share of the order this card
     * covers) and practicalPay (the amount taken from the card); payWithYueCard sends it as JSON.
     */
    private List<Map> deductionList = new ArrayList<>();    //选卡结算信息
    private List<ScanResultBean.MemberCardListBean> selectedCards = new ArrayList<>(); //用户选择的悦卡
    /**
     * onActivityResult accepts the card chooser's reply only when it comes back with this request
     * code and result code 110.
     */
    private int cardRequestCode = 11;
    /**
     * Kept as the server's string and parsed with Double.parseDouble in calculateCardDeduction; it
     * stays "0" until the order detail arrives.
     */
    private String payableAmount = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_home_pay);
        ButterKnife.bind(this);
        // Registration lets Event receive WeChat pay results; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        initViews();
    }

    private void initViews() {
        // getExtras() is dereferenced directly, so the activity must be started with an extras
        // bundle.
        orderNo = getIntent().getExtras().getString("Data","");
        if (!TextUtils.isEmpty(orderNo)){
            // The two loads run in parallel and may finish in either order; both can disable rbYC
            // with different messages, and the last to finish sets the text.
            loadOrderDetail(orderNo);
            loadMemberCards(orderNo);
        }

        spTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
            }
        });

        // Any choice enables submit. Choosing 悦卡 also recomputes the deduction at once, so the
        // button state then depends on whether the cards cover the total.
        groupPay.setOnCheckedChangeListener(new NestRadioGroup.CheckedChangeCallback() {
            @Override
            public void onCheckedChanged(NestRadioGroup radioGroup, int id) {
                switch (id) {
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
                        // This uses the full card list, or the cards returned by the chooser if
                        // one was used, and the current payableAmount.
                        calculateCardDeduction(memberCards);
                        break;
                }
            }
        });

        orderAdapter = new BaseQuickAdapter<GoodsOrderInfoBean.OrderItemListBean, BaseViewHolder>(R.layout.item_shop_car_pay,orderItems) {
            @Override
            protected void convert(BaseViewHolder helper, GoodsOrderInfoBean.OrderItemListBean item) {
                bindOrderItem(helper,item);
            }

            /**
             * 绑定订单数据
             * @param helper
             * @param item
             */
            protected void bindOrderItem(BaseViewHolder helper, GoodsOrderInfoBean.OrderItemListBean item) {
                // An empty or null image path becomes "", so Glide shows the placeholder.
                Glide.with(mContext)
                        .load(TextUtils.isEmpty(item.getSkuMainImages()) ? "" : item.getSkuMainImages())
                        .placeholder(R.drawable.place_holder)
                        .bitmapTransform(new RoundedCornersTransformation(mContext,15,0, RoundedCornersTransformation.CornerType.ALL))
                        .crossFade()
                        .into((ImageView) helper.getView(R.id.pay_goods_picture));
                helper.setText(R.id.pay_goods_name,TextUtils.isEmpty(item.getSkuTitle())?"":item.getSkuTitle());
                helper.setText(R.id.goods_discount,TextUtils.isEmpty(item.getSkuDiscountPrice())?"":"¥" + item.getSkuDiscountPrice());
                helper.setText(R.id.goods_original_price,TextUtils.isEmpty(item.getSkuOriginalPrice())?"":"¥" + item.getSkuOriginalPrice());
                helper.setPaintFlags(R.id.goods_original_price);
                // Missing quantity shows 1 and a missing line total shows 0, so a row never shows
                // blank numbers.
                helper.setText(R.id.tv_goods_number, TextUtils.isEmpty(item.getNum()) ? "1" : item.getNum());
                helper.setText(R.id.tv_goods_amount, TextUtils.isEmpty(item.getTotalAmount()) ? "0" : item.getTotalAmount());

            }
        };
        rvCarGoods.setLayoutManager(new OKLinearLayoutManager(this));
        rvCarGoods.setHasFixedSize(true);
        rvCarGoods.setNestedScrollingEnabled(false);
        // The list is laid out inside a scrolling page, so its own nested scrolling is turned off
        // and it scrolls with the page.
        rvCarGoods.setAdapter(orderAdapter);
        ((SimpleItemAnimator)rvCarGoods.getItemAnimator()).setSupportsChangeAnimations(false);
        rvCarGoods.addItemDecoration(new SpaceItemDecoration(0,20));

    }

    //获取用户的悦卡列表
    private void loadMemberCards(String orderNo) {
        // Fetches the cards usable for this order. An empty or missing list disables the 悦卡
        // option; any code other than "0" leaves the option as it is.
        LoadingDialog.show(this);

        ApiFactory.createYsqAppApi().getUserCardList(orderNo)
                .enqueue(new BaseCallback<BaseBean<ScanResultBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<ScanResultBean> response) {
                        if (AppLike.DEBUG){
                            Log.e(tag + "获取用户悦卡列表：",response.toString());
                        }
                        if (response.getCode().equals("0")){
                            if (response.getData() != null && response.getData().getMemberCardList() != null){
                                memberCards.clear();
                                // This list is replaced again by the chooser's result in
                                // onActivityResult.
                                memberCards.addAll(response.getData().getMemberCardList());

                                if (memberCards.isEmpty()){
                                    rbYC.setEnabled(false);
                                    cardSelectNumber.setText("暂无可用悦卡");
                                }
                            }else {
                                rbYC.setEnabled(false);
                                cardSelectNumber.setText("暂无可用悦卡");
                            }
                        }
                    }

                    @Override
                    protected void handleError(ApiError error) {
                        // The base handling runs first, then the error message is toasted.
                        super.handleError(error);
                        ToastUtil.showToast(error.getMessage());
                    }
                });
    }

    //获取购物车待支付订单详情
    private void loadOrderDetail(String orderNo) {
        // Fetches the order items, the payable amount, and whether the order allows 悦卡 payment;
        // only code "0" with data updates the page.
        LoadingDialog.show(this);

        ApiFactory.createYsqAppApi().getGoodsOrderInfo(orderNo)
                .enqueue(new BaseCallback<BaseBean<GoodsOrderInfoBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<GoodsOrderInfoBean> response) {
                        if (AppLike.DEBUG){
                            Log.e(tag + "购物车订单详情：",response.toString());
                        }
                        if (response.getCode().equals("0")){
                            if (response.getData() != null){
                                if (response.getData().getOrderItemList() != null){
                                    orderItems.clear();
                                    orderItems.addAll(response.getData().getOrderItemList());

                                    // orderItems is the same list the adapter was built with;
                                    // passing it again makes the adapter redraw.
                                    orderAdapter.setNewData(orderItems);
                                }

                                // A null amount falls back to "0", which keeps Double.parseDouble
                                // from failing in calculateCardDeduction.
                                payableAmount = response.getData().getPayableAmount() != null ? response.getData().getPayableAmount() : "0";

                                // This disables the option without clearing payType, so a card
                                // choice made before this reply arrives stays selected.
                                if (!response.getData().isYueCardPay()){
                                    rbYC.setEnabled(false);
                                    cardSelectNumber.setText("该商品不支持悦卡支付");
                                }

                                tvPayTotal.setText("实付款：¥" + (response.getData().getPayableAmount() != null ? response.getData().getPayableAmount() : "0"));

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
     * Handles only request code 108, the code requestPermissions uses. A grant is only logged and
     * a denial only toasted, so payment is never blocked here.
     */
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            // 权限申请成功回调。
            if (requestCode == 108) {
                Log.e("请求多个权限  onSucceed",grantPermissions.toString());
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

    /**
     * Submit needs a chosen payType and is throttled by CommonUtil.isFastDoubleClick. The card
     * label opens the chooser with the current lists.
     */
    @OnClick({R.id.bt_pay_submit, R.id.card_select_number})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_pay_submit:
                if (payType == 0){
                    ToastUtil.showToast("请选择支付方式");
                    return;
                }
                if (!CommonUtil.isFastDoubleClick()){
                    submitPay();
                }
                break;
            case R.id.card_select_number:
                Intent intent = new Intent(this, CardPayListActivity.class);
                // Both fields are ArrayLists, so the casts to Serializable hold.
                intent.putExtra("UserCards", (Serializable) memberCards);
                intent.putExtra("PayCards", (Serializable) selectedCards);
                startActivityForResult(intent,cardRequestCode);

                break;
        }
    }

    //提交支付申请，获取第三方预支付交易信息
    private void submitPay() {
        // The permission request is asynchronous and its outcome is not awaited, so the payment
        // below starts whether or not permissions are granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= 23) {
                requestPermissions();
            }
        }

        // The default branch repeats the guard in onViewClicked, in case payType is 0 here.
        switch (payType){
            case 1:
                //微信支付
                requestWxPay(orderNo);
                break;
            case 2:
                //支付宝支付
                requestAliPay(orderNo);
                break;
            case 3:
                //悦卡支付，先输入支付密码
                BottomSheetNumberCodeViewActivity.show(this,true);
                break;
            default:
                ToastUtil.showToast("请选择支付方式");
                break;

        }
    }

    /**
     * Switches on the result code first, then checks the request code. RESULT_OK with request 1001
     * carries the password under "KeyDataNumber". Result code 110 with cardRequestCode carries the
     * chosen cards under "UserCards".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode){
            case RESULT_OK:
                if (requestCode == 1001){
                    String passWord = data.getStringExtra("KeyDataNumber");
                    // An empty password does nothing, so the user must press submit again to
                    // retry.
                    if (!TextUtils.isEmpty(passWord)){
                        payWithYueCard(orderNo,passWord);
                    }
                }

                break;
            case 110:
                if (requestCode == cardRequestCode) {
                    if (data.getExtras().getSerializable("UserCards") != null) {
                        memberCards.clear();
                        // The chosen cards replace memberCards, so later chooser launches and
                        // radio re-selections work on this narrowed list.
                        memberCards.addAll((ArrayList<ScanResultBean.MemberCardListBean>) data.getExtras().getSerializable("UserCards"));

                        Log.e("用户选卡结果：",memberCards.toString());

                        if (!memberCards.isEmpty()){
                            // One card shows its template title with "支付"; more show the count.
                            // calculateCardDeduction then overwrites this text with its own
                            // result.
                            if (memberCards.size() == 1) {
                                cardSelectNumber.setText(memberCards.get(0).getCardTemplate().getTitle() + "支付");
                            } else {
                                cardSelectNumber.setText("已选悦商圈联名卡" + memberCards.size() + "张");
                            }

                            // An empty selection skips the recalculation, so the previous
                            // deduction and button state stay.
                            calculateCardDeduction(memberCards);
                        }
                    }
                }
                break;
        }
    }

    //请求微信支付
    private void requestWxPay(String orderNo) {
        // Gets the WeChat prepay data for the order and hands it to the WeChat SDK; the outcome
        // arrives later through Event.
        LoadingDialog.show(this);

        ApiFactory.createYsqAppApi().getWxPrePayInfo(orderNo)
                .enqueue(new BaseCallback<BaseBean<PrePayBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<PrePayBean> response) {
                        if (AppLike.DEBUG){
                            Log.e(tag + "微信预付订单信息：",response.toString());
                        }

                        if (response.getCode().equals("0")){
                            if (response.getData() != null && response.getData().getLinkStr() != null){
                                String payStr = response.getData().getLinkStr();

                                // linkStr is itself a JSON string whose fields are copied one by
                                // one into the SDK's PayReq.
                                WXPay wxPay = new GsonBuilder().create().fromJson(payStr,WXPay.class);

                                PayReq request = new PayReq();
                                request.appId = wxPay.getAppid();
                                request.partnerId = wxPay.getPartnerid();
                                request.prepayId= wxPay.getPrepayid();
                                request.packageValue = wxPay.getPackageX();
                                request.nonceStr= wxPay.getNoncestr();
                                request.timeStamp= wxPay.getTimestamp();
                                request.sign= wxPay.getSign();

                                // Only a request is sent here; no success screen opens until Event
                                // receives "WX_PAY_SUCCEED".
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

    //请求支付宝支付
    private void requestAliPay(String orderNo) {
        // Gets the Alipay order string for the order and runs the Alipay SDK payment with it.
        LoadingDialog.show(this);

        ApiFactory.createYsqAppApi().getAliPrePayInfo(orderNo)
                .enqueue(new BaseCallback<BaseBean<PrePayBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<PrePayBean> response) {
                        if (AppLike.DEBUG){
                            Log.e(tag + "支付宝预付订单信息：",response.toString());
                        }
                        if (response.getCode().equals("0")){
                            if (response.getData() != null && response.getData().getLinkStr() != null){
                                String payStr = response.getData().getLinkStr();

                                // PayTask.payV2 returns only when the payment flow ends, so it
                                // runs on its own thread instead of the main thread.
                                Runnable payRunnable = new Runnable() {

                                    @Override
                                    public void run() {
                                        // 构造PayTask 对象
                                        PayTask alipay = new PayTask(GetHomePayActivity.this);
                                        // 调用支付接口，获取支付结果
                                        Map<String, String> result = alipay.payV2(payStr, true);

                                        // The raw result map goes back through payHandler, so the
                                        // result is read and the UI updated on the main thread.
                                        Message msg = payHandler.obtainMessage(ALI_PAY_FLAG, result);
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
     * The only message code payHandler acts on; other codes are ignored.
     */
    private static final int ALI_PAY_FLAG = 0x1;

    /**
     * Created while the activity is constructed, so with no Looper given it is bound to the main
     * thread.
     */
    private Handler payHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ALI_PAY_FLAG:
                    @SuppressWarnings("unchecked")
                    ZFBPay payResult = new ZFBPay((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {

                        // Success opens BuyGoodsSucceedActivity without finishing this screen,
                        // unlike the card path.
                        Intent intent = new Intent(GetHomePayActivity.this, BuyGoodsSucceedActivity.class);
                        intent.putExtra("Data",orderNo);
                        startActivity(intent);

                    } else {
                        // Status "6001" shows the cancel toast; every other non-success status
                        // shows the failure toast.
                        if (TextUtils.equals(resultStatus, "6001")) {

                            ToastUtil.showToast("支付取消");
                        } else {
                            ToastUtil.showToast("支付失败");
                        }
                    }

                    break;
            }

        }
    };

    //计算选卡抵扣情况，获取选卡结算信息
    private void calculateCardDeduction(List<ScanResultBean.MemberCardListBean> cards) {
        // Walks the cards in list order, adding each card's coverage until the order total is met.
        // Coverage is the card amount scaled by 100/discountRate. When a card would overshoot,
        // that card gets only the remaining difference and the loop stops. Both lists are cleared
        // first, so each call rebuilds the selection from scratch. At the end the submit button is
        // enabled only if the total is fully covered.
        selectedCards.clear();
        deductionList.clear();

        // Throws NumberFormatException if the server amount is not numeric.
        double needPay = Double.parseDouble(payableAmount);
        double total = 0d;
        double price;
        for (ScanResultBean.MemberCardListBean item : cards){
            double remain = item.getRemain();   //人民币
            // A missing rate counts as 100, so the card covers exactly its own amount, with no
            // scaling.
            double discount = item.getDiscountRate() != null ? Double.parseDouble(item.getDiscountRate()) : 100;  //折扣率

            // 抵扣结算
            if (item.getCardTemplate().getLimitAmount() > 0){    //有限额
                // With a limit, the usable amount is the lower of the balance and the limit left
                // after past use; for example remain 100, limit 50, useAmount 20 gives min(100,
                // 30) = 30.
                double limit = Math.min(remain,item.getCardTemplate().getLimitAmount() - (item.getUseAmount() == null ? 0 : item.getUseAmount()));

                BigDecimal bigLimit = BigDecimal.valueOf(limit);

                Map itemMap = new HashMap();

                // Rounds half up to cents before the zero check, so a sub-cent usable amount
                // counts as zero.
                limit = bigLimit.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

                // A card with nothing usable is skipped and never enters selectedCards.
                if (limit == 0){
                    continue;
                }

                // Converts card money into the order value it covers; for example limit 30 at rate
                // 80 gives 30 * 100 / 80 = 37.5.
                price = (limit * 100) / discount;   //商品原价

                BigDecimal bPrice = BigDecimal.valueOf(price);

                double realPay = bPrice.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();


                BigDecimal bDiff = BigDecimal.valueOf(price - limit);
                double diff = bDiff.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

                // total adds up order value covered, not card money spent, and is compared with
                // needPay below.
                total += realPay;

                itemMap.put("cardNo",item.getCardNo());
                itemMap.put("memberCardId",item.getId());
                itemMap.put("deductionPrice",realPay);
                itemMap.put("practicalPay",limit);
                deductionList.add(itemMap);
                selectedCards.add(item);

                Log.e(tag + "限额情况下，未超总额信息：",deductionList.toString());

                // The comparison is exact on doubles built from cent-rounded values, so only an
                // exact match ends the loop early.
                if (total == needPay){
                    break;
                }else if (total > needPay){
                    total -= realPay;

                    deductionList.remove(deductionList.size() - 1);
                    selectedCards.remove(selectedCards.size() - 1);
                    itemMap.clear();

                    // For example, with needPay 100 and 37.5 already covered, extraD is 62.5.
                    double extraD = BigDecimal.valueOf(needPay - total).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    Log.e(tag,"限额超出的差价：" + extraD);
                    total += extraD;

                    // Card money for the remainder: 80 * 62.5 / 100 = 50 at rate 80. If that
                    // rounds to 0, the branch below charges extraD itself.
                    double extraLimit = BigDecimal.valueOf((discount * extraD)/100).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

                    if (extraLimit == 0){
                        itemMap.put("cardNo",item.getCardNo());
                        itemMap.put("memberCardId",item.getId());
                        itemMap.put("deductionPrice",extraD);
                        itemMap.put("practicalPay",extraD);
                    }else {
                        itemMap.put("cardNo",item.getCardNo());
                        itemMap.put("memberCardId",item.getId());
                        itemMap.put("deductionPrice",extraD);
                        itemMap.put("practicalPay",extraLimit);
                    }

                    deductionList.add(itemMap);
                    selectedCards.add(item);

                    Log.e(tag + "限额情况下，超额信息：",deductionList.toString());
                    break;
                }
            }else {     //无限额
                // No limit: the whole balance is used; for example remain 60 at rate 80 covers 75.
                price = (remain * 100) / discount;   //商品原价

                BigDecimal bPrice = BigDecimal.valueOf(price);

                double realPay = bPrice.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

                BigDecimal bDiff = BigDecimal.valueOf(price - remain);
                double diff = bDiff.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

                Map itemMap = new HashMap();

                total += realPay;

                itemMap.put("cardNo",item.getCardNo());
                itemMap.put("memberCardId",item.getId());
                itemMap.put("deductionPrice",realPay);
                // practicalPay is the raw balance, not rounded, unlike the limited branch.
                itemMap.put("practicalPay",remain);
                deductionList.add(itemMap);
                selectedCards.add(item);

                Log.e(tag + "不限额情况下，未超总额信息：",deductionList.toString());

                // Same end rule as the limited branch: stop on an exact match, or trim the last
                // card on overshoot. Example: 37.5 covered plus 75 gives 112.5 > 100. The last
                // card is then replaced by deductionPrice 62.5 and practicalPay 50.
                if (total == needPay){
                    break;
                }else if (total > needPay){
                    total -= realPay;

                    deductionList.remove(deductionList.size() - 1);
                    selectedCards.remove(selectedCards.size() - 1);
                    itemMap.clear();

                    double extraD = BigDecimal.valueOf(needPay - total).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    Log.e(tag,"不限额超出的差价：" + extraD);

                    total += extraD;
                    double extraLimit = BigDecimal.valueOf((extraD * discount)/100).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

                    if (extraLimit == 0){
                        itemMap.put("cardNo",item.getCardNo());
                        itemMap.put("memberCardId",item.getId());
                        itemMap.put("deductionPrice",extraD);
                        itemMap.put("practicalPay",extraD);
                    }else {
                        itemMap.put("cardNo",item.getCardNo());
                        itemMap.put("memberCardId",item.getId());
                        itemMap.put("deductionPrice",extraD);
                        itemMap.put("practicalPay",extraLimit);
                    }

                    deductionList.add(itemMap);
                    selectedCards.add(item);

                    Log.e(tag + "不限额情况下，超额信息：",deductionList.toString());
                    break;
                }
            }

        }

        // With no usable cards, total stays 0 and this branch disables submit for any positive
        // amount.
        if (total < needPay){
            ToastUtil.showToast("悦卡可用余额不足");
            cardSelectNumber.setText("悦卡可用余额不足");
            btPaySubmit.setEnabled(false);
        }else {
            btPaySubmit.setEnabled(true);
            // In the example above two entries remain, so the label reads "已选2张卡支付".
            if (deductionList.size() == 1){
                cardSelectNumber.setText(selectedCards.get(0).getCardTemplate().getTitle() + "支付");
            }else {
                cardSelectNumber.setText("已选" + deductionList.size() + "张卡支付");
            }
        }
    }

    //使用悦卡支付订单
    private void payWithYueCard(String orderNo, String pwd) {
        // Sends the card deduction computed last by calculateCardDeduction, so deductionList must
        // reflect the current selection before the password sheet is shown.
        Map<String, Object> map = new HashMap<>();

        map.put("appType", 0);
        map.put("orderNo", orderNo);
        // The password is sent only as its MD5 hex from Md5Util, never as the raw text.
        map.put("pwdVal", Md5Util.md5(pwd));
        // The deduction maps are sent as one JSON string field, not as nested objects.
        map.put("yueCards", new GsonBuilder().create().toJson(deductionList));

        LoadingDialog.show(this);

        ApiFactory.createYsqAppApi().yueCardPay(map)
                .enqueue(new BaseCallback<BaseBean>() {
                    @Override
                    protected void onSuccess(BaseBean response) {
                        if (AppLike.DEBUG){
                            Log.e(tag + "商管云支付：",response.toString());
                        }

                        // On code "0" the success screen opens and this activity finishes, so the
                        // back button does not return to the paid order.
                        if (response.getCode().equals("0")){
                            Intent intent = new Intent(GetHomePayActivity.this, ScanPaySucceedActivity.class);
                            intent.putExtra("orderNo",orderNo);
                            startActivity(intent);

                            finish();
                        }else {
                            // The server message "密码错误" is swapped for a longer hint; any other
                            // message is shown as is.
                            if (TextUtils.equals(response.getMsg(),"密码错误")){
                                ToastUtil.showToast("支付密码错误！如忘记密码请到个人-安全中心重置支付密码");
                            }else {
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

    //微信支付结果回调事件处理
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(String result) {
        // Receives every String posted on the default EventBus while registered; only
        // "WX_PAY_SUCCEED" opens the success screen, and other values are just logged.
        Log.e(tag + "微信支付回调结果：","结果码" + result);
        if (TextUtils.equals(result,"WX_PAY_SUCCEED")){

            Intent intent = new Intent(this, BuyGoodsSucceedActivity.class);
            intent.putExtra("Data",orderNo);
            startActivity(intent);

        }

    }

    /**
     * Runs only when CAMERA or STORAGE is missing, then requests the PHONE and STORAGE groups
     * under code 108. If a rationale is required, a dialog is shown first.
     */
    private void requestPermissions() {
        if (!AndPermission.hasPermission(this, Permission.CAMERA) ||
                !AndPermission.hasPermission(this, Permission.STORAGE)) {
            AndPermission.with(this)
                    .requestCode(108)
                    .permission(Permission.PHONE, Permission.STORAGE)
                    .callback(permissionListener)
                    .rationale(new RationaleListener() {
                        @Override
                        public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                            AndPermission.rationaleDialog(GetHomePayActivity.this, rationale).show();
                        }
                    })
                    .start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The registration check keeps unregister from being called for a subscriber that is not
        // registered.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }
}
