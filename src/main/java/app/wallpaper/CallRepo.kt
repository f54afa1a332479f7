package app.wallpaper

import app.effects.ApplicationHolder
import calls.CallDao
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.valdetra.broken.screen.diamond.bg.data.model.CallModel
import io.reactivex.rxjava3.core.Observable
import remote.ApiService
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

/**
 * Pairs the CallDao with the ApplicationHolder held as appHolder.
 */
class CallRepo(
    @JvmField val source: CallDao,
    @JvmField val appHolder: ApplicationHolder
) : CallRepoContract {

    /** The remote callers of "call_model_list" (read once per call). */
    fun recentCallAssets(): List<CallModel> {
        val apiService = ApiService()
        // Activated value first, then the default, else an empty string
        val json = apiService.getRemoteConfig().getString("call_model_list")

        // A missing value becomes an empty string and skips parsing. A null parse result
        // also gives an empty list.
        return if (json.length == 0) {
            emptyList<CallModel>()
        } else {
            val listType = Types.newParameterizedType(List::class.java, CallModel::class.java)
            val builder = Moshi.Builder()
            builder.add(KotlinJsonAdapterFactory())
            val parser = builder.build()
            parser.adapter<List<CallModel>>(listType).fromJson(json) ?: emptyList<CallModel>()
        }
    }

    /** The user's own callers, emitted again whenever the callModel table changes. */
    fun allFavoriteCalls(): Observable<List<CallModel>> = source.observeCalls()

    /** Stores (or replaces, by id) one of the user's own callers. */
    fun save(callModel: CallModel) {
        source.insert(callModel)
    }

    /**
     * Downloads the caller's video from the asset host into files/PD/Video/<video>. Every failure is
     * printed and swallowed.
     */
    fun downloadVideo(callModel: CallModel) {
        val fileName = callModel.video
        val videoUrl = URL(ApiService().getAssetBaseUrl() + fileName)
        val videoDir = File(appHolder.context.filesDir.absolutePath + "/PD/Video")
        if (!videoDir.exists()) {
            videoDir.mkdirs()
        }
        val dir = videoDir.absolutePath
        // The model's video name is both the URL suffix and the local file name inside
        // PD/Video.
        val tempDownloadFile = File(dir, fileName)
        var fos: FileOutputStream? = null
        var inputStream: InputStream? = null
        var conn: HttpURLConnection? = null
        try {
            // A name whose ".." segments resolve outside PD/Video is rejected before any
            // request. The trailing separator stops a sibling such as "VideoX" from
            // passing the prefix test.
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
            val accessToken = ApiService().getToken()
            conn.setRequestProperty("Authorization", "token $accessToken")
            conn.requestMethod = "GET"
            conn.connect()
            // Any status other than 200 throws before the output file is opened, so no
            // local file is created for it.
            if (conn.responseCode != HttpURLConnection.HTTP_OK) {
                throw IllegalArgumentException("Server returned HTTP: $fileName ${conn.responseCode} ${conn.responseMessage}")
            } else {
                inputStream = conn.inputStream
                fos = FileOutputStream(tempDownloadFile.absoluteFile)
                val buffer = ByteArray(1048)
                var read_len: Int
                while (true) {
                    // Each write uses only read_len bytes, so a short final chunk is not
                    // padded with stale buffer data.
                    read_len = inputStream.read(buffer)
                    if (read_len == -1) {
                        break
                    }
                    fos.write(buffer, 0, read_len)
                }
                fos.close()
                inputStream.close()
            }
        } catch (e: Exception) {
            // Every failure, including the name check, is printed and swallowed.
            e.printStackTrace()
        } finally {
            try {
                // Closing again here releases the streams when the copy throws midway; a
                // second close after a normal finish does nothing.
                fos?.close()
                inputStream?.close()
            } catch (ie: IOException) {
                ie.printStackTrace()
            }
            conn?.disconnect()
        }
    }
}
