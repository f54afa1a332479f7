/*
 * Gun firing modes named single, burst, auto and shake.
 */
package com.valdetra.broken.screen.diamond.bg.data.model

enum class GunMode {
    SINGLE, BURST, AUTO, SHAKE
}
