/*
 * Reads a duration in seconds from an optional JSON object and converts it to milliseconds. It
 * stores the value in the impression tracker, then updates progress with the ad unit's playback
 * position. Any exception is reported through the ad unit as an error JSON.
 */
package app.solnenia

import logging.Logger
import org.json.JSONObject

class VideoDurationUpdater(
    private val adUnit: BufferWriter,
    private val durationJson: JSONObject?
) : () -> Unit {
    override fun invoke() {
        // Stays 0 when durationJson is null, so the positive check skips every update.
        var currentVideoDuration = 0f
        try {
            if (durationJson != null) {
                currentVideoDuration = durationJson.getDouble("duration").toFloat()
            }
            // Zero or negative durations are ignored; for example, 12.5 seconds passes and becomes
            // 12500 ms.
            if (currentVideoDuration > 0) {
                // convert to milliseconds
                val playerDuration = currentVideoDuration * 1000
                Logger.debug("NativeBridgeCommand", "######### JS->Native Video current player duration: " + playerDuration)
                val impressionInterface = adUnit.impressionInterface
                if (impressionInterface != null) {
                    // A non-CommandBuffer interface throws here, and the catch reports it.
                    val commandBuffer = impressionInterface as CommandBuffer
                    val impressionState = commandBuffer.impressionState
                    if (impressionState != null) {
                        impressionState.container.impressionTracker.videoDurationMs = playerDuration
                    }
                    val playbackPosition = adUnit.playbackPosition
                    // A null impression state skips only the progress update, not the duration
                    // log.
                    val impManager = commandBuffer.impressionState
                    if (impManager != null) {
                        impManager.container.impressionTracker.updateProgress(playbackPosition, playerDuration)
                    }
                } else {
                    Logger.debug("NativeBridgeCommand", "Impression interface is missing in currentVideoDuration")
                }
            }
        } catch (e: Exception) {
            adUnit.reportError(JSONObject().put("message", "Parsing exception unknown field for current player duration: $e"))
        }
    }
}
