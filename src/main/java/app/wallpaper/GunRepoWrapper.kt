/*
 * Implements GunRepoContract and keeps the wrapped GunRepo reachable as source.
 */
package app.wallpaper

class GunRepoWrapper(
    @JvmField val source: GunRepo,
) : GunRepoContract
