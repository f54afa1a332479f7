/*
 * Sets the video and player state on the ad unit's command buffer, and does nothing when the
 * impression interface is null.
 */
package app.solnenia

class PlayerStateAction(private val adUnit: BufferWriter): () -> Unit {
    override operator fun invoke() {
        (adUnit.impressionInterface as CommandBuffer?)?.run {
            setVideoState(4)
            setPlayerState(3)
        }
    }
}
