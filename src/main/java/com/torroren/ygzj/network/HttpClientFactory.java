/*
 * Builds the OkHttp clients behind every ApiService: one shared builder carries TLS from the
 * platform trust store, logging, the header interceptor, 30-second timeouts and the persistent
 * cookie jar. Each createClient call returns a fresh client from that builder. HeaderInterceptor
 * then rewrites every outgoing request, choosing its host and adding the app id, app version and
 * saved token headers.
 */
package com.torroren.ygzj.network;

import android.util.Log;

import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.util.SpUtil;

import java.io.IOException;
import java.security.KeyStore;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class HttpClientFactory {

    private static OkHttpClient.Builder builder;
    private static X509TrustManager trustManager;

    public static OkHttpClient createClient() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // Level BODY logs full requests and responses, including the token header, so only debug builds use it.
        logging.setLevel(AppLike.DEBUG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        // The builder is made once; the null check is repeated inside the class lock so a thread
        // that waited does not rebuild it. The logging interceptor made above is used only by the
        // call that builds it.
        if (builder == null) {
            synchronized (HttpClientFactory.class) {
                if (builder == null) {
                    try {
                        // Java evaluates arguments left to right, so createSslSocketFactory runs
                        // and sets trustManager before trustManager is read as the second
                        // argument.
                        builder = new OkHttpClient.Builder()
                                .sslSocketFactory(createSslSocketFactory(), trustManager)
                                .addInterceptor(logging)
                                .addInterceptor(new HttpClientFactory.HeaderInterceptor())
                                .connectTimeout(30, TimeUnit.SECONDS)
                                .writeTimeout(30, TimeUnit.SECONDS)
                                .readTimeout(30, TimeUnit.SECONDS)
                                .cookieJar(AppCookieJar.getInstance());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // Clients built from one builder share its interceptors, timeouts and cookie jar.
        return builder.build();
    }

    public static SSLSocketFactory createSslSocketFactory()
            throws Exception {
        // Use the platform's default trust store
        TrustManagerFactory trustManagerFactory =
                TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagerFactory.init((KeyStore) null);
        // The first trust manager is kept as the X509TrustManager OkHttp needs alongside the
        // socket factory; the cast assumes it is one.
        trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];

        final SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(null, trustManagerFactory.getTrustManagers(), new java.security.SecureRandom());
        return sslContext.getSocketFactory();
    }


    // Picks the target host from the "Authorization" header and adds app headers to every request.
    // The system property ygzj.api (for example http://127.0.0.1:8080/) points every host at it.
    public static class HeaderInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            HttpUrl currUrl = request.url();
            Request.Builder builder = request.newBuilder();
            // The Authorization header carries a host key, not credentials; it is removed below so
            // the server never sees it, and only its first value counts.
            List<String> hostKeys = request.headers("Authorization");
            // api is null unless the ygzj.api property parses as an http or https URL.
            HttpUrl api = HttpUrl.parse(System.getProperty("ygzj.api", ""));
            if (hostKeys != null && hostKeys.size() > 0) {
                builder.removeHeader("Authorization");
                String hostKey = hostKeys.get(0);
                HttpUrl host;
                if ("DDGJ".equals(hostKey)) {
                    host = HttpUrl.parse("https://shop.example/");
                } else if ("SGY".equals(hostKey)) {
                    host = HttpUrl.parse("https://backend.example/");
                } else if ("PAY".equals(hostKey)) {
                    host = HttpUrl.parse("https://payment.example/");
                } else {
                    // Any unrecognised key falls back to the main host.
                    host = HttpUrl.parse("https://main.example/");
                }
                if (api != null) {
                    host = api;
                }
                HttpUrl url = currUrl.newBuilder().scheme(host.scheme()).host(host.host()).port(host.port()).build();
                // header replaces any existing value of the same name; the token is read from
                // preferences on every request, so clearing APP_TOKEN takes effect at once.
                Request newRequest = builder.url(url)
                        .method(request.method(), request.body())
                        .header("x-app-id", AppLike.APPID)
                        .header("x-app-version", "2.3.6.0")
                        .header("token", SpUtil.getUserDataString(AppLike.appContext, "APP_TOKEN", "")).build();

                if (AppLike.DEBUG) {
                    Log.i("请求头部：", newRequest.headers().toString());
                }
                return chain.proceed(newRequest);
            } else {
                // Without Authorization, the host from the Retrofit base URL is kept unless ygzj.api is set.
                if (api != null) {
                    builder.url(currUrl.newBuilder().scheme(api.scheme()).host(api.host()).port(api.port()).build());
                }
                Request newRequest = builder
                        .method(request.method(), request.body())
                        .header("x-app-id", AppLike.APPID)
                        .header("x-app-version", "2.3.6.0")
                        .header("token", SpUtil.getUserDataString(AppLike.appContext, "APP_TOKEN", "")).build();

                if (AppLike.DEBUG) {
                    Log.i("请求头部：", newRequest.headers().toString());
                }
                return chain.proceed(newRequest);
            }
        }
    }


}
