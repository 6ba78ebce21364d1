/*
 * Gives away the cards chosen in GiveCardListActivity in one of two ways picked from a radio
 * group. One way shares a WeChat mini-program card through the Umeng share SDK. The other asks the
 * server for extraction codes, shows them in a dialog and copies them to the clipboard. Both paths
 * first join the selected card numbers into one comma-separated string and send it to the server.
 * giveType records the chosen way, and codeBuilder is reused first for the joined numbers and
 * later for the returned codes.
 */
package com.torroren.ygzj.core.code;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
 * 悦卡赠送
 **/
public class GiveHiCardActivity extends BaseActivity {

    protected final String TAG = GiveHiCardActivity.class.getSimpleName();

    @BindView(R.id.group_pay)
    NestRadioGroup groupPay;
    @BindView(R.id.tv_give_rule)
    TextView tvGiveRule;

    /**
     * Replaced in initViews by the list passed in the intent.
     */
    private List<GiveCardBean> selectedCards = new ArrayList<>();

    // 赠送方式
    private int giveType = 0;
    /**
     * Shared scratch buffer. It is cleared and refilled with card numbers before each request,
     * then with extraction codes after a successful code request. The clipboard copy reads it when
     * the dialog is confirmed.
     */
    private StringBuilder codeBuilder = new StringBuilder();

    /**
     * Receives the outcome of the WeChat share.
     */
    private UMShareListener shareListener = new ShareResultListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_give_hi_card);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        // The "cardList" extra is required: getExtras returns null for an intent with no extras,
        // and this line would then throw. GiveCardListActivity only starts this screen with a
        // non-empty selection.
        selectedCards = (ArrayList<GiveCardBean>) getIntent().getExtras().getSerializable("cardList");

        // giveType is 0 until a button is checked, and the confirm handler answers 0 with a toast.
        // 1 means share to a friend and 2 means get extraction codes. Any other checked id leaves
        // giveType as it was.
        groupPay.setOnCheckedChangeListener(new NestRadioGroup.CheckedChangeCallback() {
            @Override
            public void onCheckedChanged2(NestRadioGroup radioGroup, int checkedId) {
                // 根据选中的按钮记录赠送方式
                switch (checkedId) {
                    case R.id.rb_give_to_friend: // 赠送给朋友
                        giveType = 1;
                        break;
                    case R.id.rb_get_give_code: // 获取赠送提取码
                        giveType = 2;
                        break;
                }
            }
        });
    }

    @OnClick({R.id.tv_give_card_back, R.id.bt_give_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_give_card_back:
                finish();
                break;
            case R.id.bt_give_confirm:
                // A second guard on top of the binding's debounced listener: rapid repeat taps are
                // dropped before any request is sent.
                if (CommonUtil.isFastDoubleClick()) {
                    return;
                }
                switch (giveType) {
                    case 0:
                        ToastUtil.showToast("请选择赠送方式");
                        break;
                    case 1: // 赠送给朋友
                        if (!selectedCards.isEmpty()) {
                            // Cards "A" and "B" build "A,B,", and the substring drops the final
                            // comma so "A,B" is sent. The isEmpty check makes sure there is at
                            // least one trailing comma to drop.
                            codeBuilder.setLength(0);
                            for (GiveCardBean card : selectedCards) {
                                codeBuilder.append(card.getCardNo()).append(",");
                            }
                            shareMiniProgram(codeBuilder.toString().substring(
                                    0, codeBuilder.toString().length() - 1));
                        }
                        break;
                    case 2: // 获取赠送码
                        if (!selectedCards.isEmpty()) {
                            // The same joining as the share path, but the result goes to
                            // createExtractCodes.
                            codeBuilder.setLength(0);
                            for (GiveCardBean card : selectedCards) {
                                codeBuilder.append(card.getCardNo()).append(",");
                            }
                            generateExtractCode(codeBuilder.toString().substring(
                                    0, codeBuilder.toString().length() - 1));
                        }
                        break;
                }
                break;
        }
    }


    /**
     * 小程序分享，用小程序分享给朋友
     *
     * @param cardNos 以逗号分隔的卡号
     */
    private void shareMiniProgram(String cardNos) {
        // Asks the server to package the card numbers, then shares a WeChat mini-program card that
        // carries the returned value.
        LoadingDialog.show(this);
        ApiFactory.getApi().shareGiveCards(cardNos)
                .enqueue(new BaseCallback<BaseBean>() {
                    @Override
                    protected void onSuccess(BaseBean data) {
                        if (AppLike.DEBUG) Log.e(TAG + "", data.toString());
                        if (data.getCode().equals("0")) {
                            if (data.getData() != null) {
                                JSONObject json = null;
                                try {
                                    // data.getData() is an untyped object, so Gson serializes it
                                    // back to JSON and org.json parses that JSON to read a single
                                    // field by key.
                                    String jsonString = new GsonBuilder().create().toJson(data.getData());
                                    json = new JSONObject(jsonString);

                                    // If the key is missing, the share still goes ahead with this
                                    // default.
                                    String packageCardEncrypt = "";
                                    if (json.has("")) {
                                        packageCardEncrypt = json.getString("");
                                    }
                                    UMMin umMin = new UMMin("");
                                    // The thumbnail and title come from the first selected card
                                    // only, even when several cards are given. The caller has
                                    // already checked that the list is not empty.
                                    umMin.setThumb(new UMImage(GiveHiCardActivity.this,
                                            selectedCards.get(0).getCardTemplate().getImgUrl()));
                                    umMin.setTitle(selectedCards.get(0).getCardTemplate().getTitle());
                                    umMin.setDescription("想要免费悦卡不？想就来");
                                    // The packaged value from the server becomes the selectCards
                                    // query parameter of the mini-program page path.
                                    umMin.setPath("/pages/receiveCards/receiveCards?selectCards=" + packageCardEncrypt);
                                    umMin.setUserName(AppLike.WEIXIN_XIAOCHENGXU_ID);

                                    new ShareAction(GiveHiCardActivity.this)
                                            .withMedia(umMin)
                                            .setPlatform(SHARE_MEDIA.WEIXIN)
                                            .setCallback(shareListener)
                                            .share();
                                } catch (JSONException e) {
                                    // A parse failure is only printed: nothing is shared and the
                                    // user sees no message.
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            // A code other than "0" shows the server's message, while code "0"
                            // with null data does nothing.
                            ToastUtil.showToast(data.getMsg());
                        }
                    }

                    @Override
                    protected void onError(ApiError error) {
                        super.onError(error);
                        ToastUtil.showToast(error.getMessage());
                    }
                });
    }

    // 获取赠送提取码
    private void generateExtractCode(String cardNos) {
        LoadingDialog.show(GiveHiCardActivity.this);
        ApiFactory.getApi().createExtractCodes(cardNos)
                .enqueue(new BaseCallback<BaseBean<CardGetCodeBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<CardGetCodeBean> data) {
                        if (AppLike.DEBUG) Log.e(TAG + "生成赠送提取码：", data.toString());
                        if (data.getCode().equals("0")) {
                            if (data.getData() != null && data.getData().getExtractCodeList() != null
                                    && !data.getData().getExtractCodeList().isEmpty()) {
                                // The card numbers are no longer needed, so the buffer now holds
                                // the codes, each followed by a newline. Two codes give
                                // "c1\nc2\n".
                                codeBuilder.setLength(0);
                                for (CardGetCodeBean.ExtractCodeListBean extractCod : data.getData().getExtractCodeList()) {
                                    codeBuilder.append(extractCod.getExtractedCode()).append("\n");
                                }
                                // 提示获得的提取码界面，点击确定复制
                                final YoungDialog dialog = new YoungDialog(GiveHiCardActivity.this);
                                dialog.setTitle("");
                                dialog.setCloseHidden(true);
                                dialog.setContent(codeBuilder.toString());
                                dialog.setButtons(YoungDialog.TYPE_SINGLE, "", "");
                                dialog.show();
                                dialog.setConfirmListener(new YoungDialog.ConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        // 复制获得的提取码
                                        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                        // The copy is the same text the dialog shows, taken from
                                        // codeBuilder at the moment of the tap.
                                        ClipData clipData = ClipData.newPlainText("Label", codeBuilder.toString());
                                        cm.setPrimaryClip(clipData);
                                        dialog.dismiss();
                                        // 由赠送页面跳到我的 - 钱包
                                        Intent intent = new Intent(GiveHiCardActivity.this, MyWalletActivity.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                        // Closes this gift screen after the wallet has been
                                        // started.
                                        finish();
                                    }
                                });
                            }
                        } else {
                            // A code other than "0" shows the server's message, while code "0"
                            // with no codes shows nothing.
                            ToastUtil.showToast(data.getMsg());
                        }
                    }

                    @Override
                    protected void onError(ApiError error) {
                        // Base error handling runs first, then the error message is shown as a
                        // toast.
                        super.onError(error);
                        ToastUtil.showToast(error.getMessage());
                    }
                });
    }

}
