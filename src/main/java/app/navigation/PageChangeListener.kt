/*
 * Forwards ViewPager2 page selections to a lambda, but only when the position differs from the
 * last one forwarded.
 */
package app.navigation

import androidx.viewpager2.widget.ViewPager2

class PageChangeListener(private val pageListener: (Int) -> Unit) : ViewPager2.OnPageChangeCallback() {
    /**
     * Because this starts at 0, an initial selection of page 0 is never reported.
     */
    private var selectedPosition = 0

    override fun onPageSelected(position: Int) {
        if (selectedPosition != position) {
            pageListener.invoke(position)
            selectedPosition = position
        }
    }
}
