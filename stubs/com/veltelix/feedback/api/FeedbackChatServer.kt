// Stand-in for the chat service's Web API method chat.postMessage, where the feedback sender
// (FeedbackSender through app.network.FeedbackChatApi) posts the user's message. That service is not called
// from here: this small JDK HTTP server on this machine takes its place. It keeps each message it
// receives (as the SlackMessageBody the sender posts) and answers as the method does, with a
// SlackMessageResponse {"ok":true}. A test starts it on a free port and points FeedbackSender.baseUrl
// at its baseUrl; for a run, start main(), which serves the port of the string feedback_base_url.
package com.veltelix.feedback.api

import com.google.gson.Gson
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

class FeedbackChatServer private constructor(private val server: HttpServer) {

    /** Every message posted so far. */
    val messages = CopyOnWriteArrayList<SlackMessageBody>()

    /** The base URL FeedbackSender takes to reach this server. */
    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/api/"

    init {
        server.createContext("/api/chat.postMessage") { exchange ->
            val message = exchange.requestBody.bufferedReader().use { gson.fromJson(it, SlackMessageBody::class.java) }
            messages += message
            println("Feedback received: ${message.message}")
            val body = gson.toJson(SlackMessageResponse(ok = true)).toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
    }

    fun stop() = server.stop(0)

    companion object {
        private val gson = Gson()

        /** Serves on 127.0.0.1 at [port]; 0 takes a free port. */
        @JvmStatic
        fun start(port: Int = 0) = FeedbackChatServer(HttpServer.create(InetSocketAddress("127.0.0.1", port), 0))

        /** For a run: serves until stopped, at the port given or that of feedback_base_url (8089). */
        @JvmStatic
        fun main(args: Array<String>) {
            println("Feedback messages are received at " + start(args.firstOrNull()?.toInt() ?: 8089).baseUrl)
        }
    }
}
