/*
 * Relays the Egret native player's changeView message to the game: callback forwards the string it
 * receives, unchanged, to MainActivity.onGameEvent with action type CHANGE_VIEW and the name
 * changeView.
 */
package bramedex.regardlessdate.properispomenahockeycoffee;

import com.qualevel.game.MainActivity;

import org.egret.runtime.launcherInterface.INativePlayer;

public final class ChangeViewCallback implements INativePlayer.INativeInterface {
    public final MainActivity activity;

    public final void callback(String message) {
        this.activity.onGameEvent(bramedex.regardlessdate.properispomenahockeycoffee.shootunderlineatmospheric.ActionType.CHANGE_VIEW, "changeView", message);
    }

    public ChangeViewCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
