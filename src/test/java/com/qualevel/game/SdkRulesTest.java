/*
 * Checks SdkHelper's rules without the game host: the order of language resolution, mapping a
 * price to a product id, and turning reports into Facebook app events and profile fields. Each
 * test starts from a fresh SdkParams instance holding two supported languages, a fallback game
 * language, a product prefix and a one-entry price map. SdkHelper is built on a bare Activity.
 */
package com.qualevel.game;

import static org.junit.Assert.*;

import android.app.Activity;

import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.tendcloud.tenddata.TDGAProfile;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

import bramedex.regardlessdate.properispomenahockeycoffee.siamezedexhibitionpieing.SdkHelper;
import bramedex.regardlessdate.properispomenahockeycoffee.siamezedexhibitionpieing.SdkParams;
import bramedex.regardlessdate.properispomenahockeycoffee.siamezedexhibitionpieing.neutraltechnicalthermometer.LuDaShiSdk;

@RunWith(RobolectricTestRunner.class)
public class SdkRulesTest {
    SdkParams params;

    @Before public void up() throws Exception {
        SdkParams.instance = null;
        params = SdkParams.holder.getInstance();
        // Two supported languages, so a zh device locale matches, while fr only comes in as the
        // fallback.
        params.clientParams = new JSONObject("{\"supportLang\":[{\"lang\":\"en\"},{\"lang\":\"zh\"}]}");
        params.gameLanguage = "fr";
        params.productPrefix = "p.";
        params.productIdMap = new JSONObject("{\"6.99\":\"15\"}");
    }

    SdkHelper sdk() {
        // Builds a new helper on every call, so a saved language can be read back by a fresh
        // instance.
        return new SdkHelper(Robolectric.buildActivity(Activity.class).setup().get(), null, params);
    }

    /** The Facebook events logged so far, by name. */
    static List<String> events() {
        // Recovers event names from the SDK's debug log, pulling the _eventName field out of each
        // line that has one.
        return ShadowLog.getLogsForTag("FacebookSDK.AppEvents").stream().map(l -> l.msg)
                .filter(m -> m.contains("_eventName")).map(m -> m.replaceAll(".*\"_eventName\":\"([^\"]*)\".*", "$1"))
                .collect(Collectors.toList());
    }

    @Test @Config(qualifiers = "zh-rTW")
    public void languageIsSavedThenSupportedLocaleThenFallback() {
        SdkHelper sdk = sdk();
        // Under the zh-rTW locale the language part zh is in supportLang, so it wins over the game
        // language fr.
        assertEquals("zh", sdk.resolveLanguage());
        params.clientParams.remove("supportLang");
        // With no supported list the device locale cannot match, so the game language is returned.
        assertEquals("fr", sdk.resolveLanguage());
        sdk.setDefaultLanguage("ko");
        // The saved default outranks both, and a newly built helper reads it back.
        assertEquals("ko", sdk().resolveLanguage());
    }

    @Test public void productIdFromTableOrMapElseEmpty() {
        LuDaShiSdk sdk = sdk().getSdkWrapper();
        // Prices in the built-in table give two-digit ids after the prefix: 0.99 gives 01 and
        // 399.99 gives 14.
        assertEquals("p.01", sdk.productId("0.99"));
        assertEquals("p.14", sdk.productId("399.99"));
        // 6.99 is found through productIdMap, giving 15; 3.33 is in neither place and gives an
        // empty id.
        assertEquals("p.15", sdk.productId("6.99"));
        assertEquals("", sdk.productId("3.33"));
        sdk.productPrefix = null;
        // With no prefix, ids fall back to the com.warrioren.and. prefix.
        assertEquals("com.warrioren.and.04", sdk.productId("4.99"));
    }

    @Test public void reportToSdkByDataType() {
        // Debug mode plus APP_EVENTS logging makes the SDK write each event to the log that
        // events() reads.
        FacebookSdk.setIsDebugEnabled(true);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
        SdkHelper sdk = sdk();
        // Sent before any profile is attached to the wrapper.
        sdk.reportToSdk("{\"dataType\":3,\"roleLevel\":5,\"serverName\":\"s1\"}");
        TDGAProfile profile = TDGAProfile.setProfile("u1");
        sdk.getSdkWrapper().profile = profile;
        for (String report : new String[]{"{\"dataType\":1}", "{\"dataType\":2}", "{\"dataType\":3,\"roleLevel\":5,\"serverName\":\"s1\"}",
                "{\"dataType\":4,\"level\":9}", "{\"dataType\":7}", "{\"dataType\":5}", "not json"}) {
            sdk.reportToSdk(report);
        }
        // Events in the order they were logged across all eight reports.
        assertEquals(List.of("my_loading", "start_game", "Select server", "my_lv1", "my_character", "start_game", "my_lv9",
                "my_completed_tutorial"), events());
        // The profile keeps the level from the dataType 4 report and the server name from the
        // dataType 3 report.
        assertEquals(9, profile.level);
        assertEquals("s1", profile.gameServer);
    }
}
