/*
 * Inflates the star layout into this LinearLayout and hands its llCustomRating children to a
 * StarRateGroup. Each 1-based rating the group reports is stored as a float and passed to the
 * optional lambda.
 */
package com.bg.common.rate

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import com.valdetra.broken.screen.diamond.bg.R

class ApplicationRatingBar(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs, 0, 0), StarRateGroup.OnRateListener {
    var onRateListener: ((rate: Int) -> Unit)? = null
    var rating = 0f

    init {
        inflate(context, R.layout.star_group, this)
        val group = findViewById<ViewGroup>(R.id.llCustomRating)
        // The group is not kept in a field; the star views hold it as their click listener.
        StarRateGroup(group).apply {
            listener = this@ApplicationRatingBar
        }
    }

    override fun onRatingChanged(rating: Int) {
        this.rating = rating.toFloat()
        this.onRateListener?.invoke(rating)
    }
}
