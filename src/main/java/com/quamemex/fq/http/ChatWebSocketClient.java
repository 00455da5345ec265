/*
 * Keeps at most one chat WebSocket for the whole app: initChatWebSocket closes any previous
 * client, then opens a new one with the login cert in the query string, and the callbacks only
 * log. Both methods share one lock, so a close cannot interleave with a reconnect.
 */
package com.quamemex.fq.http;

import com.quamemex.fq.app.AppUtils;
import com.quamemex.fq.common.Config;
import com.quamemex.fq.utils.LogUtils;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;

/**
 * The app-wide chat socket of a logged-in user.
 */
public class ChatWebSocketClient {
    private static final ChatWebSocketClient INSTANCE = new ChatWebSocketClient();
    private WebSocketClient client;

    public static ChatWebSocketClient getInstance() {
        return INSTANCE;
    }

    public synchronized void initChatWebSocket() {
        close();
        // The cert is read at connect time, so a new login needs another call here; connect()
        // returns at once, and the handshake finishes on the library's own thread.
        client = new WebSocketClient(URI.create(Config.CHAT_SOCKET_URL + "?cert=" + AppUtils.getLoginBean().getCert())) {
            @Override
            public void onOpen(ServerHandshake handshake) {
                LogUtils.i("chat socket open");
            }

            @Override
            public void onMessage(String message) {
                LogUtils.i("chat socket: " + message);
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                LogUtils.i("chat socket closed " + reason);
            }

            @Override
            public void onError(Exception ex) {
                LogUtils.e("chat socket: " + ex);
            }
        };
        client.connect();
    }

    public synchronized void close() {
        if (client != null) {
            client.close();
            client = null;
        }
    }
}
