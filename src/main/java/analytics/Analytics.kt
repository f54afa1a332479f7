package analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Logs one app event to Firebase Analytics; each parameter becomes a string of the bundle, and
 * no parameters give a null bundle.
 */
fun logEvent(context: Context, name: String, params: Map<String, String>? = null) {
    val bundle = params?.let {
        Bundle().apply { it.forEach { (key, value) -> putString(key, value) } }
    }
    FirebaseAnalytics.getInstance(context).logEvent(name, bundle)
}
