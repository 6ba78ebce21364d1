/*
 * Loads the user's two message-receiving preferences from the server and shows them on two image
 * buttons, and sends a change when a button is tapped. Each resume runs loadSetting, which fills
 * setting and the two flags and renders the buttons. onViewClicked is reached through the
 * generated binding's click listeners. It flips one flag and passes both flags to updateSetting.
 * The buttons are redrawn from the values that were sent, and only when the server answers with
 * code "0". A button shows selected when its option is off.
 */
package com.torroren.ygzj.core.code;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.R;
import com.torroren.ygzj.base.BaseActivity;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.core.user.entity.SettingBean;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.widgets.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户设置
 */
public class UserSettingActivity extends BaseActivity {

    /**
     * Prefix for the debug log lines written by both request callbacks.
     */
    protected final String tag = UserSettingActivity.class.getSimpleName();
    /**
     * Assigned by ButterKnife.bind in onCreate, so these fields are null until onCreate has run.
     */
    SuperTextView userSettingTitle;
    ImageButton userSettingAll;
    ImageButton userSettingCare;
    /**
     * Null until the first successful load; onViewClicked ignores taps while it is null, and its
     * id is sent with every update.
     */
    private SettingBean setting;
    /**
     * These two flags decide what a tap sends. They start as false and true, are set from each
     * successful load and change when a button is tapped.
     */
    private boolean receiveAllMsg;
    private boolean receiveFollowMsg = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_setting);
        // Must follow setContentView, because the binding looks the views up in the inflated
        // layout and throws if one is missing.
        ButterKnife.bind(this);
        initTitle();
    }

    private void initTitle() {
        userSettingTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                UserSettingActivity.this.finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume overwrites both flags and the button states with the server's
        // current values.
        loadSetting();
    }

    private void loadSetting(){
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi().getUserSetting().enqueue(new BaseCallback<BaseBean<SettingBean>>() {
            @Override
            protected void onSuccess(BaseBean<SettingBean> baseBean) {
                if (AppLike.DEBUG) {
                    Log.e(tag +"获取设置：", baseBean.toString());
                }
                // Any code other than "0", or null data, leaves the flags and buttons unchanged
                // and shows nothing.
                if(baseBean.getCode().equals("0")){
                    if (baseBean.getData()!= null){
                        setting = baseBean.getData();
                        receiveAllMsg = setting.isIsReceiveAllMsg();
                        receiveFollowMsg = setting.isIsReceiveFollowMsg();
                        // Selection is the inverse of the flag: isReceiveAllMsg true leaves the
                        // button unselected.
                        if (setting.isIsReceiveAllMsg()){
                            userSettingAll.setSelected(false);
                        }else {
                            userSettingAll.setSelected(true);
                        }

                        if (setting.isIsReceiveFollowMsg()){
                            userSettingCare.setSelected(false);
                        }else {
                            userSettingCare.setSelected(true);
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
        if (setting == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.user_setting_all:{//接收全部消息
                // Worked case: with receiveAllMsg true and receiveFollowMsg true, a tap sets
                // receiveAllMsg to false and sends (id, false, true). The flag changes at tap
                // time, whatever the request's outcome.
                if (receiveAllMsg){
                    receiveAllMsg = false;
                    updateSetting(setting.getId(),receiveAllMsg,receiveFollowMsg);
                }else if (!receiveAllMsg){
                    receiveAllMsg = true;
                    updateSetting(setting.getId(),receiveAllMsg,receiveFollowMsg);
                }
                break;
            }
            case R.id.user_setting_care:{//接收关注用户消息
                if (receiveFollowMsg){
                    receiveFollowMsg = false;
                    updateSetting(setting.getId(),receiveAllMsg,receiveFollowMsg);
                }else if (!receiveFollowMsg){
                    receiveFollowMsg = true;
                    updateSetting(setting.getId(),receiveAllMsg,receiveFollowMsg);
                }
                break;
            }
        }
    }

    /**
     * The two flags are final so the anonymous callback can read them when the response arrives.
     */
    private void updateSetting(String id , final boolean receiveAll, final boolean receiveFollow){
        LoadingDialog.show(this);
        Map<String, Object> params = new HashMap<>();
        params.put("id",id);
        params.put("isReceiveAllMsg",receiveAll);
        params.put("isReceiveFollowMsg",receiveFollow);
        ApiFactory.createYsqAppApi().updateUserSetting(params).enqueue(new BaseCallback<BaseBean>() {
            @Override
            protected void onSuccess(BaseBean baseBean) {
                if (AppLike.DEBUG) {
                    Log.e(tag +"更新设置：", baseBean.toString());
                }
                if(baseBean.getCode().equals("0")){
                    // The state comes from the arguments sent, not from the response body, which
                    // is only logged.
                    if(receiveAll){
                        userSettingAll.setSelected(false);
                    }else{
                        userSettingAll.setSelected(true);
                    }

                    if (receiveFollow){
                        userSettingCare.setSelected(false);
                    }else {
                        userSettingCare.setSelected(true);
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
}
