package app.ads

import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform

/** Passes a consent form load failure to the consent error handler. */
class ConsentFormLoadFailureListener(private val onError: (Any?) -> Unit) :
    UserMessagingPlatform.OnConsentFormLoadFailureListener {
    override fun onConsentFormLoadFailure(error: FormError) {
        onError(error)
    }
}
