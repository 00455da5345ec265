/*
 * Relays the Egret native player's giveLike message to the game: callback forwards the string it
 * receives, unchanged, to MainActivity.onGameEvent with action type GIVE_LIKE and the name
 * giveLike.
 */
package bramedex.regardlessdate.properispomenahockeycoffee;

import com.qualevel.game.MainActivity;

import org.egret.runtime.launcherInterface.INativePlayer;

public final class GiveLikeCallback implements INativePlayer.INativeInterface {
    public final MainActivity activity;

    public final void callback(String message) {
        this.activity.onGameEvent(bramedex.regardlessdate.properispomenahockeycoffee.shootunderlineatmospheric.ActionType.GIVE_LIKE, "giveLike", message);
    }

    public GiveLikeCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
