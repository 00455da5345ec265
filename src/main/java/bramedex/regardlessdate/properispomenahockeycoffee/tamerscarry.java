package bramedex.regardlessdate.properispomenahockeycoffee;

import com.qualevel.game.MainActivity;

import bramedex.regardlessdate.properispomenahockeycoffee.shootunderlineatmospheric.bramedex_2;

import org.egret.runtime.launcherInterface.INativePlayer;

import brivavik.plugreluctant.bramedex.identifyemploy;

public final class tamerscarry implements INativePlayer.INativeInterface {
    public final MainActivity activity;

    public tamerscarry(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Forwards the message unchanged to the activity, tagged with SWITCH_ACCOUNT and the name
     * "switchAccount".
     */
    public final void callback(String message) {
        identifyemploy.bramedex(message, "message");
        this.activity.properispomenahockeycoffee(bramedex_2.SWITCH_ACCOUNT, "switchAccount", message);
    }
}
