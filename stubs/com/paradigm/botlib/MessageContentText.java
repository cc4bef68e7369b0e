/* Stand-in for the Paradigm bot kit's text content (see BotLibClient). */
package com.paradigm.botlib;

public class MessageContentText {

    private final String text;

    public MessageContentText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
