/*
 * Shows a trial-ended prompt: accepting logs an event and navigates to the purchase screen, while
 * declining or closing logs an event, forces a profile refresh and dismisses once the refresh
 * finishes. Because dismissOnAction is off, each path calls dismiss itself, and the declined flag
 * keeps the decline path from running twice.
 */
package live.hatch.kids.widget.dialogs

import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.launch
import app.analytics3.AnalyticsLogger
import live.hatch.kids.R
import live.hatch.kids.databinding.DialogBinding
import live.hatch.kids.infra.LocalSettings
import app.data.maps.navigateSafeWithEventNoOptions
import live.hatch.kids.repository.ProfileRepository
import live.hatch.kids.util.logUserEvent
import org.koin.core.KoinComponent
import org.koin.core.inject

open class TrialEndDialog : Dialog(), KoinComponent {

    private val settings: LocalSettings by inject()
    private val tracker: AnalyticsLogger by inject()
    private val repository: ProfileRepository by inject()
    /**
     * Set on the first decline, so later close or decline events neither log again nor start
     * another refresh.
     */
    private var declined = false

    init {
        backPressAllowed = true
        dismissOnAction = false //we will handle this manually.
    }

    override fun onClosed() {
        // Closing the dialog is handled exactly like declining.
        onDeclined()
    }

    override fun onDeclined() {
        if (!declined) {
            tracker.logUserEvent("APP_CANCEL_ANONTRIAL")
            // Back press is blocked while the profile refresh is pending, so only the refresh
            // result closes the dialog.
            backPressAllowed = false
            declined = true
            lifecycleScope.launch {
                // Both fold branches dismiss, so the dialog closes whichever result the forced
                // fetch returns.
                repository.getProfile(forceUpdate = true)
                    .fold(
                        leftAction = { dismiss() },
                        rightAction = { dismiss() })
            }
        }
    }

    override fun onAccepted() {
        tracker.logUserEvent("APP_PURCHASE_ANONTRIAL")
        dismiss()
        findNavController().navigateSafeWithEventNoOptions(R.id.action_global_purchase)
    }

    override fun bindContent(binding: DialogBinding) {
        // The flag is set as soon as content is bound, whatever the user answers.
        settings.isTrialEndedPopupShown = true
        binding.headerBinding.run {
            tertiaryView.isAllCaps = true
            // If the dialog has no context, the hint and footer texts become null.
            hint = this@TrialEndDialog.context?.getString(R.string.popup_yes_button)
        }
        binding.contentBinding.run {
            footerLabel.isAllCaps = true
            footer = this@TrialEndDialog.context?.getString(R.string.popup_not_now_button)
        }
        binding.secondaryLabel.isVisible = false
        binding.messageLabel.apply {
            text = this@TrialEndDialog.context?.getString(R.string.trial_ended_popup)
            textSize = 22f
        }
    }
}
