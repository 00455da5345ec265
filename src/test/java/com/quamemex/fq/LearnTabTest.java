/*
 * Checks the learn tab of the main activity against a local server. It covers how study records
 * are split into child pages, the fallback to the category list when there are none, the saved
 * group toggle, reloads on login and on an RxBus event, and recovery after an error. openLearnTab
 * sets the login state from a certificate, where null means logged out, opens tab 1 and returns
 * the LearnFragment it finds. child then picks the n-th child fragment of a class, so tests can
 * wait for pages that appear after loading.
 */
package com.quamemex.fq;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.quamemex.fq.app.AppUtils;
import com.quamemex.fq.bean.LoginBean;
import com.quamemex.fq.calculator.utils.SharePreferencesUtil;
import com.quamemex.fq.evenBus.LoginSucceedData;
import com.quamemex.fq.rxBus.BaseEvent;
import com.quamemex.fq.rxBus.RxBus;
import com.quamemex.fq.ui.home.activity.MainActivity;
import com.quamemex.fq.ui.home.fragment.Classify2LevelListFragment;
import com.quamemex.fq.ui.learn.fragment.ExpandFragment;
import com.quamemex.fq.ui.learn.fragment.LearnFragment;
import com.quamemex.fq.ui.learn.fragment.LearnRecordFragment;
import com.quamemex.fq.ui.msg.activity.MsgDetailActivity;
import com.warrioren.and.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class LearnTabTest {
    private MainActivity activity;

    @Before
    public void startServer() throws Exception {
        LocalServer.start();
    }

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    private LearnFragment openLearnTab(String cert) throws InterruptedException {
        // The user is logged in exactly when a certificate is given; a null cert is still stored
        // in a fresh LoginBean.
        AppUtils.setIsLogin(cert != null);
        LoginBean login = new LoginBean();
        login.setCert(cert);
        AppUtils.setLoginBean(login);
        activity = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        activity.selectPosition(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Throws AssertionError when tab 1 added no LearnFragment, so every later lookup can rely
        // on one.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof LearnFragment) return (LearnFragment) f;
        }
        throw new AssertionError("no learn tab");
    }

    /**
     * Counts only fragments of the requested class, because i grows just on a match: index 3
     * returns the fourth LearnRecordFragment, or null if there are fewer.
     */
    private static <T extends Fragment> T child(LearnFragment learn, Class<T> cls, int index) {
        int i = 0;
        for (Fragment f : learn.getChildFragmentManager().getFragments()) {
            if (cls.isInstance(f) && i++ == index) return cls.cast(f);
        }
        return null;
    }

    @Test
    public void recordsFromTheServerAreSplitByCourseType() throws Exception {
        LearnFragment learn = openLearnTab("cert-alice");
        // Waiting for the fourth record page means all four are added; the expected split is 4, 1
        // and 2 records, and a fourth page whose first record is the named audio course.
        Wait.until(() -> child(learn, LearnRecordFragment.class, 3) != null);
        assertEquals(4, child(learn, LearnRecordFragment.class, 0).getRecords().size());
        assertEquals(1, child(learn, LearnRecordFragment.class, 1).getRecords().size());
        assertEquals(2, child(learn, LearnRecordFragment.class, 2).getRecords().size());
        assertEquals("金融英语音频", child(learn, LearnRecordFragment.class, 3).getRecords().get(0).getCourseName());
        assertEquals(View.GONE, learn.getView().findViewById(R.id.frameContainer).getVisibility());
    }

    @Test
    public void noRecordsShowTheClassifyList() throws Exception {
        // When logged out, the tab must show the category list and make frameContainer visible.
        LearnFragment learn = openLearnTab(null);
        Wait.until(() -> child(learn, Classify2LevelListFragment.class, 0) != null);
        assertNotNull(child(learn, Classify2LevelListFragment.class, 0));
        assertEquals(View.VISIBLE, learn.getView().findViewById(R.id.frameContainer).getVisibility());
    }

    @Test
    public void groupToggleSwitchesOnTheFirstTapAndIsSaved() throws Exception {
        LearnFragment learn = openLearnTab(null);
        Wait.until(() -> child(learn, Classify2LevelListFragment.class, 0) != null);
        View toggle = learn.getView().findViewById(R.id.learnGroup);
        toggle.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(child(learn, ExpandFragment.class, 0).isVisible());
        // Each read passes the opposite default, so the assertion holds only if the toggle
        // actually stored the value.
        assertEquals(true, SharePreferencesUtil.getData(activity, "isGroup", false));
        toggle.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(child(learn, Classify2LevelListFragment.class, 0).isVisible());
        assertFalse(child(learn, ExpandFragment.class, 0).isVisible());
        assertEquals(false, SharePreferencesUtil.getData(activity, "isGroup", true));
    }

    @Test
    public void loginSuccessAndRxBusCodeThreeReload() throws Exception {
        LearnFragment learn = openLearnTab(null);
        Wait.until(() -> child(learn, Classify2LevelListFragment.class, 0) != null);
        LoginBean login = new LoginBean();
        login.setCert("cert-alice");
        AppUtils.setLoginBean(login);
        // The certificate is changed before the login event, so the reload it triggers requests
        // records for the new certificate.
        EventBus.getDefault().post(new LoginSucceedData(15));
        Wait.until(() -> child(learn, LearnRecordFragment.class, 0) != null);
        assertEquals(4, child(learn, LearnRecordFragment.class, 0).getRecords().size());
        login.setCert(null);
        AppUtils.setLoginBean(login);
        // With the certificate cleared, RxBus code 3 reloads into the empty case; the two toggles
        // after it must end back on the category list.
        RxBus.getIntance().post(new BaseEvent(3));
        Wait.until(() -> learn.getView().findViewById(R.id.frameContainer).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, learn.getView().findViewById(R.id.frameContainer).getVisibility());
        View toggle = learn.getView().findViewById(R.id.learnGroup);
        toggle.performClick();
        toggle.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, learn.getView().findViewById(R.id.frameContainer).getVisibility());
        assertTrue(child(learn, Classify2LevelListFragment.class, 0).isVisible());
    }

    @Test
    public void aLaterLoadHidesTheErrorOfAFailedOne() throws Exception {
        Server.up();
        int port = LocalServer.port();
        // Stopping the local server after reading its port makes the first load fail; restarting
        // it on the same port lets the reload reach it again.
        LocalServer.stop();
        LearnFragment learn = openLearnTab("cert-alice");
        // The error view is taken as the third child of frameContainer's parent.
        ViewGroup box = (ViewGroup) learn.getView().findViewById(R.id.frameContainer).getParent();
        Wait.until(() -> box.getChildAt(2).getVisibility() == View.VISIBLE);
        // The visibilities are captured first and asserted only after Server.down(), so the server
        // is shut down even when an assertion fails.
        int failed = box.getChildAt(2).getVisibility();
        LocalServer.start(port);
        RxBus.getIntance().post(new BaseEvent(3));
        Wait.until(() -> child(learn, LearnRecordFragment.class, 0) != null);
        int loaded = box.getChildAt(2).getVisibility();
        Server.down();
        assertEquals(View.VISIBLE, failed);
        assertEquals(View.GONE, loaded);
    }

    @Test
    public void serviceButtonOpensTheServiceChat() throws Exception {
        LearnFragment learn = openLearnTab("cert-alice");
        learn.getView().findViewById(R.id.learnService).performClick();
        Intent[] started = new Intent[1];
        Wait.until(() -> {
            // Started intents other than the chat screen are consumed and ignored while polling.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(MsgDetailActivity.class.getName())) started[0] = next;
            return started[0] != null;
        });
        assertNotNull(started[0]);
    }
}
