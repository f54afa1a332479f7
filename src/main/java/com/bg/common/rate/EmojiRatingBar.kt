/*
 * Wraps the emoji layout the same way the star bar wraps its stars. EmojiRateGroup handles the
 * clicks, and each 1-based rating it reports is kept in rating and passed to onRateListener.
 */
package com.bg.common.rate

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import com.valdetra.broken.screen.diamond.bg.R

class EmojiRatingBar(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs, 0, 0), EmojiRateGroup.OnRateListener {
    var onRateListener: ((rate: Int) -> Unit)? = null
    /**
     * Stays 0 until the first click.
     */
    var rating: Float = 0f

    init {
        inflate(context, R.layout.emoj_rate_group, this)
        val group = findViewById<ViewGroup>(R.id.llCustomRating)
        EmojiRateGroup(group).apply {
            listener = this@EmojiRatingBar
        }
    }

    override fun onRatingChanged(rating: Int) {
        this.rating = rating.toFloat()
        this.onRateListener?.invoke(rating)
    }

}
