/*
 * Turns accelerometer readings into shake events: a reading's total acceleration, in multiples of
 * Earth gravity, must exceed 2.7, and onShake fires unless one fired under 200 ms before.
 */
package app.effects

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import kotlin.math.sqrt

class ShakeDetector(
    val onShake: () -> Unit,
) : SensorEventListener {

    private var shakeThresholdInGForce = 2.7f         // Stronger shake detection threshold
    var minTimeBetweenShakes = 200L           // 200 milliseconds
    var lastShakeTime: Long = 0


    override fun onSensorChanged(event: SensorEvent) {
        val x = event.values[0]
        val y = event.values[1]
        val z = event.values[2]

        val gX = x / SensorManager.GRAVITY_EARTH
        val gY = y / SensorManager.GRAVITY_EARTH
        val gZ = z / SensorManager.GRAVITY_EARTH

        // Gravity is included, so at rest this is about 1; a reading of (29.4, 0, 0) m/s² gives
        // about 3.0 and counts as a shake.
        val gForce = sqrt(gX * gX + gY * gY + gZ * gZ)

        if (gForce > shakeThresholdInGForce) {

            val currentTime = System.currentTimeMillis()

            // A rejected shake leaves lastShakeTime unchanged, so the 200 ms runs from the last
            // shake that fired.
            if (lastShakeTime + minTimeBetweenShakes > currentTime) return

            lastShakeTime = currentTime

            // Stronger shake detected
            onShake.invoke()
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
}
