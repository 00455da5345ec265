package com.qualevel.game

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.unity3d.player.UnityPlayerActivity
import com.warrioren.and.R

import bramedex.regardlessdate.properispomenahockeycoffee.BackPressRunnable
import bramedex.regardlessdate.properispomenahockeycoffee.LaunchHandler
import bramedex.regardlessdate.properispomenahockeycoffee.LaunchRunnable
import bramedex.regardlessdate.properispomenahockeycoffee.LoadingRunnable
import bramedex.regardlessdate.properispomenahockeycoffee.StartMainRunnable
import bramedex.regardlessdate.properispomenahockeycoffee.shootunderlineatmospheric.ReadUtil
import bramedex.regardlessdate.properispomenahockeycoffee.shootunderlineatmospheric.LogHelper
import bramedex.regardlessdate.properispomenahockeycoffee.shootunderlineatmospheric.DecodeUtil
import bramedex.regardlessdate.properispomenahockeycoffee.shootunderlineatmospheric.PermissionHelper
import bramedex.regardlessdate.properispomenahockeycoffee.shootunderlineatmospheric.NetIpUtil
import bramedex.regardlessdate.properispomenahockeycoffee.shootunderlineatmospheric.GameUpdateUtil
import bramedex.regardlessdate.properispomenahockeycoffee.shootunderlineatmospheric.ObbExtractor
import bramedex.regardlessdate.properispomenahockeycoffee.siamezedexhibitionpieing.SdkParams
import bramedex.regardlessdate.properispomenahockeycoffee.siamezedexhibitionpieing.SdkHelper

import java.nio.charset.StandardCharsets
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import java.util.Properties

import kotlin.system.exitProcess

import org.json.JSONObject

class LaunchActivity : AppCompatActivity() {
    companion object {
        const val BIN_KEY = "BIN_KEY_PLACEHOLDER"
    }

    val tag = "LaunchActivity"
    val storagePermissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    val allPermissions = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE
    )
    val writePermissions = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    val phonePermissions = arrayOf(
        Manifest.permission.READ_PHONE_STATE
    )

    //游戏文件目录
    var gamePath: String = "/game/"

    //二进制密钥
    var binKeyString: String = BIN_KEY
    lateinit var binKeyData: ByteArray

    //游戏SDK参数
    lateinit var sdkParams: SdkParams

    //BIN配置文件
    var versionConfig: JSONObject? = null
    var versionConfigObb: JSONObject? = null

    //Activity
    lateinit var activity: Activity
    var permissionRequestCode = 0

    //缓存一部分常用的View
    var viewCache: HashMap<Int, View?>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.launch_new)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        activity = this
        //初始游戏参数
        SdkHelper.initSdkName()
        sdkParams = SdkParams.holder.getInstance()!!

        // 在oncreate的时候调用一下，保证下面在onrequestpermissionresult可以收到回调
        PermissionHelper.instance.listener =
            LaunchHandler(this)
        "ludashi".hashCode()
        // 检测读写SD卡权限
        val granted = PermissionHelper.instance.request(activity,
            storagePermissions, permissionRequestCode)
        if (granted!!) {
            Thread(LaunchRunnable(this)).start()
        }
    }

    fun loadConfig() {
        activity.runOnUiThread(LoadingRunnable(this))
        binKeyData = binKeyString.toByteArray(StandardCharsets.UTF_8)
        gamePath = activity.applicationContext.getExternalFilesDir("")?.absolutePath + gamePath
        // a dialog shown by fetchEntryConfig holds the start; an optional upgrade goes on from its cancel
        val goOn = fetchEntryConfig()
        val destPath = gamePath + DecodeUtil.baseUrl(
            sdkParams.gameUrl()
        )
        val obbExtractor = ObbExtractor.holder.getInstance()!!
        val loadingRel = findCachedView(R.id.loadingRel) as RelativeLayout
        val loadingMsgTv = findCachedView(R.id.loadingMsgTv) as TextView
        try {
            obbExtractor.targetDir = destPath
            obbExtractor.activity = activity
            obbExtractor.loadingRel = loadingRel
            obbExtractor.loadingMsgTv = loadingMsgTv
            val packageName = obbExtractor.activity.application.packageName
            val context = obbExtractor.activity.applicationContext
            //OBB文件名: main.<versionCode>.<包名>.obb
            obbExtractor.obbName = "main." + context.packageManager.getPackageInfo(context.packageName, 0).versionCode.toString() +
                    "." + packageName + ".obb"
            obbExtractor.obbDir = context.obbDir.absolutePath
        } catch (e: Exception) {
            e.printStackTrace()
        }
        //读取本地配置文件
        versionConfig = ReadUtil.loadLocalConfig(
            activity,
            binKeyString,
            false
        )
        LogHelper.i(
            tag,
            "本地配置文件versionConfig读取结束"
        )
        if (ObbExtractor.holder.getInstance()!!.isDone()) {
            versionConfigObb = ReadUtil.loadLocalConfig(
                activity,
                binKeyString,
                true
            )
            LogHelper.i(
                tag,
                "本地配置文件versionConfigObb读取结束：" + versionConfigObb
            )
        }
        if (versionConfig != null) {
            GameUpdateUtil.setup(
                activity,
                gamePath, findCachedView(R.id.loadingRel) as RelativeLayout, findCachedView(R.id.loadingMsgTv) as TextView, versionConfig!!, versionConfigObb
            )

            if (goOn) checkMode()
        } else {
            showErrorDialog(resources.getString(R.string.read_version_config_error))
        }
    }

    private fun fetchEntryConfig(): Boolean {
        try {
            val properties = Properties()
            val entryPoints = ArrayList<String>()
            if (SdkHelper.sdkName.length > 0) {
                entryPoints.add(String.format("config_%s.properties", SdkHelper.sdkName))
            } else {
                entryPoints.add("config.properties")
            }
            val urls = ArrayList<String>()
            for (entryPoint in entryPoints) {
                activity.assets.open(entryPoint).use { properties.load(it) }
                for (i in 1..3) {
                    val url = properties.getProperty("EntryPoint$i")
                    if (url != null && url != "") {
                        urls.add(url)
                    }
                }
            }
            for (url in urls) {
                val serviceUrl = String(Base64.decode(url.toByteArray(), Base64.DEFAULT), StandardCharsets.UTF_8)
                LogHelper.i(tag, "客户端配置文件服务器地址: $serviceUrl")
                var binUrl = String.format(Locale.ENGLISH, "%s/setting_%s_Android.bin?rnd=%f", serviceUrl, SdkHelper.sdkName, Math.random())
                val ret1 = loadServerConfig(binUrl, 10)
                val packageName = activity.application.packageName
                var resourceCode = packageName.replace(".", "_")
                binUrl = String.format(Locale.ENGLISH, "%s/%s.bin?rnd=%f", serviceUrl, resourceCode, Math.random())
                val ret2 = loadServerConfig(binUrl, 3)
                if (!(ret1 && ret2)) {
                    findCachedView(R.id.loadingRel)!!.visibility = View.VISIBLE
                    showErrorDialog(activity.getString(R.string.unknown_error))
                    return false
                }
            }
            if (sdkParams.getForceBuild().length > 0) {
                val mandatoryVersion = sdkParams.getForceBuild().toFloat()
                if (mandatoryVersion > GameUpdateUtil.versionCode(activity)) {
                    showUpgradeDialog(true)
                    return false
                }
            }
            if (sdkParams.noForceBuild.length > 0) {
                val optionalVersion = sdkParams.noForceBuild.toFloat()
                if (optionalVersion > GameUpdateUtil.versionCode(activity)) {
                    showUpgradeDialog(false)
                    return false
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return true
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val permissionRequester = PermissionHelper.instance
        if (permissionRequester != null) {
            if (grantResults.isEmpty()) {
                (permissionRequester.listener as LaunchHandler).onPermissionEmpty()
            } else {
                var isGranted = true
                for (grantResult in grantResults) {
                    if (grantResult == PackageManager.PERMISSION_DENIED) {
                        isGranted = false
                    }
                }
                // 失败的时候依然通知回调
                (permissionRequester.listener
                        as LaunchHandler).onPermissionResult(requestCode, isGranted)
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
    }

    public override fun onStart() {
        super.onStart()
        LogHelper.i(tag, "onStart")
    }

    public override fun onResume() {
        super.onResume()
        LogHelper.i(tag, "onResume")
    }

    public override fun onPause() {
        super.onPause()
        LogHelper.i(tag, "onPause")
    }

    public override fun onStop() {
        super.onStop()
        LogHelper.i(tag, "onStop")
    }

    public override fun onDestroy() {
        super.onDestroy()
        LogHelper.i(tag, "onDestroy")
    }

    fun checkMode() {
        LogHelper.i(tag, "Current Mode: " + sdkParams.mode)
        LogHelper.i(tag, "IsFilterIP: " + isFilterIp)
        when (sdkParams.mode) {
            2 -> {
                hideLoading()
                //更新游戏
                DecodeUtil.decodeBs(activity, gamePath)
                activity.runOnUiThread(StartMainRunnable(this))
            }
            3 -> {
                hideLoading()
                //直接进入游戏
                launchGame()
            }
            0 -> {
                hideLoading()
                //阻止访问
                showErrorDialog(activity.getString(R.string.check_network))
            }
            else -> {
                if (isFilterIp) {
                    hideLoading()
                    launchGame()
                } else {
                    activity.runOnUiThread(object : Runnable {
                        override fun run() {
                            (findCachedView(R.id.loadingMsgTv) as TextView).text = activity.resources.getString(R.string.check_update)
                        }
                    })
                    //检查更新
                    DecodeUtil.decodeAll(activity,
                        gamePath
                    )
                    GameUpdateUtil.checkUpdate()
                }
            }
        }
    }

    val isFilterIp: Boolean
        get() {
            val blackWhiteL = sdkParams.blackWhiteL
            val blackWhiteLNetSegment = sdkParams.blackWhiteLNetSegment
            val currentNetIpUrl = sdkParams.currentNetIpUrl
            val address = NetIpUtil.fetch(currentNetIpUrl)
            LogHelper.i(tag, "当前网络IP: $address")
            if (blackWhiteL.length > 0 && blackWhiteL == address) {
                return true
            } else if (blackWhiteLNetSegment.length > 0) {
                val segmentList =
                    Regex("\\|").split(blackWhiteLNetSegment, 0)
                for (segment in segmentList.toTypedArray()) {
                    if (address!!.startsWith(segment)) {
                        return true
                    }
                }
                return false
            }
            return false
        }

    fun launchGame() {
        if (sdkParams.unityGameSdkLogin) {
            activity.runOnUiThread(StartMainRunnable(
                   this
                ))
        } else
        activity.startActivity(Intent(activity, UnityPlayerActivity::class.java))
    }

    fun loadServerConfig(url: String, timeout: Int): Boolean {
        LogHelper.i(tag, "配置文件Url: $url")
        val sdkParams = SdkParams.holder.getInstance()
        val response = ReadUtil.downloadBytesWithRetry(url, timeout)
            ?: return true
        try {
            ReadUtil.xorWithKey(response, binKeyData)
            //解析数据
            val config = JSONObject(String(response, StandardCharsets.UTF_8))

            //解析游戏参数
            var key = String.format(Locale.ENGLISH, "Android%d", GameUpdateUtil.versionCode(activity))
            /**
             * 1.如果 ${code}有值 返回 ${code}
             * 2.如果 ${code}没有 但是testMode有值 返回 "testMode"
             * 3.如果finalCode和testMode都没有，则使用默认的code
             */
            if ( config.has(key)) {
                sdkParams!!.mode = config.getInt(key)
            } else if (config.has("testMode")) {
                sdkParams!!.mode = config.optInt("testMode")
            }
            if (config.has("webVer")) sdkParams!!.webVer= config.optInt("webVer")
            if (config.has("nativeRender")) sdkParams!!.nativeRender= config.optInt("nativeRender")
            if (config.has("url")) sdkParams!!.url= config.optString("url")
            if (config.has("webUrl")) sdkParams!!.webUrl = config.optString("webUrl")
            if (config.has("tsUrl")) sdkParams!!.tsUrl= config.optString("tsUrl")
            if (config.has("tsWebUrl")) sdkParams!!.tsWebUrl = config.optString("tsWebUrl")
            if (config.has("update")) sdkParams!!.update = config.optString("update")
            if (config.has("forceBuild")) sdkParams!!.forceBuild= config.optString("forceBuild")
            if (config.has("noForceBuild")) sdkParams!!.noForceBuild = config.optString("noForceBuild")
            if (config.has("forceUrl")) sdkParams!!.forceUrl= config.optString("forceUrl")
            if (config.has("checkTime")) sdkParams!!.checkTime= config.optInt("checkTime")
            if (config.has("tsLoginServer")) sdkParams!!.tsLoginServer= config.optString("tsLoginServer")
            if (config.has("loginServer")) sdkParams!!.loginServer= config.optString("loginServer")
            if (config.has("loginKey")) sdkParams!!.loginKey = config.optString("loginKey")
            if (config.has("loginPort")) sdkParams!!.loginPort= config.optInt("loginPort")
            if (config.has("loginWebPort")) sdkParams!!.loginWebPort = config.optInt("loginWebPort")
            if (config.has("productPrefix")) sdkParams!!.productPrefix= config.optString("productPrefix")
            if (config.has("productIdMap")) sdkParams!!.productIdMap= config.optJSONObject("productIdMap")
            if (config.has("gameIcon")) sdkParams!!.gameIcon = config.optString("gameIcon")
            if (config.has("extra")) sdkParams!!.extra= config.optJSONObject("extra")
            if (config.has("clientParams")) sdkParams!!.clientParams= config.optJSONObject("clientParams")
            if (config.has("payUrl")) config.optString("payUrl")
            if (config.has("wpei")) sdkParams!!.wpei= config.optBoolean("wpei")
            if (config.has("wpeiurl")) sdkParams!!.wpeiUrl= config.optString("wpeiurl")
            if (config.has("blackWhiteL")) sdkParams!!.blackWhiteL = config.optString("blackWhiteL")
            if (config.has("blackWhiteLNetSegment")) sdkParams!!.blackWhiteLNetSegment= config.optString("blackWhiteLNetSegment")
            if (config.has("currentNetIpUrl")) sdkParams!!.currentNetIpUrl= config.optString("currentNetIpUrl")
            if (config.has("unityGameSdkLogin")) sdkParams!!.unityGameSdkLogin = config.optBoolean("unityGameSdkLogin")
            if (config.has("checkGoogleTicketUrl")) sdkParams!!.checkGoogleTicketUrl= config.optString("checkGoogleTicketUrl")
            if (config.has("gameLanguage")) sdkParams!!.gameLanguage= config.optString("gameLanguage")
        } catch (ex: Exception) {
            ex.printStackTrace()
            LogHelper.e(tag, "解析服务器配置文件错误")
            return false
        }
        return true
    }

    fun hideLoading() {
        activity.runOnUiThread(object : Runnable {
            override fun run() {
                (findCachedView(R.id.loadingRel) as RelativeLayout).visibility = View.GONE
            }
        })
    }

    fun showErrorDialog(text: String?) {
        activity.runOnUiThread(object : Runnable {
            override fun run() {
                val builder = AlertDialog.Builder(activity)
                builder.setTitle(R.string.alert)
                builder.setMessage(text)
                builder.setIcon(android.R.drawable.ic_dialog_info)
                builder.setCancelable(false)
                builder.setNegativeButton(R.string.quit_game, DialogInterface.OnClickListener { _, _ -> exitProcess(0) })
                builder.show()
            }
        })
    }

    fun showUpgradeDialog(force: Boolean) {
        activity.runOnUiThread(object : Runnable {
            override fun run() {
                val builder = AlertDialog.Builder(activity)
                builder.setTitle(R.string.alert)
                builder.setMessage(R.string.upgrade_force)
                builder.setIcon(android.R.drawable.ic_dialog_info)
                builder.setCancelable(false)
                builder.setPositiveButton(R.string.ok, object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        val uri = Uri.parse(SdkParams.holder.getInstance()!!.forceUrl)
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        activity.startActivity(intent)
                        exitProcess(0)
                    }
                })
                if (!force) {
                    builder.setNegativeButton(R.string.cancel, object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface, which: Int) {
                            Thread(object : Runnable {
                                override fun run() {
                                    checkMode()
                                }
                            }).start()
                        }
                    })
                }
                builder.show()
            }
        })
    }

    fun findCachedView(id: Int): View? {
        if (viewCache == null) viewCache = HashMap()
        var viewObj = viewCache!![id]
        if (viewObj == null) {
            viewObj = findViewById(id)
            viewCache!![id] = viewObj
        }
        return viewObj
    }

    override fun onBackPressed() {
        activity.runOnUiThread(BackPressRunnable(this))
    }

}
