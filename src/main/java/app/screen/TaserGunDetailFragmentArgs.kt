/*
 * Reads the "taserGun" TimerBomb for the taser detail screen from a Bundle. It only reads and has
 * no toBundle. A missing key, a null value, or an unsupported class each throws.
 */
package app.screen

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.valdetra.broken.screen.diamond.bg.data.model.TimerBomb
import java.io.Serializable

data class TaserGunDetailFragmentArgs(
    val taserGun: TimerBomb
) : NavArgs {

    @Suppress("CAST_NEVER_SUCCEEDS")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TaserGunDetailFragmentArgs {
            // The class loader is set before reading so TimerBomb can be unparcelled with this
            // app's classes.
            bundle.setClassLoader(TaserGunDetailFragmentArgs::class.java.classLoader)
            val __taserGun : TimerBomb?
            if (bundle.containsKey("taserGun")) {
                if (Parcelable::class.java.isAssignableFrom(TimerBomb::class.java) || Serializable::class.java.isAssignableFrom(TimerBomb::class.java)) {
                    // A value of a different type stored under "taserGun" fails this cast with
                    // ClassCastException.
                    __taserGun = bundle.get("taserGun") as TimerBomb?
                } else {
                    throw UnsupportedOperationException(TimerBomb::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A null value is rejected, because taserGun is non-null.
                if (__taserGun == null) {
                    throw IllegalArgumentException("Argument \"taserGun\" is marked as non-null but was passed a null value.")
                }
            } else {
                // The argument has no default, so this key must be present.
                throw IllegalArgumentException("Required argument \"taserGun\" is missing and does not have an android:defaultValue")
            }
            return TaserGunDetailFragmentArgs(__taserGun)
        }
    }
}
