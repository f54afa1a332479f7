package app.wallpaper

/**
 * Holds no state; ElectricRepoWrapper takes an instance as its source.
 */
class ElectricRepoEmpty : ElectricRepoContract
