/*
 * Builds and shows a two-button dialog over the launch activity. The positive button ends the
 * whole process through System.exit(0), and the negative button has a null listener, so it only
 * dismisses the dialog.
 */
package bramedex.regardlessdate.properispomenahockeycoffee;

import android.app.AlertDialog;

import com.qualevel.game.LaunchActivity;
import com.warrioren.and.R;

// Back on the launch screen asks before quitting the game
public final class BackPressRunnable implements Runnable {
    public final LaunchActivity activity;

    public BackPressRunnable(LaunchActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.alert)
                .setMessage(R.string.quit_game)
                .setPositiveButton(R.string.ok, (dialog, which) -> System.exit(0))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
