/*
 * Converts the timer bomb detail screen's TimerBomb argument to and from a Bundle under
 * "timerBomb". toBundle picks Parcelable or Serializable storage based on the class, and
 * fromBundle reads the value back with a single cast that accepts either form. Any other class
 * type, a missing key, or a null value throws.
 */
package app.screen

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.valdetra.broken.screen.diamond.bg.data.model.TimerBomb
import java.io.Serializable

data class TimerBombDetailFragmentArgs(
    val timerBomb: TimerBomb
) : NavArgs {

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is preferred, so a type that implements both interfaces is written with
        // putParcelable.
        if (Parcelable::class.java.isAssignableFrom(TimerBomb::class.java)) {
            result.putParcelable("timerBomb", this.timerBomb as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(TimerBomb::class.java)) {
            result.putSerializable("timerBomb", this.timerBomb as Serializable)
        } else {
            // This depends only on TimerBomb's class, so if it is reached it throws on every call.
            throw UnsupportedOperationException(TimerBomb::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TimerBombDetailFragmentArgs {
            // The class loader must be set before get() so a Parcelable value can be rebuilt with
            // this app's classes.
            bundle.setClassLoader(TimerBombDetailFragmentArgs::class.java.classLoader)
            val __timerBomb : TimerBomb?
            if (bundle.containsKey("timerBomb")) {
                if (Parcelable::class.java.isAssignableFrom(TimerBomb::class.java) ||
                        Serializable::class.java.isAssignableFrom(TimerBomb::class.java)) {
                    // The cast covers both storage forms written by toBundle, and fails with
                    // ClassCastException on any other type.
                    __timerBomb = bundle.get("timerBomb") as TimerBomb?
                } else {
                    throw UnsupportedOperationException(TimerBomb::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A present key with a null value is rejected, because timerBomb is non-null.
                if (__timerBomb == null) {
                    throw IllegalArgumentException("Argument \"timerBomb\" is marked as non-null but was passed a null value.")
                }
            } else {
                // The argument has no default, so a Bundle without this key cannot build the
                // object.
                throw IllegalArgumentException("Required argument \"timerBomb\" is missing and does not have an android:defaultValue")
            }
            return TimerBombDetailFragmentArgs(__timerBomb)
        }
    }
}
