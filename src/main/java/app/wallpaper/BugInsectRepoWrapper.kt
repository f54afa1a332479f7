package app.wallpaper

/**
 * Implements ModeTask itself and keeps the wrapped ModeTaskEmpty reachable as source.
 */
class ModeTaskWrapper(
    @JvmField val source: ModeTaskEmpty,
) : ModeTask
