/*
 * View helpers for debounced click wiring, visibility changes and setting a text color from a
 * resource.
 */
package app.navigation

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.effects.DebouncedClickListener

fun View.setOnClick(listener: (View) -> Unit) {
    setOnClickListener(DebouncedClickListener(listener));
}

fun View.hide() {
    visibility = View.GONE;
}

fun View.show() {
    visibility = View.VISIBLE;
}

fun TextView.setTextColorRes(colorRes : Int) {
    // When context is null, the return skips setTextColor and the color stays unchanged.
    setTextColor(context?.let { ContextCompat.getColor(it, colorRes) }?: return);
}
