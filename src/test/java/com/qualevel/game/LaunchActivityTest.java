package com.qualevel.game;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.unity3d.player.UnityPlayerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import bramedex.regardlessdate.properispomenahockeycoffee.siamezedexhibitionpieing.SdkParams;
import server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {
    LaunchActivity activity;

    @Before public void up() throws Exception {
        SdkParams.instance = null;
        LocalServer.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After public void down() {
        LocalServer.stop();
    }

    /** Starts the launch screen and runs the main looper until it opens another screen or shows a dialog. */
    Intent launch() throws InterruptedException {
        activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null || dialog() != null) return next;
            Thread.sleep(50);
        }
        return null;
    }

    /** Runs the main looper for two seconds and checks that no screen opened behind the dialog. */
    void nothingOpens() throws InterruptedException {
        for (int i = 0; i < 40; i++, Thread.sleep(50)) shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    static AlertDialog dialog() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d != null && d.isShowing() ? d : null;
    }

    static String message() {
        return shadowOf(dialog()).getMessage().toString();
    }

    @Test public void hotUpdateDownloadsThePatchAndOpensTheGame() throws Exception {
        Intent next = launch();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        File game = new File(next.getStringExtra("preloadPath"), "http/127.0.0.1#0A8765/game");
        assertEquals("10001", new String(Files.readAllBytes(new File(game, "resource.version").toPath())).trim());
        assertTrue(new File(game, "js/main.js").exists());
        assertTrue("images moved per the version config", new File(game, "resource/assets/img/logo_v1.svg").exists());
    }

    @Test public void aFailedDownloadShowsItsError() throws Exception {
        LocalServer.serve("/update/patch_10000.zip", null);
        assertNull(launch());
        assertEquals(activity.getString(com.warrioren.and.R.string.check_network), message());
    }

    @Test public void aMissingRemoteVersionShowsTheError() throws Exception {
        LocalServer.serve("/update/base.version", null);
        assertNull(launch());
        assertEquals(activity.getString(com.warrioren.and.R.string.check_network), message());
    }

    @Test public void aBrokenUpdateZipShowsTheErrorAndOpensNoGame() throws Exception {
        byte[] zip = Files.readAllBytes(GameRulesTest.zip(Files.createTempDirectory("upd").toFile(), "js/main.js", "main").toPath());
        LocalServer.serve("/update/patch_10000.zip", Arrays.copyOf(zip, 42)); // cut inside the entry's data
        assertNull(launch());
        assertEquals(activity.getString(com.warrioren.and.R.string.check_network), message());
    }

    @Test public void whitelistedAddressSkipsTheUpdate() throws Exception {
        LocalServer.config("{\"blackWhiteLNetSegment\":\"10.|127.0.\"}");
        assertEquals(UnityPlayerActivity.class.getName(), launch().getComponent().getClassName());
        assertFalse(new File(activity.getGamePath(), "http/127.0.0.1#0A8765/game/resource.version").exists());
    }

    @Test public void forcedUpgradeHoldsTheStart() throws Exception {
        LocalServer.config("{\"forceBuild\":\"2\"}");
        assertNull(launch());
        assertEquals(activity.getString(com.warrioren.and.R.string.upgrade_force), message());
        assertNull(dialog().getButton(AlertDialog.BUTTON_NEGATIVE).getText().length() > 0 ? "cancel offered" : null);
        nothingOpens();
    }

    @Test public void optionalUpgradeCancelGoesOn() throws Exception {
        LocalServer.config("{\"noForceBuild\":\"2\",\"testMode\":3}");
        assertNull(launch());
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        for (int i = 0; i < 100 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(UnityPlayerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        nothingOpens();
    }

    @Test public void modeZeroIsBlocked() throws Exception {
        LocalServer.config("{\"testMode\":0}");
        assertNull(launch());
        assertEquals(activity.getString(com.warrioren.and.R.string.check_network), message());
    }

    @Test public void modeThreeOpensTheEngineOrTheHostWithSdkLogin() throws Exception {
        LocalServer.config("{\"testMode\":3}");
        assertEquals(UnityPlayerActivity.class.getName(), launch().getComponent().getClassName());
        LocalServer.config("{\"unityGameSdkLogin\":true}");
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test public void modeTwoDecodesTheBundledAssets() throws Exception {
        LocalServer.config("{\"testMode\":2}");
        Intent next = launch();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(new File(next.getStringExtra("preloadPath"), "http/127.0.0.1#0A8765/ts/js").isDirectory());
    }

    @Test public void anUndecodableConfigShowsTheUnknownError() throws Exception {
        LocalServer.serve("/config/setting_LDS_Android.bin", "not a config".getBytes());
        assertNull(launch());
        assertEquals(activity.getString(com.warrioren.and.R.string.unknown_error), message());
        nothingOpens();
    }

    @Test public void aMissingServerGoesOnWithTheBundledGame() throws Exception {
        LocalServer.stop();
        LocalServer.config("{}");
        Intent next = launch();
        assertNull(next);
        assertEquals(activity.getString(com.warrioren.and.R.string.check_network), message());
    }
}
