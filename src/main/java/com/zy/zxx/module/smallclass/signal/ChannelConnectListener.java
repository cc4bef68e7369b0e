package com.zy.zxx.module.smallclass.signal;

/**
 * 连接状态回调
 */
public interface ChannelConnectListener {

    /**
     * NATS 连接失败
     */
    void onNatsError(Exception e);

    /**
     * NATS 连接
     */
    void onNatsConnected();

    /**
     * NATS 断开连接
     */
    void onNatsDisconnected();

    /**
     * IM 连接成功回调
     */
    void onIMConnected();

    /**
     * IM 断开连接
     */
    void onIMDisconnected();

    /**
     * IM 错误回调
     */
    void onIMError(int errorCode, String msg);
}
