// Stand-in for the asset host that the remote value asset_base_url names, where the app fetches every
// picture and video of its lists (ApiService.getAssetBaseUrl and the screens that add a list's path to it).
// That host can't be had: this small JDK HTTP server on this machine takes its place. It serves the files
// of one folder of placeholder art, stubs/assets, by their path, with the content type of their extension,
// and answers 404 for a path it does not hold. For a run, start main(), which serves the port of
// asset_base_url in res/xml/remote_config_defaults.xml (8090); a test may start it on a free port.
package remote

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress

class AssetServer private constructor(private val server: HttpServer) {

    /** The value asset_base_url takes to reach this server. */
    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/"

    init {
        server.createContext("/") { exchange ->
            val file = File(folder, exchange.requestURI.path.removePrefix("/")).canonicalFile
            if (file.isFile && file.path.startsWith(folder.canonicalPath + File.separator)) {
                val body = file.readBytes()
                exchange.responseHeaders.add("Content-Type", types[file.extension] ?: "application/octet-stream")
                exchange.sendResponseHeaders(200, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            } else {
                exchange.sendResponseHeaders(404, -1)
            }
            exchange.close()
        }
        server.start()
    }

    fun stop() = server.stop(0)

    companion object {
        /** The placeholder art, under the project's folder (where Maven runs the app). */
        @JvmField
        val folder = File("stubs/assets")

        private val types = mapOf("png" to "image/png", "gif" to "image/gif", "mp4" to "video/mp4")

        /** Serves on 127.0.0.1 at [port]; 0 takes a free port. */
        @JvmStatic
        fun start(port: Int = 0) = AssetServer(HttpServer.create(InetSocketAddress("127.0.0.1", port), 0))

        /** For a run: serves until stopped, at the port given or that of asset_base_url (8090). */
        @JvmStatic
        fun main(args: Array<String>) {
            println("Pictures and videos are served at " + start(args.firstOrNull()?.toInt() ?: 8090).baseUrl)
        }
    }
}
