/*
 * Holds SDK settings in one shared instance from holder.getInstance() and derives the game URL and
 * login addresses from them. Strings default to "" and numbers to -1 until set. mode 2 switches
 * every derived value to its alternate form, and webVer compared with the device's SDK level picks
 * web or plain variants.
 */
package bramedex.regardlessdate.properispomenahockeycoffee.siamezedexhibitionpieing;

import android.os.Build;

import java.util.Locale;

import org.json.JSONObject;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SdkParams {

    public static SdkParams instance;

    public static final Holder holder = new Holder(null);

    public JSONObject extra;

    public boolean unityGameSdkLogin;

    public JSONObject productIdMap;

    // mode; 2 selects the alternate values
    public int mode;

    public boolean wpei;

    public JSONObject clientParams;

    // SDK level compared against the running one; values <= 0 disable the check
    public int webVer = -1;

    public int nativeRender = -1;

    public String url = "";

    public String webUrl = "";

    public String tsUrl = "";

    public String tsWebUrl = "";

    public String update = "";

    public String forceBuild = "";

    public String noForceBuild = "";

    public String forceUrl = "";

    public int checkTime = -1;

    // prefix of the "%s:%d" values
    public String loginServer = "";

    public String loginKey = "";

    public String tsLoginServer = "";

    public int loginPort = -1;

    public int loginWebPort = -1;

    public String productPrefix = "";

    public String gameIcon = "";

    public String wpeiUrl = "";

    public String gameLanguage = "";

    public String blackWhiteL = "";

    public String blackWhiteLNetSegment = "";

    public String currentNetIpUrl = "";

    public String checkGoogleTicketUrl = "";

    public static final class Holder {
        public Holder(DefaultConstructorMarker marker) {
        }

        /**
         * The lock is taken only while instance is null, so one SdkParams is shared by all
         * callers.
         */
        public final SdkParams getInstance() {
            if (null == SdkParams.instance) {
                synchronized (SdkParams.class) {
                    if (null == SdkParams.instance) {
                        SdkParams.instance = new SdkParams();
                    }
                }
            }
            return SdkParams.instance;
        }
    }

    public final String gameUrl() {
        // Mode 2 chooses between tsWebUrl and tsUrl, and other modes
        // between webUrl and url. In each pair the first is taken when
        // useWebVersion() is true.
        return (mode == 2) ? useWebVersion() ? tsWebUrl : tsUrl : useWebVersion() ? webUrl : url;
    }

    /**
     * With webVer 30, a device at level 29 gets true and one at level 31 gets false; webVer -1
     * always gives false.
     */
    public final boolean useWebVersion() {
        final int deviceSdk = Build.VERSION.SDK_INT;
        return webVer > 0 && webVer >= deviceSdk;
    }

    public final String loginAddress() {
        // Mode 2 returns the literal text "null". Otherwise a positive port is appended, so "a.b"
        // with 8080 gives "a.b:8080", and Locale.ENGLISH keeps the digits ASCII.
        return (mode == 2) ? "null" : (loginPort > 0) ? String.format(Locale.ENGLISH, "%s:%d", loginServer, loginPort) : loginServer;
    }

    public final String loginWebAddress() {
        // Works like loginAddress() but uses loginWebPort, and mode 2 returns
        // tsLoginServer.
        return (mode == 2) ? tsLoginServer : (loginWebPort > 0) ? String.format(Locale.ENGLISH, "%s:%d", loginServer, loginWebPort) : loginServer;
    }

    /**
     * Returns wpeiUrl as stored; no mode or version choice applies to this or the getters below.
     */
    public final String getWpeiUrl() {
        return wpeiUrl;
    }

    public final String getForceBuild() {
        return forceBuild;
    }

    public final String getUpdate() {
        return update;
    }

    public final String getForceUrl() {
        return forceUrl;
    }
}
