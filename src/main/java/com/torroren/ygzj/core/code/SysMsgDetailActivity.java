/*
 * Shows one system message, whose id arrives in the launching intent's "Data" extra. initViews
 * reads the id and wires up the back button. onResume then requests the detail from the service
 * API on every resume. A success response that carries a message goes to showMessage, which fills
 * the date and content views and hides the title view.
 */
package com.torroren.ygzj.core.code;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.R;
import com.torroren.ygzj.base.BaseActivity;
import com.torroren.ygzj.base.SysMsgBean;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.util.CommonUtil;
import com.torroren.ygzj.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class SysMsgDetailActivity extends BaseActivity {

    SuperTextView sysMsgTopTitle;
    TextView sysMsgTitle;
    SuperTextView sysMsgDate;
    TextView sysMsgContent;

    /**
     * Stays empty when the intent has no "Data" extra, and that empty id is still sent in the
     * request.
     */
    private String msgId = "";

    protected final String TAG = SysMsgDetailActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sys_msg_detail);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        msgId = getIntent().getExtras().getString("Data", "");

        sysMsgTopTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadMessageDetail(msgId);
    }

    /**
     * 加载消息详情
     *
     * @param id 消息id
     */
    private void loadMessageDetail(String id) {
        Map<String, Object> param = new HashMap<>();
        param.put("id", id);// 消息id
        ApiFactory.createServiceApi().getSysMsgDetail(param)// 获取消息详情
                .enqueue(new BaseCallback<SysMsgBean>() {
                    @Override
                    protected void onSuccess(SysMsgBean resp) {
                        if (AppLike.DEBUG) Log.e("\u83b7\u53d6\u7cfb\u7edf\u6d88\u606f\u8be6\u60c5\uff1a", resp.toString());
                        // Two success codes are accepted, "0000" and "200"; any other code, or a
                        // null message, leaves the views unchanged.
                        if (resp.getCode().equals("0000") || resp.getCode().equals("200")) {
                            if (resp.getSysMsg() != null)
                                showMessage(resp.getSysMsg());
                        }
                    }

                    @Override
                    protected void handleError(ApiError error) {
                        super.handleError(error);
                        ToastUtil.showToast(error.getMessage());
                    }
                });
    }

    private void showMessage(SysMsgBean.SysMsgInfoBean sysMsg) {
        // The title view is hidden every time; only the date and content are shown.
        sysMsgTitle.setVisibility(View.GONE);// 标题
        // sendTime is a boxed number; when it is null the date is blank, otherwise it shows
        // month-day and 24-hour time.
        sysMsgDate.setCenterString(sysMsg.getSendTime() != null ? CommonUtil.formatTime(sysMsg.getSendTime().longValue(), "MM-dd HH:mm:ss") : ""); // 时间
        // Null or empty text becomes "", so stale content from a reused view is replaced either
        // way.
        sysMsgContent.setText(!TextUtils.isEmpty(sysMsg.getMsgText()) ? sysMsg.getMsgText() : "");// 内容
    }
}
