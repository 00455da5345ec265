/*
 * Backs a delegated String property with one key in the private "game_prefs" preferences, giving
 * the default while the key is unset.
 */
package bramedex.regardlessdate.properispomenahockeycoffee.shootunderlineatmospheric

import android.content.Context
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

// A String kept in the app's shared preferences under key
class Preference(context: Context, private val key: String, private val default: String) : ReadWriteProperty<Any?, String> {
    /**
     * The application context is used, so the delegate keeps no reference to the passed Context.
     */
    private val prefs = context.applicationContext.getSharedPreferences("game_prefs", Context.MODE_PRIVATE)

    override fun getValue(thisRef: Any?, property: KProperty<*>): String = prefs.getString(key, default) ?: default

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: String) {
        // The commit writes synchronously, so each assignment blocks until stored.
        prefs.edit().putString(key, value).commit()
    }
}
