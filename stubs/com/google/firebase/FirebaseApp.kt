// Stand-in for Firebase core's FirebaseApp (not served here): holds the application context the
// other Firebase stand-ins read. Initializing again (a new Application, e.g. the next test)
// replaces it, and with it the Remote Config instance.
package com.google.firebase

import android.content.Context

class FirebaseApp private constructor(val applicationContext: Context) {

    companion object {
        @Volatile
        private var app: FirebaseApp? = null

        @JvmStatic
        fun initializeApp(context: Context): FirebaseApp? {
            val current = app
            if (current != null && current.applicationContext === context.applicationContext) return current
            return FirebaseApp(context.applicationContext).also { app = it }
        }

        @JvmStatic
        fun getInstance(): FirebaseApp =
            app ?: throw IllegalStateException("Default FirebaseApp is not initialized in this process")
    }
}
