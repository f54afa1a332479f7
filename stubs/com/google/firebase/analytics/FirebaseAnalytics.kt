// Stand-in for Firebase Analytics (not served here): keeps every event it is given in
// FirebaseAnalytics.loggedEvents, so a test can read them. Nothing leaves the process.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import java.util.concurrent.CopyOnWriteArrayList

class FirebaseAnalytics private constructor() {

    /** One logged event: its name and its parameters as given. */
    data class LoggedEvent(val name: String, val params: Bundle?)

    fun logEvent(name: String, params: Bundle?) {
        loggedEvents.add(LoggedEvent(name, params))
    }

    companion object {
        /** Every event logged since the process started (tests may clear it). */
        @JvmStatic
        val loggedEvents: MutableList<LoggedEvent> = CopyOnWriteArrayList()

        private val instance = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = instance
    }
}
