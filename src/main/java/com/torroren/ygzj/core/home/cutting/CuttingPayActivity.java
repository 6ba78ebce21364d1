/*
 * Payment screen for a bargain-cut item, offering the rb_WX and rb_ZFB options. The radio group
 * sets payType, payHandler turns a ZFBPay result map into the success screen or a toast, and an
 * EventBus subscriber opens the same success screen when the "WX_PAY_SUCCEED" string is posted.
 * The activity registers with EventBus in onCreate and unregisters in onDestroy. Both success
 * paths pass orderData under "Data" to BuyGoodsSucceedActivity.
 */
package com.torroren.ygzj.core.home.cutting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.base.BaseActivity;
import com.torroren.ygzj.common.entity.ZFBPay;
import com.torroren.ygzj.core.home.BuyGoodsSucceedActivity;
import com.torroren.ygzj.widgets.NestRadioGroup;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *
 * 帮砍商品支付界面
 */

public class CuttingPayActivity extends BaseActivity {

    protected final String tag = CuttingPayActivity.class.getSimpleName();

    SuperTextView cutPayTitle;
    TextView tvMerchantName;
    ImageView payGoodsPicture;
    TextView payGoodsName;
    TextView payGoodsDiscount;
    TextView payGoodsOriginalPrice;
    TextView payGoodsStd;
    SuperTextView payDiscount;
    SuperTextView payPractical;
    RadioButton rbWX;
    RadioButton rbZFB;
    NestRadioGroup groupPay;
    Button btPaySubmit;

    private String orderData = "";
    /**
     * Chosen payment type: 1 for rb_WX, which is also the starting value, and 2 for rb_ZFB.
     */
    private int payType = 1;
    private final int defaultPayType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cutting_pay);
        ButterKnife.bind(this);

        // Registering here lets Event receive posted strings until onDestroy unregisters.
        EventBus.getDefault().register(this);

        initViews();
    }

    private void initViews(){
        cutPayTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
            }
        });

        groupPay.setOnCheckedChangeListener(new NestRadioGroup.CheckedChangeCallback() {
            @Override
            public void onCheckedChanged(NestRadioGroup group, int checkedId) {
                // A checked id other than the two buttons leaves payType as it was.
                switch (checkedId){
                    case R.id.rb_WX:
                        payType = defaultPayType;
                        break;
                    case R.id.rb_ZFB:
                        payType = 2;
                        break;
                }
            }
        });


    }

    /**
     * Handles only messages whose what is 1, and msg.obj must then be a Map<String, String> or the
     * cast fails.
     */
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                @SuppressWarnings("unchecked")
                ZFBPay payResult = new ZFBPay((Map<String, String>) msg.obj);
                payResult.getResult();
                String resultStatus = payResult.getResultStatus(); //支付宝返回的支付结果状态码
                //判断resultStatus 为 9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    startActivity(new Intent(CuttingPayActivity.this, BuyGoodsSucceedActivity.class)
                            .putExtra("Data",orderData));
                } else {
                    //判断resultStatus 为非"9000"则代表可能支付失败
                    if (TextUtils.equals(resultStatus, "6001")) {
                        // Status "6001" shows a cancelled toast, and any other status that is not
                        // "9000" shows a failure toast.
                        ToastUtil.showToast("支付取消");
                    } else {
                        ToastUtil.showToast("支付失败");
                    }
                }
            }
        }
    };

    /**
     * Runs on the main thread for every posted String; any value other than "WX_PAY_SUCCEED" is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(String result) {
        if (TextUtils.equals(result, "WX_PAY_SUCCEED")) { //微信支付成功时，跳转购买成功界面
            startActivity(new Intent(CuttingPayActivity.this, BuyGoodsSucceedActivity.class)
                    .putExtra("Data",orderData));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The isRegistered check limits unregister to an activity that is actually registered.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }
}
