package bramedex.regardlessdate.properispomenahockeycoffee.shootunderlineatmospheric

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

class PermissionHelper {
    interface Listener {
        fun onPermissionResult(requestCode: Int, granted: Boolean)
        fun onPermissionEmpty()
    }

    var listener: Listener? = null

    // true when every permission is held already; otherwise asks for them and answers false
    fun request(activity: Activity, permissions: Array<String>, requestCode: Int): Boolean {
        val missing = permissions.filter { ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED }
        if (missing.isEmpty()) return true
        ActivityCompat.requestPermissions(activity, missing.toTypedArray(), requestCode)
        return false
    }

    // The game files go to the app's own external folder, which needs no permission: loading goes on
    fun onDenied(activity: Activity, permissions: Array<String>, requestCode: Int) {
        listener?.onPermissionEmpty()
    }

    companion object {
        @JvmStatic
        val instance = PermissionHelper()
    }
}
