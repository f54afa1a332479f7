package com.valdetra.broken.screen.diamond.bg.data.model

/**
 * Length bucket of an ended fake call, sent as "call_time" with the osv_end_call event
 * (WaitingForListenFragment): up to 5 s, 10 s, 20 s, 30 s, 45 s, or longer.
 */
enum class CallTime(val time: String) {
    FIVE("5s"),
    TEN("10s"),
    TWENTY("20s"),
    THIRTY("30s"),
    FORTY_FIVE("45s"),
    OVER_FORTY_FIVE("over_45s")
}
