/*
 * Shows an alert that cannot be dismissed and whose only button ends the process, so the user
 * cannot go on past the failure.
 */
package bramedex.regardlessdate.properispomenahockeycoffee.shootunderlineatmospheric

import android.app.Activity
import android.app.AlertDialog
import com.warrioren.and.R
import kotlin.system.exitProcess

// Shown when a resource download or its unpacking fails
class UpdateFailRunnable(val activity: Activity) : Runnable {
    /**
     * This builds and shows a dialog on the activity, so it must be posted to the UI thread.
     */
    override fun run() {
        AlertDialog.Builder(activity)
            .setTitle(R.string.alert)
            .setMessage(R.string.check_network)
            .setCancelable(false)
            .setNegativeButton(R.string.quit_game) { _, _ -> exitProcess(0) }
            .show()
    }
}
