/*
 * Relays the Egret native player's openURL message to the game: callback hands the string it
 * receives, unchanged, to MainActivity.onGameEvent with action type OPEN_URL and the name openURL.
 */
package bramedex.regardlessdate.properispomenahockeycoffee;

import com.qualevel.game.MainActivity;

import org.egret.runtime.launcherInterface.INativePlayer;

public final class OpenUrlCallback implements INativePlayer.INativeInterface {
    public final MainActivity activity;

    public final void callback(String message) {
        this.activity.onGameEvent(bramedex.regardlessdate.properispomenahockeycoffee.shootunderlineatmospheric.ActionType.OPEN_URL, "openURL", message);
    }

    public OpenUrlCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
