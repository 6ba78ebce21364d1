/*
 * Shows one card's details, fetched by the id passed in the launching intent, and lets the user
 * order it. initViews wires the views and the rights adapter once. onResume then requests the
 * detail each time the screen comes back, and the success callback stores the result in cardInfo,
 * fills the views through showCardInfo and shows up to three merchant rights. cardInfo is shared
 * state: the buy button and the view-more link do nothing until a detail response has set it.
 * Buying creates an order through buyCard and hands the returned order id to HiCardPayActivity.
 */
package com.torroren.ygzj.core.home.hicard;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.allen.library.SuperTextView;
import com.bumptech.glide.Glide;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.R;
import com.torroren.ygzj.base.BaseActivity;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.common.OKLinearLayoutManager;
import com.torroren.ygzj.core.home.CardRightListActivity;
import com.torroren.ygzj.core.home.entity.CardRightBean;
import com.torroren.ygzj.core.home.hicard.entity.HiCardInfoBean;
import com.torroren.ygzj.core.home.hicard.entity.HiCardOrderBean;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.util.CommonUtil;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.widgets.LoadingDialog;
import com.torroren.ygzj.widgets.RichText;
import com.torroren.ygzj.widgets.SpaceItemDecoration;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class HiCardDetailActivity extends BaseActivity {

    protected final String TAG = HiCardDetailActivity.class.getSimpleName();

    SuperTextView cardDetailTitle;
    ImageView cardDetailCover;
    TextView cardDetailName;
    TextView cardDetailAmount;
    TextView cardLimitCircle;
    TextView cardLimitDate;
    SuperTextView cardViewMore;
    RecyclerView rvCard;
    RichText cardDetailTips;
    TextView tvCardPrice;
    Button btCardBuy;
    NestedScrollView cardScro;

    /**
     * Stays null until the first successful detail response; both click handlers check it before
     * use.
     */
    private HiCardInfoBean cardInfo;
    /**
     * Backing list given to the adapter at construction; each reload clears it and refills it with
     * at most three entries.
     */
    private List<CardRightBean> cardRights = new ArrayList<>();
    private BaseQuickAdapter<CardRightBean, BaseViewHolder> cardRightAdapter;

    /**
     * Card id read from the "Data" extra; while it is empty, onResume never requests the detail.
     */
    private String cardId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hi_card_detail);
        // Must run after setContentView, since ButterKnife finds the views in the layout just set
        // and assigns the fields through HiCardDetailActivity_ViewBinding; initViews needs those
        // fields non-null.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        // getExtras() is dereferenced directly, so the activity must be started with an extras
        // bundle; a missing "Data" key falls back to "".
        cardId = getIntent().getExtras().getString("Data", "");

        cardDetailTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
            }
        });
        cardViewMore.setRightTvClickListener(new SuperTextView.OnRightTvClickListener() {
            @Override
            public void onClickListener() {
                // Before any detail has loaded, or when it has no SPU, there is no template id to
                // pass on, so the tap is ignored.
                if (cardInfo == null || cardInfo.getSpu() == null) {
                    return;
                }
                Intent intent = new Intent(HiCardDetailActivity.this, CardRightListActivity.class);
                intent.putExtra("Data", cardInfo.getSpu().getTemplateId());
                startActivity(intent);
            }
        });
        btCardBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // isFastDoubleClick filters rapid repeat taps so that one press does not place two
                // orders.
                if (!CommonUtil.isFastDoubleClick()) {

                    if (cardInfo != null) {
                        // The order uses the district held in AppLike.merchantDistrictId, not one
                        // chosen on this screen.
                        buyCard(AppLike.merchantDistrictId, cardInfo.getId());
                    }
                }
            }
        });

        // A horizontal, non-reversed row of merchant rights.
        OKLinearLayoutManager layoutManager = new OKLinearLayoutManager(this, OKLinearLayoutManager.HORIZONTAL, false);
        rvCard.setLayoutManager(layoutManager);
        cardRightAdapter = new BaseQuickAdapter<CardRightBean, BaseViewHolder>(R.layout.item_card_right_short, cardRights) {
            @Override
            protected void convert(BaseViewHolder helper, CardRightBean item) {

                convertRight(helper, item);
            }

            protected void convertRight(BaseViewHolder helper, CardRightBean item) {

                String url = item.getMerchantLogo() != null ? item.getMerchantLogo() : "";
                Glide.with(HiCardDetailActivity.this)
                        .load(url)
                        .bitmapTransform(new RoundedCornersTransformation(mContext, 10, 0, RoundedCornersTransformation.CornerType.ALL))
                        .placeholder(R.drawable.place_holder)
                        .crossFade()
                        .into(((ImageView) helper.getView(R.id.item_right_cover)));
                // The raw discount string is divided by 10: "85" gives 8.5 and shows "8.5折". A
                // null discount leaves 0 and shows "0.0折".
                double discount = 0;
                if (item.getDiscount() != null) {
                    discount = Double.parseDouble(item.getDiscount()) / 10;
                }
                // For values of 10 or more no text is written, so the view keeps whatever text it
                // already had.
                if (discount < 10) {
                    helper.setText(R.id.item_right_content, new DecimalFormat("0.0").format(discount) + "折");
                }
            }
        };
        rvCard.addItemDecoration(new SpaceItemDecoration((int) 30, 0));
        rvCard.setAdapter(cardRightAdapter);
        // With nested scrolling off, the enclosing NestedScrollView scrolls the whole page instead
        // of the list taking the gesture.
        rvCard.setNestedScrollingEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloading on every resume refreshes the card after the user returns from another screen,
        // such as the pay screen.
        if (!TextUtils.isEmpty(cardId)) {
            loadCardDetail(cardId);
        }
    }

    private void loadCardDetail(String cardId) {
        LoadingDialog.show(this);
        ApiFactory.createAppApi()
                .getHiCardDetail(cardId)
                .enqueue(new BaseCallback<BaseBean<HiCardInfoBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<HiCardInfoBean> response) {
                        if (AppLike.DEBUG) {
                            Log.e(TAG + "获取悦卡详情：", response.toString());
                        }
                        // A code other than "0", or null data, changes nothing on screen and shows
                        // no message here.
                        if (response.getCode().equals("0") && response.getData() != null) {
                            cardInfo = response.getData();
                            showCardInfo(cardInfo);

                            // If the merchant list is null or empty, the view-more row and the
                            // list keep the visibility they had in the layout.
                            if (response.getData() != null && response.getData().getMerchantList() != null && !response.getData().getMerchantList().isEmpty()) {

                                cardViewMore.setVisibility(View.VISIBLE);
                                rvCard.setVisibility(View.VISIBLE);
                                // Only the first three rights are shown here; the full list is
                                // reached through the view-more link. For five entries, subList(0,
                                // 3) keeps indices 0 to 2.
                                if (response.getData().getMerchantList().size() <= 3) {

                                    cardRights.clear();
                                    cardRights.addAll(response.getData().getMerchantList());
                                    cardRightAdapter.setNewData(response.getData().getMerchantList());
                                } else {

                                    cardRights.clear();
                                    cardRights.addAll(response.getData().getMerchantList().subList(0, 3));
                                    cardRightAdapter.setNewData(response.getData().getMerchantList().subList(0, 3));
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

    private void showCardInfo(HiCardInfoBean info) {

        if (info != null) {
            Glide.with(getApplicationContext())
                    .load(TextUtils.isEmpty(info.getMainImages()) ? "" : info.getMainImages())
                    .placeholder(R.drawable.place_holder)
                    .bitmapTransform(new RoundedCornersTransformation(getApplicationContext(), 15, 0, RoundedCornersTransformation.CornerType.ALL))
                    .crossFade()
                    .into(cardDetailCover);
            cardDetailName.setText(TextUtils.isEmpty(info.getTitle()) ? "" : info.getTitle());
            cardDetailAmount.setText("面值：" + (TextUtils.isEmpty(info.getOriginalPrice()) ? "" : info.getOriginalPrice()));

            // Each SPU field is written only when it is present, so a missing value leaves that
            // view's earlier text in place.
            if (info.getSpu() != null && info.getSpu().getScopeBusdName() != null) {
                cardLimitCircle.setText("限用商圈：" + info.getSpu().getScopeBusdName());
            }
            if (info.getSpu() != null && info.getSpu().getValidityDateStr() != null) {
                cardLimitDate.setText("有效期至：" + info.getSpu().getValidityDateStr());
            }
            if (info.getSpu() != null && info.getSpu().getDescription() != null) {
                cardDetailTips.setRichText(info.getSpu().getDescription());
                // Adds 22 pixels of extra line spacing, with the multiplier kept at 1.0.
                cardDetailTips.setLineSpacing(22, 1.0f);
                // setLetterSpacing exists only from API 21, which is why the version check is
                // needed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    cardDetailTips.setLetterSpacing(0.08f);
                }
                cardDetailTips.setTextSize(14);
            }
            tvCardPrice.setText("支付金额：" + (TextUtils.isEmpty(info.getDiscountPrice()) ? "" : info.getDiscountPrice()));
            // Returns to the top after filling, because a reload on resume can happen while the
            // page is scrolled down.
            cardScro.scrollTo(0, 0);
        }
    }

    // 购买悦卡下订单
    private void buyCard(String districtId, String cardId) {
        LoadingDialog.show(this);
        ApiFactory.createAppApi()
                .createHiCardOrder(districtId, cardId)
                .enqueue(new BaseCallback<BaseBean<HiCardOrderBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<HiCardOrderBean> response) {
                        if (AppLike.DEBUG) {
                            Log.e(TAG + "购买悦卡下单：", response.toString());
                        }
                        // Only code "0" with data opens payment, and the "Data" extra then carries
                        // the order id, not the card id.
                        if (response.getCode().equals("0")) {
                            if (response.getData() != null) {
                                HiCardOrderBean card = response.getData();
                                Intent intent = new Intent(HiCardDetailActivity.this, HiCardPayActivity.class);
                                intent.putExtra("Data", card.getId());
                                startActivity(intent);
                            }
                        } else {
                            // For other codes the server's message is shown and the user stays on
                            // this screen.
                            ToastUtil.showToast(response.getMsg());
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
