/*
 * Callback surface for a chat screen: it receives a saved draft to show, single or batched
 * incoming messages, and send or load failures with their context.
 */
package com.zy.zxx.module.chat;

import androidx.annotation.Nullable;

import com.galvevio.base.model.IContainer;
import com.tencent.TIMMessageDraft;
import com.zy.zxx.module.chat.message.Message;

import java.util.List;

public interface ChatListener {


    void showDraft(TIMMessageDraft draft);

    void onNewMessage(@Nullable Message msg);

    void onNewMessages(List<Message> data);

    void onError(int errorCode, String errorMsg, IContainer container);

}
