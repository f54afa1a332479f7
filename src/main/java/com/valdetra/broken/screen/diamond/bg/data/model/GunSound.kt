/*
 * Pairs each gun with a numeric id, a raw sound resource and a type string. getSoundByType
 * resolves a type string back to its entry.
 */
package com.valdetra.broken.screen.diamond.bg.data.model

import androidx.annotation.RawRes
import com.valdetra.broken.screen.diamond.bg.R

enum class GunSound(
    val id: Int,
    @RawRes val sound: Int,
    val type: String
) {
    AK47(1, R.raw.sound_gun_akm, "ak47"),
    COLT_PYTHON(2, R.raw.sound_gun_coltpython357, "colt"),
    AWM(3, R.raw.sound_gun_awm, "awm"),
    GROZA(4, R.raw.sound_gun_groza, "groza"),
    M416(5, R.raw.sound_gun_m416, "m416"),
    M249(6, R.raw.sound_gun_m249, "m249"),
    S686(7, R.raw.sound_gun_s686, "s686"),
    VECTOR(8, R.raw.sound_gun_vector, "vector"),
    SCARL(9, R.raw.sound_gun_scarl, "scarl"),
    M24(10, R.raw.sound_gun_m24, "m24"),
    M110(11, R.raw.sound_gun_m110, "m110"),
    PP19(12, R.raw.sound_gun_pp19, "pp19");

    companion object {
        /**
         * Exact, case-sensitive match on type. An unknown string such as "m4" or "AK47" falls back
         * to AK47.
         */
        fun getSoundByType(type: String): GunSound {
            return values().firstOrNull { it.type == type } ?: AK47
        }
    }
}
