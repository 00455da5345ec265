/*
 * Runnable that calls LaunchActivity.loadConfig when run, letting LaunchHandler.onPermissionEmpty
 * load the configuration on a new thread.
 */
package bramedex.regardlessdate.properispomenahockeycoffee;

import com.qualevel.game.LaunchActivity;

public final class LaunchRunnable implements Runnable {
    public final LaunchActivity activity;

    public final void run() {
        activity.loadConfig();
    }

    public LaunchRunnable(LaunchActivity launchActivity) {
        activity = launchActivity;
    }
}
