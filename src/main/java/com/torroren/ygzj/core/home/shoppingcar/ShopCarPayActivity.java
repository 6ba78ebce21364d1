/*
 * Lets the user pay for a cart order in one of three ways: a WeChat or Alipay prepay request
 * fetched from the server, or a split over stored-value member cards unlocked with a numeric code.
 * initViews reads the order id from the intent. When the id is present, it starts two independent
 * requests: one for the order lines and payable amount, one for the user's card list. The radio
 * group sets payType, and the submit button dispatches on it through startPay. Card payment
 * depends on calculateCardDeduction having filled yueCardPayList from payableAmount and
 * memberCards; payWithYueCard later sends that list. WeChat outcomes arrive as an EventBus string,
 * and Alipay outcomes arrive through the main-thread handler.
 */
package com.torroren.ygzj.core.home.shoppingcar;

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
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lkp.numbercodeview.bottomsheet.BottomSheetNumberCodeViewActivity;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.R;
import com.torroren.ygzj.util.Md5Util;
import com.torroren.ygzj.util.CommonUtil;
import com.torroren.ygzj.util.ToastUtil;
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
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.widgets.NestRadioGroup;
import com.torroren.ygzj.widgets.SpaceItemDecoration;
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

/**
 * 选择支付方式
 */
public class ShopCarPayActivity extends BaseActivity {

    protected final String TAG = ShopCarPayActivity.class.getSimpleName();

    @BindView(R.id.shop_car_pay_title)
    SuperTextView shopCarPayTitle;
    @BindView(R.id.rv_carGoods)
    RecyclerView rvCarGoods;
    @BindView(R.id.rb_YC)
    RadioButton rbYC;
    @BindView(R.id.group_pay)
    NestRadioGroup groupPay;
    @BindView(R.id.bt_pay_submit)
    Button btPaySubmit;
    @BindView(R.id.card_select_number)
    TextView cardSelectNumber;


    /**
     * Bound to orderItems. loadOrderDetail refills that same list and hands it back through
     * setNewData.
     */
    private BaseQuickAdapter<GoodsOrderInfoBean.OrderItemListBean, BaseViewHolder> orderAdapter;
    private List<GoodsOrderInfoBean.OrderItemListBean> orderItems = new ArrayList<>();

    /**
     * Read from the "Data" extra. When the extra is missing it stays empty, nothing is loaded, and
     * every payment call receives an empty order number.
     */
    private String orderId = "";  //订单id
    /**
     * 0 means no method is chosen and blocks submit. 1 is WeChat, 2 is Alipay and 3 is member
     * cards; the radio group listener sets the value and startPay switches on it.
     */
    private int payType = 0; //支付类型

    /**
     * Message code that tags the Alipay result so handleMessage can recognise it.
     */
    private static final int ALI_PAY_FLAG = 1;

    //支付宝回调处理
    private Handler handler = new Handler() {
        // The handler is created without a Looper argument while the activity is constructed, so
        // it runs on the main thread. The Alipay worker thread posts its result map here, which
        // keeps the toasts and activity start on that thread.
        public void handleMessage(Message msg) {
            if (msg.what == ALI_PAY_FLAG) {
                @SuppressWarnings("unchecked")
                ZFBPay payResult = new ZFBPay((Map<String, String>) msg.obj);
                // The return value is discarded; only the status string decides the branch below.
                payResult.getResult();// 同步返回需要验证的信息
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    // Success opens the purchase result page with the order id, and this screen
                    // stays open behind it.
                    Intent intent = new Intent(ShopCarPayActivity.this, BuyGoodsSucceedActivity.class);
                    intent.putExtra("Data", orderId);
                    startActivity(intent);
                } else if (TextUtils.equals(resultStatus, "6001")) {
                    // Status "6001" is reported as a cancellation; every other non-success status
                    // falls through to the failure toast.
                    ToastUtil.showToast("支付取消");
                }else {
                    ToastUtil.showToast("支付失败");
                }
            }
        }
    };



    //悦卡卡信息
    private List<ScanResultBean.MemberCardListBean> memberCards=new ArrayList<>();
    /**
     * Per-card entries with keys cardNo, memberCardId, deductionPrice and practicalPay.
     * calculateCardDeduction rebuilds them and payWithYueCard sends them as JSON; the list stays
     * empty until a calculation has run.
     */
    private List<Map> yueCardPayList=new ArrayList<>();
    /**
     * Cards that made it into yueCardPayList, kept in the same order. They are passed to the card
     * chooser as the current selection.
     */
    private List<ScanResultBean.MemberCardListBean> selectedCards=new ArrayList<>();
    /**
     * Request code for the card chooser. onActivityResult only accepts a chooser result when this
     * code comes back together with result code 110.
     */
    private int cardRequestCode=11;
    /**
     * Order total as the server string, parsed in calculateCardDeduction. It holds "0" until the
     * order detail arrives, so a calculation run before then works against a total of zero.
     */
    private String payableAmount="0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_car_pay);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so the WeChat result reaches Event only
        // while this screen exists.
        EventBus.getDefault().register(this);
        initViews();
    }

    private void initViews() {
        Bundle bundle = getIntent().getExtras();
        // getExtras() is dereferenced directly, so the starting intent must carry extras.
        orderId = bundle.getString("Data", "");
        // Both requests start only for a non-empty id and run independently, so their callbacks
        // can land in either order.
        if (!TextUtils.isEmpty(orderId)){
            loadOrderDetail(orderId);   //加载订单信息
            loadMemberCards(orderId);  //加载悦卡信息
        }
        //左上角返回键
        shopCarPayTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();

            }
        });
        //选择支付方式
        groupPay.setOnCheckedChangeListener(new NestRadioGroup.CheckedChangeCallback() {
            @Override
            public void onCheckedChanged(NestRadioGroup group, int checkedId) {
                // Every choice enables submit. Choosing cards also recomputes the split, so that
                // yueCardPayList and the label match the current memberCards.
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
                        calculateCardDeduction(memberCards);
                        break;
                }
            }
        });

        orderAdapter = new BaseQuickAdapter<GoodsOrderInfoBean.OrderItemListBean, BaseViewHolder>(R.layout.item_shop_car_pay, orderItems) {
            @Override
            protected void convert(BaseViewHolder helper, GoodsOrderInfoBean.OrderItemListBean item) {
                // Each row falls back to empty text for a missing image, title or price, "1" for a
                // missing quantity and "0" for a missing total. Prices get a yuan sign only when
                // present.
                Glide.with(mContext).load(TextUtils.isEmpty(item.getSkuMainImages()) ? "" : item.getSkuMainImages())
                        .placeholder(R.drawable.place_holder)
                        .bitmapTransform(new RoundedCornersTransformation(mContext, 15, 0, RoundedCornersTransformation.CornerType.ALL))
                        .crossFade()
                        .into((ImageView) helper.getView(R.id.pay_goods_picture));

                helper.setText(R.id.pay_goods_name, TextUtils.isEmpty(item.getSkuTitle()) ? "" : item.getSkuTitle());
                helper.setText(R.id.goods_discount, TextUtils.isEmpty(item.getSkuDiscountPrice()) ? "" : "¥" + item.getSkuDiscountPrice());
                helper.setText(R.id.goods_original_price, TextUtils.isEmpty(item.getSkuOriginalPrice()) ? "" : "¥" + item.getSkuOriginalPrice());
                helper.setPaintFlags(R.id.goods_original_price);
                helper.setText(R.id.tv_goods_number, TextUtils.isEmpty(item.getNum()) ? "1" : item.getNum());
                helper.setText(R.id.tv_goods_amount, TextUtils.isEmpty(item.getTotalAmount()) ? "0" : item.getTotalAmount());
            }
        };
        rvCarGoods.setLayoutManager(new OKLinearLayoutManager(this));
        rvCarGoods.setHasFixedSize(true);
        // Nested scrolling is turned off so the list moves with its scrolling parent instead of
        // scrolling on its own.
        rvCarGoods.setNestedScrollingEnabled(false);
        rvCarGoods.setAdapter(orderAdapter);
        ((SimpleItemAnimator) rvCarGoods.getItemAnimator()).setSupportsChangeAnimations(false);
        rvCarGoods.addItemDecoration(new SpaceItemDecoration(0, 20));
    }

    //加载会员卡信息
    private void loadMemberCards(String orderId) {
        LoadingDialog.show(this);
        ApiFactory.createAppApi().getUserCardList(orderId).enqueue(new BaseCallback<BaseBean<ScanResultBean>>() {
            @Override
            protected void onSuccess(BaseBean<ScanResultBean> result) {
                if (AppLike.DEBUG) {
                    Log.e(TAG + "获取用户悦卡列表：", result.toString());
                }
                // Only code "0" is acted on. Any other code leaves memberCards and the card option
                // untouched, with no message.
                if (result.getCode().equals("0")) {
                    if (result.getData() != null && result.getData().getMemberCardList() != null) {
                        memberCards.clear();
                        memberCards.addAll(result.getData().getMemberCardList());
                        // An empty or missing list disables the card option and shows that no card
                        // is usable, so payType 3 can no longer be picked.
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
                // The base handling runs first, then the error message is also shown as a toast;
                // every request in this class follows this pattern.
                super.handleError(error);
                ToastUtil.showToast(error.getMessage());
            }
        });
    }


    //加载订单信息
    private void loadOrderDetail(String orderId) {
        LoadingDialog.show(this);
        ApiFactory.createAppApi().getGoodsOrderInfo(orderId).enqueue(new BaseCallback<BaseBean<GoodsOrderInfoBean>>() {
            @Override
            protected void onSuccess(BaseBean<GoodsOrderInfoBean> result) {
                if (AppLike.DEBUG) {
                    Log.e(TAG + "购物车订单详情：", result.toString());
                }
                if (result.getCode().equals("0")) {
                    //赋值
                    if (result.getData() != null) {
                        //订单信息
                        if (result.getData().getOrderItemList() != null) {
                            orderItems.clear();
                            orderItems.addAll(result.getData().getOrderItemList());
                            // setNewData receives the same list object the adapter already holds,
                            // so this acts as a refresh.
                            orderAdapter.setNewData(orderItems);
                        }

                        // Kept as a string for calculateCardDeduction; a missing amount becomes
                        // "0".
                        payableAmount=result.getData().getPayableAmount()!=null?result.getData().getPayableAmount():"0";

                        //是否支持悦卡支付
                        if (!result.getData().isYueCardPay()){
                            rbYC.setEnabled(false);
                            cardSelectNumber.setText("该商品不支持悦卡支付");
                        }
                        //总价
                        btPaySubmit.setText("¥" + (result.getData().getPayableAmount()!=null?result.getData().getPayableAmount():"0.00") + "立即支付");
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

    @OnClick({R.id.bt_pay_submit,R.id.card_select_number})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_pay_submit:
                // payType 0 means no radio button is checked. isFastDoubleClick drops taps that
                // follow too closely on an earlier one, so one press starts one payment.
                if (payType == 0) {
                    ToastUtil.showToast("请选择支付方式");
                } else {
                    if (!CommonUtil.isFastDoubleClick()) {
                        startPay();
                    }
                }
                break;
            case R.id.card_select_number:
                // Opens the card chooser with all cards and the current selection. Both fields are
                // ArrayLists, so the Serializable casts hold. The answer returns under
                // cardRequestCode.
                Intent list_intent=new Intent(this, CardPayListActivity.class);
                list_intent.putExtra("UserCards", (Serializable) memberCards);
                list_intent.putExtra("PayCards", (Serializable) selectedCards);
                startActivityForResult(list_intent,cardRequestCode);
                break;
        }
    }

    //启动支付
    private void startPay() {
        //请求权限
        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                ||ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                && Build.VERSION.SDK_INT >= 23) {
            // This only starts a permission prompt. The switch below runs straight after, without
            // waiting for the user's answer.
            requestPermissions();
        }
        switch (payType) {
            case 1:
                payWeChat(orderId);
                break;
            case 2:
                payAlipay(orderId);
                break;
            case 3:
                //弹窗输入悦卡支付密码
                BottomSheetNumberCodeViewActivity.show(this, true);
                break;
            default:
                ToastUtil.showToast("请选择支付方式");
                break;
        }

    }

    //输入密码及选卡界面返回值
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatches on resultCode first. RESULT_OK with request 1001 carries the entered code,
        // while the card chooser reports with the custom result code 110.
        switch (resultCode) {
            case RESULT_OK:
                if(requestCode==1001){
                    //获取密码
                    String payCode = data.getStringExtra("KeyDataNumber");
                    // An empty or missing code sends nothing.
                    if (!TextUtils.isEmpty(payCode)){
                        payWithYueCard(orderId,payCode);
                    }
                }
                break;
            case 110:
                //选卡界面返回
                if (requestCode==cardRequestCode&&data.getExtras().getSerializable("UserCards") != null){
                    memberCards.clear();
                    memberCards.addAll((ArrayList) data.getExtras().getSerializable("UserCards"));
                    Log.e("用户选卡结果：",memberCards.toString());
                    // An empty returned list clears memberCards but keeps the old label and the
                    // old yueCardPayList.
                    if (!memberCards.isEmpty()){
                        // One card shows its template title, and several show a count.
                        if (memberCards.size()==1){
                            cardSelectNumber.setText(memberCards.get(0).getCardTemplate().getTitle()+"支付");
                        }else {
                            cardSelectNumber.setText("已选示例联名卡"+memberCards.size()+"张");
                        }
                        //计算补差价支付
                        calculateCardDeduction(memberCards);
                    }
                }
                break;
            default:
                break;
        }

    }



    //微信预付订单
    private void payWeChat(String orderNo) {
        LoadingDialog.show(this);
        ApiFactory.createAppApi().getWxPrePayInfo(orderNo).enqueue(new BaseCallback<BaseBean<PrePayBean>>() {
            @Override
            protected void onSuccess(BaseBean<PrePayBean> result) {
                if (AppLike.DEBUG) {
                    Log.e(TAG + "微信预付订单信息：", result.toString());
                }
                // Proceeds only on code "0" with a non-null linkStr. Here linkStr holds the WeChat
                // parameters as JSON, which Gson maps to WXPay and which are then copied field by
                // field into a PayReq.
                if (result.getCode().equals("0")) {
                    //返回结果
                    if (result.getData() != null && result.getData().getLinkStr() != null) {
                        String linkStr = result.getData().getLinkStr();
                        Gson gson = new GsonBuilder().create();
                        WXPay wxPay = gson.fromJson(linkStr, WXPay.class);  //解析支付信息
                        //微信支付请求体
                        final PayReq req = new PayReq();
                        req.appId = wxPay.getAppid();
                        req.partnerId = wxPay.getPartnerid();
                        req.prepayId = wxPay.getPrepayid();
                        req.packageValue = wxPay.getPackageX();
                        req.nonceStr = wxPay.getNoncestr();
                        req.timeStamp = wxPay.getTimestamp();
                        req.sign = wxPay.getSign();
                        //发送请求
                        AppLike.api.sendReq(req);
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


    //支付宝预付订单
    private void payAlipay(String orderNo) {
        LoadingDialog.show(this);
        ApiFactory.createAppApi().getAliPrePayInfo(orderNo).enqueue(new BaseCallback<BaseBean<PrePayBean>>() {
            @Override
            protected void onSuccess(BaseBean<PrePayBean> result) {
                if (AppLike.DEBUG) {
                    Log.e(TAG + "支付宝预付订单信息：", result.toString());
                }
                if (result.getCode().equals("0")) {
                    //返回结果
                    if (result.getData() != null && result.getData().getLinkStr() != null) {
                        // For Alipay, linkStr is the order string passed as-is to payV2.
                        final String payInfo = result.getData().getLinkStr();
                        Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                // 构造PayTask 对象
                                PayTask alipay = new PayTask(ShopCarPayActivity.this);
                                // 调用支付接口，获取支付结果
                                Map<String, String> result = alipay.payV2(payInfo, true);
                                // The result map travels back to the main thread through handler
                                // under ALI_PAY_FLAG.
                                Message msg = handler.obtainMessage(ALI_PAY_FLAG, result);
                                handler.sendMessage(msg);
                            }
                        };
                        // 必须异步调用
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


    //计算悦卡抵扣信息
    private void calculateCardDeduction(List<ScanResultBean.MemberCardListBean> memberCards){
        //初始化
        selectedCards.clear();
        // Greedy split of payableAmount over memberCards in list order. Each card's usable balance
        // is its remain, capped by limitAmount minus useAmount when a limit is set. That balance
        // converts to order value as balance*100/discountRate. Cards are added until the running
        // total reaches the order total, and a card that would overshoot is replaced by a partial
        // entry covering only the gap. The parameter shadows the field, and both callers pass the
        // field itself. Clearing first means each run starts a fresh split.
        yueCardPayList.clear();
        // priceTotal is the order value covered so far, with each term rounded half-up to cents.
        // totalPrice is the target to reach.
        double priceTotal = 0.00;
        double totalPrice= Double.parseDouble(payableAmount);
        double deductionPrice;  //抵扣金额=余额*100/折扣
        double remainDiff;    //余额差价=实付与抵扣的差
        double residuePrice;    //限额余量=真实限额-已经使用的
        double limitPrice;  //最高限额
        double usedPrice;   //已使用金额
        double discountRate; //折扣率
        for (int i=0;i<memberCards.size();i++) {
            //明确余额
            remainDiff=memberCards.get(i).getRemain();
            // A missing rate counts as 100, so the card covers exactly its balance. For example,
            // rate "80" makes a balance of 40 cover 50 of order value.
            discountRate=memberCards.get(i).getDiscountRate()!=null?Double.parseDouble(memberCards.get(i).getDiscountRate()):100;
            Map<String,Object> temp_map=new HashMap<>();
            // A positive limitAmount means usage is capped; zero or less takes the unlimited
            // branch.
            if(memberCards.get(i).getCardTemplate().getLimitAmount()>0){
                //有限额，如果已经使用金额null，则视为0元
                limitPrice=memberCards.get(i).getCardTemplate().getLimitAmount();
                usedPrice=memberCards.get(i).getUseAmount()==null?0.00:memberCards.get(i).getUseAmount();
                //限额剩余：取可用金额与限额余量比小值
                residuePrice= BigDecimal.valueOf(Math.min(remainDiff,limitPrice-usedPrice)).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
                // A card with nothing usable is skipped and never listed.
                if (residuePrice==0.00){
                    continue;
                }else {
                    //求得抵扣真实价格
                    deductionPrice=(residuePrice*100)/discountRate;
                    priceTotal=priceTotal+BigDecimal.valueOf(deductionPrice).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
                    //求得当前卡的差额=抵扣价格-真实支付
                    remainDiff=BigDecimal.valueOf(deductionPrice-residuePrice).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
                    temp_map.put("cardNo", memberCards.get(i).getCardNo());
                    temp_map.put("memberCardId", memberCards.get(i).getId());
                    temp_map.put("deductionPrice", BigDecimal.valueOf(deductionPrice).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue());
                    temp_map.put("practicalPay", residuePrice);
                    yueCardPayList.add(temp_map);
                    selectedCards.add(memberCards.get(i));
                    Log.e(TAG+"限额情况下，未超总额信息：",yueCardPayList.toString());
                    // Rounding to cents before comparing lets sums such as 62.50 + 37.50 meet the
                    // total exactly.
                    priceTotal=BigDecimal.valueOf(priceTotal).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
                    //刚好抵扣完，关闭循环
                    if (priceTotal==totalPrice){
                        break;
                    }else if (priceTotal>totalPrice){
                        priceTotal=priceTotal-BigDecimal.valueOf(deductionPrice).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
                        //删除近期存储信息
                        yueCardPayList.remove(yueCardPayList.size()-1);
                        selectedCards.remove(selectedCards.size()-1);
                        temp_map.clear();
                        //求得差价
                        remainDiff=BigDecimal.valueOf(totalPrice-priceTotal).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
                        Log.e(TAG,"限额超出的差价："+remainDiff);
                        priceTotal=priceTotal+(remainDiff);
                        double different_practicalPay=BigDecimal.valueOf(discountRate*remainDiff/100).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
                        // If that spend rounds to zero, practicalPay falls back to the gap itself.
                        // For example, a gap of 0.01 at rate 40 gives 0.004, which rounds to 0.00.
                        if (different_practicalPay==0){
                            temp_map.put("cardNo", memberCards.get(i).getCardNo());
                            temp_map.put("memberCardId", memberCards.get(i).getId());
                            temp_map.put("deductionPrice", remainDiff);
                            temp_map.put("practicalPay", remainDiff);
                        }else {
                            temp_map.put("cardNo", memberCards.get(i).getCardNo());
                            temp_map.put("memberCardId", memberCards.get(i).getId());
                            temp_map.put("deductionPrice", remainDiff);
                            temp_map.put("practicalPay", different_practicalPay);
                        }
                        yueCardPayList.add(temp_map);
                        selectedCards.add(memberCards.get(i));
                        Log.e(TAG+"限额情况下，超额信息：",yueCardPayList.toString());
                        break;
                    }
                }
            }else {
                //无限额
                deductionPrice=(remainDiff*100)/discountRate;
                priceTotal=priceTotal+BigDecimal.valueOf(deductionPrice).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
                temp_map.put("cardNo", memberCards.get(i).getCardNo());
                temp_map.put("memberCardId", memberCards.get(i).getId());
                temp_map.put("deductionPrice", BigDecimal.valueOf(deductionPrice).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue());
                temp_map.put("practicalPay", remainDiff);
                yueCardPayList.add(temp_map);
                selectedCards.add(memberCards.get(i));
                Log.e(TAG+"不限额情况下，未超总额信息：",yueCardPayList.toString());
                priceTotal=BigDecimal.valueOf(priceTotal).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
                //刚好抵扣完，关闭循环
                if (priceTotal==totalPrice){
                    break;
                }else if (priceTotal>totalPrice){
                    priceTotal=priceTotal-BigDecimal.valueOf(deductionPrice).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
                    //删除近期存储信息
                    yueCardPayList.remove(yueCardPayList.size()-1);
                    selectedCards.remove(selectedCards.size()-1);
                    temp_map.clear();
                    //求得差价
                    remainDiff=BigDecimal.valueOf(totalPrice-priceTotal).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
                    Log.e(TAG,"不限额超出的差价："+remainDiff);
                    priceTotal=priceTotal+(remainDiff);
                    double different_practicalPay=BigDecimal.valueOf(remainDiff*discountRate/100).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
                    if (different_practicalPay==0){
                        temp_map.put("cardNo", memberCards.get(i).getCardNo());
                        temp_map.put("memberCardId", memberCards.get(i).getId());
                        temp_map.put("deductionPrice", remainDiff);
                        temp_map.put("practicalPay", remainDiff);
                    }else {
                        temp_map.put("cardNo", memberCards.get(i).getCardNo());
                        temp_map.put("memberCardId", memberCards.get(i).getId());
                        temp_map.put("deductionPrice", remainDiff);
                        temp_map.put("practicalPay", different_practicalPay);
                    }
                    yueCardPayList.add(temp_map);
                    selectedCards.add(memberCards.get(i));
                    Log.e(TAG+"不限额情况下，超额信息：",yueCardPayList.toString());
                    break;
                }
            }
        }
        //结果判断：
        if (BigDecimal.valueOf(priceTotal).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue()<totalPrice){
            ToastUtil.showToast("悦卡可用余额不足");
            cardSelectNumber.setText("悦卡可用余额不足");
            btPaySubmit.setEnabled(false);
        }else{
            btPaySubmit.setEnabled(true);
            if (yueCardPayList.size()==1){
                cardSelectNumber.setText(selectedCards.get(0).getCardTemplate().getTitle()+"支付");
            }else {
                cardSelectNumber.setText("已选"+yueCardPayList.size()+"张卡支付");
            }
        }
    }


    //悦卡支付
    private void payWithYueCard(String order_Id,String pay_code){
        //组装
        Map<String,Object> yueCardMap=new HashMap<>();
        // Request body: appType 0, the order number, Md5Util's result for the entered code, and
        // yueCardPayList serialized as a JSON string. The split must therefore match the current
        // card choice before this runs.
        yueCardMap.put("appType",0);
        yueCardMap.put("orderNo",order_Id);
        yueCardMap.put("pwdVal",Md5Util.md5(pay_code));
        yueCardMap.put("yueCards",new GsonBuilder().create().toJson(yueCardPayList));
        LoadingDialog.show(this);
        ApiFactory.createAppApi().yueCardPay(yueCardMap).enqueue(new BaseCallback<BaseBean>() {
            @Override
            protected void onSuccess(BaseBean result) {
                if (AppLike.DEBUG) {
                    Log.e(TAG + "商管云支付：", result.toString());
                }
                // Code "0" opens the success page with orderNo and closes this screen. Otherwise
                // the server message is shown, or a reset hint when the message equals the
                // password-error text.
                if (result.getCode().equals("0")) {
                    //跳转结果页面
                    Intent scan_intent=new Intent(ShopCarPayActivity.this, ScanPaySucceedActivity.class);
                    scan_intent.putExtra("orderNo",order_Id);
                    startActivity(scan_intent);
                    finish();
                }else {
                    //密码错误
                    if (TextUtils.equals(result.getMsg(),"密码错误")){
                        ToastUtil.showToast("支付密码错误！如忘记密码请到个人-安全中心重置支付密码");
                    }else {
                        ToastUtil.showToast(result.getMsg());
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


    //接收微信支付回调的结果
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(String result_code) {
        // Receives every String posted on the default EventBus, on the main thread. Only
        // WX_PAY_SUCCEED acts on it, opening the same result page as the Alipay path with the
        // order id.
        Log.e(TAG+"微信支付回调结果：", "结果码" + result_code);
        if (TextUtils.equals(result_code, "WX_PAY_SUCCEED")) {
            Intent intent = new Intent(this, BuyGoodsSucceedActivity.class);
            intent.putExtra("Data", orderId);
            startActivity(intent);
        }
    }


    //申请电话和存储权限
    private void requestPermissions() {
        // Does nothing when both groups are already held. Otherwise request code 108 ties the
        // prompt to permissionListener, and the rationale dialog appears when AndPermission asks
        // for one.
        if (AndPermission.hasPermission(this, Permission.PHONE) && AndPermission.hasPermission(this, Permission.STORAGE)) {
            //权限已经有了，不再提示
        } else {
            // 申请权限。
            AndPermission.with(this)
                    .requestCode(108)
                    .permission(
                            Permission.PHONE,
                            Permission.STORAGE)
                    .callback(permissionListener)
                    .rationale(new RationaleListener() {
                        @Override
                        public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                            AndPermission.rationaleDialog(ShopCarPayActivity.this, rationale).show();
                        }
                    })
                    .start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The guard skips unregistering when registration did not happen.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * 权限申请回调
     */
    private PermissionListener permissionListener = new PermissionListener() {
        // Both callbacks filter on 108, the code used in requestPermissions. A grant only logs and
        // a denial only shows a toast; payment is neither retried nor blocked.
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            //权限申请成功回调
            if (requestCode == 108) {
                Log.e("请求多个权限  onSucceed", grantPermissions.toString());
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            //权限申请失败回调
            if (requestCode == 108) {
                ToastUtil.showToast("未全部授权，部分功能可能无法正常运行");
            }
        }
    };
}
