/*
 * Shows one flash-sale item and lets the user buy it. The item id from the launching intent is
 * fetched from the seckill API each time the screen resumes, and the reply fills the cover, price,
 * stock, limit, validity, merchant and rich-text description views. The stored item also sets the
 * buy button's state, including a countdown posted on the button once per second until the hourly
 * window opens. onPause removes that countdown, so the reload on the next resume restarts it from
 * the server's remaining seconds. Clicks go through onViewClicked to a dialer, the shop pages, or
 * an order request whose returned id opens the payment screen.
 */
package com.torroren.ygzj.core.home.seckill;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.GsonBuilder;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.R;
import com.torroren.ygzj.util.CommonUtil;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.base.BaseActivity;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.core.home.CanUseShopListActivity;
import com.torroren.ygzj.core.home.GoodPayActivity;
import com.torroren.ygzj.core.home.hishop.HiShopDetailActivity;
import com.torroren.ygzj.core.home.seckill.entity.SeckillGoodsBean;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.widgets.RichText;
import com.torroren.ygzj.widgets.LoadingDialog;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.json.JSONException;
import org.json.JSONObject;

public class SeckillGoodsActivity extends BaseActivity {

    protected final String tag = SeckillGoodsActivity.class.getSimpleName();

    /**
     * Item id from the intent. It stays empty when no "Data" extra is present, and then nothing is
     * loaded or ordered.
     */
    private String dataExtra = "";

    /**
     * Last item bound from a successful load; it is null until then. onViewClicked reads it for
     * the shop and phone actions.
     */
    private SeckillGoodsBean seckillGoods = null;

    ImageView seckillGoodsCover;
    TextView seckillGoodsName;
    TextView seckillGoodsPriceRang;
    TextView seckillGoodsInventory;
    TextView seckillGoodsLimit;
    TextView seckillGoodsDate;
    ImageView rightShopCover;
    TextView rightShopName;
    TextView rightTime;
    TextView rightAddress;
    RichText seckillGoodsTips;
    RecyclerView rvSeckillGoodsHotAbout;
    Button seckillGoodsLetsGo;
    TextView cancelShopName;
    LinearLayout llGoodsMoreShop;
    LinearLayout llGoodsOneShop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seckill_goods);
        ButterKnife.bind(this);
        readIntentData();
    }

    private void readIntentData() {
        // getString with a default returns "" when the key is absent, which the isEmpty checks in
        // onResume and the buy click rely on.
        dataExtra = getIntent().getExtras().getString("Data", "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The detail is reloaded on every resume, not just once, so stock, status and the
        // countdown seconds are fresh after returning from payment or another screen.
        if (!TextUtils.isEmpty(dataExtra)) {
            loadDetail(dataExtra);
        }
    }

    private void loadDetail(final String id) {
        LoadingDialog.show(this);
        ApiFactory.createSeckillApi().getSeckillGoodsDetail(id).enqueue(new BaseCallback<BaseBean<SeckillGoodsBean>>() {
            @Override
            protected void onSuccess(BaseBean<SeckillGoodsBean> result) {
                if (AppLike.DEBUG) {
                    Log.e(tag + "秒杀商品详情：", result.toString());
                }
                // Only a code of "0" with a non-null body is bound; any other successful reply
                // leaves the views as they were and shows no message.
                if (result.getCode().equals("0") && result.getData() != null) {
                    seckillGoods = result.getData();
                    bindGoods(seckillGoods);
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
     * Seconds left before buying opens. The countdown runnable reads and decrements it on every
     * tick.
     */
    private long countdownSec = 0;

    /**
     * Current countdown task, kept so a later bind or onPause can remove it from the button's
     * queue.
     */
    private Runnable countdownRunnable;

    private void bindGoods(SeckillGoodsBean seckillGoods) {
        SeckillGoodsBean.SkuBean sku = seckillGoods.getSku();
        // A null image URL is swapped for "", so Glide is never given null and the placeholder
        // shows instead.
        Glide.with(this).load(sku.getMainImages() == null ? "" : sku.getMainImages())
                .placeholder(R.drawable.place_holder)
                .crossFade()
                .into(seckillGoodsCover);
        seckillGoodsName.setText(sku.getTitle() == null ? "" : sku.getTitle());
        seckillGoodsPriceRang.setText(sku.getDiscountPrice() != null ? ("¥" + sku.getDiscountPrice()) : "");
        // Stock is a nested object, so the displayed count comes from sku.getStock().getStock().
        seckillGoodsInventory.setText(sku.getStock() == null ? "" : sku.getStock().getStock());
        // A missing per-person limit is shown as 1.
        seckillGoodsLimit.setText("每人限购" + (sku.getMaxBuyNum() != null ? sku.getMaxBuyNum() : 1) + "单");
        // With no spu, both ends of the validity range are empty, leaving only the fixed label and
        // separator.
        seckillGoodsDate.setText("有效期：" + (seckillGoods.getSpu() != null ? seckillGoods.getSpu().getBeginTime() : "") + " 至 " + (seckillGoods.getSpu() != null && seckillGoods.getSpu().getEndTime() != null ? seckillGoods.getSpu().getEndTime() : ""));

        // With one merchant, its card is shown with logo, hours and address; otherwise the
        // multi-shop row shows the merchant names string instead.
        if (seckillGoods.getMerchant() != null) {
            SeckillGoodsBean.MerchantBean merchant = seckillGoods.getMerchant();
            Glide.with(getApplicationContext())
                    .load(TextUtils.isEmpty(merchant.getMerchantLogo()) ? "" : merchant.getMerchantLogo())
                    .placeholder(R.drawable.place_holder)
                    .bitmapTransform(new RoundedCornersTransformation(getApplicationContext(), 10, 0, RoundedCornersTransformation.CornerType.ALL))
                    .crossFade()
                    .into(rightShopCover);
            rightShopName.setText(TextUtils.isEmpty(merchant.getMerchantName()) ? "" : merchant.getMerchantName());
            String startBusinessTime = TextUtils.isEmpty(merchant.getStartBusinessTime()) ? "" : merchant.getStartBusinessTime();
            String endBusinessTime = TextUtils.isEmpty(merchant.getEndBusinessTime()) ? "" : merchant.getEndBusinessTime();
            rightTime.setText("营业时间：" + startBusinessTime + "—" + endBusinessTime);
            rightAddress.setText(TextUtils.isEmpty(merchant.getContactAddress()) ? "" : merchant.getContactAddress());
            llGoodsOneShop.setVisibility(View.VISIBLE);
        } else {
            llGoodsMoreShop.setVisibility(View.VISIBLE);
            cancelShopName.setText(seckillGoods.getMerchantNames());
        }
        seckillGoodsTips.setRichText(seckillGoods.getSpu() != null && seckillGoods.getSpu().getDescription() != null ? seckillGoods.getSpu().getDescription() : "");

        seckillGoodsTips.setLineSpacing(22, 1f);
        // setLetterSpacing exists only from API 21, so older devices keep default spacing.
        if (Build.VERSION.SDK_INT >= 21) {
            seckillGoodsTips.setLetterSpacing(0.08f);
        }
        seckillGoodsTips.setTextSize(14);

        // The overall status decides first, and only status "1" consults the hourly status. Values
        // outside these cases leave the button's text and enabled state untouched.
        if (TextUtils.equals("0", seckillGoods.getSecKillStatus())) {//0-敬请期待，1-可购买，2-已结束
            seckillGoodsLetsGo.setText("敬请期待");
            seckillGoodsLetsGo.setEnabled(false);
        } else if (TextUtils.equals("2", seckillGoods.getSecKillStatus())) {
            seckillGoodsLetsGo.setText("已结束");
            seckillGoodsLetsGo.setEnabled(false);
        } else if (TextUtils.equals("1", seckillGoods.getSecKillStatus())) {
            if (TextUtils.equals("0", seckillGoods.getSecKillHourStatus())) {//0-未开始，1-可购买，2-已结束
                seckillGoodsLetsGo.setEnabled(false);

                if (seckillGoods.getSurplusSec() != null) {
                    countdownSec = seckillGoods.getSurplusSec();
                    // Drops any countdown posted by an earlier bind, so a reload does not leave
                    // two tasks ticking on the same button.
                    seckillGoodsLetsGo.removeCallbacks(countdownRunnable);
                    countdownRunnable = new Runnable() {
                        @Override
                        public void run() {
                            if (countdownSec > 0) {
                                // Splits the seconds into h/m/s; for example, 3725 gives 1 hour,
                                // (3725-3600)/60 = 2 minutes and 3725-3600-120 = 5 seconds.
                                long hours = countdownSec / 60 / 60;
                                long minute = (countdownSec - hours * 60 * 60) / 60;
                                long second = countdownSec - hours * 60 * 60 - minute * 60;
                                String content = String.format("%d小时%d分%d秒", hours, minute, second);
                                seckillGoodsLetsGo.setText(content + "后即可购买");
                                // The decrement happens after display, so the last label shown
                                // reads 0h0m1s before the button turns on.
                                countdownSec--;
                            } else {
                                // Reaching zero enables buying and stops rescheduling, which ends
                                // the loop.
                                seckillGoodsLetsGo.setEnabled(true);
                                seckillGoodsLetsGo.setText("立即购买");
                                seckillGoodsLetsGo.removeCallbacks(this);
                                return;
                            }
                            seckillGoodsLetsGo.postDelayed(this, 1000);
                        }
                    };
                    // The first tick is posted at once, so the label appears without a one-second
                    // delay.
                    seckillGoodsLetsGo.post(countdownRunnable);
                }

            } else if (TextUtils.equals("2", seckillGoods.getSecKillHourStatus())) {
                seckillGoodsLetsGo.setText("已结束");
                seckillGoodsLetsGo.setEnabled(false);
            } else if (TextUtils.equals("1", seckillGoods.getSecKillHourStatus())) {
                seckillGoodsLetsGo.setText("立即购买");
                seckillGoodsLetsGo.setEnabled(true);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the ticking while the screen is not visible; onResume reloads the item and starts
        // a new countdown.
        seckillGoodsLetsGo.removeCallbacks(countdownRunnable);
    }

    /**
     * Handles the five views wired up in the binding class. The shop, phone and cancel-shop cases
     * read seckillGoods, which is set only after a successful detail load.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.seckill_goods_back:
                finish();
                break;
            case R.id.right_shop_phone:
                if (seckillGoods.getMerchant().getContactMobile() != null) {
                    callPhone(seckillGoods.getMerchant().getContactMobile());
                }
                break;
            case R.id.right_to_shop:
                // isFastDoubleClick is checked so a quick repeat tap does not open the screen
                // twice.
                if (!CommonUtil.isFastDoubleClick()) {
                    startActivity(new Intent(SeckillGoodsActivity.this, HiShopDetailActivity.class).putExtra("Data", seckillGoods.getMerchant().getId()));
                }
                break;
            case R.id.seckill_goods_lets_go:
                if (!CommonUtil.isFastDoubleClick()) {
                    if (!TextUtils.isEmpty(dataExtra)) {
                        // The order uses the same intent id that loaded the detail.
                        placeOrder(dataExtra);
                    }
                }
                break;
            case R.id.to_view_cancel_shop:
                if (!CommonUtil.isFastDoubleClick()) {
                    startActivity(new Intent(SeckillGoodsActivity.this, CanUseShopListActivity.class).putExtra("Data", seckillGoods.getSpuId()));
                }
                break;
            default:
                break;
        }
    }

    private void callPhone(String phoneNumber) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call.
        Intent phoneIntent = new Intent("android.intent.action.DIAL");
        phoneIntent.setData(Uri.parse("tel:" + phoneNumber));
        startActivity(phoneIntent);
    }

    private void placeOrder(String id) {
        LoadingDialog.show(this);
        ApiFactory.createSeckillApi().createSeckillOrder(id).enqueue(new BaseCallback<BaseBean>() {
            @Override
            protected void onSuccess(BaseBean result) {
                if (AppLike.DEBUG) {
                    Log.e(tag + "秒杀商品下单：", result.toString());
                }
                if (result.getCode().equals("0")) {
                    if (result.getData() != null) {
                        try {
                            // The reply data has no fixed type here, so it is turned back into
                            // JSON with Gson and read as a JSONObject to pull out the order id.
                            JSONObject json = new JSONObject(new GsonBuilder().create().toJson(result.getData()));
                            // A reply without "id" still opens payment, with an empty order id.
                            String orderId = json.has("id") ? json.getString("id") : "";
                            startActivity(new Intent(SeckillGoodsActivity.this, GoodPayActivity.class).putExtra("Data", orderId));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // A non-zero code shows the server's message, such as a sold-out or limit
                    // error.
                    ToastUtil.showToast(result.getMsg());
                }
            }

            @Override
            protected void handleError(ApiError apiError) {
                super.handleError(apiError);
                ToastUtil.showToast(apiError.getMessage());
            }
        });
    }

}
