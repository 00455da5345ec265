/*
 * Unpacks game content shipped in the app's assets into a local preload directory. A key and a
 * shift offset are read from a small text asset, shift applies the offset to fixed asset names,
 * and each named asset is read, combined with the key bytes by ReadUtil.xorWithKey and unzipped
 * into a folder under mPreloadPath plus the directory form of the game URL that baseUrl builds.
 * unpackAsset treats an existing target directory as already done, so the order in which parent
 * and child directories are unpacked matters. decodeAll handles the main set and then calls
 * ObbExtractor, while decodeBs handles a second set with its own key asset.
 */
package bramedex.regardlessdate.properispomenahockeycoffee.shootunderlineatmospheric

import android.app.Activity
import bramedex.regardlessdate.properispomenahockeycoffee.siamezedexhibitionpieing.SdkParams
import java.io.BufferedOutputStream
import java.io.ByteArrayInputStream
import java.io.File
import java.nio.charset.StandardCharsets
import java.util.zip.ZipInputStream

class DecodeUtil{
    companion object{
        fun tag():String{
            return "DecodeUtil"
        }

        //解码assets的game目录下面相关文件夹下的文件
        fun decodeAll(mActivity:Activity,mPreloadPath:String){
            try {
                val inputStream = mActivity.assets.open("game/info")
                // These defaults stay when the info asset is empty or does not split into exactly
                // two parts; a non-numeric offset alone leaves the offset at 0 while the key from
                // the file is still used.
                var gameKey = "GAME_KEY_PLACEHOLDER"
                var gameOffset = 0
                val fileStr = ReadUtil.readStreamText(inputStream)
                if(null != fileStr) {
                    val result = stripWhitespace(fileStr)
                    val arr = result.split("|")
                    if(arr.size==2) {
                        gameKey = arr[0]
                        try {
                            gameOffset = arr[1].toInt()
                        }catch (e:Exception){
                            e.printStackTrace()
                        }
                    }
                }
                val shiftKey = gameKey.toByteArray(StandardCharsets.UTF_8)
                // The !! throws when SdkParams has no instance, and the outer catch then swallows
                // it so nothing is unpacked.
                val url = baseUrl(SdkParams.holder.getInstance()!!.gameUrl())
                val gameAssetsPath = mPreloadPath + url

                //解压js
                var path = "game/" + shift("enc/encs", gameOffset)
                var storePath = gameAssetsPath + "/js"
                LogHelper.i(tag(),"开始解压js文件")
                unpackAsset(mActivity,path,storePath,shiftKey)

                //解压resource
                path = "game/" + shift("enc/encr", gameOffset)
                storePath = gameAssetsPath + "/resource"
                LogHelper.i(tag(),"开始解压resource文件")
                unpackAsset(mActivity,path,storePath,shiftKey)

                //解压json
                path = "game/" + shift("enc/encn", gameOffset)
                storePath = gameAssetsPath + "/resource/json"
                LogHelper.i(tag(),"开始解压json文件")
                unpackAsset(mActivity,path,storePath,shiftKey)

                //解压language
                path = "game/" + shift("enc/encl", gameOffset)
                storePath = gameAssetsPath + "/resource/language"
                LogHelper.i(tag(),"开始解压language文件")
                unpackAsset(mActivity,path,storePath,shiftKey)
                // Reached only when all four unpacks succeed, because unpackAsset rethrows and the
                // catch below ends the method.
                ObbExtractor.holder.getInstance()?.extract()
            }catch (e:Exception){
                e.printStackTrace()
            }
        }

        //对具体文件进行解密并解压，目标目录已存在时跳过
        fun unpackAsset(activity: Activity, path:String, storePath:String, shiftKey: ByteArray){
            val assetManager = activity.assets
            val file = File(storePath)
            // An existing directory counts as already unpacked. A failed unpack removes the
            // directory again and throws, so a later call unpacks this path once more.
            if(file.exists()){
                return
            }
            // The directory is created before the asset is read, so a failure must remove it again
            // or later calls would see it as finished.
            file.mkdirs()
            try {
                val stream = assetManager.open(path)
                val bytes = ReadUtil.readStreamBytes(stream)!!
                // The return value is not used, so unzip gets whatever the call leaves in bytes.
                ReadUtil.xorWithKey(bytes,shiftKey)
                unzip(bytes,storePath)
            }catch (e:Exception){
                e.printStackTrace()
                file.deleteRecursively()
                throw e
            }
        }

        fun unzip(bytes: ByteArray, distDir:String) {
            try {
                val prefix = "$distDir/"
                val inputStream = ZipInputStream(ByteArrayInputStream(bytes))
                while (true) {
                    try {
                        // A null entry means the archive is exhausted and breaks the outer loop.
                        inputStream.nextEntry?.let {
                            var name = it.name
                            val file = File(prefix + name)
                            when {
                                name.endsWith("/") -> file.mkdirs()
                                else -> {
                                    val buf = ByteArray(4096)
                                    // Creates the parent directory for files whose directory entry
                                    // is missing or comes later in the archive.
                                    File(file.parent).takeIf { !it.exists() }?.mkdirs()
                                    val bos = BufferedOutputStream(file.outputStream(), 4096)
                                    while (true) {
                                        // read returns -1 at the end of the current entry, not of
                                        // the whole archive.
                                        val size = inputStream.read(buf, 0, buf.size)
                                        if (size == -1)
                                            break
                                        bos.write(buf, 0, size)
                                    }
                                    bos.flush()
                                    bos.close()
                                }
                            }
                        } ?: break
                    }catch (e:Exception){
                        e.printStackTrace()
                        throw e
                    }
                }
                inputStream.close()
            }catch (e:Exception){
                e.printStackTrace()
                throw e
            }
        }

        //把地址的目录部分转换成本地目录名
        fun baseUrl(gameOpenUrl: String): String{
            var baseUrl = gameOpenUrl.substring(0,gameOpenUrl.lastIndexOf('/')+1)
            baseUrl = baseUrl.replace("://","/")
            baseUrl = baseUrl.replace(":","#0A")
            return baseUrl
        }

        //去掉字符串中所有空格，回车，换行符，制表符
        fun stripWhitespace(mStr:String?):String{
            // A null input gives "", and the pattern removes every run of whitespace, so "k1 |\n3"
            // becomes "k1|3".
            return if (mStr != null) mStr.replace("\\s*|\t|\r|\n".toRegex(),"") else ""
        }

        //对字符串中字母、数字按offset发生偏移
        fun shift(text: String ,offset:Int): String {
            val stringBuilder = StringBuilder()
            for(item in text.indices){
                // With offset 3, 'y' becomes (24+3) rem 26 = 1, so 'b', and '8' becomes (8+3) rem
                // 10 = 1, so '1'. Other characters such as '/' are kept.
                val ca = when (val md = text[item].toInt()) {
                    in 'a'.code..'z'.code -> {
                        (md.minus('a'.code).plus(offset)).rem(26).plus('a'.code).toChar()
                    }
                    in 'A'.code..'Z'.code -> {
                        (md.minus('A'.code).plus(offset)).rem(26).plus('A'.code).toChar()
                    }
                    in '0'.code..'9'.code -> {
                        (md.minus('0'.code).plus(offset)).rem(10).plus('0'.code).toChar()
                    }
                    else -> md.toChar()
                }
                stringBuilder.append(ca)
            }
            return stringBuilder.toString()
        }

        //解压bs对应的js/resource/json的zip文件
        fun decodeBs(mActivity:Activity,mPreloadPath:String){
            try {
                val stream = mActivity.assets.open("game/infobs")
                val fileStr = ReadUtil.readStreamText(stream)
                if(null != fileStr) {
                    val result = stripWhitespace(fileStr)
                    val arr = result.split("|")
                    if(arr.size == 2) {
                        val gameKey = arr[0]
                        // A non-numeric offset throws here, and the outer catch skips all three
                        // unpacks.
                        val gameOffset = arr[1].toInt()
                        val shiftKey = gameKey.toByteArray(StandardCharsets.UTF_8)
                        val url = baseUrl(SdkParams.holder.getInstance()!!.gameUrl())
                        val gameAssetsPath = mPreloadPath + url
                        // As in decodeAll, resource is unpacked before its child jsonBs. Any
                        // target directory that already exists, such as resource or js left by an
                        // earlier unpack, is skipped without writing.
                        var path = "game/" + shift("encbs/encrbs", gameOffset)
                        var storePath = gameAssetsPath + "/resource"
                        unpackAsset(mActivity,path,storePath,shiftKey)

                        path = "game/" + shift("encbs/encnbs", gameOffset)
                        storePath = gameAssetsPath + "/resource/jsonBs"
                        unpackAsset(mActivity,path,storePath,shiftKey)

                        path = "game/" + shift("encbs/encsbs", gameOffset)
                        storePath = gameAssetsPath + "/js"
                        unpackAsset(mActivity,path,storePath,shiftKey)
                    }
                }
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
    }
}
