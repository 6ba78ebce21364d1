/*
 * Shows the result screen after a scan-to-pay order. It reads the order number from the launching
 * intent, fetches the payment result, fills in the amount, discount, time and payee labels, then
 * raises media volume and speaks the paid amount. It also fetches recommended goods for the
 * district in AppLike.merchantDistrictId and shows them in a horizontal list whose footer opens
 * the full goods list. Both requests are started at the end of initViews, after the adapters
 * exist, because their callbacks write into the shared lists and adapters. Leaving through the
 * title's left text, the home button or back all go through backToHome.
 */
package com.torroren.ygzj.core.home;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.allen.library.SuperTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.MainActivity;
import com.torroren.ygzj.R;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.base.adapter.AbstractViewPagerAdapter;
import com.torroren.ygzj.common.OKLinearLayoutManager;
import com.torroren.ygzj.core.home.adapter.HiCardAdapter;
import com.torroren.ygzj.core.home.entity.RecommendGoodsBean;
import com.torroren.ygzj.core.home.entity.ScanPaySuccedBean;
import com.torroren.ygzj.core.home.goodgoods.GoodGoodsDetailActivity;
import com.torroren.ygzj.core.home.goodgoods.GoodGoodsListActivity;
import com.torroren.ygzj.core.home.hicard.HiCardDetailActivity;
import com.torroren.ygzj.core.home.hicard.entity.HiCardBean;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.util.CommonUtil;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.widgets.LoadingDialog;
import com.torroren.ygzj.widgets.SpaceItemDecoration;
import com.pribelio.voice.VoicePlay;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫码付款完成界面
 */
public class ScanPaySucceedActivity extends AppCompatActivity {
    /**
     * Prefix for the debug log lines written in the network callbacks.
     */
    protected final String tag = ScanPaySucceedActivity.class.getSimpleName();
    /**
     * These view fields are package-private so ScanPaySucceedActivity_ViewBinding can assign them
     * during ButterKnife.bind in onCreate; they are null before that call and after unbind.
     */
    SuperTextView paySucceedTitle;
    TextView payMoney;
    TextView payDiscountMoney;
    TextView payTime;
    TextView payToWho;
    ImageView payAdv;
    ViewPager vpRecommendCard;
    RecyclerView rvRecommendGoods;

    /**
     * An empty order number means no payment result is requested; see the check before
     * loadPayResult.
     */
    private String orderNo = "";
    Button toHomePage;

    /**
     * A single fixed request for page 1 with up to 5 goods; the values are only passed once, to
     * loadRecommendGoods.
     */
    private int pageNo = 1;
    private int pageSize = 5;

    private HiCardAdapter hiCardAdapter;
    /**
     * Backs the card pager adapter; the click handler indexes into this list by pager position, so
     * it must hold the same items the adapter shows.
     */
    private List<HiCardBean> hiCards = new ArrayList<>();

    private BaseQuickAdapter<RecommendGoodsBean, BaseViewHolder> goodsAdapter;
    /**
     * The list the goods adapter was built over; loadRecommendGoods clears and refills this same
     * object before handing it back via setNewData.
     */
    private List<RecommendGoodsBean> recommendGoods = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_suceed);
        // Binding must come before initViews, which dereferences the bound views straight away.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {

        // Requires the launching intent to carry an extras bundle; a missing orderNo yields "",
        // which skips the payment-result request.
        orderNo = getIntent().getExtras().getString("orderNo", "");
        paySucceedTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                backToHome();
            }
        });

        hiCardAdapter = new HiCardAdapter(this, R.layout.item_hi_card, hiCards);
        vpRecommendCard.setAdapter(hiCardAdapter);
        // The pager reports a position; the card's id at that position in hiCards is sent to the
        // detail screen under the "Data" key.
        hiCardAdapter.setmOnPagerCallBack(new AbstractViewPagerAdapter.OnPagerClickedCallBack() {
            @Override
            public void onClicked(int position) {
                Intent intent = new Intent(ScanPaySucceedActivity.this, HiCardDetailActivity.class);
                intent.putExtra("Data", hiCards.get(position).getId());
                startActivity(intent);
            }
        });

        goodsAdapter = new BaseQuickAdapter<RecommendGoodsBean, BaseViewHolder>(R.layout.item_good_goods, recommendGoods) {
            @Override
            protected void convert(BaseViewHolder helper, RecommendGoodsBean item) {
                convertGoods(helper, item);
            }

            // Runs for each visible goods row: sizes the card, loads the cover, sets title and
            // prices, and wires the tap to the goods detail screen.
            protected void convertGoods(BaseViewHolder helper, final RecommendGoodsBean item) {
                View goodsView = helper.getView(R.id.item_good_goods);
                /**
                 * 限定商品封面图的大小
                 */
                ViewGroup.LayoutParams lp = goodsView.getLayoutParams();
                WindowManager wm = ScanPaySucceedActivity.this.getWindowManager();
                DisplayMetrics outMetrics = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(outMetrics);
                int width = outMetrics.widthPixels;
                // Example: on a 1080 px wide screen the card gets (int)(1080 * 1.1 / 2) = 594 px,
                // a little over half the screen, so about 1.8 cards are visible at once.
                lp.width = (int) (width * 1.1 / 2);
                goodsView.setLayoutParams(lp);

                // A null main image is loaded as an empty string rather than null. The request is
                // sized to the full screen width and the image's original height.
                Glide.with(mContext).load(item.getMainImages() != null ? item.getMainImages() : "").placeholder(R.drawable.place_holder).override(width, Target.SIZE_ORIGINAL).crossFade().into((ImageView) helper.getView(R.id.limit_goods_cover));
                helper.setText(R.id.limit_goods_title, item.getTitle() != null ? item.getTitle() : "");
                // Missing prices are shown as ¥0, not left blank.
                helper.setText(R.id.limit_goods_original_price, "¥" + (item.getOriginalPrice() != null ? item.getOriginalPrice() : "0"));
                helper.setPaintFlags(R.id.limit_goods_original_price);
                helper.setText(R.id.limit_goods_discount, "¥" + (item.getDiscountPrice() != null ? item.getDiscountPrice() : "0"));

                helper.setOnClickListener(R.id.item_good_goods, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(ScanPaySucceedActivity.this, GoodGoodsDetailActivity.class);
                        // The goods detail screen receives the item's SPU id under the "Data" key.
                        intent.putExtra("Data", item.getSpuId());
                        startActivity(intent);
                    }
                });
            }
        };

        // Horizontal, not reversed, so goods scroll sideways from left to right.
        rvRecommendGoods.setLayoutManager(new OKLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvRecommendGoods.addItemDecoration(new SpaceItemDecoration(25, 0));
        rvRecommendGoods.setAdapter(goodsAdapter);
        rvRecommendGoods.setHasFixedSize(true);//使RecyclerView保持固定的大小
        // With nested scrolling off, the list does not pass its scroll to an enclosing scrolling
        // parent.
        rvRecommendGoods.setNestedScrollingEnabled(false);

        // Inflated without a parent, so the layout params are set by hand on the next lines before
        // the footer is attached.
        View mFooterView = getLayoutInflater().inflate(R.layout.right_footer, null);
        LinearLayout.LayoutParams footerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        footerParams.gravity = Gravity.CENTER;
        mFooterView.setLayoutParams(footerParams);
        // Added with horizontal orientation to match the horizontal goods list.
        goodsAdapter.addFooterView(mFooterView, -1, LinearLayout.HORIZONTAL);

        ImageView moreGoodGoods = mFooterView.findViewById(R.id.to_right_more);
        moreGoodGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ScanPaySucceedActivity.this, GoodGoodsListActivity.class));
            }
        });

        // The payment result is only requested when an order number was passed in.
        if (!TextUtils.isEmpty(orderNo)) {
            loadPayResult(orderNo);
        }

        // Recommended goods are requested whether or not there is an order number.
        loadRecommendGoods(AppLike.merchantDistrictId, pageNo, pageSize);
    }

    private void loadPayResult(String orderNo) {
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi().getPayResult(orderNo).enqueue(new BaseCallback<BaseBean<ScanPaySuccedBean>>() {
            @Override
            protected void onSuccess(BaseBean<ScanPaySuccedBean> baseBean) {
                if (AppLike.DEBUG)
                    Log.e(tag + "扫码支付成功：", baseBean.toString());
                String code = baseBean.getCode();
                // Only code "0" with data updates the labels; any other code, or missing data,
                // leaves them as laid out.
                if (code.equals("0") && baseBean.getData() != null) {
                    ScanPaySuccedBean data = baseBean.getData();
                    payMoney.setText("支付金额：" + (data.getPayAmount() != null ? data.getPayAmount() : "0"));
                    payDiscountMoney.setText("优惠金额：" + (data.getCouponAmount() != null ? data.getCouponAmount() : "0"));
                    // The time shown is the device clock when the response arrives, not a value
                    // from the response.
                    payTime.setText("支付时间：" + CommonUtil.formatTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
                    payToWho.setText("收款方：" + (data.getMerchantName() != null ? data.getMerchantName() : ""));
                    // The announcement only plays when an amount is present. The music stream is
                    // set to its maximum with the volume UI shown and the speakerphone is turned
                    // on before VoicePlay speaks the amount string.
                    if (data.getPayAmount() != null) {
                        // 将媒体音量调到最大
                        AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                        int volume = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                        audio.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_SHOW_UI);
                        audio.setSpeakerphoneOn(true);

                        VoicePlay.with(ScanPaySucceedActivity.this).play(data.getPayAmount());//开始播报
                    }

                }
            }

            @Override
            protected void handleError(ApiError error) {
                // Base error handling runs first, then the error message is toasted.
                super.handleError(error);
                ToastUtil.showToast(error.getMessage());
            }
        });
    }

    private void loadRecommendGoods(String districtId, int pageNo, int pageSize) {
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi().getRecommendGoods(districtId, pageNo, pageSize).enqueue(new BaseCallback<BaseBean<List<RecommendGoodsBean>>>() {
            @Override
            protected void onSuccess(BaseBean<List<RecommendGoodsBean>> baseBean) {
                if (AppLike.DEBUG)
                    Log.e(tag + "推荐商品列表：", baseBean.toString());
                String code = baseBean.getCode();
                if (code.equals("0") && baseBean.getData() != null) {
                    // An empty result returns early, so any goods already shown stay in place.
                    if (baseBean.getData().isEmpty()) {
                        return;
                    } else {
                        recommendGoods.clear();
                        recommendGoods.addAll(baseBean.getData());
                        // The adapter is given the same list object it was built with, now
                        // refilled.
                        goodsAdapter.setNewData(recommendGoods);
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
     * ScanPaySucceedActivity_ViewBinding routes taps on the ad image, the home button and the
     * my-order view here; only the home button has an action.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.payAdv:
                break;
            case R.id.to_home_page:
                backToHome();
                break;
            case R.id.to_my_order:
                break;
        }
    }

    /**
     * setFlags replaces the flags set by addFlags, so the intent carries only
     * FLAG_ACTIVITY_CLEAR_TOP. Calling finish closes this screen after MainActivity is started.
     */
    private void backToHome() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then backToHome starts MainActivity and calls
        // finish.
        super.onBackPressed();
        backToHome();
    }
}
