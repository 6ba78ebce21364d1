/*
 * Shows the details of one card from the user's card history and lets the user hand the card on
 * while it is being given away. onCreate inflates the layout, binds the views and reads the card
 * id from the launching intent's "Data" extra. Each onResume then fetches the detail through the
 * app API, stores it in cardDetail and fills the views in showCardDetail. The give button works
 * from that stored cardDetail, so it does nothing until a fetch has succeeded. After that it
 * either shares a WeChat mini program message carrying the present id or shows a dialog that
 * copies an extract code to the clipboard.
 */
package com.torroren.ygzj.core.user.wallet;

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
    /**
     * Prefix for the debug log lines written when AppLike.DEBUG is set.
     */
    protected final String tag = HistoryCardDetailActivity.class.getSimpleName();
    /**
     * The view fields are package-private so the binding class in this package can assign them
     * during ButterKnife.bind; they are null before binding and again after unbind.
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
    TextView tvCardToGive;
    TextView cardCounts;
    TextView cardGetInfo;
    LinearLayout llCardGetInfo;
    /**
     * Card id from the intent's "Data" extra; it stays empty when the extra is absent, and then
     * onResume never fetches.
     */
    private String dataId = "";
    /**
     * Last detail from a successful fetch; null until then, and read later by the give button's
     * click handler.
     */
    private UserCardDetailBean cardDetail;
    private UMShareListener shareListener = new ShareResultListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_card_detail);
        // Binding has to follow setContentView, because the view lookups search the layout
        // inflated there.
        ButterKnife.bind(this);
        initListeners();
    }

    /**
     * Reads the card id and wires the back action and the give button; the fetch itself waits for
     * onResume.
     */
    private void initListeners() {
        dataId = getIntent().getExtras().getString("Data", "");
        cardDetailTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
            }
        });
        tvCardToGive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a fetched detail or a present type there is nothing to hand on, so the
                // click is ignored; present types other than "0" and "1" also pass through the
                // switch with no effect.
                if(cardDetail==null||cardDetail.getPresentType()==null)return;
                String giveId="";
                switch (cardDetail.getPresentType()) {
                    // Type "0" shares a WeChat mini program message whose page path ends with the
                    // present id, e.g. present id 57 gives a path ending in selectCards=57; a null
                    // id leaves the query value empty.
                    case "0":
                        if(cardDetail.getPresentId()!=null)
                            giveId=cardDetail.getPresentId();
                        UMMin umMin = new UMMin("https://download.example/app");
                        // A missing card template gives an empty thumbnail URL and an empty title
                        // instead of dereferencing null.
                        umMin.setThumb(new UMImage(HistoryCardDetailActivity.this, cardDetail.getCardTemplate() == null ? "" : cardDetail.getCardTemplate().getImgUrl()));
                        // 小程序消息封面图片
                        umMin.setTitle(cardDetail.getCardTemplate() == null ? "" : cardDetail.getCardTemplate().getTitle());
                        // 小程序消息title
                        umMin.setDescription("想要免费悦卡不？想就来");
                        // 小程序消息描述
                        umMin.setPath("/pages/receiveCards/receiveCards?selectCards=" + giveId);
                        //小程序页面路径
                        umMin.setUserName(AppLike.WEIXIN_XIAOCHENGXU_ID);
                        // 小程序原始id
                        new ShareAction(HistoryCardDetailActivity.this)
                                .withMedia(umMin)
                                .setPlatform(SHARE_MEDIA.WEIXIN)
                                .setCallback(shareListener)
                                .share();
                        break;
                    // Type "1" shows the extract code in a single-button dialog whose confirm
                    // copies it to the clipboard; a null code is shown and copied as an empty
                    // string.
                    case "1":
                        String inviteCode="";
                        if(cardDetail.getExtractCodes()!=null)
                            inviteCode=cardDetail.getExtractCodes();
                        YoungDialog dialog=new YoungDialog(HistoryCardDetailActivity.this);
                        // The anonymous listener below needs an effectively final copy, because
                        // inviteCode is reassigned above.
                        String finalInviteCode = inviteCode;
                        dialog.setTitle("");
                        dialog.setCloseHidden(true);
                        dialog.setContent(inviteCode);
                        dialog.setButtons(YoungDialog.TYPE_SINGLE,"","一键复制");
                        dialog.show();
                        dialog.setConfirmListener(new YoungDialog.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                //获取剪贴板管理器：
                                ClipboardManager cm = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
// 创建普通字符型ClipData
                                ClipData mClipData = ClipData.newPlainText("Label", finalInviteCode);
// 将ClipData内容放到系统剪贴板里。
                                cm.setPrimaryClip(mClipData);
                                // The dialog is closed only after the code is on the clipboard.
                                dialog.dismiss();
                            }
                        });
                        break;
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The fetch runs on every resume, not only on creation, so the shown state is reloaded
        // each time the activity returns to the front.
        if (!TextUtils.isEmpty(dataId))
            loadCardDetail(dataId);
    }

    /**
     * Shows the loading dialog and queues an asynchronous detail request; the callback later
     * updates cardDetail and the views only when the code is "0" and the data is non-null,
     * otherwise the screen keeps what it had.
     */
    private void loadCardDetail(String dataId) {
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi()
                .getUserCardDetail(dataId)
                .enqueue(new BaseCallback<BaseBean<UserCardDetailBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<UserCardDetailBean> data) {
                        if (AppLike.DEBUG) Log.e(tag + "获取会员悦卡详情：", data.toString());
                        if (data.getCode().equals("0") && data.getData() != null) {
                            cardDetail = data.getData();
                            showCardDetail(cardDetail);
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
     * Fills every view from the detail; the parameter shadows the cardDetail field but is the same
     * object when called from loadCardDetail.
     */
    private void showCardDetail(UserCardDetailBean cardDetail) {
        // The template can be null, so every read through cardBean is guarded and falls back to an
        // empty string.
        UserCardDetailBean.CardTemplateBean cardBean = cardDetail.getCardTemplate();
//        悦卡状态，0：已使用，1：已过期，2：赠送中，3：已退款
        Glide.with(this)
                .load(cardBean == null || cardBean.getDetailImgUrl() == null ? "" : cardBean.getDetailImgUrl())
                .placeholder(R.drawable.place_holder)
                .bitmapTransform(new RoundedCornersTransformation(this, 15,
                        0, RoundedCornersTransformation.CornerType.ALL))
                .crossFade()
                .into(cardDetailCover);
        coverCardNo.setText("NO." + cardDetail.getCardNo());
        // Send and receive counts appear only for a present card, with null counts shown as 0,
        // e.g. sendNum 5 and a null receiveNum give "张数：5" and "已有0张被领取".
        if (cardDetail.isPresent()) {
            cardCounts.setVisibility(View.VISIBLE);
            llCardGetInfo.setVisibility(View.VISIBLE);
            cardCounts.setText("张数：" + (cardDetail.getSendNum() != null ? cardDetail.getSendNum().intValue() : 0));
            cardGetInfo.setText("已有" + (cardDetail.getReceiveNum() != null ? cardDetail.getReceiveNum().intValue() : 0) + "张被领取");
        } else {
            cardCounts.setVisibility(View.GONE);
            llCardGetInfo.setVisibility(View.GONE);
        }
        cardDetailName.setText(cardBean == null || TextUtils.isEmpty(cardBean.getTitle()) ? "" : cardBean.getTitle());
        cardLimitDate.setText("有效期至：" + (TextUtils.isEmpty(cardDetail.getEndTime()) ? "" : cardDetail.getEndTime()));
        // The give button is hidden at the start of each fill and shown again only for status "2";
        // a null or unknown status leaves the state text as it was.
        tvCardToGive.setVisibility(View.GONE);
        // The brace-less if binds the whole else-if chain to the non-null check; the statuses map
        // 0 to used, 1 to expired, 2 to being given and 3 to refunded.
        if (cardDetail.getStatus() != null) if (TextUtils.equals("0", cardDetail.getStatus()))
            cardState.setText("卡片状态：已使用");
        else if (TextUtils.equals("1", cardDetail.getStatus()))
            cardState.setText("卡片状态：已过期");
        else if (TextUtils.equals("2", cardDetail.getStatus())) {
            cardState.setText("卡片状态：赠送中");
            tvCardToGive.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals("3", cardDetail.getStatus()))
            cardState.setText("卡片状态：已退款");
        cardUseScope.setText("限用商圈：" + (cardBean != null && cardBean.getScopeBusdName() != null ? cardBean.getScopeBusdName() : ""));
        cardOrderNo.setText(cardDetail.getOrderNo() == null ? "" : cardDetail.getOrderNo());
        cardBuyTime.setText(cardDetail.getCreatedTime() != null ? cardDetail.getCreatedTime() : "");
//        悦卡来源，0：会员充值，1：企业发放
        if (cardDetail.getSource() != null) {
            if (TextUtils.equals("0", cardDetail.getSource())) {
                cardBuyType.setText("会员充值");
                cardBuyMoney.setText(cardDetail.getPayFee() != null ? cardDetail.getPayFee() : "0");
            }
            if (TextUtils.equals("1", cardDetail.getSource())) {
                cardBuyType.setText("企业发放");
                cardBuyMoney.setText(cardDetail.getPayFee() != null ? cardDetail.getPayFee() : "0");
                // This runs after the status check, so a status "2" card from source "1" still
                // ends with the give button hidden.
                tvCardToGive.setVisibility(View.GONE);
            }
        }
    }
}
