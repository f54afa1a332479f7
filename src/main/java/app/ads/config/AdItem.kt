/*
 * Immutable model for one ad_item entry, built by AdConfigParser.parseAdItems.
 */
package app.ads.config

data class AdItem(
    val unit: String,
    val enable: Boolean,
    val nativeConfig: NativeConfig?
)
