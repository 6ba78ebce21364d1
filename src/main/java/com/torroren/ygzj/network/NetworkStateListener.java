package com.torroren.ygzj.network;

/**
 * 网络状态监听器
 */
public class NetworkStateListener {

    /**
     * 可用网络有变动
     * @param cNetType 可用的网络类型
     */
    public void onNetworkAvailable(NetworkUtils.NetType cNetType){

    }
        
    /**
     * 系统没有可用的网络
     */
    public void onNetworkUnavailable(){}
}
