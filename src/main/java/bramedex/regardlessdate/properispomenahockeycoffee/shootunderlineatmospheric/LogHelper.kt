/*
 * Forwards info and error messages to the Android log, sending an empty string for null.
 */
package bramedex.regardlessdate.properispomenahockeycoffee.shootunderlineatmospheric

import android.util.Log

object LogHelper {
    @JvmStatic
    fun i(tag: String?, msg: String?) {
        Log.i(tag, msg ?: "")
    }

    @JvmStatic
    fun e(tag: String?, msg: String?) {
        Log.e(tag, msg ?: "")
    }
}
