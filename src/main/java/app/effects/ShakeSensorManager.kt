/*
 * Looks up the default accelerometer and builds a ShakeDetector that forwards shakes to onShake
 * only when one exists; without one, sensorManager is cleared and detector stays null.
 */
package app.effects

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager

class ShakeSensorManager(context: Context, val onShake: () -> Unit) {

    var sensorManager: SensorManager? =
        context.getSystemService(Context.SENSOR_SERVICE) as SensorManager

    val accelerometer: Sensor? =
        sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)

    var detector: ShakeDetector? = null

    init {
        if (accelerometer == null) {
            // No accelerometer found
            sensorManager = null
        } else {
            // Create the detector and pass the onShake callback
            detector = ShakeDetector { onShake() }
        }
    }

}
