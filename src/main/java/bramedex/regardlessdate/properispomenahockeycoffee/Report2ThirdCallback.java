/*
 * Relays the Egret native player's report2Third message to the game: callback hands the string it
 * receives, unchanged, to MainActivity.onGameEvent with action type REPORT_TO_THIRD and the name
 * report2Third.
 */
package bramedex.regardlessdate.properispomenahockeycoffee;

import com.qualevel.game.MainActivity;

import org.egret.runtime.launcherInterface.INativePlayer;

public final class Report2ThirdCallback implements INativePlayer.INativeInterface {
    public final MainActivity activity;

    public final void callback(String message) {
        this.activity.onGameEvent(bramedex.regardlessdate.properispomenahockeycoffee.shootunderlineatmospheric.ActionType.REPORT_TO_THIRD, "report2Third", message);
    }

    public Report2ThirdCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
