// Stand-in for RongCloud IMKit (io.rong.imkit.RongIMClientWrapper): the kit's view of the chat
// client's connection.
package io.rong.imkit;

import io.rong.imlib.RongIMClient;

public class RongIMClientWrapper {

    RongIMClientWrapper() {
    }

    /** CONNECTED after a successful RongIM.connect; null before, or after a refused token. */
    public RongIMClient.ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return RongIM.connectionStatus;
    }
}
