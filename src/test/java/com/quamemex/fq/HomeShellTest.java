/*
 * Drives the main activity under Robolectric to check start-up wiring, tab switching from several
 * sources, listener cleanup on destroy, back-to-exit, the notification prompt and the stored push
 * notice that forces a re-login. Each test builds activities through start, which runs the
 * creation lifecycle and then drains the main looper so that posted work has run before any
 * assertion. Started activities are read back from the shadow application's queue: nextHome drains
 * that queue up to the next home-screen intent, and findText searches a dialog's view tree for a
 * given text.
 */
package com.quamemex.fq;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quamemex.fq.app.App;
import com.quamemex.fq.app.AppUtils;
import com.quamemex.fq.base.CommonActivity;
import com.quamemex.fq.bean.GeTuiBean;
import com.quamemex.fq.evenBus.NavigationBus;
import com.quamemex.fq.helper.SmartFooter;
import com.quamemex.fq.listener.MainActivityListener;
import com.quamemex.fq.listener.SmallAudioListener;
import com.quamemex.fq.ui.home.activity.MainActivity;
import com.quamemex.fq.ui.home.fragment.Classify2LevelListFragment;
import com.quamemex.fq.utils.ARouterUtils;
import com.quamemex.fq.widget.CustomViewPager;
import com.quamemex.fq.widget.HomeTabView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.warrioren.and.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeShellTest {
    /**
     * setup() takes the activity through create, start, resume and visible; idling the main looper
     * afterwards runs the tasks the activity posted during those steps.
     */
    private static MainActivity start(Intent intent) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static CustomViewPager pager(MainActivity activity) {
        return activity.findViewById(R.id.vp_home);
    }

    @Test
    public void appStartRunsTheStudySetUp() {
        // The launcher intent is looked up by package name; a non-null result means the package
        // declares a launcher entry.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.warrioren.and");
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        assertNotNull(AppUtils.getmInstance());
        assertNotNull(ARouter.getInstance());
        // Inflating the shared list layout checks its refresh layout: the second child must be a
        // SmartFooter.
        SmartRefreshLayout layout = (SmartRefreshLayout) android.view.LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.layout_list_presenter, null);
        assertTrue(layout.getChildAt(1) instanceof SmartFooter);
        assertNotNull(start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)));
        assertNotNull(launcher);
    }

    @Test
    public void tabsSwitchByTapIntentBusAndListener() {
        Bundle parameters = new Bundle();
        // The "f" list inside the "parameters" bundle carries "2", so of the four pages, page 2
        // must be the first one shown.
        parameters.putStringArrayList("f", new ArrayList<>(Arrays.asList("2")));
        MainActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("parameters", parameters));
        assertEquals(4, pager(activity).getAdapter().getCount());
        assertEquals(2, pager(activity).getCurrentItem());
        ((HomeTabView) activity.findViewById(R.id.tab_bottom)).getChildAt(3).performClick();
        // The tab tap, the EventBus post and the listener call each switch the page, and every
        // assertion runs straight after, so each switch must finish within the call.
        assertEquals(3, pager(activity).getCurrentItem());
        EventBus.getDefault().post(new NavigationBus(1));
        assertEquals(1, pager(activity).getCurrentItem());
        MainActivityListener.getInstance().selectPosition(0);
        assertEquals(0, pager(activity).getCurrentItem());
    }

    @Test
    public void destroyReleasesTheListenersGivenToTheSingletons() {
        // A reference to the singleton's listener list is kept so its size can be compared after
        // the first activity is destroyed.
        List<SmallAudioListener.OnSmallAudioVisListener> listeners = SmallAudioListener.getInstance().getOnSmallAudioVisListeners();
        int before = listeners.size();
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        MainActivity second = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Two activities are alive before the first is destroyed; the size check expects only the
        // destroyed one's listener gone, and selectPosition(2) must still reach the survivor.
        first.pause().stop().destroy();
        assertEquals(before + 1, listeners.size());
        MainActivityListener.getInstance().selectPosition(2);
        assertEquals(2, pager(second).getCurrentItem());
    }

    @Test
    public void classifyOpensTheCourseCategories() {
        MainActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // The intent this starts is built into the host activity to check that its container holds
        // the category list fragment.
        activity.intent2Classify();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CommonActivity categories = Robolectric.buildActivity(CommonActivity.class, next).setup().get();
        assertTrue(categories.getSupportFragmentManager().findFragmentById(R.id.common_container) instanceof Classify2LevelListFragment);
    }

    @Test
    public void doubleBackWithinTwoSecondsExits() {
        MainActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Both presses happen with no looper time passing in between, so the first must only warn
        // and the second must finish the activity.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void notificationsOffShowsThePrompt() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // With notifications reported as off, start-up must show a dialog that contains tv_ok.
        shadowOf(nm).setNotificationsEnabled(false);
        start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog.findViewById(R.id.tv_ok));
    }

    @Test
    public void storedPushNoticeLogsOutAndReopensHomeWithTheReLoginDialog() {
        // A logged-in state plus a stored push notice should make start-up log out and start the
        // home screen again with the notice attached.
        AppUtils.setIsLogin(true);
        GeTuiBean bean = new GeTuiBean();
        bean.setTitle("账号在其他设备登录");
        bean.setDesc("请重新登录");
        AppUtils.setGeTuiBean(bean);
        start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        assertFalse(AppUtils.isLogin());
        Intent next = nextHome();
        assertEquals("账号在其他设备登录", ((GeTuiBean) next.getSerializableExtra(ARouterUtils.KEY_GETUI_BEAN)).getTitle());
        // Starting that second home intent must not start a third one, and one of the shown
        // dialogs must contain the notice title.
        start(next);
        assertNull(nextHome());
        boolean shown = false;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            shown |= findText(d.getWindow().getDecorView(), "账号在其他设备登录");
        }
        assertTrue(shown);
    }

    /**
     * Other started intents are consumed and discarded along the way; returns null once the queue
     * is empty.
     */
    private static Intent nextHome() {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(MainActivity.class.getName())) return next;
        }
        return null;
    }

    /**
     * Searches depth first; contentEquals compares the text as a CharSequence, so styled text
     * matches as well.
     */
    private static boolean findText(android.view.View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) if (findText(group.getChildAt(i), text)) return true;
        }
        return false;
    }
}
