/*
 * Shows the language list with the stored language checked, or English when none is stored, and
 * moves the parent flow on to the onboarding pages. Each row tap rebuilds the list so that only
 * the tapped language is checked. The Done button's click object receives this fragment and code
 * 8.
 */
package com.language_onboard.ui.fragment.language

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import app.listeners.FragmentClickListener
import base.BaseFragment
import com.language_onboard.LanguageManager
import com.language_onboard.data.model.Language
import com.language_onboard.data.model.LanguageSelector
import com.language_onboard.ui.LanguageOnboardFragment
import databinding.FragmentCommonLanguageBinding
import onboarding.ui.LanguageAdapter

/** Language list; "Done" (FragmentClickListener 8) stores and applies the checked language. */
class CommonLanguageFragment : BaseFragment() {

    val languageManager by lazy { LanguageManager(requireContext().applicationContext) }

    private val adapter by lazy { LanguageAdapter(::onLanguageSelected) }

    fun languageAdapter(): LanguageAdapter = adapter

    override fun createBinding(): ViewBinding = FragmentCommonLanguageBinding.inflate(layoutInflater)

    override fun setupListeners() {
        val languageBinding = binding as FragmentCommonLanguageBinding
        languageBinding.rvLanguage.layoutManager = LinearLayoutManager(requireContext())
        languageBinding.rvLanguage.adapter = adapter
        // When no code is stored, "en" is used. Exactly one row is checked when the stored code
        // matches an offered language; an unknown stored code such as "de" leaves every row
        // unchecked.
        val current = languageManager.languageCode ?: Language.ENGLISH.countryCode
        adapter.submitList(Language.values().map { LanguageSelector(it, it.countryCode == current) })
        languageBinding.btnDone.setOnClickListener(FragmentClickListener(this, 8))
        logEvent("osv_language_md")
    }

    /**
     * Works from the adapter's current list, so tapping the row that is already checked submits an
     * identical list.
     */
    private fun onLanguageSelected(selector: LanguageSelector) {
        adapter.submitList(adapter.currentList.map { it.copy(isCheck = it.language == selector.language) })
    }

    /**
     * Does nothing when this fragment is not hosted inside LanguageOnboardFragment.
     */
    fun openNextScreen() {
        (parentFragment as? LanguageOnboardFragment)?.showOnboarding()
    }

    fun logEvent(name: String) {
        analytics.logEvent(requireContext(), name)
    }
}
