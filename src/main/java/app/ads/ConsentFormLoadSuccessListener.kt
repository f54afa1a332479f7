package app.ads

import android.app.Activity
import com.google.android.ump.ConsentForm
import com.google.android.ump.UserMessagingPlatform

/** Shows a loaded consent form; when it closes, an error goes to onError, otherwise onSuccess runs. */
class ConsentFormLoadSuccessListener(
    private val activity: Activity,
    private val onError: (Any?) -> Unit,
    private val onSuccess: () -> Unit,
) : UserMessagingPlatform.OnConsentFormLoadSuccessListener {
    override fun onConsentFormLoadSuccess(form: ConsentForm) {
        form.show(activity) { error -> if (error != null) onError(error) else onSuccess() }
    }
}
