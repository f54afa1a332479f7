/*
 * Routes clicks to a handler picked by the integer id fixed at construction, casting the stored
 * source to the type that id expects; the clicked view itself is never read. Id 6 sends the user
 * to connectivity settings and closes the dialog. Id 7 runs the guideline dialog's callback and
 * closes it, and id 9 logs and leaves the feedback screen.
 */
package app.listeners

import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.view.View
import analytics.logEvent
import app.backgroundpicker.ConnectionStateDialog
import app.backgroundpicker.CrackGuidelineDialog
import app.navigation.popBackStack
import com.valdetra.broken.screen.diamond.bg.ui.fragment.FeedbackFragment

// Shared click listener; id selects which target and action handle the click.
class DialogClickListener(val source: Any, val id: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        // As in FragmentClickListener, an unknown id does nothing. A source of the wrong type
        // throws ClassCastException.
        when(id){
            6 -> {
                (source as ConnectionStateDialog).run {
                    val context = requireContext()
                    logEvent(context, "click_go_setting_connect")
                    val hostActivity = activity
                    // With no host activity the event is still logged, but nothing opens and the
                    // dialog stays.
                    if (hostActivity != null) {
                        try {
                            // Android 10 (Q) and later get the in-app internet connectivity panel;
                            // older releases open the full Wi-Fi settings screen.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                hostActivity.startActivity(Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY))
                            } else {
                                hostActivity.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
                            }
                            // If startActivity throws, e.g. ActivityNotFoundException, dismiss is
                            // skipped and the dialog stays open.
                            dismiss()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
            7 ->{
                (source as CrackGuidelineDialog).run {
                    onGotItClick?.invoke()
                    dialog?.dismiss()
                }
            }
            9 -> {
                (source as FeedbackFragment).run {
                    val context = requireContext()
                    logEvent(context, "click_back_feedback")
                    popBackStack(null)
                }
            }
            else -> {}
        }
    }
}
