/*
 * Converts the explosion screen's arguments between a Bundle and a typed object. toBundle writes
 * the TimerBomb under "timerBomb" and the countdown under "timerInMillis", and fromBundle reads
 * the same keys back, so the key strings in both methods must stay identical. A missing countdown
 * falls back to 0, while a missing or null bomb throws IllegalArgumentException.
 */
package app.screen

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.valdetra.broken.screen.diamond.bg.data.model.TimerBomb
import java.io.Serializable

data class BombExplosionFragmentArgs(
    val timerBomb: TimerBomb, val timerInMillis: Long=0
) : NavArgs {

    fun toBundle(): Bundle {
        val result = Bundle()
        // putParcelable only accepts a Parcelable, so this line compiles only while TimerBomb
        // implements Parcelable.
        result.putParcelable("timerBomb", this.timerBomb)
        result.putLong("timerInMillis", this.timerInMillis)
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BombExplosionFragmentArgs {
            // The class loader is set first so the Bundle can rebuild the TimerBomb with this
            // app's classes when it unparcels.
            bundle.setClassLoader(BombExplosionFragmentArgs::class.java.classLoader)
            val __timerInMillis : Long
            if (bundle.containsKey("timerInMillis")) {
                __timerInMillis = bundle.getLong("timerInMillis")
            } else {
                __timerInMillis = 0L
            }
            val __timerBomb : TimerBomb?
            if (bundle.containsKey("timerBomb")) {
                // The test checks TimerBomb's class, not the stored value, so it gives the same
                // result on every call.
                if (Parcelable::class.java.isAssignableFrom(TimerBomb::class.java) || Serializable::class.java.isAssignableFrom(TimerBomb::class.java)) {
                    // A value of another type stored under this key fails this cast with
                    // ClassCastException.
                    __timerBomb = bundle.get("timerBomb") as TimerBomb?
                } else {
                    throw UnsupportedOperationException(TimerBomb::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected, because timerBomb is a
                // non-null property.
                if (__timerBomb == null) {
                    throw IllegalArgumentException("Argument \"timerBomb\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"timerBomb\" is missing and does not have an android:defaultValue")
            }
            return BombExplosionFragmentArgs(__timerBomb, __timerInMillis)
        }
    }
}
