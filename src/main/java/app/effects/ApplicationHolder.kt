/*
 * Exposes the given Application as a plain Context for code that needs one.
 */
package app.effects

import android.app.Application
import android.content.Context

class ApplicationHolder(
    application: Application,
) {
    val context: Context = application
}
