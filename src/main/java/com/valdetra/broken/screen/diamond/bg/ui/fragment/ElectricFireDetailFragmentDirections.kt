package com.valdetra.broken.screen.diamond.bg.ui.fragment

import android.os.Bundle
import androidx.navigation.NavDirections
import com.valdetra.broken.screen.diamond.bg.R
import com.valdetra.broken.screen.diamond.bg.data.model.ElectricFire

/**
 * Directions from electricFireDetailFragment. The play step is TransparentActivity (an activity
 * destination of the graph), which reads its arguments as the extras electric_color (0 for a fire
 * effect, else the ElectricColor id, which is the effect's id), time_stop (ms) and url_fire.
 */
class ElectricFireDetailFragmentDirections private constructor() {

    private data class ActionElectricFireDetailFragmentToElectricFirePlayFragment(
        val electricFire: ElectricFire,
        val elapsedTime: Long
    ) : NavDirections {
        override val actionId: Int = R.id.action_electricFireDetailFragment_to_electricFirePlayFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putInt("electric_color", if (electricFire.type == "fire") 0 else electricFire.id)
                result.putLong("time_stop", elapsedTime)
                result.putString("url_fire", electricFire.url)
                return result
            }
    }

    companion object {
        fun actionElectricFireDetailFragmentToElectricFirePlayFragment(
            electricFire: ElectricFire,
            elapsedTime: Long
        ): NavDirections = ActionElectricFireDetailFragmentToElectricFirePlayFragment(electricFire, elapsedTime)
    }
}
