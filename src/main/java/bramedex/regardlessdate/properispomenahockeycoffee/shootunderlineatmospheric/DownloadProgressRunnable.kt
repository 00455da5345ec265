package bramedex.regardlessdate.properispomenahockeycoffee.shootunderlineatmospheric

import com.warrioren.and.R

class DownloadProgressRunnable(val accumulated: Int) : Runnable {
    override fun run() {
        val percent = if (regardlessdate.currentSize > 0) accumulated.toLong() * 100 / regardlessdate.currentSize else 0
        regardlessdate.loadingMsgTv.text = regardlessdate.activity.getString(R.string.downloading) + percent + "%"
    }
}
