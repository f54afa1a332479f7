/*
 * Carries one deferred job as an opcode plus two untyped objects, and works out the real types
 * only when the job runs. Each branch casts target and argument to the types its opcode expects,
 * so the code that queues a job must pair the opcode with matching objects, or the cast fails at
 * run time. Opcode 0 merges a player state update into a PlayerImpl. Opcode 5 hands a value to a
 * LazyProvider once, opcode 6 runs a Callable and settles its future, and opcodes 24 to 26
 * navigate from list fragments to detail screens.
 */
package app.dispatch2

import android.app.ApplicationExitInfo
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Looper
import android.os.Parcelable
import android.widget.ImageView
import android.widget.RelativeLayout
import audio.AudioEventListener
import com.google.android.exoplayer2.drm.b_2
import com.inmobi.ads.AdMetaInfo
import com.inmobi.media.G0
import com.inmobi.media.J1
import com.inmobi.media.Kb
import com.inmobi.media.L7
import com.inmobi.media.M6
import com.inmobi.media.O7
import com.inmobi.media.Q7
import com.inmobi.media.S9
import com.inmobi.media.X5
import com.inmobi.media.i1_2
import com.inmobi.media.k3_2
import com.inmobi.media.k7_2
import com.inmobi.media.v1_2
import com.inmobi.media.w0_2
import com.inmobi.media.x8_2
import com.inmobi.media.y5_2
import com.inmobi.sdk.InMobiSdk
import com.inmobi.sdk.SdkInitializationListener
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.logger.IronSourceError
import com.valdetra.broken.screen.diamond.bg.R
import com.valdetra.broken.screen.diamond.bg.data.model.CallModel
import com.valdetra.broken.screen.diamond.bg.data.model.CrackScreen
import com.valdetra.broken.screen.diamond.bg.data.model.TimerBomb
import com.valdetra.broken.screen.diamond.bg.data.model.VideoCallStatus
import com.valdetra.broken.screen.diamond.bg.ui.fragment.CrackListFragment
import com.valdetra.broken.screen.diamond.bg.ui.fragment.FakeCallListFragment
import com.valdetra.broken.screen.diamond.bg.ui.fragment.TimerBombListFragment
import com.unity3d.ads.core.domain.CommonInitAwaitingGetHeaderBiddingToken
import com.vungle.ads.j1_2
import com.vungle.ads.k0_2
import com.vungle.ads.`k0_2$b`
import com.vungle.ads.`k0_2$c`
import components.LazyProvider
import concurrent.CallableFuture
import decoder.DecoderStats
import inject.ValueProvider
import loader.LoaderTask
import messaging.Handler2
import messaging.Message
import navigation.navigate
import app.screen.CrackDetailFragmentArgs
import app.screen.TimerBombDetailFragmentArgs
import app.screen.WaitingForListenFragmentArgs
import util.Checks
import video.VideoEventListener
import java.io.Serializable
import java.util.Arrays
import java.util.concurrent.Callable

/** Runs one of several deferred actions, chosen by [opcode], on [target] and [argument]. */
class ActionRunnable(
    @JvmField val opcode: Int, @JvmField val target: Any?, @JvmField val argument: Any?
) : Runnable {
    override fun run() {
        // Every value from 0 to 28 has its own branch, listed out of numeric order. Any other
        // value, including a negative one, falls to the final else, which expects an ImageView and
        // a Bitmap.
        when (opcode) {
            20 -> x8_2.a(target as L7?, argument as O7?)
            12 -> S9.a(target as S9?, argument as String?)
            13 -> X5.a(target as X5?, argument as Context?)
            16 -> k7_2.a(target, argument as k7_2?)
            19 -> w0_2.c(target as w0_2?, argument as S9?)
            9 -> Kb.a(target as Kb?, argument as ByteArray?)
            17 -> v1_2.y(target as v1_2?, argument as AdMetaInfo?)
            18 -> w0_2.a(target as Context?, argument as w0_2?)
            11 -> Q7.z(target as Q7?, argument as AdMetaInfo?)
            21 -> y5_2.a(target as y5_2?, argument as J1?)
            0 -> {
                val player = target as PlayerImpl
                val update = argument as PlayerInternal.StateUpdate
                // Subtracts the acknowledgements this update carries. For example, 3 pending minus
                // 2 acknowledged leaves 1, so the discontinuity and reason fields below are still
                // recorded, but the new state waits for a later update.
                player.pendingOperationAcks -= update.operationAcks
                val remainingAcks = player.pendingOperationAcks
                // Starts true and is cleared when the update lands on the same period at the
                // current position, or when no discontinuity is pending.
                var discontinuity = true
                // These fields are recorded even when acks remain, so they build up across updates
                // until one update is finally applied.
                if (update.positionDiscontinuity) {
                    player.pendingDiscontinuityReason = update.discontinuityReason
                    player.pendingDiscontinuity = true
                }
                if (update.hasPlayWhenReadyChangeReason) {
                    player.pendingPlayWhenReadyChangeReason = update.playWhenReadyChangeReason
                }
                // Only apply the new state once every pending operation has been acknowledged.
                if (remainingAcks == 0) {
                    val timeline = update.playbackState.timeline
                    // When the timeline goes from non-empty to empty, the masking index resets to
                    // -1 and the masking position to 0.
                    if (!player.playbackState.timeline.isEmpty() && timeline.isEmpty()) {
                        player.maskingWindowIndex = -1
                        player.maskingWindowPositionMs = 0L
                    }
                    if (!timeline.isEmpty()) {
                        // A non-empty timeline must be a CompositeTimeline. Its child timelines
                        // are copied onto mediaSourceHolders by index, and checkState requires
                        // both lists to have the same size before any copy happens.
                        val timelines = Arrays.asList(*(timeline as CompositeTimeline).timelines)
                        Checks.checkState(timelines.size == player.mediaSourceHolders.size)
                        for (index in timelines.indices) {
                            player.mediaSourceHolders[index].timeline = timelines[index]
                        }
                    }
                    // -9223372036854775807L marks an unset time.
                    var startPositionUs = -9223372036854775807L
                    if (player.pendingDiscontinuity) {
                        // Same period, and a discontinuity starting exactly at the current
                        // position, means playback did not move, so the update is not reported as
                        // a discontinuity.
                        if (update.playbackState.periodId.equals(player.playbackState.periodId) &&
                            update.playbackState.discontinuityStartPositionUs == player.playbackState.positionUs
                        ) {
                            discontinuity = false
                        }
                        if (discontinuity) {
                            // For a non-ad period in a non-empty timeline, the start position is
                            // converted from period-relative to window-relative. Ad periods and
                            // empty timelines keep the raw value.
                            if (!timeline.isEmpty() && !update.playbackState.periodId.isAd()) {
                                val playbackState = update.playbackState
                                val periodId = playbackState.periodId
                                val discontinuityStartPositionUs = playbackState.discontinuityStartPositionUs
                                val periodUid = periodId.periodUid
                                val period = player.period
                                timeline.getPeriodByUid(periodUid, period)
                                // Example: a discontinuity 2,000,000 us into a period that begins
                                // 500,000 us into its window gives 2,500,000 us.
                                startPositionUs = discontinuityStartPositionUs + period.positionInWindowUs
                            } else {
                                startPositionUs = update.playbackState.discontinuityStartPositionUs
                            }
                        }
                    } else {
                        // With no pending discontinuity, the start stays unset and no
                        // discontinuity is reported.
                        startPositionUs = -9223372036854775807L
                        discontinuity = false
                    }
                    // Cleared here so that a later applied update does not report this
                    // discontinuity again. The reason fields are not reset and carry forward.
                    player.pendingDiscontinuity = false
                    player.updatePlaybackState(
                        update.playbackState,
                        1,
                        player.pendingPlayWhenReadyChangeReason,
                        discontinuity,
                        player.pendingDiscontinuityReason,
                        startPositionUs
                    )
                }
            }
            5 -> {
                // The provider may receive a value only once. If a delegate is already set, the
                // call throws before any field changes.
                val provider = target as LazyProvider
                val value = argument as ValueProvider?
                if (provider.delegate !== LazyProvider.EMPTY) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                // Takes the pending handler and installs the delegate together under the
                // provider's lock. The handler is then called after the lock is released, so its
                // work does not run while holding the provider's monitor.
                val handler = synchronized(provider) {
                    val pending = provider.pendingHandler
                    provider.pendingHandler = null
                    provider.delegate = value
                    pending
                }
                handler.handle(value)
            }
            1 -> {
                val dispatcher = target as AudioEventListener.Dispatcher
                val error = argument as Exception?
                dispatcher.listener.onAudioSinkError(error)
            }
            2 -> {
                val sessionReference = target as b_2.d_2
                val format = argument as TrackFormat?
                val manager = sessionReference.`this$0`
                // Does something only when p is nonzero and d is false. Otherwise the format is
                // ignored and nothing is stored or added.
                if (manager.p != 0 && !sessionReference.d) {
                    val looper: Looper = manager.t
                    sessionReference.c = manager.f(looper, sessionReference.b, format, false)
                    manager.n.add(sessionReference)
                }
            }
            3 -> {
                // This path always ends in a NullPointerException.
                target as LoaderTask.Callback
                throw NullPointerException()
            }
            4 -> {
                val dispatcher = target as VideoEventListener.Dispatcher
                val counters = argument as DecoderStats?
                dispatcher.listener.onDecoderCounters(counters)
            }
            6 -> {
                val task = target as Callable<*>
                // The completer must be a CompleterImpl. Whatever call() returns, null included,
                // becomes the future's result, and any Exception it throws becomes the future's
                // failure instead.
                val completer = argument as CallableFuture.Completer?
                try {
                    val result = task.call()
                    (completer as CallableFuture.CompleterImpl).`this$0`.setResult(result)
                } catch (e: Exception) {
                    (completer as CallableFuture.CompleterImpl).`this$0`.setException(e)
                }
            }
            7 -> (target as Handler2).handle(argument as Message?)
            // These branches only cast and forward to static helpers. Because the casts are to
            // nullable types, a null target or argument reaches the helper unchanged.
            8 -> G0.a(target as G0?, argument as ApplicationExitInfo?)
            10 -> M6.a(target as Map<*, *>?, argument as String?)
            14 -> i1_2.a(target as i1_2?, argument as RelativeLayout?)
            15 -> k3_2.a(target as Map<*, *>?, argument as Context?)
            22 -> InMobiSdk.c(target as SdkInitializationListener?, argument as String?)
            23 -> LevelPlayNativeAd.b(target as LevelPlayNativeAd?, argument as IronSourceError?)
            24 -> {
                val fragment = target as CrackListFragment
                val crackScreen = argument as CrackScreen
                // Opens the crack detail screen, passing the chosen CrackScreen as its arguments
                // bundle.
                fragment.navigate(R.id.crackDetailFragment, CrackDetailFragmentArgs(crackScreen).toBundle())
            }
            25 -> {
                val fragment = target as FakeCallListFragment
                val callModel = argument as CallModel
                // Opens the waiting screen for the chosen call, passing 0 and
                // VideoCallStatus.INCOMING along with the call model.
                fragment.navigate(
                    R.id.waitingForListenFragment,
                    WaitingForListenFragmentArgs(callModel, 0, VideoCallStatus.INCOMING).toBundle()
                )
            }
            26 -> {
                // Unlike opcodes 24 and 25, the item comes in target and the fragment comes in
                // argument.
                val timerBomb = target as TimerBomb
                val fragment = argument as TimerBombListFragment
                // The type string picks the destination. "timer_bomb" and any unrecognised type
                // both go to the timer bomb detail screen.
                when (timerBomb.type) {
                    "light_saber" -> {
                        val bundle = Bundle()
                        // The check is on the class, not the instance. Parcelable is tried before
                        // Serializable, and a class that is neither throws
                        // UnsupportedOperationException before any navigation happens.
                        if (Parcelable::class.java.isAssignableFrom(TimerBomb::class.java)) {
                            bundle.putParcelable("lightSaber", timerBomb)
                        } else {
                            if (!Serializable::class.java.isAssignableFrom(TimerBomb::class.java)) {
                                throw UnsupportedOperationException(
                                    TimerBomb::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                                )
                            }
                            bundle.putSerializable("lightSaber", (timerBomb as Any) as Serializable)
                        }
                        fragment.navigate(R.id.lightSaberDetailFragment, bundle)
                    }
                    "timer_bomb" -> fragment.navigate(
                        R.id.timerBombDetailFragment,
                        TimerBombDetailFragmentArgs(timerBomb).toBundle()
                    )
                    "taser_gun" -> {
                        val bundle = Bundle()
                        // Same packing as the light saber branch, stored under the key "taserGun"
                        // instead.
                        if (Parcelable::class.java.isAssignableFrom(TimerBomb::class.java)) {
                            bundle.putParcelable("taserGun", timerBomb)
                        } else {
                            if (!Serializable::class.java.isAssignableFrom(TimerBomb::class.java)) {
                                throw UnsupportedOperationException(
                                    TimerBomb::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                                )
                            }
                            bundle.putSerializable("taserGun", (timerBomb as Any) as Serializable)
                        }
                        fragment.navigate(R.id.taserGunDetailFragment, bundle)
                    }
                    else -> fragment.navigate(
                        R.id.timerBombDetailFragment,
                        TimerBombDetailFragmentArgs(timerBomb).toBundle()
                    )
                }
            }
            27 -> CommonInitAwaitingGetHeaderBiddingToken.b(
                target as CommonInitAwaitingGetHeaderBiddingToken?,
                argument as String?
            )
            // Every opcode not matched above, not just 29, reaches the else branch. That branch
            // treats target as an ImageView and argument as a Bitmap.
            28 -> `k0_2$b`.b(target as k0_2?, argument as j1_2?)
            else -> `k0_2$c`.a(target as ImageView?, argument as Bitmap?)
        }
    }
}
