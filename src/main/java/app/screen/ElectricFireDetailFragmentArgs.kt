/*
 * Carries the chosen ElectricFire parcelable into electricFireDetailFragment, writing and reading
 * it under the key "electricFire"; fromBundle throws IllegalArgumentException when it is absent or
 * null.
 */
package app.screen

import android.os.Bundle
import androidx.navigation.NavArgs
import com.valdetra.broken.screen.diamond.bg.data.model.ElectricFire

/**
 * Argument of electricFireDetailFragment: the effect picked in the list. Required, no default.
 */
data class ElectricFireDetailFragmentArgs(val electricFire: ElectricFire) : NavArgs {

    fun toBundle(): Bundle {
        val result = Bundle()
        result.putParcelable("electricFire", this.electricFire)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ElectricFireDetailFragmentArgs {
            // The app's class loader lets the bundle unparcel ElectricFire, which the default
            // loader may not find.
            bundle.setClassLoader(ElectricFireDetailFragmentArgs::class.java.classLoader)
            if (!bundle.containsKey("electricFire")) {
                throw IllegalArgumentException("Required argument \"electricFire\" is missing and does not have an android:defaultValue")
            }
            // The untyped getParcelable is deprecated from API 33 but also works on older levels,
            // where the typed overload is missing.
            @Suppress("DEPRECATION")
            val electricFire = bundle.getParcelable<ElectricFire>("electricFire")
                ?: throw IllegalArgumentException("Argument \"electricFire\" is marked as non-null but was passed a null value.")
            return ElectricFireDetailFragmentArgs(electricFire)
        }
    }
}
