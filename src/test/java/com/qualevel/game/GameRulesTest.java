package com.qualevel.game;

import static org.junit.Assert.*;

import android.app.Activity;
import android.os.Looper;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import bramedex.regardlessdate.properispomenahockeycoffee.shootunderlineatmospheric.DecodeUtil;
import bramedex.regardlessdate.properispomenahockeycoffee.shootunderlineatmospheric.ReadUtil;
import bramedex.regardlessdate.properispomenahockeycoffee.shootunderlineatmospheric.GameUpdateUtil;
import bramedex.regardlessdate.properispomenahockeycoffee.shootunderlineatmospheric.ObbExtractor;
import bramedex.regardlessdate.properispomenahockeycoffee.siamezedexhibitionpieing.SdkParams;
import server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {
    static File zip(File dir, String... nameThenText) throws Exception {
        File f = File.createTempFile("main", ".obb", dir);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(f))) {
            for (int i = 0; i < nameThenText.length; i += 2) {
                out.putNextEntry(new ZipEntry(nameThenText[i]));
                out.write(nameThenText[i + 1].getBytes());
            }
        }
        return f;
    }

    @Test public void xorTwiceGivesTheDataBack() {
        byte[] key = "BIN_KEY_PLACEHOLDER".getBytes();
        byte[] data = "{\"testMode\":1,\"webVer\":99}".getBytes();
        byte[] coded = ReadUtil.Companion.xorWithKey(data.clone(), key);
        assertFalse(new String(coded).contains("testMode"));
        assertArrayEquals(data, ReadUtil.Companion.xorWithKey(coded, key));
    }

    @Test public void shiftMovesLettersAndDigitsAndWraps() {
        assertEquals("hqf/hqfv", DecodeUtil.Companion.shift("enc/encs", 3));
        assertEquals("0a-A", DecodeUtil.Companion.shift("9z-Z", 1));
    }

    @Test public void aFailedAssetUnpackLeavesNoFolderToSkip() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File js = new File(Files.createTempDirectory("enc").toFile(), "js");
        assertThrows(Exception.class, () -> DecodeUtil.Companion.unpackAsset(activity, "game/hqf/none", js.getPath(), "TestGameKey".getBytes()));
        assertFalse(js.exists());
    }

    @Test public void gameUrlBecomesAFolder() {
        assertEquals("http/127.0.0.1#0A8765/game/", DecodeUtil.Companion.baseUrl("http://127.0.0.1:8765/game/index.html"));
        assertEquals("http/127.0.0.1#0A8765/game/", ReadUtil.Companion.urlFolder("http://127.0.0.1:8765/game/index.html"));
        assertEquals("", ReadUtil.Companion.urlFolder("index.html"));
    }

    @Test public void configGettersFollowTheMode() {
        SdkParams c = new SdkParams();
        c.loginServer = "http://login";
        c.tsLoginServer = "http://ts-login";
        c.url = "native"; c.webUrl = "web"; c.tsUrl = "ts"; c.tsWebUrl = "tsWeb";
        c.mode = 1;
        assertEquals("http://login", c.loginAddress());
        c.loginPort = 8080; c.loginWebPort = 8081;
        assertEquals("http://login:8080", c.loginAddress());
        assertEquals("http://login:8081", c.loginWebAddress());
        assertEquals("native", c.gameUrl());
        c.webVer = 99;
        assertEquals("web", c.gameUrl());
        c.mode = 2;
        assertEquals("null", c.loginAddress());
        assertEquals("http://ts-login", c.loginWebAddress());
        assertEquals("tsWeb", c.gameUrl());
        c.webVer = 0;
        assertEquals("ts", c.gameUrl());
    }

    @Test public void updateZipEntriesOutsideTheFolderAreRefused() throws Exception {
        File dir = Files.createTempDirectory("upd").toFile();
        File out = new File(dir, "game/");
        out.mkdirs();
        GameUpdateUtil.Updater.unzipResources(zip(dir, "../evil.txt", "x", "js/main.js", "ok"), out.getPath() + "/");
        assertFalse(new File(dir, "evil.txt").exists());
        assertEquals("ok", new String(Files.readAllBytes(new File(out, "js/main.js").toPath())));
    }

    @Test public void downloadProgressCountsAgainstItsOwnDownload() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GameUpdateUtil.Updater.setActivity(activity);
        GameUpdateUtil.Updater.setLoadingMsgTv(new TextView(activity));
        LocalServer.start(0);
        try {
            LocalServer.serve("/base.zip", new byte[10000]);
            GameUpdateUtil.Updater.setCurrentSize(10000);
            File to = File.createTempFile("base", ".zip");
            Thread download = new Thread(() -> GameUpdateUtil.Updater.downloadFile(LocalServer.base() + "/base.zip", to));
            download.start();
            download.join();
            GameUpdateUtil.Updater.setCurrentSize(40000);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Downloading 100%", GameUpdateUtil.Updater.getLoadingMsgTv().getText().toString());
        } finally {
            LocalServer.stop();
        }
    }

    @Test public void aRefusedDownloadIsNoDownload() throws Exception {
        LocalServer.start(0);
        try {
            assertFalse(GameUpdateUtil.Updater.downloadFile(LocalServer.base() + "/base.zip", File.createTempFile("base", ".zip")));
        } finally {
            LocalServer.stop();
        }
    }

    @Test public void obbIsExtractedOnceWithProgressAndMarker() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File dir = Files.createTempDirectory("obb").toFile();
        ObbExtractor obb = new ObbExtractor();
        obb.obbDir = dir.getPath();
        obb.obbName = zip(dir, "res/a.txt", "a", "res/b.txt", "b").getName();
        obb.targetDir = new File(dir, "game").getPath() + "/";
        obb.activity = activity;
        obb.loadingRel = new RelativeLayout(activity);
        obb.loadingMsgTv = new TextView(activity);
        obb.extract();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(new File(dir, "game/res/b.txt").exists());
        assertTrue(obb.isDone());
        assertEquals("Decompressing 100%", obb.loadingMsgTv.getText().toString());
        new File(dir, "game/res/b.txt").delete();
        obb.extract();
        assertFalse("done once", new File(dir, "game/res/b.txt").exists());
    }

    @Test public void aFailedObbExtractionLeavesNoMarker() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File dir = Files.createTempDirectory("obb").toFile();
        ObbExtractor obb = new ObbExtractor();
        obb.obbDir = dir.getPath();
        obb.obbName = zip(dir, "../evil.txt", "x").getName();
        obb.targetDir = new File(dir, "game").getPath() + "/";
        new File(dir, "game").mkdirs();
        obb.activity = activity;
        obb.loadingRel = new RelativeLayout(activity);
        obb.loadingMsgTv = new TextView(activity);
        obb.extract();
        assertFalse(new File(dir, "evil.txt").exists());
        assertFalse(obb.isDone());
    }
}
