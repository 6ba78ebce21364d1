/*
 * Shows the outcome of one credit exchange, named by the id passed in the "Data" extra. onCreate
 * binds the views and reads the id. Each onResume fetches the result, and on code "0" with data,
 * showResult fills the picture, name, price lines, voucher code and a QR code built from the goods
 * id. The home button, the record button and the back key lead away, with home and back both going
 * to the main screen.
 */
package com.torroren.ygzj.core.home.creditmall;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.allen.library.SuperTextView;
import com.bumptech.glide.Glide;
import com.google.zxing.client.android.encode.CodeCreator;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.MainActivity;
import com.torroren.ygzj.R;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.base.BaseActivity;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.core.home.creditmall.entity.CreditExchangeResultBean;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.widgets.LoadingDialog;

/**
 * 兑换结果
 */
public class ExchangeResultActivity extends BaseActivity {

    SuperTextView exchangeResultTitle;
    ImageView exchangeResultPicture;
    TextView exchangeResultName;
    TextView exchangeResultDiscount;
    TextView exchangeResultOriginalPrice;
    TextView exchangeResultCode;
    ImageView exchangeResultBitmap;

    protected final String logTag = ExchangeResultActivity.class.getSimpleName();

    /**
     * Empty until initViews reads the extra. If it stays empty, onResume makes no request.
     */
    private String exchangeId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_result);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        // The intent must carry extras, since getExtras() is used without a null check. A missing
        // "Data" key gives an empty id.
        exchangeId = getIntent().getExtras().getString("Data", "");
        exchangeResultTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                // The left title text goes to the credits mall screen and finishes this one.
                Intent intent = new Intent(ExchangeResultActivity.this, CreditsMallActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches again on every resume, so returning to the screen shows current data.
        if (!TextUtils.isEmpty(exchangeId)) {
            loadResult(exchangeId);
        }
    }

    private void loadResult(String id) {
        LoadingDialog.show(this);
        ApiFactory.createApi().getExchangeResult(id).enqueue(new BaseCallback<BaseBean<CreditExchangeResultBean>>() {
            @Override
            protected void onSuccess(BaseBean<CreditExchangeResultBean> data) {
                if (AppLike.DEBUG) {
                    Log.e(logTag + "积分商城兑换结果：", data.toString());
                }
                // Any other code, or null data, leaves the views as laid out.
                if (data.getCode().equals("0") && data.getData() != null) {
                    showResult(data.getData());
                }
            }

            @Override
            protected void handleError(ApiError error) {
                super.handleError(error);
                ToastUtil.showToast(error.getMessage());
            }
        });
    }

    private void showResult(CreditExchangeResultBean result) {
        // Without goods, nothing on the screen is filled.
        if (result.getGoods() != null) {
            CreditExchangeResultBean.GoodsBean goods = result.getGoods();
            Glide.with(this)
                    .load(TextUtils.isEmpty(goods.getSkuMainImages()) ? "" : goods.getSkuMainImages())
                    .placeholder(R.drawable.place_holder).crossFade().into(exchangeResultPicture);
            exchangeResultName.setText(goods.getSkuTitle() == null ? "" : goods.getSkuTitle());
            // Used only to pick the wording. A null or unparsable discount price counts as 0: "0"
            // or "x" give "<points>积分兑换", while "9.9" gives "<points>积分兑换+9.9元".
            double total = 0.0;
            try {
                total = goods.getSkuDiscountPrice() != null ? Double.parseDouble(goods.getSkuDiscountPrice()) : 0.0;
            } catch (NumberFormatException e) {
                total = 0.0;
            }
            exchangeResultDiscount.setText(total > 0 ? goods.getSkuPoints() + "积分兑换+" + goods.getSkuDiscountPrice() + "元" : goods.getSkuPoints() + "积分兑换");
            // setPaintFlags replaces all flags, so anti-aliasing is set again alongside the
            // strike-through.
            exchangeResultOriginalPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);//设置删除线
            exchangeResultOriginalPrice.setText("¥" + (goods.getSkuPrice() == null ? "" : goods.getSkuPrice()));
            exchangeResultCode.setText("券码：" + (TextUtils.isEmpty(goods.getId()) ? "" : goods.getId()));
            // The QR content is "goods&" followed by the goods id, or just "goods&" when the id is
            // empty.
            Bitmap mQRcode = CodeCreator.createQRCode("goods&" + (!TextUtils.isEmpty(goods.getId()) ? goods.getId() : ""));
            exchangeResultBitmap.setImageBitmap(mQRcode);
        }
    }

    /**
     * Receives taps from the to_home_page and to_exchange_record bindings; any other id does
     * nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.to_home_page:
                goToMainPage();
                break;
            case R.id.to_exchange_record:
                startActivity(new Intent(this,  ExchangeRecordActivity.class));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // After the inherited back handling runs, back always ends on the main screen.
        super.onBackPressed();
        goToMainPage();
    }

    /**
     * CLEAR_TOP brings back an existing MainActivity and removes the screens above it; this screen
     * also finishes.
     */
    private void goToMainPage() {
        Intent toMainPage = new Intent(this, MainActivity.class);
        toMainPage.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        toMainPage.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(toMainPage);
        finish();
    }
}
