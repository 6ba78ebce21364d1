/*
 * Shows the details of one card from the user's history and lets it be given away. The card id
 * comes from the "Data" extra, and on every resume loadCardDetail fetches the detail, stores it in
 * cardDetail and fills the views through showCardDetail. The give button reads that same field, so
 * a tap before the first successful load does nothing. A presentType of "0" shares a WeChat mini
 * program entry that carries the present id, and "1" shows the extraction codes in a dialog whose
 * button copies them to the clipboard.
 */
package com.torroren.ygzj.core.code;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.allen.library.SuperTextView;
import com.bumptech.glide.Glide;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.R;
import com.torroren.ygzj.base.BaseActivity;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.common.ShareResultListener;
import com.torroren.ygzj.core.user.entity.UserCardDetailBean;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.widgets.LoadingDialog;
import com.torroren.ygzj.widgets.YoungDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class HistoryCardDetailActivity extends BaseActivity {
    protected final String TAG = HistoryCardDetailActivity.class.getSimpleName();
    /**
     * These view fields are filled by ButterKnife.bind in onCreate, once the layout has been set.
     */
    SuperTextView cardDetailTitle;
    ImageView cardDetailCover;
    TextView coverCardNo;
    TextView cardDetailName;
    TextView cardLimitDate;
    TextView cardState;
    TextView cardUseScope;
    TextView cardOrderNo;
    TextView cardBuyTime;
    TextView cardBuyType;
    TextView cardBuyMoney;
    TextView cardCounts;
    TextView cardGetInfo;
    LinearLayout llCardGetInfo;
    TextView tvCardToGive;

    /**
     * Read from the intent in initView; when it stays empty, onResume fetches nothing.
     */
    private String cardId = "";
    /**
     * Stays null until the first successful load and is replaced on each reload; the give button
     * works from whatever it holds.
     */
    private UserCardDetailBean cardDetail;
    /**
     * Receives the outcome of the mini program share started by the give button.
     */
    private UMShareListener shareListener = new ShareResultListener(this);//分享监听

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_card_detail);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        cardId = getIntent().getExtras().getString("Data", "");
        cardDetailTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
            }
        });
        tvCardToGive.setOnClickListener(new View.OnClickListener() {//一键赠送
            @Override
            public void onClick(View v) {
                // Without a loaded detail or a presentType, the tap is ignored, and any
                // presentType other than "0" or "1" also does nothing.
                if (cardDetail != null && cardDetail.getPresentType() != null) {
                    switch (cardDetail.getPresentType()) {
                        case "0":
                            // This local cardId hides the field and holds the present id; a
                            // present id "A12" produces the path
                            // "/pages/receiveCards/receiveCards?selectCards=A12".
                            String cardId = (cardDetail.getPresentId() != null ? cardDetail.getPresentId() : "");
                            UMMin cardMin = new UMMin("https://download.example/app");
                            // The card template has to be present here, since its image and title
                            // are read without a null check.
                            cardMin.setThumb(new UMImage(HistoryCardDetailActivity.this, cardDetail.getCardTemplate().getImgUrl()));
                            cardMin.setTitle(cardDetail.getCardTemplate().getTitle());
                            cardMin.setDescription("想要免费悦卡不？想就来");
                            cardMin.setPath("/pages/receiveCards/receiveCards?selectCards=" + cardId);
                            // The mini program is chosen by the id kept in AppLike, and the share
                            // goes to WeChat with shareListener receiving the result.
                            cardMin.setUserName(AppLike.WEIXIN_XIAOCHENGXU_ID);
                            new ShareAction(HistoryCardDetailActivity.this).withMedia(cardMin)
                                    .setPlatform(SHARE_MEDIA.WEIXIN)
                                    .setCallback(shareListener).share();
                            break;
                        case "1":
                            // Null extraction codes become "", so the dialog shows no text and the
                            // copy puts an empty string on the clipboard.
                            String cardNum = (cardDetail.getExtractCodes() != null ? cardDetail.getExtractCodes() : "");//获取到提取卡密
                            YoungDialog dialog = new YoungDialog(HistoryCardDetailActivity.this);
                            dialog.setTitle("");
                            dialog.setCloseHidden(true);
                            dialog.setContent(cardNum);
                            dialog.setButtons(YoungDialog.TYPE_SINGLE, "", "一键复制");
                            dialog.show();
                            // The listener is attached right after show within the same click
                            // handler on the main thread, so it is in place before the user can
                            // tap.
                            dialog.setConfirmListener(new YoungDialog.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                    // "Label" is only the clip's description; the copied text is
                                    // the extraction codes.
                                    clipboardManager.setPrimaryClip(ClipData.newPlainText("Label", cardNum));
                                    dialog.dismiss();
                                }
                            });
                            break;
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The detail is fetched again on every resume, so changes made elsewhere show up when the
        // user returns.
        if (!TextUtils.isEmpty(cardId)) {
            loadCardDetail(cardId);
        }
    }

    /**
     * 获取会员悦卡详情
     */
    private void loadCardDetail(String cardId) {
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi().getUserCardDetail(cardId).enqueue(new BaseCallback<BaseBean<UserCardDetailBean>>() {
            @Override
            protected void onSuccess(BaseBean<UserCardDetailBean> response) {
                if (AppLike.DEBUG)
                    Log.e(TAG + "获取会员悦卡详情：", response.toString());
                // Only a "0" code with data replaces cardDetail and redraws; any other reply
                // leaves the previous state on screen.
                if (response.getCode().equals("0") && response.getData() != null) {
                    cardDetail = response.getData();
                    showCardDetail(cardDetail);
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
     * 展示悦卡详情
     *
     * @param cardDetail
     */
    private void showCardDetail(UserCardDetailBean cardDetail) {
        // The template is read without a null check, so the detail must include it.
        UserCardDetailBean.CardTemplateBean cardTemplate = cardDetail.getCardTemplate();
        Glide.with(this)//悦卡详情封面
                .load(cardTemplate.getDetailImgUrl() == null ? "" : cardTemplate.getDetailImgUrl())
                .placeholder(R.drawable.place_holder)
                .bitmapTransform(new RoundedCornersTransformation(HistoryCardDetailActivity.this, 15, 0, RoundedCornersTransformation.CornerType.ALL))
                .crossFade()
                .into(cardDetailCover);
        coverCardNo.setText("NO." + cardDetail.getCardNo());//悦卡编号
        // For a given card, sendNum 5 and receiveNum 2 show "张数：5" and "已有2张被领取"; a null count
        // shows 0. Otherwise both lines are hidden.
        if (cardDetail.isPresent()) {
            cardCounts.setVisibility(View.VISIBLE);
            llCardGetInfo.setVisibility(View.VISIBLE);
            cardCounts.setText("张数：" + (cardDetail.getSendNum() != null ? cardDetail.getSendNum() : 0));
            cardGetInfo.setText("已有" + (cardDetail.getReceiveNum() != null ? cardDetail.getReceiveNum() : 0) + "张被领取");
        } else {
            cardCounts.setVisibility(View.GONE);
            llCardGetInfo.setVisibility(View.GONE);
        }
        cardDetailName.setText(TextUtils.isEmpty(cardTemplate.getTitle()) ? "" : cardTemplate.getTitle());//悦卡名字
        cardLimitDate.setText("有效期至：" + (TextUtils.isEmpty(cardDetail.getEndTime()) ? "" : cardDetail.getEndTime()));//有效期
        //卡片状态：0：已使用，1：已过期，2：赠送中，3：已退款
        if (cardDetail.getStatus() != null) {
            if (TextUtils.equals("0", cardDetail.getStatus())) {
                cardState.setText("卡片状态：已使用");
            } else if (TextUtils.equals("1", cardDetail.getStatus())) {
                cardState.setText("卡片状态：已过期");
            } else if (TextUtils.equals("2", cardDetail.getStatus())) {
                cardState.setText("卡片状态：赠送中");
                // Only status "2" makes the give button visible; these branches never hide it, so
                // for other statuses its visibility comes from the layout or the source check
                // below.
                tvCardToGive.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals("3", cardDetail.getStatus())) {
                cardState.setText("卡片状态：已退款");
            }
        }
        cardUseScope.setText("限用商圈：" + (cardTemplate.getScopeBusdName() != null ? cardTemplate.getScopeBusdName() : ""));//限用商圈
        cardOrderNo.setText(cardDetail.getOrderNo() == null ? "" : cardDetail.getOrderNo());//订单编号
        cardBuyTime.setText(cardDetail.getCreatedTime() != null ? cardDetail.getCreatedTime() : "");//购买时间
        //购卡方式：0：会员充值 1：企业发放
        if (cardDetail.getSource() != null) {
            // The two source checks are separate ifs that both show payFee, or "0" when it is
            // null.
            if (TextUtils.equals("0", cardDetail.getSource())) {
                cardBuyType.setText("会员充值");
                cardBuyMoney.setText(cardDetail.getPayFee() != null ? cardDetail.getPayFee() : "0");
            }
            if (TextUtils.equals("1", cardDetail.getSource())) {
                cardBuyType.setText("企业发放");
                cardBuyMoney.setText(cardDetail.getPayFee() != null ? cardDetail.getPayFee() : "0");
                // This runs after the status check, so a card with status "2" and source "1" ends
                // with the give button hidden.
                tvCardToGive.setVisibility(View.GONE);
            }
        }
    }
}
