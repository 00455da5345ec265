package bramedex.regardlessdate.properispomenahockeycoffee;

import com.qualevel.game.MainActivity;

import bramedex.regardlessdate.properispomenahockeycoffee.shootunderlineatmospheric.bramedex_2;

import org.egret.runtime.launcherInterface.INativePlayer;

import brivavik.plugreluctant.bramedex.identifyemploy;

public final class thorndemastedrake implements INativePlayer.INativeInterface {
    public final MainActivity activity;

    public thorndemastedrake(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Forwards the message unchanged to the activity, tagged with CONTACT and the name "contact".
     */
    public final void callback(String message) {
        identifyemploy.bramedex(message, "message");
        this.activity.properispomenahockeycoffee(bramedex_2.CONTACT, "contact", message);
    }
}
