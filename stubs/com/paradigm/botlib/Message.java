/* Stand-in for the Paradigm bot kit's chat message (see BotLibClient). */
package com.paradigm.botlib;

public class Message {

    private final int direction;
    private final int contentType;
    private final Object content;

    /** direction: 1 the robot's, 2 the service's, others the user's; contentType 1 is text. */
    public Message(int direction, int contentType, Object content) {
        this.direction = direction;
        this.contentType = contentType;
        this.content = content;
    }

    public int getDirection() {
        return direction;
    }

    public int getContentType() {
        return contentType;
    }

    public Object getContent() {
        return content;
    }
}
