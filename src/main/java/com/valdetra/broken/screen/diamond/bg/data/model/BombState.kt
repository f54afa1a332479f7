/*
 * Stages of a bomb, declared in order from set up to exploded.
 */
package com.valdetra.broken.screen.diamond.bg.data.model

enum class BombState {
    SET_UP,
    STARTED,
    EXPLODING,
    EXPLODED
}
