/*
 * Navigation argument holder carrying one required Gun under the bundle key "gun". toBundle writes
 * it as a Parcelable, and fromBundle rebuilds it, rejecting a missing or null value with
 * IllegalArgumentException.
 */
package app.screen

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.valdetra.broken.screen.diamond.bg.data.model.Gun
import java.io.Serializable

data class GunDetailFragmentArgs(
  val gun: Gun
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putParcelable("gun", this.gun)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): GunDetailFragmentArgs {
      // Sets this class's loader on the bundle so the Gun Parcelable can be unmarshalled with the
      // app's classes.
      bundle.classLoader = GunDetailFragmentArgs::class.java.classLoader
      val __gun : Gun?
      if (bundle.containsKey("gun")) {
        if (Parcelable::class.java.isAssignableFrom(Gun::class.java) ||
            Serializable::class.java.isAssignableFrom(Gun::class.java)) {
          __gun = bundle.get("gun") as Gun?
        } else {
          throw UnsupportedOperationException(Gun::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__gun == null) {
          throw IllegalArgumentException("Argument \"gun\" is marked as non-null but was passed a null value.")
        }
      } else {
        // This is reached when the key is absent; a key that is present but holds null fails
        // earlier with its own message.
        throw IllegalArgumentException("Required argument \"gun\" is missing and does not have an android:defaultValue")
      }
      return GunDetailFragmentArgs(__gun)
    }
  }
}
