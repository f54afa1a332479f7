/*
 * Applies a setOrientation command from the bridge's parameters to the bridge's impression
 * interface. It logs a warning when there is no interface and an error if anything throws.
 */
package app.solnenia

import app.logging.Logger
import org.json.JSONObject

class SetOrientationCommand(
    private val bridge: BufferWriter,
    private val params: JSONObject?,
) : () -> Unit {
    override fun invoke() {
        with(bridge) {
            try {
                // Missing params or keys fall back to allowing orientation change and a
                // forceOrientation of "none".
                val allowOrientationChange = params?.optBoolean("allowOrientationChange", true) ?: true
                val forceOrientation = params?.optString("forceOrientation", "none") ?: "none"
                impressionInterface?.setOrientation(allowOrientationChange, forceOrientation)
                    ?: Logger.warning(
                        "NativeBridgeCommand",
                        "Impression interface is missing in setOrientation",
                    )
            } catch (e: Exception) {
                Logger.error("NativeBridgeCommand", "Invalid set orientation command")
            }
        }
    }
}
