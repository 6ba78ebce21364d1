/*
 * Shows one news notice. Its id arrives as the "Data" string extra and is read in onCreate.
 * onResume fetches the notice with getNewsInfo each time the screen returns to the foreground. A
 * response with code "0" and data fills the title, author, time and read count, then formats the
 * info HTML with ListUtils.formatHtml and renders it in the rich text view. Tapping the title
 * bar's left text closes the screen.
 */
package com.torroren.ygzj.core.circle;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.R;
import com.torroren.ygzj.util.ListUtils;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.base.BaseActivity;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.core.circle.entity.NewsInfoBean;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.widgets.LoadingDialog;
import com.torroren.ygzj.widgets.RichText;

public class NoticeDetailActivity extends BaseActivity {
    SuperTextView noticeAbout;
    TextView noticeDetailTitle;
    SuperTextView noticeTitle;
    WebView noticeWeb;
    RichText rtContent;

    protected final String tag = NoticeDetailActivity.class.getSimpleName();

    private String noticeId = "";

    /**
     * 网页图片点击监听：抬起时若点中的是图片则输出图片地址
     */
    private View.OnTouchListener webTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            if (action != MotionEvent.ACTION_DOWN) {
                if (action == MotionEvent.ACTION_UP && 0.0f - event.getX() < 5.0f && 0.0f - event.getY() < 5.0f) {
                    WebView.HitTestResult hitTestResult = ((WebView) v).getHitTestResult();
                    // Only image hit types log the image address that getExtra returns.
                    if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE
                            || hitTestResult.getType() == WebView.HitTestResult.IMAGE_ANCHOR_TYPE
                            || hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                        Log.e(tag, "保存这个图片！" + hitTestResult.getExtra().toString());
                    }
                }
            } else {
                event.getRawX();
                event.getRawY();
            }
            // Returning false leaves the touch for the WebView's own handling.
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_detail);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        // An absent "Data" string gives an empty id, which is what onResume then requests.
        noticeId = getIntent().getExtras().getString("Data", "");
        noticeTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because loading happens in onResume, the notice is fetched again each time the user
        // comes back to this screen, not only when it is first created.
        loadNoticeDetail(noticeId);
    }

    /**
     * 新闻通知详情
     *
     * @param id 通知详情id
     */
    private void loadNoticeDetail(String id) {
        LoadingDialog.show(this);
        //定义网络请求
        ApiFactory.createYsqAppApi().getNewsInfo(id).enqueue(new BaseCallback<BaseBean<NewsInfoBean>>() {
            @Override
            protected void onSuccess(BaseBean<NewsInfoBean> data) {
                if (AppLike.DEBUG) {
                    Log.e("新闻详情：", data.toString());
                }
                // With code "0" but no data, the message is toasted. Other codes get no handling
                // in this method.
                if (data.getCode().equals("0")) {
                    if (data.getData() != null) {
                        showNotice(data.getData());
                    } else {
                        ToastUtil.showToast(data.getMsg());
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
     * 显示通知
     *
     * @param bean
     */
    private void showNotice(NewsInfoBean bean) {
        // A null title, author or time is shown as an empty string rather than passed on as null.
        noticeDetailTitle.setText(bean.getTitle() == null ? "" : bean.getTitle());
        noticeAbout.setLeftString(bean.getCreatedBy() == null ? "" : bean.getCreatedBy());
        noticeAbout.setCenterString(bean.getCreatedTime() == null ? "" : bean.getCreatedTime());
        // The read count is followed by the unit suffix; for example, 12 shows as "12 人".
        noticeAbout.setRightString(bean.getReadVolume() + " 人");
        Log.e("转义前的内容", String.valueOf(bean.getInfo()));
        // A null info field becomes an empty string before formatting, so formatHtml always
        // receives a string.
        String content = ListUtils.formatHtml(bean.getInfo() == null ? "" : bean.getInfo());
        Log.e("转义后的内容", content);
        rtContent.setRichText(content);
        rtContent.setLineSpacing(22, 1);
        // setLetterSpacing is called only on Lollipop and later, where the platform TextView
        // method exists.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            rtContent.setLetterSpacing(0.08f);
        }
        rtContent.setTextSize(16);
    }

}
