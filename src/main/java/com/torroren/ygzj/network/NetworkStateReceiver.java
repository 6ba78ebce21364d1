/*
 * Receives connectivity broadcasts and fans the result out to registered NetworkStateListener
 * objects. All state is static, so every receiver instance updates the same connection flag,
 * network type and listener list. Each matching broadcast notifies every listener, whether or not
 * the state changed.
 */
package com.torroren.ygzj.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import java.util.ArrayList;

public class NetworkStateReceiver extends BroadcastReceiver {
    private static Boolean connected = false; // 所有网络可用状态检测结果
    public static long lastChangeTime = 0;
    private static BroadcastReceiver receiver = null;
    private static NetworkUtils.NetType currentNetType;
    private static ArrayList<NetworkStateListener> listeners;   // 改变网络状态监听器

    static {
        listeners = new ArrayList<>();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The instance is remembered only when a broadcast arrives, so unregister before the first
        // broadcast does nothing.
        this.receiver = this;
        if (intent.getAction().equalsIgnoreCase(ConnectivityManager.CONNECTIVITY_ACTION)
                || intent.getAction().equalsIgnoreCase("os.android.net.conn.CONNECTIVITY_CHANGE")) {
            if (!NetworkUtils.isNetworkAvailable(context)) {
                this.connected = false;
            } else {
                // currentNetType is updated only while a network is available, and listeners
                // receive it only in that case.
                currentNetType = NetworkUtils.getNetType(context);
                this.connected = true;
            }
            notifyListeners();
        }
    }

    public static void unregister(Context context) {
        if (receiver != null)
            try {
                // Exceptions, such as the IllegalArgumentException Android throws for a receiver
                // that is not registered, are swallowed.
                context.getApplicationContext().unregisterReceiver(receiver);
            } catch (Exception e) {

            }
    }

    public static Boolean isConnected() {
        return connected;
    }

    private void notifyListeners() {
        for (int i = 0; i < listeners.size(); i++) {
            NetworkStateListener listener = listeners.get(i);
            // null entries in the list are skipped.
            if (listener != null) {
                if (isConnected()) {
                    listener.onNetworkAvailable(currentNetType);
                } else {
                    listener.onNetworkUnavailable();
                }
            }
        }
    }

    public static void addListener(NetworkStateListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        // Duplicates are allowed: a listener added twice is notified twice and needs two
        // removeListener calls, since each removes one occurrence.
        listeners.add(listener);
    }

    /**
     * A component that added a listener removes it here when it is destroyed, so the static list
     * does not keep it.
     */
    public static void removeListener(NetworkStateListener listener) {
        listeners.remove(listener);
    }
}
