/*
 * Runnable that carries a kind, a code and a target. Its run method maps the code onto the volume
 * and state of the manager behind an audio focus listener.
 */
package app.ads

import app.dispatch2.AudioFocusManager
import app.util.MessageBuilder

// Kind 0 shows the fragment's close button, kind 1 handles an audio focus change.
class DispatchRunnable private constructor(
    private val kind: Int,
    private val code: Int,
    private val target: Any
) : Runnable {
    /**
     * Each public constructor fixes the kind: 0 with a fragment target, 1 with a focus listener
     * target.
     */
    constructor(i: Int, fragment: FullscreenNativeFragment) : this(0, i, fragment)
    constructor(focusChangeListener: AudioFocusManager.FocusChangeListener , i:Int) : this(1,i,focusChangeListener)

    override fun run(){
        when (kind){
            // (this branch is in the build: src/main/java/app/ads/DispatchRunnable.kt)
            else -> {
                val focusChangeListener = target as AudioFocusManager.FocusChangeListener
                val playerManager = focusChangeListener.manager
                when (code) {
                    -3, -2 -> {
                        // Code -2 always mutes and sets state 2. Code -3 does the same only when
                        // the player state type is 1, so -3 with type 2 just sets state 3.
                        if (code == -2 || (playerManager.playerState?.type == 1)) {
                            playerManager.applyVolume(0)
                            playerManager.changeState(2)
                            return
                        }
                        playerManager.changeState(3)
                    }
                    -1 -> {
                        playerManager.applyVolume(-1)
                        playerManager.restoreVolume()
                    }
                    1 -> {
                        playerManager.changeState(1)
                        playerManager.applyVolume(1)
                    }
                    else -> {
                        MessageBuilder.warn("Unknown focus change type: ", code, "AudioFocusManager")
                    }
                }
            }
        }
    }
}
