/*
 * Detaches three start-up views from whatever layout holds them.
 */
package bramedex.regardlessdate.properispomenahockeycoffee;

import android.view.View;
import android.view.ViewGroup;

import com.qualevel.game.MainActivity;

// The game is drawn: the start overlays come off
public final class ChangeViewRunnable implements Runnable {
    public final MainActivity activity;

    public ChangeViewRunnable(MainActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        for (View view : new View[]{activity.getBackgroundImage(), activity.getMaskImage(), activity.getLoadingBar()}) {
            // A null or already detached view is skipped, so a second run changes nothing. The
            // cast requires each parent to be a ViewGroup.
            if (view != null && view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
    }
}
