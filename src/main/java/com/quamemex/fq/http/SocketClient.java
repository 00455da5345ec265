/*
 * Adapts the Java-WebSocket client for the live room: every text frame is handed unchanged to the
 * owning SocketService, while open, close and error are only logged.
 */
package com.quamemex.fq.http;

import com.quamemex.fq.service.SocketService;
import com.quamemex.fq.utils.LogUtils;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;

/**
 * The live room's chat socket; each frame goes to SocketService.detailMessage.
 */
public class SocketClient extends WebSocketClient {
    private final SocketService service;

    public SocketClient(URI uri, SocketService service) {
        super(uri);
        this.service = service;
    }

    @Override
    public void onOpen(ServerHandshake handshake) {
        LogUtils.e("SocketClient", "open");
    }

    /**
     * This runs on the socket's read thread, not the main thread, so detailMessage must switch
     * threads before touching views.
     */
    @Override
    public void onMessage(String message) {
        service.detailMessage(message);
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        LogUtils.e("SocketClient", "closed " + reason);
    }

    @Override
    public void onError(Exception ex) {
        LogUtils.e("SocketClient", "error " + ex);
    }
}
