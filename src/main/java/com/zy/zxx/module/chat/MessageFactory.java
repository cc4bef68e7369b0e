/*
 * Maps Tencent IM messages to the app's Message subclasses by the type of their first element,
 * returning null for null input or unhandled types. createList applies this mapping to a batch and
 * drops the nulls.
 */
package com.zy.zxx.module.chat;

import com.tencent.TIMMessage;
import com.zy.zxx.module.chat.message.CustomMessage;
import com.zy.zxx.module.chat.message.GroupTipMessage;
import com.zy.zxx.module.chat.message.ImageMessage;
import com.zy.zxx.module.chat.message.Message;
import com.zy.zxx.module.chat.message.TextMessage;
import com.zy.zxx.module.chat.message.VoiceMessage;

import java.util.ArrayList;
import java.util.List;

public class MessageFactory {

    private MessageFactory() {

    }

    public static Message create(TIMMessage message) {
        if (message == null) {
            return null;
        }

        // Only element 0 decides the class, so a message with text first and an image second
        // becomes a TextMessage; Text and Face share one class.
        switch (message.getElement(0).getType()) {
            case Text:
            case Face:
                return new TextMessage(message);
            case Image:
                return new ImageMessage(message);
            case Sound:
                return new VoiceMessage(message);

            case GroupTips:
                return new GroupTipMessage(message);

            case Custom:
                return new CustomMessage(message);
        }

        return null;
    }

    public static List<Message> createList(List<TIMMessage> messages) {
        List<Message> result = new ArrayList<>();
        for (TIMMessage message : messages) {
            // Unmapped messages are skipped, so the output keeps the input order with those
            // entries left out.
            if (create(message) != null) {
                result.add(create(message));
            }
        }
        return result;
    }
}
