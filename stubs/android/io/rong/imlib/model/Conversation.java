// Stand-in for RongCloud IMLib (io.rong.imlib.model.Conversation): a chat with another user.
package io.rong.imlib.model;

/**
 * A private chat started in this process; the other user's id is the sender id.
 */
public class Conversation {

    public enum ConversationType {
        PRIVATE("private");

        private final String name;

        ConversationType(String name) {
            this.name = name;
        }

        /** The name used for the type in rong:// URIs. */
        public String getName() {
            return name;
        }
    }

    private final ConversationType conversationType;
    private final String senderUserId;
    private final String conversationTitle;

    public Conversation(ConversationType conversationType, String targetId, String title) {
        this.conversationType = conversationType;
        this.senderUserId = targetId;
        this.conversationTitle = title;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    /** The title the chat was started with. */
    public String getConversationTitle() {
        return conversationTitle;
    }
}
