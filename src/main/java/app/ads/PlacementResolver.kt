package app.ads

import android.content.Context
import app.ads.config.AdConfigManager
import ads.nativeloader.NativeAdLoader

/**
 * Resolve placement key thành native placement thực tế
 */
class PlacementResolver(val nativeLoader: NativeAdLoader)  {
    // -----------------------------
    // Resolve backup placement
    // -----------------------------
    companion object {
        @JvmStatic
        fun resolvePlacement(context: Context, originalPlacement: String?): String? {
            // Uses the shared AdConfigManager, creating and registering it if none exists.
            val configManager = AdConfigManager.instance ?: AdConfigManager(context).run {
                AdConfigManager.instance = this
                this
            }
            /** Nếu placement có nativeBackup */
            val config = configManager.getConfig()
            // The placement's own nativeBackup is checked before the global backup.
            config?.placements?.get(originalPlacement)?.let { placement ->
                /** Kiểm tra backup có blocked không */
                placement.nativeBackup?.let { backup ->
                    val backupPlacement = config?.placements?.get(backup)
                    // The backup must exist in placements. An allowed flag that is true or absent
                    // qualifies it, and only an explicit false skips it.
                    if (backupPlacement != null && backupPlacement.placementConfig?.allowed != false) {
                        return placement.nativeBackup
                    }
                }
            }

            /** Ngược lại fallback về global backup */
            val globalBackup = config?.placements?.get("native_banner_backup")
            // Same rule for the global backup. If neither qualifies, the result is null.
            if (globalBackup != null && globalBackup.placementConfig?.allowed != false) {
                return "native_banner_backup"
            }
            /** Không có backup hợp lệ */
            return null
        }
    }
}
