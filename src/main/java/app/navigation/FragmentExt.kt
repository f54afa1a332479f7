package app.navigation

import androidx.fragment.app.Fragment
import androidx.lifecycle.whenResumed

/**
 * Waits until the view lifecycle is resumed. Throws if the fragment has no view yet.
 */
suspend fun Fragment.launchOnResumed(method: () -> Unit) {
    val viewLifecycleOwner = viewLifecycleOwner
    val viewLifecycleRegistry = viewLifecycleOwner.lifecycle
    viewLifecycleRegistry.whenResumed { method() }

}
