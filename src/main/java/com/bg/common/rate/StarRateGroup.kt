/*
 * Turns each child of the given group tagged "rate" into a star, numbered in order, and starts a
 * staggered intro animation on each. A click fills every star up to and including the clicked one,
 * then reports that count to the listener.
 */
package com.bg.common.rate

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.valdetra.broken.screen.diamond.bg.R

class StarRateGroup(group: ViewGroup) :
    View.OnClickListener {
    private val items: MutableList<View>
    var listener: OnRateListener? = null

    interface OnRateListener {
        fun onRatingChanged(rating: Int)
    }

    init {
        items = ArrayList()
        val childCount = group.childCount
        var startDelay = 0
        for (i in 0 until childCount) {
            val view = group.getChildAt(i)
            if ("rate" == view.tag) {
                if (view is ImageView) {
                    view.setImageResource(R.drawable.bg_start_selector)
                }
                // Each item's id is its index, read back as the rating in onClick.
                view.id = items.size
                view.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                view.isSelected = false
                view.setOnClickListener(this)
                items.add(view)

                view.postDelayed(RateIntroAnimation(view), startDelay.toLong())
                startDelay += DELAY_ANIMATION
            }
        }
    }

    override fun onClick(v: View) {
        val rating = v.id
        for (i in items.indices) {
            items[i].clearAnimation()
            // Clicking id 2 of five stars selects ids 0 to 2 and clears ids 3 and 4, so three
            // stars show as filled.
            items[i].isSelected = (i <= rating)
        }
        listener?.onRatingChanged(rating + 1)
    }

    companion object {
        /**
         * Gap in milliseconds between the start times of the item intros; EmojiRateGroup uses it
         * too.
         */
        const val DELAY_ANIMATION = 100
    }
}
