/*
 * Shows the details of one of the user's cards, fetched from the server by the id passed in the
 * "Data" extra. onCreate binds the views and wires the listeners and a horizontal merchant list.
 * onResume then calls loadCardDetail whenever an id is present, so the details are fetched again
 * on every return to the screen. A response with code "0" and non-null data is stored in cardInfo,
 * written to the labels by bindCardDetail, and its first three merchants are shown. The give and
 * view-more listeners read cardInfo, so they depend on a load having finished.
 */
package com.torroren.ygzj.core.user.wallet;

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

public class MyCardDetailActivity extends BaseActivity {

    /**
     * Prefix for the debug log line written when the detail response arrives.
     */
    protected final String tag = MyCardDetailActivity.class.getSimpleName();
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

    /**
     * Starts empty and stays empty when the intent has no "Data" string; onResume skips loading in
     * that case.
     */
    private String cardId = "";
    /**
     * The adapter is first built over merchantList; each later load refills merchantList and also
     * hands the adapter the server list, or its first three items.
     */
    private BaseQuickAdapter<UserCardDetailBean.CardTemplateBean.MerchantListBean, BaseViewHolder> merchantAdapter;
    private List<UserCardDetailBean.CardTemplateBean.MerchantListBean> merchantList = new ArrayList<>();
    /**
     * Set only by a successful load; the click listeners read the card number and template id from
     * it.
     */
    private UserCardDetailBean cardInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_card_detail);
        // Binding must run before initViews, because initViews sets listeners and the adapter on
        // the bound view fields.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        // getString falls back to "" when the extras hold no "Data" key.
        cardId = getIntent().getExtras().getString("Data", "");
        //标题栏返回
        myCardDetailTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
            }
        });
        // Builds a one-element list holding just the card number and, when a template exists, its
        // image URL and title. This list is passed to GiveHiCardActivity as a Serializable extra
        // named "cardList".
        tvCardToGive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<GiveCardBean> cardListToSend = new ArrayList<>();
                GiveCardBean giveCardBean = new GiveCardBean();
                giveCardBean.setCardNo(cardInfo.getCardNo());
                GiveCardBean.CardTemplateBean cardTemplate = new GiveCardBean.CardTemplateBean();
                if (cardInfo.getCardTemplate() != null) {
                    cardTemplate.setImgUrl(cardInfo.getCardTemplate().getImgUrl());
                    cardTemplate.setTitle(cardInfo.getCardTemplate().getTitle());
                }
                giveCardBean.setCardTemplate(cardTemplate);
                cardListToSend.add(giveCardBean);
                if (!cardListToSend.isEmpty()) {
                    startActivity(new Intent(MyCardDetailActivity.this, GiveHiCardActivity.class)
                            .putExtra("cardList", (Serializable) cardListToSend));
                }
            }
        });
        // Opens the rights list for this card's template, passing the template id under the same
        // "Data" key this screen reads.
        cardViewMore.setRightTvClickListener(new SuperTextView.OnRightTvClickListener() {
            @Override
            public void onClickListener() {
                Intent intent = new Intent(MyCardDetailActivity.this, CardRightListActivity.class);
                intent.putExtra("Data", cardInfo.getCardTemplateId());
                startActivity(intent);
            }
        });
        // Horizontal and not reversed, so the merchants appear in a single row from left to right.
        rvCard.setLayoutManager(new OKLinearLayoutManager(this, OKLinearLayoutManager.HORIZONTAL, false));
        merchantAdapter = new BaseQuickAdapter<UserCardDetailBean.CardTemplateBean.MerchantListBean, BaseViewHolder>(
                R.layout.item_card_right_short, merchantList) {
            @Override
            protected void convert(BaseViewHolder helper, UserCardDetailBean.CardTemplateBean.MerchantListBean item) {
                bindMerchantItem(helper, item);
            }

            protected void bindMerchantItem(BaseViewHolder holder, UserCardDetailBean.CardTemplateBean.MerchantListBean dataItem) {
                String merchantLogo = "";
                if (dataItem.getMerchantLogo() != null) {
                    merchantLogo = dataItem.getMerchantLogo();
                }
                Glide.with(MyCardDetailActivity.this).load(merchantLogo)
                        .bitmapTransform(new RoundedCornersTransformation(mContext, 10, 0, RoundedCornersTransformation.CornerType.ALL))
                        .placeholder(R.drawable.place_holder)
                        .crossFade()
                        .into(((ImageView) holder.getView(R.id.item_right_cover)));
                // The discount string is divided by 10 and printed with one decimal. For example,
                // "85" becomes 8.5 and shows "8.5折". A null discount shows "0.0折", and a
                // non-numeric string makes parseDouble throw.
                double discountNum = 0;
                if (dataItem.getDiscount() != null) {
                    discountNum = Double.parseDouble(dataItem.getDiscount()) / 10;
                }
                DecimalFormat fmt = new DecimalFormat("0.0");
                holder.setText(R.id.item_right_content, "" + fmt.format(discountNum) + "折");
            }
        };
        rvCard.addItemDecoration(new SpaceItemDecoration(30, 0));
        rvCard.setAdapter(merchantAdapter);
        // With nested scrolling off, the row does not take part in nested scrolling with its
        // parent.
        rvCard.setNestedScrollingEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including returns from the give and rights screens, so the shown
        // data is fetched again each time.
        if (!TextUtils.isEmpty(cardId))
            loadCardDetail(cardId);
    }

    private void loadCardDetail(String id) {
        LoadingDialog.show(this);
        // 获得卡详情
        ApiFactory.createYsqAppApi().getUserCardDetail(id).enqueue(new BaseCallback<BaseBean<UserCardDetailBean>>() {
            @Override
            protected void onSuccess(BaseBean<UserCardDetailBean> bean) {

                if (AppLike.DEBUG) Log.e(tag + "获取会员悦卡详情：", bean.toString());
                // Only code "0" with non-null data updates the screen; any other code leaves the
                // views as they were, with no message.
                if (bean.getCode().equals("0")) {
                    if (bean.getData() != null) {
                        cardInfo = bean.getData();
                        //绑定数据
                        bindCardDetail(cardInfo);
                        //绑定适用商户
                        if (bean.getData() != null
                                && bean.getData().getCardTemplate() != null
                                && bean.getData().getCardTemplate().getMerchantList() != null
                                && !bean.getData().getCardTemplate().getMerchantList().isEmpty()) {
                            cardViewMore.setVisibility(View.VISIBLE);
                            rvCard.setVisibility(View.VISIBLE);
                            // At most three merchants are shown. A list of five is cut to
                            // subList(0, 3), its items at indexes 0 to 2, and the rest stay
                            // reachable through view more. An empty or missing list leaves both
                            // views at their current visibility.
                            if (bean.getData().getCardTemplate().getMerchantList().size() <= 3) {
                                merchantList.clear();
                                merchantList.addAll(bean.getData().getCardTemplate().getMerchantList());
                                merchantAdapter.setNewData(bean.getData().getCardTemplate().getMerchantList());
                            } else {
                                merchantList.clear();
                                merchantList.addAll(bean.getData().getCardTemplate().getMerchantList().subList(0, 3));
                                merchantAdapter.setNewData(bean.getData().getCardTemplate().getMerchantList().subList(0, 3));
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
     * A null card template leaves the template-based fields empty.
     */
    private void bindCardDetail(UserCardDetailBean data) {
        UserCardDetailBean.CardTemplateBean template = data.getCardTemplate();
        Glide.with(this).load(template == null || template.getDetailImgUrl() == null ? "" : template.getDetailImgUrl())
                .placeholder(R.drawable.place_holder)
                .bitmapTransform(new RoundedCornersTransformation(this,
                        15, 0, RoundedCornersTransformation.CornerType.ALL))
                .crossFade()
                .into(cardDetailCover);
        coverCardNo.setText("NO." + data.getCardNo());
        // The give button follows isPresent here, but the source "1" branch below hides it again,
        // so this order must be kept.
        if (data.isPresent())
            tvCardToGive.setVisibility(View.VISIBLE);
        else tvCardToGive.setVisibility(View.GONE);
        cardDetailName.setText(template == null || TextUtils.isEmpty(template.getTitle()) ? "" : template.getTitle());
        cardDetailNo.setText("卡号：" + (TextUtils.isEmpty(data.getCardNo()) ? "" : data.getCardNo()));
        cardDetailAmount.setText("卡内余额：" + (TextUtils.isEmpty(data.getRemain()) ? "" : data.getRemain()));
        cardLimitDate.setText("有效期至："+(TextUtils.isEmpty(data.getEndTime()) ? "" : data.getEndTime()));
        cardUseScope.setText("限用商圈：" + (template != null && template.getScopeBusdName() != null ? template.getScopeBusdName() : ""));
        // Empty and null order numbers both show a blank label, while a null created time falls
        // back to "".
        cardOrderNo.setText(TextUtils.isEmpty(data.getOrderNo()) ? "" : data.getOrderNo());
        cardBuyTime.setText(data.getCreatedTime() != null ? data.getCreatedTime() : "");
        // Source "0" is labelled member top-up and "1" company issue. Both show payFee, or "0"
        // when it is null. Any other source, or a null one, leaves the purchase type and amount
        // untouched.
        if (data.getSource() != null) {
            if (TextUtils.equals("0", data.getSource())) {
                cardBuyType.setText("会员充值");
                cardBuyMoney.setText(data.getPayFee() != null ? data.getPayFee() : "0");
            }
            if (TextUtils.equals("1", data.getSource())) {
                cardBuyType.setText("企业发放");
                cardBuyMoney.setText(data.getPayFee() != null ? data.getPayFee() : "0");
                tvCardToGive.setVisibility(View.GONE);
            }
        }
        //注意事项
        cardDetailTips.setText(template != null && !TextUtils.isEmpty(template.getDescription()) ? template.getDescription() : "");
    }
}
