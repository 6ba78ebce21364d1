/*
 * Binds a Handler to the main looper whatever thread creates it, and stores the owner only weakly.
 */
package com.torroren.ygzj.common;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * 主线程 Handler，只弱引用持有者，不阻止页面被回收。
 */
public class WeakHandler<T> extends Handler {

    private final WeakReference<T> owner;

    public WeakHandler(T owner) {
        super(Looper.getMainLooper());
        this.owner = new WeakReference<>(owner);
    }
}
