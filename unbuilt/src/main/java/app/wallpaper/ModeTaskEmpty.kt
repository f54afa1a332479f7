package app.wallpaper

/**
 * Holds no state; ModeTaskWrapper takes an instance as its source.
 */
class ModeTaskEmpty : ModeTask
