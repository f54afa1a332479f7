/*
 * Feedback screen that sets the toolbar title, handles back navigation, hands the send button to a
 * click dispatcher and keeps that button's activated look in step with the text field. Each edit
 * rechecks whether the field holds any non-blank text.
 */
package com.valdetra.broken.screen.diamond.bg.ui.fragment

import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.valdetra.broken.screen.diamond.bg.R
import databinding.FragmentFeedbackBinding
import analytics.logEvent
import app.listeners.DialogClickListener
import app.listeners.ViewClickDispatcher
import app.navigation.addBackPressedCallback
import app.navigation.popBackStack
import app.screen.BaseFragment

class FeedbackFragment : BaseFragment<FragmentFeedbackBinding>() {
    override fun showConnectionState() {
        super.showConnectionState()
        binding.toolbarWrapper.toolbarTitle.text = getString(R.string.feedback_setting_text)
        // The toolbar back button goes through DialogClickListener with code 9, while system back
        // pops the stack directly with no listener in between.
        binding.toolbarWrapper.backButton.setOnClickListener(DialogClickListener(this, 9))
        addBackPressedCallback { popBackStack(null) }

        // Send posts the trimmed text, then closes the screen; blank text only shows a toast.
        binding.btnSend.setOnClickListener(ViewClickDispatcher(this, 10))

        // Only afterTextChanged does any work; the other two TextWatcher callbacks are left empty.
        binding.edtFeedBack.addTextChangedListener(object :
            android.text.TextWatcher {
            override fun beforeTextChanged(
                sequence: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                sequence: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(editable: Editable?) {
                // isNullOrBlank counts empty and whitespace-only text as blank, so "   " leaves
                // the button unactivated and "a" activates it. isActivated only changes the look,
                // not isEnabled, so taps still reach the dispatcher. Before the first edit the
                // state is whatever the layout sets.
                binding.btnSend.isActivated = !(binding.edtFeedBack.text.isNullOrBlank())
            }
        })

        // Analytics event for opening the feedback screen
        logEvent(requireContext(), "osv_feedback")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding must be assigned here because showConnectionState reads it.
        val feedbackBinding = FragmentFeedbackBinding.inflate(layoutInflater)
        binding = feedbackBinding
        return feedbackBinding.root
    }

    companion object {

        const val DEFAULT_INDEX = 0


    }


}
