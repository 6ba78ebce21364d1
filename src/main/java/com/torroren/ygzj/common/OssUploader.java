/*
 * Uploads files to an OSS bucket through one shared client. getInstance builds the client from the
 * ygzj.api system property and rebuilds it when that value changes. upload sends the file
 * asynchronously under a random key; on success it posts the object's address to the current
 * callback on the main thread, and on failure it logs the error and shows a toast.
 */
package com.torroren.ygzj.common;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.util.ToastUtil;

import java.io.File;
import java.util.UUID;

/**
 * 阿里云 OSS 图片上传（单例）。upload 异步上传一个文件，每个文件传完后在主线程回调
 * UploadCallback，带上该文件的访问地址。设置了系统属性 ygzj.api 时，上传经它代理（http）发出。
 */
public class OssUploader {
    private static final String TAG = "OssUploader";
    private static final String ENDPOINT = "https://oss.example/";
    private static final String BUCKET = "ygzj-images";
    private static final String ACCESS_KEY_ID = "oss-access-key-id";
    private static final String ACCESS_KEY_SECRET = "oss-access-key-secret";
    private static final String DIR = "sign/";

    private static OssUploader instance;

    private final String api;
    private final String endpoint;
    private final OSS oss;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private UploadCallback callback;

    private OssUploader(String api) {
        this.api = api;
        ClientConfiguration conf = new ClientConfiguration();
        if (TextUtils.isEmpty(api)) {
            endpoint = ENDPOINT;
        } else {
            // With a proxy set, the same host is reached over http instead of https, and the proxy
            // host and port are both read from the ygzj.api address.
            endpoint = ENDPOINT.replace("https:", "http:");
            conf.setProxyHost(Uri.parse(api).getHost());
            conf.setProxyPort(Uri.parse(api).getPort());
        }
        oss = new OSSClient(AppLike.appContext, endpoint,
                new OSSPlainTextAKSKCredentialProvider(ACCESS_KEY_ID, ACCESS_KEY_SECRET), conf);
    }

    public static synchronized OssUploader getInstance() {
        String api = System.getProperty("ygzj.api", "");
        // ygzj.api 换了（另一台后端）就重建
        if (instance == null || !instance.api.equals(api)) {
            instance = new OssUploader(api);
        }
        return instance;
    }

    /**
     * 回调在主线程执行；之后的 upload 都用最近一次设置的回调。
     */
    public void setCallback(UploadCallback callback) {
        this.callback = callback;
    }

    public void upload(File file) {
        // Example: a.jpg becomes sign/ followed by a 32-character UUID without hyphens, an
        // underscore and a.jpg, which keeps repeated uploads of one file name apart.
        final String key = DIR + UUID.randomUUID().toString().replace("-", "") + "_" + file.getName();
        PutObjectRequest request = new PutObjectRequest(BUCKET, key, file.getAbsolutePath());
        oss.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, final PutObjectResult result) {
                // The address is built on the thread the SDK calls back on; only the delivery is
                // posted to the main thread.
                final String url = objectUrl(key);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // callback is read when the post runs, so whichever callback is set at
                        // that moment receives the result, or none does.
                        if (callback != null) {
                            callback.onUploaded(result, url);
                        }
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // Whichever of the two exceptions is non-null is logged; the user only sees a
                // generic toast.
                Log.e(TAG, "上传失败：" + key, clientException != null ? clientException : serviceException);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast("图片上传失败，请重试");
                    }
                });
            }
        });
    }

    /**
     * 对象的访问地址，与 SDK 发请求的地址一致：IP 地址的 endpoint 用 /bucket/key，
     * 自有域名（CNAME）直接用 /key。
     */
    private String objectUrl(String key) {
        Uri uri = Uri.parse(endpoint);
        // A host made only of digits and dots counts as an IP address and gets the bucket as the
        // first path segment; any other host is followed directly by the key. getEncodedAuthority
        // keeps an explicit port.
        boolean ip = uri.getHost() != null && uri.getHost().matches("[0-9.]+");
        return uri.getScheme() + "://" + uri.getEncodedAuthority() + "/" + (ip ? BUCKET + "/" : "") + key;
    }

    public interface UploadCallback {
        void onUploaded(PutObjectResult result, String fileUrl);
    }
}
