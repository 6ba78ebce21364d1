/*
 * Shows the result screen after a scan payment. onCreate binds the views, and initView sets up a
 * card pager and a horizontal recommended-goods list, then starts two independent network
 * requests. loadOrderDetail runs only when the launching intent carries a non-empty orderNo; it
 * fills the amount, discount, time and payee lines and speaks the paid amount aloud.
 * loadRecommendGoods fetches the first five goods for the current merchant district and replaces
 * the list's contents. The title's back control, the home button and the system back key all lead
 * to goToHomePage, which returns to MainActivity and finishes this screen.
 */
package com.torroren.ygzj.core.code;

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
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.util.CommonUtil;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.widgets.LoadingDialog;
import com.torroren.ygzj.widgets.SpaceItemDecoration;
import com.pribelio.voice.VoicePlay;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫码支付成功
 */
public class ScanPaySucceedActivity extends AppCompatActivity {
    protected final String logTag = ScanPaySucceedActivity.class.getSimpleName();
    /**
     * An empty value means no order was passed, in which case initView skips the order-detail
     * request.
     */
    private String orderNo = "";//订单号
    private int page = 1;//当前页
    private int pageSize = 5;//每页显示的条数
    //数据源
    private List<HiCardBean> hiCardList = new ArrayList<>();
    /**
     * Created in initView; its click callback indexes hiCardList by the clicked page position, so
     * pager positions and list indices must stay aligned.
     */
    private HiCardAdapter hiCardAdapter;
    private BaseQuickAdapter<RecommendGoodsBean, BaseViewHolder> goodsAdapter;
    private List<RecommendGoodsBean> recommendGoodsList = new ArrayList<>();

    /**
     * Package-visible rather than private because ScanPaySucceedActivity_ViewBinding assigns them
     * from outside the class; they stay null until ButterKnife.bind runs in onCreate.
     */
    SuperTextView paySucceedTitle;
    TextView payMoney;
    TextView payDiscountMoney;
    TextView payTime;
    TextView payToWho;
    ImageView payAdv;
    ViewPager vpRecommendCard;
    RecyclerView rvRecommendGoods;
    Button toHomePage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_suceed);
        // Must come before initView, which dereferences the bound views straight away.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // getExtras() is dereferenced directly, so the starting intent must carry an extras
        // bundle; without an orderNo key the empty default is kept.
        orderNo = getIntent().getExtras().getString("orderNo", "");

        paySucceedTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                goToHomePage();
            }
        });

        //hicard
        hiCardAdapter = new HiCardAdapter(this, R.layout.item_hi_card, hiCardList);
        vpRecommendCard.setAdapter(hiCardAdapter);
        hiCardAdapter.setmOnPagerCallBack(new AbstractViewPagerAdapter.OnPagerClickedCallBack() {
            @Override
            public void onClicked(int position) {
                Intent intent = new Intent(ScanPaySucceedActivity.this, HiCardDetailActivity.class);
                intent.putExtra("Data", hiCardList.get(position).getId());
                startActivity(intent);
            }
        });

        //商品列表
        goodsAdapter = new BaseQuickAdapter<RecommendGoodsBean, BaseViewHolder>(R.layout.item_good_goods, recommendGoodsList) {
            @Override
            protected void convert(BaseViewHolder holder, RecommendGoodsBean item) {
                bindGoodsItem(holder, item);
            }

            protected void bindGoodsItem(BaseViewHolder holder, final RecommendGoodsBean goods) {
                View itemView = holder.getView(R.id.item_good_goods);
                ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
                WindowManager wm = getWindowManager();
                DisplayMetrics metrics = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(metrics);

                int width = metrics.widthPixels;
                // Each card is set to 55% of the screen width, e.g. a 1080-pixel-wide screen gives
                // (1080 × 1.1) / 2 = 594 pixels.
                layoutParams.width = (int) ((width * 1.1) / 2);
                itemView.setLayoutParams(layoutParams);

                Glide.with(mContext)
                        .load(goods.getMainImages() != null ? goods.getMainImages() : "")
                        .placeholder(R.drawable.place_holder)
                        .override(width, Integer.MIN_VALUE)
                        .crossFade()
                        .into((ImageView) holder.getView(R.id.limit_goods_cover));
                // Null-safe defaults throughout the row: a missing title shows as empty text and a
                // missing price shows as ¥0.
                holder.setText(R.id.limit_goods_title, goods.getTitle() != null ? goods.getTitle() : "");
                holder.setText(R.id.limit_goods_original_price, "¥" + (goods.getOriginalPrice() != null ? goods.getOriginalPrice() : "0"));
                holder.setPaintFlags(R.id.limit_goods_original_price);
                holder.setText(R.id.limit_goods_discount, "¥" + (goods.getDiscountPrice() != null ? goods.getDiscountPrice() : "0"));
                // goods is final and captured here, so a click opens the detail page for the spu
                // id of the item this holder was last bound to; rebinding replaces the listener.
                holder.setOnClickListener(R.id.item_good_goods, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ScanPaySucceedActivity.this, GoodGoodsDetailActivity.class);
                        intent.putExtra("Data", goods.getSpuId());
                        startActivity(intent);
                    }
                });
            }
        };
        // Horizontal and not reversed; nested scrolling is switched off below so this list does
        // not pass its scrolls to a nested-scrolling parent.
        rvRecommendGoods.setLayoutManager(new OKLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvRecommendGoods.addItemDecoration(new SpaceItemDecoration(25,0));
        rvRecommendGoods.setAdapter(goodsAdapter);
        rvRecommendGoods.setHasFixedSize(true);
        rvRecommendGoods.setNestedScrollingEnabled(false);

        // Inflated without a parent, so its layout params are set explicitly before it is added;
        // its arrow image opens GoodGoodsListActivity.
        View footerView = getLayoutInflater().inflate(R.layout.right_footer, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        footerView.setLayoutParams(layoutParams);
        goodsAdapter.addFooterView(footerView, -1, LinearLayout.HORIZONTAL);

        ((ImageView) footerView.findViewById(R.id.to_right_more)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ScanPaySucceedActivity.this, GoodGoodsListActivity.class));

            }
        });

        // The two requests are independent and both show LoadingDialog; the order request needs an
        // order number, while the recommendations are always requested.
        if (!TextUtils.isEmpty(orderNo)) {
            loadOrderDetail(orderNo);
        }
        //推荐商品列表...
        loadRecommendGoods(AppLike.merchantDistrictId, page, pageSize);
    }

    /**
     * 支付订单详情
     */
    private void loadOrderDetail(String orderNo) {
        LoadingDialog.show(this);

        // The result arrives asynchronously in the callback below, which only touches views, so it
        // relies on the views bound in onCreate still being set.
        ApiFactory.createYsqAppApi().getScanPaySucceed(orderNo)
                .enqueue(new BaseCallback<BaseBean<ScanPaySuccedBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<ScanPaySuccedBean> ScanPaySuccedBean) {
                        if (AppLike.DEBUG) {
                            Log.e(logTag + "扫码支付成功：", ScanPaySuccedBean.toString());
                        }
                        // getCode() must be non-null. Only a code of "0" with non-null data
                        // updates the screen, and any other code is ignored silently. Failures go
                        // to handleError, which runs the base handling and then toasts the
                        // message.
                        if (ScanPaySuccedBean.getCode().equals("0")) {
                            if (ScanPaySuccedBean.getData() != null) {
                                ScanPaySuccedBean data = ScanPaySuccedBean.getData();
                                payMoney.setText("支付金额：" + (data.getPayAmount() != null ? data.getPayAmount() : "0"));
                                payDiscountMoney.setText("优惠金额：" + (data.getCouponAmount() != null ? data.getCouponAmount() : "0"));
                                // The time shown is the device clock when the response arrives,
                                // not a time taken from the order data.
                                payTime.setText("支付时间：" + CommonUtil.formatTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
                                payToWho.setText("收款方：" + (data.getMerchantName() != null ? data.getMerchantName() : ""));
                                //语音播报
                                if (data.getPayAmount() != null) {
                                    AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                                    int volume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_SHOW_UI);
                                    audioManager.setSpeakerphoneOn(true);
                                    VoicePlay.with(ScanPaySucceedActivity.this).play(data.getPayAmount());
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
     * 推荐商品列表
     */
    private void loadRecommendGoods(String districtId, int page, int pageSize) {
        LoadingDialog.show(this);

        ApiFactory.createYsqAppApi().getRecommendGoods(districtId, page, pageSize)
                .enqueue(new BaseCallback<BaseBean<List<RecommendGoodsBean>>>() {
                    @Override
                    protected void onSuccess(BaseBean<List<RecommendGoodsBean>> recommendGoodsBeanBaseBean) {
                        if (AppLike.DEBUG) {
                            Log.e(logTag + "推荐商品列表：", recommendGoodsBeanBaseBean.toString());
                        }
                        if (recommendGoodsBeanBaseBean.getCode().equals("0")) {
                            if (recommendGoodsBeanBaseBean.getData() != null) {
                                // An empty result keeps whatever goods are already shown; only a
                                // non-empty list replaces the contents.
                                if (!recommendGoodsBeanBaseBean.getData().isEmpty()) {
                                    recommendGoodsList.clear();
                                    recommendGoodsList.addAll(recommendGoodsBeanBaseBean.getData());
                                    // The field is cleared and refilled in place, then passed to
                                    // setNewData so the adapter shows the new rows.
                                    goodsAdapter.setNewData(recommendGoodsList);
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

    public void onViewClicked(View view) {
        // Receives clicks from the ad image, the home button and the my-order view; only the home
        // button has an action, and the other two cases do nothing.
        switch (view.getId()) {
            case R.id.payAdv:
                break;
            case R.id.to_home_page:
                goToHomePage();
                break;
            case R.id.to_my_order:
                break;
        }
    }

    /**
     * Starts MainActivity with CLEAR_TOP so activities above an existing MainActivity are removed,
     * then finishes this screen so it is not left in the back stack.
     */
    private void goToHomePage() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * The system back key also ends in goToHomePage, so every way out of this screen lands on
     * MainActivity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        goToHomePage();
    }
}
