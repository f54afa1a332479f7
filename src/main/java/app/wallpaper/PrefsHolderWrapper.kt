/*
 * Implements PrefsHolderContract and keeps the wrapped PrefsHolder reachable as source.
 */
package app.wallpaper

class PrefsHolderWrapper(
    @JvmField val source: PrefsHolder,
) : PrefsHolderContract
