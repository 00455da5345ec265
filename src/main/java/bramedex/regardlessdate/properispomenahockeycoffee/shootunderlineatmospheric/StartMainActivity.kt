/*
 * Hides the loading view, opens MainActivity with GameUpdateUtil.preloadPath and finishes the
 * current activity; GameUpdateUtil's activity and loadingRel must be set before run is called.
 */
package bramedex.regardlessdate.properispomenahockeycoffee.shootunderlineatmospheric

import android.content.Intent
import android.view.View
import com.qualevel.game.MainActivity

object StartMainActivity : Runnable {
    override fun run() {
        GameUpdateUtil.loadingRel.visibility = View.GONE
        val intent = Intent(GameUpdateUtil.activity, MainActivity::class.java)
        // Clearing the task leaves MainActivity as the task's only activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.putExtra("preloadPath", GameUpdateUtil.preloadPath)
        GameUpdateUtil.activity.startActivity(intent)
        // Passing 0 for both animations turns off the transition.
        GameUpdateUtil.activity.overridePendingTransition(0, 0)
        GameUpdateUtil.activity.finish()
    }
}
