/*
 * Reads the "lightSaber" TimerBomb for the light saber detail screen from a Bundle. There is no
 * toBundle here, so this type only reads. A missing key, a null value, or a class that is neither
 * Parcelable nor Serializable each causes an exception.
 */
package app.screen

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.valdetra.broken.screen.diamond.bg.data.model.TimerBomb
import java.io.Serializable

data class LightSaberDetailFragmentArgs(
    val lightSaber: TimerBomb
) : NavArgs {

    @Suppress("CAST_NEVER_SUCCEEDS")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LightSaberDetailFragmentArgs {
            // The class loader is set first so the Bundle can unparcel TimerBomb with this app's
            // classes.
            bundle.setClassLoader(LightSaberDetailFragmentArgs::class.java.classLoader)
            val __lightSaber : TimerBomb?
            if (bundle.containsKey("lightSaber")) {
                if (Parcelable::class.java.isAssignableFrom(TimerBomb::class.java) || Serializable::class.java.isAssignableFrom(TimerBomb::class.java)) {
                    // A value of a different type under this key throws ClassCastException here.
                    __lightSaber = bundle.get("lightSaber") as TimerBomb?
                } else {
                    throw UnsupportedOperationException(TimerBomb::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A present but null value is rejected, because lightSaber is non-null.
                if (__lightSaber == null) {
                    throw IllegalArgumentException("Argument \"lightSaber\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"lightSaber\" is missing and does not have an android:defaultValue")
            }
            return LightSaberDetailFragmentArgs(__lightSaber)
        }
    }
}
