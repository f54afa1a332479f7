/*
 * Holds a Context and builds a ContextValue from it once, on first access.
 */
package app.context

import android.content.Context
import support.ContextValue

class ContextHolder(val context: Context) {
    val valueField: Lazy<ContextValue> = lazy(::value_delegate)
    private fun value_delegate(): ContextValue = ContextValue(context)
}
