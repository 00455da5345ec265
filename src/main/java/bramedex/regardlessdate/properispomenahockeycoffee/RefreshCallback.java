/*
 * Relays the Egret native player's refresh message to the game: callback hands the string it
 * receives, unchanged, to MainActivity.onGameEvent with action type REFRESH and the name refresh.
 */
package bramedex.regardlessdate.properispomenahockeycoffee;

import com.qualevel.game.MainActivity;

import org.egret.runtime.launcherInterface.INativePlayer;

public final class RefreshCallback implements INativePlayer.INativeInterface {
    public final MainActivity activity;

    public final void callback(String message) {
        this.activity.onGameEvent(bramedex.regardlessdate.properispomenahockeycoffee.shootunderlineatmospheric.ActionType.REFRESH, "refresh", message);
    }

    public RefreshCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
