// Test-only: Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 (SDK 36) class in its
// method signatures, and the SDK 35 runtime the tests use has no such class, so the shadow (and with it
// every WallpaperManager call) fails to load. An empty class of that name lets the shadow load; nothing
// on SDK 35 ever creates one.
package android.app.wallpaper

class WallpaperDescription private constructor()
