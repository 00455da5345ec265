/*
 * Hosts the game in either an EgretNativeAndroid view or a WebView, picked in onCreate from
 * SdkParams.useWebVersion, and routes the game's native calls into onGameEvent. onCreate builds
 * the SdkHelper bridge, loads local version configs and prepares the chosen view. When an SDK name
 * and a login web address are both set, it shows a start screen and LoginDialog instead of calling
 * loadGame. loadGame makes the game view the content, or hands off to UnityPlayerActivity in mode
 * 3, then overlays a loading screen. START_GAME sends versions, login result, language and server
 * settings back to the game as JSON. Language changes, refreshes and state restores relaunch
 * through LaunchActivity.
 */
package com.qualevel.game

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.PersistableBundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.ApiException
import com.tendcloud.tenddata.TDGAVirtualCurrency
import com.unity3d.player.UnityPlayerActivity
import com.warrioren.and.R
import com.qualevel.game.sdk.LuDaShiApplication
import bramedex.regardlessdate.properispomenahockeycoffee.ChangeLanguageCallback
import bramedex.regardlessdate.properispomenahockeycoffee.ChangeViewRunnable
import bramedex.regardlessdate.properispomenahockeycoffee.PeiCallback
import bramedex.regardlessdate.properispomenahockeycoffee.UserCenterCallback
import bramedex.regardlessdate.properispomenahockeycoffee.SslWebViewClient
import bramedex.regardlessdate.properispomenahockeycoffee.RefreshCallback
import bramedex.regardlessdate.properispomenahockeycoffee.Report2ThirdCallback
import bramedex.regardlessdate.properispomenahockeycoffee.StartGameCallback
import bramedex.regardlessdate.properispomenahockeycoffee.ChangeViewCallback
import bramedex.regardlessdate.properispomenahockeycoffee.GiveLikeCallback
import bramedex.regardlessdate.properispomenahockeycoffee.shootunderlineatmospheric.ReadUtil
import bramedex.regardlessdate.properispomenahockeycoffee.shootunderlineatmospheric.ActionType
import bramedex.regardlessdate.properispomenahockeycoffee.shootunderlineatmospheric.LogHelper
import bramedex.regardlessdate.properispomenahockeycoffee.shootunderlineatmospheric.StepKey
import bramedex.regardlessdate.properispomenahockeycoffee.shootunderlineatmospheric.ObbExtractor
import bramedex.regardlessdate.properispomenahockeycoffee.siamezedexhibitionpieing.identifyemploy.LoginDialog
import bramedex.regardlessdate.properispomenahockeycoffee.siamezedexhibitionpieing.SdkParams
import bramedex.regardlessdate.properispomenahockeycoffee.siamezedexhibitionpieing.neutraltechnicalthermometer.EmptyChannel
import bramedex.regardlessdate.properispomenahockeycoffee.siamezedexhibitionpieing.regardlessdate.PayOrder
import bramedex.regardlessdate.properispomenahockeycoffee.siamezedexhibitionpieing.regardlessdate.PayManager
import bramedex.regardlessdate.properispomenahockeycoffee.siamezedexhibitionpieing.regardlessdate.GoogleLoginManager
import bramedex.regardlessdate.properispomenahockeycoffee.siamezedexhibitionpieing.SdkHelper
import bramedex.regardlessdate.properispomenahockeycoffee.OpenUrlCallback
import bramedex.regardlessdate.properispomenahockeycoffee.StartWebGameRunnable
import bramedex.regardlessdate.properispomenahockeycoffee.SwitchAccountCallback
import bramedex.regardlessdate.properispomenahockeycoffee.ContactCallback
import java.net.URLEncoder
import java.util.Timer
import java.util.TimerTask
import org.egret.egretnativeandroid.EgretNativeAndroid
import org.json.JSONObject

class MainActivity : AppCompatActivity() {

    val tag = "MainActivity"
    val gameName = "DragonBall"

    /**
     * Assigned to this at the start of onCreate and used as the Context for views, intents and
     * config loading; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var activityRef: MainActivity
    lateinit var sdkParams: SdkParams
    /**
     * Created in onCreate from the SdkParams singleton; most methods dereference it with !!, so
     * they assume onCreate has already run.
     */
    var sdkBridge: SdkHelper? = null

    /**
     * True when SdkParams.useWebVersion() is false. START_GAME uses it to pick the Egret or web
     * payload, while loadGame and showStartView test egretView for null instead.
     */
    var useEgret = false
    /**
     * Read from the launching intent; passed to the Egret config and to ReadUtil when the
     * START_GAME payload is built.
     */
    lateinit var preloadPath: String
    lateinit var gameUrl: String

    /**
     * versionConfig comes from the local config read with the flag false, and versionConfigObb
     * from the one read with true. The second is loaded only when ObbExtractor reports done, and
     * START_GAME merges it into the first.
     */
    var versionConfig: JSONObject? = null
    var versionConfigObb: JSONObject? = null

    /**
     * Stays null in web mode; loadGame, showStartView and getScreenSize test or assume it to tell
     * which mode is active.
     */
    var egretView: EgretNativeAndroid? = null

    /**
     * The framework calls this before onCreate, while sdkBridge is still null, so the first attach
     * goes through super.
     */
    override fun attachBaseContext(newBase: Context) {
        if (sdkBridge != null) {
            sdkBridge!!.extraSdk?.run {
                this as EmptyChannel
            }
        } else {
            super.attachBaseContext(newBase)
        }
    }

    /**
     * Relaunches LaunchActivity in a fresh task. NEW_TASK plus CLEAR_TASK drops the current task,
     * the zero transitions suppress the animation, and finish ends this instance. The work is
     * posted to the UI thread because JsInterface calls arrive off the main thread.
     */
    fun restartGame() {
        runOnUiThread {
            LogHelper.i(tag, "重新启动游戏")
            val restartIntent = Intent(activityRef, LaunchActivity::class.java)
            restartIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(restartIntent)
            overridePendingTransition(0, 0)
            activityRef.finish()
        }
    }

    /**
     * webView is created only in web mode; the image, button and progress views are built by
     * showStartView.
     */
    var webView: WebView? = null
    /**
     * Assigned only by showStartView(false), on the login path; reading it before then throws.
     */
    lateinit var baseFrameLayout: FrameLayout
    var backgroundImage: ImageView? = null
    var maskImage: ImageView? = null
    var loginButton: Button? = null
    var loadingBar: ProgressBar? = null

    /**
     * 用于JS与native交互，以jsbind名称提供给JS的接口
     */
    class JsInterface(activity: Activity) {
        val activity: Activity

        init {
            this.activity = activity
        }

        @JavascriptInterface
        fun startGame() {
            (activity as MainActivity).onGameEvent(ActionType.START_GAME, "startGame", "")
        }

        @JavascriptInterface
        fun refresh() {
            (activity as MainActivity).onGameEvent(ActionType.REFRESH, "refresh", "")
        }

        @JavascriptInterface
        fun changeView() {
            (activity as MainActivity).onGameEvent(ActionType.CHANGE_VIEW, "changeView", "")
        }

        /**
         * The message is forwarded unchanged. pei, report2Third, giveLike and openURL also pass
         * their raw message, and the other methods pass an empty string.
         */
        @JavascriptInterface
        fun changeLanguage(message: String) {
            (activity as MainActivity).onGameEvent(ActionType.CHANGE_LANGUAGE, "changeLanguage", message)
        }

        @JavascriptInterface
        fun pei(message: String) {
            (activity as MainActivity).onGameEvent(ActionType.PEI, "pei", message)
        }

        @JavascriptInterface
        fun report2Third(message: String) {
            (activity as MainActivity).onGameEvent(
                ActionType.REPORT_TO_THIRD,
                "report2Third",
                message
            )
        }

        @JavascriptInterface
        fun giveLike(message: String) {
            (activity as MainActivity).onGameEvent(ActionType.GIVE_LIKE, "giveLike", message)
        }

        @JavascriptInterface
        fun openURL(message: String) {
            (activity as MainActivity).onGameEvent(ActionType.OPEN_URL, "openURL", message)
        }

        @JavascriptInterface
        fun contact() {
            (activity as MainActivity).onGameEvent(ActionType.CONTACT, "contact", "")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        activityRef = this

        // 初始化sdkBridge
        sdkBridge = SdkHelper(activityRef, savedInstanceState, SdkParams.holder.getInstance()!!)

        // onCreate fails with a NullPointerException if the launching intent has no preloadPath
        // extra.
        preloadPath = activityRef.intent.getStringExtra("preloadPath")!!
        sdkParams = SdkParams.holder.getInstance()!!
        gameUrl = sdkParams.gameUrl()
        useEgret = !sdkParams.useWebVersion()

        // 版本校验配置
        versionConfig = ReadUtil.loadLocalConfig(activityRef, LaunchActivity.BIN_KEY, false)
        // If extraction has not finished, versionConfigObb stays null and START_GAME skips the
        // merge.
        val obbExtractor = ObbExtractor.holder.getInstance()!!
        if (obbExtractor.isDone()) {
            versionConfigObb = ReadUtil.loadLocalConfig(activityRef, LaunchActivity.BIN_KEY, true)
        }

        if (useEgret) {
            egretView = EgretNativeAndroid(activityRef)
            // Without OpenGL ES 2.0 only a toast is shown; egretView stays non-null but gets no
            // config or external interfaces.
            if (!egretView!!.checkGlEsVersion()) {
                Toast.makeText(activityRef, "This device does not support OpenGL ES 2.0.", Toast.LENGTH_LONG).show()
            } else {
                egretView!!.config.showFPS = false
                egretView!!.config.fpsLogTime = -1
                // disableNativeRender is true when nativeRender is 0 or below; for example, 1
                // leaves native rendering enabled.
                egretView!!.config.disableNativeRender = sdkParams.nativeRender <= 0
                egretView!!.config.clearCache = false
                egretView!!.config.loadingTimeout = 0L
                egretView!!.config.preloadPath = preloadPath
                // Eleven game-callable names are bound here, each to a callback holding this
                // activity.
                egretView!!.setExternalInterface("changeView", ChangeViewCallback(this))
                egretView!!.setExternalInterface("changeLanguage", ChangeLanguageCallback(this))
                egretView!!.setExternalInterface("refresh", RefreshCallback(this))
                egretView!!.setExternalInterface("startGame", StartGameCallback(this))
                egretView!!.setExternalInterface("pei", PeiCallback(this))
                egretView!!.setExternalInterface("giveLike", GiveLikeCallback(this))
                egretView!!.setExternalInterface("contact", ContactCallback(this))
                egretView!!.setExternalInterface("report2Third", Report2ThirdCallback(this))
                egretView!!.setExternalInterface("openURL", OpenUrlCallback(this))
                egretView!!.setExternalInterface("switchAccount", SwitchAccountCallback(this))
                egretView!!.setExternalInterface("userCenter", UserCenterCallback(this))
            }
        } else {
            webView = WebView(activityRef)
            // 设置webview参数
            val settings = webView!!.settings
            // JavaScript must be on for the jsbind bridge. File URLs are barred from reaching
            // other file or universal origins, while file and content access stay enabled.
            settings.javaScriptEnabled = true
            settings.setAllowFileAccessFromFileURLs(false)
            settings.setAllowUniversalAccessFromFileURLs(false)
            settings.allowFileAccess = true
            settings.loadsImagesAutomatically = true
            settings.allowContentAccess = true
            settings.setAppCacheEnabled(true)
            settings.displayZoomControls = false
            settings.domStorageEnabled = true
            settings.savePassword = false
            webView!!.setBackgroundColor(Color.BLACK)
            webView!!.webViewClient = SslWebViewClient(this)
            val jsInterface = JsInterface(this)
            // Page script reaches JsInterface under the name jsbind, for example by calling
            // startGame on it.
            webView!!.addJavascriptInterface(jsInterface, "jsbind")
        }

        // 两项配置都不为空时先走登录流程，否则直接启动游戏
        if (SdkHelper.sdkName.isNotEmpty()
            && sdkParams.loginWebAddress().isNotEmpty()
        ) {
            // The start screen shows a background with a hidden login button before the step
            // report and dialog. This branch returns before loadGame.
            showStartView(false)
            reportStep(StepKey.SDK_START_LOGIN.code)

            // If sdkWrapper is null, no dialog appears and the start screen stays as it is.
            val callback = sdkBridge!!.sdkWrapper
            if (callback != null) {
                val dialog = LoginDialog(callback.activity)
                // The dialog buttons delegate to the wrapper's Google and Facebook login methods.
                dialog.googleListener = LoginDialog.GoogleLoginListener { callback.loginWithGoogle() }
                dialog.facebookListener = LoginDialog.FacebookLoginListener { callback.loginWithFacebook() }
                dialog.show()
            }

            return
        }

        loadGame()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results are handled only when both sdkBridge and its extraSdk exist. The SDK config sees
        // every result first, and requestCode 0 is then also treated as a Google sign-in result.
        sdkBridge?.run {
            extraSdk?.run {
                Log.e("LuDaShiSdkLifeCycle", "activityResult: requestCode: ${requestCode}===resultCode: ${resultCode}")

                LuDaShiApplication.sdkConfig.onActivityResult(requestCode, resultCode, data)

                // google登录结果
                if (requestCode == 0) {
                    Log.e("LuDaShiSdkLifeCycle", "google login result")

                    // On success the account's ID token goes to
                    // GoogleLoginManager.firebaseAuthWithGoogle. An ApiException from getResult
                    // goes to that manager's callback as onFail, with the exception text.
                    val task = GoogleSignIn.getSignedInAccountFromIntent(data)
                    try {
                        // Google Sign In was successful
                        val account = task.getResult(ApiException::class.java)
                        Log.e("LuDaShiSdkLifeCycle", "firebaseAuthWithGoogle:" + account!!.id)
                        GoogleLoginManager.getInstance().firebaseAuthWithGoogle(account.idToken)
                    } catch (e: ApiException) {
                        Log.e("LuDaShiSdkLifeCycle", "Google sign in failed", e)
                        GoogleLoginManager.getInstance().callback.onFail(e.toString())
                    }
                }
            }
        }
        // super runs last for every request code, after the SDK handling.
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only the WebView is released here; Egret mode destroys nothing in this method.
        webView?.destroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onRestart() {
        super.onRestart()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Any state restore, such as after process recreation, discards this instance and
        // relaunches from LaunchActivity, so the activity is not rebuilt from saved state.
        restartGame()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }

    /**
     * 加载游戏资源
     */
    fun loadGame() {
        // Mode 3 opens UnityPlayerActivity and returns without reporting a step or loading
        // gameUrl. Mode 1 reports SERVER_MODE_1, and every other mode reports SERVER_MODE_2.
        val serverMode = sdkParams.mode
        if (serverMode == 3) {
            activityRef.startActivity(Intent(activityRef, UnityPlayerActivity::class.java))
            return
        }

        reportStep(
            (if (serverMode == 1) StepKey.SERVER_MODE_1 else StepKey.SERVER_MODE_2).code
        )

        // Content and view changes are posted to the UI thread.
        runOnUiThread(object : Runnable {
            override fun run() {
                LogHelper.i(tag, "gameUrl: $gameUrl")

                if (egretView != null) {
                    // If Egret initialization fails, the toast is the only outcome: the content is
                    // not replaced and no loading overlay is added.
                    val success = egretView!!.initialize(gameUrl)
                    if (!success) {
                        Toast.makeText(activityRef, "Initialize native failed.", Toast.LENGTH_LONG).show()
                        return
                    }

                    activityRef.setContentView(egretView!!.rootFrameLayout)
                } else {
                    webView!!.loadUrl(gameUrl)
                    activityRef.setContentView(webView)
                }

                // The overlay is added only after the game view is the content, because it is
                // attached to that view's layout.
                showStartView(true)
            }
        })
    }

    /**
     * 向SDK上报当前步骤
     */
    fun reportStep(flag: Int) {
        // isProjectValid picks the key. For example, flag 5 becomes {"stepKey":5} for a valid
        // project and {"dataType":5} otherwise. Any exception, including one from a null
        // sdkBridge, is printed and swallowed.
        try {
            val jsonObject = JSONObject()
            if (sdkBridge!!.isProjectValid(activityRef)) {
                jsonObject.put("stepKey", flag)
            } else {
                jsonObject.put("dataType", flag)
            }
            sdkBridge!!.reportToSdk(jsonObject.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 展示游戏背景图：isLoading为false时带一个登录按钮，
     * 为true时在游戏视图上叠加遮罩和loading
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    fun showStartView(isLoading: Boolean) {
        // The login screen replaces the whole content with a red-backed FrameLayout. The
        // background fills it with FIT_XY, and the centered login button starts out invisible.
        if (!isLoading) {
            baseFrameLayout = FrameLayout(activityRef)
            baseFrameLayout.setBackgroundColor(Color.RED)
            activityRef.setContentView(baseFrameLayout)
            backgroundImage = ImageView(activityRef)
            if ("ludashi" != "moya") {
                // Mode 1 uses bg_xx and any other mode uses bg; the loading branch below chooses
                // the same way.
                if (sdkParams.mode == 1) {
                    backgroundImage!!.setImageDrawable(activityRef.resources.getDrawable(R.drawable.bg_xx))
                } else {
                    backgroundImage!!.setImageDrawable(activityRef.resources.getDrawable(R.drawable.bg))
                }
            } else {
                backgroundImage!!.setImageDrawable(activityRef.resources.getDrawable(R.drawable.bg))
            }
            backgroundImage!!.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            backgroundImage!!.scaleType = ImageView.ScaleType.FIT_XY
            baseFrameLayout.addView(backgroundImage)
            loginButton = Button(activityRef)
            loginButton!!.setText(R.string.login)
            val p: FrameLayout.LayoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            p.gravity = Gravity.CENTER
            loginButton!!.setLayoutParams(p)
            baseFrameLayout.addView(loginButton)
            loginButton!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                }
            })
            // Hidden right after creation; only showLoginButton(true) makes it visible.
            showLoginButton(false)

            // 判断渠道
            if ("ludashi" == "kuaishou"
                || "ludashi" == "xx"
                || "ludashi" == "tiancift"
                || "ludashi" == "tiancien"
                || "ludashi" == "honghu"
                || "ludashi" == "moya"
            ) {
                val extraParams = sdkParams.extra

                // 未配置隐藏登录按钮时，延时展示登录按钮
                if (extraParams == null || !extraParams.optBoolean("hideLoginBtn", false)) {
                    val task = object : TimerTask() {
                        override fun run() {
                            // 展示登录的按钮
                            showLoginButton(true)
                        }
                    }
                    // The Timer runs the task on its own background thread after 2000 ms, which is
                    // why showLoginButton posts to the UI thread.
                    val timer = Timer()
                    timer.schedule(task, 2000L)
                }
            }
        } else {
            // The views are added as background, then mask, then the centered indeterminate bar,
            // so the bar draws on top and all three cover the game view. In web mode they become
            // children of the WebView itself.
            backgroundImage = ImageView(activityRef)
            backgroundImage!!.scaleType = ImageView.ScaleType.FIT_XY
            if (sdkParams.mode == 1) {
                backgroundImage!!.setImageDrawable(activityRef.resources.getDrawable(R.drawable.bg_xx))
            } else {
                backgroundImage!!.setImageDrawable(activityRef.resources.getDrawable(R.drawable.bg))
            }
            maskImage = ImageView(activityRef)
            maskImage!!.setBackground(activityRef.resources.getDrawable(R.drawable.mask))
            maskImage!!.scaleType = ImageView.ScaleType.FIT_XY
            loadingBar = ProgressBar(activityRef)
            loadingBar!!.setIndeterminate(true)
            loadingBar!!.setIndeterminateDrawable(activityRef.resources.getDrawable(R.drawable.progress))
            val p: FrameLayout.LayoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            p.gravity = Gravity.CENTER
            loadingBar!!.setLayoutParams(p)
            // A non-null egretView selects the Egret root layout; otherwise webView must already
            // exist.
            if (egretView != null) {
                egretView!!.rootFrameLayout.addView(backgroundImage)
                egretView!!.rootFrameLayout.addView(maskImage)
                egretView!!.rootFrameLayout.addView(loadingBar)
            } else {
                webView!!.addView(backgroundImage)
                webView!!.addView(maskImage)
                webView!!.addView(loadingBar)
            }
        }
    }

    /**
     * 切换登录按钮的显示
     */
    fun showLoginButton(toLoginButton: Boolean) {
        runOnUiThread(object : Runnable {
            override fun run() {
                if (loginButton != null) {
                    // INVISIBLE rather than GONE keeps the button's space in the layout. A null
                    // button, before the login screen is built, is ignored.
                    loginButton!!.setVisibility(if (toLoginButton) View.VISIBLE else View.INVISIBLE)
                }
            }
        })
    }

    /**
     * Dispatches calls from both bridges by ActionType after logging them. JsInterface calls
     * arrive on a WebView background thread, so view changes go through runOnUiThread.
     */
    fun onGameEvent(actionType: ActionType, nativeEventName: String, jsonStr: String) {
        LogHelper.i(tag, "游戏客户端事件： $nativeEventName -> $jsonStr")
        if (actionType == ActionType.CHANGE_VIEW) {
            runOnUiThread(ChangeViewRunnable(this))
        } else if (actionType == ActionType.CHANGE_LANGUAGE) {
            sdkBridge!!.defaultLanguage = jsonStr
            // 需要重启游戏
            restartGame()
        } else if (actionType == ActionType.REFRESH) {
            // 重启游戏
            restartGame()
        } else if (actionType == ActionType.START_GAME) {
            // 点击开始游戏，处理为进入游戏
            if (useEgret) {
                // Egret payload. An exception stops further fields from being added, but the
                // partial object is still sent after the catch.
                val gameParams = JSONObject()
                try {
                    val assetVersion = ReadUtil.loadVersion(activityRef, preloadPath, gameUrl)
                    gameParams.put("version", assetVersion)
                    if (versionConfig != null) {
                        gameParams.put("versionConfig", versionConfig)
                    }
                    // Each key of the OBB config is copied into versionConfig as a string,
                    // overwriting keys with the same name. Nothing is merged when versionConfig is
                    // null.
                    if (versionConfigObb != null) {
                        val obbData = versionConfigObb!!
                        val keys = obbData.keys()
                        while (keys.hasNext()) {
                            val key = keys.next()
                            val b64Value = obbData.optString(key)
                            versionConfig?.put(key, b64Value!!)
                        }
                    }

                    // JSON resources under preloadPath are attached as jsonB64Map only for a valid
                    // project.
                    if (sdkBridge!!.isProjectValid(activityRef)) {
                        gameParams.put("jsonB64Map", ReadUtil.loadJsonResources(preloadPath, gameUrl))
                    }

                    // In Egret mode egretView was created in onCreate, so getScreenSize can read
                    // its root layout.
                    gameParams.put("screenSize", getScreenSize())
                    gameParams.put("thirdParams", sdkBridge!!.loginResult)
                    // getThirdChannel is evaluated twice; a null result leaves thirdChannel out.
                    if (getThirdChannel() != null) {
                        gameParams.put("thirdChannel", getThirdChannel())
                    }
                    val language = sdkBridge!!.resolveLanguage()
                    gameParams.put("language", language)
                    LogHelper.i(tag, "当前设置的语言版本(native)：$language")
                    val loginServer = sdkParams.loginAddress()
                    // loginServer and loginKey are sent only when non-empty, and clientParams is
                    // sent in its string form.
                    if (loginServer.isNotEmpty()) {
                        gameParams.put("loginServer", loginServer)
                    }
                    val loginKey = sdkParams.loginKey
                    if (loginKey.isNotEmpty()) {
                        gameParams.put("loginKey", loginKey)
                    }
                    val clientParams = sdkParams.clientParams
                    if (clientParams != null) {
                        gameParams.put("clientParams", clientParams.toString())
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                egretView!!.callExternalInterface("startGame", gameParams.toString())
            } else {
                // The web payload matches the Egret one minus screenSize, jsonB64Map, loginKey and
                // the OBB merge. Because the runnable is posted inside the try, a failure anywhere
                // means nothing is sent.
                val jsonObject = JSONObject()
                try {
                    val assetVersion = ReadUtil.loadVersion(activityRef, preloadPath, gameUrl)
                    jsonObject.put("version", assetVersion)
                    if (versionConfig != null) {
                        jsonObject.put("versionConfig", versionConfig)
                    }

                    jsonObject.put("thirdParams", sdkBridge!!.loginResult)
                    if (getThirdChannel() != null) {
                        jsonObject.put("thirdChannel", getThirdChannel())
                    }
                    val language = sdkBridge!!.resolveLanguage()
                    jsonObject.put("language", language)
                    LogHelper.i(tag, "当前设置的语言版本(web)：$language")
                    val loginServer = sdkParams.loginAddress()
                    if (loginServer.isNotEmpty()) {
                        jsonObject.put("loginServer", loginServer)
                    }
                    val clientParams = sdkParams.clientParams
                    if (clientParams != null) {
                        jsonObject.put("clientParams", clientParams.toString())
                    }

                    runOnUiThread(StartWebGameRunnable(this, jsonObject))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else if (actionType == ActionType.PEI) {
            // Ignored when sdkWrapper is null. Invalid JSON throws into the catch, so no payment
            // starts and nothing is recorded.
            val callback = sdkBridge!!.sdkWrapper
            if (callback != null) {
                Log.e("LuDaShiSdk", "oder message: $jsonStr")
                try {
                    val jsonObject = JSONObject(jsonStr)
                    val orderId = jsonObject.optString("order_id")
                    // The wrapper maps the amount string to goodsId, and serverId is read from the
                    // serverName key. optString gives an empty string for missing keys.
                    val goodsId = callback.productId(jsonObject.optString("amount"))
                    val amount = jsonObject.optString("amount")
                    val roleId = jsonObject.optString("roleId")
                    val roleName = jsonObject.optString("roleName")
                    val serverId = jsonObject.optString("serverName")
                    val roleLevel = jsonObject.optString("roleLevel")
                    val productName = jsonObject.optString("product_name")

                    // 接入 Weip
                    if (SdkParams.holder.getInstance()!!.wpei
                            && !SdkParams.holder.getInstance()!!.getWpeiUrl().isEmpty()) {
                        // Wrapping the value in a template turns null into the text null before
                        // encoding. URLEncoder uses form encoding; for example, the role name A B
                        // becomes A+B.
                        val enc = { value: String? -> URLEncoder.encode("$value", "UTF-8") }
                        val params =
                            "userId=" + enc(callback.userId) + "&goodsId=" + enc(goodsId) +
                            "&cpOrderNo=" + enc(orderId) +
                            "&orderSubject=" + enc(productName) +
                            "&goodsName=" + enc(productName) +
                            "&roleName=" + enc(roleName) +
                            "&serverName=" + enc(serverId) +
                            "&roleLevel=" + enc(roleLevel) +
                            "&clientLang=en"
                        // The encoded query string travels as the weipParams extra to
                        // WeiPActivity, which is started from the wrapper's activity.
                        val intent: Intent = Intent()
                        intent.putExtra("weipParams", params)
                        intent.setClass(callback.activity, WeiPActivity::class.java)
                        callback.activity.startActivity(intent)
                    } else {
                        // The PayOrder carries the order, goods, amount, role and server; results
                        // go to the wrapper's paymentListener.
                        val payInfo = PayOrder()
                        payInfo.cpOrderId = orderId
                        payInfo.goodsId = goodsId
                        payInfo.amount = amount
                        payInfo.roleId = roleId
                        payInfo.serverName = serverId

                        PayManager.getInstance(callback.activity)
                            .pay(callback.activity, payInfo, callback.paymentListener)
                    }

                    // TDAnalytics
                    TDGAVirtualCurrency.onChargeRequest(orderId, goodsId, amount.toDouble(), "USD", amount.toDouble(), "")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else if (actionType == ActionType.GIVE_LIKE) {
        } else if (actionType == ActionType.CONTACT) {
        } else if (actionType == ActionType.REPORT_TO_THIRD) {
            // Report2Third
            sdkBridge!!.reportToSdk(jsonStr)
        } else if (actionType == ActionType.OPEN_URL) {
            // The message is parsed as a URI. Clearing the component and selector and adding the
            // BROWSABLE category means only apps that accept browsable links can handle it, such
            // as a browser for an https URL.
            val uri = Uri.parse(jsonStr)
            val intent: Intent = Intent(Intent.ACTION_VIEW, uri)
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            intent.setComponent(null)
            intent.setSelector(null)
            activityRef.startActivity(intent)
        } else if (actionType == ActionType.SWITCH_ACCOUNT) {
        } else if (actionType == ActionType.USER_CENTER) {
        } else {
        }
    }

    /**
     * SDK参数中的渠道为空时，使用sdkBridge中的渠道
     */
    fun getThirdChannel(): String? {
        // The result can be null only through extraData; START_GAME then leaves thirdChannel out.
        return if (SdkParams.holder.getInstance()!!.gameIcon.isEmpty()) {
            sdkBridge!!.extraData
        } else {
            SdkParams.holder.getInstance()!!.gameIcon
        }
    }

    /**
     * Reports a width fixed at 720 and a height scaled by the root layout's aspect ratio in
     * integer math; for example, a 1080×2340 layout gives 2340*720/1080 = 1560. If the layout is
     * unmeasured with width 0, the division throws, the catch logs it, and an empty object is
     * returned.
     */
    fun getScreenSize(): JSONObject {
        val frameLayout = egretView!!.rootFrameLayout
        val data = JSONObject()
        try {
            val estimatedWidth = 720
            val estimatedHeight = frameLayout.height * 720 / frameLayout.width
            data.put("width", estimatedWidth)
            data.put("height", estimatedHeight)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        LogHelper.i(tag, "屏幕尺寸：$data")
        return data
    }
}
