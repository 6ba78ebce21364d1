/*
 * Shows the detail of one system message. initView reads the message id from the launching
 * Intent's "Data" extra, and each time the screen resumes that id is sent to the detail endpoint.
 * A reply whose code is "0000" or "200" and that carries a message fills the date and content
 * views. A failed request shows the error text as a toast. The four view fields are filled by
 * ButterKnife.bind in onCreate, so nothing may touch them before that call.
 */
package com.torroren.ygzj.core.home;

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
    protected final String TAG = SysMsgDetailActivity.class.getSimpleName();
    SuperTextView sysMsgTopTitle;
    TextView sysMsgTitle;
    SuperTextView sysMsgDate;
    TextView sysMsgContent;

    /**
     * Stays empty until initView reads the extra; a missing "Data" key leaves it empty, and that
     * empty id is still sent on every resume.
     */
    private String sysMsgId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sys_msg_detail);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout, and must precede initView, which uses sysMsgTopTitle.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        sysMsgId = getIntent().getExtras().getString("Data", "");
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
        // Requesting here rather than in onCreate reloads the message every time the screen
        // returns to the foreground.
        requestSysMsg(sysMsgId);
    }

    /**
     * 获取消息详情
     * @param id 消息id
     */
    private void requestSysMsg(String id) {
        Map<String, Object> turnMap = new HashMap<>();
        turnMap.put("id", id);
        ApiFactory.createApi().getSysMsgDetail(turnMap).enqueue(new BaseCallback<SysMsgBean>() {
            @Override
            protected void onSuccess(SysMsgBean sysMsgBean) {
                if (AppLike.DEBUG) {
                    Log.e("获取系统消息详情：", sysMsgBean.toString());
                }
                // Both "0000" and "200" count as success; any other code, or a null message,
                // leaves the views unchanged and tells the user nothing.
                if ((sysMsgBean.getCode().equals("0000") || sysMsgBean.getCode().equals("200"))
                        && (sysMsgBean.getSysMsg() != null)) {
                    showSysMsg(sysMsgBean.getSysMsg());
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
     * 展示消息详情
     * @param sysMsg 消息对象
     */
    private void showSysMsg(SysMsgBean.SysMsgInfoBean sysMsg) {
        // The title view is hidden on every successful load, so only the date and the content are
        // shown.
        sysMsgTitle.setVisibility(View.GONE);
        // A null send time gives an empty date instead of a string formatted as "MM-dd HH:mm:ss".
        sysMsgDate.setCenterString(sysMsg.getSendTime()!=null? CommonUtil.formatTime(sysMsg.getSendTime(),"MM-dd HH:mm:ss"):"");
        sysMsgContent.setText(!TextUtils.isEmpty(sysMsg.getMsgText()) ? sysMsg.getMsgText() : "");
    }
}
