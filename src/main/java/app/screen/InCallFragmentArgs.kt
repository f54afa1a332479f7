/*
 * Navigation argument holder for one required CallModel stored under the bundle key "callModel".
 * toBundle writes it as a Parcelable, and fromBundle reads it back after pointing the bundle at
 * this class's loader.
 */
package app.screen

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.valdetra.broken.screen.diamond.bg.data.model.CallModel
import java.io.Serializable

data class InCallFragmentArgs(
  val callModel: CallModel
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putParcelable("callModel", this.callModel)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): InCallFragmentArgs {
      bundle.classLoader = InCallFragmentArgs::class.java.classLoader
      val __callModel : CallModel?
      if (bundle.containsKey("callModel")) {
        // Passes if CallModel is Parcelable or Serializable; otherwise fromBundle throws
        // UnsupportedOperationException instead of casting.
        if (Parcelable::class.java.isAssignableFrom(CallModel::class.java) ||
            Serializable::class.java.isAssignableFrom(CallModel::class.java)) {
          __callModel = bundle.get("callModel") as CallModel?
        } else {
          throw UnsupportedOperationException(CallModel::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected here; an absent key fails separately
        // below.
        if (__callModel == null) {
          throw IllegalArgumentException("Argument \"callModel\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"callModel\" is missing and does not have an android:defaultValue")
      }
      return InCallFragmentArgs(__callModel)
    }
  }
}
