/*
 * Implements WallpaperRepoContract and keeps the wrapped WallpaperRepo reachable as source.
 */
package app.wallpaper

class WallpaperRepoWrapper(
    @JvmField val source: WallpaperRepo,
) : WallpaperRepoContract
