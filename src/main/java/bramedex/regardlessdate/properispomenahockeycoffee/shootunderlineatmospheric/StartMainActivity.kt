package bramedex.regardlessdate.properispomenahockeycoffee.shootunderlineatmospheric

import android.content.Intent
import android.view.View
import com.qualevel.game.MainActivity

object StartMainActivity : Runnable {
    override fun run() {
        regardlessdate.loadingRel.visibility = View.GONE
        val intent = Intent(regardlessdate.activity, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.putExtra("preloadPath", regardlessdate.preloadPath)
        regardlessdate.activity.startActivity(intent)
        regardlessdate.activity.overridePendingTransition(0, 0)
        regardlessdate.activity.finish()
    }
}
