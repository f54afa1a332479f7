/*
 * Single Function1 callback shared by several screens and services, where mode selects a branch
 * that casts target and p1 to its expected types and acts on them. The branches set a TextView,
 * run a queued ApiService action once, show or load the onboarding native ad, feed list adapters,
 * log a wallpaper event and raise a loading flag, or move from the listen screen to the in-call
 * screen with a CallModel argument. A mode paired with the wrong target type throws at the cast.
 * Only mode 2 returns something other than Unit.
 */
package app.callback

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.ironsource.hv
import com.ironsource.sdk.controller.v_2
import com.ironsource.zf_2
import com.valdetra.broken.screen.diamond.bg.R
import com.valdetra.broken.screen.diamond.bg.data.model.CallModel
import com.valdetra.broken.screen.diamond.bg.ui.fragment.DiamondListFragment
import com.valdetra.broken.screen.diamond.bg.ui.fragment.ElectricFireListFragment
import com.valdetra.broken.screen.diamond.bg.ui.fragment.FakeCallListFragment
import com.valdetra.broken.screen.diamond.bg.ui.fragment.WaitingForListenFragment
import app.ads.AdManager
import app.backgroundpicker.BackgroundPickerSheet
import app.navigation.AppSettingsClickListener
import app.navigation.CancelClickListener
import app.navigation.navigate
import app.screen.InCallFragmentArgs
import app.viewmodel.DiamondBGLoaderViewModel
import databinding.FragmentOnboardingBinding
import kotlin.jvm.internal.j0_2
import kotlin.jvm.internal.k_2
import onboarding.OnboardingFragment
import service.ApiService
import java.io.Serializable

// Shared callback whose behaviour is picked by mode; target is the object it acts on.
class DispatchLambda(val target: Any?, val mode: Int) : Function1<Any?, Any?> {
    /**
     * Modes 0 to 7 are matched explicitly; any other value falls into the WaitingForListenFragment
     * branch.
     */
    override fun invoke(p1: Any?): Any? {
        when (mode) {
            0 -> {
                val target = target as TextView
                val p1 = p1 as String
                target.text = p1
                return Unit
            }
            1 -> {
                val target = target as ApiService
                val p1 = p1 as Boolean?
                target.pendingAction?.run()
                target.pendingAction = null
                return Unit
            }
            2 -> {
                // Returns whatever v_2.b gives for these two arguments instead of Unit.
                return v_2.b(target as v_2, p1 as zf_2)
            }
            3 -> {
                val target = target as OnboardingFragment
                val p1 = p1 as String
                // Any string other than advertisement leaves the screen untouched.
                if (p1 == "advertisement") {
                    val binding = target.bindingHolder as FragmentOnboardingBinding
                    val adLayout = binding.adLayout.root
                    j0_2.N(adLayout)
                    val activity = target.requireActivity()
                    // Create the shared ad manager on first use
                    if (AdManager.instance == null) {
                        AdManager.instance = AdManager(activity)
                    }
                    // Non-null here because the check above assigns the instance when it is
                    // missing.
                    val adManager = AdManager.instance!!
                    val arguments = target.arguments
                    if (arguments != null) {
                        // getInt yields 0 when the key is absent; the key must keep its exact
                        // spelling, trailing space included, to find the stored value.
                        val nativeType = arguments.getInt("BUNDLE_NATIVE_RES ")
                        val binding = target.bindingHolder as FragmentOnboardingBinding
                        val nativeAdView = binding.nativeAdView
                        nativeAdView.setAdmobTemplateType(nativeType)
                    }
                    // A cached native_onboard_full ad is shown at once in nativeAdView; otherwise
                    // the ad layout is made visible and a fresh load for the same unit is started.
                    if (adManager.isNativeAdLoaded("native_onboard_full")) {
                        adManager.showFragmentNativeAd(
                            target,
                            target.handler,
                            "native_onboard_full",
                            (target.bindingHolder as FragmentOnboardingBinding).nativeAdView
                        )
                        (target.bindingHolder as FragmentOnboardingBinding).nativeAdView.visibility =
                            View.VISIBLE
                        val binding = target.bindingHolder as FragmentOnboardingBinding
                        val adLayout = binding.adLayout.root
                        j0_2.N(adLayout)
                    } else {
                        val binding = target.bindingHolder as FragmentOnboardingBinding
                        val adLayout = binding.adLayout.root
                        adLayout.visibility = View.VISIBLE
                        val activity = target.requireActivity()
                        adManager.nativeLoader.loadNativeAd(
                            activity,
                            "native_onboard_full",
                            null,
                            hv(16, target, adManager)
                        )
                    }
                }
                return Unit
            }
            4 -> {
                val target = target as BackgroundPickerSheet
                target.adapter.submitList(p1 as List<Nothing>?)
                return Unit
            }
            5 -> {
                val target = target as DiamondListFragment
                // Non-null cast, so null throws; true returns early without logging or touching
                // the loading flag.
                val platformIsNotEmpty = p1 as Boolean
                if (platformIsNotEmpty) {
                    return Unit
                }
                // Any wallpaper type other than type_diamond logs the crack screen event.
                if (target.getWallpaperType() == "type_diamond") {
                    k_2.e0(target.requireContext(), "osv_diamond_bg", null, 12)
                } else {
                    k_2.e0(target.requireContext(), "osv_crack_screen_wallpaper", null, 12)
                }
                val viewModel = target.activityViewModel.value as DiamondBGLoaderViewModel
                val loading = viewModel.loading
                // postValue lets this run off the main thread; observers receive true later on the
                // main thread, and if several values are posted first only the latest is
                // delivered.
                loading.postValue(true)
                return Unit
            }
            6 -> {
                val target = target as ElectricFireListFragment
                target.adapter.submitList(p1 as List<Nothing>?)
                return Unit
            }
            7 -> {
                val target = target as FakeCallListFragment
                target.adapter.submitList(p1 as List<Nothing>?)
                return Unit
            }
            else -> {
                val target = target as WaitingForListenFragment
                val p1 = p1 as Boolean?
                if (p1 == true) {
                    val navArgs = InCallFragmentArgs(target.getCallModel())
                    val bundle = Bundle()
                    // The check is on the CallModel class, not the instance: Parcelable wins,
                    // Serializable is the fallback, and a class with neither throws
                    // UnsupportedOperationException before any navigation happens.
                    if (Parcelable::class.java.isAssignableFrom(CallModel::class.java)) {
                        bundle.putParcelable("callModel", navArgs.callModel as Parcelable)
                    } else {
                        if (!Serializable::class.java.isAssignableFrom(CallModel::class.java)) {
                            throw UnsupportedOperationException(
                                CallModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                            )
                        }
                        bundle.putSerializable("callModel", navArgs.callModel as Serializable)
                    }
                    target.navigate(R.id.inCallFragment, bundle)
                } else {
                    // False or null shows a dialog built from the camera permission strings; its
                    // positive button gets a listener holding this fragment, and the negative
                    // button gets a separate cancel listener.
                    AlertDialog.Builder(target.requireActivity()).setTitle(target.getString(R.string.permissions_txt))
                        .setMessage(target.getString(R.string.request_accept_camera_permission_text))
                        .setPositiveButton(target.getString(R.string.to_setting_text), AppSettingsClickListener(target))
                        .setNegativeButton(target.getString(R.string.cancel_text), CancelClickListener())
                        .show()
                }
                return Unit
            }
        }
    }
}
