/*
 * Routes several unrelated callback interfaces through one object: kind picks the branch, and
 * target is cast to whatever type that branch expects. Timer picks store the chosen timer's
 * millisecond value in one of two detail fragments and then report an event carrying its text.
 * Dependency requests either return target unchanged or build a BackgroundTaskController from the
 * container. Web messages, results and the single-method interfaces forward straight to target. A
 * mismatched kind and target fail with ClassCastException at the cast, so each instance must be
 * built with the pairing its interface expects.
 */
package app.prank.delegate

import android.content.Context
import android.net.Uri
import android.os.CountDownTimer
import android.view.View
import android.webkit.WebView
import com.ironsource.b9_2
import com.ironsource.e6_2
import com.ironsource.g6_2
import com.ironsource.jh_2
import com.ironsource.md_2
import com.ironsource.o5_2
import com.ironsource.rc_2
import com.ironsource.sc_2
import com.ironsource.xl_2
import com.valdetra.broken.screen.diamond.bg.data.model.Timer
import com.valdetra.broken.screen.diamond.bg.ui.fragment.BugInsectDetailFragment
import com.valdetra.broken.screen.diamond.bg.ui.fragment.ElectricFireDetailFragment
import com.valdetra.broken.screen.diamond.bg.ui.fragment.WaitingForListenFragment
import com.valdetra.broken.screen.diamond.bg.ui.widget.DefaultSpinner
import com.unity3d.services.core.webview.bridge.WebViewBridgeInterface
import java.util.concurrent.Executor
import app.viewmodel.SwitchViewModel
import countdown.AdActivityFlags
import background.BackgroundTaskController
import background.BackgroundTaskConsumer
import callbacks.EventListener
import components.DependencyContainer
import components.InstanceFactory
import components.QualifiedType
import core.AppInstance
import listeners.ListenerGroup
import observing.Observation
import pairs.KeyValue
import params.AdKey
import publishers.InfoPublisher
import results.ResultCallback
import ui.binding.LoadingScreenBinding
import webmessage.PostedMessage
import webmessage.ReplyChannel
import webmessage.WebViewMessaging

// One class serving several callbacks: kind selects the behaviour, target holds the captured object.
class TaggedDelegate(val target: Any?, val kind: Int) :
    ListenerGroup.Event,
    Observation.Callback,
    sc_2,
    g6_2,
    b9_2.d_2,
    com.ironsource.a0_2,
    DefaultSpinner.OnPositionSelectedListener,
    ResultCallback,
    WebViewMessaging.MessageListener,
    InstanceFactory {

    // The middle argument is not used.
    constructor(target: Any?, ignored: Int, kind: Int) : this(target, kind)

    /**
     * Kind 4 treats target as a BugInsectDetailFragment, and any other kind treats it as an
     * ElectricFireDetailFragment. The position goes through Timer.getTimerByPos, so picking
     * position 2 stores that timer's valueInMs as the fragment's timestamp.
     */
    override fun onTimerPicked(i: Int) {
        if (kind == 4) {
            val bugInsectDetailFragment = target as BugInsectDetailFragment
            val timerByPos: Timer = Timer.getTimerByPos(i)
            // Position 0 also hides the countdown text and cancels the shared AdActivityFlags
            // timer, if one exists, before storing the timestamp. Positions 1 and 2 only store it,
            // and higher positions store nothing but still report the event below.
            if (i == 0) {
                (bugInsectDetailFragment.binding!! as LoadingScreenBinding).tvTimerCountDown.setVisibility(View.INVISIBLE)
                val countDownTimer: CountDownTimer? = AdActivityFlags.countDownTimer
                if (countDownTimer != null) {
                    countDownTimer.cancel()
                }
                bugInsectDetailFragment.timestamp = timerByPos.valueInMs
                timerByPos.textValue
            } else if (i == 1 || i == 2) {
                bugInsectDetailFragment.timestamp = timerByPos.valueInMs
                timerByPos.textValue
            }
            val context: Context = bugInsectDetailFragment.requireContext()
            // Sends the context, the event name and a one-pair map keyed time_gap holding the
            // picked timer's text; the timer is looked up again here rather than reusing
            // timerByPos.
            kotlin.jvm.internal.k_2.e0(
                context,
                "click_play_after_bug",
                AdKey.fromPairs(arrayOf<KeyValue<*, *>>(KeyValue("time_gap", Timer.getTimerByPos(i).textValue))),
                8
            )
        } else {
            // This branch has no position check, so every pick overwrites elapsedTime with the
            // timer's milliseconds.
            val electricFireDetailFragment = target as ElectricFireDetailFragment
            val timerByPos2: Timer = Timer.getTimerByPos(i)
            electricFireDetailFragment.elapsedTime = timerByPos2.valueInMs
            val context: Context = electricFireDetailFragment.requireContext()
            kotlin.jvm.internal.k_2.e0(
                context,
                "click_turn_off_after",
                AdKey.fromPairs(
                    arrayOf<KeyValue<*, *>>(
                        KeyValue("time_durations", Timer.getTimerByPos(i).textValue)
                    )
                ),
                8
            )
        }
    }

    override fun a_6(z: Boolean): e6_2 = o5_2.b(target as o5_2, z)

    /**
     * Kind 0 returns the captured target itself. Any other kind expects target to be the
     * QualifiedType that names the Executor, and builds the controller from the context, the app
     * key, every registered BackgroundTaskConsumer and an InfoPublisher provider.
     */
    override fun initialize(v: DependencyContainer): Any? = when (kind) {
        0 -> target
        else -> {
            val qualified = target as QualifiedType
            BackgroundTaskController(
                v.get(Context::class.java),
                v.get(AppInstance::class.java).getKey(),
                v.getAll(QualifiedType.of(BackgroundTaskConsumer::class.java)),
                v.getProvider(InfoPublisher::class.java),
                v.getQualified(qualified) as Executor
            )
        }
    }

    /**
     * Only casts the argument according to kind and does nothing else with it, so a value of the
     * wrong type throws.
     */
    override fun invoke(o: Any?) {
        when (kind) {
            0 -> o as AdNetwork
            1 -> o as AdNetwork
            else -> o as EventListener
        }
    }

    /**
     * Passes all five arguments unchanged to the WebViewBridgeInterface held in target.
     */
    override fun onPostMessage(
        webView: WebView?,
        webRequest: PostedMessage?,
        uri: Uri?,
        isGesture: Boolean,
        resultCallback: ReplyChannel?
    ) {
        (target as WebViewBridgeInterface).onHandleInvocation(webView, webRequest, uri, isGesture, resultCallback)
    }

    override fun a(z: Boolean): rc_2 = jh_2.b(target as jh_2, z)

    override fun a(y_: com.ironsource.y_2): com.ironsource.x_2 = xl_2.k(target as xl_2, y_)

    override fun a(md_: md_2) {
        com.ironsource.sdk.controller.v_2.a(target as com.ironsource.sdk.controller.v_2, md_)
    }

    /**
     * Ignores kind, so target must be a WaitingForListenFragment.
     */
    override fun onResult(
        result: Any?
    ) {
        val fragment = target as WaitingForListenFragment
        // A null or non-Boolean result throws here; otherwise it becomes the new switch state of
        // the fragment's SwitchViewModel.
        val booleanValue = result as Boolean
        val value = fragment.viewModelLazy.value as SwitchViewModel
        value.switchState.update(booleanValue)
    }
}
