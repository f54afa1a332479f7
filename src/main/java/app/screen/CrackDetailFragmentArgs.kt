/*
 * Carries the CrackScreen argument of the crack detail screen and moves it into and out of a
 * Bundle under the key "crackScreen". toBundle checks at runtime which interface CrackScreen
 * implements to choose the Bundle writer. fromBundle requires the key and rejects a stored null
 * before casting the value back.
 */
package app.screen

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.valdetra.broken.screen.diamond.bg.data.model.CrackScreen
import java.io.Serializable

data class CrackDetailFragmentArgs(val crackScreen: CrackScreen) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked first, so a class that implements both interfaces is written as
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(CrackScreen::class.java)) {
            result.putParcelable("crackScreen", this.crackScreen as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CrackScreen::class.java)) {
            result.putSerializable("crackScreen", this.crackScreen as Serializable)
        } else {
            throw UnsupportedOperationException(
                CrackScreen::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CrackDetailFragmentArgs {
            // The class loader is set before reading so that the bundle can unparcel the
            // CrackScreen class.
            bundle.setClassLoader(CrackDetailFragmentArgs::class.java.classLoader)
            if (!bundle.containsKey("crackScreen")) {
                throw IllegalArgumentException("Required argument \"crackScreen\" is missing and does not have an android:defaultValue")
            } else if (Parcelable::class.java.isAssignableFrom(CrackScreen::class.java) || Serializable::class.java.isAssignableFrom(
                    CrackScreen::class.java
                )
            ) {
                // A stored value of another type fails this cast with ClassCastException, not with
                // the IllegalArgumentException below.
                val crackScreen = bundle.get("crackScreen") as CrackScreen?
                    ?: throw IllegalArgumentException("Argument \"crackScreen\" is marked as non-null but was passed a null value.")
                return CrackDetailFragmentArgs(crackScreen)
            } else {
                throw UnsupportedOperationException(
                    CrackScreen::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
        }
    }
}
