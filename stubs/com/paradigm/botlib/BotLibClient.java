/*
 * Stand-in for the Paradigm bot kit's client library (customer-service chat). Its service cannot
 * be had here: the client keeps the session's messages in memory and hands each appended one to
 * the message listener. The user's messages go into the session, where the service side reads
 * them; the service's answers come in through appendMessage.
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
    /** The robot's name that the service gives the app key's session (set up by BotKitClient.init). */
    protected String robotName = "";

    public void setMessageListener(MessageListener listener) {
        this.messageListener = listener;
    }

    public void appendMessage(Message message) {
        messages.add(message);
        if (messageListener != null) {
            messageListener.onAppendMessage(message);
        }
    }

    /** Sends the user's text to the service: it joins the session as the user's message. */
    public void sendMessage(String text) {
        appendMessage(new Message(0, 1, new MessageContentText(text)));
    }

    /** The session's messages so far, oldest first. */
    public List<Message> getMessageList() {
        return new ArrayList<>(messages);
    }

    public void removeAllMessages() {
        messages.clear();
    }

    /** The robot's name as the service names it. */
    public String getRobotName() {
        return robotName;
    }
}
