/*
 * Lists the features, each with a drawable icon and a string id. toList leaves out FAKE_CALL and
 * toListCheckFakeCall keeps it, and both follow declaration order.
 */
package com.valdetra.broken.screen.diamond.bg.data.model

import androidx.annotation.DrawableRes
import com.valdetra.broken.screen.diamond.bg.R

enum class Feature(
    @DrawableRes val icon: Int,
    val id: String
) {
    TIMER_BOMB(R.drawable.ic_timer_bomb, "timer_bomb"),
    BUG_SCREEN(R.drawable.ic_bug_insect, "bug_insect"),
    CRACK_SCREEN(R.drawable.ic_crack_screen, "crack_screen"),
    ELECTRIC_FIRE_TOUCH(R.drawable.ic_electric_fire, "electric_touch"),
    DIAMOND_WALLPAPER(R.drawable.ic_diamond, "diamond_wallpapers"),
    REAL_GUN_SOUNDS(R.drawable.ic_real_gun, "real_gun_sounds"),
    FAKE_CALL(R.drawable.ic_fake_call, "fake_call");

    companion object {
        /**
         * Filtering keeps declaration order, so toList starts TIMER_BOMB, BUG_SCREEN,
         * CRACK_SCREEN, and reordering the entries reorders the list.
         */
        fun toList(): List<Feature> {
            return values().filter { it != FAKE_CALL }
        }

        /** The home grid: every feature, the fake call included. */
        fun toListCheckFakeCall(): List<Feature> {
            return values().toList()
        }
    }
}
