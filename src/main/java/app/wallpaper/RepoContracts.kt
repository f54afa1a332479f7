package app.wallpaper

// Marker types the repositories and their wrappers implement; Koin also serves the wrappers
// under these names (see ModuleSetup).

interface BackgroundRepoContract

interface CallRepoContract

interface CrackRepoContract

interface ElectricRepoContract

interface GunRepoContract

interface PrefsHolderContract

interface WallpaperRepoContract

interface BugInsectRepoContract
