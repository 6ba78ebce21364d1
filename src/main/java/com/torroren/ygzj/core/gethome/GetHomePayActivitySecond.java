/*
 * Shows an already created order, fetched from the server by the order number passed in the
 * launching intent, and lets the user pay for it with WeChat or Alipay. loadOrderDetail fills the
 * address block, the prices and a sectioned goods list; picking a different address reloads the
 * whole order. Submitting checks the chosen pay type and the address, sends the buyer remark, then
 * asks the server for signed prepay data and hands it to the matching payment SDK. Alipay results
 * come back through payHandler, and WeChat results come back as an EventBus string to Event.
 * Either success opens the success screen with the same orderNo. The activity registers on
 * EventBus in onCreate and unregisters in onDestroy, so WeChat results are only received while it
 * is alive.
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
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.github.library.BaseViewHolder;
import com.github.library.entity.SectionEntity;
import com.google.gson.GsonBuilder;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.R;
import com.torroren.ygzj.util.CommonUtil;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.base.BaseActivity;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.common.OKLinearLayoutManager;
import com.torroren.ygzj.common.entity.WXPay;
import com.torroren.ygzj.common.entity.ZFBPay;
import com.torroren.ygzj.core.gethome.adapter.PreOrderExamCourseAdapter;
import com.torroren.ygzj.core.gethome.entity.GetHomePreOrderInfo;
import com.torroren.ygzj.core.gethome.entity.PreOrderExamCourseSection;
import com.torroren.ygzj.core.home.CardPayListActivity;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GetHomePayActivitySecond extends BaseActivity {

    /**
     * Prefix for the debug log lines written when AppLike.DEBUG is on, and for the WeChat result
     * log, which is always written.
     */
    protected final String tag = GetHomePayActivitySecond.class.getSimpleName();

    @BindView(R.id.sp_title)
    SuperTextView spTitle;
    @BindView(R.id.tv_address_title)
    TextView tvAddressTitle;
    @BindView(R.id.tv_address_detail)
    TextView tvAddressDetail;
    @BindView(R.id.tv_receiver)
    TextView tvReceiver;
    @BindView(R.id.tv_moblie)
    TextView tvMoblie;
    @BindView(R.id.ll_tohome_address)
    LinearLayout llTohomeAddress;
    @BindView(R.id.ll_no_address)
    LinearLayout llNoAddress;
    @BindView(R.id.tv_order_goodsprice)
    TextView tvOrderGoodsprice;
    @BindView(R.id.tv_order_freight)
    TextView tvOrderFreight;
    @BindView(R.id.ll_freight)
    LinearLayout llFreight;
    @BindView(R.id.tv_pay_total)
    TextView tvPayTotal;
    @BindView(R.id.card_select_number)
    TextView cardSelectNumber;
    @BindView(R.id.ll_pay_card)
    LinearLayout llPayCard;
    @BindView(R.id.bt_pay_submit)
    Button btPaySubmit;
    @BindView(R.id.group_pay)
    NestRadioGroup groupPay;
    @BindView(R.id.rb_YC)
    RadioButton rbYC;
    @BindView(R.id.rb_ZFB)
    RadioButton rbZFB;
    @BindView(R.id.rb_WX)
    RadioButton rbWX;
    @BindView(R.id.ll_zfbPay)
    LinearLayout llZfbPay;
    @BindView(R.id.ll_wxPay)
    LinearLayout llWxPay;
    @BindView(R.id.rv_carGoods)
    RecyclerView rvCarGoods;
    @BindView(R.id.et_order_remark)
    EditText etOrderRemark;
    private PreOrderExamCourseAdapter goodsAdapter;

    /**
     * Set from the address screen's result; the reload that follows only sends orderNo.
     */
    private String addressId;
    /**
     * Null means the order has no delivery address yet, which hides the address block and blocks
     * submit until the user picks one.
     */
    private GetHomePreOrderInfo.OrderShippingModelBean shippingModel;//默认的配送地址
    private List<GoodsOrderInfoBean.OrderItemListBean> orderItemList = new ArrayList<>();
    private String orderNo = "";
    /**
     * 0 means nothing chosen, 1 means WeChat and 2 means Alipay. Only the radio group listener
     * changes it, and both submit and startPay refuse to pay while it is 0.
     */
    private int payType = 0;//支付方式
    private List<ScanResultBean.MemberCardListBean> userCards = new ArrayList<>();//用户下所有可用卡
    private List<Map> maps = new ArrayList<>();
    private List<ScanResultBean.MemberCardListBean> payCards = new ArrayList<>();//选择后传入参数
    /**
     * Passed to startActivityForResult for the card screen; onActivityResult does not check it.
     */
    private int cardRequestCode = 11;
    /**
     * onActivityResult reloads only when this request code comes back together with result code
     * 102.
     */
    private int addressRequestCode = 101;
    private String defaultCode = "0";
    private final int source = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_home_pay_second);
        // Binding must happen before initView, which attaches listeners and the adapter to the
        // bound views.
        ButterKnife.bind(this);
        // Registration comes before any payment can start, so the WeChat result event always finds
        // this subscriber.
        EventBus.getDefault().register(this);
        initView();
        //获取传递的订单编号
        orderNo = getIntent().getExtras().getString("Data", "");
        // With no order number nothing is fetched, and every payment call would send an empty
        // order number.
        if (!TextUtils.isEmpty(orderNo)) {
            loadOrderDetail(orderNo);
        }
    }

    private void initView() {

        //返回
        spTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
            }
        });

        // Only the WeChat and Alipay ids set a pay type and enable submit. Any other id, such as
        // rb_YC, falls to default and leaves payType and the button as they were.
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
                    default:
                        break;
                }
            }
        });

        // Two layouts are used: the first for product rows and the second for merchant headers.
        // The adapter starts empty and setMerchantList fills it after the order loads.
        goodsAdapter = new PreOrderExamCourseAdapter(R.layout.item_shopping_car2_nocheck, R.layout.item_shopping_car2_title, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, Object item) {
                convertPreOrderSectionItem(helper, (PreOrderExamCourseSection) item);
            }

            @Override
            protected void convertHead(BaseViewHolder helper, SectionEntity item) {
                convertPreOrderSectionHeader(helper, (PreOrderExamCourseSection) item);
            }

            @Override
            protected void convertPreOrderSectionHeader(BaseViewHolder helper, PreOrderExamCourseSection item) {
                super.convertPreOrderSectionHeader(helper, item);
                helper.setText(R.id.text_header, item.header);
            }

            @Override
            protected void convertPreOrderSectionItem(BaseViewHolder helper, PreOrderExamCourseSection item) {
                super.convertPreOrderSectionItem(helper, item);
                // For product rows the section carries the product bean in t; header rows only
                // carry the header text.
                GetHomePreOrderInfo.MerchantModelListBean.ProductModelListBean productModelListBean = item.t;
                ImageView goods_img = helper.getView(R.id.pay_goods_picture);
                // Loads the product picture with 15px rounded corners on all sides and shows the
                // placeholder while loading.
                Glide.with(mContext)
                        .load(TextUtils.isEmpty(productModelListBean.getImage()) ? "" : productModelListBean.getImage())
                        .placeholder(R.drawable.place_holder)
                        .bitmapTransform(new RoundedCornersTransformation(mContext, 15, 0, RoundedCornersTransformation.CornerType.ALL))
                        .crossFade()
                        .into(goods_img);

                helper.setText(R.id.pay_goods_name, !TextUtils.isEmpty(productModelListBean.getTitle()) ? productModelListBean.getTitle() : "");
                // The fee string is shown as sent, with no rounding. For example, "12.5" shows as
                // "¥12.5", while a null or empty fee shows "¥0.00".
                helper.setText(R.id.goods_discount, TextUtils.isEmpty(productModelListBean.getFee()) ? "¥0.00" : "¥" + productModelListBean.getFee());
                helper.setText(R.id.goods_type, TextUtils.isEmpty(productModelListBean.getAttr()) ? " " : "规格：" + productModelListBean.getAttr());
                // A null quantity is displayed as one item, "x1", instead of an empty count.
                helper.setText(R.id.goods_numb, productModelListBean.getQuantity() == null ? "数量：x1" : "数量：x" + productModelListBean.getQuantity());
            }
        };
        rvCarGoods.setLayoutManager(new OKLinearLayoutManager(this));
        rvCarGoods.setHasFixedSize(true);
        // Nested scrolling is turned off and focus is denied so the list sits inside the page's
        // scrolling layout without scrolling on its own or grabbing focus.
        rvCarGoods.setNestedScrollingEnabled(false);
        rvCarGoods.setFocusable(false);
        rvCarGoods.setAdapter(goodsAdapter);
    }

    /**
     * 获取订单详情
     */
    private void loadOrderDetail(String orderNo) {
        // Also called again after an address change, so the whole screen is redrawn from fresh
        // server data each time.
        LoadingDialog.show(GetHomePayActivitySecond.this);
        Map<String, Object> map = new HashMap<>();
        map.put("orderNo", orderNo);
        ApiFactory.createApi().getPreOrderDetail(map).enqueue(new BaseCallback<BaseBean<GetHomePreOrderInfo>>() {
            @Override
            protected void onSuccess(BaseBean<GetHomePreOrderInfo> result) {
                if (AppLike.DEBUG) {
                    Log.e(tag + "购物车订单详情：", result.toString());
                }
                // Only code "0" is treated as success. Any other code, or missing data, leaves the
                // screen as it was without a message.
                if (result.getCode().equals("0")) {
                    if (result.getData() != null) {

                        if (result.getData().getMerchantModelList() != null) {
                            // Clearing before adding makes a reload replace the merchants instead
                            // of appending duplicates.
                            merchantList.clear();
                            merchantList.addAll(result.getData().getMerchantModelList());
                            setMerchantList(merchantList);
                        }

                        shippingModel = result.getData().getOrderShippingModel();
                        if (shippingModel != null) {
                            String province = shippingModel.getReceiverProvince();
                            String city = shippingModel.getReceiverCity();
                            String district = shippingModel.getReceiverDistrict();
                            String addressTitle = "";
                            // Builds the region line from the non-empty parts in province, city,
                            // district order. For example, province "A", empty city and district
                            // "C" give "AC".
                            if (!TextUtils.isEmpty(province)) {
                                addressTitle = addressTitle + province;
                            }
                            if (!TextUtils.isEmpty(city)) {
                                addressTitle = addressTitle + city;
                            }
                            if (!TextUtils.isEmpty(district)) {
                                addressTitle = addressTitle + district;
                            }
                            tvAddressTitle.setText(TextUtils.isEmpty(addressTitle) ? "" : addressTitle);
                            tvAddressDetail.setText(TextUtils.isEmpty(shippingModel.getReceiverAddress()) ? "" : shippingModel.getReceiverAddress());
                            tvReceiver.setText(TextUtils.isEmpty(shippingModel.getReceiverName()) ? "" : shippingModel.getReceiverName());
                            tvMoblie.setText(TextUtils.isEmpty(shippingModel.getReceiverMobile()) ? "" : shippingModel.getReceiverMobile());
                            tvOrderFreight.setText(TextUtils.isEmpty(shippingModel.getFreight()) ? "¥0.00" : "¥" + shippingModel.getFreight());
                            // With an address, the freight row and address card show and the "no
                            // address" prompt hides; the else branch does the reverse.
                            llFreight.setVisibility(View.VISIBLE);
                            llTohomeAddress.setVisibility(View.VISIBLE);
                            llNoAddress.setVisibility(View.GONE);
                        } else {
                            llFreight.setVisibility(View.GONE);
                            llTohomeAddress.setVisibility(View.GONE);
                            llNoAddress.setVisibility(View.VISIBLE);
                        }

                        // Text the user has already typed wins over the server's buyer message, so
                        // reloading after an address change does not wipe an unsaved remark.
                        String remark = etOrderRemark.getText().toString().trim();
                        if (!TextUtils.isEmpty(remark)) {
                            etOrderRemark.setText(remark);
                        } else {
                            etOrderRemark.setText(TextUtils.isEmpty(result.getData().getBuyerMessage()) ? "" : result.getData().getBuyerMessage());
                        }

                        tvOrderGoodsprice.setText(TextUtils.isEmpty(result.getData().getSkuTotalPrice()) ? "¥0.00" : "¥" + result.getData().getSkuTotalPrice());
                        // A null order amount is shown as "0.00". Otherwise the server's string is
                        // used as is, unlike the goods price, where an empty string also falls
                        // back.
                        tvPayTotal.setText("实付款：¥" + (result.getData().getOrderAmount() != null ? result.getData().getOrderAmount() : "0.00"));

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

    private List<GetHomePreOrderInfo.MerchantModelListBean> merchantList = new ArrayList<>();
    /**
     * 组装商城列表
     */
    public void setMerchantList(List<GetHomePreOrderInfo.MerchantModelListBean> merchantList) {
        // On a null or empty list this returns early and does not clear the adapter, so rows from
        // an earlier load stay visible.
        if (merchantList == null || merchantList.size() == 0) {
            return;
        }
        goodsAdapter.setNewData(buildSectionList(merchantList));
    }

    /**
     * Flattens merchants into one list, with each merchant's header followed by its products. For
     * example, two merchants with 3 and 1 products give 2 headers plus 4 items, 6 entries.
     * getProductModelList() must not be null for any merchant.
     */
    private List<PreOrderExamCourseSection> buildSectionList(List<GetHomePreOrderInfo.MerchantModelListBean> merchantList) {
        List<PreOrderExamCourseSection> sectionList = new ArrayList<>();
        if (merchantList.size() == 0) {
            return sectionList;
        }
        for (int i = 0; i < merchantList.size(); i++) {
            sectionList.add(new PreOrderExamCourseSection(true, merchantList.get(i).getMerchantName()));
            if (merchantList.get(i).getProductModelList().size() != 0) {
                for (int k = 0; k < merchantList.get(i).getProductModelList().size(); k++) {
                    sectionList.add(new PreOrderExamCourseSection(merchantList.get(i).getProductModelList().get(k)));
                }
            }
        }
        return sectionList;
    }

    @OnClick({R.id.card_select_number, R.id.bt_pay_submit, R.id.ll_tohome_address, R.id.ll_no_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.card_select_number:
                Intent intent = new Intent(GetHomePayActivitySecond.this, CardPayListActivity.class);
                // The lists are ArrayLists, which are Serializable, so the cast lets them travel
                // as intent extras.
                intent.putExtra("UserCards", (Serializable) userCards);
                intent.putExtra("PayCards", (Serializable) payCards);
                startActivityForResult(intent, cardRequestCode);
                break;

            case R.id.bt_pay_submit:
                // Checks run in a fixed order: pay type first, then address, then the double-click
                // guard. Each failed check shows a toast and stops here.
                if (payType == 0) {
                    ToastUtil.showToast("请选择支付方式");
                    return;
                }

                // An address object with an empty street line counts as no address.
                if (shippingModel == null || TextUtils.isEmpty(shippingModel.getReceiverAddress())) {
                    ToastUtil.showToast("请添加配送地址");
                    return;
                }

                // Repeated taps within the guard's window are ignored, so one tap starts only one
                // remark update and one prepay request.
                if (!CommonUtil.isFastDoubleClick()) {
                    //提交买家留言
                    updateBuyerMessage();
                    startPay();
                }
                break;

            case R.id.ll_tohome_address:
            case R.id.ll_no_address:
                //修改配送地址
                Intent intent1 = new Intent(GetHomePayActivitySecond.this, ChangeAddressActivity.class);
                // The address screen receives the order number under the lowercase key "data",
                // unlike the "Data" key this activity reads.
                intent1.putExtra("data", orderNo);
                startActivityForResult(intent1, addressRequestCode);
                break;

            default:
                break;
        }
    }

    /**
     * 修改买家留言
     */
    private void updateBuyerMessage() {
        String remark = etOrderRemark.getText().toString().trim();
        // An empty remark sends nothing, so clearing the box never clears a remark already stored
        // on the server.
        if (TextUtils.isEmpty(remark)) return;
        Map<String, Object> map = new HashMap<>();
        map.put("orderNo", orderNo);
        map.put("buyerMessage", remark);
        ApiFactory.createApi().updateBuyerMessage(map).enqueue(new BaseCallback<BaseBean>() {
            @Override
            protected void onSuccess(BaseBean result) {
                if (AppLike.DEBUG) {
                    Log.e(tag + "修改备注：", result.toString());
                }
                if (result.getCode().equals("0")) {
                    result.getData();
                }
            }

            @Override
            protected void handleError(ApiError error) {
                super.handleError(error);
                ToastUtil.showToast(error.getMessage());
            }
        });
    }

    private void startPay() {
        // On API 23 and above, a missing phone or storage permission starts the async permission
        // request. Payment still goes ahead in the same call without waiting for the answer.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= 23) {
                requestPhonePermission();
            }
        }
        // The default branch is reached only if payType is still 0 here.
        switch (payType) {
            case 1:
                payWeChat(orderNo);
                break;
            case 2:
                payAlipay(orderNo);
                break;
            default:
                ToastUtil.showToast("请选择支付方式");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // All three conditions must hold, and the returned addressId must be non-empty, before the
        // order is reloaded.
        if (resultCode == 102 && requestCode == addressRequestCode && data != null) {
            String raddressId = data.getStringExtra("addressId");
            if (!TextUtils.isEmpty(raddressId)) {
                addressId = raddressId;
                loadOrderDetail(orderNo);
            }
        }
    }

    /**
     * 微信支付
     */
    private void payWeChat(String orderNo) {
        LoadingDialog.show(GetHomePayActivitySecond.this);
        // The server answers with the WeChat prepay parameters as a JSON string in linkStr.
        ApiFactory.createApi().getWxPrePayInfo(orderNo).enqueue(new BaseCallback<BaseBean<PrePayBean>>() {
            @Override
            protected void onSuccess(BaseBean<PrePayBean> result) {
                if (AppLike.DEBUG) {
                    Log.e(tag + "微信预付订单信息：", result.toString());
                }
                if (result.getCode().equals("0")) {
                    if (result.getData() != null) {
                        if (result.getData().getLinkStr() != null) {
                            String signStr = result.getData().getLinkStr();
                            //拿到支付参数，发起支付请求
                            WXPay wxPay = new GsonBuilder().create().fromJson(signStr, WXPay.class);
                            //微信支付加密请求参数
                            PayReq req = new PayReq();
                            req.appId = wxPay.getAppid();
                            req.partnerId = wxPay.getPartnerid();
                            req.prepayId = wxPay.getPrepayid();
                            req.packageValue = wxPay.getPackageX();
                            req.nonceStr = wxPay.getNoncestr();
                            req.timeStamp = wxPay.getTimestamp();
                            req.sign = wxPay.getSign();
                            //微信支付
                            AppLike.api.sendReq(req);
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
     *
     * @param orderNo
     */
    private void payAlipay(String orderNo) {
        LoadingDialog.show(GetHomePayActivitySecond.this);
        // Same prepay flow as WeChat, but linkStr here is the signed Alipay order string passed
        // straight to the SDK.
        ApiFactory.createApi().getAliPrePayInfo(orderNo).enqueue(new BaseCallback<BaseBean<PrePayBean>>() {
            @Override
            protected void onSuccess(BaseBean<PrePayBean> result) {
                if (AppLike.DEBUG) {
                    Log.e(tag + "支付宝预付订单信息：", result.toString());
                }
                if (result.getCode().equals("0")) {
                    if (result.getData() != null) {
                        if (result.getData().getLinkStr() != null) {
                            final String orderInfo = result.getData().getLinkStr();
                            //调起支付宝sdk
                            Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    PayTask alipay = new PayTask(GetHomePayActivitySecond.this);
                                    Map<String, String> result = alipay.payV2(orderInfo, true);
                                    Message msg = payHandler.obtainMessage(1, result);
                                    payHandler.sendMessage(msg);
                                }
                            };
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
     * 支付宝支付回调
     */
    private Handler payHandler=new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    @SuppressWarnings("unchecked")
                    ZFBPay payResult = new ZFBPay((Map<String, String>) msg.obj);
                    payResult.getResult();// 同步返回需要验证的信息
                    // Only "9000" opens the success screen, "6001" is reported as cancelled, and
                    // every other status, including null, is reported as a failure.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Intent intent = new Intent(GetHomePayActivitySecond.this, BuyGetHomeGoodsSucceedActivity.class);
                        intent.putExtra("Data", orderNo);
                        startActivity(intent);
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
     * Receives every String posted on the default EventBus. Anything other than "WX_PAY_SUCCEED"
     * is only logged, including failure and cancel codes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void Event(String code) {
        Log.e(tag + "微信支付回调结果：", "结果码" + code);
        if (TextUtils.equals(code, "WX_PAY_SUCCEED")) {//支付成功
            Intent intent = new Intent(GetHomePayActivitySecond.this, BuyGetHomeGoodsSucceedActivity.class);
            intent.putExtra("Data", orderNo);
            startActivity(intent);
        }
    }

    /**
     * 权限检查
     */
    private void requestPhonePermission() {
        // Asks only when the phone or storage group is missing. Request code 108 ties the answer
        // back to permissionListener.
        if (!AndPermission.hasPermission(this, Permission.PHONE) || !AndPermission.hasPermission(this, Permission.STORAGE)) {
            AndPermission.with(this)
                    .requestCode(108)
                    .permission(Permission.PHONE, Permission.STORAGE)
                    .callback(permissionListener)
                    .rationale(new RationaleListener() {
                        @Override
                        public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                            // Shows the library's rationale dialog when the system says an
                            // explanation is due before asking again.
                            AndPermission.rationaleDialog(GetHomePayActivitySecond.this, rationale).show();
                        }
                    })
                    .start();
        }
    }

    /**
     * Neither outcome affects payment. Success is only logged, and a denial shows a warning toast,
     * both only for request code 108.
     */
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            if (requestCode == 108) {
                Log.e("请求多个权限  onSucceed", grantedPermissions.toString());
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            if (requestCode == 108) {
                ToastUtil.showToast("未全部授权，部分功能可能无法正常运行");
            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The isRegistered check keeps unregister from being called for a subscriber EventBus no
        // longer holds.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
