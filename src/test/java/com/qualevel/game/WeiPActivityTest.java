/*
 * Exercises WeiPActivity on its own. Each test points SdkParams.wpeiUrl at the local server,
 * starts the screen with a form string in the weipParams extra, and watches what the screen loads
 * or shows. A reply with code 0 has its url loaded. Any other outcome shows an alert with the code
 * or a net error and hides the loading view. The page callback and the back image each close the
 * screen.
 */
package com.qualevel.game;

import static com.qualevel.game.MainActivityTest.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.warrioren.and.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import bramedex.regardlessdate.properispomenahockeycoffee.siamezedexhibitionpieing.SdkParams;
import server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class WeiPActivityTest {

    @Before public void up() throws Exception {
        SdkParams.instance = null;
        LocalServer.start();
        // Set after clearing the instance, so every screen in the test sends its request to the
        // local server.
        SdkParams.holder.getInstance().wpeiUrl = LocalServer.base() + "/wpay/create";
    }

    @After public void down() {
        LocalServer.stop();
    }

    static WeiPActivity open(String form) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeiPActivity.class).putExtra("weipParams", form);
        return Robolectric.buildActivity(WeiPActivity.class, intent).setup().get();
    }

    static String alert() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Reads the message view of the latest dialog; null when no dialog is showing.
        return d != null && d.isShowing() ? ((TextView) d.findViewById(android.R.id.message)).getText().toString() : null;
    }

    @Test public void aReturnedUrlWithoutSchemeGetsHttp() throws Exception {
        // Overrides this test's reply with code 0 and a url that has no scheme.
        LocalServer.serve("/wpay/create", "{\"code\":0,\"url\":\"127.0.0.1/wpay/page\"}".getBytes());
        WebView page = open("userId=u1").findViewById(R.id.mWebView);
        waitFor(() -> shadowOf(page).getLastLoadedUrl() != null);
        assertEquals("http://127.0.0.1/wpay/page", shadowOf(page).getLastLoadedUrl());
    }

    @Test public void aRefusedOrderShowsTheCode() throws Exception {
        // The server's default reply refuses this form, and its code 1 ends up in the alert text.
        WeiPActivity pay = open("goodsId=g1&cpOrderNo=o1");
        waitFor(() -> alert() != null);
        assertEquals("web pay url open fail: 1", alert());
        // The loading view is hidden once the request has failed.
        assertEquals(View.GONE, pay.findViewById(R.id.loadingRel).getVisibility());
    }

    @Test public void noServerShowsTheNetError() throws Exception {
        // Loopback port 1 refuses the connection, so no reply arrives and the alert reports a net
        // error.
        SdkParams.instance.wpeiUrl = "http://127.0.0.1:1/wpay/create"; // nothing listens there
        WeiPActivity pay = open("userId=u1");
        waitFor(() -> alert() != null);
        assertEquals("web pay url open fail: net error", alert());
        assertEquals(View.GONE, pay.findViewById(R.id.loadingRel).getVisibility());
    }

    @Test public void thePageCallAndTheBackImageCloseTheScreen() {
        WeiPActivity pay = open("userId=u1");
        // The page's call shows a Pay Success toast and finishes the screen.
        new WeiPActivity.JsInterface(pay).call();
        assertEquals("Pay Success", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());
        WeiPActivity other = open("userId=u1");
        // A second screen, since the first is already finishing; its back image also finishes it.
        other.findViewById(R.id.backImageView).performClick();
        assertTrue(other.isFinishing());
    }
}
