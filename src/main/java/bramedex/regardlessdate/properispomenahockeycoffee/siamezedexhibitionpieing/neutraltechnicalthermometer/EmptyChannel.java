/*
 * Implements brivavik_2 with no behaviour. The constructor takes the same SdkHelper and Activity
 * arguments as LuDaShiSdk, but it stores and uses neither.
 */
package bramedex.regardlessdate.properispomenahockeycoffee.siamezedexhibitionpieing.neutraltechnicalthermometer;

import android.app.Activity;

import bramedex.regardlessdate.properispomenahockeycoffee.siamezedexhibitionpieing.brivavik_2;
import bramedex.regardlessdate.properispomenahockeycoffee.siamezedexhibitionpieing.SdkHelper;

public class EmptyChannel implements brivavik_2 {
    public EmptyChannel(SdkHelper listener, Activity activity) {
        // No initialization needed
    }
}
