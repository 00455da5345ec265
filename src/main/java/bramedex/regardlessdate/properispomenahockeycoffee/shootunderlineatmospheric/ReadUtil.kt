/*
 * Gathers the network and file reading that a game loader needs into static helpers on one
 * companion object. The HTTP GET helpers fetch a URL as text or bytes, and the retry wrappers call
 * them with a timeout that grows on each attempt. The local helpers read files, asset streams and
 * folders under a preload directory. urlFolder maps the game URL to the subfolder that loadVersion
 * and loadJsonResources read from. loadLocalConfig reads a bundled asset, XORs it in place with a
 * key through xorWithKey, and parses the result as JSON.
 */
package bramedex.regardlessdate.properispomenahockeycoffee.shootunderlineatmospheric

import android.app.Activity
import android.util.Base64
import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.StandardCharsets
import org.json.JSONObject

class ReadUtil {
    companion object {
        private const val TAG = "ReadUtil"

        /**
         * Downloads the body of a GET, using timeOut in milliseconds as both the connect and the
         * read timeout. A non-200 response is logged and gives null without throwing, so
         * downloadBytesWithRetry returns that null at once instead of trying again. Connection
         * failures throw out of connect or responseCode.
         */
        fun downloadBytes(url: String, timeOut: Int): ByteArray? {
            val url = URL(url)
            val conn = url.openConnection() as HttpURLConnection
            conn.connectTimeout = timeOut
            conn.readTimeout = timeOut
            conn.setRequestProperty("Connection", "close")
            conn.connect()
            var data: ByteArray? = null
            if (conn.responseCode == HttpURLConnection.HTTP_OK) {
                val inStream = conn.inputStream
                // contentLength is -1 when the server sends no length. The loop then reads until
                // the end of the stream; otherwise it stops once len bytes have arrived.
                val len = conn.contentLength
                try {
                    val output = ByteArrayOutputStream()
                    val chunk = ByteArray(8192)
                    // a single read may return only part of the body
                    var offset = 0L
                    while (len < 0 || offset < len) {
                        // Never asks for more than the bytes still due: with len 20000 the reads
                        // request 8192, 8192, then 3616.
                        val want = if (len < 0) chunk.size else minOf(chunk.size.toLong(), len - offset).toInt()
                        val count = inStream.read(chunk, 0, want)
                        if (count == -1) break
                        output.write(chunk, 0, count)
                        offset += count
                    }
                    data = output.toByteArray()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                conn.disconnect()
                data!!
            } else {
                LogHelper.i(TAG, "url=" + url + ",response code:" + conn.responseCode)
                conn.disconnect()
            }
            return data
        }

        fun loadVersion(activity: Activity, preloadPath: String, gameUrl: String): String {
            var preload_path = preloadPath
            preload_path += urlFolder(gameUrl)
            var base_version = ""
            try {
                // readFileText gives null for a missing file, so !! throws and the catch sets the
                // default 100. Only a file that exists but is empty leaves the string empty and
                // falls through to the bundled asset below.
                base_version = readFileText(preload_path + "/base.version")!!
            } catch (e: Exception) {
                LogHelper.i(
                    TAG,
                    "no res base version file!"
                )
                base_version = "100"
            }
            if (base_version.length == 0) {
                try {
                    base_version =
                        readStreamText(activity.assets.open("game/base.version"))!!
                } catch (e: Exception) {
                    LogHelper.i(
                        TAG,
                        "no base version file!"
                    )
                }
            }
            var res_version = ""
            try {
                // Same rule as the base version: a missing file gives 10000, and an empty file
                // falls back to the asset.
                res_version = readFileText(preload_path + "/resource.version")!!
            } catch (e: Exception) {
                LogHelper.i(
                    TAG,
                    "no res version file!"
                )
                res_version = "10000"
            }
            if (res_version.length == 0) {
                try {
                    res_version =
                        readStreamText(activity.assets.open("game/resource.version"))!!
                } catch (e: Exception) {
                    LogHelper.i(
                        TAG,
                        "no res version file!"
                    )
                }
            }
            // Example: with no preload files the result is 100.10000. If an asset fallback also
            // fails, its part stays empty, giving for instance .10000.
            return String.format("%s.%s", base_version, res_version)
        }

        // turns the folder part of the game url into a local directory name
        fun urlFolder(path: String): String {
            var path = path
            val idx = path.lastIndexOf('/')
            path = path.substring(0, idx + 1)
            path = path.replace("://".toRegex(), "/")
            path = path.replace(":", "#0A")
            return path
        }

        /**
         * Returns the body as one string, with line breaks removed by readStreamText. Any non-200
         * status throws an Exception whose message is just the status code, which fetchWithRetry
         * compares against 404.
         */
        fun fetchString(address: String, max_second: Int): String? {
            val url = URL(address)
            val conn = url.openConnection() as HttpURLConnection
            conn.connectTimeout = max_second
            conn.readTimeout = max_second
            conn.setRequestProperty("Connection", "close")
            conn.connect()
            if (conn.responseCode != HttpURLConnection.HTTP_OK) {
                LogHelper.e(
                    TAG,
                    "url=$address,response code:${conn.responseCode}"
                )
                conn.disconnect()
                throw Exception("" + conn.responseCode)
            } else {
                val inStream = conn.inputStream
                val back = readStreamText(inStream)
                conn.disconnect()
                return back
            }
        }

        /**
         * Same as fetchString, except that a non-200 status is logged at info level and a null
         * read result becomes a NullPointerException from !!, so callers never get null back.
         */
        fun fetchText(address: String, max_second: Int): String {
            val url = URL(address)
            val conn = url.openConnection() as HttpURLConnection
            conn.connectTimeout = max_second
            conn.readTimeout = max_second
            conn.setRequestProperty("Connection", "close")
            conn.connect()
            if (conn.responseCode != HttpURLConnection.HTTP_OK) {
                LogHelper.i(
                    TAG,
                    "url=$address,response code:${conn.responseCode}"
                )
                conn.disconnect()
                throw Exception("" + conn.responseCode)
            }
            val inStream = conn.inputStream
            val back = readStreamText(inStream)!!
            conn.disconnect()
            return back
        }

        /**
         * Calls fetchString up to retry_count times and returns the first success. The timeout in
         * seconds is 5 multiplied by each attempt number so far: 5, 10, 30 and 120 for attempts
         * one to four. A zero or negative retry_count returns null without making a request.
         */
        fun fetchWithRetry(urlString: String, retry_count: Int): String? {
            var time = 5
            var i = 0
            while (i < retry_count) {
                i++
                time *= i
                try {
                    return fetchString(urlString, time * 1000)
                } catch (e: Exception) {
                    LogHelper.i(
                        TAG,
                        "$urlString:${e.message}"
                    )
                    // a missing resource is not retried
                    if (e.message == "404") {
                        return null
                    }
                    e.printStackTrace()
                }
            }
            return null
        }

        /**
         * Same retry loop as fetchWithRetry but around fetchText, so a successful result is never
         * null.
         */
        fun fetchTextWithRetry(urlString: String, retry_count: Int): String? {
            var time = 5
            var i = 0
            while (i < retry_count) {
                i++
                time *= i
                try {
                    return fetchText(urlString, time * 1000)
                } catch (e: Exception) {
                    LogHelper.i(
                        TAG,
                        "$urlString:${e.message}"
                    )
                    // a missing resource is not retried
                    if (e.message == "404") {
                        return null
                    }
                    e.printStackTrace()
                }
            }
            return null
        }

        /**
         * Retries only failures that throw. Unlike the text variants, a 404 gets no special case
         * here, because downloadBytes already returns null for any non-200 status.
         */
        fun downloadBytesWithRetry(urlString: String, retry_count: Int): ByteArray? {
            var time = 5
            var i = 0
            while (i < retry_count) {
                i++
                time *= i
                try {
                    return downloadBytes(urlString, time * 1000)
                } catch (e: Exception) {
                    LogHelper.e(
                        TAG,
                        "$urlString:${e.message}"
                    )
                    e.printStackTrace()
                }
            }
            return null
        }

        /**
         * Builds one JSONObject from every .json file in the two resource folders under the
         * preload subfolder for the game URL. Keys replace each dot in the file name, so
         * config.json becomes config_json. A name that appears in both folders is overwritten by
         * the later folder.
         */
        fun loadJsonResources(preloadPath: String, gameUrl: String): JSONObject {
            val configs = JSONObject()
            try {
                val resfolder = arrayOf("/resource/json", "/resource/language")
                // Runs parallel to resfolder: only files in resource/json go through the
                // transformer and are stored as Base64 text. Language files are stored as read.
                val resencide = booleanArrayOf(true, false)
                var i = 0
                while (i < resfolder.size) {
                    val path = preloadPath + urlFolder(gameUrl) + resfolder[i]
                    val folder = File(path)
                    if (folder.isDirectory) {
                        val files = folder.listFiles()
                        for (file in files) {
                            val file_name = file.name
                            if (file_name.endsWith(".json")) {
                                var back: String? = null
                                if (resencide[i]) {
                                    // When no instance is set, back stays null for this file.
                                    if (JsonTransformerHolder.holder.getInstance() != null) {
                                        try {
                                            val raw = readFileBytes(file)
                                            back = Base64.encodeToString(
                                                JsonTransformerHolder.transformer!!.transform(
                                                    raw!!
                                                ), Base64.DEFAULT
                                            )
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                            back = null
                                        }
                                    }
                                } else {
                                    try {
                                        back = readStreamText(FileInputStream(file))
                                    } catch (e: IOException) {
                                        e.printStackTrace()
                                        back = null
                                    }
                                }
                                // A null back makes !! throw, and the outer catch then ends the
                                // whole scan, returning only the entries put so far.
                                configs.put(
                                    file_name.replace(
                                        ".",
                                        "_"
                                    ), back!!
                                )
                            }
                        }
                    }
                    i++
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return configs
        }

        // reads the bundled version config, which is XOR-obfuscated with binXorKey
        fun loadLocalConfig(activity: Activity, binXorKey: String, obbLoad: Boolean): JSONObject {
            var config = JSONObject()
            val key = binXorKey.toByteArray(StandardCharsets.UTF_8)
            var data: ByteArray? = null
            // With obbLoad set, the extractor instance must exist, or hasObb!! throws out to the
            // caller. If the instance exists but is not done, data stays null and an empty
            // JSONObject is returned.
            if (obbLoad) {
                val hasObb = ObbExtractor.holder.getInstance()?.isDone()
                if (hasObb!!) {
                    data = readStreamBytes(activity.assets.open("game/vc_obb"))
                } else {
                    LogHelper.e(TAG, "\u6ca1\u6709Obb\u6587\u4ef6")
                }
            } else {
                data = readStreamBytes(activity.assets.open("game/vc"))
            }
            if (data != null) {
                // Decodes in place before parsing. A malformed result makes the JSONObject
                // constructor throw out of this method.
                xorWithKey(data, key)
                config = JSONObject(String(data, StandardCharsets.UTF_8))
            } else {
                LogHelper.e(
                    TAG,
                    "\u8bfb\u53d6\u672c\u5730\u7248\u672c\u914d\u7f6e\u6587\u4ef6\u9519\u8bef"
                )
            }
            return config
        }

        /**
         * Returns null both for a missing file and for a read error, so callers cannot tell the
         * two apart.
         */
        fun readFileText(address: String?): String? {
            try {
                return if (!File(address).exists()) {
                    null
                } else readStreamText(FileInputStream(address))
            } catch (e: IOException) {
                e.printStackTrace()
            }
            return null
        }

        /**
         * readLine drops line terminators and the lines are appended with no separator, so lines a
         * and b come back as ab. The stream is closed on success, and an IOException gives null.
         */
        fun readStreamText(fis: InputStream): String? {
            val sb = StringBuffer()
            try {
                val isr = InputStreamReader(fis, StandardCharsets.UTF_8)
                val br = BufferedReader(isr)
                var text: String? = null
                while (br.readLine().also { text = it } != null) {
                    sb.append(text)
                }
                fis.close()
                br.close()
                return sb.toString()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            return null
        }

        fun readFileBytes(file: File?): ByteArray? {
            try {
                val fis = FileInputStream(file)
                var fileData: ByteArray? = null
                try {
                    // The buffer is sized by available() and filled by a single read call.
                    fileData = ByteArray(fis.available())
                    fis.read(fileData)
                } catch (e: IOException) {
                    e.printStackTrace()
                    fileData = null
                }
                fis.close()
                return fileData
            } catch (e: IOException) {
                e.printStackTrace()
            }
            return null
        }

        fun readStreamBytes(inputStream: InputStream): ByteArray? {
            var fileData: ByteArray? = null
            try {
                // As in readFileBytes, the size comes from available() and one read call. The
                // stream is closed here only when no IOException occurs.
                fileData = ByteArray(inputStream.available())
                inputStream.read(fileData)
                inputStream.close()
            } catch (e: IOException) {
                e.printStackTrace()
                fileData = null
            }
            return fileData
        }

        /**
         * Changes srcData in place and returns the same array, cycling through the key: with 5
         * data bytes and a 2-byte key, the key indices are 0, 1, 0, 1, 0. Applying it twice with
         * the same key restores the data. An empty key with non-empty data throws
         * ArithmeticException from r % 0.
         */
        fun xorWithKey(srcData: ByteArray, keyData: ByteArray): ByteArray {
            val keyLen = keyData.size
            val dataLen = srcData.size
            for (r in 0 until dataLen) {
                srcData[r] = (srcData[r].toInt() xor keyData[r % keyLen].toInt()).toByte()
            }
            return srcData
        }
    }
}
