/*
 * Opens MainActivity as a fresh task from the launch screen and passes the game path as the
 * "preloadPath" extra. It then closes the launching activity without any transition animation.
 */
package bramedex.regardlessdate.properispomenahockeycoffee;

import android.content.Intent;

import com.qualevel.game.LaunchActivity;
import com.qualevel.game.MainActivity;

public final class StartMainRunnable implements Runnable {
    public final LaunchActivity activity;

    public StartMainRunnable(LaunchActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        Intent intent = new Intent(this.activity.getActivity(), MainActivity.class);
        // FLAG_ACTIVITY_CLEAR_TASK works only with FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("preloadPath", this.activity.getGamePath());
        this.activity.getActivity().startActivity(intent);
        // Both animation ids are 0, so the switch shows no animation. The call follows
        // startActivity so that it applies to this switch.
        this.activity.getActivity().overridePendingTransition(0, 0);
        this.activity.getActivity().finish();
    }
}
