package app.effects

import android.app.Application
import android.content.Context
import android.media.MediaPlayer

class SoundPlayer(application: Application) {

    val context: Context = application
    var player: MediaPlayer? = null

    /* Play sound */
    fun play(soundResId: Int) {

        try {
            player?.release()
            player = null
            // create() gives null when the resource can't be loaded, and the next call then throws
            // into the catch below.
            val newPlayer = MediaPlayer.create(context, soundResId)

            // create() hands back a prepared player, so it starts at once.
            newPlayer.start()
            player = newPlayer

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /* Stop sound */
    fun stop() {
        player?.stop()
    }

    /* Release resources */
    fun release() {
        player?.release()
        // With the reference cleared, isPlaying() reports false and stop() does nothing.
        player = null
    }

    fun isPlaying(): Boolean {
        return player?.isPlaying ?: false
    }
}
