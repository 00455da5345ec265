package bramedex.regardlessdate.properispomenahockeycoffee;

import com.qualevel.game.MainActivity;

import org.egret.runtime.launcherInterface.INativePlayer;

public final class RefreshCallback implements INativePlayer.INativeInterface {
    public final MainActivity activity;

    public final void callback(String message) {
        this.activity.properispomenahockeycoffee(bramedex.regardlessdate.properispomenahockeycoffee.shootunderlineatmospheric.bramedex_2.REFRESH, "refresh", message);
    }

    public RefreshCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
