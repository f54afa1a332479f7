package app.wallpaper

import app.effects.ApplicationHolder
import calls.CallDao

/**
 * Pairs the CallDao with the ApplicationHolder held as localSource.
 */
class CallRepo(
    @JvmField val source: CallDao,
    @JvmField val localSource: ApplicationHolder
) : CallRepoContract
