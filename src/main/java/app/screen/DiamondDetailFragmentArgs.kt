/*
 * Holds the two arguments of the diamond detail screen, a DiamondBG and a typeWallpaper string,
 * and moves them into and out of a Bundle. toBundle passes diamondBG to putParcelable without a
 * cast, so DiamondBG has to be a Parcelable type for this to compile. fromBundle checks diamondBG
 * before typeWallpaper and throws IllegalArgumentException for a missing key or a null value.
 */
package app.screen

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.valdetra.broken.screen.diamond.bg.data.model.DiamondBG
import java.io.Serializable

data class DiamondDetailFragmentArgs(val diamondBG: DiamondBG, val typeWallpaper: String) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Unlike fromBundle, this method makes no Serializable check; diamondBG is always written
        // with putParcelable.
        result.putParcelable("diamondBG", this.diamondBG)
        result.putString("typeWallpaper", this.typeWallpaper)
        return result
    }

    companion object {
        @JvmStatic fun fromBundle(bundle: Bundle): DiamondDetailFragmentArgs {
            bundle.setClassLoader(DiamondDetailFragmentArgs::class.java.classLoader)
            // The keys are checked in order, so a bundle that lacks both keys reports diamondBG as
            // the missing one.
            if (bundle.containsKey("diamondBG")) {
                if (Parcelable::class.java.isAssignableFrom(DiamondBG::class.java) || Serializable::class.java.isAssignableFrom(DiamondBG::class.java)) {
                    val diamondBG = bundle.get("diamondBG") as DiamondBG?
                    if (diamondBG == null) {
                        throw IllegalArgumentException("Argument \"diamondBG\" is marked as non-null but was passed a null value.")
                    } else if (bundle.containsKey("typeWallpaper")) {
                        // A key that is present with a null string still passes containsKey, so
                        // the null is caught here rather than by the missing-key branch.
                        val typeWallpaper = bundle.getString("typeWallpaper")
                        if (typeWallpaper == null) {
                            throw IllegalArgumentException("Argument \"typeWallpaper\" is marked as non-null but was passed a null value.")
                        }
                        return DiamondDetailFragmentArgs(diamondBG, typeWallpaper)
                    } else {
                        throw IllegalArgumentException("Required argument \"typeWallpaper\" is missing and does not have an android:defaultValue")
                    }
                } else {
                    throw UnsupportedOperationException(DiamondBG::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"diamondBG\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
