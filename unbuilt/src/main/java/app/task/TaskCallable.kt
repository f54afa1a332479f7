/*
 * Runs one of three jobs chosen by kind. Kind 0 loads a Lottie asset, kind 1 downloads a call's
 * video over HTTP into the app's PD/Video directory, and any other kind loads one of two wallpaper
 * backgrounds. The download rejects file names that escape the video directory, authorizes with a
 * token from remote config, streams the body to disk and returns EmptyResult.value whether it
 * succeeds or fails.
 */
package app.task

import app.ads.ApiClientFactory
import app.wallpaper.CallRepo
import app.wallpaper.WallpaperRepo
import base.EmptyResult
import com.airbnb.lottie.LottieAnimationView
import com.valdetra.broken.screen.diamond.bg.data.model.CallModel
import config.CacheStore
import remote.ApiService
import util.LazyFactory
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Callable

class TaskCallable(val kind: Int, val first: Any?, val second: Any?) : Callable<Any?> {
    override fun call(): Any? {
        when (kind) {
            0 -> {
                val view = first as LottieAnimationView
                val path = second as String
                // A null cacheComposition also loads without a cache key; with caching, path
                // "a.json" is cached under "asset_a.json".
                return if (view.cacheComposition == true) {
                    ContextHolder2.loadAsset(view.context, path, "asset_$path")
                } else {
                    ContextHolder2.loadAsset(view.context, path, null)
                }
            }
            1 -> {
                val repo = first as CallRepo
                val callValue = second as CallModel
                val fileName = callValue.video
                val source = repo.downloader
                val videoUrl = URL("https://data.example/files/main/" + fileName)
                val videoDir = File(source.context.filesDir.absolutePath + "/PD/Video")
                if (!videoDir.exists()) {
                    videoDir.mkdirs()
                }
                val dir = videoDir.absolutePath
                val tempDownloadFile = File(dir, fileName)
                var fos: FileOutputStream? = null
                var inputStream: InputStream? = null?.let { null }
                var conn: HttpURLConnection? = null
                try {
                    // Appending the separator makes a sibling such as PD/VideoX fail the prefix
                    // test, and a name like ../x resolves outside the directory and is rejected.
                    val basePath = videoDir.canonicalPath + File.separator
                    if (!tempDownloadFile.canonicalPath.startsWith(basePath)) {
                        throw IllegalArgumentException("Invalid video file name: $fileName")
                    }
                    if (!tempDownloadFile.exists()) {
                        tempDownloadFile.parentFile?.takeIf { !it.exists() }?.mkdirs()
                    }
                    conn = videoUrl.openConnection() as HttpURLConnection
                    conn.setRequestProperty("Accept", "application/vnd.github.v3.raw")
                    // Access token: active remote value first, then the defaults, else empty
                    val service = LazyFactory.create(ApiClientFactory(2)).value as ApiService
                    val handler = service.remoteConfig().valueHandler
                    val store = handler.activeStore
                    var at: String? = CacheStore.readString(store, "pd_access_token")
                    if (at != null) {
                        // Only a hit in the active store is recorded as a read; a value taken from
                        // the default store is not.
                        handler.recordRead(store.latest(), "pd_access_token")
                    } else {
                        at = CacheStore.readString(handler.defaultStore, "pd_access_token")
                        if (at == null) {
                            // The miss is logged with the expected type, and the header then
                            // becomes "token " with nothing after it.
                            CacheStore.logMissing("pd_access_token", "String")
                            at = ""
                        }
                    }
                    conn.setRequestProperty("Authorization", "token $at")
                    conn.connect()
                    conn.requestMethod = "GET"
                    // Any status other than 200, even another 2xx code, throws and ends in the
                    // catch below.
                    if (conn.responseCode != HttpURLConnection.HTTP_OK) {
                        throw IllegalArgumentException("Server returned HTTP: $fileName ${conn.responseCode} ${conn.responseMessage}")
                    } else {
                        inputStream = conn.inputStream
                        fos = FileOutputStream(tempDownloadFile.absoluteFile)
                        val buffer = ByteArray(1048)
                        var read_len: Int
                        while (true) {
                            read_len = inputStream.read(buffer)
                            // read returns -1 only at end of stream; a read of 0 bytes just loops
                            // again.
                            if (read_len == -1) {
                                break
                            }
                            fos.write(buffer, 0, read_len)
                        }
                        fos.close()
                        inputStream.close()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Every exception, including the name and status checks above, is printed and
                    // returns the same value as a completed download, so callers cannot tell the
                    // two apart.
                    return EmptyResult.value
                } finally {
                    // Closing again here releases the streams when an exception skipped the closes
                    // above.
                    try {
                        fos?.close()
                        inputStream?.close()
                    } catch (ie: IOException) {
                        ie.printStackTrace()
                    }
                    conn?.disconnect()
                }
                return EmptyResult.value
            }
            else -> {
                val repo2 = first as WallpaperRepo
                val name = second as String
                // Only the exact name taser_gun selects the taser background; every other name
                // gets the light saber one.
                val isGun = name == "taser_gun"
                return if (isGun) {
                    repo2.backgrounds.load("background_taser_gun")
                } else {
                    repo2.backgrounds.load("background_light_saber")
                }
            }
        }
    }
}
