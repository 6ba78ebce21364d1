/*
 * Builds the signing headers for a request from its parameters, so the same parameters, timestamp
 * and nonce give the same x-sign.
 */
package com.torroren.ygzj.util;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * 请求签名：参数按键名排序拼成 key=value&...，再加上时间戳和随机串，取 MD5 作为签名，
 * 三者放进请求头。
 */
public class ParamsSignUtil {

    public static Map<String, String> getSignHeaders(Map<String, String> params) {
        String timestamp = String.valueOf(System.currentTimeMillis());
        // A random UUID with dashes removed gives 32 hex characters, so each call has a different
        // nonce.
        String nonce = UUID.randomUUID().toString().replace("-", "");
        StringBuilder sb = new StringBuilder();
        // TreeMap sorts keys in natural string order: {b=2, a=1} gives
        // "a=1&b=2&timestamp=…&nonce=…". A null key throws, a null value is written as null, and
        // empty params start the string at timestamp.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        sb.append("timestamp=").append(timestamp).append("&nonce=").append(nonce);

        Map<String, String> headers = new HashMap<>();
        headers.put("x-timestamp", timestamp);
        headers.put("x-nonce", nonce);
        headers.put("x-sign", Md5Util.md5(sb.toString()));
        return headers;
    }
}
