package app.wallpaper

import com.valdetra.broken.screen.diamond.bg.data.model.ElectricFire

// Orders the item with id 1 before all others
class ElectricFireComparator : Comparator<ElectricFire> {
    /**
     * Items that both have, or both lack, id 1 compare as equal.
     */
    override fun compare(first: ElectricFire, second: ElectricFire): Int {
        return compareValues(second.id == 1, first.id == 1)
    }
}
