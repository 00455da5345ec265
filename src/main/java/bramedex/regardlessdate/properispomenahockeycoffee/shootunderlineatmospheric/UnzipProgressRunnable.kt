/*
 * Shows the extraction percentage in the extractor's loading text, so it must run on the UI
 * thread.
 */
package bramedex.regardlessdate.properispomenahockeycoffee.shootunderlineatmospheric

import com.warrioren.and.R

class UnzipProgressRunnable(val obb: ObbExtractor, val percent: Int) : Runnable {
    override fun run() {
        obb.loadingMsgTv.text = obb.activity.getString(R.string.decompressing) + percent + "%"
    }
}
