/*
 * Fixed timer choices, each with a delay in milliseconds and a tab-prefixed label. Positions map
 * to entries by declaration order, so position 0 is OFF.
 */
package com.valdetra.broken.screen.diamond.bg.data.model

enum class Timer(
    val valueInMs: Long,
    val textValue: String
) {
    OFF(0L, "\t Off"),
    FIVE_SEC(5000L, "\t 5s"),
    TEN_SEC(10000L, "\t 10s"),
    FIFTEEN_SEC(15000L, "\t 15s"),
    THIRTY_SEC(30000L, "\t 30s"),
    FORTY_FIVE_SEC(45000L, "\t 45s"),
    ONE_MIN(60000L, "\t 1m"),
    TWO_MIN(120000L, "\t 2m");

    companion object {
        /**
         * indexOf over the declaration-ordered list, so the result equals the entry's ordinal.
         */
        fun getPosFromTimer(timer: Timer): Int {
            return getValues().indexOf(timer)
        }

        /**
         * Positions past the end fall back to OFF; for example, 3 gives FIFTEEN_SEC and 8 gives
         * OFF.
         */
        fun getTimerByPos(position: Int): Timer {
            if (position >= getValues().size) return OFF
            return getValues()[position]
        }

        fun getValues(): List<Timer> {
            return values().toList()
        }

        /** The same list, as the screens read it (Timer.values). */
        @get:JvmName("valuesList")
        val values: List<Timer>
            get() = getValues()
    }
}
