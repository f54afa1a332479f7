/*
 * Inflates the config debugger layout and checks that its four required views exist. It then
 * builds the binding and attaches a ViewBoundToggleListener to the view-bound radio group. The
 * checks run in a fixed order, and any missing view throws before setContentView, so a partial
 * layout is never shown.
 */
package com.veltelix.ads.ads

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import app.ads.ProviderDispatcher
import app.ads.ViewBoundToggleListener
import com.valdetra.broken.screen.diamond.bg.R
import databinding.ActivityVeltelixConfigDebuggerBinding
import androidx.viewbinding.ViewBindings
import app.ads.config.AdContextHolder
import androidx.appcompat.app.AppCompatActivity

class VeltelixConfigDebuggerActivity : AppCompatActivity() {
    var binding: ActivityVeltelixConfigDebuggerBinding? = null
    /**
     * Built on the first read of lazyHolder.value by invoking a ProviderDispatcher for this
     * activity and casting the result to AdContextHolder. A result of another type throws
     * ClassCastException at that point.
     */
    val lazyHolder = lazy { ProviderDispatcher(this, 1)() as AdContextHolder }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflate = layoutInflater.inflate(R.layout.activity_veltelix_config_debugger, null, false)
        // Id of the first required view that could not be found.
        var missingId = R.id.primary
        // missingId is advanced before each lookup. If the primary text view exists but
        // radioShowViewBoundOff does not, the exception names radioShowViewBoundOff.
        if ((ViewBindings.findChildViewById<View>(inflate, R.id.primary) as TextView?) != null) {
            missingId = R.id.radioGroupShowViewBound
            val radioGroupShowViewBound = ViewBindings.findChildViewById<View>(inflate, R.id.radioGroupShowViewBound) as RadioGroup?
            if (radioGroupShowViewBound != null) {
                missingId = R.id.radioShowViewBoundOff
                if ((ViewBindings.findChildViewById<View>(inflate, R.id.radioShowViewBoundOff) as RadioButton?) != null) {
                    missingId = R.id.radioShowViewBoundOn
                    if ((ViewBindings.findChildViewById<View>(inflate, R.id.radioShowViewBoundOn) as RadioButton?) != null) {
                        // The root must be a LinearLayout; any other root type throws
                        // ClassCastException here.
                        val layout = inflate as LinearLayout
                        binding = ActivityVeltelixConfigDebuggerBinding(layout, radioGroupShowViewBound)
                        this.setContentView(layout)
                        val currentBinding = binding!!
                        val bindingOnCheckedChangeListener =
                            ViewBoundToggleListener(this)
                        currentBinding.radioGroupShowViewBound.setOnCheckedChangeListener(bindingOnCheckedChangeListener)
                        return
                    }
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: ".plus(
                inflate.getResources().getResourceName(missingId)
            )
        )
    }

    companion object {
        val DEFAULT_FLAGS = 0
    }
}
