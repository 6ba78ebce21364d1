/*
 * Shows the full details of one of the user's cards, whose id arrives in the launching intent
 * under "Data". initViews wires the listeners and the horizontal merchant list once; every
 * onResume with a non-empty id calls loadCardDetail, whose success stores the response in
 * cardDetail and passes it to bindCardDetail, then fills at most three merchants into the list.
 * The give and view-more listeners read cardDetail, so they depend on a successful load having run
 * first. Giving passes a one-card list to GiveHiCardActivity, and view-more opens
 * CardRightListActivity for the card's template.
 */
package com.torroren.ygzj.core.code;

import android.content.Intent;
import android.os.Bundle;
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
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.base.BaseActivity;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.common.OKLinearLayoutManager;
import com.torroren.ygzj.core.home.CardRightListActivity;
import com.torroren.ygzj.core.user.entity.GiveCardBean;
import com.torroren.ygzj.core.user.entity.UserCardDetailBean;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.widgets.SpaceItemDecoration;
import com.torroren.ygzj.widgets.LoadingDialog;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 我的卡详情
 */
public class MyCardDetailActivity extends BaseActivity {

    /**
     * Prefix for the debug log written after a detail response, only when AppLike.DEBUG is set.
     */
    protected final String tag = MyCardDetailActivity.class.getSimpleName();

    /**
     * Package-private so MyCardDetailActivity_ViewBinding can assign them; all are filled during
     * ButterKnife.bind in onCreate.
     */
    SuperTextView myCardDetailTitle;
    ImageView cardDetailCover;
    TextView coverCardNo;
    TextView cardDetailName;
    TextView cardDetailNo;
    TextView cardDetailAmount;
    TextView cardLimitDate;
    TextView cardUseScope;
    TextView cardOrderNo;
    TextView cardBuyTime;
    TextView cardBuyType;
    TextView cardBuyMoney;
    SuperTextView cardViewMore;
    RecyclerView rvCard;
    TextView cardDetailTips;
    TextView tvCardToGive;
    Button btRefundCard;

    /*
     * rv_card
     * */
    private BaseQuickAdapter<UserCardDetailBean.CardTemplateBean.MerchantListBean, BaseViewHolder> merchantAdapter;
    /**
     * Holds the at most three merchants shown; refilled on each successful detail load.
     */
    private List<UserCardDetailBean.CardTemplateBean.MerchantListBean> merchantList = new ArrayList<>();


    /**
     * Defaults to an empty string, which onResume treats as "nothing to load".
     */
    private String cardId = ""; //卡ID
    /**
     * Set only by a successful load with non-null data, and read later by the click listeners.
     */
    private UserCardDetailBean cardDetail; //卡详情

    /*
     * 生命周期
     * */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_card_detail);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        // The card id is read from the "Data" extra, with "" when that key is absent.
        cardId = getIntent().getExtras().getString("Data", "");

        myCardDetailTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
            }
        });
        // Builds a list holding just this card, with its number and its template's image and
        // title, and passes it as a Serializable under "cardList". The button is visible only when
        // bindCardDetail allows giving.
        tvCardToGive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<GiveCardBean> selectCardList = new ArrayList<>();
                GiveCardBean bean = new GiveCardBean();
                bean.setCardNo(cardDetail.getCardNo());
                GiveCardBean.CardTemplateBean beanTemp = new GiveCardBean.CardTemplateBean();
                beanTemp.setImgUrl(cardDetail.getCardTemplate().getImgUrl());
                beanTemp.setTitle(cardDetail.getCardTemplate().getTitle());
                bean.setCardTemplate(beanTemp);
                selectCardList.add(bean);
                if (!selectCardList.isEmpty()) {
                    Intent intent = new Intent(MyCardDetailActivity.this, GiveHiCardActivity.class).putExtra("cardList", (Serializable) selectCardList);
                    startActivity(intent);
                }
            }
        });
        // The right-hand text of the view-more row opens the full list of merchants, keyed by the
        // card's template id under "Data".
        cardViewMore.setRightTvClickListener(new SuperTextView.OnRightTvClickListener() {
            @Override
            public void onClickListener() {
                Intent intent = new Intent(MyCardDetailActivity.this, CardRightListActivity.class);
                intent.putExtra("Data", cardDetail.getCardTemplateId());
                startActivity(intent);
            }
        });

        // Merchants scroll sideways in one row.
        rvCard.setLayoutManager(new OKLinearLayoutManager(this, OKLinearLayoutManager.HORIZONTAL, false));
        merchantAdapter = new BaseQuickAdapter<UserCardDetailBean.CardTemplateBean.MerchantListBean, BaseViewHolder>(R.layout.item_card_right_short, merchantList) {
            @Override
            protected void convert(BaseViewHolder helper, UserCardDetailBean.CardTemplateBean.MerchantListBean bean) {
                bindItem(helper, bean);
            }

            // Each merchant shows its logo with corner radius 10 and no margin, plus its discount.
            protected void bindItem(BaseViewHolder helper, UserCardDetailBean.CardTemplateBean.MerchantListBean bean) {
                String coverUrl = bean.getMerchantLogo() != null ? bean.getMerchantLogo() : "";
                Glide.with(MyCardDetailActivity.this)
                        .load(coverUrl)
                        .bitmapTransform(new RoundedCornersTransformation(mContext, 10, 0, RoundedCornersTransformation.CornerType.ALL))
                        .placeholder(R.drawable.place_holder)
                        .crossFade()
                        .into((ImageView) helper.getView(R.id.item_right_cover));
                // The discount string is parsed and divided by 10 and then formatted with one
                // decimal place: "85" gives 8.5 and "8.5折", "9" gives "0.9折", and a null discount
                // gives "0.0折". A non-numeric string makes Double.parseDouble throw
                // NumberFormatException.
                double discount = bean.getDiscount() != null ? Double.parseDouble(bean.getDiscount()) / 10 : 0;
                DecimalFormat df = new DecimalFormat("0.0");
                String str = df.format(discount) + "折";
                helper.setText(R.id.item_right_content, str);
            }
        };
        rvCard.addItemDecoration(new SpaceItemDecoration(30, 0));
        rvCard.setAdapter(merchantAdapter);
        // Stops this inner list acting as a nested-scrolling child, so scrolling is left to the
        // enclosing layout.
        rvCard.setNestedScrollingEnabled(false);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the details after returning, for example from the
        // give-card screen.
        if (!TextUtils.isEmpty(cardId)) {
            loadCardDetail(cardId);
        }
    }

    /**
     * 获取卡详情
     */
    private void loadCardDetail(String cardId) {
        LoadingDialog.show(this);
        ApiFactory.createSgyApi().getUserCardDetail(cardId).enqueue(
                new BaseCallback<BaseBean<UserCardDetailBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<UserCardDetailBean> response) {
                        if (AppLike.DEBUG) {
                            Log.e(tag + "获取会员悦卡详情：", response.toString());
                        }
                        // Both a non-"0" code and null data leave the screen and cardDetail
                        // untouched.
                        if (response.getCode().equals("0") && response.getData() != null) {
                            cardDetail = response.getData();
                            bindCardDetail(cardDetail);
                            // When the merchant list is null or empty, the view-more row and the
                            // merchant list keep whatever visibility they already had.
                            if (response.getData() != null && response.getData().getCardTemplate() != null && response.getData().getCardTemplate().getMerchantList() != null && !response.getData().getCardTemplate().getMerchantList().isEmpty()) {
                                cardViewMore.setVisibility(View.VISIBLE);
                                rvCard.setVisibility(View.VISIBLE);
                                //适用商圈
                                if (response.getData().getCardTemplate().getMerchantList().size() <= 3) {
                                    merchantList.clear();
                                    merchantList.addAll(response.getData().getCardTemplate().getMerchantList());
                                    merchantAdapter.setNewData(response.getData().getCardTemplate().getMerchantList());
                                } else {
                                    merchantList.clear();
                                    merchantList.addAll(response.getData().getCardTemplate().getMerchantList().subList(0, 3));
                                    merchantAdapter.setNewData(response.getData().getCardTemplate().getMerchantList().subList(0, 3));
                                }
                            }
                        }
                    }

                    @Override
                    protected void handleError(ApiError error) {
                        super.handleError(error);
                        // After BaseCallback's own error handling, the error message is toasted.
                        ToastUtil.showToast(error.getMessage());
                    }
                });
    }

    /**
     * 绑定卡详情
     */
    private void bindCardDetail(UserCardDetailBean bean) {
        // A null card template leaves the template-based fields empty.
        UserCardDetailBean.CardTemplateBean cardTemp = bean.getCardTemplate();

        // Loads the large card image with corner radius 15, with the placeholder shown while it
        // loads or when the URL is empty.
        String detailImgUrl = cardTemp == null || cardTemp.getDetailImgUrl() == null ? "" : cardTemp.getDetailImgUrl();

        Glide.with(this)
                .load(detailImgUrl)
                .placeholder(R.drawable.place_holder)
                .bitmapTransform(new RoundedCornersTransformation(this, 15, 0, RoundedCornersTransformation.CornerType.ALL))
                .crossFade()
                .into(cardDetailCover);
        coverCardNo.setText("NO." + bean.getCardNo());
        // Giving is offered when the card is marked as present; the source check below can hide
        // the button again.
        if (bean.isPresent()) {
            tvCardToGive.setVisibility(View.VISIBLE);
        } else {
            tvCardToGive.setVisibility(View.GONE);
        }
        cardDetailName.setText(cardTemp == null || TextUtils.isEmpty(cardTemp.getTitle()) ? "" : cardTemp.getTitle());
        cardDetailNo.setText("卡号：" + (TextUtils.isEmpty(bean.getCardNo()) ? "" : bean.getCardNo()));
        cardDetailAmount.setText("卡内余额：" + (TextUtils.isEmpty(bean.getRemain()) ? "" : bean.getRemain()));
        cardLimitDate.setText("有效期至：" + (TextUtils.isEmpty(bean.getEndTime()) ? "" : bean.getEndTime()));
        cardUseScope.setText("限用商圈：" + (cardTemp != null && cardTemp.getScopeBusdName() != null ? cardTemp.getScopeBusdName() : ""));
        cardOrderNo.setText(TextUtils.isEmpty(bean.getOrderNo()) ? "" : bean.getOrderNo());
        cardBuyTime.setText(bean.getCreatedTime() != null ? bean.getCreatedTime() : "");
        if (bean.getSource() != null) {
            // Source "0" and "1" both show the paid fee, with "0" when it is null; for any other
            // source value, the purchase type and amount keep their previous text.
            if (TextUtils.equals("0", bean.getSource())) {
                cardBuyType.setText("会员充值");
                cardBuyMoney.setText(bean.getPayFee() != null ? bean.getPayFee() : "0");
            }
            if (TextUtils.equals("1", bean.getSource())) {
                cardBuyType.setText("企业发放");
                cardBuyMoney.setText(bean.getPayFee() != null ? bean.getPayFee() : "0");

                // Cards from source "1" can never be given on, whatever isPresent says, because
                // this runs after the visibility set above.
                tvCardToGive.setVisibility(View.GONE);
            }
        }

        cardDetailTips.setText(cardTemp == null || TextUtils.isEmpty(cardTemp.getDescription()) ? "" : cardTemp.getDescription());
    }

}
