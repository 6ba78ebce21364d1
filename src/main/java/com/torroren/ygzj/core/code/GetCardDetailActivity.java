/*
 * Shows the details of one claimed card. The card id arrives as the "Data" extra, and every
 * onResume fetches the card's detail from the app API. The success callback stores the bean in
 * cardDetail and fills the header, balance, validity, order and source fields through
 * bindCardDetail. It also shows up to three of the card's merchants in a horizontal list. The
 * "view more" click later reads the template id from that stored bean. The view fields are filled
 * by ButterKnife.bind, so initView must run after setContentView and bind.
 */
package com.torroren.ygzj.core.code;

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

/**
 * 描述：领取的会员惠卡详情
 */

public class GetCardDetailActivity extends BaseActivity {

    /**
     * Prefix for the debug log lines written when the detail response arrives.
     */
    protected final String tag = GetCardDetailActivity.class.getSimpleName();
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
     * Starts empty, and onResume skips the request while it stays empty, so a missing "Data" extra
     * means no detail is ever loaded.
     */
    private String cardId = "";

    /**
     * Assigned only when a response has code "0" and non-null data; the view-more click reads its
     * template id.
     */
    private UserCardDetailBean cardDetail;
    /**
     * Backing list handed to merchantAdapter; after a load it holds at most the first three
     * merchants of the card template.
     */
    private List<UserCardDetailBean.CardTemplateBean.MerchantListBean> topMerchantList = new ArrayList<>();
    private BaseQuickAdapter<UserCardDetailBean.CardTemplateBean.MerchantListBean, BaseViewHolder> merchantAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_card_detail);
        // Binding must happen before initView because initView sets listeners and adapters on the
        // bound view fields.
        ButterKnife.bind(this);
        initView();

    }

    private void initView() {
        Bundle bundle = getIntent().getExtras();
        // The default "" means a bundle without the "Data" key leaves cardId empty instead of
        // null, which is what the onResume guard checks.
        cardId = bundle.getString("Data", "");
        myCardDetailTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
            }
        });
        // 会员惠卡转赠
        tvCardToGive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(GetCardDetailActivity.this, GiveCardListActivity.class));
            }
        });
        // 查看会员优惠列表
        cardViewMore.setRightTvClickListener(new SuperTextView.OnRightTvClickListener() {
            @Override
            public void onClickListener() {
                Intent intent = new Intent(GetCardDetailActivity.this, CardRightListActivity.class);
                // Uses the template id of the most recently loaded detail, so the rights list
                // opens for the same card template shown here.
                intent.putExtra("Data", cardDetail.getCardTemplateId());
                startActivity(intent);
            }
        });
        // Horizontal and not reversed, so merchant cells run left to right in server order.
        rvCard.setLayoutManager(new OKLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        merchantAdapter = new BaseQuickAdapter<UserCardDetailBean.CardTemplateBean.MerchantListBean, BaseViewHolder>(R.layout.item_card_right_short, topMerchantList) {
            @Override
            protected void convert(BaseViewHolder helper, UserCardDetailBean.CardTemplateBean.MerchantListBean item) {
                bindMerchantItem(helper, item);
            }

            // Fills one merchant cell with a rounded-corner logo (corner argument 10, margin 0,
            // all corners) and a discount label.
            protected void bindMerchantItem(BaseViewHolder holder, UserCardDetailBean.CardTemplateBean.MerchantListBean merchantItem) {
                // A null logo is replaced by an empty string before it reaches Glide, and the
                // placeholder drawable is set for the load.
                String logoUrl = "";
                // Merchant 的Logo
                if (merchantItem.getMerchantLogo() != null) {
                    logoUrl = merchantItem.getMerchantLogo();
                }
                Glide.with(mContext)
                        .load(logoUrl)
                        .bitmapTransform(new RoundedCornersTransformation(
                                mContext, 10, 0,
                                RoundedCornersTransformation.CornerType.ALL))
                        .placeholder(R.drawable.place_holder)
                        .crossFade()
                        .into((ImageView) holder.getView(R.id.item_right_cover));
                // The server discount string is divided by ten and formatted with one decimal. For
                // example, "85" becomes 8.5 and shows "8.5折". A null discount stays 0.0 and shows
                // "0.0折".
                double discount = 0.0;
                if (merchantItem.getDiscount() != null) {
                    discount = Double.parseDouble(merchantItem.getDiscount()) / 10.0;
                }
                holder.setText(R.id.item_right_content, new DecimalFormat("0.0").format(discount) + "折");
            }
        };
        // Adds spacing between the merchant cells of the horizontal list.
        rvCard.addItemDecoration(new SpaceItemDecoration(30, 0));
        rvCard.setAdapter(merchantAdapter);
        // Turns off nested scrolling for this list, so it does not pass nested scroll events to a
        // scrolling parent.
        rvCard.setNestedScrollingEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 获取CardId,然后获取卡片详情数据
        if (!TextUtils.isEmpty(cardId)) {
            loadCardDetail(cardId);
        }
    }

    private void loadCardDetail(String cardId) {
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi()
                .getUserCardDetail(cardId)
                .enqueue(new BaseCallback<BaseBean<UserCardDetailBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<UserCardDetailBean> response) {
                        if (AppLike.DEBUG) {
                            Log.e(tag + "获取会员悦卡详情：", response.toString());
                        }
                        // Only code "0" with non-null data counts as success. Any other code falls
                        // through without updating the screen.
                        if (response.getCode().equals("0") && response.getData() != null) {
                            cardDetail = response.getData();
                            bindCardDetail(cardDetail);
                            // 卡片内容
                            if (response.getData() != null && response.getData().getCardTemplate() != null && response.getData().getCardTemplate().getMerchantList() != null && !response.getData().getCardTemplate().getMerchantList().isEmpty()) {
                                cardViewMore.setVisibility(View.VISIBLE);
                                rvCard.setVisibility(View.VISIBLE);
                                // Caps the row at three merchants. With 2 merchants both are
                                // shown; with 5, subList(0, 3) keeps the first three.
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

                    @Override
                    protected void handleError(ApiError ex) {
                        super.handleError(ex);
                        // The base error handling runs first, then the error message is shown as a
                        // toast.
                        ToastUtil.showToast(ex.getMessage());
                    }
                });
    }

    /**
     * Copies the detail into the text views. Null or empty values become "" so each label still
     * shows its prefix. The card template is dereferenced directly, so callers pass a bean whose
     * template is set.
     */
    private void bindCardDetail(UserCardDetailBean cardDetailBean) {
        UserCardDetailBean.CardTemplateBean cardItem = cardDetailBean.getCardTemplate();
        String cardCoverUrl = "";
        if (cardItem.getDetailImgUrl() != null) {
            cardCoverUrl = cardItem.getDetailImgUrl();
        }
        // Cover image with a larger corner radius (15) than the merchant logos; a null detail
        // image URL is replaced by an empty string.
        Glide.with(this)
                .load(cardCoverUrl)
                .placeholder(R.drawable.place_holder)
                .bitmapTransform(new RoundedCornersTransformation(
                        this, 15, 0,
                        RoundedCornersTransformation.CornerType.ALL))
                .crossFade()
                .into(cardDetailCover);
        // The card number is shown with an "NO." prefix, e.g. card number 1234 displays as
        // "NO.1234".
        coverCardNo.setText("NO." + cardDetailBean.getCardNo());
        cardDetailName.setText(TextUtils.isEmpty(cardItem.getTitle()) ? "" : cardItem.getTitle());
        cardDetailAmount.setText("总余额：" + (cardDetailBean.getAmount() == null ? "" : cardDetailBean.getAmount()));
        cardLimitDate.setText("有效期至：" + (TextUtils.isEmpty(cardDetailBean.getEndTime()) ? "" : cardDetailBean.getEndTime()));
        cardUseScope.setText("限用商圈：" + (cardItem.getScopeBusdName() != null ? cardItem.getScopeBusdName() : ""));
        cardOrderNo.setText(TextUtils.isEmpty(cardDetailBean.getOrderNo()) ? "" : cardDetailBean.getOrderNo());
        cardBuyTime.setText(cardDetailBean.getCreatedTime() != null ? cardDetailBean.getCreatedTime() : "");
        // Source "0" and source "1" each set a different purchase-type label and show the pay fee,
        // with "0" when the fee is null. A null source or any other value leaves both views
        // unchanged.
        if (cardDetailBean.getSource() != null) {
            if (TextUtils.equals("0", cardDetailBean.getSource())) {
                cardBuyType.setText("会员充值");
                cardBuyMoney.setText(cardDetailBean.getPayFee() != null ? cardDetailBean.getPayFee() : "0");
            }
            if (TextUtils.equals("1", cardDetailBean.getSource())) {
                cardBuyType.setText("企业发放");
                cardBuyMoney.setText(cardDetailBean.getPayFee() != null ? cardDetailBean.getPayFee() : "0");
            }
        }
        // Template description shown as the tips text, or empty when missing.
        cardDetailTips.setText(TextUtils.isEmpty(cardItem.getDescription()) ? "" : cardItem.getDescription());
    }

}
