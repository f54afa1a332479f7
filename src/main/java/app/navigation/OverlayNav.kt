/*
 * Activity extensions that navigate the main nav host with right-to-left slide animations and that
 * stop the overlay service.
 */
package app.navigation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.valdetra.broken.screen.diamond.bg.service.OverlayService
import androidx.navigation.findNavController
import androidx.navigation.navOptions
import com.valdetra.broken.screen.diamond.bg.R

fun Activity.navigate(id: Int, bundle: Bundle?) {

    // Any failure, such as no controller at R.id.nav_host_fragment or an unknown destination id,
    // is printed and swallowed, so navigation silently does nothing.
    try {
        val controller = findNavController(R.id.nav_host_fragment)
        val animOptions = NavOptionsAnimLambda(0)
        val options = navOptions { animOptions.invoke(this) }
        controller.navigate(id, bundle, options)
    } catch (e: java.lang.Exception) {
        e.printStackTrace()
    }
}


fun FragmentActivity.stopOverlayService() {
    val intent = Intent(applicationContext, OverlayService::class.java)
    applicationContext?.stopService(intent)
}
