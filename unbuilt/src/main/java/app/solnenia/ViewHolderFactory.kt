/*
 * Builds an AdViewHolder for each container view it is given, using the same ad unit and debug
 * settings every time.
 */
package app.solnenia

import android.view.View
import debug.AdDebugHolder

class ViewHolderFactory(
        private val adUnit: BufferWriter,
        private val settings: AdDebugHolder) : (View) -> AdViewHolder {
    override fun invoke(container: View) = AdViewHolder(container, adUnit, settings)
}
