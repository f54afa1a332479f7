/*
 * Picks one of three UI updates by id. Id 0 relabels the rate dialog's button from a star rating.
 * Id 6 handles a notification config pair on the home screen and then decides between the effect
 * switch and the ad flag. Every other id loads a light saber's hilt and blade images. Target and
 * id are fixed when the callback is created, and each invoke reads them again.
 */
package app.ui

import com.valdetra.broken.screen.diamond.bg.R
import app.navigation.isOverlayServiceRunning
import app.notification.PersistentNotification
import com.valdetra.broken.screen.diamond.bg.data.model.NotificationPersistent
import com.valdetra.broken.screen.diamond.bg.data.model.NotificationPersistentConfig
import app.util.isConnected
import com.valdetra.broken.screen.diamond.bg.ui.fragment.HomeFragment
import com.valdetra.broken.screen.diamond.bg.ui.fragment.LightSaberDetailFragment
import com.valdetra.broken.screen.diamond.bg.data.model.LightSaber
import app.navigation.loadRemoteImage

/**
 * One callback class whose behaviour is picked by id. Target and value are cast to the types that
 * branch expects, so a mismatched pairing throws ClassCastException.
 */
class DispatchLambda(
    val target: Any,
    val id: Int
) : (Any?) -> Unit {
    override operator fun invoke(value: Any?): Unit {
        return when (id) {
            0 -> {
                target as RateAppDialogFragment
                val rating = value as Int
                val binding =
                    target.binding!!
                // The button is enabled on every rating callback, whatever the rating is.
                binding.buttonRateApp.isEnabled = true

                // Only a rating of exactly 5 shows the rate-app label, and any other value shows
                // the feedback label. This matches onClick, which opens the store only at 5.0f.
                if (rating == 5) {
                    val rateTitle =
                        target.getString(R.string.common_action_rate_app_short)
                    target.binding!!.buttonRateApp.text = rateTitle
                } else {
                    val feedbackTitle =
                        target.getString(R.string.common_send_feedback)
                    target.binding!!.buttonRateApp.text = feedbackTitle
                }
                return Unit
            }
            6 -> {
                target as HomeFragment
                value as Pair<*, *>

                // The notification is shown only while connected, but the reset and ad logic below
                // runs either way.
                if (target.requireContext().isConnected) {
                    // The application context is used when there is one, and requireContext is the
                    // fallback when context is null.
                    PersistentNotification.showNotification(
                        (target.context?.applicationContext)
                            ?: target.requireContext(),
                        value as Pair<NotificationPersistentConfig, List<NotificationPersistent>>
                    )
                }
                // A missing activity, intent, extras bundle or key all give false.
                val shouldReset =
                    target.activity?.intent?.extras?.getBoolean("extra_remove_effect")
                        ?: false
                // If the extra is set or the overlay service is running, the switch is set to
                // shouldReset. For example, with no extra and the service running, enabled becomes
                // false and the ad flag is left alone. Only when neither holds are ads allowed.
                if (shouldReset || target.isOverlayServiceRunning()) {
                    target.dualSwitchViewModel.value.enabled.setValue(
                        shouldReset
                    )
                } else {
                    target.viewModel.setCanShowAd(true)
                }
                return Unit
            }
            else -> {
                target as LightSaberDetailFragment
                value as LightSaber
                // The hilt load gets a loading indicator view, while the blade load passes null.
                target.binding.ivHilt.loadRemoteImage(
                    value.hilt,
                    target.binding.ivHiltLoading
                )
                target.binding.ivLightSaber.loadRemoteImage(
                    value.color,
                    null
                )
                return Unit
            }
        }
    }
}
