/*
 * Holds the same seven features, icons and ids as Feature, but in a different order. Both lists
 * follow this declaration order, with or without FAKE_CALL.
 */
package com.valdetra.broken.screen.diamond.bg.data.model

import androidx.annotation.DrawableRes
import com.valdetra.broken.screen.diamond.bg.R

enum class FeatureV2(
    @DrawableRes val icon: Int,
    val id: String
) {
    TIMER_BOMB(R.drawable.ic_timer_bomb, "timer_bomb"),
    ELECTRIC_FIRE_TOUCH(R.drawable.ic_electric_fire, "electric_touch"),
    REAL_GUN_SOUNDS(R.drawable.ic_real_gun, "real_gun_sounds"),
    CRACK_SCREEN(R.drawable.ic_crack_screen, "crack_screen"),
    BUG_SCREEN(R.drawable.ic_bug_insect, "bug_insect"),
    DIAMOND_WALLPAPER(R.drawable.ic_diamond, "diamond_wallpapers"),
    FAKE_CALL(R.drawable.ic_fake_call, "fake_call");

    companion object {
        /**
         * Filtering keeps declaration order, so the result starts TIMER_BOMB, ELECTRIC_FIRE_TOUCH,
         * REAL_GUN_SOUNDS and has six entries.
         */
        fun toList(): List<FeatureV2> {
            return values().filter { it != FAKE_CALL }
        }

        /** The home grid: every feature, the fake call included. */
        fun toListCheckFakeCall(): List<FeatureV2> {
            return values().toList()
        }
    }
}
