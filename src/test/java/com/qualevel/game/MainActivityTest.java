/*
 * Drives the game host end to end under Robolectric against a local HTTP server. Each test sets
 * the server's config, lets LaunchActivity run until it starts MainActivity, and then builds
 * MainActivity from that intent. From there it exercises the page bridge, the Egret bridge, SDK
 * login and payment. Results arrive asynchronously, so the helpers keep idling the main looper and
 * polling a condition instead of asserting at once. SdkParams.instance and PayManager.instance are
 * static and outlive a test, so setup clears them before starting the server, and teardown stops
 * the server again. WeiPActivityTest reuses waitFor.
 */
package com.qualevel.game;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.webkit.WebView;
import android.widget.Button;

import com.warrioren.and.R;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import bramedex.regardlessdate.properispomenahockeycoffee.siamezedexhibitionpieing.identifyemploy.LoadingDialog;
import bramedex.regardlessdate.properispomenahockeycoffee.siamezedexhibitionpieing.identifyemploy.LoginDialog;
import bramedex.regardlessdate.properispomenahockeycoffee.siamezedexhibitionpieing.SdkParams;
import bramedex.regardlessdate.properispomenahockeycoffee.siamezedexhibitionpieing.regardlessdate.PayManager;
import server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before public void up() throws Exception {
        // Cleared so no parameters or pending order from an earlier test carry into this one.
        SdkParams.instance = null;
        PayManager.instance = null;
        LocalServer.start();
        // Granted before any activity starts, so a permission check in the launcher finds it
        // already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After public void down() {
        // Stopped after every test so the next setup can start it afresh.
        LocalServer.stop();
    }

    /** Runs the launcher with the config overrides until it starts the game host, then opens the host with that intent. */
    static MainActivity open(String config) throws Exception {
        // Set before the launcher is built, so the overrides are already in place when it loads
        // its config.
        LocalServer.config(config);
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // A one-element array, because the lambda below may only capture effectively final locals
        // but must hand back the intent it finds.
        Intent[] next = new Intent[1];
        // getNextStartedActivity consumes the intent, so the poll stores it at the moment it first
        // appears.
        waitFor(() -> (next[0] = shadowOf(launch).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        // The host is built from the launcher's own intent, so any extras the launcher set reach
        // it.
        return Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
    }

    /** Runs the main looper until the condition holds (at most 20 s). */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            // Idling runs tasks that background work posted to the main thread; without it the
            // condition could never turn true.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            Thread.sleep(50);
        }
        fail("timed out");
    }

    static String alert() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Null when no alert was shown or the latest one is already dismissed, so callers can poll
        // for a non-null message.
        return d != null && d.isShowing() ? shadowOf(d).getMessage().toString() : null;
    }

    static String nextStarted(MainActivity main) {
        Intent next = shadowOf(main).getNextStartedActivity();
        // An explicit intent yields its class name, and an implicit one with no component yields
        // its action, as for a browser view.
        return next == null ? null : next.getComponent() == null ? next.getAction() : next.getComponent().getClassName();
    }

    @Test public void webGameLoadsAndThePageBridgeReachesTheHost() throws Exception {
        MainActivity main = open("{}");
        WebView web = main.getWebView();
        assertEquals(LocalServer.base() + "/game/index.html", shadowOf(web).getLastLoadedUrl());
        // The background image sits inside the WebView until the page asks to change view.
        assertSame(web, main.getBackgroundImage().getParent());

        MainActivity.JsInterface js = new MainActivity.JsInterface(main);
        js.startGame();
        waitFor(() -> shadowOf(web).getLastEvaluatedJavascript() != null);
        String script = shadowOf(web).getLastEvaluatedJavascript();
        // The page gets its parameters as javascript:startGame('<base64 JSON>'); the regex keeps
        // the quoted part, and Base64 flag 0 is DEFAULT decoding.
        JSONObject params = new JSONObject(new String(Base64.decode(script.replaceAll("javascript:startGame\\('(.*)'\\)", "$1"), 0)));
        // These come from the server's default config and version config; with no saved choice
        // under the default test locale, the language is en.
        assertEquals("100.10001", params.getString("version"));
        assertEquals("/img/logo_v1.svg", params.getJSONObject("versionConfig").getString("/image/logo.svg"));
        assertEquals("en", params.getString("language"));
        assertTrue(params.getString("clientParams").contains("supportLang"));

        js.changeView();
        // changeView takes both the background image and the mask off the screen; the removal
        // happens later, hence the wait.
        waitFor(() -> main.getBackgroundImage().getParent() == null);
        assertNull(main.getMaskImage().getParent());

        // openURL hands the link to an external browsable view intent rather than loading it in
        // the game.
        js.openURL("https://example.com/news");
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.hasCategory(Intent.CATEGORY_BROWSABLE));

        // report2Third passes the raw JSON to the LuDaShiSdk log tag, so the level field shows up
        // in that log.
        js.report2Third("{\"dataType\":4,\"level\":3}");
        assertTrue(ShadowLog.getLogsForTag("LuDaShiSdk").stream().anyMatch(l -> l.msg.contains("\"level\":3")));

        // A language change saves the choice, finishes the host and goes back through the
        // launcher; the saved zh then wins in resolveLanguage.
        js.changeLanguage("zh");
        waitFor(() -> main.isFinishing());
        assertEquals(LaunchActivity.class.getName(), nextStarted(main));
        assertEquals("zh", main.getSdkBridge().resolveLanguage());
    }

    /**
     * refresh restarts the same way: it finishes the host and starts LaunchActivity again.
     */
    @Test public void refreshRestartsThroughTheLauncher() throws Exception {
        MainActivity main = open("{}");
        new MainActivity.JsInterface(main).refresh();
        waitFor(() -> main.isFinishing());
        assertEquals(LaunchActivity.class.getName(), nextStarted(main));
    }

    @Test public void egretGetsTheExternalInterfaces() throws Exception {
        // webVer 0 makes the host run the game in the Egret view instead of the WebView.
        MainActivity main = open("{\"webVer\":0}");
        EgretNativeAndroid egret = main.getEgretView();
        assertEquals(LocalServer.base() + "/game/index.html", egret.url);
        // Every bridge call the page can make must be registered on the Egret view.
        for (String name : new String[]{"changeView", "changeLanguage", "refresh", "startGame", "pei", "giveLike", "contact",
                "report2Third", "openURL", "switchAccount", "userCenter"}) {
            assertTrue(name, egret.externalInterfaces.containsKey(name));
        }
        // callFromGame returns true for a registered name; userCenter is checked through the
        // MainActivity log line it writes.
        assertTrue(egret.callFromGame("switchAccount", "a"));
        assertTrue(egret.callFromGame("userCenter", "b"));
        assertTrue(ShadowLog.getLogsForTag("MainActivity").stream().anyMatch(l -> l.msg.endsWith("userCenter -> b")));
        // Unlike the WebView path, Egret receives the startGame parameters as plain JSON in
        // externalCalls, with no Base64.
        egret.callFromGame("startGame", "");
        assertEquals("startGame", egret.externalCalls.get(0)[0]);
        JSONObject params = new JSONObject(egret.externalCalls.get(0)[1]);
        assertEquals("100.10001", params.getString("version"));
        assertEquals("en", params.getString("language"));
        // Entries set through setVersionConfigObb appear in the versionConfig of the next
        // startGame.
        main.setVersionConfigObb(new JSONObject("{\"/image_merge/bg.svg\":\"/img/bg_v1.svg\"}")); // as game/vc_obb holds
        egret.callFromGame("startGame", "");
        assertEquals("/img/bg_v1.svg", new JSONObject(egret.externalCalls.get(1)[1]).getJSONObject("versionConfig").getString("/image_merge/bg.svg"));
        egret.callFromGame("changeView", "");
        waitFor(() -> main.getBackgroundImage().getParent() == null);
    }

    @Test public void sdkLoginIsCheckedByTheLoginServer() throws Exception {
        // A login server and key make the host ask for a provider login first; the game page is
        // not loaded until the server accepts one.
        MainActivity main = open("{\"loginServer\":\"${base}\",\"loginKey\":\"key\"}");
        LoginDialog dialog = (LoginDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNull(main.getWebView().getUrl());

        // Facebook: no Facebook app or account here, the login screen comes back cancelled
        ((Button) dialog.findViewById(R.id.facebookLoginBtn)).performClick();
        Intent facebook = shadowOf(main).getNextStartedActivity();
        assertEquals("com.facebook.FacebookActivity", facebook.getComponent().getClassName());
        // A cancelled Facebook result shows no alert, while the cancelled Google result below
        // does.
        shadowOf(main).receiveResult(facebook, android.app.Activity.RESULT_CANCELED, null);
        assertNull(alert());
        // Google: no Play services here, nobody is signed in
        ((Button) dialog.findViewById(R.id.googleLoginBtn)).performClick();
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), android.app.Activity.RESULT_CANCELED, null);
        waitFor(() -> alert() != null);

        // a provider's success reports the login; the server refuses an empty uid
        main.getSdkBridge().getSdkWrapper().reportLogin("", "Ann", "0");
        // The server's refusal is shown as a toast, here for the empty uid.
        waitFor(() -> "missing uid".equals(ShadowToast.getTextOfLatestToast()));
        SdkParams config = SdkParams.instance;
        String loginServer = config.loginServer;
        // Loopback port 1 turns the request into a network failure, which shows the check_network
        // text.
        config.loginServer = "http://127.0.0.1:1"; // nothing listens there
        main.getSdkBridge().getSdkWrapper().reportLogin("u1", "Ann", "0");
        waitFor(() -> main.getString(R.string.check_network).equals(ShadowToast.getTextOfLatestToast()));
        // Restored so the last login reaches the real server, which accepts u1; the game page then
        // loads and the reply is kept as the login result.
        config.loginServer = loginServer;
        main.getSdkBridge().getSdkWrapper().reportLogin("u1", "Ann", "0");
        waitFor(() -> shadowOf(main.getWebView()).getLastLoadedUrl() != null);
        assertTrue(main.getSdkBridge().getLoginResult().contains("\"uid\":\"u1\""));
    }

    @Test public void aLoginCheckReplyThatIsNoJsonIsNoPass() throws Exception {
        MainActivity main = open("{\"loginServer\":\"${base}\",\"loginKey\":\"key\"}");
        // An HTML error body where JSON is expected counts as a network failure and leaves the
        // page unloaded.
        LocalServer.serve("/loginchecknative", "<html>Bad gateway</html>".getBytes());
        main.getSdkBridge().getSdkWrapper().reportLogin("u1", "Ann", "0");
        waitFor(() -> main.getString(R.string.check_network).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(main.getWebView()).getLastLoadedUrl());
    }

    @Test public void googlePlayPayEndsUnpaidAndClosesTheProgress() throws Exception {
        MainActivity main = open("{}");
        // Without wpei the order takes the Google Play path; amount 4.99 maps to goods id
        // com.warrioren.and.04 through the built-in price table.
        new MainActivity.JsInterface(main).pei("{\"order_id\":\"o1\",\"amount\":\"4.99\",\"roleId\":\"r1\",\"serverName\":\"s1\"}");
        assertEquals("o1", PayManager.instance.order.cpOrderId);
        assertEquals("com.warrioren.and.04", PayManager.instance.order.goodsId);
        // No purchase can complete here, so the flow ends in an alert whose message starts with
        // pay fail.
        waitFor(() -> alert() != null && alert().startsWith("pay fail: "));
        java.util.List<android.app.Dialog> loading = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof LoadingDialog).collect(java.util.stream.Collectors.toList());
        assertEquals(1, loading.size());
        // Exactly one progress dialog was shown for the order, and it is closed again once the
        // payment fails.
        assertFalse(loading.get(0).isShowing());
    }

    @Test public void webPayOpensTheWebPayScreenWithTheForm() throws Exception {
        // With wpei true the order opens WeiPActivity, and the form goes in the weipParams extra.
        MainActivity main = open("{\"wpei\":true}");
        // Set directly because the form takes its userId from the SDK wrapper, and no login ran in
        // this test.
        main.getSdkBridge().getSdkWrapper().userId = "u1";
        new MainActivity.JsInterface(main).pei("{\"order_id\":\"o1\",\"amount\":\"6.99\",\"roleName\":\"Tom & Jerry\",\"product_name\":\"100 Gems\"}");
        Intent pay = shadowOf(main).getNextStartedActivity();
        assertEquals(WeiPActivity.class.getName(), pay.getComponent().getClassName());
        java.util.Map<String, String> form = new java.util.HashMap<>();
        // The extra is URL-encoded, so the ampersand in Tom & Jerry survives the split on & and
        // comes back through URLDecoder.
        for (String kv : pay.getStringExtra("weipParams").split("&")) {
            form.put(kv.substring(0, kv.indexOf('=')), java.net.URLDecoder.decode(kv.substring(kv.indexOf('=') + 1), "UTF-8"));
        }
        assertEquals("u1", form.get("userId"));
        // 6.99 maps to goods id 15, and product_name is sent as goodsName.
        assertEquals("com.warrioren.and.15", form.get("goodsId"));
        assertEquals("Tom & Jerry", form.get("roleName"));
        assertEquals("100 Gems", form.get("goodsName"));

        WeiPActivity weip = Robolectric.buildActivity(WeiPActivity.class, pay).setup().get();
        WebView page = weip.findViewById(R.id.mWebView);
        waitFor(() -> shadowOf(page).getLastLoadedUrl() != null);
        // The pay screen loads the URL from its request's reply, which here carries the order,
        // goods and user ids.
        assertEquals(LocalServer.base() + "/wpay/page?cpOrderNo=o1&goodsId=com.warrioren.and.15&userId=u1", shadowOf(page).getLastLoadedUrl());
    }
}
