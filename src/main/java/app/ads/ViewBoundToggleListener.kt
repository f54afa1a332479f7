/*
 * Saves the debugger's view-bound radio choice to shared preferences.
 */
package app.ads

import android.content.SharedPreferences
import android.widget.RadioGroup
import com.veltelix.ads.ads.VeltelixConfigDebuggerActivity
import com.valdetra.broken.screen.diamond.bg.R

class ViewBoundToggleListener(private val activity: VeltelixConfigDebuggerActivity) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // The preferences come from the activity's nested lazy holder. Checking the on button
        // stores true under pref_show_native_view_bound, and any other id stores false.
        val prefs = activity.lazyHolder.value.lazyValue.value as SharedPreferences
        if (checkedId == R.id.radioShowViewBoundOn) {
            prefs.edit().putBoolean("pref_show_native_view_bound", true).apply()
        } else {
            prefs.edit().putBoolean("pref_show_native_view_bound", false).apply()
        }
    }

}
