package com.valdetra.broken.screen.diamond.bg.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.AdapterView
import androidx.appcompat.widget.AppCompatSpinner

/**
 * Spinner of the timer choices on the detail screens. It reports the picked position to one
 * listener; setSelectionChange moves the selection from code (the listener hears that too).
 */
class DefaultSpinner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatSpinner(context, attrs) {

    fun interface OnPositionSelectedListener {
        fun onPositionSelected(position: Int)
    }

    fun setSelectionChangeListener(listener: OnPositionSelectedListener) {
        onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                listener.onPositionSelected(position)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
    }

    fun setSelectionChange(position: Int) {
        // Out-of-range positions (e.g. -1 for an unknown timer) are ignored.
        if (position >= 0 && (adapter == null || position < adapter.count)) {
            setSelection(position)
        }
    }
}
