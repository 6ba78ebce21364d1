/*
 * Answers whether the device has a connected network and which kind it is, using the active
 * network reported by ConnectivityManager.
 */
package com.torroren.ygzj.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态工具类。
 */
public class NetworkUtils {

    public enum NetType {
        WIFI, MOBILE, OTHER, NONE
    }

    /**
     * Returns null when the connectivity service is unavailable or there is no active network, and
     * both public methods treat null as offline.
     */
    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    public static NetType getNetType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // A network that exists but is not connected counts as NONE, so callers never see WIFI or
        // MOBILE for a link still connecting.
        if (info == null || !info.isConnected()) {
            return NetType.NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetType.WIFI;
        } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return NetType.MOBILE;
        }
        // Any other connected type, such as ethernet or Bluetooth, falls here.
        return NetType.OTHER;
    }
}
