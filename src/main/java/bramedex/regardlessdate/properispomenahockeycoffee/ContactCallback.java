/*
 * Bridges one native player interface to the main activity: every callback becomes one onGameEvent
 * call on the activity given at construction.
 */
package bramedex.regardlessdate.properispomenahockeycoffee;

import com.qualevel.game.MainActivity;

import bramedex.regardlessdate.properispomenahockeycoffee.shootunderlineatmospheric.ActionType;

import org.egret.runtime.launcherInterface.INativePlayer;

import kotlin.jvm.internal.Intrinsics;

public final class ContactCallback implements INativePlayer.INativeInterface {
    public final MainActivity activity;

    public ContactCallback(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Forwards the message unchanged to the activity, tagged with CONTACT and the name "contact".
     */
    public final void callback(String message) {
        // A null message throws here, so onGameEvent is never reached with null from this class.
        Intrinsics.checkNotNullParameter(message, "message");
        this.activity.onGameEvent(ActionType.CONTACT, "contact", message);
    }
}
