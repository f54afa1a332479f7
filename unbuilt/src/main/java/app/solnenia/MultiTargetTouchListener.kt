/*
 * Routes touch events for several unrelated targets through one View.OnTouchListener, and the kind
 * code given at construction picks the behaviour. The gesture, ad activity and click kinds pass
 * the event to their target's own handler. The gun kind fires on press according to the current
 * gun mode and clears shooting on release. Any other kind treats the target as a taser fragment,
 * starting its effects on press and stopping them on release. The target is cast to the type its
 * kind implies, so a mismatched pair throws ClassCastException.
 */
package app.solnenia

import android.view.MotionEvent
import android.view.View
import com.inmobi.ads.rendering.InMobiAdActivity
import com.inmobi.media.m3_2
import com.valdetra.broken.screen.diamond.bg.R
import com.valdetra.broken.screen.diamond.bg.data.model.GunMode
import com.valdetra.broken.screen.diamond.bg.data.model.TimerBomb
import com.valdetra.broken.screen.diamond.bg.ui.fragment.GunDetailFragment
import com.valdetra.broken.screen.diamond.bg.ui.fragment.TaserGunDetailFragment
import app.effects.SoundPlayer
import el.g0_2
import kotlin.jvm.internal.k_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class MultiTargetTouchListener(
    private val target: Any?,
    private val kind: Int,
) : View.OnTouchListener {
    override fun onTouch(view: View?, event: MotionEvent): Boolean {
        return when (kind) {
            KIND_GESTURE -> {
                (target as GestureHolder?)?.detector?.onTouchEvent(event)
                // Only ACTION_MOVE (value 2) reports the event as consumed, so down and up return
                // false here.
                event.action == 2
            }

            KIND_AD_ACTIVITY -> InMobiAdActivity.a(target as InMobiAdActivity, view, event)
            KIND_MCLICK -> m3_2.b(target as m3_2, view, event)
            KIND_GUN -> {
                (target as GunDetailFragment).run {
                    when {
                        event.action == MotionEvent.ACTION_DOWN -> {
                            // The isPlayLogged flag makes the analytics event fire once per
                            // fragment instance, on the first press.
                            if (!isPlayLogged) {
                                isPlayLogged = true
                                k_2.e0(requireContext(), "click_play_gun", null, 12)
                            }
                            // Skip shooting if the delay time hasn't passed
                            val currentTime = System.currentTimeMillis()
                            val timeSinceLastShot =
                                currentTime - lastShotTime
                            // For example, with delayBetweenShoots at 200 and the last shot 150 ms
                            // ago, the press is dropped, lastShotTime stays unchanged, and onTouch
                            // returns false.
                            if (timeSinceLastShot < gun.delayBetweenShoots) {
                                // Skip shooting action if the delay time has not passed
                                return@run false
                            }

                            // Reset the timer
                            lastShotTime = currentTime
                            // A null gun mode falls back to single shot.
                            when (sharedViewModel.value.gunMode ?: GunMode.SINGLE) {
                                GunMode.SINGLE -> singleShoot()

                                GunMode.BURST -> {
                                    // A fresh burst coroutine is launched only when the counter
                                    // has run down to zero or below. Otherwise the counter is just
                                    // refilled to 5 and no second coroutine starts.
                                    if (remainingBurstShots <= 0) {
                                        remainingBurstShots = 5
                                        CoroutineScope(Dispatchers.Main).launch { startBurst() }
                                    } else {
                                        remainingBurstShots = 5
                                    }
                                }

                                GunMode.AUTO -> CoroutineScope(Dispatchers.Main).launch {
                                    startAuto()
                                }

                                // In shake mode a press clears the shooting flag instead of
                                // firing.
                                GunMode.SHAKE -> shooting = false
                            }
                        }

                        event.action == MotionEvent.ACTION_UP -> {
                            shooting = false
                        }
                    }

                    // Every gun-kind event except a throttled press is reported as consumed.
                    true
                }
            }

            else -> {
                // Any kind outside 0 to 3 lands here, so the target must be a
                // TaserGunDetailFragment.
                with(target as TaserGunDetailFragment) {
                    if (event.action == MotionEvent.ACTION_DOWN) {
                        if (!isPlayLogged) {
                            isPlayLogged = true
                            k_2.e0(
                                requireContext(),
                                "successful_play_taser_saber",
                                g0_2.N0(
                                    Pair(
                                        "item_id",
                                        (timerBomb.value as TimerBomb).name
                                    )
                                ),
                                8
                            )
                        }
                        // The !! throws if the fragment's view binding has already been cleared.
                        binding!!.ivGifLightning.visibility = View.VISIBLE
                        (vibrationHelper.value as SoundPlayer).play(R.raw.sound_electric_taser_gun)
                        toggleVibration(false)
                    } else if (event.action == MotionEvent.ACTION_UP) {
                        // Only release stops the effects; moves and other actions are ignored but
                        // still consumed.
                        stopEffects()
                    }
                }
                true
            }
        }
    }

    /**
     * Constructor kind codes; any other value selects the taser branch.
     */
    companion object {
        const val KIND_GESTURE = 0

        const val KIND_AD_ACTIVITY = 1

        const val KIND_MCLICK = 2

        const val KIND_GUN = 3
    }
}
