/*
 * Pairs each electric color's numeric id with a color resource, and resolves ids back to those
 * resources.
 */
package com.valdetra.broken.screen.diamond.bg.data.model

import com.valdetra.broken.screen.diamond.bg.R

enum class ElectricColor(
    val id: Int,
    val color: Int
) {
    AZURE(1, R.color.azure),
    BLUE(2, R.color.blue),
    GOLD(3, R.color.gold),
    GREEN(4, R.color.green_electric),
    RED(5, R.color.red),
    WHITE(6, R.color.white);

    companion object {
        /**
         * Linear search over the entries by id; an unmatched id such as 7 yields R.color.azure.
         */
        fun getColorWithId(id: Int): Int {
            return values().find { id == it.id }?.color
                ?: AZURE.color
        }
    }
}
