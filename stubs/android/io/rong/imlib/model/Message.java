// Stand-in for RongCloud IMLib (io.rong.imlib.model.Message): a received chat message. The
// stand-in has no chat server: a message is received only when a test delivers one
// (RongIM.receiveText).
package io.rong.imlib.model;

public class Message {

    private final String senderUserId;
    private final MessageContent content;
    private final String extra;
    private final long receivedTime;

    public Message(String senderUserId, MessageContent content, String extra, long receivedTime) {
        this.senderUserId = senderUserId;
        this.content = content;
        this.extra = extra;
        this.receivedTime = receivedTime;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public MessageContent getContent() {
        return content;
    }

    public String getExtra() {
        return extra;
    }

    /** Milliseconds since the epoch. */
    public long getReceivedTime() {
        return receivedTime;
    }
}
