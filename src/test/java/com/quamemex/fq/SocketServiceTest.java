/*
 * Runs the chat socket service against the in-process chat socket, driving it through the EventBus
 * helpers and collecting the events it posts. Chat messages arrive as liveCode 5, and the tests
 * expect code 14 whenever the link is reported down; tick moves the main looper's clock so timed
 * work runs.
 */
package com.quamemex.fq;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.quamemex.fq.app.AppUtils;
import com.quamemex.fq.bean.LiveChatBean;
import com.quamemex.fq.bean.UserInfoBean;
import com.quamemex.fq.evenBus.EvenLiveData;
import com.quamemex.fq.service.SocketService;
import com.quamemex.fq.utils.EvenBusUtils;
import com.quamemex.fq.utils.NetUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import server.ChatSocket;

@RunWith(RobolectricTestRunner.class)
public class SocketServiceTest {
    public static class Events {
        /**
         * Copy-on-write, so the test thread can iterate while subscriber calls append.
         */
        final List<EvenLiveData> seen = new CopyOnWriteArrayList<>();

        @Subscribe
        public void on(EvenLiveData e) {
            seen.add(e);
        }

        long count(int code) {
            return seen.stream().filter(e -> e.liveCode == code).count();
        }

        /**
         * A null content matches any content; null is returned until a match arrives, which is
         * what the waits poll.
         */
        LiveChatBean message(String cmd, String content) {
            for (EvenLiveData e : seen) {
                if (e.liveCode == 5 && cmd.equals(e.liveChatBean.getCmd()) && (content == null || content.equals(e.liveChatBean.getContent()))) return e.liveChatBean;
            }
            return null;
        }
    }

    private final Events events = new Events();
    private ServiceController<SocketService> service;

    @Before
    public void setUp() throws Exception {
        // Only Server.up, without StudyServer's sign-in; the echo's sender and self flag are
        // checked against the user set next.
        Server.up();
        UserInfoBean user = new UserInfoBean();
        user.setId("1001");
        user.setName("Alice");
        AppUtils.setUserInfoBean(user);
        SocketService.startService(RuntimeEnvironment.getApplication());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Robolectric only records the start request, so the service is built from that intent and
        // given one start command.
        service = Robolectric.buildService(SocketService.class, started).create().startCommand(0, 1);
        EventBus.getDefault().register(events);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(events);
        service.destroy();
        Server.down();
    }

    private static void connect(String address) {
        LiveChatBean room = new LiveChatBean();
        room.setChannelId("room1");
        room.setAddr(address);
        EvenBusUtils.setLiveMessage(2, room);
    }

    private static void tick() {
        // Runs every task due within the next 10 seconds of looper time, including delayed ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    }

    @Test
    public void joinsTheChannelSendsAndGetsTheMessageBackAndStops() throws Exception {
        connect(ChatSocket.address("room1", "1001"));
        // A cmd 1 message marks the join and is flagged as the user's own.
        Wait.until(() -> events.message("1", null) != null);
        assertTrue(events.message("1", null).isSelf());
        LiveChatBean text = new LiveChatBean();
        text.setCmd("0");
        text.setMsgType(1);
        text.setContent("hello");
        EvenBusUtils.sendLiveMessage(text);
        // The sent text comes back carrying the user's name and the room.
        Wait.until(() -> events.message("0", "hello") != null);
        LiveChatBean back = events.message("0", "hello");
        assertTrue(back.isSelf());
        assertEquals("Alice", back.getSender());
        assertEquals("room1", back.getChannelId());
        JsonObject other = new JsonObject();
        other.addProperty("cmd", "0");
        other.addProperty("userId", "2002");
        other.addProperty("content", "hi");
        // Pushed for another user id, so it must not count as the user's own.
        ChatSocket.push("room1", other);
        Wait.until(() -> events.message("0", "hi") != null);
        assertFalse(events.message("0", "hi").isSelf());

        SocketService.stopService(RuntimeEnvironment.getApplication());
        // Under Robolectric the stop is only recorded, so the recorded request is what is checked.
        assertEquals(SocketService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void destroyingTheServiceClosesItsSocket() throws Exception {
        connect(ChatSocket.address("room1", "1001"));
        Wait.until(() -> events.message("1", null) != null);
        // One member while joined, none once destroy has closed the socket.
        assertEquals(1, ChatSocket.online("room1"));
        service.destroy();
        Wait.until(() -> ChatSocket.online("room1") == 0);
        assertEquals(0, ChatSocket.online("room1"));
    }

    @Test
    public void threeSilentTicksReportTheDropAndCodeEightResetsTheCount() throws Exception {
        connect(ChatSocket.address("room1", "1001"));
        Wait.until(() -> events.message("1", null) != null);
        // No report after three ticks from the join; after code 8 the third tick reports once, and
        // a fourth adds nothing.
        tick();
        tick();
        tick();
        assertEquals(0, events.count(14));
        EvenBusUtils.connectSocket(8);
        // Runs the posted code 8 before the clock moves, so the next ticks count from it.
        shadowOf(Looper.getMainLooper()).idle();
        tick();
        tick();
        assertEquals(0, events.count(14));
        tick();
        assertEquals(1, events.count(14));
        tick();
        assertEquals(1, events.count(14));
    }

    @Test
    public void noLinkReportsTheDropWithoutCrashing() {
        // With no socket yet, code 8 reports the drop at once.
        EvenBusUtils.connectSocket(8);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, events.count(14));
        events.seen.clear();
        LiveChatBean text = new LiveChatBean();
        text.setCmd("0");
        // Sending with no link reports the drop instead of throwing.
        EvenBusUtils.sendLiveMessage(text);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, events.count(14));
        events.seen.clear();
        // An address the test expects to fail, reported within one tick.
        connect("ws://127.0.0.1:1/room1");
        tick();
        assertEquals(1, events.count(14));
    }

    @Test
    public void networkLossStopsTheHeartbeatAndItsReturnAsksToReconnect() throws Exception {
        connect(ChatSocket.address("room1", "1001"));
        Wait.until(() -> events.message("1", null) != null);
        // While the network is lost, five ticks raise no report; its return reports once straight
        // away.
        service.get().OnNetworkConnectChanged(false, NetUtils.NetState.NET_NO);
        for (int i = 0; i < 5; i++) tick();
        assertEquals(0, events.count(14));
        service.get().OnNetworkConnectChanged(true, NetUtils.NetState.NET_NO);
        assertEquals(1, events.count(14));
    }
}
