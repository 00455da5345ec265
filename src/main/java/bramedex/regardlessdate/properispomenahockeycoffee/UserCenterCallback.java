/*
 * Passes every string from the native player's interface to the main activity's onGameEvent,
 * unchanged and with no null check, tagged USER_CENTER with the name "userCenter".
 */
package bramedex.regardlessdate.properispomenahockeycoffee;

import com.qualevel.game.MainActivity;

import bramedex.regardlessdate.properispomenahockeycoffee.shootunderlineatmospheric.ActionType;

import org.egret.runtime.launcherInterface.INativePlayer;

public final class UserCenterCallback implements INativePlayer.INativeInterface {
    public final MainActivity activity;

    public final void callback(String message) {
        this.activity.onGameEvent(ActionType.USER_CENTER, "userCenter", message);
    }

    public UserCenterCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
