/*
 * Gives away the cards chosen in GiveCardListActivity, which it reads from the "cardList" extra.
 * The radio group sets giveType. A confirm click, routed through onViewClicked, joins the card
 * numbers with commas and hands them either to shareCards or to showExtractCodes. shareCards
 * fetches share data and opens a WeChat mini-program share. showExtractCodes fetches extraction
 * codes and shows them in a dialog whose confirm copies them to the clipboard and returns to
 * MyWalletActivity. Both paths share codeBuffer, which is cleared before each use and on the code
 * path still holds the codes when the dialog is confirmed.
 */
package com.torroren.ygzj.core.user.wallet;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.R;
import com.torroren.ygzj.util.CommonUtil;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.base.BaseActivity;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.common.ShareResultListener;
import com.torroren.ygzj.core.user.entity.CardGetCodeBean;
import com.torroren.ygzj.core.user.entity.GiveCardBean;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.widgets.NestRadioGroup;
import com.torroren.ygzj.widgets.YoungDialog;
import com.torroren.ygzj.widgets.LoadingDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 赠送悦卡
 */
public class GiveHiCardActivity extends BaseActivity{

    protected final String tag = GiveHiCardActivity.class.getSimpleName();
    NestRadioGroup groupPay;
    TextView tvGiveRule;

    private List<GiveCardBean> giveCards = new ArrayList<>();
    /**
     * Stays 0 until a gift method is picked, then becomes 1 for sending to a friend or 2 for
     * generating extraction codes.
     */
    private int giveType = 0;
    /**
     * Reused first for the comma-joined card numbers and then for the newline-joined extraction
     * codes.
     */
    private StringBuilder codeBuffer = new StringBuilder();
    private UMShareListener shareListener = new ShareResultListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_give_hi_card);
        ButterKnife.bind(this);
        initView();
    }

    private void initView(){
        // Expects the launching intent to carry "cardList", which GiveCardListActivity sends only
        // when at least one card is selected.
        giveCards = (ArrayList<GiveCardBean>) getIntent().getExtras().getSerializable("cardList");
        groupPay.setOnCheckedChangeListener(new NestRadioGroup.CheckedChangeCallback(){
            @Override
            public void onCheckedChanged(NestRadioGroup group, int checkedId) {
                // Any other id leaves giveType unchanged.
                switch (checkedId){
                    case R.id.rb_get_give_code:
                        giveType = 2;
                        break;
                    case R.id.rb_give_to_friend:
                        giveType = 1;
                        break;
                }
            }
        });
    }

    /**
     * Public so the generated binding can call it for the back and confirm views.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_give_card_back:
                finish();
                break;
            case R.id.bt_give_confirm:
                // Drops a tap that follows the last one too quickly, so one confirm does not send
                // two requests.
                if (CommonUtil.isFastDoubleClick()) return;
                switch (giveType){
                    case 0:
                        ToastUtil.showToast("请选择赠送方式");
                        break;
                    case 1:
                        //赠送给好友
                        if (giveCards.isEmpty()) return;
                        codeBuffer.setLength(0);
                        for (GiveCardBean card : giveCards){
                            codeBuffer.append(card.getCardNo()).append(",");
                        }
                        // Cuts the trailing comma: cards "A" and "B" build "A,B," and send "A,B".
                        // The isEmpty check above keeps the buffer non-empty, so the substring end
                        // never drops below zero.
                        shareCards(codeBuffer.toString().substring(0, codeBuffer.toString().length() - 1));
                        break;
                    case 2:
                        //生成赠送提取码
                        if (giveCards.isEmpty()) return;
                        codeBuffer.setLength(0);
                        for (GiveCardBean card : giveCards){
                            codeBuffer.append(card.getCardNo()).append(",");
                        }
                        // Sends the same joined card-number string as the share path.
                        showExtractCodes(codeBuffer.toString().substring(0, codeBuffer.toString().length() - 1));
                        break;
                }
                break;
        }
    }

    private void shareCards(String cardNos){
        LoadingDialog.show(GiveHiCardActivity.this);
        ApiFactory.createYsqAppApi().getGiveCardShareInfo(cardNos).enqueue(new BaseCallback<BaseBean>() {
            @Override
            protected void onSuccess(BaseBean bean) {
                if (AppLike.DEBUG) Log.e(tag + "", bean.toString());
                // Sharing starts only on code "0" with data present, and any other code shows the
                // server's message.
                if (bean.getCode().equals("0")){
                    if (bean.getData() != null){
                        try {
                            Gson gson = new GsonBuilder().create();
                            // The untyped data goes through Gson into a JSONObject so that a
                            // single field can be read by its key.
                            JSONObject jsonObject = new JSONObject(gson.toJson(bean.getData()));
                            String selectCards = "";
                            if (jsonObject.has("")) selectCards = jsonObject.getString("");
                            UMMin umMin = new UMMin("");
                            // The first selected card supplies the thumbnail and title for the
                            // whole share. giveCards is non-empty here because the confirm path
                            // checked it.
                            umMin.setThumb(new UMImage(GiveHiCardActivity.this, giveCards.get(0).getCardTemplate().getImgUrl()));
                            umMin.setTitle(giveCards.get(0).getCardTemplate().getTitle());
                            umMin.setDescription("想要免费悦卡不？想就来");
                            //小程序页面路径
                            umMin.setPath("/pages/receiveCards/receiveCards?selectCards=" + selectCards);
                            umMin.setUserName(AppLike.WEIXIN_XIAOCHENGXU_ID); //小程序原始id
                            new ShareAction(GiveHiCardActivity.this)
                                    .withMedia(umMin)
                                    .setPlatform(SHARE_MEDIA.WEIXIN)
                                    .setCallback(shareListener)
                                    .share();
                        } catch (JSONException e) {
                            // A JSON failure only prints the stack trace, so no share opens and no
                            // message is shown.
                            e.printStackTrace();
                        }
                    }
                }else {
                    ToastUtil.showToast(bean.getMsg());
                }
            }

            @Override
            protected void handleError(ApiError error) {
                super.handleError(error);
                ToastUtil.showToast(error.getMessage());
            }
        });
    }

    private void showExtractCodes(String cardNos){
        LoadingDialog.show(GiveHiCardActivity.this);
        ApiFactory.createYsqAppApi().getGiveCardExtractCodes(cardNos).enqueue(new BaseCallback<BaseBean<CardGetCodeBean>>() {
            @Override
            protected void onSuccess(BaseBean<CardGetCodeBean> bean) {
                if (AppLike.DEBUG) Log.e(tag + "生成赠送提取码：", bean.toString());
                if (bean.getCode().equals("0")){
                    if (bean.getData() != null){
                        if (bean.getData().getExtractCodeList() != null
                                && !bean.getData().getExtractCodeList().isEmpty()){
                            // Reset so the buffer holds only the codes, one per line: two codes
                            // give "c1\nc2\n".
                            codeBuffer.setLength(0);
                            for (CardGetCodeBean.ExtractCodeListBean entity : bean.getData().getExtractCodeList()){
                                codeBuffer.append(entity.getExtractedCode()).append("\n");
                            }
                            final YoungDialog dialog = new YoungDialog(GiveHiCardActivity.this);
                            dialog.setTitle("");
                            dialog.setCloseHidden(true);
                            dialog.setContent(codeBuffer.toString());
                            dialog.setButtons(YoungDialog.TYPE_SINGLE, "", "");
                            dialog.show();
                            // The listener reads codeBuffer when pressed, so it copies the same
                            // text the dialog shows.
                            dialog.setConfirmListener(new YoungDialog.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    ClipboardManager clipboardManager = (ClipboardManager)
                                            getSystemService(Context.CLIPBOARD_SERVICE);
                                    clipboardManager.setPrimaryClip(ClipData
                                            .newPlainText("Label", codeBuffer.toString()));
                                    dialog.dismiss();
                                    // Returns to the wallet screen and finishes this one, so
                                    // pressing back does not land on the gift screen.
                                    Intent intent = new Intent(GiveHiCardActivity.this, MyWalletActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                    finish();
                                }
                            });
                        }
                    }
                }else {
                    ToastUtil.showToast(bean.getMsg());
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
