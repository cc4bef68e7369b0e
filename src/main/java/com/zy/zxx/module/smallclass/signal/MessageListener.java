/*
 * Receives send outcomes and incoming custom IM elements from a signalling channel.
 */
package com.zy.zxx.module.smallclass.signal;

import com.tencent.TIMCustomElem;

/**
 * 消息监听
 */
public interface MessageListener {

    void onSendSuccess();

    void onSendError(int errorCode, String errMsg);

    void onNewMessage(TIMCustomElem elem);
}
