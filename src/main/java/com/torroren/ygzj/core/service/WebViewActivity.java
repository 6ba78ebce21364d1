/*
 * Shows the page named by the "url" intent extra in a WebView, under a title bar whose left text
 * closes the screen. initView sets up JavaScript, network images, mixed content, UTF-8 encoding
 * and zoom, then loads the URL. The client keeps every link inside the WebView and cancels loading
 * on SSL certificate errors. Back steps through the WebView's history before leaving the screen.
 * onDestroy wipes cache, history and form data, loads a blank page, and then destroys the view.
 */
package com.torroren.ygzj.core.service;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;
import com.torroren.ygzj.base.BaseActivity;

public class WebViewActivity extends BaseActivity {

    protected final String TAG = WebViewActivity.class.getSimpleName();
    @BindView(R.id.phone_login_title)
    SuperTextView phoneLoginTitle;
    @BindView(R.id.web)
    WebView web;
    /**
     * Holds the address from the intent; it is "" when the extra is missing.
     */
    private String url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webiview);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        phoneLoginTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
            }
        });

        url = getIntent().getExtras().getString("url", "");
        Log.e("url", url);

        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setMixedContentMode exists only from API 21 (LOLLIPOP) onward, hence the version
            // check.
            web.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        WebSettings webSettings = web.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setSupportZoom(true);
        web.requestFocus();
        web.loadUrl(url);

        web.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false tells the WebView to load the link itself rather than passing it
                // to another app.
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }

            @Override
            public void onLoadResource(WebView view, String url) {
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError err) {
                // 证书无效时不继续加载
                handler.cancel();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // While the WebView has history, Back goes to the previous page; only on the first page
        // does it close the activity.
        if (web.canGoBack()) {
            web.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // First the stored page data is removed and the view is pointed at about:blank. After the
        // activity's own teardown, loading is stopped, child views are removed, and the WebView is
        // destroyed; nulling web then drops the activity's reference to it.
        web.clearCache(true);
        web.clearHistory();
        web.clearFormData();
        web.loadUrl("about:blank");
        super.onDestroy();
        web.stopLoading();
        web.removeAllViews();
        web.destroy();
        web = null;

    }
}
