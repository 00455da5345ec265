/*
 * Reveals the loading layout and sets its message line to the loading string, finding both views
 * through findCachedView.
 */
package bramedex.regardlessdate.properispomenahockeycoffee;

import android.view.View;
import android.widget.TextView;

import com.qualevel.game.LaunchActivity;
import com.warrioren.and.R;

// Shows the loading overlay while the configs load
public final class LoadingRunnable implements Runnable {
    public final LaunchActivity activity;

    public LoadingRunnable(LaunchActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        // Changes views, so it has to run on the UI thread.
        activity.findCachedView(R.id.loadingRel).setVisibility(View.VISIBLE);
        ((TextView) activity.findCachedView(R.id.loadingMsgTv)).setText(R.string.loading);
    }
}
