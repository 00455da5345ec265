/*
 * Reacts to the outcome of the launch activity's permission request: a grant or onPermissionEmpty
 * starts LaunchActivity.loadConfig on a new thread, and a denial goes to the shared
 * PermissionHelper.
 */
package bramedex.regardlessdate.properispomenahockeycoffee;

import com.qualevel.game.LaunchActivity;

public final class LaunchHandler implements bramedex.regardlessdate.properispomenahockeycoffee.shootunderlineatmospheric.PermissionHelper.Listener {
    public final LaunchActivity activity;

    public LaunchHandler(LaunchActivity launchActivity) {
        this.activity = launchActivity;
    }

    public void onPermissionResult(int requestCode, boolean granted) {
        // Returns right after starting the thread, so a granted request never reaches the denial
        // handling below; loadConfig runs off the thread that delivered the result.
        if (granted) {
            new Thread(new Runnable() {
                public final void run() {
                    LaunchHandler.this.activity.loadConfig();
                }
            }).start();
            return;
        }
        // Channel switch; only the default case is present
        String channel = "ludashi";
        switch (channel.hashCode()) {
        }
        // On denial, the same requestCode and the activity's storage permission list go to
        // PermissionHelper.onDenied; if getInstance yields null, nothing further happens.
        bramedex.regardlessdate.properispomenahockeycoffee.shootunderlineatmospheric.PermissionHelper instance = bramedex.regardlessdate.properispomenahockeycoffee.shootunderlineatmospheric.PermissionHelper.getInstance();
        if (instance != null) {
            instance.onDenied(this.activity.getActivity(), this.activity.getStoragePermissions(), requestCode);
        }
    }

    public void onPermissionEmpty() {
        new Thread(new LaunchRunnable(this.activity)).start();
    }
}
