/*
 * Converts the bug detail screen's single BugInsectWithTimer argument to and from a Bundle under
 * the key "bugInsectScreen". Both directions choose Parcelable or Serializable storage by checking
 * the class, and both throw UnsupportedOperationException if it is neither. fromBundle also
 * requires the key to be present with a non-null value.
 */
package app.screen

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.valdetra.broken.screen.diamond.bg.data.model.BugInsectWithTimer
import java.io.Serializable

data class BugInsectDetailFragmentArgs(
    val bugInsectScreen: BugInsectWithTimer
) : NavArgs {

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked first, so a type that implements both interfaces is stored as a
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(BugInsectWithTimer::class.java)) {
            result.putParcelable("bugInsectScreen", this.bugInsectScreen as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(BugInsectWithTimer::class.java)) {
            result.putSerializable("bugInsectScreen", this.bugInsectScreen as Serializable)
        } else {
            // This depends only on the class, so if it is reached it throws on every call.
            throw UnsupportedOperationException(BugInsectWithTimer::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BugInsectDetailFragmentArgs {
            // The class loader is set before reading so that a Parcelable value can be unparcelled
            // with this app's classes.
            bundle.setClassLoader(BugInsectDetailFragmentArgs::class.java.classLoader)
            val __bugInsectScreen : BugInsectWithTimer?
            if (bundle.containsKey("bugInsectScreen")) {
                if (Parcelable::class.java.isAssignableFrom(BugInsectWithTimer::class.java) || Serializable::class.java.isAssignableFrom(BugInsectWithTimer::class.java)) {
                    // bundle.get returns the untyped stored object, and the cast accepts either
                    // storage form written by toBundle.
                    __bugInsectScreen = bundle.get("bugInsectScreen") as BugInsectWithTimer?
                } else {
                    throw UnsupportedOperationException(BugInsectWithTimer::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A stored null is rejected here, separately from the missing-key case below.
                if (__bugInsectScreen == null) {
                    throw IllegalArgumentException("Argument \"bugInsectScreen\" is marked as non-null but was passed a null value.")
                }
            } else {
                // The argument has no default, so a Bundle without this key cannot build the
                // object.
                throw IllegalArgumentException("Required argument \"bugInsectScreen\" is missing and does not have an android:defaultValue")
            }
            return BugInsectDetailFragmentArgs(__bugInsectScreen)
        }
    }
}
