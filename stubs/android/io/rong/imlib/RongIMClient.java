// Stand-in for RongCloud IMLib (io.rong.imlib.RongIMClient): the chat client. It holds the
// conversations started in this process; no chat server is reached.
package io.rong.imlib;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

public class RongIMClient {

    /** Answers RongIM.connect on the main looper. */
    public static abstract class ConnectCallback {

        /** Connected as the user with this id. */
        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);

        /** The token names no user; the connection is not made. */
        public abstract void onTokenIncorrect();
    }

    public interface ConnectionStatusListener {

        enum ConnectionStatus {
            CONNECTED
        }
    }

    /**
     * No values here, unlike RongCloud's, so onError can only ever be given null.
     */
    public enum ErrorCode {
    }

    public interface OnReceiveMessageListener {

        /** Returns true when the message is handled. */
        boolean onReceived(Message message, int left);
    }

    private static final RongIMClient instance = new RongIMClient();

    private final List<Conversation> conversations = new ArrayList<Conversation>();

    private RongIMClient() {
    }

    public static RongIMClient getInstance() {
        return instance;
    }

    /** The conversations started in this process, oldest first; RongIM adds to it. */
    public List<Conversation> getConversationList() {
        return conversations;
    }
}
