package app.effects

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector
import androidx.media3.ui.PlayerView

class VideoPlayerController(application: Application) : Player.Listener {
    val context: Context = application
    var onReady: (() -> Unit)? = null
    var player: ExoPlayer? = null

    @SuppressLint("UnsafeOptInUsageError")
    fun playVideo(url: String, view: PlayerView) {
        // A player left from an earlier video or screen is let go first.
        player?.release()
        player = ExoPlayer.Builder(context).build()
        // Clearing the view's player first makes it bind afresh to the new player.
        view.player = null
        view.player = player

        val mediaItem =
            MediaItem.fromUri(url)

        // Setup failures are only logged, and no playback starts.
        try {
            player?.setMediaItem(mediaItem)
            player?.playWhenReady = true
            player?.volume = 1f
            player?.prepare()

            // The listener captures mediaItem, so a replacement player can reload the same source.
            val listener = object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    // After the end, seeking to 0 with playWhenReady still true restarts playback,
                    // so the video loops.
                    if (playbackState == Player.STATE_ENDED) {
                        // This runs when video ends
                        player?.seekTo(0)
                    }
                }

                // On error, a new player that prefers extension renderers takes the reference. It
                // is prepared but paused; the failed one is released, and onReady fires after the
                // swap, so the view can show the new one.
                override fun onPlayerError(error: PlaybackException) {
                    // Rebuild the player, preferring extension renderers
                    val app = context.applicationContext
                    val renderersFactory = DefaultRenderersFactory(app)
                        .setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER)
                        .setMediaCodecSelector(MediaCodecSelector.DEFAULT)

                    // Build a new player with these renderers
                    val newPlayer = ExoPlayer.Builder(context, renderersFactory).build()

                    player?.release()
                    player = newPlayer
                    onReady?.invoke()

                    // Reattach media item
                    newPlayer.setMediaItem(mediaItem)
                    player?.playWhenReady = false
                    player?.volume = 1f
                    player?.prepare()
                }
            }
            player?.addListener(listener)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
