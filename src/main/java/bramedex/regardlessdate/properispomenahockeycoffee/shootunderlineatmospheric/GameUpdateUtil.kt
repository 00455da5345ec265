/*
 * Keeps the unpacked game resources current. checkUpdate compares the local base and resource
 * version numbers, taken from the game folder or else the bundled assets, with the update host's;
 * it then downloads and unpacks whichever zips are newer, and finally starts the game or posts
 * UpdateFailRunnable. All state sits in the companion object: setup must run first to fill the
 * lateinit fields, and checkUpdate then sets the URLs and sizes that the download steps read.
 * Network and file work runs on the calling thread.
 */
package bramedex.regardlessdate.properispomenahockeycoffee.shootunderlineatmospheric

import android.app.Activity
import android.content.pm.PackageInfo
import android.widget.RelativeLayout
import android.widget.TextView
import bramedex.regardlessdate.properispomenahockeycoffee.siamezedexhibitionpieing.SdkParams
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import org.json.JSONObject

class GameUpdateUtil {
    companion object Updater {
        // 各版本资源路径

        // 资源 base.zip下载路径
        var baseZipUrl: String? = null

        // 资源更新包下载路径
        // 客户端更新时需要先下载更新的base.zip，再下载更新的all.zip
        var resZipUrl: String? = null

        // 预加载更新资源路径
        lateinit var preloadPath: String

        // 尺寸
        var baseSize = 0
        /**
         * Size of the chosen resource zip, read from size.json. Like baseSize it is never reset,
         * so a failed lookup keeps the value from an earlier check.
         */
        var allSize = 0
        /**
         * Divisor for the progress percent, set to baseSize or allSize just before each download.
         */
        var currentSize = 0

        // 提示ui
        lateinit var loadingRel: RelativeLayout
        lateinit var loadingMsgTv: TextView
        /**
         * Maps an image path relative to resource/assets to its new relative path; images are
         * moved only when this is non-null.
         */
        var versionConfig: JSONObject? = null
        var versionConfigObb: JSONObject? = null

        private const val tag = "GameUpdateUtil"

        /**
         * Reading this or any other lateinit field before setup throws
         * UninitializedPropertyAccessException.
         */
        lateinit var activity: Activity

        fun setup(
            activity: Activity,
            preloadPath: String,
            loadingRel: RelativeLayout,
            loadingMsgTv: TextView,
            versionConfig: JSONObject,
            versionConfigObb: JSONObject?
        ) {
            this.activity = activity
            this.preloadPath = preloadPath
            this.loadingMsgTv = loadingMsgTv
            this.loadingRel = loadingRel
            this.versionConfig = versionConfig
            this.versionConfigObb = versionConfigObb
        }

        // 大厅是否需升级
        fun checkUpdate() {
            LogHelper.i(tag, "开始检查更新")
            // a restart in the same process checks again from nothing
            baseZipUrl = null
            resZipUrl = null
            // The !! throws when the SDK params are absent; config.update is the prefix of every
            // remote URL below.
            val config = SdkParams.holder.getInstance()!!
            val host = config.update
            // Game folder: preloadPath plus DecodeUtil.baseUrl of the game URL. The local version
            // files are read from here.
            var localPath = (preloadPath
                    + DecodeUtil.baseUrl(
                config.gameUrl()
            ))

            // 优先更新包里的版本
            var baseVersionLocal = ReadUtil.readFileText("$localPath/base.version")
            // A missing or empty file falls back to the copy in assets/game; if that open also
            // fails, the error is only printed.
            if (baseVersionLocal == null || baseVersionLocal == "") {
                try {
                    val `is` = activity.assets.open("game/base.version")
                    baseVersionLocal = ReadUtil.readStreamText(`is`)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            LogHelper.i(tag, "baseVersionLocal：$baseVersionLocal")

            // 优先更新包里的
            var resVersionLocal = ReadUtil
                .readFileText("$localPath/resource.version")
            if (resVersionLocal == null || resVersionLocal == "") {
                try {
                    val `is` = activity.assets.open("game/resource.version")
                    resVersionLocal = ReadUtil.readStreamText(`is`)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            LogHelper.i(tag, "resVersionLocal：$resVersionLocal")

            // rnd makes each URL unique, so no HTTP cache can return an old file. Locale.ENGLISH
            // keeps the decimal point of %f a '.'.
            val baseVersionRemoteUrl = String.format(
                Locale.ENGLISH,
                "%s/base.version?rnd=%f", host, Math.random()
            )
            // A null result ends checkUpdate at once by posting UpdateFailRunnable; nothing has
            // been downloaded or changed yet.
            val baseVersionRemote = ReadUtil
                .fetchWithRetry(
                    baseVersionRemoteUrl,
                    3
                ) ?: return activity.runOnUiThread(UpdateFailRunnable(activity))
            val resVersionRemoteUrl = String.format(
                Locale.ENGLISH,
                "%s/resource.version?rnd=%f", host, Math.random()
            )
            val resVersionRemote = ReadUtil
                .fetchWithRetry(
                    resVersionRemoteUrl,
                    3
                ) ?: return activity.runOnUiThread(UpdateFailRunnable(activity))

            // Stripping whitespace keeps a trailing newline in a version file from breaking
            // Integer.parseInt below.
            val baseV1 = DecodeUtil.stripWhitespace(baseVersionLocal)
            var resV1 = DecodeUtil.stripWhitespace(resVersionLocal)
            val baseV2 = DecodeUtil.stripWhitespace(baseVersionRemote)
            val resV2 = DecodeUtil.stripWhitespace(resVersionRemote)

            // 比较版本
            var isHaveAll = false
            // A base update happens when only the host has a base version, or when its number is
            // larger: local "3" and remote "5" give base.zip?v=5. A non-numeric, non-empty value
            // makes parseInt throw.
            if ((baseV1 == "" && baseV2 != "")
                || (baseV2 != "" && Integer.parseInt(baseV2) > Integer
                    .parseInt(baseV1))
            ) {
                // The URL carries the remote base version. Resetting resV1 next sends the resource
                // step to the full all.zip whenever the host has a resource version, never to a
                // patch.
                baseZipUrl = host + "/base.zip?v=" + baseV2
                // 最新资源包已包含base
                resV1 = ""
            }

            // Resource updates follow the same rule. Local "7" and remote "9" look for a patch
            // keyed "7" in upgrade.json.
            if ((resV1 == "" && resV2 != "")
                || (resV2 != "" && Integer.parseInt(resV2) > Integer
                    .parseInt(resV1))
            ) {
                // No local resource version means a full download. The query joins both remote
                // versions, so base "5" and resource "9" give all.zip?v=59.
                if (resV1 == "") {
                    // 全部更新
                    isHaveAll = true
                    resZipUrl = host + "/all.zip?v=" + baseV2 + resV2
                } else {
                    var mappingRemoteUrl = String.format(
                        Locale.ENGLISH,
                        "%s/upgrade.json?rnd=%f",
                        host,
                        Math.random()
                    )
                    val mappingRemote = ReadUtil
                        .fetchWithRetry(
                            mappingRemoteUrl,
                            3
                        )

                    // 先假设一定会有更新包
                    if (mappingRemote != null) {
                        try {
                            val mappingJson = JSONObject(mappingRemote)
                            // A missing key or bad JSON throws and is caught. resZipUrl was reset
                            // at the top and stays null, so all.zip is chosen below.
                            val zipPath = mappingJson.getString(resV1)
                            resZipUrl = String.format(Locale.ENGLISH, "%s/%s", host, zipPath)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    // 该版本不支持热更或请求错误，采用全部更新
                    if (resZipUrl == null) {
                        // 全部更新
                        isHaveAll = true
                        resZipUrl = host + "/all.zip?v=" + baseV2 + resV2
                    }
                }
            }

            //创建版本文件夹
            val baseFile = File(localPath)
            if (!baseFile.exists()) {
                baseFile.mkdirs()
            }

            if (baseZipUrl != null || resZipUrl != null) {
                // 获得文件大小
                val sizeJsonUrl = String.format(
                    Locale.ENGLISH,
                    "%s/size.json?rnd=%f",
                    host,
                    Math.random()
                )
                val sizeJsonStr = ReadUtil
                    .fetchWithRetry(sizeJsonUrl, 3)
                if (sizeJsonStr != null) {
                    try {
                        // Sizes are stored as strings. A missing "base" key or a non-numeric value
                        // throws, is caught, and skips the rest of this block.
                        val size = JSONObject(sizeJsonStr)
                        baseSize = size.getString("base").toInt()
                        // A zip without a size entry is dropped: resZipUrl becomes null, so no
                        // resource download happens.
                        if (isHaveAll) {
                            if (size.has("all")) {
                                allSize = size.getString("all").toInt()
                            } else {
                                // all.zip不存在
                                resZipUrl = null
                            }
                        } else {
                            if (size.has(resV1)) {
                                allSize = size.getString(resV1).toInt()
                            } else {
                                resZipUrl = null
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            // Both zips unpack into the same folder and the base goes first, so resource files
            // replace base files of the same name.
            if (baseZipUrl != null) {
                LogHelper.i(tag, "开始更新 baseZip")
                //先更新base资源，然后再更新res资源
                val baseZipPath = localPath + "tmp.zip"
                val baseZipFile = File(baseZipPath)
                // Deleted first because downloadFile appends; otherwise a leftover from an
                // interrupted run would sit in front of the new bytes.
                if (baseZipFile.exists()) {
                    baseZipFile.delete()
                }
                currentSize = baseSize
                // Unzipping runs only after a successful download, and a failure in either step
                // posts the failure screen.
                if (downloadFile(baseZipUrl!!, baseZipFile) && unzipResources(baseZipFile, baseZipFile.parent + "/")) {
                    if (resZipUrl != null) {
                        downloadResZip(localPath)
                    } else {
                        // A base-only update moves the images here, because downloadResZip is not
                        // called.
                        if (versionConfig != null) {
                            processImages()
                        }
                        launchGame()
                    }
                } else {
                    activity.runOnUiThread(UpdateFailRunnable(activity))
                }
            } else if (resZipUrl != null) {
                LogHelper.i(tag, "开始更新 resZip")
                downloadResZip(localPath)
            } else {
                LogHelper.i(tag, "最新资源文件，无需更新")
                launchGame()
            }
        }

        /**
         * Every successful path through checkUpdate ends here, posting StartMainActivity to the UI
         * thread.
         */
        fun launchGame() {
            activity.runOnUiThread(StartMainActivity)
        }

        /**
         * Returns true only if every entry is written without an exception, and only then is the
         * zip deleted. Files already extracted stay on disk after a failure.
         */
        fun unzipResources(zipFile: File, resourcePath: String): Boolean {
            LogHelper.i(tag, "开始解压更新的资源")
            try {
                val fis = FileInputStream(zipFile.absolutePath)
                val zis = ZipInputStream(BufferedInputStream(fis))
                val baseDir = File(resourcePath).canonicalFile
                var ze: ZipEntry?
                while ((zis.nextEntry.also { ze = it }) != null) {
                    try {
                        // Entry names are appended to resourcePath as they are, so resourcePath
                        // needs a trailing '/'; both callers pass parent + "/".
                        val fileNameUtf8 = ze!!.name
                        val targetFile = File(resourcePath + fileNameUtf8)
                        // An entry whose canonical path leaves baseDir, such as "../x", is skipped
                        // without failing the whole extract.
                        if (!isInsideDir(baseDir, targetFile)) {
                            continue
                        }
                        if (fileNameUtf8.endsWith("/")) {
                            // 创建目录
                            targetFile.mkdirs()
                            continue
                        }
                        val buffer = ByteArray(4096)
                        val file = File(targetFile.parent)
                        if (!file.exists()) {
                            file.mkdirs()
                        }
                        // Opened without append, so an existing file of that name is replaced.
                        val fos: FileOutputStream = FileOutputStream(targetFile)
                        val bos = BufferedOutputStream(fos, buffer.size)
                        var byteCount = 0
                        while ((zis.read(buffer, 0, buffer.size).also { byteCount = it }) != -1) {
                            bos.write(buffer, 0, byteCount)
                        }
                        bos.flush()
                        bos.close()
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        return false
                    }
                }
                zis.close()
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }
            LogHelper.i(tag, "更新的资源解压结束")
            zipFile.delete()
            return true
        }

        /**
         * baseDir is already canonical. The trailing separator stops a sibling such as /data/game2
         * from passing for base /data/game, and the folder itself counts as inside.
         */
        private fun isInsideDir(baseDir: File, target: File): Boolean {
            val basePath = baseDir.path
            val targetPath = target.canonicalPath
            val prefix = if (basePath.endsWith(File.separator)) basePath else basePath + File.separator
            return targetPath == basePath || targetPath.startsWith(prefix)
        }

        /**
         * The !! needs resZipUrl to have been set by checkUpdate. The temp file is deleted first
         * because downloadFile appends.
         */
        fun downloadResZip(localPath: String) {
            val resDownloadFile = localPath + "tmp.zip"
            val resFile = File(resDownloadFile)
            if (resFile.exists()) {
                resFile.delete()
            }
            currentSize = allSize
            if (downloadFile(resZipUrl!!, resFile) && unzipResources(resFile, resFile.parent + "/")) {
                if (versionConfig != null) {
                    processImages()
                }
                launchGame()
            } else {
                activity.runOnUiThread(UpdateFailRunnable(activity))
            }
        }

        /**
         * Moves files under resource/assets/image and image_merge to the paths versionConfig gives
         * them; a folder that is absent is skipped.
         */
        fun processImages() {
            val config = SdkParams.holder.getInstance()!!
            val imageDirPath = preloadPath + DecodeUtil
                .baseUrl(
                    config.gameUrl()
                ) + "resource/assets"
            val imageDir = File(imageDirPath + "/image")
            if (imageDir.exists()) {
                moveImageFiles(imageDir, imageDirPath)
            }

            val imageDir2 = File(imageDirPath + "/image_merge")
            if (imageDir2.exists()) {
                moveImageFiles(imageDir2, imageDirPath)
            }
        }

        /*
         * @param imageDir 移动的文件 所在的文件夹
         * @param imageDirPath 母文件夹
         * */
        fun moveImageFiles(imageDir: File, imageDirPath: String) {
            // The !! throws on an unreadable folder. Recursion keeps the same imageDirPath, so
            // keys stay relative to resource/assets.
            val files = imageDir.listFiles()!!
            for (file in files) {
                if (file.isDirectory) {
                    moveImageFiles(file, imageDirPath)
                } else {
                    val path = file.absolutePath
                    // The key is the absolute path minus imageDirPath: <imageDirPath>/image/a.png
                    // gives "/image/a.png", provided both spell the path the same way.
                    val replaceValue = path.replace(imageDirPath, "")
                    if (versionConfig != null) {
                        var value: String = versionConfig!!.optString(replaceValue, "")
                        if (value == "" && versionConfigObb != null) {
                            value = versionConfigObb!!.optString(replaceValue, "")
                        }
                        // An empty value means no mapping and the file stays where it is; a value
                        // of "/x/a_1.png" moves it to imageDirPath + "/x/a_1.png".
                        if (value != "") {
                            val newPath = imageDirPath + value
                            val folderPath = newPath.substring(0, newPath.lastIndexOf("/"))
                            val folderFile = File(folderPath)
                            if (!folderFile.exists()) {
                                folderFile.mkdirs()
                            }
                            val newFile = File(newPath)
                            file.renameTo(newFile)
                        }
                    }
                }
            }
        }

        /**
         * Streams the URL's body into toFile in 4096-byte reads. It returns false on a non-200
         * status or any exception, and true otherwise.
         */
        fun downloadFile(url: String, toFile: File): Boolean {
            var accumulateLength = 0
            var ret = true
            var conn: HttpURLConnection? = null
            var `is`: InputStream? = null
            var fos: FileOutputStream? = null

            LogHelper.i(tag, "更新资源路径: $url")
            try {
                conn = URL(url).openConnection() as HttpURLConnection

                // Any status other than 200 fails without opening toFile, so no file is created.
                if (conn.responseCode == HttpURLConnection.HTTP_OK) {
                    `is` = conn.inputStream
                    // Callers delete toFile beforehand, so appending starts from an empty file.
                    fos = FileOutputStream(toFile, true) // 追加写入文件，不要覆盖

                    val bytes = ByteArray(4096)
                    var len: Int
                    while ((`is`.read(bytes).also { len = it }) != -1) {
                        fos.write(bytes, 0, len)
                        accumulateLength += len
                        // Each read posts one progress update carrying the running total; after
                        // three full reads that total is 12288 bytes.
                        activity.runOnUiThread(DownloadProgressRunnable(accumulateLength))
                    }
                } else {
                    ret = false
                }
            } catch (e: Exception) {
                e.printStackTrace()
                ret = false
            } finally {
                try {
                    fos?.close()
                    `is`?.close()
                    conn?.disconnect()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            LogHelper.i(tag, "更新的资源下载完成")

            return ret
        }

        /**
         * Returns the app's versionCode, or 0 if the lookup throws. The parameter shadows the
         * stored activity.
         */
        fun versionCode(activity: Activity): Int {
            var version = 0
            try {
                val context = activity.applicationContext
                val packageManager = context.packageManager
                val packageInfo: PackageInfo = packageManager
                    .getPackageInfo(context.packageName, 0)
                version = packageInfo.versionCode
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return version
        }
    }
}
