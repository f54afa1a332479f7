/*
 * Carries the required typeWallpaper string into diamondListFragment: toBundle stores it under
 * "typeWallpaper" and fromBundle reads the same key back.
 */
package app.screen

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Argument of diamondListFragment: "type_diamond" (diamond wallpapers) or "type_crack" (the
 * second crack list). Required, no default.
 */
data class DiamondListFragmentArgs(val typeWallpaper: String) : NavArgs {

    /**
     * The key must match the one fromBundle reads.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("typeWallpaper", this.typeWallpaper)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DiamondListFragmentArgs {
            bundle.setClassLoader(DiamondListFragmentArgs::class.java.classLoader)
            // A missing key fails here; a key present with a null value passes and fails at the
            // null check below instead.
            if (!bundle.containsKey("typeWallpaper")) {
                throw IllegalArgumentException("Required argument \"typeWallpaper\" is missing and does not have an android:defaultValue")
            }
            val typeWallpaper = bundle.getString("typeWallpaper")
                ?: throw IllegalArgumentException("Argument \"typeWallpaper\" is marked as non-null but was passed a null value.")
            return DiamondListFragmentArgs(typeWallpaper)
        }
    }
}
