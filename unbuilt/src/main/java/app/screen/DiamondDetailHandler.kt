package app.screen

import android.os.Bundle
import android.view.View
import com.valdetra.broken.screen.diamond.bg.data.model.DiamondBG
import com.valdetra.broken.screen.diamond.bg.ui.fragment.DiamondDetailFragment
import app.backgroundpicker.BackgroundPickerFragment
import ui.binding.OnboardingBinding
import app.navigation.showDialog

/**
 * An index of 0 observes the wallpaper list; any other value handles a click that opens the
 * background picker.
 */
class DiamondDetailHandler(val fragment: DiamondDetailFragment, val index: Int) : Function1<Any?, Any> {
  override fun invoke(param1: Any?) : Any {
      when (this.index) {
        0 -> {
            val listWallpaper = param1 as List<DiamondBG>?
            if (!listWallpaper.isNullOrEmpty()) {
                val binding = this.fragment.binding!! as OnboardingBinding
                // A page limit of size − 1 keeps every page alive. For example, 5 wallpapers give
                // a limit of 4.
                binding.pager.setOffscreenPageLimit(listWallpaper.size - 1)
                this.fragment.adapter.value.submitList(listWallpaper)
            }
            return Unit
        }
        else -> {
            val view = param1 as View
            val typeWallpaper = this.fragment.typeLazy.value
            val getWallpaper = this.fragment.diamondBG
            // Closing the picker hides the instruction and pops back; showing the instruction
            // makes it visible.
            val onBack = DiamondDetailAction(this.fragment, 1)
            val onShow = DiamondPagerAdapterFactory(this.fragment, 1)
            val fragmentNew =  BackgroundPickerFragment()
            fragmentNew.onBack = onBack
            fragmentNew.onInstructionShown = onShow
            val bundle: Bundle = Bundle()
            bundle.putParcelable("arg_wallpaper", getWallpaper)
            bundle.putString("type_wallpaper", typeWallpaper)
            fragmentNew.setArguments(bundle)
            showDialog(this.fragment, fragmentNew, null)
            return Unit
        }
      }
    }
}
