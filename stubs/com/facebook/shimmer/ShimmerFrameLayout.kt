// Stand-in for Facebook's Shimmer library (ShimmerFrameLayout): a plain frame, no animation.
package com.facebook.shimmer

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class ShimmerFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    fun startShimmer() {}
    fun stopShimmer() {}
}
