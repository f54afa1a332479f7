package app.screen

import com.valdetra.broken.screen.diamond.bg.data.model.DiamondBG
import com.valdetra.broken.screen.diamond.bg.ui.fragment.DiamondDetailFragment

/**
 * An index of 0 observes the wallpaper list (the only use the detail screen makes of it).
 */
class DiamondDetailHandler(val fragment: DiamondDetailFragment, val index: Int) : Function1<Any?, Any> {
  override fun invoke(value: Any?) : Any {
      when (this.index) {
        0 -> {
            val listWallpaper = value as List<DiamondBG>?
            if (!listWallpaper.isNullOrEmpty()) {
                // A page limit of size − 1 keeps every page alive. For example, 5 wallpapers give
                // a limit of 4.
                this.fragment.binding.pager.setOffscreenPageLimit(listWallpaper.size - 1)
                this.fragment.adapterLazy.value.submitList(listWallpaper)
            }
            return Unit
        }
        else -> {
            return Unit
        }
      }
    }
}
