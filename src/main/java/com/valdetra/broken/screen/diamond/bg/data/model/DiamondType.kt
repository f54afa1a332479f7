/*
 * Two diamond display types, named for a list case and a detail case.
 */
package com.valdetra.broken.screen.diamond.bg.data.model

enum class DiamondType {
    LIST, DETAIL
}
