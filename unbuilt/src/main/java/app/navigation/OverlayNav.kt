package app.navigation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.valdetra.broken.screen.diamond.bg.service.OverlayService
import kotlin.jvm.internal.j0_2
import y4.NavControllerProvider

/**
 * Failures are printed and swallowed, so a failing navigate call does nothing.
 */
fun Activity.navigate(id: Int, bundle: Bundle?) {

    try {
        val controller = NavControllerProvider.controllerFor(this)
        val whatToDo = NavOptionsAnimLambda(0)
        val options = j0_2.Y(whatToDo)
        controller.navigate(id, bundle, options)
    } catch (e: java.lang.Exception) {
        e.printStackTrace()
    }
}


fun FragmentActivity.stopOverlayService() {
    val intent = Intent(applicationContext, OverlayService::class.java)
    // Stopping a service that is not running does nothing.
    applicationContext?.stopService(intent)
}
