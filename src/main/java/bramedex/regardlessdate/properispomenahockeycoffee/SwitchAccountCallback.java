/*
 * Bridges one native player interface to the main activity, turning each callback string into one
 * onGameEvent call on the activity given at construction.
 */
package bramedex.regardlessdate.properispomenahockeycoffee;

import com.qualevel.game.MainActivity;

import bramedex.regardlessdate.properispomenahockeycoffee.shootunderlineatmospheric.ActionType;

import org.egret.runtime.launcherInterface.INativePlayer;

import kotlin.jvm.internal.Intrinsics;

public final class SwitchAccountCallback implements INativePlayer.INativeInterface {
    public final MainActivity activity;

    public SwitchAccountCallback(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Forwards the message unchanged to the activity, tagged with SWITCH_ACCOUNT and the name
     * "switchAccount".
     */
    public final void callback(String message) {
        // A null message throws here before the activity is reached, so onGameEvent never gets
        // null from this class.
        Intrinsics.checkNotNullParameter(message, "message");
        this.activity.onGameEvent(ActionType.SWITCH_ACCOUNT, "switchAccount", message);
    }
}
