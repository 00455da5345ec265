package bramedex.regardlessdate.properispomenahockeycoffee.shootunderlineatmospheric

import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

class NetIpUtil {
    companion object {
        fun fetch(address: String): String {
            // An empty address returns the default at once, before any connection is opened.
            if (address.length == 0) return "0.0.0.0"
            try {
                val url =
                    URL(address)
                val connection =
                    url.openConnection() as HttpURLConnection
                // With caching off, each call asks the server again.
                connection.useCaches = false
                connection.requestMethod = "GET"
                connection.setRequestProperty(
                    "user-agent",
                    "Mozilla/5.0 (Windows NT 6.3; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/51.0.2704.7 Safari/537.36"
                )
                // Any other status skips reading and falls through to the default.
                if (connection.responseCode == 200) {
                    // 获得输入流
                    val inputStream = connection.inputStream
                    // 获得读取的内容
                    val reader =
                        BufferedReader(InputStreamReader(inputStream))
                    val buffer = StringBuilder()
                    var line: String? = ""
                    // Lines are joined without separators, and the reader decodes with the
                    // platform default charset.
                    while ((reader.readLine().also { line = it }) != null) {
                        buffer.append(line)
                    }
                    inputStream.close()
                    return buffer.toString()
                }
            } catch (e: Exception) {
                // The error is only printed, so a failure looks the same to the caller as a
                // non-200 reply.
                e.printStackTrace()
            }
            return "0.0.0.0"
        }
    }
}
