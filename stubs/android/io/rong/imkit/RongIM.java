// Stand-in for RongCloud IMKit (io.rong.imkit.RongIM): the chat kit. No chat server is reached:
// connect accepts the tokens the backend stand-in hands out ("rong-" + the user's phone, the
// user's chat id), and the chat screens are the app's own activities, started by rong:// intents.
// A message from another user arrives only when a test delivers it (receiveText).
package io.rong.imkit;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RongIM {

    public interface OnReceiveUnreadCountChangedListener {
        void onMessageIncreased(int count);
    }

    public interface UserInfoProvider {
        /** The info of the user with this chat id, or null when unknown. */
        UserInfo getUserInfo(String userId);
    }

    private static final String TOKEN_PREFIX = "rong-";

    private static final RongIM instance = new RongIM();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Read by RongIMClientWrapper. */
    static RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus;

    private static UserInfoProvider userInfoProvider;
    private static boolean isCacheUserInfo;
    private static RongIMClient.OnReceiveMessageListener onReceiveMessageListener;
    private static final Map<Conversation.ConversationType, InputProvider.ExtendProvider[]> inputExtensionProviders =
            new HashMap<Conversation.ConversationType, InputProvider.ExtendProvider[]>();

    private final RongIMClientWrapper rongIMClient = new RongIMClientWrapper();
    private final Map<String, UserInfo> userInfoCache = new HashMap<String, UserInfo>();
    private final Map<String, Integer> unread = new HashMap<String, Integer>();
    private UserInfo currentUserInfo;
    private boolean messageAttachedUserInfo;
    private OnReceiveUnreadCountChangedListener onReceiveUnreadCountChangedListener;
    private Conversation.ConversationType unreadCountConversationType;

    private RongIM() {
    }

    public static RongIM getInstance() {
        return instance;
    }

    /**
     * Answers on the main looper: a token "rong-" + user id connects as that user (onSuccess with
     * the id); any other token is refused (onTokenIncorrect).
     */
    public static void connect(final String token, final RongIMClient.ConnectCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (token != null && token.startsWith(TOKEN_PREFIX)
                        && token.length() > TOKEN_PREFIX.length()) {
                    connectionStatus = RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED;
                    callback.onSuccess(token.substring(TOKEN_PREFIX.length()));
                } else {
                    connectionStatus = null;
                    callback.onTokenIncorrect();
                }
            }
        });
    }

    public RongIMClientWrapper getRongIMClient() {
        return rongIMClient;
    }

    /**
     * The provider is only stored. Nothing here asks it, whereas RongIM asks it for users it must
     * show and caches the answer when isCacheUserInfo is true.
     */
    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        RongIM.userInfoProvider = provider;
        RongIM.isCacheUserInfo = isCacheUserInfo;
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        RongIM.onReceiveMessageListener = listener;
    }

    public static void resetInputExtensionProvider(Conversation.ConversationType conversationType,
            InputProvider.ExtendProvider[] providers) {
        inputExtensionProviders.put(conversationType, providers);
    }

    public void setOnReceiveUnreadCountChangedListener(OnReceiveUnreadCountChangedListener listener,
            Conversation.ConversationType conversationType) {
        this.onReceiveUnreadCountChangedListener = listener;
        this.unreadCountConversationType = conversationType;
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
        this.currentUserInfo = userInfo;
    }

    /**
     * The flag is only stored. Sent messages carry no user info in this stub, unlike RongIM, which
     * attaches the current user info when this is true.
     */
    public void setMessageAttachedUserInfo(boolean attached) {
        this.messageAttachedUserInfo = attached;
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        userInfoCache.put(userInfo.getUserId(), userInfo);
    }

    /** The info put by refreshUserInfoCache for this chat id, or null. */
    public UserInfo getUserInfoFromCache(String userId) {
        return userInfoCache.get(userId);
    }

    /**
     * For tests only (nothing in the app calls it): the chat server delivers a text message from
     * another user. On the main looper the chat joins the conversation list (without a title), the
     * message goes to the receive listener and the grown unread count to the unread listener.
     */
    public static void receiveText(final String senderUserId, final String text) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                addConversation(senderUserId, null);
                Integer count = instance.unread.get(senderUserId);
                instance.unread.put(senderUserId, count == null ? 1 : count + 1);
                if (onReceiveMessageListener != null) {
                    onReceiveMessageListener.onReceived(new Message(senderUserId, TextMessage.obtain(text), null,
                            System.currentTimeMillis()), 0);
                }
                instance.notifyUnread();
            }
        });
    }

    private void notifyUnread() {
        // This sums all chats, whatever unreadCountConversationType holds. RongIM counts only the
        // types given with the listener.
        int total = 0;
        for (Integer count : unread.values()) {
            total += count;
        }
        if (onReceiveUnreadCountChangedListener != null) {
            onReceiveUnreadCountChangedListener.onMessageIncreased(total);
        }
    }

    private static void addConversation(String targetUserId, String title) {
        List<Conversation> conversations = RongIMClient.getInstance().getConversationList();
        for (Conversation conversation : conversations) {
            if (conversation.getTargetId().equals(targetUserId)) {
                return;
            }
        }
        conversations.add(new Conversation(Conversation.ConversationType.PRIVATE, targetUserId, title));
    }

    /**
     * Adds the chat to the conversation list (once per target), marks its messages read and opens
     * it: ACTION_VIEW rong://&lt;package&gt;/conversation/private?targetId=&lt;id&gt;&amp;title=&lt;title&gt;,
     * with the extras "target" (the id) and "name" (the title) that the chat activity reads.
     */
    public void startPrivateChat(FragmentActivity context, String targetUserId, String title) {
        addConversation(targetUserId, title);
        if (unread.remove(targetUserId) != null) {
            notifyUnread();
        }
        Uri uri = Uri.parse("rong://" + context.getPackageName()).buildUpon()
                .appendPath("conversation")
                .appendPath(Conversation.ConversationType.PRIVATE.getName())
                .appendQueryParameter("targetId", targetUserId)
                .appendQueryParameter("title", title)
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // RongIM sends only the URI. These extras exist only in this stub.
        intent.putExtra("target", targetUserId);
        intent.putExtra("name", title);
        context.startActivity(intent);
    }

    /** Opens the conversation list: ACTION_VIEW rong://&lt;package&gt;/conversationlist. */
    public void startConversationList(FragmentActivity context) {
        Uri uri = Uri.parse("rong://" + context.getPackageName()).buildUpon()
                .appendPath("conversationlist")
                .build();
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
