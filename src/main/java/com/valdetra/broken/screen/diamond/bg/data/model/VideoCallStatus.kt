package com.valdetra.broken.screen.diamond.bg.data.model

/**
 * State the waiting screen opens in: a ringing call, or the screen after a call ended.
 */
enum class VideoCallStatus {
    INCOMING, ENDCALL
}
