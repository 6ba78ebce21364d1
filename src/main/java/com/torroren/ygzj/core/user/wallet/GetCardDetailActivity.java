/*
 * Shows the details of one of the user's cards, loaded from the server by id, together with a
 * horizontal strip of up to three merchants from the card's template. onCreate binds the views and
 * calls initViews. initViews reads the card id from the launching intent's "Data" extra, wires the
 * title, give and view-more clicks, and builds the merchant adapter over topMerchantList. Each
 * onResume with a non-empty id requests the detail again. A response with code "0" and non-null
 * data is kept in cardDetail, showCardDetail fills the views from it, and the merchant strip is
 * refilled.
 */
package com.torroren.ygzj.core.user.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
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
import com.torroren.ygzj.core.user.entity.UserCardDetailBean;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.widgets.SpaceItemDecoration;
import com.torroren.ygzj.widgets.LoadingDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class GetCardDetailActivity extends BaseActivity {

    /**
     * View references that ButterKnife.bind in onCreate fills through the generated binding, and
     * that the binding's unbind sets back to null.
     */
    SuperTextView myCardDetailTitle;
    ImageView cardDetailCover;
    TextView coverCardNo;
    TextView cardDetailName;
    TextView tvCardToGive;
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

    /**
     * Id sent with the detail request. It stays empty when the "Data" extra is absent, and then
     * onResume makes no request.
     */
    private String cardId = "";
    /**
     * Last successfully loaded detail. It is null until a response with code "0" and non-null data
     * arrives.
     */
    private UserCardDetailBean cardDetail;
    private BaseQuickAdapter<UserCardDetailBean.CardTemplateBean.MerchantListBean, BaseViewHolder> merchantAdapter;
    /**
     * List the merchant adapter was created over. After a load that has merchants it holds at most
     * three of them.
     */
    private List<UserCardDetailBean.CardTemplateBean.MerchantListBean> topMerchantList = new ArrayList<>();

    protected final String tag = GetCardDetailActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_card_detail);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        // The "" default keeps cardId non-null when the extra is missing, so the TextUtils.isEmpty
        // check in onResume can skip the load.
        cardId = getIntent().getExtras().getString("Data", "");
        myCardDetailTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
            }
        });
        tvCardToGive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GetCardDetailActivity.this, GiveCardListActivity.class));
            }
        });
        // This handler reads cardDetail.getCardTemplateId(), and cardDetail is only assigned once
        // a detail load has succeeded.
        cardViewMore.setRightTvClickListener(new SuperTextView.OnRightTvClickListener() {
            @Override
            public void onClickListener() {
                Intent intent = new Intent(GetCardDetailActivity.this, CardRightListActivity.class);
                intent.putExtra("Data", cardDetail.getCardTemplateId());
                startActivity(intent);
            }
        });

        // A horizontal, non-reversed layout, so the merchants sit in a single row.
        rvCard.setLayoutManager(new OKLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,
                false));
        merchantAdapter = new BaseQuickAdapter<UserCardDetailBean.CardTemplateBean.MerchantListBean, BaseViewHolder>(
                R.layout.item_card_right_short, topMerchantList) {
            @Override
            protected void convert(BaseViewHolder helper, UserCardDetailBean.CardTemplateBean.MerchantListBean item) {
                bindMerchantItem(helper, item);
            }

            // Loads the merchant logo with 10-pixel rounded corners and substitutes an empty
            // string for a null logo URL. The discount text is divided by ten and formatted with
            // one decimal plus the 折 suffix.
            protected void bindMerchantItem(BaseViewHolder holder, UserCardDetailBean.CardTemplateBean.MerchantListBean bean) {
                String coverImgUrl = bean.getMerchantLogo() != null ? bean.getMerchantLogo() : "";
                Glide.with(mContext).load(coverImgUrl).bitmapTransform(new RoundedCornersTransformation(mContext,
                        10, 0, RoundedCornersTransformation.CornerType.ALL))
                        .placeholder(R.drawable.place_holder).crossFade().into((ImageView) holder.getView(R.id.item_right_cover));

                // The discount stays 0.0 when the server sends none, so the label reads "0.0折".
                // For example, "75" becomes 7.5, which displays as "7.5折".
                double discount = 0.0;
                if (bean.getDiscount() != null) {
                    discount = Double.parseDouble(bean.getDiscount()) / 10.0;
                }
                String discountStr = new DecimalFormat("0.0").format(discount) + "折";
                holder.setText(R.id.item_right_content, discountStr);
            }
        };
        rvCard.addItemDecoration(new SpaceItemDecoration(30, 0));
        rvCard.setAdapter(merchantAdapter);
        // Nested scrolling is off so the strip does not pass its scroll events to an enclosing
        // scrolling parent.
        rvCard.setNestedScrollingEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so coming back from another screen refreshes the details.
        if (!TextUtils.isEmpty(cardId)) {
            loadCardDetail(cardId);
        }
    }

    private void loadCardDetail(String cardId) {
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi().getUserCardDetail(cardId).enqueue(new BaseCallback<BaseBean<UserCardDetailBean>>() {
            @Override
            protected void onSuccess(BaseBean<UserCardDetailBean> response) {
                if (AppLike.DEBUG) Log.e(tag + "获取会员悦卡详情：", response.toString());
                // Only code "0" is handled. Any other code leaves the screen as it was and shows
                // no message.
                if (response.getCode().equals("0")) {
                    if (response.getData() != null) {
                        cardDetail = response.getData();
                        showCardDetail(cardDetail);

                        // The strip and the view-more row are made visible only when the template
                        // has a non-empty merchant list. Otherwise their visibility is left
                        // untouched.
                        if (response.getData() != null && response.getData().getCardTemplate() != null
                                && response.getData().getCardTemplate().getMerchantList() != null && !response.getData().getCardTemplate().getMerchantList().isEmpty()) {
                            cardViewMore.setVisibility(View.VISIBLE);
                            rvCard.setVisibility(View.VISIBLE);
                            // Caps the strip at three merchants. A list of five is cut to
                            // subList(0, 3), its first three, while a list of two or three is
                            // shown whole.
                            if (response.getData().getCardTemplate().getMerchantList().size() <= 3) {
                                topMerchantList.clear();
                                topMerchantList.addAll(response.getData().getCardTemplate().getMerchantList());
                                merchantAdapter.setNewData(response.getData().getCardTemplate().getMerchantList());
                            } else {
                                topMerchantList.clear();
                                topMerchantList.addAll(response.getData().getCardTemplate().getMerchantList().subList(0, 3));
                                merchantAdapter.setNewData(response.getData().getCardTemplate().getMerchantList().subList(0, 3));
                            }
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
     * A null card template leaves the template-based fields empty. Most null or empty text fields
     * are shown as an empty string after their label.
     */
    private void showCardDetail(UserCardDetailBean bean) {
        UserCardDetailBean.CardTemplateBean cardTemplate = bean.getCardTemplate();

        Glide.with(this).load(cardTemplate == null || cardTemplate.getDetailImgUrl() == null ? "" : cardTemplate.getDetailImgUrl()).placeholder(R.drawable.place_holder)
                .bitmapTransform(new RoundedCornersTransformation(this, 15, 0, RoundedCornersTransformation.CornerType.ALL))
                .crossFade().into(cardDetailCover);
        // The card number is concatenated without a null check, so a null number shows as
        // "NO.null".
        coverCardNo.setText("NO." + bean.getCardNo());
        cardDetailName.setText(cardTemplate == null || TextUtils.isEmpty(cardTemplate.getTitle()) ? "" : cardTemplate.getTitle());
        cardDetailAmount.setText("总余额：" + (bean.getAmount() == null ? "" : bean.getAmount()));
        cardLimitDate.setText("有效期至：" + (TextUtils.isEmpty(bean.getEndTime()) ? "" : bean.getEndTime()));
        cardUseScope.setText("限用商圈：" + (cardTemplate != null && cardTemplate.getScopeBusdName() != null ? cardTemplate.getScopeBusdName() : ""));
        cardOrderNo.setText(TextUtils.isEmpty(bean.getOrderNo()) ? "" : bean.getOrderNo());
        cardBuyTime.setText(bean.getCreatedTime() != null ? bean.getCreatedTime() : "");
        // Sources "0" and "1" each set their own type label and show the paid fee, with "0" when
        // the fee is null. A null or other source leaves both views with whatever text they
        // already had.
        if (bean.getSource() != null) {
            /*来源（0 会员充值，1 企业发放）*/
            if (TextUtils.equals("0", bean.getSource())) {
                cardBuyType.setText("会员充值");
                cardBuyMoney.setText(bean.getPayFee() != null ? bean.getPayFee() : "0");
            }
            if (TextUtils.equals("1", bean.getSource())) {
                cardBuyType.setText("企业发放");
                cardBuyMoney.setText(bean.getPayFee() != null ? bean.getPayFee() : "0");
            }
        }
        // The description appears only when a template exists and its description is non-empty.
        cardDetailTips.setText(cardTemplate != null && !TextUtils.isEmpty(cardTemplate.getDescription()) ? cardTemplate.getDescription() : "");
    }
}
