package app.effects

import android.app.Application
import android.content.Context
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FlashController(application: Application) {

    val cameraManager =
        application.getSystemService(Context.CAMERA_SERVICE) as CameraManager
    /**
     * Uses the first camera id, and first() throws if the device reports no cameras.
     */
    val cameraId: String = cameraManager.cameraIdList.first()
    var blinkJob: Job? = null

    /**
     * Pulses the torch for about 50 ms on an IO coroutine, away from the main thread.
     */
    fun blinkFlash() {

        // Cancel existing blink job (if any)
        blinkJob?.cancel()

        // Create new blink job
        blinkJob = CoroutineScope(Dispatchers.IO).launch {
            // A camera in use by another app, or disconnected, refuses the torch: no blink then.
            try {
                // Turn flash ON
                if (cameraManager.getCameraCharacteristics(cameraId)
                        .get(CameraCharacteristics.FLASH_INFO_AVAILABLE) == true
                ) {
                    // The torch is switched only when the camera reports a flash unit, both on and
                    // off.
                    cameraManager.setTorchMode(cameraId, true)
                }

                // Small delay to create blink effect
                delay(50)

                // Turn flash OFF
                if (cameraManager.getCameraCharacteristics(cameraId)
                        .get(CameraCharacteristics.FLASH_INFO_AVAILABLE) == true
                ) {
                    cameraManager.setTorchMode(cameraId, false)
                }
            } catch (e: CameraAccessException) {
                e.printStackTrace()
            }
        }
    }

}
