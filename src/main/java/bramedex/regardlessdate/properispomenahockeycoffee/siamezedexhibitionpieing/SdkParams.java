package bramedex.regardlessdate.properispomenahockeycoffee.siamezedexhibitionpieing;

import android.os.Build;

import java.util.Locale;

import org.json.JSONObject;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SdkParams {

    public static SdkParams simplysichpolitician;

    public static final properispomenahockeycoffee appointmentrestrainproof = new properispomenahockeycoffee(null);

    public JSONObject distinctmerchant;

    public boolean notgentlemanagain;

    public JSONObject officialchokegrieve;

    // mode; 2 selects the alternate values
    public int properispomenahockeycoffee;

    public boolean stormparticular;

    public JSONObject successthrong;

    // SDK level compared against the running one; values <= 0 disable the check
    public int tropicalhocusing = -1;

    public int bramedex_4 = -1;

    public String brivavik_4 = "";

    public String kutuscommerce_3 = "";

    public String regardlessdate = "";

    public String neutraltechnicalthermometer = "";

    public String identifyemploy_2 = "";

    public String hardheartednessrejoice = "";

    public String tamerscarry = "";

    public String harvestextent = "";

    public int rewakessickees = -1;

    // prefix of the "%s:%d" values
    public String congratulationtransmissionshelf = "";

    public String kvellrealizethink = "";

    public String plugreluctant = "";

    public int harshmesiallymainland = -1;

    public int rewardkvetched_2 = -1;

    public String thorndemastedrake = "";

    public String siblingordinarytelephone = "";

    public String siamezedexhibitionpieing = "";

    public String shootunderlineatmospheric = "";

    public String alterpunctual = "";

    public String stiffenfire = "";

    public String recentskatepsaltresses = "";

    public String keenmilitary = "";

    public static final class properispomenahockeycoffee {
        public properispomenahockeycoffee(DefaultConstructorMarker marker) {
        }

        public final SdkParams properispomenahockeycoffee() {
            if (null == SdkParams.simplysichpolitician) {
                // Checks again inside the lock, so only one instance is ever stored.
                synchronized (SdkParams.class) {
                    if (null == SdkParams.simplysichpolitician) {
                        SdkParams.simplysichpolitician = new SdkParams();
                    }
                }
            }
            return SdkParams.simplysichpolitician;
        }
    }

    public final String kutuscommerce() {
        // Mode 2 chooses between neutraltechnicalthermometer and regardlessdate, and other modes
        // between kutuscommerce_3 and brivavik_4. In each pair the first is taken when
        // identifyemploy() is true.
        return (properispomenahockeycoffee == 2) ? identifyemploy() ? neutraltechnicalthermometer : regardlessdate : identifyemploy() ? kutuscommerce_3 : brivavik_4;
    }

    public final boolean identifyemploy() {
        final int supportedSdk = Build.VERSION.SDK_INT;
        // True only when the device runs at or below that level. For example, 28 gives true on SDK
        // 26 and false on SDK 30.
        return tropicalhocusing > 0 && tropicalhocusing >= supportedSdk;
    }

    public final String bramedex() {
        // Mode 2 returns the text "null", not a null reference. Otherwise a positive number is
        // appended, so prefix "a" with 8080 gives "a:8080". Zero or less gives the prefix alone.
        // Locale.ENGLISH keeps the digits ASCII.
        return (properispomenahockeycoffee == 2) ? "null" : (harshmesiallymainland > 0) ? String.format(Locale.ENGLISH, "%s:%d", congratulationtransmissionshelf, harshmesiallymainland) : congratulationtransmissionshelf;
    }

    public final String brivavik() {
        // Works like bramedex() but uses rewardkvetched_2, and mode 2 returns
        // plugreluctant.
        return (properispomenahockeycoffee == 2) ? plugreluctant : (rewardkvetched_2 > 0) ? String.format(Locale.ENGLISH, "%s:%d", congratulationtransmissionshelf, rewardkvetched_2) : congratulationtransmissionshelf;
    }

    public final String neutraltechnicalthermometer() {
        return siamezedexhibitionpieing;
    }

    public final String properispomenahockeycoffee() {
        return hardheartednessrejoice;
    }

    public final String regardlessdate() {
        return identifyemploy_2;
    }

    public final String tropicalhocusing() {
        return harvestextent;
    }
}
