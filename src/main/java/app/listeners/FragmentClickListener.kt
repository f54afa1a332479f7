package app.listeners

import android.content.res.Configuration
import android.view.View
import app.backgroundpicker.CrackGuidelineDialog
import app.backgroundpicker.DiscardChangesDialog
import app.backgroundpicker.RequestPermissionDialog
import app.navigation.showDialog
import app.notification.ActionInvoker
import com.language_onboard.data.model.Language
import com.language_onboard.ui.fragment.language.CommonLanguageFragment
import com.language_onboard.ui.fragment.onboarding.CommonOnBoardingModuleFragment
import com.valdetra.broken.screen.diamond.bg.ui.fragment.CrackListFragment
import com.valdetra.broken.screen.diamond.bg.ui.fragment.SettingFragment
import databinding.OnBoardingModuleBinding
import analytics.logEvent
import java.util.Locale

// Shared click listener; id selects which target and action handle the click.
class FragmentClickListener(val source: Any, val id: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
            // The id chooses both the cast and the handler. Ids not listed do nothing. A source that
            // does not match the type for its id throws ClassCastException.
            when(id){
                8-> {
                    (source as CommonLanguageFragment).run {
                        logEvent("click_selected_language_md")
                        // Takes the first checked item. With none checked, or a null country code,
                        // it falls back to English.
                        val language = languageAdapter().currentList.firstOrNull { it.isCheck }?.language?.countryCode
                            ?: Language.ENGLISH.countryCode
                        // Stores the chosen code, then applies it as the locale, first to the
                        // language manager's context and then to this fragment's context.
                        languageManager.preferences.edit().putString("pref_language_code", language).apply()
                        val manager = languageManager
                        val locale = Locale(language)
                        Locale.setDefault(locale)
                        val configuration = Configuration()
                        configuration.setLocale(locale)
                        val appContext = manager.context
                        appContext.resources.updateConfiguration(configuration, appContext.resources.displayMetrics)
                        val context = requireContext()
                        val contextLocale = Locale(language)
                        Locale.setDefault(contextLocale)
                        val contextConfiguration = context.resources.configuration
                        contextConfiguration.setLocale(contextLocale)
                        contextConfiguration.setLayoutDirection(contextLocale)
                        context.resources.updateConfiguration(contextConfiguration, context.resources.displayMetrics)
                        if (language == Language.ENGLISH.countryCode) {
                            openNextScreen()
                        } else {
                            openNextScreen()
                        }
                    }
                }
                9-> {
                    (source as CommonOnBoardingModuleFragment).run {
                        // On the last page, e.g. index 2 of 3 pages, the click calls onFlowFinished.
                        // If listener is null, only the event is logged.
                        if ((binding!! as OnBoardingModuleBinding).viewPager.currentItem == onBoardingPages().size - 1) {
                            listener?.onFlowFinished()
                            logEvent("onboard_click_get_started_md")
                        } else {
                            // Otherwise the pager moves to the next index. The event suffix reads
                            // currentItem after that move.
                            val viewPager = (binding!! as OnBoardingModuleBinding).viewPager
                            viewPager.currentItem = viewPager.currentItem + 1
                            logEvent("onboard_click_next_md_" + (binding!! as OnBoardingModuleBinding).viewPager.currentItem)
                        }
                    }
                }
                10 -> {
                    (source as DiscardChangesDialog).run {
                        // onDiscard runs before dismiss, while the dialog is still shown.
                        onDiscardClick.invoke()
                        dismiss()
                    }
                }
                11 -> {
                    (source as RequestPermissionDialog).run {
                        // onCancelClick and dialog are nullable; a null either way skips that step
                        // without error.
                        onCancelClick?.invoke()
                        dialog?.dismiss()
                    }
                }
                15 -> {
                    (source as CrackListFragment).run {
                        val context = requireContext()
                        logEvent(context, "click_question_list_crack", mapOf("screen_id" to "list effects"))
                        // "Got it" on this screen does nothing more than close the dialog.
                        val guideTask = {}
                        val gotItCallback = ActionInvoker(0, guideTask)
                        val guidelineDialog = CrackGuidelineDialog()
                        guidelineDialog.onGotItClick = gotItCallback
                        showDialog(guidelineDialog, "GuidelineCrackDialog")
                    }
                }
                20 -> ((source as SettingFragment).onSettingItemClick(view!!))
                else -> {}
            }
    }
}
