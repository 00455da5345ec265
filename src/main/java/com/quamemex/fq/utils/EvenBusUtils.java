package com.quamemex.fq.utils;

import com.quamemex.fq.bean.LiveChatBean;
import com.quamemex.fq.evenBus.EvenLiveData;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts live-room events. Codes: 2 connect, 3 disconnect, 4 send, 5 incoming, 7 tab badge,
 * 8 heartbeat now, 9/10 mini live bar on/off, 11/12 danmaku transparency, 14 link lost.
 */
public class EvenBusUtils {
    public static void senLiveCode(int code) {
        EventBus.getDefault().post(new EvenLiveData(code));
    }

    public static void connectSocket(int code) {
        senLiveCode(code);
    }

    public static void setLiveMessage(int code, LiveChatBean bean) {
        EvenLiveData data = new EvenLiveData(code);
        data.liveChatBean = bean;
        EventBus.getDefault().post(data);
    }

    public static void getLiveMessage(LiveChatBean bean) {
        setLiveMessage(5, bean);
    }

    public static void sendLiveMessage(LiveChatBean bean) {
        setLiveMessage(4, bean);
    }
}
