// Stand-in for RongCloud IMLib (io.rong.imlib.model.Message): a received chat message. The
// stand-in has no chat server, so no message is ever received.
package io.rong.imlib.model;

public class Message {

    private final MessageContent content;
    private final String extra;
    private final long receivedTime;

    private Message(MessageContent content, String extra, long receivedTime) {
        this.content = content;
        this.extra = extra;
        this.receivedTime = receivedTime;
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
