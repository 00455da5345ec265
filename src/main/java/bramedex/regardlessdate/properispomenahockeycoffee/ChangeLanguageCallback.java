/*
 * Hands each string from the native player's interface to the main activity's onGameEvent,
 * unchanged and with no null check, tagged CHANGE_LANGUAGE with the name "changeLanguage".
 */
package bramedex.regardlessdate.properispomenahockeycoffee;

import com.qualevel.game.MainActivity;

import bramedex.regardlessdate.properispomenahockeycoffee.shootunderlineatmospheric.ActionType;

import org.egret.runtime.launcherInterface.INativePlayer;

public final class ChangeLanguageCallback implements INativePlayer.INativeInterface {
    public final MainActivity activity;

    public final void callback(String message) {
        this.activity.onGameEvent(ActionType.CHANGE_LANGUAGE, "changeLanguage", message);
    }

    public ChangeLanguageCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
