/*
 * Writes download progress as a whole percent to GameUpdateUtil's message view.
 */
package bramedex.regardlessdate.properispomenahockeycoffee.shootunderlineatmospheric

import com.warrioren.and.R

class DownloadProgressRunnable(val accumulated: Int, val size: Int = GameUpdateUtil.currentSize) : Runnable {
    override fun run() {
        // Long math avoids Int overflow: 512000 of 1024000 bytes gives 50, and a size of 0 gives
        // 0.
        val percent = if (size > 0) accumulated.toLong() * 100 / size else 0
        GameUpdateUtil.loadingMsgTv.text = GameUpdateUtil.activity.getString(R.string.downloading) + percent + "%"
    }
}
