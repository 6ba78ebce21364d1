/*
 * Downloads a URL to a file with OkHttpUtils, writing into destDir under fileName, and forwards
 * progress, failure and the finished file to a DownloadListener. Each callback, progress updates
 * included, first closes the loading dialog.
 */
package com.torroren.ygzj.network;

import com.torroren.ygzj.widgets.LoadingDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

public class FileDownloader {
    public static void download(String url, String destDir, String fileName,
                                DownloadListener listener) {
        OkHttpUtils.get().url(url).build().execute(new FileCallBack(destDir, fileName) {
            @Override
            public void inProgress(float progress, long total, int id) {
                LoadingDialog.dismiss();
                // listener is used without a null check, so callers must pass one.
                listener.onProgress(progress, total);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LoadingDialog.dismiss();
                // Only the exception's message is passed on, which may be null.
                listener.onError(e.getMessage());
            }

            @Override
            public void onResponse(File response, int id) {
                LoadingDialog.dismiss();
                listener.onSuccess(response);
            }
        });
    }


    public interface DownloadListener {
        void onSuccess(File file);

        void onProgress(float progress, long total);

        void onError(String msg);
    }
}
