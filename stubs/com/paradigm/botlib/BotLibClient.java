/*
 * Stand-in for the Paradigm bot kit's client library (customer-service chat). Its service cannot
 * be had here: the client keeps the session's messages in memory and hands each appended one to
 * the message listener.
 */
package com.paradigm.botlib;

import java.util.ArrayList;
import java.util.List;

public class BotLibClient {

    public interface MessageListener {
        void onAppendMessage(Message message);

        void onReceivedSuggestion(ArrayList<MenuItem> suggestionMenu);
    }

    public interface ConnectionListener {
        void onConnectionStateChanged(int connectionState);
    }

    private final List<Message> messages = new ArrayList<>();
    private MessageListener messageListener;

    public void setMessageListener(MessageListener listener) {
        this.messageListener = listener;
    }

    public void appendMessage(Message message) {
        messages.add(message);
        if (messageListener != null) {
            messageListener.onAppendMessage(message);
        }
    }

    public void removeAllMessages() {
        messages.clear();
    }

    /** The robot's name as the service names it; this stand-in has none. */
    public String getRobotName() {
        return "";
    }
}
