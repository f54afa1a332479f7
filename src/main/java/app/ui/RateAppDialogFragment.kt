/*
 * A bottom-sheet dialog that asks for a star rating, then either opens the store page or starts an
 * email draft. onCreateView builds the binding by hand. onViewCreated then wires the rating
 * listener through DispatchLambda, sets the click handlers and fills the title from the "appName"
 * argument. onClick acts on the current rating and closes the dialog. Those later methods
 * dereference binding with !!, so they depend on onCreateView having succeeded first.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import com.bg.common.rate.EmojiRatingBar
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.textview.MaterialTextView
import com.valdetra.broken.screen.diamond.bg.R
import databinding.BottomSheetFragmentRateAppBinding
import androidx.viewbinding.ViewBindings

class RateAppDialogFragment : BottomSheetDialogFragment(),
    View.OnClickListener {
    /**
     * Assigned only in onCreateView, and null until then.
     */
    var binding: BottomSheetFragmentRateAppBinding? = null

    companion object {
        /**
         * Used as the DispatchLambda id, which selects its rating branch (id 0).
         */
        const val DEFAULT_POSITION: Int = 0
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with attachToRoot false, so the fragment attaches the view itself.
        val view = inflater.inflate(
            R.layout.bottom_sheet_fragment_rate_app,
            container,
            false
        )
        // Tracks the id of the view being looked up, for the error message
        var missingId = R.id.buttonRateApp
        // The required views are looked up in order, and missingId follows each lookup so the
        // exception below names the first one that is absent.
        val buttonRateApp =
            ViewBindings.findChildViewById(view, R.id.buttonRateApp) as TextView?
        if (buttonRateApp != null) {
            missingId = R.id.ratingBar
            val ratingBar =
                ViewBindings.findChildViewById(view, R.id.ratingBar) as EmojiRatingBar?
            if (ratingBar != null) {
                missingId = R.id.textAppName
                val textAppName =
                    ViewBindings.findChildViewById(view, R.id.textAppName) as MaterialTextView?
                if (textAppName != null) {
                    // The root is cast to LinearLayout, so any other root type throws
                    // ClassCastException.
                    val root = view as LinearLayout
                    this.binding = BottomSheetFragmentRateAppBinding(root, buttonRateApp, ratingBar, textAppName)
                    return root
                }
            }
        }
        // Reached only when one of the three lookups returned null.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Every rating change goes through DispatchLambda id 0, which enables and relabels
        // buttonRateApp.
        this.binding!!.ratingBar.onRateListener = DispatchLambda(this, DEFAULT_POSITION)
        this.binding!!.buttonRateApp.setOnClickListener(this)
        // buttonNoThanks is not part of the binding, so it is looked up directly.
        view.findViewById<View>(R.id.buttonNoThanks).setOnClickListener(this)
        // A missing argument and an empty string both keep the layout's default title.
        val appName = this.arguments?.getString("appName") ?: ""
        if (appName.isNotEmpty()) {
            val title = this.getString(
                R.string.rate_app_title_app_name,
                appName
            )
            this.binding!!.textAppName.text = title
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.buttonRateApp -> {
                // The threshold is an exact 5.0f, the same one DispatchLambda uses, so the
                // button's label matches its action.
                if (this.binding!!.ratingBar.rating == 5.0f) {
                    val appPackageName =
                        getContext()?.packageName
                    val context = this.requireContext()
                    val preferences = context.getSharedPreferences(
                        "RateAppSettingPref",
                        Context.MODE_PRIVATE
                    )
                    // The rated flag is saved before the store launch, so it is recorded even if
                    // no app handles the market intent. apply writes it asynchronously.
                    preferences.edit().putBoolean("PREF_HAS_RATE_APP", true).apply()
                    // A failed launch is only logged, and the dialog still closes below.
                    this.getContext()?.let { context ->
                        try {
                            val intent = Intent(Intent.ACTION_VIEW)
                            intent.data =
                                Uri.parse("market://details?id=$appPackageName")
                            context.startActivity(intent)
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                    }
                } else {
                    // Without an email argument, a low rating gets only a thank-you toast.
                    val emailAddress = this.arguments?.getString("email") ?: ""
                    if (emailAddress.isNotEmpty()) {
                        val context = this.requireContext()
                        // SENDTO with a bare mailto: URI limits handlers to email apps, and the
                        // recipient and subject travel as extras.
                        val intent = Intent(Intent.ACTION_SENDTO).apply {
                            data = Uri.parse("mailto:")
                            putExtra(Intent.EXTRA_EMAIL, arrayOf(emailAddress))
                            putExtra(Intent.EXTRA_SUBJECT, "Feedback")
                        }
                        try {
                            context.startActivity(intent)
                        } catch (e: java.lang.Exception) {
                            Toast.makeText(
                                context,
                                "Oops, Something went wrong",
                                Toast.LENGTH_SHORT
                            ).show()
                            e.printStackTrace()
                        }
                    } else {
                        Toast.makeText(
                            this.requireContext(),
                            this.getString(R.string.thanks_for_rating),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
                // Dismissed after every path through the branch above, including failed launches.
                this.dialog?.dismiss()
            }
            R.id.buttonNoThanks -> {
                this.dialog?.dismiss()
            }
        }
    }

    /**
     * Commits with state loss allowed, so showing after the state is saved does not throw. An
     * IllegalStateException is swallowed and the sheet simply does not appear.
     */
    override fun show(
        fragmentManager: FragmentManager,
        tag: String?
    ) {
        try {
            fragmentManager.beginTransaction().apply {
                add(this@RateAppDialogFragment, tag)
                commitAllowingStateLoss()
            }
        } catch (ignore: java.lang.IllegalStateException) {
        }
    }
}
