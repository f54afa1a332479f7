/*
 * Implements CallRepoContract and keeps the wrapped CallRepo reachable as source.
 */
package app.wallpaper

class CallRepoWrapper(
    @JvmField val source: CallRepo,
) : CallRepoContract
