// Stand-in for RongCloud IMLib (io.rong.imlib.model.Conversation): a chat with another user.
package io.rong.imlib.model;

/**
 * A private chat started in this process with another user, the target.
 */
public class Conversation {

    /**
     * Only PRIVATE here; RongCloud's ConversationType also has GROUP, DISCUSSION, SYSTEM and other
     * types.
     */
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
    private final String targetId;
    private final String conversationTitle;

    public Conversation(ConversationType conversationType, String targetId, String title) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.conversationTitle = title;
    }

    public String getTargetId() {
        return targetId;
    }

    /** The title the chat was started with. */
    public String getConversationTitle() {
        return conversationTitle;
    }
}
