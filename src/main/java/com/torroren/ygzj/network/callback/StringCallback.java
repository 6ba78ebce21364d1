/*
 * Callback interface that hands a single String result to onResult.
 */
package com.torroren.ygzj.network.callback;

/**
 * 函数回调。响应String类型。
 */
public interface StringCallback {
    void onResult(String result);
}
