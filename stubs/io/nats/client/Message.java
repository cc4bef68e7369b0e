/*
 * Stand-in for the NATS client's message: what arrived on a subject, with the subject to reply to.
 */
package io.nats.client;

public class Message {

    private final String subject;
    private final String replyTo;
    private final byte[] data;

    public Message(String subject, String replyTo, byte[] data) {
        this.subject = subject;
        this.replyTo = replyTo;
        this.data = data;
    }

    public String getSubject() {
        return subject;
    }

    public String getReplyTo() {
        return replyTo;
    }

    public byte[] getData() {
        return data;
    }
}
