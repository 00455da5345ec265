/*
 * Connects a game activity to the LuDaShiSdk wrapper: it gives the wrapper product data from
 * SdkParams, forwards JSON game events to it, picks a display language and runs a server-side
 * login check. requestLogin builds a query string from the caller's map plus device details from
 * buildParams. It fetches that query on a background thread, keeps the reply in loginResult, then
 * either shows an error toast or asks MainActivity to load the game. The companion's sdkName is
 * shared across instances and goes into every login URL, so initSdkName should run before
 * requestLogin. Language resolution tries preferences first, then the clientParams supportLang
 * list, then fallbackLanguage.
 */
package bramedex.regardlessdate.properispomenahockeycoffee.siamezedexhibitionpieing

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.widget.Toast

import com.warrioren.and.R
import com.qualevel.game.MainActivity

import bramedex.regardlessdate.properispomenahockeycoffee.shootunderlineatmospheric.ReadUtil
import bramedex.regardlessdate.properispomenahockeycoffee.shootunderlineatmospheric.LogHelper
import bramedex.regardlessdate.properispomenahockeycoffee.shootunderlineatmospheric.Preference
import bramedex.regardlessdate.properispomenahockeycoffee.siamezedexhibitionpieing.neutraltechnicalthermometer.EmptyChannel
import bramedex.regardlessdate.properispomenahockeycoffee.siamezedexhibitionpieing.neutraltechnicalthermometer.LuDaShiSdk

import java.net.URLEncoder

import org.json.JSONException
import org.json.JSONObject

class SdkHelper(
    activity: Activity,
    instanceState: Bundle?,
    sdkParams: SdkParams
) {
    private val logTag = "SdkFactory"
    /**
     * Held as nullable vars, but most uses dereference them with !!, so they must stay set for as
     * long as the helper is used.
     */
    private var activity: Activity? = activity
    private var sdkParams: SdkParams? = sdkParams
    private var savedState: Bundle? = instanceState

    // Language stored in preferences, empty when none was chosen
    var defaultLanguage: String by Preference(activity, "defaultLanguage", "")

    /**
     * Fixed value that buildParams adds to the login query as sourceVersion.
     */
    private val sourceVersion = "20200418"

    /**
     * Raw login-check reply, written by the worker thread in requestLogin; it stays null until
     * that thread stores a result.
     */
    var loginResult: String? = null
    /**
     * Last-resort value returned by resolveLanguage, set by setLanguage or, when sdkName is "MY",
     * from the device locale.
     */
    var fallbackLanguage: String? = null
    var extraData: String? = null

    var sdkWrapper: LuDaShiSdk? =
        LuDaShiSdk(this, activity)

    var extraSdk: EmptyChannel? =
        EmptyChannel(this, activity)

    /**
     * sdkParams must be non-null here, or the !! throws during construction.
     */
    init {
        if (sdkWrapper != null) {
            val productPrefix = sdkParams!!.productPrefix
            val productIdMap = this.sdkParams!!.productIdMap
            val sdk = sdkWrapper!!
            sdk.productJson = productIdMap
            sdk.productPrefix = productPrefix
        }
    }

    /**
     * Every value is read before any entry is put, so a failed lookup such as getPackageInfo
     * leaves the map empty. Only a failing encode near the end can leave some keys set. Either way
     * the caller still gets a map.
     */
    private fun buildParams(): HashMap<String, String> {
        val result = HashMap<String, String>()
        try {
            val sdk = Build.VERSION.SDK_INT.toString()
            val packageName = activity!!.application.packageName
            val applicationContext = activity!!.applicationContext
            val version = applicationContext.packageManager
                .getPackageInfo(applicationContext.packageName, 0).versionCode.toString()
            val brand = Build.BRAND
            val model = Build.MODEL

            result["osVersion"] = sdk
            result["packageName"] = packageName
            result["appVersion"] = version
            result["sourceVersion"] = sourceVersion
            result["brand"] = URLEncoder.encode(brand, "UTF-8")
            result["model"] = URLEncoder.encode(model, "UTF-8")

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * Toasts have to be shown on the UI thread, and requestLogin calls this from its worker
     * thread.
     */
    private fun showMessage(msg: String) {
        activity!!.runOnUiThread {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
        }
    }

    companion object {
        // SDK channel tag sent with the login check
        var sdkName = ""

        /**
         * Until this runs, sdkName keeps its initial value, and the login URL's sdk parameter
         * carries that value.
         */
        fun initSdkName() {
            // The channel name is fixed when the app is built
            when ("ludashi") {
                "ludashi" -> sdkName = "LDS"
                else -> {
                    sdkName = ""
                }
            }
        }
    }

    /**
     * Throws if called before requestLogin's thread has stored a reply, or if the fetch returned
     * null.
     */
    fun requireLoginResult(): String {
        return loginResult!!
    }

    fun setLanguage(language: String) {
        fallbackLanguage = language
    }

    /**
     * Maps a JSON event's dataType to wrapper analytics calls. For example,
     * {"dataType":4,"level":12} sets the profile level to 12 and logs "my_lv12"; a missing level
     * gives 0 and "my_lv0". Other dataType values are ignored. Malformed JSON or a missing
     * dataType is caught and only printed.
     */
    fun reportToSdk(message: String) {
        val sdk = sdkWrapper
        if (sdk != null) {
            Log.d("LuDaShiSdk", "report2Sdk: $message")
            try {
                val obj = JSONObject(message)
                val dataType = obj.getInt("dataType")
                when (dataType) {
                    1 -> sdk.logEvent("Select server", null)
                    2 -> {
                        sdk.logEvent("my_lv1", null)
                        sdk.logEvent("my_character", null)
                    }
                    // roleLevel and serverName are required; if either is absent, start_game has
                    // already been logged before the exception is caught.
                    3 -> {
                        sdk.logEvent("start_game", null)
                        sdk.profile?.setLevel(obj.getInt("roleLevel"))
                        sdk.profile?.setGameServer(obj.getString("serverName"))
                    }
                    4 -> {
                        val level = obj.optInt("level")
                        sdk.profile?.setLevel(level)
                        sdk.logEvent("my_lv${level}", null)
                    }
                    7 -> sdk.logEvent("my_completed_tutorial", null)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

    }

    /**
     * When no preference is saved, returns the first supportLang entry whose lang is a prefix of
     * the locale's language code. For example, locale "en" matches an entry "en". If nothing
     * matches, supportLang is absent, or parsing throws, it returns fallbackLanguage, which may be
     * null.
     */
    fun resolveLanguage(): String? {
        // A language saved in preferences takes priority
        if (defaultLanguage.isEmpty().not())
            return defaultLanguage

        try {
            val project = sdkParams!!.clientParams
            if (project != null && project.has("supportLang")) {
                val useLang = activity!!.resources.configuration.locale.language
                LogHelper.i(
                    logTag,
                    "本地手机系统设置语言：$useLang"
                )
                //需要特殊设置语言
                if (sdkName == "MY") {
                    // Overwrites any value from setLanguage: "tw" for Chinese locales, "kr" for
                    // all others.
                    this.fallbackLanguage = useLang.contains("zh").let { if (it) "tw" else "kr" }
                }

                val supportLang = project.getJSONArray("supportLang")
                if (supportLang.length() > 0) {
                    for (i in 0 until supportLang.length()) {
                        val langArr = supportLang.getJSONObject(i)
                        val lang = langArr.getString("lang")
                        if (useLang.startsWith(lang)) {
                            return lang
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return fallbackLanguage
    }

    /**
     * Compares the manifest's project_name meta-data with a fixed name. A missing meta-data bundle
     * or key throws inside the try, so those cases, like any other failure, log an error and
     * return false.
     */
    fun isProjectValid(activity: Activity): Boolean {
        return try {
            val info = activity.packageManager.getApplicationInfo(
                activity.packageName, PackageManager.GET_META_DATA
            )
            val bundle = info.metaData
            bundle.getString("project_name")!! == "OnePiece"
        } catch (e: Exception) {
            val tag = logTag
            val sb = StringBuilder()
            sb.append("project name")
            sb.append(" is not valid")
            Log.e(tag, sb.toString())
            false
        }
    }

    /**
     * Hides the login button, then runs the check on a new thread so the network fetch stays off
     * the UI thread. Each key=value pair ends in "&", so the template's os=Android joins cleanly.
     * For example, {uid=7} gives .../loginchecknative?uid=7&osVersion=...&os=Android&sdk=LDS.
     */
    fun requestLogin(dict: HashMap<String, String>) {
        if (activity != null) {
            (activity as MainActivity).showLoginButton(false)
        }
        Thread(object : Runnable {
            override fun run() {
                val sb = StringBuilder()
                for ((key, v) in dict) {
                    sb.append(key).append("=").append(v).append("&")
                }
                val paramsEx = buildParams()
                for ((key, v) in paramsEx) {
                    sb.append(key).append("=").append(v).append("&")
                }
                val url = String.format("%s/loginchecknative?%sos=Android&sdk=%s",
                    sdkParams!!.loginWebAddress(),
                    sb.toString(), sdkName)
                LogHelper.i(
                    logTag,
                    "sdk登录验证url:$url"
                )
                // Passes a retry count of 3 to ReadUtil; the reply, possibly null, is kept in
                // loginResult.
                loginResult = ReadUtil.fetchTextWithRetry(
                    url,
                    3
                )
                LogHelper.i(
                    logTag,
                    "sdk登录验证返回：$loginResult"
                )
                // A non-empty reply must be JSON with code 0 to go on. Any other code shows the
                // server's msg, or message when msg is absent, and stops without loading.
                // Unparseable JSON or a missing code shows the network-check string.
                if (loginResult != null && loginResult!!.length > 0) {
                    try {
                        val obj = JSONObject(loginResult!!)
                        val code = obj.getInt("code")
                        if (code != 0) {
                            if (obj.has("msg")) {
                                val msg = obj.getString("msg")
                                showMessage(msg)
                            } else if (obj.has("message")) {
                                val msg = obj.getString("message")
                                showMessage(msg)
                            }
                            return
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        showMessage(activity!!.getString(R.string.check_network))
                        return
                    }
                    // Reached only when code is 0; the game loads only if the activity is a
                    // MainActivity.
                    if (activity is MainActivity) {
                        (activity as MainActivity).loadGame()
                    }
                    return
                }
                // A null or empty reply gets the same network-check message as unparseable JSON.
                showMessage(activity!!.getString(R.string.check_network))
            }
        }).start()
    }

}
