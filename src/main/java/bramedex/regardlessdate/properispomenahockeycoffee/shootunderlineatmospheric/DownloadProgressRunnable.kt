package bramedex.regardlessdate.properispomenahockeycoffee.shootunderlineatmospheric

import com.warrioren.and.R

class DownloadProgressRunnable(val accumulated: Int, val size: Int = regardlessdate.currentSize) : Runnable {
    override fun run() {
        val percent = if (size > 0) accumulated.toLong() * 100 / size else 0
        regardlessdate.loadingMsgTv.text = regardlessdate.activity.getString(R.string.downloading) + percent + "%"
    }
}
