/*
 * Shows two message switches, receive all messages and receive messages from followed users, and
 * keeps them in step with the server. Each onResume calls loadSettings, which fetches the
 * SettingBean, copies its two flags into receiveAllMsg and receiveFollowMsg and sets the buttons.
 * Taps arrive through onViewClicked, which flips one flag and passes both flags to updateSettings.
 * The buttons use inverted selection, so a selected button means that kind of message is switched
 * off.
 */
package com.torroren.ygzj.core.user;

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
 * 用户-设置
 */
public class UserSettingActivity extends BaseActivity {
    /**
     * Prefix for the debug log lines written by both network callbacks.
     */
    protected final String tag = UserSettingActivity.class.getSimpleName();
    /**
     * The three view fields are package-private so the generated binding class can assign them
     * during ButterKnife.bind.
     */
    SuperTextView userSettingTitle;
    ImageButton userSettingAll;
    ImageButton userSettingCare;
    /*用户-设置*/
    private SettingBean setting;
    /*是否接收所有消息：是-TRUE，否-false；默认：否-false*/
    private boolean receiveAllMsg;
    /*是否接收我关注的消息：是-TRUE，否-false；默认：是-true*/
    private boolean receiveFollowMsg = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_setting);
        // Binding must follow setContentView, because the binding looks the views up in the
        // inflated layout and throws if one is missing.
        ButterKnife.bind(this);
        initTitle();
    }

    private void initTitle() {
        userSettingTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
            }
        });
    }

    /**
     * Reloading on every resume brings the switches back in line with the server each time the
     * user returns to this screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 获取设置
        loadSettings();
    }

    private void loadSettings() {
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi().getUserSetting()
                .enqueue(new BaseCallback<BaseBean<SettingBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<SettingBean> bean) {
                        if (AppLike.DEBUG) {
                            Log.e(tag + "获取设置：", bean.toString());
                        }
                        // Only code "0" counts as success; any other code, or missing data, leaves
                        // the fields and buttons as they were.
                        if (bean.getCode().equals("0")) {
                            if (bean.getData() != null) {
                                setting = bean.getData();
                                // 切换从服务器上的设置开始
                                receiveAllMsg = setting.isIsReceiveAllMsg();
                                receiveFollowMsg = setting.isIsReceiveFollowMsg();
                                // Selection is inverted: a true flag clears the selection and
                                // false sets it, so receive all = true gives an unselected all
                                // button.
                                if (setting.isIsReceiveAllMsg()) {
                                    // 是否接收所有消息：是-TRUE
                                    userSettingAll.setSelected(false);
                                } else {
                                    userSettingAll.setSelected(true);
                                }
                                if (setting.isIsReceiveFollowMsg()) {
                                    // 是否接收关注的消息：是-TRUE
                                    userSettingCare.setSelected(false);
                                } else {
                                    userSettingCare.setSelected(true);
                                }
                            }
                        }
                    }

                    @Override
                    protected void handleError(ApiError error) {
                        // After the base handling, the error message is shown as a toast and the
                        // switches keep their current state.
                        super.handleError(error);
                        ToastUtil.showToast(error.getMessage());
                    }
                });
    }

    /**
     * Taps are ignored until a load has succeeded, because the update needs the id taken from the
     * loaded setting.
     */
    public void onViewClicked(View view) {
        // 设置尚未加载成功时没有可更新的id
        if (setting == null) {
            return;
        }
        // Each case flips its own flag and sends it together with the other flag's current value,
        // so both are sent every time; with all=false and follow=true, tapping the all button
        // sends (id, true, true).
        switch (view.getId()) {
            case R.id.user_setting_all:
                // The local flag changes before the request goes out; the button image changes
                // only when the server replies with code "0".
                if (receiveAllMsg == true) {
                    // 关闭接收所有消息
                    receiveAllMsg = false;
                    // 更新设置
                    updateSettings(setting.getId(), false, receiveFollowMsg);
                } else if (receiveAllMsg == false) {
                    // 打开接收所有消息
                    receiveAllMsg = true;
                    // 更新设置
                    updateSettings(setting.getId(), true, receiveFollowMsg);
                }
                break;
            case R.id.user_setting_care:
                if (receiveFollowMsg == true) {
                    // 关闭接收关注的用户消息
                    receiveFollowMsg = false;
                    // 更新设置
                    updateSettings(setting.getId(), receiveAllMsg, false);
                } else if (receiveFollowMsg == false) {
                    // 打开接收关注的用户消息
                    receiveFollowMsg = true;
                    // 更新设置
                    updateSettings(setting.getId(), receiveAllMsg, true);
                }
                break;
        }
    }

    /*更新设置*/
    private void updateSettings(String id, final boolean allMsg, final boolean followMsg) {
        // Sends the setting id and both flags as a map; allMsg and followMsg are final so the
        // callback can set the buttons from the values that were sent.
        LoadingDialog.show(this);
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("isReceiveAllMsg", allMsg);
        map.put("isReceiveFollowMsg", followMsg);
        ApiFactory.createYsqAppApi().updateUserSetting(map)
                .enqueue(new BaseCallback<BaseBean>() {
                    @Override
                    protected void onSuccess(BaseBean bean) {
                        if (AppLike.DEBUG) {
                            Log.e(tag + "更新设置：", bean.toString());
                        }
                        // Buttons follow the same inverted rule as in loadSettings, using the sent
                        // values rather than reading the fields again.
                        if (bean.getCode().equals("0")) {
                            if (allMsg) {
                                // 是否接收所有消息：是-TRUE
                                userSettingAll.setSelected(false);
                            } else {
                                userSettingAll.setSelected(true);
                            }
                            if (followMsg) {
                                // 是否接收关注的消息：是-TRUE
                                userSettingCare.setSelected(false);
                            } else {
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
