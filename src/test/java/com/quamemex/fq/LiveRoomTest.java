/*
 * Runs the live and replay rooms end to end: the player, the chat socket service, server commands,
 * lost-link handling, sign-up for a replay and saving progress. open hands a room description to
 * LivePlayerUtils, which starts the host activity; the test builds that activity itself and keeps
 * its room fragment, while the player comes from the shared LivePlayerUtils instance. joinChat
 * starts the socket service the room requested, and push sends server messages to the same room
 * through ChatSocket. Waiting uses until, which advances the main looper's fake clock so that
 * delayed work posted there gets to run.
 */
package com.quamemex.fq;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.quamemex.fq.app.AppUtils;
import com.quamemex.fq.bean.CourseInfoBean;
import com.quamemex.fq.bean.LiveChatBean;
import com.quamemex.fq.bean.UserInfoBean;
import com.quamemex.fq.bean.WatListInfo;
import com.quamemex.fq.evenBus.EvenLiveData;
import com.quamemex.fq.service.SocketService;
import com.quamemex.fq.ui.home.activity.MainActivity;
import com.quamemex.fq.base.CommonActivity;
import com.quamemex.fq.video.fragment.live.LiveAskFragment;
import com.quamemex.fq.video.fragment.live.LiveChatFragment;
import com.quamemex.fq.video.fragment.live.LiveDetailFragment;
import com.quamemex.fq.video.fragment.live.LiveNoticeFragment;
import com.quamemex.fq.video.utils.LivePlayerUtils;
import com.quamemex.fq.video.view.AliVodPlayerView;
import com.warrioren.and.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import master.flame.danmaku.ui.widget.DanmakuView;
import server.ChatSocket;
import server.StudyApi;

@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {
    /**
     * Collects the liveCode of every EvenLiveData event while registered; the copy-on-write list
     * lets the test read it while events are being added.
     */
    public static class Codes {
        final List<Integer> seen = new CopyOnWriteArrayList<>();

        @Subscribe
        public void on(EvenLiveData e) {
            seen.add(e.liveCode);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<CommonActivity> host;
    private ServiceController<SocketService> service;
    /**
     * Holds the room fragment of the current host and is replaced by each call to open.
     */
    private LiveDetailFragment room;

    @Before
    public void setUp() throws Exception {
        StudyServer.start();
        UserInfoBean user = new UserInfoBean();
        // Id "1001" is the user that ChatSocket.mute and StudyApi.savedProgress are later asked
        // about.
        user.setId("1001");
        user.setName("Alice");
        AppUtils.setUserInfoBean(user);
    }

    @After
    public void tearDown() throws Exception {
        // Only a host the test has not already destroyed is torn down; the player belongs to the
        // LivePlayerUtils singleton, so it is released here rather than with the activity.
        if (host != null && !host.get().isDestroyed()) host.pause().stop().destroy();
        if (service != null) service.destroy();
        LivePlayerUtils.getInstance().onDestory();
        Server.down();
    }

    /** Runs the main looper, fake time included, until the condition holds. */
    private static void until(BooleanSupplier condition) throws InterruptedException {
        // Runs at most 300 rounds of 100 ms of fake time, so up to 30 s of looper time; the short
        // real sleep gives background threads time to deliver. The final assert fails the test if
        // the condition never held.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    private void open(int state, String courseId, String coursewareId) {
        WatListInfo info = new WatListInfo();
        info.setState(state);
        info.setCourseId(courseId);
        info.setCoursewareId(coursewareId);
        info.setChapterName("第一章");
        info.setTitle("第一节");
        CourseInfoBean course = new CourseInfoBean();
        course.setCourseId(courseId);
        course.setCourseName("财务报表分析");
        // openLiveRoom starts the host activity on its own; the intent is taken from the shadow
        // application's queue and built here so the test controls the lifecycle.
        LivePlayerUtils.getInstance().openLiveRoom(app, info, course);
        host = Robolectric.buildActivity(CommonActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        room = (LiveDetailFragment) host.get().getSupportFragmentManager().findFragmentById(com.warrioren.and.R.id.common_container);
    }

    private AliVodPlayerView player() {
        return LivePlayerUtils.getInstance().getVideoPlayer();
    }

    /** Starts the service the room asked for; the room connects it a second later. */
    private void joinChat() throws Exception {
        until(() -> shadowOf(app).peekNextStartedService() != null);
        // startCommand(0, 1) passes no flags and start id 1; the wait ends once a message with cmd
        // "1" has reached the chat.
        service = Robolectric.buildService(SocketService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        until(() -> chat().getMessages().stream().anyMatch(m -> "1".equals(m.getCmd())));
    }

    /**
     * The chat is page 0 of the room's fragment list; the notice and ask pages are 1 and 2.
     */
    private LiveChatFragment chat() {
        return (LiveChatFragment) room.getFragments().get(0);
    }

    /**
     * Searches depth first and returns the first view of the type, or null.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static TextView withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Every pushed message uses msgType 0 and sender id "9", unlike the test user "1001";
     * coursewareId is added only when given.
     */
    private void push(String cmd, String content, String coursewareId) {
        JsonObject m = new JsonObject();
        m.addProperty("cmd", cmd);
        m.addProperty("msgType", 0);
        m.addProperty("content", content);
        m.addProperty("userId", "9");
        if (coursewareId != null) m.addProperty("coursewareId", coursewareId);
        ChatSocket.push("room1", m);
    }

    @Test
    public void liveRoomPlaysChatsAndLeavesAfterTheBackgroundHintIntoTheHomeLiveBar() throws Exception {
        // The home activity is built first so that its live bar exists when the room is left.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        open(1, "c1", "cw-live");
        until(() -> player().isPlaying());
        assertEquals("高清", player().miniScreenControlView.getFooterTvDefinition().getText().toString());
        assertEquals(View.GONE, withText(host.get().findViewById(R.id.rl_live), "正在跳转...").getVisibility());
        ViewPager pager = host.get().findViewById(R.id.view_pager);
        assertEquals("聊天", pager.getAdapter().getPageTitle(0));
        joinChat();
        assertNotNull(withText(player(), "1人在线"));

        EditText input = find(chat().getView(), EditText.class);
        input.setText("大家好");
        find(chat().getView(), Button.class).performClick();
        until(() -> chat().getMessages().stream().anyMatch(m -> "大家好".equals(m.getContent())));
        DanmakuView danmaku = host.get().findViewById(R.id.danmaku_view);
        assertEquals("大家好", danmaku.getItems().get(danmaku.getItems().size() - 1).text.toString());

        // The first back tap must only show a dialog; the second one leaves the room.
        withText(player(), "返回").performClick();
        assertFalse(host.get().isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The subscriber is registered only around the second tap, so codes.seen holds just the
        // codes that leaving posted, and these must include 9.
        Codes codes = new Codes();
        EventBus.getDefault().register(codes);
        withText(player(), "返回").performClick();
        EventBus.getDefault().unregister(codes);
        assertTrue(host.get().isFinishing());
        assertTrue(codes.seen.contains(9));
        // After leaving, audio keeps playing and the player view moves into the home screen's live
        // bar, whose content_live must be the player's grandparent.
        assertTrue(LivePlayerUtils.getInstance().audioIsPlaying());
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_live).getVisibility());
        assertSame(home.findViewById(R.id.content_live), ((View) player().getParent()).getParent());
    }

    @Test
    public void aKeptPlayerPlaysTheNextRoomAndAnUnknownCoursewareFails() throws Exception {
        open(1, "c1", "cw-live");
        until(() -> player().isPlaying());
        // Backing out and destroying the host leaves the player in LivePlayerUtils, and the replay
        // opened next must be playing on it.
        host.get().onBackPressed();
        host.pause().stop().destroy();
        open(2, "c1", "cw-replay");
        until(() -> withText(host.get().findViewById(R.id.rl_live), "正在跳转...") != null);
        assertTrue(player().isPlaying());
        host.pause().stop().destroy();
        // An unknown courseware must show a toast and keep the room open.
        open(1, "c1", "cw-none");
        until(() -> "课件不存在".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertFalse(host.get().isFinishing());
    }

    @Test
    public void serverCommandsActAsTheRoomSays() throws Exception {
        open(1, "c1", "cw-live");
        until(() -> player().isPlaying());
        joinChat();
        // Pushes a notice (3), a question for this courseware, a question for another one, and a
        // join (1); only the first question may reach the ask page.
        push("3", "下课后交作业", null);
        push("9", "什么是现金流？", "cw-live");
        push("9", "别的课的问题", "cw-other");
        push("1", "", null);
        // Muting the test user shows up as the chat input becoming disabled.
        ChatSocket.mute("1001", true);
        LiveChatBean own = new LiveChatBean();
        own.setCmd("0");
        own.setMsgType(1);
        own.setContent("");
        // Sends an own message with cmd "0", msgType 1 and empty content through the event bus
        // helper.
        com.quamemex.fq.utils.EvenBusUtils.sendLiveMessage(own);
        LiveNoticeFragment notice = (LiveNoticeFragment) room.getFragments().get(1);
        LiveAskFragment ask = (LiveAskFragment) room.getFragments().get(2);
        until(() -> !find(chat().getView(), EditText.class).isEnabled());
        assertEquals("下课后交作业\n", notice.getText());
        assertEquals("什么是现金流？\n", ask.getText());
        assertTrue(chat().getMessages().stream().anyMatch(m -> "下课后交作业".equals(m.getContent())));
        ChatSocket.mute("1001", false);

        // The id of the own cmd "0" message is pushed back with cmd "10", which must remove that
        // message; cmd "7" then closes the room and stops the audio.
        String ownId = chat().getMessages().stream().filter(m -> "0".equals(m.getCmd())).findFirst().get().getMsgId();
        push("10", ownId, null);
        until(() -> chat().getMessages().stream().noneMatch(m -> ownId.equals(m.getMsgId())));
        push("7", "", null);
        until(() -> host.get().isFinishing());
        assertFalse(LivePlayerUtils.getInstance().audioIsPlaying());
    }

    @Test
    public void theFifthLostLinkClosesTheRoom() throws Exception {
        open(1, "c1", "cw-live");
        until(() -> player().isPlaying());
        // Four lost-link codes 14 in a row leave the room open and the fifth closes it with a
        // toast; each check runs right after its call, with no waiting.
        for (int i = 0; i < 4; i++) com.quamemex.fq.utils.EvenBusUtils.senLiveCode(14);
        assertFalse(host.get().isFinishing());
        com.quamemex.fq.utils.EvenBusUtils.senLiveCode(14);
        assertTrue(host.get().isFinishing());
        assertEquals("房间信息获取失败!", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLinkThatComesBackStartsTheLostLinkCountAgain() throws Exception {
        open(1, "c1", "cw-live");
        until(() -> player().isPlaying());
        joinChat();
        for (int joins = 2; joins <= 6; joins++) {
            // Copied into a long so the lambda gets an effectively final value that compares
            // directly with count().
            long joined = joins;
            // After each lost link the service joins again, adding one more cmd "1" message;
            // counting up to 6 joins shows that five losses never close the room when each is
            // followed by a new join.
            com.quamemex.fq.utils.EvenBusUtils.senLiveCode(14);
            assertFalse(host.get().isFinishing());
            until(() -> chat().getMessages().stream().filter(m -> "1".equals(m.getCmd())).count() >= joined);
        }
    }

    @Test
    public void replayAsksToSignClosesOnARefusalPlaysOnceSignedAndSavesTheProgressOnClose() throws Exception {
        open(2, "c2", "cw-replay");
        // A replay first asks the user to sign up, and refusing with the negative button must
        // close the room.
        until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog refused = (AlertDialog) ShadowDialog.getLatestDialog();
        refused.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        until(() -> host.get().isFinishing());
        host.pause().stop().destroy();
        open(2, "c2", "cw-replay");
        // The reopened room must show a new dialog and must not play before the positive button is
        // tapped.
        until(() -> ShadowDialog.getLatestDialog() != refused);
        assertFalse(player().isPlaying());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> withText(host.get().findViewById(R.id.rl_live), "正在跳转...") != null);
        assertTrue(player().isPlaying());
        ViewPager pager = host.get().findViewById(R.id.view_pager);
        assertEquals("目录", pager.getAdapter().getPageTitle(0));
        assertEquals("讲师", pager.getAdapter().getPageTitle(3));
        // Five seconds of fake time pass before closing, so the saved progress for user 1001 must
        // reach at least 5.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        host.pause().stop().destroy();
        until(() -> StudyApi.savedProgress("1001", "cw-replay") != null && StudyApi.savedProgress("1001", "cw-replay").get("time").getAsInt() >= 5);
    }
}
