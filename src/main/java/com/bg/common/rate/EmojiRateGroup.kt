/*
 * Turns each child of the given group tagged "rate" into an emoji item, numbered in order, and
 * starts a staggered intro animation on each. A click marks only the clicked item as selected and
 * sends a 1-based rating to the listener.
 */
package com.bg.common.rate

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.valdetra.broken.screen.diamond.bg.R

class EmojiRateGroup(group: ViewGroup) :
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
                    view.setBackgroundResource(R.drawable.bg_emoji_item)
                }
                // Each item's id is its index, read back as the rating in onClick.
                view.id = items.size
                view.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                view.isSelected = false
                view.setOnClickListener(this)
                items.add(view)

                // The intro runs are staggered by StarRateGroup.DELAY_ANIMATION, so the items
                // start at 0, 100, 200 ms and so on.
                view.postDelayed(RateIntroAnimation(view), startDelay.toLong())
                startDelay += StarRateGroup.DELAY_ANIMATION
            }
        }
    }

    override fun onClick(v: View) {
        val rating = v.id
        for (i in items.indices) {
            items[i].clearAnimation()
            items[i].isSelected = (i == rating)
        }
        // Ids start at 0, so clicking the third item (id 2) selects only that item and reports 3.
        listener?.onRatingChanged(rating + 1)
    }
}
