/*
 * Share listener that logs the start and any errors and toasts success or failure, but only while
 * the page it was given is still alive and not finishing.
 */
package com.torroren.ygzj.common;

import android.app.Activity;
import android.util.Log;

import com.torroren.ygzj.util.ToastUtil;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.ref.WeakReference;

/**
 * 友盟分享结果监听，吐司告知分享结果；页面只弱引用持有，页面已关闭时不再提示。
 * 需要别的提示时，子类覆写对应方法。
 */
public class ShareResultListener implements UMShareListener {

    private static final String TAG = ShareResultListener.class.getSimpleName();
    private final WeakReference<Activity> owner;
    /**
     * Tells "no page given" apart from "page already collected", which the weak reference alone
     * cannot distinguish.
     */
    private final boolean hasOwner;

    /**
     * activity 可为 null（例如 Fragment 字段初始化时 getActivity() 尚未就绪），此时总会提示。
     */
    public ShareResultListener(Activity activity) {
        this.owner = new WeakReference<>(activity);
        this.hasOwner = activity != null;
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
        Log.d(TAG, "开始分享：" + platform);
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        if (isShowing()) {
            ToastUtil.showToast(platform + " 分享成功啦");
        }
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        Log.e(TAG, "分享失败：" + platform, t);
        if (isShowing()) {
            // The error message is appended only when one exists.
            ToastUtil.showToast(platform + " 分享失败啦" + (t != null && t.getMessage() != null ? "：" + t.getMessage() : ""));
        }
    }

    /**
     * 没有传入页面，或传入的页面仍在且未关闭。
     */
    private boolean isShowing() {
        if (!hasOwner) return true;
        Activity activity = owner.get();
        // A collected or finishing page suppresses the toast, so no toast follows a closed page.
        return activity != null && !activity.isFinishing();
    }
}
