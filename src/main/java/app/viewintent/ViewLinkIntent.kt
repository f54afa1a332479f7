package app.viewintent

import android.content.Intent
import android.net.Uri

/**
 * Builds an ACTION_VIEW intent for the given Uri.
 */
internal object ViewLinkIntent : (Uri) -> Intent {
    /**
     * Builds a new intent per call; no target component is set.
     */
    override fun invoke(uri: Uri): Intent = Intent(Intent.ACTION_VIEW, uri)
}
