// Stand-in for Firebase Remote Config (not served here): serves the defaults it is given (the
// app's defaults XML, Firebase's <defaultsMap><entry><key/><value/></entry> format, or a map)
// and never fetches anything.
package com.google.firebase.remoteconfig

import android.content.res.XmlResourceParser
import com.google.firebase.FirebaseApp
import java.util.concurrent.ConcurrentHashMap

class FirebaseRemoteConfig private constructor(private val app: FirebaseApp) {

    private val defaults = ConcurrentHashMap<String, String>()

    /** Reads a defaults XML resource of the app; its entries replace the same keys. */
    fun setDefaultsAsync(resourceId: Int) {
        val parser = app.applicationContext.resources.getXml(resourceId)
        try {
            var tag: String? = null
            var key: String? = null
            var value: String? = null
            var event = parser.eventType
            while (event != XmlResourceParser.END_DOCUMENT) {
                when (event) {
                    XmlResourceParser.START_TAG -> tag = parser.name
                    XmlResourceParser.TEXT -> when (tag) {
                        "key" -> key = parser.text
                        "value" -> value = parser.text
                    }
                    XmlResourceParser.END_TAG -> {
                        if (parser.name == "entry" && key != null) {
                            defaults[key.trim()] = value ?: ""
                            key = null
                            value = null
                        }
                        tag = null
                    }
                }
                event = parser.next()
            }
        } finally {
            parser.close()
        }
    }

    /** Entries of [values] replace the same keys (tests use it to change a value). */
    fun setDefaultsAsync(values: Map<String, Any>) {
        values.forEach { (k, v) -> defaults[k] = v.toString() }
    }

    /** The value, or "" when the key has none (as Firebase does). */
    fun getString(key: String): String = defaults[key] ?: ""

    /** "true", "1", "yes", "y", "on" (any case) are true; anything else, or no value, is false. */
    fun getBoolean(key: String): Boolean =
        getString(key).trim().lowercase() in setOf("true", "1", "yes", "y", "on")

    /** The value as a number, or 0 when it has none or is not a number. */
    fun getLong(key: String): Long = getString(key).trim().toLongOrNull() ?: 0L

    companion object {
        @Volatile
        private var instance: FirebaseRemoteConfig? = null

        /** The instance of the current FirebaseApp (a new app gets a new, empty one). */
        @JvmStatic
        @Synchronized
        fun getInstance(): FirebaseRemoteConfig {
            val app = FirebaseApp.getInstance()
            instance?.let { if (it.app === app) return it }
            return FirebaseRemoteConfig(app).also { instance = it }
        }
    }
}
